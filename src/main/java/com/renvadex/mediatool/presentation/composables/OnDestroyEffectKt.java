/*
 * Provides a composable that runs a callback when the current LifecycleOwner reaches ON_DESTROY.
 * It reads the owner from the composition local, wraps it with rememberUpdatedState, and registers
 * a lifecycle observer inside a DisposableEffect keyed on that owner. The effect returns a
 * LifecycleEffectResult, which removes the observer when the effect leaves composition or the
 * owner changes.
 */
package com.renvadex.mediatool.presentation.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * ON_DESTROY에 대한 Custom LifecycleEvent 처리가 필요할 경우 사용
 *
 * 사용예)
 * var memo by remember { mutableStateOf("My Memo") }
 * OnDestroyEffect {
 *     // memo 가 화면종료시 1회 호출
 * }
 *
 */
public abstract class OnDestroyEffectKt {

    // 호출하는 경우 전달한 멤버변수의 값만 종료 시 적용
    public static final void OnDestroyEffect(Function0 onDestroyEffect, Composer composer, int changed) {
        final Composer restartComposer = composer.startRestartGroup(-1742178081);
        int dirty = changed;
        // Bits 1 to 3 of changed describe the callback; when they are zero its state is unknown,
        // so the composer compares the instance and records 4 for changed or 2 for the same.
        if ((changed & 6) == 0) {
            dirty |= restartComposer.changedInstance(onDestroyEffect) ? 4 : 2;
        }
        // Example: changed 0 with the same callback gives dirty 2, and 2&3 equals 2, so the body
        // may be skipped; a new callback gives 4, and 4&3 is 0, so it runs.
        if (restartComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1742178081, dirty, -1, "com.renvadex.mediatool.presentation.composables.OnDestroyEffect (OnDestroyEffect.kt:8)");
            }
            final State lifecycleOwner = SnapshotStateKt.rememberUpdatedState(restartComposer.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner()), restartComposer, 0);
            Object key1 = lifecycleOwner.getValue();
            // 콜백이나 LifecycleOwner가 바뀐 경우에만 effect를 다시 생성
            boolean invalid = restartComposer.changed(lifecycleOwner) | ((dirty & 14) == 4);
            Object remembered = restartComposer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = (Function1<DisposableEffectScope, DisposableEffectResult>) scope -> {
                    // ON_DESTROY에 대해서만 처리하고 있으므로 필요에 따라 아래 switch 구문에 케이스 추가 처리
                    final Lifecycle lifecycle = ((LifecycleOwner) lifecycleOwner.getValue()).getLifecycle();
                    LifecycleEventObserver onDestroyObserver = (source, event) -> {
                        switch (event) {
                            case ON_DESTROY:
                                onDestroyEffect.invoke();
                                break;
                            default:
                                break;
                        }
                    };
                    lifecycle.addObserver(onDestroyObserver);
                    return new LifecycleEffectResult(lifecycle, onDestroyObserver);
                };
                restartComposer.updateRememberedValue(remembered);
            }
            // The block passed here runs again only when key1, the owner, differs; until then the
            // observer registered earlier stays attached.
            EffectsKt.DisposableEffect(key1, (Function1) remembered, restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets Compose rerun just this function with the same callback; changed|1 sets the
            // force bit for that rerun.
            endRestartGroup.updateScope((nextComposer, force) -> {
                OnDestroyEffectKt.OnDestroyEffect(onDestroyEffect, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }

    }

}
