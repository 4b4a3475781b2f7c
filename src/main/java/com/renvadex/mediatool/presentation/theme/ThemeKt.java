/*
 * Wraps app content in MaterialTheme with its default colors, shapes and typography. Outside
 * layout-preview edit mode, it also makes the host window's status bar white with dark icons. The
 * composable follows Compose's restart protocol: it opens a restart group and skips its body when
 * content is unchanged. It then registers a lambda that re-enters through mediaToolThemeUpdate.
 * The status-bar change runs as a remembered SideEffect, so it is applied again after each
 * committed composition of this group.
 */
package com.renvadex.mediatool.presentation.theme;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.view.WindowCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class ThemeKt {
    /**
     * The view's context must be an Activity, or the cast fails. -1 is the ARGB int 0xFFFFFFFF,
     * opaque white, and a light status-bar appearance switches the icons to dark so they stay
     * visible.
     */
    public static Unit setLightStatusBar(View view) {
        Context context = view.getContext();
        Window window = ((Activity) context).getWindow();
        window.setStatusBarColor(-1);
        WindowCompat.getInsetsController(window, view).setAppearanceLightStatusBars(true);
        return Unit.INSTANCE;
    }
    /**
     * Restart entry called from the lambda registered at endRestartGroup; it replays the recorded
     * changed flags with bit 1 set.
     */
    public static Unit mediaToolThemeUpdate(Function2 content, int changed, Composer composer, int force) {
        MediaToolTheme(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
    public static final void MediaToolTheme(final Function2 content, Composer composer, final int changed) {
        Composer startedComposer = composer.startRestartGroup(-460503307);
        int dirty;
        // Bits in mask 6 hold content's state: 4 means changed and 2 means unchanged. For
        // unchanged content, dirty is 2, so (dirty & 3) == 2 and the body may be skipped. For
        // changed content, (4 & 3) = 0 and the body runs.
        if ((changed & 6) == 0) {
            dirty = (startedComposer.changedInstance(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (startedComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-460503307, dirty, -1, "com.renvadex.mediatool.presentation.theme.MediaToolTheme (Theme.kt:13)");
            }
            View view = startedComposer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            if (!view.isInEditMode()) {
                // Each branch opens a replace group with its own key, so the remembered lambda's
                // slot exists only in the non-edit branch; one endReplaceGroup closes whichever
                // was opened.
                startedComposer.startReplaceGroup(-728327138);
                boolean viewChanged = startedComposer.changedInstance(view);
                Object rememberedEffect = startedComposer.rememberedValue();
                // The lambda is rebuilt only when the LocalView instance differs or the slot is
                // empty, so it captures the current view.
                if (viewChanged || rememberedEffect == Composer.Companion.getEmpty()) {
                    rememberedEffect = new Function0() {
                        @Override
                        public final Object invoke() {
                            return ThemeKt.setLightStatusBar(view);
                        }
                    };
                    startedComposer.updateRememberedValue(rememberedEffect);
                }
                EffectsKt.SideEffect((Function0) rememberedEffect, startedComposer, 0);
            } else {
                startedComposer.startReplaceGroup(-728802771);
            }
            startedComposer.endReplaceGroup();
            // Shifting dirty left by 9 and masking with 7168 moves content's state bits to
            // MaterialTheme's fourth-parameter slot; 7 marks the first three parameters as
            // defaulted, matching the nulls.
            MaterialThemeKt.MaterialTheme(null, null, null, content, startedComposer, (dirty << 9) & 7168, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startedComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new Function2() {
                @Override
                public final Object invoke(Object restartComposer, Object force) {
                    return ThemeKt.mediaToolThemeUpdate(content, changed, (Composer) restartComposer, ((Integer) force).intValue());
                }
            });
        }
    }
}
