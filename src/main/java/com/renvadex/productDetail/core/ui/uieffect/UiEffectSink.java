package com.renvadex.productDetail.core.ui.uieffect;

import kotlin.coroutines.Continuation;

public interface UiEffectSink {
    /**
     * Suspending send called with a continuation; the return value follows coroutine rules.
     */
    Object send(UiEffectBase uiEffectBase, Continuation continuation);
}
