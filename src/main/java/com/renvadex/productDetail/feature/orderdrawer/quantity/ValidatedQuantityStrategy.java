/*
 * Checks a typed quantity against step, minimum and maximum in that order, returning a corrected
 * quantity plus an error message for the first rule it breaks.
 */
package com.renvadex.productDetail.feature.orderdrawer.quantity;

import com.renvadex.productDetail.core.domain.model.BuyQty;

public final class ValidatedQuantityStrategy implements QuantityStrategy {
    @Override
    public QuantityController.Result resolve(BuyQty buyQty, int quantity) {
        final int step = buyQty.getStep();
        final int max = buyQty.getMaxQuantity();
        final int min = Math.max(step, buyQty.getMinQuantity());
        // The floor is at least one step and never below one; e.g. step 3, min 2 gives 3.
        final int minQtyLimit = min > 0 ? min : 1;
        // a failing check (e.g. step of 0) counts as not a wrong multiple
        boolean checkWrongMultiple;
        try {
            checkWrongMultiple = quantity % step != 0;
        } catch (Throwable e) {
            checkWrongMultiple = false;
        }
        // A wrong multiple resets to the floor even when the quantity is in range: step 3,
        // quantity 7 gives 3 with a wrong-multiple message.
        if (checkWrongMultiple) {
            return new QuantityController.Result(minQtyLimit, new QuantityController.QuantityError.WrongMultipleQuantity(step).message());
        } else if (quantity < minQtyLimit) {
            return new QuantityController.Result(minQtyLimit, new QuantityController.QuantityError.UnderMinQuantity(minQtyLimit).message());
        } else if (0 < max && max < quantity) {
            return new QuantityController.Result(max, new QuantityController.QuantityError.OverMaxQuantity(max).message());
        } else if (quantity > 999) {
            return new QuantityController.Result(quantity, null);
        } else {
            return new QuantityController.Result(quantity, null);
        }
    }
}
