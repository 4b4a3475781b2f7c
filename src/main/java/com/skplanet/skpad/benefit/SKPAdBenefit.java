/*
 * Serves as the static entry point of the benefit SDK: init builds one SKPAdBenefit under a class
 * lock by wiring a dependency component, publishing its provider, injecting the new instance and
 * initializing SKPAdBenefitBase. After that, most static accessors reach user data, the launcher
 * and the core through SKPAdBenefitBase. Pop support is decided once at init from the config and
 * the pop module's presence, and a default pop config may be added then. Accessors that go through
 * getInstance throw until init has run, while getPrivacyPolicyManager returns null instead.
 */
package com.skplanet.skpad.benefit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.dagger.base.Injection;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.config.UnitConfig;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.application.DailyActiveUserCollector;
import com.skplanet.skpad.benefit.core.models.UserPreferences;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.di.SKPAdBenefitComponent;
import com.skplanet.skpad.benefit.di.SKPAdBenefitProvider;
import com.skplanet.skpad.benefit.interactor.PopInteractor;
import com.skplanet.skpad.benefit.pop.SKPAdPop;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig;
import com.skplanet.skpad.benefit.presentation.feed.FeedHandler;
import com.skplanet.skpad.benefit.presentation.feed.config.OptInFeature;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;
import com.skplanet.skpad.benefit.profile.presentation.ProfileFormViewManager;
import com.skplanet.skpad.benefit.util.InquiryManager;
import com.skplanet.skpad.benefit.util.SessionEventBroadcastManager;

import java.io.Serializable;

public class SKPAdBenefit {
    public static final String TAG = "SKPAdBenefit";
    /**
     * Volatile so a thread calling getInstance sees the object published by init; it stays null
     * until init assigns it.
     */
    public static volatile SKPAdBenefit instance = null;
    /**
     * Holds the isPopOptInRequired result from the first init, not just whether the pop module is
     * present; it gates both the default pop config and pop initialization.
     */
    public static boolean popIntegrated = false;
    /**
     * The config after withDefaultPopConfig, not necessarily the one passed to init.
     */
    public final SKPAdBenefitConfig config;
    /**
     * Not set by the constructor; it is filled in after construction through member injection.
     */
    public PrivacyPolicyManager privacyPolicyManager;
    public final SKPAdBenefitProvider provider;

    /**
     * The context argument is not stored; getContext reads the context from the component instead.
     */
    public SKPAdBenefit(Context context, SKPAdBenefitConfig config, SKPAdBenefitProvider provider) {
        this.provider = provider;
        this.config = config;
    }

    public static void initPopIfEnabled(Context context, SKPAdBenefitConfig config) {
        if (popIntegrated) {
            PopInteractor.initSKPAdPopIfNeeded(context, config);
        }
    }

    /**
     * Example: with the pop module integrated, no pop config in the given config, and a FeedConfig
     * whose opt-in features include Pop, this returns true; if any of these fails, such as a pop
     * config already being set or FeedConfig being absent, it returns false.
     */
    public static boolean isPopOptInRequired(SKPAdBenefitConfig config) {
        FeedConfig unitConfig;
        return PopInteractor.isPopIntegrated() && !PopInteractor.hasPopConfig(config) && (unitConfig = config.getUnitConfig(FeedConfig.class)) != null && unitConfig.containsOptInFeature(OptInFeature.Pop);
    }

    /**
     * Returns a config built from a builder seeded with the given one; a pop config is added only
     * when popIntegrated is already true and PopInteractor produces a non-null default from the
     * feed config, so init must set popIntegrated first.
     */
    public static SKPAdBenefitConfig withDefaultPopConfig(Context context, SKPAdBenefitConfig config) {
        UnitConfig makeDefaultPopConfig;
        SKPAdBenefitConfig.Builder builder = new SKPAdBenefitConfig.Builder(config);
        if (popIntegrated && (makeDefaultPopConfig = PopInteractor.makeDefaultPopConfig(context, config.getUnitConfig(FeedConfig.class))) != null) {
            builder.setPopConfig(makeDefaultPopConfig);
        }
        return builder.build();
    }

    /**
     * Goes through getInstance, so it throws IllegalStateException before init rather than
     * returning null.
     */
    @Nullable
    public static BaseRewardManager getBaseRewardManager() {
        return getInstance().provider.skpAdBenefitComponent.getBaseRewardManager();
    }

    public final Context getContext() {
        return provider.skpAdBenefitComponent.getContext();
    }

    /**
     * If init has not run, an IllegalStateException is thrown.
     */
    public static SKPAdBenefit getInstance() {
        SKPAdBenefit benefit = instance;
        if (benefit != null) {
            return benefit;
        }
        throw new IllegalStateException("SKPAdBenefit is not initialized. Check `SKPAdBenefit.init` method.");
    }

    @Nullable
    public static PrivacyPolicyManager getPrivacyPolicyManager() {
        // Before init this returns null, where the other accessors would throw.
        SKPAdBenefit benefit = instance;
        if (benefit == null) {
            return null;
        }
        return getInstance().privacyPolicyManager;
    }

    /**
     * Reads the core through SKPAdBenefitBase directly, not through getInstance.
     */
    public static String getSDKVdid() {
        return SKPAdBenefitBase.getInstance().getCore().getAuthManager().getVDID();
    }

    public static String getSdkVersion() {
        return "1.14.6";
    }

    @Deprecated
    @NonNull
    public static IntentFilter getSessionReadyIntentFilter() {
        return SKPAdBenefitCore.getSessionReadyIntentFilter();
    }

    @Nullable
    public static UserPreferences getUserPreferences() {
        // Throws before init, since getInstance runs first; after init the result may still be
        // null.
        return getInstance().getCore().getUserPreferences();
    }

