/*
 * Supplies the privacyPolicyManager field that the SKPAdBenefit constructor leaves unset:
 * injectMembers takes a value from the provider and stores it via injectPrivacyPolicyManager,
 * which can also be called directly.
 */
package com.skplanet.skpad.benefit;

import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SKPAdBenefit_MembersInjector implements MembersInjector<SKPAdBenefit> {
    public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

    public SKPAdBenefit_MembersInjector(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider) {
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    }

    public static MembersInjector<SKPAdBenefit> create(Provider<PrivacyPolicyManager> privacyPolicyManagerProvider) {
        return new SKPAdBenefit_MembersInjector(privacyPolicyManagerProvider);
    }

    public static void injectPrivacyPolicyManager(SKPAdBenefit benefit, PrivacyPolicyManager privacyPolicyManager) {
        // Plain field assignment: calling it again replaces the earlier manager, and a null
        // argument clears it, so getPrivacyPolicyManager returns null.
        benefit.privacyPolicyManager = privacyPolicyManager;
    }

    @Override
    public void injectMembers(SKPAdBenefit benefit) {
        injectPrivacyPolicyManager(benefit, (PrivacyPolicyManager) this.privacyPolicyManagerProvider.get());
    }
}
