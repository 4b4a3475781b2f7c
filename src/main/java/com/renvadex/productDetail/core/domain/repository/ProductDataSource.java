package com.renvadex.productDetail.core.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProductDataSource {

    /**
     * Every member suspends and is resumed through its Continuation.
     */
    Object clearItems(Continuation continuation);

    Object removeItem(String str, Continuation continuation);

    Object setFlag(String str, boolean value, Continuation continuation);

    Object updateItem(String str, String str2, Continuation continuation);

    Object updateOption(String str, String str2, Continuation continuation);
}
