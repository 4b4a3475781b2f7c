/*
 * Fills the VDIDUseCase field of an already constructed SessionSharedPreferenceCache.
 * injectMembers takes the value from a provider, while the static injectVdidUseCase takes it
 * directly and is the path the session component uses.
 */
package com.skplanet.lib.session.data.cache;

import com.skplanet.lib.session.domain.VDIDUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionSharedPreferenceCache_MembersInjector implements MembersInjector<SessionSharedPreferenceCache> {
    private final Provider<VDIDUseCase> vdidUseCaseProvider;

    public SessionSharedPreferenceCache_MembersInjector(Provider<VDIDUseCase> aVdidUseCaseProvider) {
        this.vdidUseCaseProvider = aVdidUseCaseProvider;
    }

    @Override
    public void injectMembers(SessionSharedPreferenceCache instance) {
        injectVdidUseCase(instance, this.vdidUseCaseProvider.get());
    }

    public static MembersInjector<SessionSharedPreferenceCache> create(Provider<VDIDUseCase> aVdidUseCaseProvider) {
        return new SessionSharedPreferenceCache_MembersInjector(aVdidUseCaseProvider);
    }

    public static void injectVdidUseCase(SessionSharedPreferenceCache instance, VDIDUseCase vdidUseCase) {
        // A direct field write, so the cache's vdidUseCase field must stay visible to this package
        // and must not be final.
        instance.vdidUseCase = vdidUseCase;
    }

}
