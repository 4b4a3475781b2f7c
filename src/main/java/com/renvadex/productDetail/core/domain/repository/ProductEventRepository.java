/*
 * Accepts named events, each as a single string, and returns nothing to the caller.
 */
package com.renvadex.productDetail.core.domain.repository;

public interface ProductEventRepository {
    void sendEvent(String str);
}
