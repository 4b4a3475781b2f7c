/*
 * Holds a loading flag that starts false and a refresh counter that starts at 0. Each is written
 * through a mutable StateFlow and read through the read-only view its getter returns.
 */
package com.renvadex.productDetail;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * 로딩 여부와 새로고침 횟수를 StateFlow로 노출하는 클래스.
 */
public final class ProductDetailLoadingState {
    public final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow<Boolean> loading = FlowKt.asStateFlow(loadingState);

    public final MutableStateFlow<Integer> refreshCount = StateFlowKt.MutableStateFlow(0);
    public final StateFlow<Integer> refreshCountFlow = FlowKt.asStateFlow(refreshCount);

    public final StateFlow<Integer> getRefreshCountFlow() {
        return refreshCountFlow;
    }

    /**
     * 현재 로딩 중인지 여부
     */
    public final StateFlow<Boolean> getLoading() {
        return loading;
    }

    public final void incrementRefreshCount() {
        MutableStateFlow<Integer> counter = this.refreshCount;
        // 동시 갱신에 대비해 compareAndSet이 성공할 때까지 재시도
        while (true) {
            Integer value = counter.getValue();
            // compareAndSet compares by equality, so the boxed Integer read above matches. At
            // Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
            if (counter.compareAndSet(value, value + 1)) {
                return;
            }
        }
    }

    public final void setLoading(boolean isLoading) {
        // StateFlow ignores equal values, so calling setLoading(true) twice notifies collectors
        // once.
        this.loadingState.setValue(Boolean.valueOf(isLoading));
    }
}
