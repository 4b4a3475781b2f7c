/*
 * Hosts a two-page feed screen: an ad tab and a shopping (CPS) tab in a ViewPager under a
 * collapsing AppBarLayout, with header views, a notification area, an optional banner ad and an
 * opt-in floating button. Setup needs a FeedConfig, either given through init or restored from
 * saved state in onCreate. init injects dependencies, and both init and onViewCreated call
 * initViewModel and bindContent; each returns early until config, the injected factory and the
 * view all exist, so whichever call comes last completes the binding. Child tab fragments are
 * configured both when they attach and from init. A single scrollListener passes tab scroll deltas
 * on to header, overlay-banner and opt-in button handling, while lifecycle callbacks track stay
 * time, the first open and destroy events under a per-open session ID, and show or revoke privacy
 * consent.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.skplanet.dagger.base.Injection;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.presentation.SKPAdTheme;
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker;
import com.skplanet.skpad.benefit.presentation.feed.banner.FeedBannerAdEventListener;
import com.skplanet.skpad.benefit.presentation.feed.banner.FeedBannerAdView;
import com.skplanet.skpad.benefit.presentation.feed.config.FeedBannerConfig;
import com.skplanet.skpad.benefit.presentation.feed.di.FeedComponentProvider;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.skplanet.skpad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.skplanet.skpad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.skplanet.skpad.benefit.presentation.feed.tab.FeedTabAdFragment;
import com.skplanet.skpad.benefit.presentation.feed.tab.FeedTabCpsFragment;
import com.skplanet.skpad.benefit.presentation.feed.tab.FeedTabFragment;
import com.skplanet.skpad.benefit.presentation.feed.tab.FeedViewPager;
import com.skplanet.skpad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;
import com.skplanet.skpad.benefit.privacy.PrivacyPolicyManager;
import com.skplanet.skpad.benefit.profile.util.SKPAdUserProfileUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

/**
 * {@link FeedFragment} 는 피드탭 화면 입니다.
 *
 * <pre>
 * &#064;Override
 * public void onCreate(Bundle savedInstanceState) {
 *     super.onCreate(savedInstanceState);
 *
 *     FeedFragment feedFragment = new FeedFragment();
 *     feedFragment.init(feedConfig);
 *
 *     getSupportFragmentManager().beginTransaction()
 *         .add(R.id.container, feedFragment)
 *         .commitAllowingStateLoss();
 * }
 * </pre>
 */
public class FeedFragment extends Fragment implements NativeAdView.OnNativeAdEventListener {

    /**
     * Log tag used when a configured tab color resource cannot be found.
     */
    public static final String TAG = "FeedFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the config and onCreate reads it back.
     */
    private static final String KEY_FEED_CONFIG = "com.skplanet.skpad.benefit.presentation.feed.KEY_FEED_CONFIG";
    /**
     * Bundle key for the entry point; it is only written when a config is also being saved.
     */
    private static final String KEY_ENTRY_POINT = "com.skplanet.skpad.benefit.presentation.feed.KEY_ENTRY_POINT";
    /**
     * Called by notifyFeedInit after every init call and every refreshTabs; the flag is the
     * current shouldShowProfileHeader result.
     */
    public interface FeedEventListener {
        void onFeedInit(boolean isDisplayCollapsingHeaders);
    }

    /**
     * Receives the scroll deltas reported by the tab fragments; the opt-in button and the overlay
     * banner logic only use dx.
     */
    public interface FeedScrollListener {
        void onScroll(int dx, int dy);
    }

    /**
     * Filled by injectComponent. While it is null, initViewModel, bindContent, initAdTab and
     * initCpsTab all return without doing anything.
     */
    @Inject
    public FeedViewModelFactory viewModelFactory;
    /**
     * Filled by injectComponent. trackFirstOpen, trackFeedDestroy and trackTabClick check it for
     * null, while the FAB and push tracking methods use it directly and so rely on injection
     * having already run.
     */
    @Inject
    public FeedEventTracker eventTracker;
    /**
     * When this command reports itself enabled, setupOptInButton keeps the button hidden.
     */
    @Inject
    public OptInAndShowCommand optInAndShowCommand;
    /**
     * Consulted in onStart to show the consent UI and in onStop to revoke consent that was not
     * granted.
     */
    @Inject
    public PrivacyPolicyManager privacyPolicyManager;
    public String unitId;
    public String appId;
    /**
     * Milliseconds spent resumed, summed across every pause; for example, a resume at 10,000
     * followed by a pause at 13,500 adds 3,500. It is never reset and is reported by
     * trackFeedDestroy.
     */
    public long stayDuration = 0;
    /**
     * Wall-clock time of the last onResume; onPause subtracts it to extend stayDuration.
     */
    public long resumeTime;
    @Nullable
    public FeedEventListener feedEventListener = null;
    /**
     * Generated once by trackFirstOpen and attached to later events. Tabs initialised before the
     * first onResume receive null here.
     */
    @Nullable
    public String sessionId = null;
    @NonNull
    public final FeedScrollListener scrollListener = (dx, dy) -> {
        FeedScrollListener headerScrollListener = getHeaderScrollListener();
        if (headerScrollListener != null) {
            headerScrollListener.onScroll(dx, dy);
        }

        FeedScrollListener overlayScrollListener = getOverlayScrollListener();
        if (overlayScrollListener != null) {
            overlayScrollListener.onScroll(dx, dy);
        }

        OptInAndShowPopButton optInButton = getOptInButton();
        if (optInButton != null) {
            optInButton.onScroll(dx);
        }
    };
    /**
     * Activity-scoped; a non-null value also makes init skip injection and binding on later calls.
     */
    @Nullable
    public FeedViewModel viewModel;
    /**
     * Keeps FIRST_OPEN tracking and session ID creation to a single run per fragment instance.
     */
    public boolean firstOpenTracked = false;
    @Nullable
    public FeedScrollListener headerScrollListener = null;
    @Nullable
    public FeedScrollListener overlayScrollListener = null;
    /**
     * Captured in onAttachFragment when the pager adapter's ad page attaches.
     */
    @Nullable
    public FeedTabFragment adTabFragment;
    @Nullable
    public FeedTabFragment cpsTabFragment;
    /**
     * Built from the config in buildHeaders; null when the config supplies no header adapter.
     */
    @Nullable
    public FeedHeaderViewAdapter headerViewAdapter;
    /**
     * Stamped when the overlay slide-in animation ends; hideHeaderBanner refuses to hide the
     * overlay until 2000 ms after this time and does nothing while it is null.
     */
    @Nullable
    public Long bannerShownTime = null;
    /**
     * Source the feed was opened from; read by trackFirstOpen and saved with the config.
     */
    @Nullable
    public EntryPoint entryPoint;

