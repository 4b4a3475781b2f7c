/*
 * Builds FeedToolbarMenuFactory objects from four use cases, two for settings and two for inquiry.
 * For each, the factory keeps one provider that checks availability and one that gets a
 * notification count. create and the constructor only store the four providers. On get() each
 * provider is resolved once and the results go to newInstance, which calls the
 * FeedToolbarMenuFactory constructor. The argument order is the same throughout: settings
 * availability, settings notification count, inquiry availability, inquiry notification count. Any
 * change to that constructor's parameters has to be made in the constructor, create, newInstance
 * and get() together.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu;

import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryCheckAvailabilityUseCase;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsCheckAvailabilityUseCase;
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedToolbarMenuFactory_Factory implements Factory {
    /**
     * These four fields are raw Provider types, so get() must cast each result back to its use
     * case type.
     */
    public final Provider settingsCheckAvailabilityUseCaseProvider;

    public final Provider settingsGetNotificationCountUseCaseProvider;

    public final Provider inquiryCheckAvailabilityUseCaseProvider;

    public final Provider inquiryGetNotificationCountUseCaseProvider;

    /**
     * The parameter order here is the order that create and get() rely on, and the four types
     * differ. Swapping two providers of different types therefore fails at the casts in get().
     */
    public FeedToolbarMenuFactory_Factory(Provider<SettingsCheckAvailabilityUseCase> settingsCheckAvailabilityUseCaseProvider, Provider<SettingsGetNotificationCountUseCase> settingsGetNotificationCountUseCaseProvider, Provider<InquiryCheckAvailabilityUseCase> inquiryCheckAvailabilityUseCaseProvider, Provider<InquiryGetNotificationCountUseCase> inquiryGetNotificationCountUseCaseProvider) {
        this.settingsCheckAvailabilityUseCaseProvider = settingsCheckAvailabilityUseCaseProvider;
        this.settingsGetNotificationCountUseCaseProvider = settingsGetNotificationCountUseCaseProvider;
        this.inquiryCheckAvailabilityUseCaseProvider = inquiryCheckAvailabilityUseCaseProvider;
        this.inquiryGetNotificationCountUseCaseProvider = inquiryGetNotificationCountUseCaseProvider;
    }

    public static FeedToolbarMenuFactory_Factory create(Provider<SettingsCheckAvailabilityUseCase> settingsCheckAvailabilityUseCaseProvider, Provider<SettingsGetNotificationCountUseCase> settingsGetNotificationCountUseCaseProvider, Provider<InquiryCheckAvailabilityUseCase> inquiryCheckAvailabilityUseCaseProvider, Provider<InquiryGetNotificationCountUseCase> inquiryGetNotificationCountUseCaseProvider) {
        return new FeedToolbarMenuFactory_Factory(settingsCheckAvailabilityUseCaseProvider, settingsGetNotificationCountUseCaseProvider, inquiryCheckAvailabilityUseCaseProvider, inquiryGetNotificationCountUseCaseProvider);
    }

    /**
     * Calls the FeedToolbarMenuFactory constructor directly with the four use cases already
     * resolved, so it can be used without any providers.
     */
    public static FeedToolbarMenuFactory newInstance(SettingsCheckAvailabilityUseCase settingsCheckAvailabilityUseCase, SettingsGetNotificationCountUseCase settingsGetNotificationCountUseCase, InquiryCheckAvailabilityUseCase inquiryCheckAvailabilityUseCase, InquiryGetNotificationCountUseCase inquiryGetNotificationCountUseCase) {
        return new FeedToolbarMenuFactory(settingsCheckAvailabilityUseCase, settingsGetNotificationCountUseCase, inquiryCheckAvailabilityUseCase, inquiryGetNotificationCountUseCase);
    }

    @Override
    public FeedToolbarMenuFactory get() {
        // All four providers are resolved on every call, even though only their results are passed
        // on. A provider that fails makes the whole call fail.
        return newInstance((SettingsCheckAvailabilityUseCase) settingsCheckAvailabilityUseCaseProvider.get(), (SettingsGetNotificationCountUseCase) settingsGetNotificationCountUseCaseProvider.get(), (InquiryCheckAvailabilityUseCase) inquiryCheckAvailabilityUseCaseProvider.get(), (InquiryGetNotificationCountUseCase) inquiryGetNotificationCountUseCaseProvider.get());
    }
}
