package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.model.BuyQty;
import com.renvadex.productDetail.feature.orderdrawer.quantity.QuantityController;
import com.renvadex.productDetail.feature.orderdrawer.quantity.QuantityStrategy;

public final class QuantityStrategyUseCase {
    public final QuantityController.Result applyQuantityStrategy(QuantityStrategy.Action action, BuyQty buyQty, int quantity) {
        // Each call builds a new controller from the action's strategy.
        return new QuantityController(action.getStrategy()).execute(buyQty, quantity);
    }
}
