/*
 * Preloads a feed unit's list items and CPS items, tells a listener when they are ready, and
 * exposes the cached ads and articles plus an intent that opens the feed screen. The two public
 * constructors look up the feed component in the injection provider map, let it inject this
 * object's fields, then fetch benefit settings and reset the loader manager. The @Inject
 * constructor only sets fields and relies on member injection for the loader manager and reward
 * use case. preload starts both fetches on the io scheduler; each result comes back on the main
 * thread, is stored, and calls notifyPreloadListener, which fires once the needed results are in
 * and then clears the listener so another preload can run.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.dagger.base.Injection;
import com.skplanet.dagger.base.qualifier.AppId;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.core.ad.AdError;
import com.skplanet.skpad.benefit.core.ad.AdRevenueType;
import com.skplanet.skpad.benefit.core.network.ApiException;
import com.skplanet.skpad.benefit.core.unit.UnitManager;
import com.skplanet.skpad.benefit.core.unit.model.BenefitSettings;
import com.skplanet.skpad.benefit.presentation.article.NativeArticle;
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider;
import com.skplanet.skpad.benefit.presentation.feed.domain.CpsListItemLoader;
import com.skplanet.skpad.benefit.presentation.feed.domain.FeedListItemLoader;
import com.skplanet.skpad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class FeedHandler {
    private static final String TAG = "FeedHandler";
    /**
     * Set only when the CPS fetch fails; cleared when a CPS preload starts and after the listener
     * is notified.
     */
    public AdError cpsError;
    public AdError feedError;
    public FeedItemLoaderManager feedItemLoaderManager;
    /**
     * Null means the CPS result has not arrived yet; a failed fetch stores an empty list so that
     * the completion check can still pass.
     */
    public List cpsItems;
    /**
     * Null means the feed result is still pending; like cpsItems it becomes an empty list on
     * failure.
     */
    public List feedItems;
    public FeedConfig feedConfig;
    /**
     * Non-null while a preload is in flight, which both marks a load request for isPreloadComplete
     * and makes a second preload call fail.
     */
    public FeedPreloadListener preloadListener;
    public PrivacyPolicyManager privacyPolicyManager;
    public UnitManager unitManager;
    public String unitId;
    public TotalRewardUseCase totalRewardUseCase;
    public String appId;

    /**
     * Throws IllegalStateException when nothing is registered under the provider-map key; unitId
     * is then read from the injected config rather than taken from unitId2.
     */
    public FeedHandler(@NonNull Context context, @NonNull String unitId2) {
        this.feedItems = null;
        this.cpsItems = null;
        FeedComponentProvider componentProvider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("SKPAdBenefit");
        if (componentProvider != null) {
            componentProvider.getFeedComponent(context, unitId2).inject(this);
            this.unitId = this.feedConfig.getUnitId();
            this.preloadListener = null;
            // loadBenefitSettings reads unitManager and unitId, so it has to come after injection
            // and the unitId assignment.
            loadBenefitSettings();
            this.feedItemLoaderManager.reset(this.feedConfig);
            return;
        }
        throw new IllegalStateException("SKPAdBenefit must be initialized first");
    }

    /**
     * Same flow as the constructor above, but the component is built from the given config and
     * unitId comes from feedConfig2 itself.
     */
    public FeedHandler(FeedConfig feedConfig2) {
        this.feedItems = null;
        this.cpsItems = null;
        FeedComponentProvider componentProvider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("SKPAdBenefit");
        if (componentProvider != null) {
            componentProvider.getFeedComponent(feedConfig2).inject(this);
            this.unitId = feedConfig2.getUnitId();
            this.preloadListener = null;
            loadBenefitSettings();
            this.feedItemLoaderManager.reset(feedConfig2);
            return;
        }
        throw new IllegalStateException("SKPAdBenefit must be initialized first");
    }

    /**
     * Sets only the four constructor values; feedItemLoaderManager and totalRewardUseCase stay
     * null until member injection, which must happen before preload or any cache query.
     */
    @Inject
    public FeedHandler(FeedConfig feedConfig2, UnitManager unitManager2, @AppId String appId2, PrivacyPolicyManager privacyPolicyManager2) {
        this.feedItems = null;
        this.cpsItems = null;
        this.unitId = feedConfig2.getUnitId();
        this.feedConfig = feedConfig2;
        this.unitManager = unitManager2;
        this.appId = appId2;
        this.privacyPolicyManager = privacyPolicyManager2;
    }

    /**
     * Checks run in order: missing unit id, privacy consent not granted, preload already running.
     * Each check reports through the given listener's onError and starts no fetch.
     */
    public void preload(@NonNull FeedPreloadListener listener) {
        if (this.unitId == null) {
            ApiException.ErrorType errorType = ApiException.ErrorType.INVALID_PARAMETERS;
            SKPAdLog.w(TAG, "Fail to preload:" + errorType);
            listener.onError(new AdError(errorType));
        } else if (!this.privacyPolicyManager.isConsentGranted()) {
            SKPAdLog.w(TAG, "Fail to preload:Privacy Policy is not accepted.");
            listener.onError(new AdError(new IllegalStateException("Failed to Load ads: Privacy Policy is not accepted.")));
        } else if (this.preloadListener != null) {
            SKPAdLog.w(TAG, "Fail to preload: Already preloading");
            listener.onError(new AdError(ApiException.ErrorType.WAITING_FOR_RESPONSE));
        } else {
            // The listener is stored before the fetches start because isPreloadComplete treats a
            // null listener as no load request.
            this.preloadListener = listener;
            preloadFeedItems();
            preloadCpsItems();
        }
    }

    public void startFeedActivity(Context context) {
        startFeedActivity(context, null);
    }

    /**
     * With a null unit id nothing is launched and nothing is reported to the caller.
     */
    public void startFeedActivity(Context context, @Nullable EntryPoint entryPoint) {
        String str = this.unitId;
        if (str != null) {
            launchFeedActivity(context, entryPoint);
        }
    }

    public final void loadBenefitSettings() {
        // Failures are logged under TAG; the subscription is not stored on this object.
        this.unitManager.fetchBenefitSettings(this.unitId).subscribe(new Consumer() {
            public void handleSettings(BenefitSettings s) {
            }

            @Override
            public void accept(Object benefitSettings) {
                handleSettings((BenefitSettings) benefitSettings);
            }
        }, new Consumer() {
            public void handleError(Throwable t) {
                SKPAdLog.e(FeedHandler.TAG, t);
            }

            @Override
            public void accept(Object throwable) {
                handleError((Throwable) throwable);
            }
        });
    }

    public int getAdsSize() {
        return collectAds().size();
    }

    /**
     * Feed-cache ads come first, then CPS-cache ads, and only items that are AdHolder instances
     * are taken. Each call rebuilds the list from the loaders' caches instead of reading feedItems
     * or cpsItems.
     */
    public final Collection collectAds() {
        FeedListItemLoader feedListItemLoader = this.feedItemLoaderManager.getFeedListItemLoader(this.feedConfig);
        CpsListItemLoader feedCpsListItemLoader = this.feedItemLoaderManager.getFeedCpsListItemLoader(this.feedConfig);
        ArrayList ads = new ArrayList<>();
        for (FeedListItem listItem : feedListItemLoader.loadCache()) {
            if (listItem instanceof FeedListItem.AdHolder) {
                ads.add(((FeedListItem.AdHolder) listItem).getAd());
            }
        }
        for (FeedListItem listItem2 : feedCpsListItemLoader.loadCache()) {
            if (listItem2 instanceof FeedListItem.AdHolder) {
                ads.add(((FeedListItem.AdHolder) listItem2).getAd());
            }
        }
        return ads;
    }

    /**
     * Same walk as collectAds but keeps only NativeAdHolder items, again feed cache before CPS
     * cache.
     */
    public final Collection collectNativeAds() {
        FeedListItemLoader feedListItemLoader = this.feedItemLoaderManager.getFeedListItemLoader(this.feedConfig);
        CpsListItemLoader feedCpsListItemLoader = this.feedItemLoaderManager.getFeedCpsListItemLoader(this.feedConfig);
        ArrayList<NativeAd> nativeAds = new ArrayList<>();
        for (FeedListItem listItem : feedListItemLoader.loadCache()) {
            if (listItem instanceof FeedListItem.NativeAdHolder) {
                nativeAds.add(((FeedListItem.NativeAdHolder) listItem).getNativeAd());
            }
        }
        for (FeedListItem listItem2 : feedCpsListItemLoader.loadCache()) {
            if (listItem2 instanceof FeedListItem.NativeAdHolder) {
                nativeAds.add(((FeedListItem.NativeAdHolder) listItem2).getNativeAd());
            }
        }
        return nativeAds;
    }

    @Nullable
    public NativeAd getFirstNativeAd() {
        Collection<NativeAd> nativeAds = collectNativeAds();
        if (nativeAds.size() == 0) {
            return null;
        }
        return nativeAds.iterator().next();
    }

    /**
     * Reads only the feed loader's cache; CPS items are never counted as articles.
     */
    public final Collection collectArticles() {
        FeedListItemLoader feedListItemLoader = this.feedItemLoaderManager.getFeedListItemLoader(this.feedConfig);
        ArrayList<NativeArticle> articles = new ArrayList<>();
        for (FeedListItem it : feedListItemLoader.loadCache()) {
            if (it instanceof FeedListItem.Article) {
                articles.add(((FeedListItem.Article) it).getNativeArticle());
            }
        }
        return articles;
    }

    public int getArticlesSize() {
        return collectArticles().size();
    }

    @Nullable
    public NativeArticle getFirstNativeArticle() {
        Collection<NativeArticle> articles = collectArticles();
        if (articles.size() == 0) {
            return null;
        }
        return articles.iterator().next();
    }

    /**
     * Each count rebuilds its collection from the caches, so this walks both caches more than
     * once.
     */
    public int getSize() {
        return getAdsSize() + getArticlesSize();
    }

    public int getTotalReward() {
        return this.totalRewardUseCase.invoke();
    }

    /**
     * With tab UI, an error counts only when both sides failed; for example, if the feed loaded
     * and CPS failed, the result is false and the listener gets onPreloaded. Without tab UI, only
     * feedError matters.
     */
    public final boolean hasLoadError() {
        boolean hasError = false;
        if (this.feedConfig.isTabUiEnabled()) {
            if (!(this.feedError == null || this.cpsError == null)) {
                hasError = true;
            }
            return hasError;
        }
        if (this.feedError != null) {
            hasError = true;
        }
        return hasError;
    }

    // Complete once the feed result has arrived and, with the tab UI, the CPS result too.
    public final boolean isPreloadComplete() {
        // Example: with tab UI on, the feed list stored and cpsItems still null, waitingForCps
        // stays true and the result is false; with tab UI off, cpsItems is ignored.
        boolean waitingForCps = true;
        boolean isLoadRequest = this.preloadListener != null && this.feedItems != null;
        if (this.cpsItems != null || !this.feedConfig.isTabUiEnabled()) {
            waitingForCps = false;
        }
        if (!isLoadRequest || waitingForCps) {
            return false;
        }
        return true;
    }

    /**
     * Clears both errors and the listener whatever the outcome, so the next preload starts fresh,
     * and any later result finds a null listener and notifies no one.
     */
    public final void notifyPreloadListener() {
        if (isPreloadComplete()) {
            boolean hasError = hasLoadError();
            FeedPreloadListener listener = this.preloadListener;
            if (hasError) {
                // hasError implies feedError is non-null in both branches of hasLoadError, so
                // onError never receives null here.
                listener.onError(this.feedError);
            } else {
                listener.onPreloaded();
            }
            this.feedError = null;
            this.cpsError = null;
            this.preloadListener = null;
        }
    }

    /**
     * Clearing feedItems and resetting the loader before fetching keeps an earlier result from
     * satisfying isPreloadComplete.
     */
    public final void preloadFeedItems() {
        this.feedError = null;
        this.feedItems = null;
        FeedListItemLoader feedListItemLoader = this.feedItemLoaderManager.getFeedListItemLoader(this.feedConfig);
        feedListItemLoader.reset();
        SKPAdLog.d(TAG, "[preloadFeed] feedListItemLoader.fetch");
        // The revenue-type argument is an array holding EXCPS when tab UI is on and null
        // otherwise; results are observed on the main thread, so all state fields change on one
        // thread.
        feedListItemLoader.fetch(true, this.feedConfig.isTabUiEnabled() ? new AdRevenueType[]{AdRevenueType.EXCPS} : null, this.feedConfig.isArticlesEnabled()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onFeedLoaded((List) items), error -> onFeedLoadFailed(error));
    }

    public final void onFeedLoaded(List items) {
        SKPAdLog.d(TAG, "preloadFeed() success!!");
        this.feedItems = items;
        notifyPreloadListener();
    }

    /**
     * Stores an empty list rather than null so the feed side counts as arrived and the listener
     * still fires, carrying this error.
     */
    public final void onFeedLoadFailed(Throwable error) {
        this.feedError = new AdError(error);
        this.feedItems = new ArrayList();
        notifyPreloadListener();
        SKPAdLog.w(TAG, "Fail to get Feed items:" + error);
    }

    /**
     * Without tab UI no CPS fetch runs and cpsItems is left as it is, which isPreloadComplete
     * ignores in that mode.
     */
    public final void preloadCpsItems() {
        if (!this.feedConfig.isTabUiEnabled()) {
            return;
        }
        this.cpsError = null;
        this.cpsItems = null;
        CpsListItemLoader feedCpsListItemLoader = this.feedItemLoaderManager.getFeedCpsListItemLoader(this.feedConfig);
        feedCpsListItemLoader.reset();
        feedCpsListItemLoader.fetch(true, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onCpsLoaded((List) items), error -> onCpsLoadFailed(error));
    }

    public final void onCpsLoaded(List items) {
        this.cpsItems = items;
        notifyPreloadListener();
    }

    /**
     * Like the feed failure path, this stores an empty list so completion is reached; on its own,
     * a CPS error only reaches the listener if the feed also failed.
     */
    public final void onCpsLoadFailed(Throwable error) {
        this.cpsError = new AdError(error);
        this.cpsItems = new ArrayList();
        notifyPreloadListener();
        SKPAdLog.w(TAG, "Fail to get CPS items:" + error);
    }

    public final void launchFeedActivity(Context context, EntryPoint entryPoint) {
        context.startActivity(getFeedIntent(context, this.feedConfig, entryPoint));
    }

    @NonNull
    public static Intent getFeedIntent(Context context, FeedConfig feedConfig2, @Nullable EntryPoint entryPoint) {
        Intent intent;
        Bundle bundle = new Bundle();
        if (feedConfig2.getUiType() == FeedConfig.UiType.Fullscreen) {
            intent = new Intent(context, FeedFullscreenActivity.class);
            bundle.putParcelable("com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_ENTRY_POINT", entryPoint);
            intent.putExtra("com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_FEED_CONFIG", feedConfig2);
            intent.putExtra("com.skplanet.skpad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_BUNDLE", bundle);
        } else {
            intent = new Intent(context, FeedBottomSheetActivity.class);
            bundle.putParcelable("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT", entryPoint);
            intent.putExtra("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG", feedConfig2);
            intent.putExtra("com.skplanet.skpad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE", bundle);
        }
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP clears any activities
        // above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * onError receives feedError when hasLoadError is true; otherwise onPreloaded is called, and
     * either way it is called once per successful preload call.
     */
    public interface FeedPreloadListener {
        void onError(AdError adError);

        void onPreloaded();
    }
}
