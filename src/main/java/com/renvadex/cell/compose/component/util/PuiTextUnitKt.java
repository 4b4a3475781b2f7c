/*
 * Converts a Dp to a TextUnit during composition: an unspecified Dp stays unspecified, and any
 * other value goes through toSp of the current LocalDensity.
 */
package com.renvadex.cell.compose.component.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnit;

public abstract class PuiTextUnitKt {

    public static final long toTextUnit(float dp, Composer composer, int changed) {
        long textUnit;
        // This replace-group key must be closed by the endReplaceGroup call below on every path,
        // so both branches fall through to it.
        composer.startReplaceGroup(-1377713858);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1377713858, changed, -1, "com.renvadex.cell.compose.component.util.toTextUnit (PuiTextUnit.kt:14)");
        }
        if (Dp.equals_impl0(dp, Dp.Companion.getUnspecified_D9Ej5fM())) {
            textUnit = TextUnit.Companion.getUnspecified_XSAIIZE();
        } else {
            // Converts through the current LocalDensity.
            textUnit = composer.consume(CompositionLocalsKt.getLocalDensity()).toSp_0xMU5do(dp);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return textUnit;
    }
}
