/*
 * Edits a ConstraintLayout's constraints in one batch. The current constraints are copied into a
 * fresh ConstraintSet, the caller's block changes that copy, and the result is applied back to the
 * layout.
 */
package com.renvadex.productDetail.core.ui.util;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConstraintLayoutExtKt {
    public static final void applyConstraints(ConstraintLayout constraintLayout, Function1<? super ConstraintSet, Unit> block) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        block.invoke(constraintSet);
        constraintSet.applyTo(constraintLayout);
    }
}
