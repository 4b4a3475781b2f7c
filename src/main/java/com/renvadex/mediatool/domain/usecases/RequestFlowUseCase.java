/*
 * Wraps a RequestRepository so callers get the Flow for a URL by invoking the use case; it adds
 * nothing beyond forwarding the argument.
 */
package com.renvadex.mediatool.domain.usecases;

import com.renvadex.mediatool.domain.repository.RequestRepository;

import kotlinx.coroutines.flow.Flow;

public final class RequestFlowUseCase {

    public final RequestRepository repository;

    public RequestFlowUseCase(RequestRepository repository) {
        this.repository = repository;
    }

    public final Flow invoke(String targetUrl) {
        return this.repository.request(targetUrl);
    }
}