    // region :: Views

    @Nullable
    public View rootView;
    /**
     * Created by headerViewAdapter and rebound whenever the total reward changes.
     */
    @Nullable
    public View headerView;
    /**
     * Its minimum height is set by setFeedHeaderAnimationSettings and serves as the lower bound
     * for the notification layout's top margin.
     */
    @Nullable
    public View paddingView;
    @Nullable
    public ViewPager viewPager;
    @Nullable
    public FeedBannerAdView bannerAdView;
    @Nullable
    public TabLayout tabLayout;
    @Nullable
    public AppBarLayout appBarLayout;
    @Nullable
    public ViewGroup firstHeaderLayout;
    @Nullable
    public ViewGroup secondHeaderLayout;
    @Nullable
    public ViewGroup notificationLayout;
    /**
     * Shown or hidden by setupOptInButton, hidden on opt-in success, and told about horizontal
     * scroll deltas by scrollListener.
     */
    @Nullable
    public OptInAndShowPopButton optInButton;

    // endregion

    // region :: View Binding

    @Nullable
    public FeedConfig config;
    /**
     * Guards attachOffsetListener so it registers only once per view; it is cleared in
     * onDestroyView so the next view's AppBarLayout gets its own registration.
     */
    @Nullable
    public AppBarLayout.OnOffsetChangedListener offsetListener = null;

    // endregion

