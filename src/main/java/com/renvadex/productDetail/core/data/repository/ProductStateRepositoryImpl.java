/*
 * Holds the selected product detail in one MutableStateFlow that starts at null. setSelected and
 * clearSelected write to it, and getSelected reads its current value. selectedFlow hands out that
 * same flow, so collectors see every change, and null means nothing is selected.
 */
package com.renvadex.productDetail.core.data.repository;

import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProductStateRepositoryImpl implements ProductStateRepository {

    public final MutableStateFlow<AppDetailData> stateFlow;

    public ProductStateRepositoryImpl() {
        MutableStateFlow<AppDetailData> flow;
        flow = StateFlowKt.MutableStateFlow(null);
        this.stateFlow = flow;
    }

    @Override
    public void setSelected(AppDetailData data) {
        // A StateFlow emits nothing to collectors when the new value equals the current one.
        stateFlow.setValue(data);
    }

    @Override
    public kotlinx.coroutines.flow.Flow<AppDetailData> selectedFlow() {
        return stateFlow;
    }

    @Override
    public AppDetailData getSelected() {
        return stateFlow.getValue();
    }

    @Override
    public void clearSelected() {
        stateFlow.setValue(null);
    }
}