    @Nullable
    public static UserProfile getUserProfile() {
        return getInstance().getCore().getUserProfile();
    }

    /**
     * A call after the first returns the existing instance and ignores the new context and config.
     */
    public static SKPAdBenefit init(@NonNull Context context, @NonNull SKPAdBenefitConfig config) {
        // Runs on every call and outside the lock, so logging is ready even for repeat calls.
        SKPAdLog.init(context);
        synchronized (SKPAdBenefit.class) {
            if (instance == null) {
                SKPAdLog.d(TAG, "SKPAdBenefit:init()");
                // Must come before withDefaultPopConfig, which reads this flag.
                popIntegrated = isPopOptInRequired(config);
                SKPAdBenefitConfig withDefaultPopConfig = withDefaultPopConfig(context, config);
                SKPAdBenefitProvider benefitProvider = new SKPAdBenefitProvider();
                SKPAdBenefitComponent component = benefitProvider.createSKPAdBenefitComponent(context.getApplicationContext(), withDefaultPopConfig);
                Injection.INSTANCE.getProviderMap().put("SKPAdBenefit", benefitProvider);
                PopInteractor.initPopProvider(benefitProvider);
                // Once this is assigned, other threads can see a non-null instance even though
                // injection and base init below have not yet finished.
                instance = new SKPAdBenefit(context.getApplicationContext(), withDefaultPopConfig, benefitProvider);
                // Until this runs, privacyPolicyManager is still null.
                component.inject(instance);
                // Pop setup, the initialized callback and every SKPAdBenefitBase.getInstance
                // accessor come after this, so the base is set up before they run.
                SKPAdBenefitBase.init(component.getSKPAdBenefitBaseComponent());
                initPopIfEnabled(context, withDefaultPopConfig);
                withDefaultPopConfig.invokeOnInitialized(context);
                // A context whose application context is not an Application throws
                // ClassCastException here; it is logged, and init still returns the instance.
                try {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new DailyActiveUserCollector());
                } catch (Exception e) {
                    SKPAdLog.e("SKPAdBenefit", "Failed to registerActivityLifecycleCallbacks.", e);
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void registerSessionChangedBroadcastReceiver(@NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver) {
        SessionEventBroadcastManager.registerSessionChangedBroadcastReceiver(context, broadcastReceiver);
    }

    public static void registerSessionReadyBroadcastReceiver(@NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver) {
        // Calls getUserProfile, so this throws IllegalStateException before init.
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, broadcastReceiver, getUserProfile());
    }

    public static void setLauncher(@NonNull Launcher launcher) {
        // A launcher that is not Serializable is not stored; an IllegalStateException is thrown
        // instead.
        if (launcher instanceof Serializable) {
            SKPAdBenefitBase.getInstance().setLauncher(launcher);
        } else {
            throw new IllegalStateException("Launcher should implement Serializable.");
        }
    }

    public static void setServerType(Context context, String str) {
        SKPAdBenefitCore.setServerType(context, str);
    }

    public static void setUserPreferences(@Nullable UserPreferences userPreferences) {
        SKPAdLog.d(TAG, "setUserPreferences called!");
        SKPAdBenefitBase.getInstance().getCore().setUserPreferences(userPreferences);
    }

    public static void setUserProfile(@Nullable UserProfile userProfile) {
        SKPAdLog.d(TAG, "setUserProfile called!");
        SKPAdBenefitBase.getInstance().getCore().setUserProfile(userProfile);
    }

    public static void showLog(boolean enabled) {
        SKPAdLog.setEnabled(enabled);
    }

    public static void unregisterSessionChangedBroadcastReceiver(@NonNull BroadcastReceiver broadcastReceiver) {
        SessionEventBroadcastManager.unregisterSessionChangedBroadcastReceiver(broadcastReceiver);
    }

    public static void unregisterSessionReadyBroadcastReceiver(@NonNull BroadcastReceiver broadcastReceiver) {
        SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(broadcastReceiver);
    }

    @Deprecated
    public static void unregisterSessionReadyBroadcastReceiver(@NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver) {
        unregisterSessionReadyBroadcastReceiver(broadcastReceiver);
    }

    public SKPAdBenefitConfig getConfig() {
        return this.config;
    }

    @NonNull
    public SKPAdBenefitCore getCore() {
        // Reads the core field of SKPAdBenefitBase directly instead of its getCore, and depends on
        // SKPAdBenefitBase.init having run.
        return SKPAdBenefitBase.getInstance().core;
    }

    public FeedHandler getFeedHandler(String str) {
        // The string selects the feed component; the context comes from the dependency component.
        return this.provider.getFeedComponent(getContext(), str).feedHandler();
    }

    @NonNull
    public Launcher getLauncher() {
        return SKPAdBenefitBase.getInstance().getLauncher();
    }

    public SKPAdPop getSKPAdPop(String str) {
        // Throws an IllegalStateException when the pop module is not integrated.
        if (PopInteractor.isPopIntegrated()) {
            // Checks the pop module's presence rather than the popIntegrated field, so it can
            // succeed even when popIntegrated is false.
            return PopInteractor.getPopProvider().getPopComponent(getContext(), str).skpAdPop();
        }
        throw new IllegalStateException("Needed to integrate pop module");
    }

    @SuppressLint({"AndroidLogIssue"})
    public void showInquiryPage(Context context, @Nullable String str) {
        InquiryManager.showInquiryPage(context, str);
    }

    public void showProfileDialog(@NonNull Context context, @NonNull String str) {
        new ProfileFormViewManager(context, str).launchProfileForm();
    }
}
