/*
 * Computes the next quantity for an increase: one step up, or one if the step is not positive,
 * held back by the maximum and by 999.
 */
package com.renvadex.productDetail.feature.orderdrawer.quantity;

import com.renvadex.productDetail.core.domain.model.BuyQty;

public final class MaximumQuantityStrategy implements QuantityStrategy {
    @Override
    public QuantityController.Result resolve(BuyQty buyQty, int currentQuantity) {
        final int step = buyQty.getStep();
        final int max = buyQty.getMaxQuantity();
        final int newQuantity = currentQuantity + (step > 0 ? step : 1);
        // A max of zero or less means no limit; e.g. step 5, max 12, current 10 gives 15, so 10 is
        // kept with an over-max message.
        if (0 < max && max < newQuantity) {
            return new QuantityController.Result(currentQuantity, new QuantityController.QuantityError.OverMaxQuantity(max).message());
        } else if (newQuantity > 999) {
            return new QuantityController.Result(currentQuantity, null);
        } else {
            return new QuantityController.Result(newQuantity, null);
        }
    }

}
