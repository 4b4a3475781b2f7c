/*
 * Computes the next quantity for a decrease: one step down, or one if the step is not positive,
 * never below the larger of step and minimum.
 */
package com.renvadex.productDetail.feature.orderdrawer.quantity;

import com.renvadex.productDetail.core.domain.model.BuyQty;

public final class MinimumQuantityStrategy implements QuantityStrategy {
    @Override
    public QuantityController.Result resolve(BuyQty buyQty, int currentQuantity) {
        final int step = buyQty.getStep();
        final int min = Math.max(step, buyQty.getMinQuantity());
        final int minQtyLimit = min > 0 ? min : 1;
        final int newQuantity = currentQuantity - (step > 0 ? step : 1);

        // E.g. step 2, min 1 gives a limit of 2; current 3 would drop to 1, so 3 is kept with an
        // under-min message.
        if (newQuantity < minQtyLimit) {
            return new QuantityController.Result(currentQuantity, new QuantityController.QuantityError.UnderMinQuantity(minQtyLimit).message());
        } else {
            return new QuantityController.Result(newQuantity, null);
        }
    }

}