    // region :: Fragment Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reading the saved values before super.onCreate means config is already set if restored
        // child tab fragments attach during the superclass call.
        if (savedInstanceState != null) {
            config = (FeedConfig) savedInstanceState.getSerializable(KEY_FEED_CONFIG);
            entryPoint = (EntryPoint) savedInstanceState.getParcelable(KEY_ENTRY_POINT);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.skpad_fragment_feed, container, false);
        viewPager = rootView.findViewById(R.id.feedViewPager);
        tabLayout = rootView.findViewById(R.id.feedTabLayout);
        appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);
        paddingView = rootView.findViewById(R.id.paddingView);
        firstHeaderLayout = rootView.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = rootView.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = rootView.findViewById(R.id.feedNotificationLayout);
        optInButton = rootView.findViewById(R.id.optInAndShowPopButton);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViewModel must run first because bindContent reads the view model to pick the start
        // page and any cached banner config; when init ran before the view existed, this call
        // completes the work its own calls skipped.
        initViewModel();
        bindContent();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Tab fragments created by the pager adapter, or restored by the framework, are captured
        // here; their init is skipped until injection has set viewModelFactory, and init's
        // initTabs covers that later case.
        if (childFragment instanceof FeedTabAdFragment) {
            adTabFragment = (FeedTabFragment)childFragment;
            initAdTab(config);
        } else if (childFragment instanceof FeedTabCpsFragment) {
            cpsTabFragment = (FeedTabCpsFragment)childFragment;
            initCpsTab(config);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Math.max keeps the added amount at zero or more if the clock moves backwards between
        // resume and pause.
        stayDuration += Math.max(System.currentTimeMillis() - resumeTime, 0);
        if (bannerAdView != null) {
            bannerAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // Runs on every resume, but only the first call after injection records FIRST_OPEN and
        // creates the session ID.
        trackFirstOpen();
        if (bannerAdView != null) {
            bannerAdView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Consent that has not been granted is revoked whenever the fragment stops, and offered
        // again in onStart.
        revokeConsentIfNeeded();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early until the view model exists, so consent is only requested once the
        // fragment is fully bound.
        showConsentIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reports the cumulative stayDuration on every view destruction, using the current session
        // ID.
        trackFeedDestroy();

        if (headerViewAdapter != null) {
            headerViewAdapter.onDestroyView();
        }
        // Clearing the reference lets attachOffsetListener register on the AppBarLayout of the
        // next view.
        offsetListener = null;
        if (bannerAdView != null) {
            bannerAdView.onDestroy();
            // Nulling the banner lets loadBanner, which returns while a banner exists, load again
            // for a new view.
            bannerAdView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bannerAdView != null) {
            bannerAdView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved without a config; entryPoint may be null, which putParcelable stores as
        // a null value.
        if (config != null) {
            outState.putSerializable(KEY_FEED_CONFIG, config);
            outState.putParcelable(KEY_ENTRY_POINT, entryPoint);
        }
    }

    // endregion

    // region :: Public Methods

    @Nullable
    public String getSessionId() {
        // Null until the first trackFirstOpen run after injection.
        return sessionId;
    }

    // region :: Init Methods

    /**
     * 기본 설정값으로 피드탭 화면을 초기화합니다.
     *
     * @param unitId 설정에 등록한 피드탭에 해당되는 광고 그룹 ID
     */
    public void init(@NonNull Context context, @NonNull String unitId) {
        // Looks the unit's FeedConfig up in the SKPAdBenefitBase singleton's configuration and
        // then follows the regular config path.
        FeedConfig profileConfig = SKPAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, FeedConfig.class);
        init(profileConfig);
    }

    /**
     * 사용자가 설정한 값으로 피드탭 화면을 초기화합니다.
     *
     * @param config 피드탭 화면에 대한 설정값
     */
    public void init(@NonNull FeedConfig config) {
        // Passing nulls also clears any listener or entry point set earlier.
        init(config, null, null);
    }

    /**
     * 사용자가 설정한 값으로 피드탭 화면을 초기화합니다.
     *
     * @param config  피드탭 화면에 대한 설정값
     * @param entryPoint 피드탭으로 진입한 경로
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void init(@NonNull FeedConfig config, @Nullable FeedEventListener listener, @Nullable EntryPoint entryPoint) {
        // These fields are replaced on every call, even when the guarded setup below is skipped.
        this.config = config;
        this.feedEventListener = listener;
        this.entryPoint = entryPoint;

        // viewModel stays null until a view exists, so repeated init calls before onViewCreated
        // repeat injection and entry-point tracking; once it is set, only the listener
        // notification below runs.
        if (viewModel == null) {
            injectComponent(config);
            trackEntryPoint(entryPoint);
            initViewModel();
            bindContent();
            initTabs(config);
        }
        // Fires on every call, including those that skipped setup.
        notifyFeedInit();
    }

    /**
     * Only stores the value; it is read later by trackFirstOpen if first open has not yet been
     * tracked, and saved with the config.
     */
    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    // endregion

    // region :: Initialize Methods

    public final void initViewModel() {
        final FragmentActivity activity = getActivity();
        // Requires an attached activity, a config, the injected factory and a created view; any
        // missing piece makes this a no-op, to be retried from init or onViewCreated.
        if (activity == null || config == null || viewModelFactory == null || getView() == null) {
            return;
        }

        // Keyed on the activity, so the model outlives this fragment's view and is shared with any
        // other activity-scoped request for FeedViewModel.
        viewModel = new ViewModelProvider(activity, viewModelFactory).get(FeedViewModel.class);
        // Observers use the view lifecycle owner, so they stop with the view and are registered
        // again from onViewCreated for each new view.
        viewModel.getTotalReward().observe(getViewLifecycleOwner(), totalReward -> onTotalRewardChanged(totalReward));
        observeBannerConfig();
        observeBaseReward();
        observeOptInPopSuccess();
        // Any resulting reward arrives through the base reward observer and ends in
        // showBaseRewardNotification.
        viewModel.requestBaseRewardIfAvailable();
    }

    /**
     * These observe helpers assume viewModel is non-null and are only called from initViewModel
     * after it is assigned.
     */
    private void observeBaseReward() {
        viewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), reward -> showBaseRewardNotification(reward));
    }

    private void observeOptInPopSuccess() {
        viewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(), this::onOptInSuccess);
    }

    private void observeBannerConfig() {
        viewModel.getBannerConfig().observe(getViewLifecycleOwner(), this::onBannerConfigChanged);
    }

    /**
     * Rebinds the header with the new total; nothing happens when the config supplied no header
     * adapter.
     */
    public final void onTotalRewardChanged(Integer totalReward) {
        if (headerViewAdapter != null) {
            headerViewAdapter.onBindView(headerView, totalReward);
        }
    }

    /**
     * 즉시 사용할 수 있는 데이터를 화면에 반영합니다.
     */
    public final void bindContent() {
        // Same readiness checks as initViewModel, with isAdded in place of the activity check; the
        // view model itself may still be null here.
        if (!isAdded() || config == null || viewModelFactory == null || getView() == null) {
            return;
        }

        // Tabs must be added by setupTabs before setupViewPager selects one through
        // tabLayout.getTabAt.
        buildHeaders(config);
        setupTabs(config);
        setupViewPager();
        attachOffsetListener();
        setupOptInButton(config);

        // If the banner config was already emitted before binding, the banner loads now; otherwise
        // the bannerConfig observer loads it when it arrives.
        if (viewModel != null && viewModel.getBannerConfig().getValue() != null) {
            loadBanner(config, viewModel.getBannerConfig().getValue());
        }

        // The tab strip is only made visible here when tab UI is enabled; otherwise its visibility
        // is left as inflated.
        if (config.isTabUiEnabled()) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void injectComponent(@NonNull FeedConfig config) {
        // The provider is registered under "SKPAdBenefit". If it is absent, an
        // IllegalStateException is thrown.
        final FeedComponentProvider feedComponentProvider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap()
                .get("SKPAdBenefit");

        if (feedComponentProvider != null) {
            feedComponentProvider.getFeedComponent(config).inject(this);
        } else {
            throw new IllegalStateException("SKPAdBenefit must be initialized first");
        }
    }

    /**
     * Only the PUSH and PUSH_SERVICE_NOTI names produce a tracking event; any other name, or a
     * null entry point, is ignored.
     */
    public final void trackEntryPoint(@Nullable EntryPoint entryPoint) {
        if (entryPoint != null) {
            if (EntryPoint.Type.PUSH.toString().equals(entryPoint.getName())) {
                trackPushClick();
            } else if (EntryPoint.Type.PUSH_SERVICE_NOTI.toString().equals(entryPoint.getName())) {
                trackPushServiceClick();
            }
        }
    }

    public final void setupOptInButton(FeedConfig config) {
        // The handler comes from the config; the button stays hidden when there is no handler, no
        // injected command, or the command reports itself enabled.
        final OptInAndShowPopButtonHandler handler = config.buildOptInAndShowPopButtonHandler();

        if (handler == null || optInAndShowCommand == null || optInAndShowCommand.isEnabled()) {
            optInButton.hide();
            return;
        }

        // The handler is initialised with the unit ID and command before its text and click
        // behaviour are used; FAB_SHOW is tracked each time this path shows the button.
        handler.init(config.getUnitId(), optInAndShowCommand);
        optInButton.setText(handler.getOptInAndShowPopButtonText(requireContext()));
        optInButton.setOnClickListener(v -> onOptInButtonClicked(handler, v));
        optInButton.show();
        trackFabShow();
    }

    /**
     * Delegates the click to the handler, then records a FAB click under the current session ID.
     */
    public final void onOptInButtonClicked(OptInAndShowPopButtonHandler handler, View view) {
        handler.onOptInAndShowPopButtonClick(view);
        trackFabClick();
    }

    public final void initTabs(FeedConfig config) {
        // Either tab may still be null here if its fragment has not attached; onAttachFragment
        // then initialises it when it does.
        initAdTab(config);
        initCpsTab(config);
    }

    private void initAdTab(FeedConfig config) {
        // Wires the ad tab to this fragment's combined scroll listener, its native ad events and
        // the current session ID.
        if (adTabFragment != null && viewModelFactory != null) {
            adTabFragment.init(config, scrollListener, viewModelFactory);
            adTabFragment.setOnNativeAdEventListener(this);
            adTabFragment.setSessionId(sessionId);
        }
    }

    public final void initCpsTab(FeedConfig config) {
        if (cpsTabFragment != null && viewModelFactory != null) {
            // The CPS tab is only initialised with the config when tab UI is enabled, but it
            // always receives the ad event listener and session ID.
            if (config.isTabUiEnabled()) {
                cpsTabFragment.init(config, scrollListener, viewModelFactory);
            }
            cpsTabFragment.setOnNativeAdEventListener(this);
            cpsTabFragment.setSessionId(sessionId);
        }
    }

    private void setupViewPager() {
        viewPager.setAdapter(createTabAdapter());
        // A limit of 3 exceeds the two pages, so both tab fragments stay alive once created.
        viewPager.setOffscreenPageLimit(3);
        // Together with the tab listener two lines below, this keeps the pager and the tab strip
        // in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        ((FeedViewPager)viewPager).setNestedScrollingEnabled(true);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Selects the tab matching the pager's current page, for example tab 0 on a fresh pager.
        tabLayout.selectTab(tabLayout.getTabAt(viewPager.getCurrentItem()));

        // Opens on the shopping page (index 1) when the feed has no items but CPS ads exist.
        if (viewModel != null && !viewModel.hasFeedItems() && viewModel.hasCpsAds()) {
            viewPager.setCurrentItem(1);
        }

        // Added after the jump above, so that programmatic page change is not tracked as a tab
        // click, while the earlier tab listener still moves the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override public void onPageSelected(int position) {
                trackTabClick(position);
                // Requests layout so the pager is measured again for the newly selected page.
                viewPager.requestLayout();
            }
            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @NonNull
    public final FragmentPagerAdapter createTabAdapter() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // other is held at STARTED.
        return new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                // Any position other than 1 gives the ad tab; with a count of 2 that means
                // position 0.
                if (position != 1) {
                    fragment = new FeedTabAdFragment();
                } else {
                    fragment = new FeedTabCpsFragment();
                }

                // Each page gets a container tag with its position appended, ending in
                // VIEW_PAGER_TAG0 for the ad page and VIEW_PAGER_TAG1 for the shopping page.
                Bundle args = new Bundle();
                args.putString("com.skplanet.skpad.benefit.presentation.feed.tab.CONTAINER_TAG",
                        "com.skplanet.resource.bottomsheet.dialogfragment.SKPAdBottomSheetBehavior.VIEW_PAGER_TAG" + position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    /**
     * Returns if a listener is already registered, so repeated binding on the same view does not
     * stack offset callbacks.
     */
    private void attachOffsetListener() {
        if (offsetListener != null) {
            return;
        }

        offsetListener = this::onAppBarOffsetChanged;
        appBarLayout.addOnOffsetChangedListener(offsetListener);
    }

    public final void setupTabs(FeedConfig config) {
        final Context context = getContext();
        // Without a context no colors or strings can be resolved, so the tabs are left
        // unconfigured.
        if (context == null) return;
        // Starts from the theme primary color; a configured resource replaces it, and a missing
        // resource is logged while the default is kept.
        @ColorInt int selectedColor = new SKPAdTheme().getSKPAdColorPrimary(context);
        if (config.getTabSelectedColor() != null) {
            try {
                selectedColor = ContextCompat.getColor(context, config.getTabSelectedColor());
            } catch (Resources.NotFoundException e) {
                SKPAdLog.d(TAG, e);
            }
        }
        @ColorInt int defaultColor = ContextCompat.getColor(context, R.color.skpad_text_description);
        if (config.getTabDefaultColor() != null) {
            try {
                defaultColor = ContextCompat.getColor(context, config.getTabDefaultColor());
            } catch (Resources.NotFoundException e) {
                SKPAdLog.d(TAG, e);
            }
        }

        // ColorStateList uses the first matching state, so the selected entry must come before the
        // not-selected one.
        final int[][] states = new int[][] { new int[] {android.R.attr.state_selected}, new int[] {-android.R.attr.state_selected} };
        final int[] colors = new int[] {selectedColor, defaultColor};
        final ColorStateList colorStateList = new ColorStateList(states, colors);

        tabLayout.setSelectedTabIndicatorColor(selectedColor);
        tabLayout.setTabTextColors(colorStateList);
        tabLayout.setTabIconTint(colorStateList);
        // Uses the configured background resource if there is one, otherwise the base background
        // color.
        final int backgroundResId = config.getTabBackgroundResId() != null ? config.getTabBackgroundResId() : R.color.skpad_background_base;
        tabLayout.setBackgroundResource(backgroundResId);

        // A null array falls back to both default strings; an array shorter than two also uses
        // both defaults, and entries beyond the second are ignored.
        String[] tabTextArray = config.getTabTextArray();
        final TabLayout.Tab firstTab = tabLayout.newTab();
        final TabLayout.Tab secondTab = tabLayout.newTab();
        if (tabTextArray == null) {
            tabTextArray
                    = new String[]{getResources().getString(R.string.skpad_feed_tab_ad), getResources().getString(R.string.skpad_feed_tab_shopping)};
        }

        if (tabTextArray.length >= 2) {
            firstTab.setText(tabTextArray[0]);
            secondTab.setText(tabTextArray[1]);
        } else {
            firstTab.setText(R.string.skpad_feed_tab_ad);
            secondTab.setText(R.string.skpad_feed_tab_shopping);
        }

        setTabIcon(firstTab, R.drawable.skpad_ic_feed_tab_icon_ads);
        setTabIcon(secondTab, R.drawable.skpad_ic_feed_tab_icon_shopping);

        // Appends two new tabs on each call; bindContent runs this once per inflated view.
        tabLayout.addTab(firstTab);
        tabLayout.addTab(secondTab);
    }

    public final void setTabIcon(TabLayout.Tab tab, int resId) {
        // SRC_IN tinting makes the tint list from setTabIconTint replace the icon's colors while
        // keeping its alpha shape, so icons follow the selected and default colors.
        Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), resId));
        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
        tab.setIcon(wrappedDrawable);
    }

    public final void buildHeaders(FeedConfig config) {
        // The header is first bound with a total of 0; the real value arrives through
        // onTotalRewardChanged.
        headerViewAdapter = config.buildHeaderViewAdapter();
        if (headerViewAdapter != null) {
            headerView = headerViewAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerViewAdapter.onBindView(headerView, 0);
            firstHeaderLayout.addView(headerView);
        }

        // The profile header goes into the second layout; its callback hides that layout and
        // refreshes the tabs.
        if (shouldShowProfileHeader()) {
            final ProfileFeedHeaderViewAdapter profileHeaderViewAdapter
                = new ProfileFeedHeaderViewAdapter(config.getUnitId(), this::hideSecondHeader);
            final View profileHeaderView = profileHeaderViewAdapter.onCreateView(getContext(), secondHeaderLayout);
            profileHeaderViewAdapter.onBindView(profileHeaderView, 0);
            secondHeaderLayout.addView(profileHeaderView);
        }
    }

    public final boolean shouldShowProfileHeader() {
        // True only when the user profile needs more information, a config exists and the config
        // enables the profile banner.
        return new SKPAdUserProfileUtil().needMoreInformation()
            && config != null
            && config.isProfileBannerEnabled();
    }

    /**
     * After the second header is hidden, the tabs are refreshed and the feed listener is notified
     * again with the new profile-header state.
     */
    private void hideSecondHeader() {
        secondHeaderLayout.setVisibility(View.GONE);
        refreshTabs();
    }

    // endregion

    // region :: Methods for Consent

    private void showConsentIfNeeded() {
        // Skipped until the view model exists or when consent is already granted; the result is
        // handled asynchronously by onConsentResult.
        if (getContext() == null || viewModel == null || privacyPolicyManager == null
            || privacyPolicyManager.isConsentGranted()) {
            return;
        }

        privacyPolicyManager.showConsentUI(getContext(), this::onConsentResult);
    }

    /**
     * Tabs are reloaded only when the consent outcome allows ad requests; otherwise nothing
     * changes.
     */
    private void onConsentResult(boolean canRequestAds) {
        if (canRequestAds) {
            refreshTabs();
        }
    }

    private void refreshTabs() {
        // Only tabs currently added are refreshed; the CPS tab also needs tab UI enabled, matching
        // the condition used in initCpsTab.
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.refresh();
        }
        if (cpsTabFragment != null && cpsTabFragment.isAdded() && config.isTabUiEnabled()) {
            cpsTabFragment.refresh();
        }
        notifyFeedInit();
    }

    private void revokeConsentIfNeeded() {
        // Runs on every stop while consent is not granted.
        if (privacyPolicyManager != null && !privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.revokeConsent();
        }
    }

    // endregion

    // region :: Tracking Methods

    public final void trackFirstOpen() {
        // Needs injection first; because it is retried on each resume, the event is sent on the
        // first resume after injection.
        if (eventTracker == null || firstOpenTracked) {
            return;
        }

        // Absent values are sent as empty strings so all three keys are always present; with no
        // entry point, all three are empty.
        Map<String, Object> paramsMap = new HashMap<>();
        if (entryPoint == null) {
            paramsMap.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), "");
        } else {
            paramsMap.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT.toString(), entryPoint.getName());
        }

        if (entryPoint != null && entryPoint.getUnitId() != null) {
            paramsMap.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), entryPoint.getUnitId());
        } else {
            paramsMap.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), "");
        }

        if (entryPoint != null && entryPoint.getSessionId() != null) {
            paramsMap.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), entryPoint.getSessionId().toString());
        } else {
            paramsMap.put(FeedEventTracker.EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), "");
        }

        // A new random session ID is created right before the event, and the same ID then
        // accompanies all later events from this fragment.
        sessionId = generateSessionId();
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CREATE, FeedEventTracker.EventName.FIRST_OPEN, paramsMap, sessionId);
        firstOpenTracked = true;
    }

    private void trackFeedDestroy() {
        if (eventTracker == null) {
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        // Sends the cumulative resumed time in milliseconds, including any time added since the
        // previous destroy event.
        paramsMap.put(FeedEventTracker.EventAttributeKey.DURATION.toString(), stayDuration);

        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_DESTROY, FeedEventTracker.EventName.STAY_DURATION, paramsMap, sessionId);
    }

    private void trackTabClick(int position) {
        if (eventTracker == null) {
            return;
        }

        // Position 0 is tracked as TAB_AD and any other position as TAB_SHOPPING.
        FeedEventTracker.EventName name = position == 0 ? FeedEventTracker.EventName.TAB_AD
            : FeedEventTracker.EventName.TAB_SHOPPING;

        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, name, sessionId);
    }

    public final void trackFabClick() {
        // Only reached after setupOptInButton found a non-null injected command, so injection has
        // run and eventTracker is set.
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.FAB, sessionId);
    }

    public final void trackFabShow() {
        eventTracker.trackEvent(FeedEventTracker.EventType.FEED_SHOW, FeedEventTracker.EventName.FAB, sessionId);
    }

    public final void trackPushClick() {
        // Called from trackEntryPoint right after injectComponent, before any session ID exists,
        // so none is sent.
        eventTracker.trackEvent(FeedEventTracker.EventType.PUSH_CLICK, FeedEventTracker.EventName.FEED_ENTRY);
    }

    public final void trackPushServiceClick() {
        eventTracker.trackEvent(FeedEventTracker.EventType.PUSH_SERVICE_NOTI_CLICK, FeedEventTracker.EventName.FEED_ENTRY);
    }

    // endregion

    // endregion

    // region :: Animation Methods

    private void slideOutBottomToTop(final View view) {
        // Slides the view out over 1500 ms and leaves it GONE; nothing happens once the fragment
        // or its view is gone.
        if (!isAdded() || getView() == null) {
            return;
        }

        Animation slideOutAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.skpad_slide_out_from_bottom_to_top);
        slideOutAnim.setDuration(1500);
        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        };
        slideOutAnim.setAnimationListener(animationListener);
        view.startAnimation(slideOutAnim);
    }

    /**
     * The view is set INVISIBLE before starting, so it keeps its space but is hidden until the
     * animation start makes it visible; the end of the animation stamps bannerShownTime.
     */
    public final void slideInBottomToTop(final View view) {
        final Context context = getContext();
        if (!isAdded() || context == null) {
            return;
        }

        Animation slideInAnim = AnimationUtils.loadAnimation(context, R.anim.skpad_slide_in_from_bottom_to_top);
        slideInAnim.setDuration(1500);
        slideInAnim.setInterpolator(new AccelerateInterpolator());
        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                bannerShownTime = System.currentTimeMillis();
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        };
        slideInAnim.setAnimationListener(animationListener);
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(slideInAnim);
    }

    public final void slideInTopToBottom(final View view) {
        // Slides the view in over 1500 ms, keeps it for 3500 ms, then slides it out for another
        // 1500 ms, about 6500 ms in all.
        if (!isAdded() || getView() == null) {
            return;
        }

        Animation slideInAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.skpad_slide_in_from_top_to_bottom);
        slideInAnim.setDuration(1500);
        final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                // The delayed slide-out rechecks isAdded and the view, so it does nothing if the
                // fragment has gone by then.
                new Handler().postDelayed(() -> slideOutBottomToTop(view), 3500);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        };
        slideInAnim.setAnimationListener(animationListener);
        view.startAnimation(slideInAnim);
    }

    private void hideHeaderBanner(final View view) {
        final Context context = getContext();
        // Does nothing while any animation is attached to the view or before the first slide-in
        // has finished.
        if (!isAdded() || context == null || view.getAnimation() != null || bannerShownTime == null) {
            return;
        }

        // Allows hiding only 2000 ms after the slide-in ended: shown at 10,000, a scroll at 11,500
        // is ignored, while one at 12,000 starts the slide-out.
        if (bannerShownTime + 2000 <= System.currentTimeMillis()) {
            Animation slideOutAnim = AnimationUtils.loadAnimation(context, R.anim.skpad_slide_out_from_top_to_bottom);
            slideOutAnim.setDuration(1500);
            final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                }

                @Override public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
            };
            slideOutAnim.setAnimationListener(animationListener);
            view.startAnimation(slideOutAnim);
        }
    }

    // endregion

    // region :: Feed Events

    private void notifyFeedInit() {
        // Reports whether the profile header should show, so the host can set up collapsing
        // headers to match.
        if (feedEventListener != null) {
            feedEventListener.onFeedInit(shouldShowProfileHeader());
        }
    }

    @Override
    public void onRewardRequested(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
        // Fragment 에서 이벤트를 처리하지 않음.
    }

    @Override
    public void onImpressed(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
        // Fragment 에서 이벤트를 처리하지 않음.
    }

    @Override
    public void onClicked(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
        // Fragment 에서 이벤트를 처리하지 않음.
    }

    @Override
    public void onRewarded(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {
        // Fragment 에서 이벤트를 처리하지 않음.
    }

    @Override
    public void onParticipated(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
        // Fragment 에서 이벤트를 처리하지 않음.
    }

    // endregion

    // region :: Banner Ad

    private void adjustNotificationMargin() {
        // Raises the top margin to at least the padding view's minimum height: a minimum of 120
        // with a margin of 40 gives 120, while a margin of 200 stays 200.
        int offsetMinHeight = paddingView.getMinimumHeight();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) notificationLayout.getLayoutParams();
        params.topMargin = Math.max(offsetMinHeight, params.topMargin);
        notificationLayout.setLayoutParams(params);
    }

    /**
     * Each emission adds a new notification view; a positive reward slides in and later out, while
     * zero or less is animated straight out and ends GONE.
     */
    private void showBaseRewardNotification(Integer baseReward) {
        adjustNotificationMargin();
        View rewardNotificationView
            = config.buildFeedFeedbackHandler().getBaseRewardNotificationView(requireActivity(), baseReward);
        notificationLayout.addView(rewardNotificationView);
        if (baseReward > 0) {
            slideInTopToBottom(rewardNotificationView);
        } else {
            slideOutBottomToTop(rewardNotificationView);
        }
    }

    public final void onBannerConfigChanged(@NonNull FeedBannerConfig bannerConfig) {
        // Config changes arriving before a config is set are dropped; bindContent loads any cached
        // value later.
        if (config != null) {
            loadBanner(config, bannerConfig);
        }
    }

    /**
     * Returns while a banner exists, so at most one banner loads per view; placement NONE, no view
     * or no banner unit ID also give nothing.
     */
    public final void loadBanner(@NonNull FeedConfig config, @NonNull FeedBannerConfig bannerConfig) {
        if (bannerAdView != null) {
            return;
        }

        final View rootView = getView();
        final String unitId = config.getBannerUnitId();

        if (bannerConfig.getPlacement() == FeedBannerConfig.Placement.NONE
            || rootView == null || unitId == null
        ) {
            return;
        }

        // Only HEADER and OVERLAY are handled; any other placement loads nothing.
        switch (bannerConfig.getPlacement()) {
            case HEADER:
                loadHeaderBanner(unitId, rootView);
                break;
            case OVERLAY:
                loadOverlayBanner(unitId, rootView);
                break;
        }
    }

    /**
     * On load, the header banner is shown and the app bar is expanded with animation so it can be
     * seen; on failure it is set GONE. The isAdded checks drop callbacks that arrive after detach.
     */
    public final void loadHeaderBanner(@NonNull String unitId, @NonNull View rootView) {
        bannerAdView = rootView.findViewById(R.id.bannerViewHeader);
        final FeedBannerAdEventListener bannerEventManager = new FeedBannerAdEventListener() {
            @Override public void onAdLoaded() {
                if (!isAdded()) return;
                View headerBannerView = getBannerAdView();
                if (headerBannerView != null) {
                    headerBannerView.setVisibility(View.VISIBLE);
                    ((AppBarLayout) rootView.findViewById(R.id.feedAppBarLayout)).setExpanded(true, true);
                }
            }

            @Override public void onImpressed() {
                // Nothing to do
            }

            @Override public void onClicked() {
                // Nothing to do
            }

            @Override public void onAdLoadFailed(@NonNull Throwable throwable) {
                if (!isAdded()) return;
                View headerBannerView = getBannerAdView();
                if (headerBannerView != null) {
                    headerBannerView.setVisibility(View.GONE);
                }
            }
        };

        bannerAdView.load(unitId, bannerEventManager);
    }

    public final void loadOverlayBanner(@NonNull String unitId, @NonNull View rootView) {
        // The scroll callback is set before loading, so scrolls during loading go to
        // onOverlayScroll; with no banner content they reach hideHeaderBanner, which returns while
        // bannerShownTime is null.
        bannerAdView = rootView.findViewById(R.id.bannerViewOverlay);
        final View layout = rootView.findViewById(R.id.bannerLayoutOverlay);
        setOverlayScrollCallback(layout);
        final FeedBannerAdEventListener listener = new FeedBannerAdEventListener() {
            @Override public void onAdLoaded() {
                if (!isAdded()) return;
                // Slides in only if the overlay is not already visible, so repeated loads do not
                // restart the animation.
                if (layout.getVisibility() != View.VISIBLE) {
                    slideInBottomToTop(layout);
                }
            }

            @Override public void onImpressed() {
                // Nothing to do
            }

            @Override public void onClicked() {
                // Nothing to do
            }

            @Override public void onAdLoadFailed(@NonNull Throwable throwable) {
                if (!isAdded()) return;
                layout.setVisibility(View.GONE);
            }
        };

        bannerAdView.load(unitId, listener);
    }

    /**
     * 하단 배너 광고 위치에 스크롤 관련 콜백을 설정합니다.
     */
    public final void setOverlayScrollCallback(@NonNull View view) {
        // The listener captures the overlay layout view, and scrollListener reads it through
        // getOverlayScrollListener.
        overlayScrollListener = (dx, dy) -> onOverlayScroll(view, dx, dy);
    }

    // endregion

    // region :: Scroll

    /**
     * 피드화면을 스크롤할 때 호출되는 메소드 입니다.
     */
    public final void onOverlayScroll(View view, int dx, int dy) {
        // dx <= 0 with banner content slides a hidden, idle overlay in. dx > 0 on a hidden overlay
        // with content does nothing. Every other case, including an empty banner, tries to hide it.
        if (dx <= 0 || view.getVisibility() != View.VISIBLE) {
            if (bannerAdView != null && bannerAdView.getChildCount() > 0) {
                // The animation check keeps a running slide-in from being restarted by further
                // scroll events.
                if (dx <= 0 && view.getVisibility() != View.VISIBLE && view.getAnimation() == null) {
                    slideInBottomToTop(view);
                }
                return;
            }
        }
        // For example, dx of 5 on a visible overlay reaches this line and hides it once the 2000
        // ms grace period has passed; dx of 0 on a visible overlay with banner content also gets
        // here.
        hideHeaderBanner(view);
    }

    /**
     * {@link AppBarLayout} 의 오프셋이 변경되었을 때 호출되는 메소드 입니다.
     * @param appBarLayout 탭 화면 위쪽에 위치한 헤더 영역입니다.
     * @param verticalOffset 수직방향 오프셋 입니다.
     */
    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only tabs currently added are told about the change; the offset value itself is not
        // passed on.
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.notifyAppBarOffsetChanged();
        }
        if (cpsTabFragment != null && cpsTabFragment.isAdded()) {
            cpsTabFragment.notifyAppBarOffsetChanged();
        }
    }

    // endregion

    // region :: Setters

    /**
     * 헤더 스크롤 리스너와 최소 높이를 설정합니다.
     */
    public void setFeedHeaderAnimationSettings(final FeedScrollListener scrollListener, int offsetMinHeight) {
        // The listener is stored even when null, which stops header scroll handling; the padding
        // height is only applied while the fragment is added.
        this.headerScrollListener = scrollListener;
        if (isAdded()) {
            paddingView.setMinimumHeight(offsetMinHeight);
        }

        if (scrollListener == null) {
            return;
        }
        // Re-registers the combined scrollListener on added tabs; the CPS tab only when tab UI is
        // enabled, as in initCpsTab.
        if (adTabFragment != null && adTabFragment.isAdded()) {
            adTabFragment.setFeedScrollListener(this.scrollListener);
        }
        if (config != null && config.isTabUiEnabled()) {
            if (cpsTabFragment != null && cpsTabFragment.isAdded()) {
                cpsTabFragment.setFeedScrollListener(this.scrollListener);
            }
        }
    }

    /**
     * {@link AppBarLayout} 에 {@link AppBarLayout.OnOffsetChangedListener} 를 추가하고 최소 높이를 설정합니다.
     */
    public void setFeedHeaderAnimationSettings(@NonNull final AppBarLayout.OnOffsetChangedListener headerLayoutChangeListener, int offsetMinHeight) {
        // Adds the caller's listener directly to the app bar, which must already be inflated;
        // unlike the other overload, no scroll listener is registered with the tabs.
        appBarLayout.addOnOffsetChangedListener(headerLayoutChangeListener);
        if (isAdded()) {
            paddingView.setMinimumHeight(offsetMinHeight);
        }
    }

    // endregion

    // region :: Getters

    @Nullable
    private FeedBannerAdView getBannerAdView() {
        // These getters are read by scrollListener and the banner callbacks on every call, so they
        // always see the current field values.
        return bannerAdView;
    }

    @Nullable
    private FeedScrollListener getHeaderScrollListener() {
        return headerScrollListener;
    }
    @Nullable
    private FeedScrollListener getOverlayScrollListener() {
        return overlayScrollListener;
    }

    @Nullable
    private OptInAndShowPopButton getOptInButton() {
        return optInButton;
    }

    public final void onOptInSuccess(Boolean optInSuccess) {
        // Hides the button whenever the view model emits, whatever the Boolean value is.
        optInButton.hide();
    }

    // endregion

    // region :: Utils

    private String generateSessionId() {
        // A random UUID string per first open, used to group all later feed events from this
        // fragment.
        return UUID.randomUUID().toString();
    }

    // endregion
}
