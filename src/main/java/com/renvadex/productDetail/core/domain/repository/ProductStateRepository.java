/*
 * Holds one selected product detail, which callers can read now or as a flow, and can set or
 * clear.
 */
package com.renvadex.productDetail.core.domain.repository;

import com.renvadex.productDetail.core.domain.model.AppDetailData;

public interface ProductStateRepository {

    void clearSelected();

    AppDetailData getSelected();

    kotlinx.coroutines.flow.Flow<AppDetailData> selectedFlow();

    void setSelected(AppDetailData data);
}
