/*
 * Turns the current UploadState into UI and callbacks, and logs each state's name through
 * ToolLogger. Uploading and Transform show the upload dialog with their own progress value.
 * Success calls onSuccess, and Error shows a failure dialog that carries a remembered retry
 * callback. Initialized and Finished only log, and any other subtype throws
 * NoWhenBranchMatchedException. Each branch uses its own replace-group key, so a state change
 * replaces the previous branch's UI. The restart scope reruns the function with the same five
 * arguments.
 */
package com.renvadex.mediatool.presentation.screen.register.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.renvadex.mediatool.presentation.composables.CommonDialogKt;
import com.renvadex.mediatool.presentation.screen.register.composables.dialogs.UploadDialogKt;
import com.renvadex.mediatool.presentation.screen.register.state.UploadState;
import com.renvadex.mediatool.util.ToolLogger;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class UploadProgressKt {

    /**
     * Wraps onRetry as the Unit-returning lambda that CommonDialog receives.
     */
    public static Unit invokeRetry(Function0 onRetry) {
        onRetry.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point. It sets the force bit so that the rerun executes.
     */
    public static Unit updateUploadProgress(UploadState uploadState, int uploadingValue, int transformValue, Function0 onSuccess, Function0 onRetry, int $changed, Composer $composer, int i) {
        UploadProgress(uploadState, uploadingValue, transformValue, onSuccess, onRetry, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    public static final void UploadProgress(final UploadState uploadState, final int uploadingValue, final int transformValue, final Function0<Unit> onSuccess, final Function0<Unit> onRetry, Composer $composer, final int $changed) {
        int $dirty;
        Composer $composer2 = $composer.startRestartGroup(-2008482350);
        // Each of the five inputs owns a 3-bit slot: bits 1-3, 4-6, 7-9, 10-12 and 13-15. Inputs
        // whose slot the caller left empty are compared now, and the two callbacks are compared by
        // instance.
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer2.changed(uploadState) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(uploadingValue) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(transformValue) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changedInstance(onSuccess) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer2.changedInstance(onRetry) ? 16384 : 8192;
        }
        // The value 9362 is 2 + 16 + 128 + 1024 + 8192, meaning all five inputs are the same. For
        // example, an unchanged state and values with no force bit skip the body, so no dialog is
        // rebuilt and no callback runs.
        if ($composer2.shouldExecute(($dirty & 9363) != 9362, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2008482350, $dirty, -1, "com.renvadex.mediatool.presentation.screen.register.composables.UploadProgress (UploadProgress.kt:16)");
            }
            if (uploadState instanceof UploadState.Initialized) {
                $composer2.startReplaceGroup(-1508020463);
                $composer2.endReplaceGroup();
                ToolLogger toolLogger = ToolLogger.INSTANCE;
                toolLogger.logDefault("UploadState.Init");
            } else if (uploadState instanceof UploadState.Uploading) {
                $composer2.startReplaceGroup(-1507919434);
                ToolLogger toolLogger2 = ToolLogger.INSTANCE;
                toolLogger2.logDefault("UploadState.Uploading");
                // uploadingValue sits in slot 1 here and in the dialog, so its bits pass through
                // unshifted. The 6 marks the literal message as static.
                UploadDialogKt.uploadDialog("업로드 중입니다.", uploadingValue, $composer2, $dirty & 112 | 6);
                $composer2.endReplaceGroup();
            } else if (uploadState instanceof UploadState.Transform) {
                $composer2.startReplaceGroup(-1507761551);
                ToolLogger toolLogger3 = ToolLogger.INSTANCE;
                toolLogger3.logDefault("UploadState.Transform");
                // transformValue sits in bits 7-9. Shifting right by 3 moves its flags into the
                // dialog's slot 1 (mask 112).
                UploadDialogKt.uploadDialog("영상 변환 중입니다.", transformValue, $composer2, ($dirty >> 3) & 112 | 6);
                $composer2.endReplaceGroup();
            } else if (uploadState instanceof UploadState.Success) {
                $composer2.startReplaceGroup(-1507601963);
                $composer2.endReplaceGroup();
                ToolLogger toolLogger4 = ToolLogger.INSTANCE;
                toolLogger4.logDefault("UploadState.Success");
                // onSuccess is called directly during composition, so it runs each time this body
                // executes while the state is Success.
                onSuccess.invoke();
            } else if (uploadState instanceof UploadState.Error) {
                $composer2.startReplaceGroup(-1507471422);
                Throwable e = ((UploadState.Error) uploadState).getException();
                ToolLogger toolLogger5 = ToolLogger.INSTANCE;
                // A null exception message appears as the text "null" in both the log and the
                // dialog, because string concatenation and String.valueOf turn null into that
                // text.
                toolLogger5.logDefault("UploadState.Error: " + e.getMessage());
                String string = String.valueOf(e.getMessage());
                // The dirty flags decide whether to rebuild the retry lambda: 16384 in bits 13-15
                // means onRetry was reported as a different instance.
                boolean invalid = ($dirty & 57344) == 16384;
                Object remembered = $composer2.rememberedValue();
                if (invalid || remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0<Unit>) () -> invokeRetry(onRetry);
                    $composer2.updateRememberedValue(remembered);
                }
                CommonDialogKt.CommonDialog("업로드 실패", string, null, null, null, (Function0) remembered, false, $composer2, 6, 92);
                $composer2.endReplaceGroup();
            } else if (uploadState instanceof UploadState.Finished) {
                $composer2.startReplaceGroup(-1507112659);
                $composer2.endReplaceGroup();
                ToolLogger toolLogger6 = ToolLogger.INSTANCE;
                toolLogger6.logDefault("UploadState.Finished");
            } else {
                $composer2.startReplaceGroup(-1711214711);
                $composer2.endReplaceGroup();
                // Any UploadState subtype not listed above ends composition with this exception.
                throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures all five original arguments and $changed, so the rerun starts from the same
            // state.
            endRestartGroup.updateScope((composer3, changed3) -> updateUploadProgress(uploadState, uploadingValue, transformValue, onSuccess, onRetry, $changed, composer3, changed3));
        }
    }
}
