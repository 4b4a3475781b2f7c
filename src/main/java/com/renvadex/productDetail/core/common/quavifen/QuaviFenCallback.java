/*
 * Receives QuaviFen state updates with an event code, and holds finish and cancel callbacks that
 * the poller installs, later clears with null, and gates on isActive.
 */
package com.renvadex.productDetail.core.common.quavifen;

import androidx.annotation.Nullable;

import com.quavifen.api.Quavifen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface QuaviFenCallback {
        public void onState(@Nullable Quavifen state, @Nullable Quavifen.EvnetCode event);

        public void setOnFinish(@Nullable Function0<Unit> callback);

        public void setOnCancel(@Nullable Function0<Unit> callback);

        public boolean isActive();
    }
