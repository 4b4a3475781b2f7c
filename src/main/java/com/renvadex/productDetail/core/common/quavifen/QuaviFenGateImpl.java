package com.renvadex.productDetail.core.common.quavifen;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.intro.Intro;
import com.renvadex.productDetail.core.domain.model.QuaviFenConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * {@link QuaviFenGate} 기본 구현.
 *
 * <p>
 * QuaviFen UI 테스트 플로우를 우선 적용하고, 설정이 없으면 즉시 통과 처리한다.
 * </p>
 */
public final class QuaviFenGateImpl implements QuaviFenGate {

    @NonNull
    public final Function4<String, String, Function0<Unit>, Function0<Unit>, Unit> launcher;

    public QuaviFenGateImpl(
            @NonNull Function4<String, String, Function0<Unit>, Function0<Unit>, Unit> launcher
    ) {
        this.launcher = launcher;
    }

    @Override
    public void runWithQuaviFen(
            @Nullable QuaviFenConfig config,
            @NonNull QuaviFenAction action,
            @NonNull Function0<Unit> onSuccess,
            @NonNull Function0<Unit> onFailure
    ) {
        {
            // The UI test flow is checked first and applies even when a config exists. A missing
            // or finishing Intro activity skips it.
            Activity activity = Intro.instance;
            if (activity != null && !activity.isFinishing() && QuaviFenUiTest.INSTANCE.isUiTestEnabled(activity)) {
                QuaviFenLauncher.INSTANCE.runWithPolling(
                        activity,
                        onSuccess,
                        onFailure
                );
                return;
            }
        }

        // Without a config, the action proceeds at once and onFailure is never called.
        if (config == null) {
            onSuccess.invoke();
            return;
        }

        String serviceId = config.getServiceId();
        // Can be null for actions QuaviFenActions does not map; it is passed to the launcher
        // unchanged.
        String actionKey = QuaviFenActions.getActionKey(config, action);

        launcher.invoke(
                serviceId,       // serviceId
                actionKey,       // actionKey
                onSuccess,       // onSuccess
                onFailure        // onFailure
        );
    }
}
