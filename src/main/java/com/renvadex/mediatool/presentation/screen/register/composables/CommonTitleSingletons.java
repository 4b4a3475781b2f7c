/*
 * Keeps one shared composable lambda that draws a 14dp black close icon with the localized close
 * text as its content description. The lambda is built once into a static field, so every caller
 * of getCloseIconLambda gets the same instance instead of a new lambda on each composition.
 * CloseIcon is that lambda's body, and it skips its work when the composer reports nothing
 * changed.
 */
package com.renvadex.mediatool.presentation.screen.register.composables;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.renvadex.mediatool.MediaToolDrawables;
import com.renvadex.mediatool.MediaToolStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CommonTitleSingletons {
    public static final CommonTitleSingletons INSTANCE = new CommonTitleSingletons();
    /**
     * The key 1637033860 matches the traceEventStart key in CloseIcon. Passing false marks the
     * lambda as untracked, which suits a body that captures no state and has nothing to
     * invalidate.
     */
    public static Function2 CloseIconLambda = ComposableLambdaKt.composableLambdaInstance(1637033860, false,
            (Function2<Composer, Integer, Unit>) CommonTitleSingletons::CloseIcon);

    public static Unit CloseIcon(Composer $composer, int i) {
        // The lambda has no inputs, so bits 1-2 of i alone decide the outcome. For example, i = 2
        // means "unchanged", which skips the body unless the force bit (i & 1) is set, while i = 3
        // runs it.
        if ($composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1637033860, i, -1, "com.renvadex.mediatool.presentation.screen.register.composables.ComposableSingletons$CommonTitleKt.lambda$1637033860.<anonymous> (CommonTitle.kt:60)");
            }
            Modifier modifier = SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(14));
            Painter painter = PainterResources_androidKt.painterResource(MediaToolDrawables.ic_mt_close_black, $composer, 0);
            long black = Color.Companion.getBlack_0d7_KjU();
            IconKt.Icon_ww6aTOc(painter, StringResources_androidKt.stringResource(MediaToolStrings.mt_close, $composer, 0), modifier,
                    black, $composer, Painter.$stable | 3456, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skip, the composer jumps over this group and keeps the icon it drew last time.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the static CloseIconLambda field, so repeated calls hand out one shared instance.
     */
    public final Function2 getCloseIconLambda() {
        return CloseIconLambda;
    }
}
