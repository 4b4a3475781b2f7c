package com.renvadex.productDetail.core.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProductTextRepository {
    /**
     * Both members suspend and are resumed through their Continuation.
     */
    Object fetchText(String str, Continuation continuation);

    Object fetchTextAlt(String str, Continuation continuation);
}
