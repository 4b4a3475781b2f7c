/*
 * Shows a modal upload progress dialog. uploadDialog logs the message and percentage, then opens a
 * Dialog whose content lambda passes the same two values to uploadDialogContent. That content lays
 * out a fixed-size rounded column holding the message text, a 90 by 76 dp box with the looping
 * animation from lottieLoader, and the percentage text. uploadDialog and lottieLoader each
 * register a restart lambda (updateUploadDialog, updateLottieLoader), so the runtime can rerun
 * either one alone with its original arguments. toLottieComposition unwraps the loaded animation
 * for the player.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.dialogs;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import com.airbnb.lottie.compose.LottieAnimationKt;
import com.airbnb.lottie.compose.RememberLottieCompositionKt;
import com.airbnb.lottie.compose.g;
import com.airbnb.lottie.compose.h;
import com.renvadex.mediatool.RawResources;
import com.renvadex.mediatool.util.ComposableExtensionsKt;
import com.renvadex.mediatool.util.ToolLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class UploadDialogKt {
    /**
     * Returns Unit and does nothing, so a dismiss request never closes the dialog; it goes away
     * only when the caller stops composing uploadDialog.
     */
    public static Unit onDismissRequest() {
        return Unit.INSTANCE;
    }

    public static final void uploadDialog(String message, int progress, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(559090077);
        int dirty;
        // The changed bits hold per-parameter state. When the two bits for message are unset, the
        // composer is asked directly, and 4 is recorded if message differs from the last
        // composition or 2 if it matches.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(message) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Progress gets the same treatment in the next bit pair: 32 for changed and 16 for
        // unchanged. An unchanged message and an unchanged progress therefore give 2 | 16 = 18.
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(progress) ? 32 : 16;
        }
        // The body is skipped only when dirty masked with 19 equals 18. That means both values are
        // unchanged and bit 0, the forced-restart bit, is clear.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(559090077, dirty, -1, "com.renvadex.mediatool.presentation.screen.register.composables.dialogs.UploadDialog (UploadDialog.kt:31)");
            }
            // Runs on every recomposition that is not skipped, so a progress step from 41 to 42
            // writes a new log line.
            ToolLogger.INSTANCE.logDefault("UploadDialog: " + message + ", " + progress);
            // Neither back press nor an outside tap dismisses the dialog.
            DialogProperties dialogProperties = new DialogProperties(false, false, false, 4, null);
            // Caching the dismiss lambda in the slot table keeps one instance across
            // recompositions, so Dialog does not receive a new callback on each pass.
            Object dismissRequest = restartComposer.rememberedValue();
            if (dismissRequest == Composer.Companion_2.getEmpty()) {
                dismissRequest = (Function0<Unit>) UploadDialogKt::onDismissRequest;
                restartComposer.updateRememberedValue(dismissRequest);
            }
            // The content lambda is remembered under a fixed key and captures message and
            // progress, forwarding them to uploadDialogContent whenever the dialog window
            // composes.
            AndroidDialog_androidKt.Dialog((Function0) dismissRequest, dialogProperties,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1956938572, true,
                    (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> uploadDialogContent(message, progress, contentComposer, contentChanged), restartComposer, 54),
                    restartComposer, 438, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing can invalidate this scope. Otherwise the
        // registered lambda lets the runtime rerun just this function with the same message,
        // progress and flags.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((scopeComposer, scopeChanged) -> updateUploadDialog(message, progress, changed, scopeComposer, scopeChanged));
        }
    }

    /**
     * OR-ing 1 into changed sets the force bit, so a rerun started by the runtime is not skipped
     * by the check in uploadDialog.
     */
    public static Unit updateUploadDialog(String message, int progress, int changed, Composer composer, int scopeChanged) {
        uploadDialog(message, progress, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The body runs unless the low two bits of changed equal 2; in that case the previous output
     * is kept through skipToGroupEnd.
     */
    public static Unit uploadDialogContent(String message, int progress, Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1956938572, changed, -1, "com.renvadex.mediatool.presentation.screen.register.composables.dialogs.UploadDialog.<anonymous> (UploadDialog.kt:41)");
            }
            Modifier.Companion modifierCompanion = Modifier.Companion_2;
            // The card is fixed at 264 by 230 dp. The spacers (32 + 24 + 10) and the 76 dp box
            // take 142 dp of that height, leaving 88 dp for the message and percentage text.
            Modifier columnModifier = BackgroundKt.background_bw27NRU(SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(modifierCompanion,
                    Dp.constructor_impl(264)), Dp.constructor_impl(230)), ColorKt.Color(4294967295L),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(8)));
            Alignment.Companion alignment = Alignment.Companion_2;
            Alignment.Horizontal centerHorizontally = alignment.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally,
                    composer, 48);
            // Key hash, composition locals and the materialized modifier are read before the node
            // is started, so the updater below can write them into it.
            int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedColumnModifier = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion_2;
            Function0<ComposeUiNode> columnConstructor = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Creates a layout node on first composition and reuses the existing one on later
            // passes. Both the column and the box follow this sequence, and each is closed by its
            // own endNode.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(columnConstructor);
            } else {
                composer.useNode();
            }
            Composer columnUpdater = Updater.constructor_impl(composer);
            // Each set writes only when the node is new or the value differs from what it holds.
            // The modifier is applied last, after the deactivated-node check.
            Updater.set_impl_2(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            Updater.set_impl_2(columnUpdater, columnLocalMap, node.getSetResolvedCompositionLocals());
            Updater.set_impl_2(columnUpdater, columnKeyHash, node.getSetCompositeKeyHash());
            Updater.reconcile_impl(columnUpdater, node.getApplyOnDeactivatedNodeAssertion());
            Updater.set_impl_2(columnUpdater, materializedColumnModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(32)), composer, 6);
            // Font size and line height come from the project's getSp using Dp values 14 and 20;
            // the message is bold and centered.
            long messageFontSize = ComposableExtensionsKt.getSp(Dp.constructor_impl(14), composer, 6);
            long messageLineHeight = ComposableExtensionsKt.getSp(Dp.constructor_impl(20), composer, 6);
            FontWeight bold = FontWeight.Companion.getBold();
            long messageColor = ColorKt.Color(4278190080L);
            TextAlign.Companion textAlign = TextAlign.Companion;
            int messageAlign = textAlign.getCenter_e0LSkKk();
            TextKt.Text_Nvy7gAk(message, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    new TextStyle(messageColor, messageFontSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                    messageAlign, 0, messageLineHeight, null, null, null, 0, 0, null, 16613368, null), composer, 0, 0, 131070);
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(24)), composer, 6);
            Modifier boxModifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(modifierCompanion, Dp.constructor_impl(90)),
                    Dp.constructor_impl(76));
            // The box places its child at the top start and does not pass minimum constraints down
            // to it.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false);
            int boxKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedBoxModifier = ComposedModifierKt.materializeModifier(composer, boxModifier);
            Function0<ComposeUiNode> boxConstructor = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(boxConstructor);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = Updater.constructor_impl(composer);
            Updater.set_impl_2(boxUpdater, boxPolicy, node.getSetMeasurePolicy());
            Updater.set_impl_2(boxUpdater, boxLocalMap, node.getSetResolvedCompositionLocals());
            Updater.set_impl_2(boxUpdater, boxKeyHash, node.getSetCompositeKeyHash());
            Updater.reconcile_impl(boxUpdater, node.getApplyOnDeactivatedNodeAssertion());
            Updater.set_impl_2(boxUpdater, materializedBoxModifier, node.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            lottieLoader(composer, 0);
            // Closing the box right after the animation makes the following spacer and percentage
            // text children of the column, not of the box.
            composer.endNode();
            SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(10)), composer, 6);
            // Progress is shown as given followed by a percent sign, with no clamping, so 42
            // becomes "42%" and 120 becomes "120%".
            String percentText = progress + "%";
            long percentFontSize = ComposableExtensionsKt.getSp(Dp.constructor_impl(17), composer, 6);
            // Weight 700 is the same as the bold weight used for the message.
            FontWeight percentWeight = new FontWeight(700);
            long percentColor = ColorKt.Color(4294901816L);
            int percentAlign = textAlign.getCenter_e0LSkKk();
            TextKt.Text_Nvy7gAk(percentText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    new TextStyle(percentColor, percentFontSize, percentWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null,
                    percentAlign, 0, 0L, null, null, null, 0, 0, null, 16744440, null), composer, 0, 0, 131070);
            // Closes the column node opened above; the box was already closed, so the two endNode
            // calls pair with the two startReusableNode calls.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Takes no parameters, so changed only carries restart state. When changed is 0, the body may
     * be skipped and the previous animation kept.
     */
    public static final void lottieLoader(Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-2019519488);
        if (restartComposer.shouldExecute(changed != 0, changed & 1)) {
            // The animation source is the mt_uploading raw resource, loaded through the remember
            // call and unwrapped by toLottieComposition.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2019519488, changed, -1, "com.renvadex.mediatool.presentation.screen.register.composables.dialogs.LottieLoader (UploadDialog.kt:83)");
            }
            // Loops the uploading animation indefinitely.
            LottieAnimationKt.a(toLottieComposition(RememberLottieCompositionKt.r(h.a.a(h.a.b(RawResources.mt_uploading)), null, null, null, null,
                    null, restartComposer, 0, 62)), null, false, false, null, 0.0f, Integer.MAX_VALUE, false, false, false,
                    null, false, false, null, null, null, false, false, null, false, null, restartComposer, 1572864, 0, 0,
                    2097086);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((scopeComposer, scopeChanged) -> updateLottieLoader(changed, scopeComposer, scopeChanged));
        }
    }

    /**
     * Forces a rerun of lottieLoader by setting bit 0 of changed before calling it again.
     */
    public static Unit updateLottieLoader(int changed, Composer composer, int scopeChanged) {
        lottieLoader(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Casts the current value of the remembered result to the composition type that the animation
     * player takes.
     */
    public static final com.airbnb.lottie.h toLottieComposition(g result) {
        return (com.airbnb.lottie.h) result.getValue();
    }
}
