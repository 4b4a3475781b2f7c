/*
 * A singleton factory that creates a new ProductDetailDimIndicationNode for each InteractionSource
 * it is given.
 */
package com.renvadex.productDetail.core.ui.compose.indication;

import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.node.DelegatableNode;

public final class DimIndicationFactory implements IndicationNodeFactory {
    public static final DimIndicationFactory INSTANCE = new DimIndicationFactory();

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, and the constant hash stays consistent with that because two
        // equal objects are always the same object.
        return obj == this;
    }

    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    public DelegatableNode create(InteractionSource interactionSource) {
        return new ProductDetailDimIndicationNode(interactionSource);
    }
}
