/*
 * Draws a checkbox image chosen from four drawables: selected picks the on or off art, and checked
 * picks square or round art. The checked argument is optional and counts as true when bit 2 of
 * $default marks it as omitted. The body skips when both inputs are reported unchanged. The
 * restart scope reruns it through updateDefaultCheckBox with the same arguments.
 */
package com.renvadex.mediatool.presentation.screen.register.composables;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.renvadex.mediatool.MediaToolDrawables;

import kotlin.Unit;

public abstract class DefaultCheckBoxKt {

    /**
     * Restart entry point. It sets bit 0 of $changed so that shouldExecute forces the rerun rather
     * than skipping it.
     */
    public static Unit updateDefaultCheckBox(boolean selected, boolean checked, int $changed, int $default, Composer $composer, int i) {
        DefaultCheckBox(selected, checked, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    public static final void DefaultCheckBox(final boolean selected, boolean checked, Composer $composer, final int $changed, final int $default) {
        boolean checked2;
        Composer $composer2 = $composer.startRestartGroup(638661434);
        int $dirty2 = $changed;
        // Runs only when the caller sent no change info for selected (bits 1-2 are zero). The
        // composer compares the value with the last one, and 4 means different while 2 means same.
        if (($changed & 6) == 0) {
            $dirty2 |= $composer2.changed(selected) ? 4 : 2;
        }
        int i = $default & 2;
        // When checked is omitted, its slot is marked 48 (static), so it never causes a recompose.
        // The default value true is only applied inside the executing branch.
        if (i != 0) {
            $dirty2 |= 48;
            checked2 = checked;
        } else {
            checked2 = checked;
            if (($changed & 48) == 0) {
                $dirty2 |= $composer2.changed(checked2) ? 32 : 16;
            }
        }
        // The mask 19 covers the force bit and both "same" bits, and 18 means both inputs are the
        // same. For example, selected same (2) plus checked same (16) gives 18, so the body is
        // skipped.
        if ($composer2.shouldExecute(($dirty2 & 19) != 18, $dirty2 & 1)) {
            if (i != 0) {
                checked2 = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(638661434, $dirty2, -1, "com.renvadex.mediatool.presentation.screen.register.composables.DefaultCheckBox (DefaultCheckBox.kt:16)");
            }
            // Worked example: selected=false with checked omitted becomes checked=true, which
            // picks ic_mt_checkbox_off. Selected=true with checked=false picks
            // ic_mt_checkbox_round_on.
            int drawableId = selected ? checked2 ? MediaToolDrawables.ic_mt_checkbox_on : MediaToolDrawables.ic_mt_checkbox_round_on
                    : checked2 ? MediaToolDrawables.ic_mt_checkbox_off : MediaToolDrawables.ic_mt_checkbox_round_off;
            // Padding is applied first, so the 22dp image sits inside 9dp on every side, for a
            // 40dp footprint.
            Modifier modifier = SizeKt.size_3ABfNKs(PaddingKt.padding_3ABfNKs(Modifier.Companion,
                    Dp.constructor_impl(9)), Dp.constructor_impl(22));
            // The content description is the same literal for every state. The trailing mask 120
            // makes Image use its own defaults for the null and zero arguments between modifier
            // and the composer.
            ImageKt.Image(PainterResources_androidKt.painterResource(drawableId, $composer2, 0), "image description", modifier,
                    null, null, 0.0f, null, $composer2, Painter.$stable | 432, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures the resolved checked value, together with the original $changed and
            // $default, for the rerun.
            boolean checked3 = checked2;
            endRestartGroup.updateScope((composer3, changed3) -> updateDefaultCheckBox(selected, checked3, $changed, $default, composer3, changed3));
        }
    }
}
