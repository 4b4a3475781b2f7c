/*
 * Implements the event repository by passing each event string unchanged to the injected image
 * store's saveRecentProductImageUrl. The store is set once at construction and never replaced.
 */
package com.renvadex.productDetail.core.data.repository;

import com.renvadex.productDetail.core.data.datasource.RecentProductImageStore;
import com.renvadex.productDetail.core.domain.repository.ProductEventRepository;

public final class ProductDataRepositoryImpl implements ProductEventRepository {
    public final RecentProductImageStore dataSource;

    public ProductDataRepositoryImpl(RecentProductImageStore dataSource) {
        this.dataSource = dataSource;
    }

    @Override // com.renvadex.productDetail.core.domain.repository.ProductEventRepository
    public void sendEvent(String eventName) {
        this.dataSource.saveRecentProductImageUrl(eventName);
    }
}
