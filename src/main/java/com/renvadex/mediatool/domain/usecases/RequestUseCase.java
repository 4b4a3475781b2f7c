/*
 * Forwards a target URL to a RequestRepository and returns its Flow unchanged, the same shape as
 * RequestFlowUseCase.
 */
package com.renvadex.mediatool.domain.usecases;

import com.renvadex.mediatool.domain.repository.RequestRepository;

import kotlinx.coroutines.flow.Flow;

public final class RequestUseCase {

    public final RequestRepository repository;

    public RequestUseCase(RequestRepository repository) {
        this.repository = repository;
    }

    public final Flow invoke(String targetUrl) {
        return this.repository.request(targetUrl);
    }
}
