/*
 * Builds a registration top bar as a column. The column holds a center-aligned Material 3 app bar
 * with a white container and black content colors, plus an optional 1dp divider under it. The
 * title slot renders the text through RegisterTopBarTitle at 18sp with weight 700. The navigation
 * slot goes through RegisterNavigationIconSlot and onTrueCompose to RegisterNavigationIcon, an
 * IconButton whose click handler is remembered and rebuilt only when onNavigationClick changes.
 * The title, showDivider and showNavigationIcon arguments are optional and default to empty, true
 * and true, while onNavigationClick is always required. Each composable compares change flags and
 * skips when its inputs are unchanged. RegisterTopBar registers updateRegisterTopBar to rerun
 * itself.
 */
package com.renvadex.mediatool.presentation.screen.register.composables;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.renvadex.mediatool.util.ComposableExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class RegisterTopBarKt {

    // Navigation icon slot of the top bar; the icon is only composed when showNavigationIcon is true.
    public static Unit RegisterNavigationIconSlot(boolean showNavigationIcon, Function0 onNavigationClick, RowScope rowScope, Composer $composer, int $changed) {
        // Skips when the masked flags equal 16 (the compared input is unchanged) and the force bit
        // is clear.
        if ($composer.shouldExecute(($changed & 17) != 16, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2053936689, $changed, -1, "com.renvadex.mediatool.presentation.screen.register.composables.RegisterTopBar.<anonymous>.<anonymous> (RegisterTopBar.kt:47)");
            }
            // The key -1822744361 matches RegisterNavigationIcon's trace key.
            // rememberComposableLambda keeps one instance across recompositions and updates what
            // it captures, so the latest onNavigationClick is used.
            ComposableExtensionsKt.onTrueCompose(showNavigationIcon,
                    ComposableLambdaKt.rememberComposableLambda(-1822744361, true,
                    (Function2<Composer, Integer, Unit>) (composer3, changed3) -> RegisterNavigationIcon(onNavigationClick, composer3, changed3), $composer, 54),
                    $composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Title slot body. All styling comes from the TextStyle: 18sp, weight 700 and a fixed color.
     * The TextStyle mask 16777208 leaves every other style field at its default.
     */
    public static Unit RegisterTopBarTitle(String title, Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-186115066, $changed, -1, "com.renvadex.mediatool.presentation.screen.register.composables.RegisterTopBar.<anonymous>.<anonymous> (RegisterTopBar.kt:36)");
            }
            long uSp = TextUnitKt.getSp(18);
            FontWeight bold = new FontWeight(700);
            long jColor = ColorKt.Color(4278190080L);
            TextKt.Text_Nvy7gAk(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    new TextStyle(jColor, uSp, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
                    0, 0L, null, null, null, 0, 0, null, 16777208, null), $composer, 0, 24576, 114686);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Adapts the caller's callback into the Unit-returning lambda that IconButton expects.
     */
    public static Unit invokeNavigationClick(Function0 onNavigationClick) {
        onNavigationClick.invoke();
        return Unit.INSTANCE;
    }

    public static Unit RegisterNavigationIcon(Function0 onNavigationClick, Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1822744361, $changed, -1, "com.renvadex.mediatool.presentation.screen.register.composables.RegisterTopBar.<anonymous>.<anonymous>.<anonymous> (RegisterTopBar.kt:48)");
            }
            // The click lambda is rebuilt only on first composition (the remembered slot is Empty)
            // or when onNavigationClick differs from the last one. Otherwise IconButton receives
            // the same instance and can skip.
            boolean invalid = $composer.changed(onNavigationClick);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = (Function0<Unit>) () -> invokeNavigationClick(onNavigationClick);
                $composer.updateRememberedValue(remembered);
            }
            // The icon content is the shared lambda from RegisterTopBarSingletons. The mask 62
            // leaves modifier, enabled, colors and interaction source at IconButton's defaults.
            IconButtonKt.IconButton((Function0) remembered, null, false, null, null, null, RegisterTopBarSingletons.INSTANCE.getNavigationIconLambda(), $composer, 1572864, 62);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry point. It passes the original $default so that defaults are applied again on
     * the rerun, and it sets the force bit.
     */
    public static Unit updateRegisterTopBar(String title, boolean showDivider, Function0 onNavigationClick, boolean showNavigationIcon, int $changed, int $default, Composer $composer, int i) {
        RegisterTopBar(title, showDivider, onNavigationClick, showNavigationIcon, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    public static final void RegisterTopBar(final String title, final boolean showDivider, final Function0<Unit> onNavigationClick, final boolean showNavigationIcon, Composer $composer, final int $changed, final int $default) {
        int $dirty;
        String title2;
        boolean showDivider2;
        boolean showNavigationIcon2;
        Composer $composer2 = $composer.startRestartGroup(1536843819);
        // An omitted title gets the static marker 6. Otherwise, unless the caller already sent
        // flags, the composer compares the title, with 4 meaning different and 2 meaning same.
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
            title2 = title;
        } else if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(title) ? 4 : 2) | $changed;
            title2 = title;
        } else {
            title2 = title;
            $dirty = $changed;
        }
        int i = $default & 2;
        if (i != 0) {
            $dirty |= 48;
            showDivider2 = showDivider;
        } else {
            showDivider2 = showDivider;
            if (($changed & 48) == 0) {
                $dirty |= $composer2.changed(showDivider2) ? 32 : 16;
            }
        }
        // onNavigationClick has no default and is compared by instance with changedInstance, not
        // by equality.
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changedInstance(onNavigationClick) ? 256 : 128;
        }
        int i2 = $default & 8;
        if (i2 != 0) {
            $dirty |= 3072;
            showNavigationIcon2 = showNavigationIcon;
        } else {
            showNavigationIcon2 = showNavigationIcon;
            if (($changed & 3072) == 0) {
                $dirty |= $composer2.changed(showNavigationIcon2) ? 2048 : 1024;
            }
        }
        // The mask 1171 covers the force bit and the "same" bit of each of the four inputs, and
        // 1170 equals 2 + 16 + 128 + 1024. For example, all inputs unchanged and no force means
        // the body is skipped, so the bar stays as it is.
        if ($composer2.shouldExecute(($dirty & 1171) != 1170, $dirty & 1)) {
            // Defaults: empty title, divider and navigation icon shown
            if (($default & 1) != 0) {
                title2 = "";
            }
            if (i != 0) {
                showDivider2 = true;
            }
            if (i2 != 0) {
                showNavigationIcon2 = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1536843819, $dirty, -1, "com.renvadex.mediatool.presentation.screen.register.composables.RegisterTopBar (RegisterTopBar.kt:26)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.getTop();
            Alignment.Companion companion2 = Alignment.Companion;
            // Top vertical arrangement with start alignment. Together with the node steps below,
            // this sets up the Column that holds the bar and the divider.
            MeasurePolicy measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(top, companion2.getStart(), $composer2, 0);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier modifierMaterializeModifier = ComposedModifierKt.materializeModifier($composer2, companion);
            ComposeUiNode.Companion companion3 = ComposeUiNode.Companion;
            Function0 constructor = companion3.getConstructor();
            // Creating a UI node needs an applier, and without one the composer cannot emit the
            // column.
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            // On the first composition the node is created from the constructor. On later
            // compositions the existing node is reused and only its properties are updated.
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Composer nodeComposer = Updater.constructor_impl($composer2);
            // The column node receives its measure policy, composition locals and key hash, then
            // reconciles the deactivated-node check, then receives its modifier.
            Updater.set_impl_2(nodeComposer, measurePolicyColumnMeasurePolicy, companion3.getSetMeasurePolicy());
            Updater.set_impl_2(nodeComposer, localMap, companion3.getSetResolvedCompositionLocals());
            Updater.set_impl_2(nodeComposer, compositeKeyHash, companion3.getSetCompositeKeyHash());
            Updater.reconcile_impl(nodeComposer, companion3.getApplyOnDeactivatedNodeAssertion());
            Updater.set_impl_2(nodeComposer, modifierMaterializeModifier, companion3.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            TopAppBarDefaults topAppBarDefaults = TopAppBarDefaults.INSTANCE;
            Color.Companion companion4 = Color.Companion;
            long white = companion4.getWhite_0d7_KjU();
            long black = companion4.getBlack_0d7_KjU();
            // White container with black navigation, title and action colors. The mask 34 leaves
            // the scrolled-container color and the last color at their defaults.
            TopAppBarColors colors = topAppBarDefaults.topAppBarColors_5tl4gsc(white, 0L, companion4.getBlack_0d7_KjU(),
                    black, companion4.getBlack_0d7_KjU(), 0L, $composer2,
                    TopAppBarDefaults.$stable << 18 | 28038, 34);
            // Effectively final copies are needed because the slot lambdas capture these locals.
            String title3 = title2;
            // The key -186115066 matches RegisterTopBarTitle's trace key, so the title lambda is
            // reused across recompositions and picks up the new title.
            ComposableLambda titleLambda = ComposableLambdaKt.rememberComposableLambda(-186115066, true,
                    (Function2<Composer, Integer, Unit>) (composer3, changed3) -> RegisterTopBarTitle(title3, composer3, changed3), $composer2, 54);
            boolean showNavigationIcon3 = showNavigationIcon2;
            // Only the title and the navigation icon slot are supplied. Actions, height, insets
            // and scroll behavior use the app bar's defaults, and the colors come from the object
            // built above.
            AppBarKt.CenterAlignedTopAppBar_GHTll3U((Function2) titleLambda, null, null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(2053936689, true,
                    (Function3<RowScope, Composer, Integer, Unit>) (rowScope, composer3, changed3) -> RegisterNavigationIconSlot(showNavigationIcon3, onNavigationClick, rowScope,
                    composer3, changed3), $composer2, 54), 0.0f, null, colors, null, $composer2, 3078, 182);
            // The two branches open replace groups with different keys, so adding or removing the
            // divider replaces that group instead of shifting the slots after it. The else group
            // is empty.
            if (showDivider2) {
                $composer2.startReplaceGroup(-2136530029);
                long jColor = ColorKt.Color(4292730333L);
                // The divider gets a 1dp height modifier and a fixed color, and the mask 2 leaves
                // its thickness at the default.
                DividerKt.HorizontalDivider_9IZ8Weo(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(1)), 0.0f, jColor,
                        $composer2, 390, 2);
            } else {
                $composer2.startReplaceGroup(-2138715839);
            }
            $composer2.endReplaceGroup();
            // Closes the column node opened by startReusableNode. It must come after the app bar
            // and the divider group so that both become its children.
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in this scope can be invalidated, and then no
        // rerun is registered.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // On the skip path these still hold the values as they were passed, not the defaults.
            // The rerun applies the defaults again through $default.
            String title4 = title2;
            boolean showDivider3 = showDivider2;
            boolean showNavigationIcon4 = showNavigationIcon2;
            endRestartGroup.updateScope((composer3, changed3) -> updateRegisterTopBar(title4, showDivider3, onNavigationClick, showNavigationIcon4, $changed, $default, composer3, changed3));
        }
    }
}
