/*
 * Two suspending passthroughs keyed by secPrdNo: fetchDetail calls the repository's fetchTextAlt
 * and fetchSummary calls fetchText, each returning that call's result unchanged.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.repository.ProductTextRepository;

import kotlin.coroutines.Continuation;

public final class DetailInfoUseCase {
    public final ProductTextRepository repository;

    public DetailInfoUseCase(ProductTextRepository repository) {
        this.repository = repository;
    }

    public final Object fetchDetail(String secPrdNo, Continuation $completion) {
        return this.repository.fetchTextAlt(secPrdNo, $completion);
    }

    public final Object fetchSummary(String secPrdNo, Continuation $completion) {
        return this.repository.fetchText(secPrdNo, $completion);
    }
}
