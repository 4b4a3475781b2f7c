package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.feature.orderdrawer.state.OrderPackageUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 주문 드로어(OrderDrawerViewModel)에서 받은 상품 번호를
 * 패키지 주문 UI 상태로 변환해 하위 collector 로 전달하는 클래스
 */
class OrderDrawerViewModelMapCollector(
    private val downstream: FlowCollector<OrderPackageUiState?>,
    private val model: OrderDrawerViewModel
) : FlowCollector<String> {

    /**
     * Emits exactly one state per product number. Null reaches downstream whenever the repository
     * has no detail data, so collectors must handle null.
     */
    override suspend fun emit(value: String) {
        val productNo = value
        // 상품 상세 데이터가 있을 때만 패키지 UI 상태 생성
        val appDetailData = model.productRepository.appDetailData()
        val state = if (appDetailData == null) {
            null
        } else {
            // A new event handler is built on every emission.
            OrderPackageUiState.create(
                productNo = productNo,
                appDetailData = appDetailData,
                eventHandler = OrderPackageEventHandler(model)
            )
        }
        downstream.emit(state)
    }
}
