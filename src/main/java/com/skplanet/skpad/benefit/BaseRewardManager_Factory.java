/*
 * Builds BaseRewardManager instances for dependency injection: get pulls a BaseRewardUseCase and
 * an SKPAdBenefitCore from the two providers and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.skplanet.skpad.benefit;

import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.reward.domain.BaseRewardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRewardManager_Factory implements Factory<BaseRewardManager> {
    public final Provider<SKPAdBenefitCore> coreProvider;
    public final Provider<BaseRewardUseCase> useCaseProvider;

    /**
     * Arguments come use case first, then core, matching the BaseRewardManager constructor order.
     */
    public BaseRewardManager_Factory(Provider<BaseRewardUseCase> useCaseProvider, Provider<SKPAdBenefitCore> coreProvider) {
        this.useCaseProvider = useCaseProvider;
        this.coreProvider = coreProvider;
    }

    public static BaseRewardManager_Factory create(Provider<BaseRewardUseCase> useCaseProvider, Provider<SKPAdBenefitCore> coreProvider) {
        return new BaseRewardManager_Factory(useCaseProvider, coreProvider);
    }

    public static BaseRewardManager newInstance(BaseRewardUseCase useCase, SKPAdBenefitCore core) {
        return new BaseRewardManager(useCase, core);
    }

    @Override
    public BaseRewardManager get() {
        // Nothing is cached here, so each get call asks both providers again.
        return newInstance((BaseRewardUseCase) this.useCaseProvider.get(), (SKPAdBenefitCore) this.coreProvider.get());
    }
}
