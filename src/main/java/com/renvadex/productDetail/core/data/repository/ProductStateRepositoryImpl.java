package com.renvadex.productDetail.core.data.repository;

import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository;

import kotlinx.coroutines.flow.l;
import kotlinx.coroutines.flow.x;

/**
 * Holds one selected AppDetailData. setSelected, getSelected and selectedFlow all go through the
 * same stateFlow object, so flow collectors see what setSelected writes.
 */
public final class ProductStateRepositoryImpl implements ProductStateRepository {

    public final l stateFlow;

    public ProductStateRepositoryImpl() {
        l flow;
        flow = x.a(null);
        this.stateFlow = flow;
    }

    @Override
    public void setSelected(AppDetailData data) {
        stateFlow.setValue(data);
    }

    @Override
    public kotlinx.coroutines.flow.c selectedFlow() {
        return stateFlow;
    }

    @Override
    public AppDetailData getSelected() {
        return (AppDetailData) stateFlow.getValue();
    }

    @Override
    public void clearSelected() {
        // Stores null as the selection, so callers of getSelected must handle null.
        stateFlow.setValue(null);
    }
}
