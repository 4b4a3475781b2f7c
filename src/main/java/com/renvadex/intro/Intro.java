/*
 * Runs the main shopping activity. It puts a splash overlay over the decor view, loads push and
 * preload data on a background thread, and then builds the main layout, the looping tab pager and
 * the hybrid components on the UI thread. A second intro thread waits until that work sets
 * backgroundTaskDone and the splash duration has passed. It then runs the version check, whose
 * paths lead to onIntroComplete, which removes the overlay and shows the permission or push
 * prompts. Static fields such as instance, eventSubject and compositeDisposable are shared with
 * other classes and are only usable after onCreate or onResume has set them. The rest handles the
 * floating buttons, the all-service tab menu, login and permission results, and lifecycle work
 * that pauses, resumes and flushes trackers, web views and players.
 */
package com.renvadex.intro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.astuetz.PagerSlidingTabStrip;
import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.ads.AdManager;
import com.renvadex.ads.RenvadexAdvertisingIdClient;
import com.renvadex.ads.FacebookEventLogger;
import com.renvadex.cart.CartCountManager;
import com.renvadex.cell.CellCacheRegistry;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.data.MainTabType;
import com.renvadex.deals.moviepopup.VideoUtil;
import com.renvadex.edgesheet.EdgeSheetView;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.MainOutLinkFragment;
import com.renvadex.fragment.MainWebViewFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.game.manager.GameMissionManager;
import com.renvadex.gift.GiftStartHandler;
import com.renvadex.global.anim.TabOrderMoveAnimation;
import com.renvadex.global.util.CookieReader;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.gnb.GnbController;
import com.renvadex.gnb.GnbDropdownTooltip;
import com.renvadex.gnb.GnbMainBottom;
import com.renvadex.gnb.GnbMainTop;
import com.renvadex.gnb.SubToolbarMain;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.hybrid.activity.HBBaseActivity;
import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.hybrid.preload.SPreloadManager;
import com.renvadex.hybrid.util.ComponentUtil;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.keypad.KeyPadManager;
import com.renvadex.lifecycle.ActivityLifecycleObserver;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.lockscreen.LockScreenListView;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.manager.SplashManager;
import com.renvadex.manager.UpdateManager;
import com.renvadex.network.NetworkChangeReceiver;
import com.renvadex.network.NetworkUtils;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.payment.skpay.SKPayPlugin;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.popupbrowser.SPopupBrowser;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.push.PushApi;
import com.renvadex.push.PushNotificationUtil;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.search.SearchView;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.shortcut.ShortcutUtil;
import com.renvadex.snslogin.SnsLoginManager;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.cell.ProductCellSnapshot;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.subfragment.talk.ui.fragment.TalkFragment;
import com.renvadex.test.DebugConsole;
import com.renvadex.test.TestActivity;
import com.renvadex.tid.TidSSOComponent;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.HealthTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.RakeEventTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.DeviceUtil2;
import com.renvadex.payment.skpay.utils.DeviceUtil;
import com.renvadex.util.FileUtil;
import com.renvadex.util.IntentUtil;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.ScreenSizeChangeGate;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.util.WebFullDialogUtil;
import com.renvadex.util.braze.BrazeUtil;
import com.renvadex.util.memory.MemoryManager;
import com.renvadex.verticalgate.VerticalGateView;
import com.renvadex.verticalgate.VerticalGateViewModel;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.view.AllMainTabListView;
import com.renvadex.view.BannerTimer;
import com.renvadex.view.BasketProductFloating;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.OneDaydlvFloating;
import com.renvadex.view.ServerCheckUpView;
import com.renvadex.view.pager.MainViewPager;
import com.renvadex.widget.SimpleAppWidget;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.braterex.video11st.lite.view.TextureMovieView;
import com.braterex.video11st.lite.view.TextureRealTimeMovieView;
import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlefen.android.rkmetrics.RakeAPI;

import io.branch.referral.Branch;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Intro extends HBBaseActivity
{
    private static final String TAG = "Shop-MainActivity";

    /**
     * Request code for the login screen opened by requireLogin and openLoginWithUrl.
     * onActivityResult has no case for it, so its result reaches SnsLoginManager and then
     * IntroUtil.handleActivityResult, together with the stored return URL and callback.
     */
    private static final int REQUEST_LOGIN = 79;

    /**
     * Set in onCreate to the activity being created. Static helpers such as
     * isVideoAutoStartAllowed, shouldShowVideoSettingPopup and showVideoAutoStartPopup use it as
     * their Context, so they need onCreate to have run first.
     */
    public static Intro instance;
    /**
     * Set when the RANK tab should reload its list. It is cleared once a reload happens, either in
     * showRankTabIfPending or in onPageSelected when RANK becomes the current tab.
     */
    public static boolean rankTabPending;
    /**
     * Set by onPageSelected whenever the HIDDEN tab is selected. showHiddenTabIfPending clears it
     * after reloading that tab once the user has moved to another tab.
     */
    public static boolean hiddenTabPending;
    /**
     * Event stream that pauseCurrentPage pushes "clear" and "pause" into. onResume creates it only
     * when it is still null, so one subject is kept for the whole process.
     */
    public static io.reactivex.subjects.BehaviorSubject eventSubject;
    /**
     * Container for subscriptions added through addDisposable. It is created near the end of
     * onCreate and emptied by disposeAll in onDestroy, so addDisposable and removeDisposable need
     * onCreate to have run.
     */
    public static io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Read by isVideoAutoStartAllowed. 0 allows auto start everywhere, 1 allows it only on Wi-Fi,
     * and any other value, such as this initial 2, never allows it. runIntroThread replaces it
     * with the saved preference, which defaults to 1.
     */
    public static int videoAutoStartOption = 2;
    /**
     * Time the video setting popup was last dismissed. 0 means not yet loaded, and then
     * shouldShowVideoSettingPopup reads the saved preference instead.
     */
    public static long lastVideoPopupShownDate;
    public static SearchView searchView;
    public static boolean rootedDevice;
    /**
     * Set by markTabStripReady, but only when the tab strip exists. While it is true,
     * scheduleSplashEnd returns early. onCreate clears it through resetResumeFlag.
     */
    public static boolean splashFinished;
    /**
     * Set right after the video setting popup is shown and cleared by its dismiss listener, so
     * showVideoAutoStartPopup never stacks a second popup on an open one.
     */
    public static boolean videoPopupShowing;

    public ViewGroup nativePartContainer;
    public MainViewPager viewPager;
    public View mainBrowserButtonTop;
    public View mainBrowserButtonRecent;
    public View tabsFrame;
    public String recentImageUrl;
    public PermissionResultListener permissionListener;
    /**
     * Thread started in onCreate that runs runIntroThread. onIntroComplete nulls the reference
     * once the launch continues.
     */
    public Thread introThread;
    public PagerSlidingTabStrip tabStrip;
    public ServerCheckUpView serverCheckUpView;
    public NetworkChangeReceiver networkReceiver;
    public ViewGroup rootLayout = null;
    /**
     * Written by the background task, either by afterBackgroundTask on success or by the failure
     * path. runIntroThread polls it every 100 ms, and onResume uses it to gate intent processing,
     * ad refresh and the login redirect.
     */
    public boolean backgroundTaskDone = false;
    /**
     * Callback that releaseMain and clearPendingTabDelayed remove from rootLayout's message queue,
     * so it cannot run after those calls.
     */
    public Runnable pendingRunnable = null;
    public View eventButtonLayout = null;
    public ViewGroup mainEventButtonContainer = null;
    public ViewGroup subtoolbarLayout = null;
    public io.reactivex.disposables.CompositeDisposable subscriptions = null;
    public final Map viewCache = new HashMap<>();
    public final Map fragmentCache = new HashMap<>();
    public View floatingView = null;
    public boolean networkAvailable = true;
    /**
     * Collects the exception texts from the background task. showServiceErrorAndRetry receives it
     * with a suffix that names the failing step.
     */
    public String initErrorLog = "";
    /**
     * When true, onIntroComplete still removes the overlay but skips the login redirect and
     * permission or push prompts once, then resets the flag.
     */
    public boolean skipNextIntro = false;
    /**
     * Splash overlay added to the decor view by initIntroLayout and nulled by finishIntro. The
     * logo layout, overlap check and delayed progress bar all stop once it is null.
     */
    public ViewGroup introOverlay = null;
    /**
     * Parent size that applyLogoLayoutForAspect last laid the logo out for. -1 forces the next
     * layout pass to apply again.
     */
    public int lastParentWidth = -1;
    public int lastParentHeight = -1;
    /**
     * Set in onPause. onResume uses it to decide whether to refresh session state and send stay
     * time, then clears it.
     */
    public boolean wasPaused = false;
    /**
     * Time of the last pause, also set in onCreate. onResume subtracts it from the current time to
     * get how long the activity was away.
     */
    public long lastActiveTime = -1L;
    public long lastResumeTime = -1L;
    /**
     * Set by onActivityResult, which runs just before onResume when a started activity returns.
     * onResume then leaves lastResumeTime unchanged, so returning from login or a picker does not
     * count as a fresh resume.
     */
    public boolean activityResultPending = false;
    /**
     * URL kept for after login. onActivityResult takes it and clears it in one step, so each
     * stored value is handed on once at most.
     */
    public String loginReturnUrl = null;
    /**
     * Callback for the pending login. Set by startLoginActivity and handed on and cleared by
     * onActivityResult, like loginReturnUrl.
     */
    public LoginResultListener loginCallback = null;
    public int pageScrollState = 0;
    /**
     * Built lazily by tabAllServiceUiClick. closeAllServiceMenu drops the reference, so the next
     * open builds a new list view.
     */
    public AllMainTabListView allServiceView = null;
    public VerticalGateViewModel verticalGateViewModel = null;
    public VerticalGateView verticalGateView = null;
    /**
     * Cleared by onPageScrolled while the pager is moving off the last page, and set again once a
     * page settles with zero offset.
     */
    public boolean swipeEnabled = true;

    /**
     * CompositeDisposable.clear disposes every added subscription but keeps the container usable,
     * so later addDisposable calls still work.
     */
    public static void disposeAll() {
        compositeDisposable.clear();
    }

    public static io.reactivex.subjects.BehaviorSubject getEventSubject() {
        return eventSubject;
    }

    public static io.reactivex.subjects.BehaviorSubject getVideoSubject() {
        return eventSubject;
    }

    public static io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public static boolean isRootedDevice() {
        return rootedDevice;
    }

    /**
     * The flag is set first and cleared only when the reload happens. The RANK tab reloads here
     * only when no web view and no history item cover the main screen. Otherwise, or when no RANK
     * native page exists yet, the flag stays set and onPageSelected reloads RANK when it becomes
     * the current tab.
     */
    public static void showRankTabIfPending() {
        rankTabPending = true;
        try {
            if (HbComponentManager.getInstance().getCurrentWebView() == null && HbComponentManager.getInstance().getCurrentHistoryItem() == null) {
                // Keys are copied to an array first, so the page map can change during the loop
                // without breaking the iteration.
                for (Object key : PageFragment.getAllPages().keySet().toArray()) {
                    if (PageFragment.getAllPages().get(key) instanceof MainNativeFragment) {
                        MainNativeFragment fragment = (MainNativeFragment) PageFragment.getAllPages().get(key);
                        if ("RANK".equals(fragment.identifier)) {
                            rankTabPending = false;
                            fragment.resetList();
                            // state.title is used as the URL to reload, and 1 starts from the
                            // first page of the list.
                            fragment.loadUrl(fragment.state.title, 1);
                            return;
                        }
                    }
                }
            }
        } catch (final Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Reloads the HIDDEN native page only while the flag is set. onPageSelected calls this after
     * the user leaves HIDDEN, so the list they saw is refreshed before they come back. Only the
     * first HIDDEN page found is reloaded.
     */
    public static void showHiddenTabIfPending() {
        try {
            for (Object key : PageFragment.getAllPages().keySet().toArray()) {
                if (PageFragment.getAllPages().get(key) instanceof MainNativeFragment) {
                    final MainNativeFragment fragment = (MainNativeFragment) PageFragment.getAllPages().get(key);
                    if ("HIDDEN".equals(fragment.identifier) && hiddenTabPending) {
                        hiddenTabPending = false;
                        fragment.resetList();
                        fragment.loadUrl(fragment.state.title, 1);
                        return;
                    }
                }
            }
        } catch (final Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    public static void addDisposable(final io.reactivex.disposables.Disposable d) {
        compositeDisposable.add(d);
    }

    public static int getVideoAutoStartOption() {
        return videoAutoStartOption;
    }

    /**
     * Called from afterBackgroundTask on the UI thread, before initHybridComponents, which looks
     * up views inside this layout. setContentView must come first because every later findViewById
     * depends on it. The GNB is given its logo, top and bottom bars before the top bar binds its
     * scroll views and loads its logo.
     */
    private void initLayout() {
        setContentView(LayoutIds.main_activity_v7);
        rootLayout = (ViewGroup) findViewById(ViewIds.root_layout);
        serverCheckUpView = (ServerCheckUpView) rootLayout.findViewById(ViewIds.server_checkup_view);
        View logoDay = instance.findViewById(ViewIds.gnbTop_logoday);
        GnbMainTop mainTop = (GnbMainTop) findViewById(ViewIds.gnbTop_top);
        GnbMainBottom mainBottom = (GnbMainBottom) findViewById(ViewIds.gnbTop_bottom);
        HbComponentManager.getInstance().initGnb(logoDay, mainTop, mainBottom);
        mainTop.bindScrollViews();
        mainTop.loadTopLogo();
        OpenMenuManager.ensureMotherView(this);
        searchView = (SearchView) findViewById(ViewIds.search_view);
        try {
            // The event button is set up only when main event info exists. A failure there is
            // logged and does not stop the rest of the layout.
            if (DataManager.getInstance().getMainEventInfo() != null) {
                if (eventButtonLayout == null) {
                    eventButtonLayout = findViewById(ViewIds.event_btn_layout);
                }
                MainEventButton.setupButton(eventButtonLayout);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public static void setRootedDevice(boolean rooted) {
        rootedDevice = rooted;
    }

    public static void setVideoAutoStartOption(int videoAutoStartOption) {
        Intro.videoAutoStartOption = videoAutoStartOption;
    }

    /**
     * Example: with option 1, auto start is allowed only on Wi-Fi. With option 2, neither branch
     * matches and the result is false.
     */
    public static boolean isVideoAutoStartAllowed() {
        int option = videoAutoStartOption;
        if (option == 0) {
            return true;
        }
        return option == 1 && NetworkUtils.isWifiConnected(instance);
    }

    /**
     * Returns true only when the popup feature is on, auto start is currently not allowed, and the
     * last dismissal is older than the interval. A stored time of 0, meaning never shown, makes
     * the difference the whole epoch time, so the first check passes.
     */
    public static boolean shouldShowVideoSettingPopup() {
        if (DataManager.getInstance().isVideoSettingPopupEnabled() && !isVideoAutoStartAllowed()) {
            long timeLastShownLong = (lastVideoPopupShownDate == 0L)
                    ? SharedPreferencesUtil.getLong(instance, "VIDEO_SETTING_POPUP_LAST_SHOWN_DATE", 0L)
                    : lastVideoPopupShownDate;
            // show again after 90 days
            if (System.currentTimeMillis() - timeLastShownLong > 7776000000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * With the popup feature switched off, auto play is reported as off even when the stored
     * option would allow it.
     */
    public static boolean isVideoAutoPlayEnabled() {
        if (!DataManager.getInstance().isVideoSettingPopupEnabled()) {
            return false;
        }
        return isVideoAutoStartAllowed();
    }

    public static boolean isHiddenTabPending() {
        return hiddenTabPending;
    }

    public static boolean isRankTabPending() {
        return rankTabPending;
    }

    public static void setHiddenTabPending(final boolean hiddenTabPending) {
        Intro.hiddenTabPending = hiddenTabPending;
    }

    public static void setRankTabPending(final boolean rankTabPending) {
        Intro.rankTabPending = rankTabPending;
    }

    public static void removeDisposable(final io.reactivex.disposables.Disposable d) {
        compositeDisposable.remove(d);
    }

    /**
     * Shows the popup for the KKUK type with a fixed message, highlighted word and log key, and no
     * dismiss callback.
     */
    public static boolean showVideoAutoStartKkukPopup() {
        return showVideoAutoStartPopup("꾹꾹 동영상을 자동재생으로\n변경하고 편하게 보세요!", "자동재생", "click.11seconds_popup.btn", VideoAutoStartSettingPopupType.KKUK, null);
    }

    /**
     * Returns true only when a popup was actually shown. It returns false when
     * shouldShowVideoSettingPopup says no, when one is already open, or when building it throws.
     * The type picks which of three images is visible. For a null type, the images keep the
     * visibility set in the layout.
     */
    public static boolean showVideoAutoStartPopup(String message, String boldStr, String log20Track, VideoAutoStartSettingPopupType type, PopupDismissListener dismissListener) {
        try {
            if (shouldShowVideoSettingPopup() && !videoPopupShowing) {

                final CellPopupDialog popup = new CellPopupDialog(instance, LayoutIds.layout_video_auto_start_setting_popup);
                View popupImg = popup.findViewById(ViewIds.popup_img);
                View popupImgRed = popup.findViewById(ViewIds.popup_img_red);
                View popupImgPlay = popup.findViewById(ViewIds.popup_img_play);
                if (type == VideoAutoStartSettingPopupType.KKUK) {
                    popupImg.setVisibility(View.VISIBLE);
                    popupImgRed.setVisibility(View.GONE);
                    popupImgPlay.setVisibility(View.GONE);
                } else if (type == VideoAutoStartSettingPopupType.PDP_REVIEW) {
                    popupImg.setVisibility(View.GONE);
                    popupImgRed.setVisibility(View.VISIBLE);
                    popupImgPlay.setVisibility(View.GONE);
                } else if (type == VideoAutoStartSettingPopupType.PDP_TOP_GALLERY) {
                    popupImg.setVisibility(View.GONE);
                    popupImgRed.setVisibility(View.GONE);
                    popupImgPlay.setVisibility(View.VISIBLE);
                }

                final SpannableStringBuilder sp = new SpannableStringBuilder(message);
                // Colors the first occurrence of boldStr. If boldStr is not in the message,
                // indexOf gives -1, setSpan throws, and the inner catch leaves the text shown
                // without color.
                try {
                    if (StringUtil.isNotEmpty(boldStr)) {
                        int bsIdx = message.indexOf(boldStr);
                        int beIdx = bsIdx + boldStr.length();
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0038")), bsIdx, beIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    AppLog.printStackTrace(e);
                }
                TextView titleText = (TextView) popup.findViewById(ViewIds.title_text);
                titleText.setText(sp);

                popup.setCanceledOnTouchOutside(true);
                // Runs however the popup closes: a button, a tap outside, or back. So the 90-day
                // wait restarts from this dismissal even when the user says no.
                popup.setOnDismissListener(dialog -> {
                    videoPopupShowing = false;
                    lastVideoPopupShownDate = System.currentTimeMillis();
                    SharedPreferencesUtil.putLong(instance, "VIDEO_SETTING_POPUP_LAST_SHOWN_DATE", lastVideoPopupShownDate);

                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                });

                // "Yes" turns auto start on everywhere (option 0) in memory and in preferences,
                // then dismisses. The dismiss listener records the time.
                View.OnClickListener r_Yes = v -> {
                    ClickTracker.sendClickLog(v, new TrackingLog(log20Track, Log20BodyField.BTN_NAME, "예"));
                    try {
                        videoAutoStartOption = 0;
                        SharedPreferencesUtil.putInt(instance, "SPF_MOVIE_OPTION_SETTING", 0);
                        popup.dismiss();
                    } catch (Exception e) {
                        AppLog.printStackTrace(e);
                    }
                };

                View.OnClickListener r_No = v -> {
                    ClickTracker.sendClickLog(v, new TrackingLog(log20Track, Log20BodyField.BTN_NAME, "아니오"));
                    try {
                        popup.dismiss();
                    } catch (Exception e) {
                        AppLog.printStackTrace(e);
                    }
                };

                popup.findViewById(ViewIds.setting_no).setOnClickListener(r_No);
                popup.findViewById(ViewIds.setting_yes).setOnClickListener(r_Yes);
                popup.show();
                // Marked only after show, so a failure before it leaves the flag clear and a later
                // call can try again.
                videoPopupShowing = true;
                return true;
            }
            return false;
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            return false;
        }
    }

    /**
     * Reads the system animator duration scale, which defaults to 1.0. A scale of 0 means
     * animations are turned off and gives false. A read failure is treated as enabled.
     * updateLogoDay uses this to decide whether to play the animated logo.
     */
    public static boolean isAnimationsEnabled(final Context context) {
        float duration;
        try {
            duration = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            return true;
        }
        return duration > 0.0F;
    }

    /**
     * Returns true only after expanding the picture-in-picture player, which happens when it is
     * busy or moving and its fragment is not attached. Otherwise it does nothing and returns
     * false.
     */
    public boolean maybeStartLive11() {
        if (Live11Manager.isPipBusy() || Live11Manager.isPipMoving()) {
            if (!Live11Manager.isFragmentAttached()) {
                Live11Manager.expandPip();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a plain request to a public search page with AppOpenCallback as the handler.
     * retryNetworkCheck runs it on a new thread after a service error.
     */
    public final void pingGoogleConnectivity() {
        try {
            ApiCalls.requestString("https://www.google.co.kr/?gws_rd=ssl", 0, false, new AppOpenCallback(this));
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    // Hides the splash logo when it would overlap the safe area of the ad image.
    public final void updateLogoVisibilityForOverlap(ImageView logo) {
        // The overlay may already be gone after finishIntro, or the activity may be closing. In
        // both cases the logo is left as it is.
        if (logo == null || introOverlay == null || isFinishing()) {
            return;
        }
        try {
            Object tag;
            // A Boolean false tag means the logo was asked to stay hidden. A missing tag, a
            // non-Boolean tag or a failed read falls through to the normal check.
            try {
                tag = logo.getTag(ViewIds.tag_splash_show_logo_requested);
            } catch (Exception e) {
                AppLog.error(TAG, "splashXy: getTag(tag_splash_show_logo_requested) failed → fallback showLogo=true", e);
                tag = null;
            }
            if (tag instanceof Boolean && !((Boolean) tag).booleanValue()) {
                if (logo.getVisibility() != View.GONE) {
                    logo.setVisibility(View.GONE);
                    AppLog.debug(TAG, "splashXy: overlapCheck skipped (showLogo=false) → keep GONE");
                }
                return;
            }
            int parentWidth = introOverlay.getWidth();
            int parentHeight = introOverlay.getHeight();
            // In a tall or square parent (width at most height) the overlap check is skipped and
            // the logo is always shown. Only wide parents can hide it.
            if (parentWidth > 0 && parentHeight > 0 && parentWidth <= parentHeight) {
                if (logo.getVisibility() != View.VISIBLE) {
                    logo.setVisibility(View.VISIBLE);
                    AppLog.debug(TAG, "splashXy: overlapCheck skipped (ASPECT_TALL, parent=" + parentWidth + "x" + parentHeight + ") → restore logo VISIBLE");
                }
                return;
            }
            ImageView introImage = (ImageView) introOverlay.findViewById(ViewIds.intro_image);
            // With no visible ad image holding a drawable, there is nothing to overlap, so the
            // logo is shown.
            if (introImage == null || introImage.getVisibility() != View.VISIBLE || introImage.getDrawable() == null) {
                if (logo.getVisibility() != View.VISIBLE) {
                    logo.setVisibility(View.VISIBLE);
                    AppLog.debug(TAG, "splashXy: overlapCheck no ad image → restore logo VISIBLE");
                }
                return;
            }
            int logoTop = logo.getTop();
            int logoBottom = logo.getBottom();
            // A logo not laid out yet has no height, so its visibility is left unchanged until a
            // later pass.
            if (logoBottom <= logoTop) {
                return;
            }
            int viewWidth = introImage.getWidth() - introImage.getPaddingLeft() - introImage.getPaddingRight();
            int viewHeight = introImage.getHeight() - introImage.getPaddingTop() - introImage.getPaddingBottom();
            int drawableWidth = introImage.getDrawable().getIntrinsicWidth();
            int drawableHeight = introImage.getDrawable().getIntrinsicHeight();
            // Sizes of zero or less, such as before layout or for a drawable without intrinsic
            // size, give no usable scale, so the check stops here.
            if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
                return;
            }
            float viewHeightF = viewHeight;
            float drawableHeightF = drawableHeight;
            // The image is scaled to cover the view and aligned to its bottom, and the safe area
            // is the bottom 30% of the drawable. Example: view 1000x600, drawable 800x1200. scale
            // = max(1.25, 0.5) = 1.25, scaledHeight = 1500, dy = -900, safeTop = -900 +
            // 1200*0.7*1.25 = 150, and contentBottom = 600. With introTop 0, the safe area is
            // 150..600, so a logo at 100..200 overlaps and is hidden.
            float scale = Math.max((float) viewWidth / drawableWidth, viewHeightF / drawableHeightF);
            float scaledHeight = drawableHeightF * scale;
            float dy = -(scaledHeight - viewHeightF);
            float safeTop = dy + drawableHeightF * 0.7F * scale;
            float contentBottom = dy + scaledHeight;

            // Clamping keeps the safe area inside the visible view height. Adding the image's top
            // and padding moves it into the parent's coordinates, which are the ones the logo's
            // top and bottom use.
            float safeTopClamped = Math.max(0.0F, safeTop);
            float safeBottom = Math.min(viewHeightF, contentBottom);
            int introTop = introImage.getTop() + introImage.getPaddingTop();
            float introTopF = introTop;
            int safeTopPx = Math.round(safeTopClamped + introTopF);
            int safeBottomPx = Math.round(introTopF + safeBottom);
            // Standard interval intersection. Edges that only touch, such as logoBottom equal to
            // safeTopPx, do not count as overlap.
            boolean overlap = logoBottom > safeTopPx && logoTop < safeBottomPx;
            AppLog.debug(TAG, "splashXy: overlapCheck logo=(" + logoTop + "," + logoBottom + ") contentSafeArea=(" + safeTopPx + ","
                    + safeBottomPx + ") in parent (safeRatio=0.3, introTop=" + introTop + ", view=" + viewWidth + "x" + viewHeight
                    + ", drawable=" + drawableWidth + "x" + drawableHeight + ", scale=" + scale + ", dy="
                    + dy + ") → overlap=" + overlap);
            int visibility = overlap ? View.GONE : View.VISIBLE;
            if (logo.getVisibility() != visibility) {
                logo.setVisibility(visibility);
                AppLog.debug(TAG, "splashXy: overlapCheck logo visibility "
                        .concat(visibility == View.GONE ? "GONE (overlap with ad content safe area)" : "VISIBLE (restored)"));
            }
        } catch (Exception e) {
            AppLog.error(TAG, "splashXy: updateLogoVisibilityForOverlap failed", e);
        }
    }

    /**
     * A null dir means the app's cache directory. It recurses into subdirectories and deletes
     * every plain file, but leaves the directories in place, emptied. If listFiles returns null
     * for an unreadable directory, the loop throws inside the try and the error is only logged.
     */
    public void clearApplicationCache(File dir) {
        if (dir == null) {
            dir = getCacheDir();
        }
        if (dir != null) {
            File[] files = dir.listFiles();
            try {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        clearApplicationCache(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            } catch (Exception e) {
                AppLog.error(TAG, "Fail to clearApplicationCache()" + e.getMessage(), e);
            }
        }
    }

    /**
     * splashFinished is set only when the tab strip exists. Before setupViewPager has run it stays
     * false, so a later scheduleSplashEnd can still post another attempt.
     */
    public final void markTabStripReady() {
        try {
            if (tabStrip != null) {
                tabStrip.u();
                splashFinished = true;
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Resets the top layer's bottom margin and posts a relayout so the new margin is applied on
     * the next frame. The go-top button is shown only when the current page has scrolled more than
     * one screen height, and it is hidden whenever a browser or history item covers the main
     * screen. It also reattaches the go-top click handler and refreshes the recent-product button.
     */
    public void updateMainBrowserButton() {
        try {
            final View mainBrowserBtnTopLayer = findViewById(ViewIds.mainBrowserBtnTopLayer);
            if (mainBrowserBtnTopLayer != null) {
                LinearLayout topLayer = (LinearLayout) mainBrowserBtnTopLayer;
                if (topLayer.getLayoutParams() != null) {
                    ((LinearLayout.LayoutParams) topLayer.getLayoutParams()).bottomMargin = 0;
                }
                mainBrowserBtnTopLayer.post(() -> {
                    try {
                        mainBrowserBtnTopLayer.requestLayout();
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                });
            }

            mainBrowserButtonTop = findViewById(ViewIds.mainBrowserBtnTop);
            if (mainBrowserButtonTop != null) {
                mainBrowserButtonTop.setOnClickListener(v -> onGoTopClicked(v));
            }
            this.updateRecentProductButton();
            if (this.viewPager != null) {
                PageFragment currentFragment = PageFragment.getPage(this.viewPager.getCurrentItem());
                if (currentFragment != null) {
                    if (currentFragment.getTopOffset() > ScreenInfo.shared().getHeightPx()) {
                        mainBrowserButtonTop.setVisibility(View.VISIBLE);
                    } else {
                        mainBrowserButtonTop.setVisibility(View.GONE);
                    }
                }
                if (HbComponentManager.getInstance().getCurrentBrowser() != null || HbComponentManager.getInstance().getCurrentHistoryItem() != null) {
                    mainBrowserButtonTop.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            AppLog.logException(TAG, ex);
        }
    }

    /**
     * Saving the flag first means the permission popup appears only once per install. Continuing
     * with runPostIntroSetup here is why onIntroComplete skips it whenever the popup was shown.
     */
    public final void onPermissionPopupDismissed(DialogInterface dialog) {
        SharedPreferencesUtil.putBoolean(instance, "SPF_MAIN_PERMISSION_POPUP_DISPLAYED", true);
        runPostIntroSetup();
    }

    /**
     * The event messages are posted 200 ms later on a Handler. "clear" is always sent, and "pause"
     * only when the current page is a native page. The shared video stops at once.
     */
    public void pauseCurrentPage() {
        if (eventSubject != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        eventSubject.onNext("clear");
                        if (getCurrentFragment() instanceof MainNativeFragment) {
                            eventSubject.onNext("pause");
                        }
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                }
            }, 200L);
        }
        ShareExoPlayerUtil.stopShareVideo(this);
    }

    /**
     * Logs the click, opens the recently viewed product list through the app scheme handler, then
     * hides the floating buttons.
     */
    public final void onRecentProductClick(View v) {
        try {
            ClickTracker.sendClickLog(v, new TrackingLog("click.floating_module.recent_product", Log20BodyField.BTN_NAME, "플로팅모듈>최근본상품"));
            SchemeManager.getInstance().handle(v, "app://goMyProductItem/recent", this);
            hideMainBrowserButtons();
        } catch (Exception ex) {
            AppLog.printStackTrace(ex);
        }
    }

    public void releaseTabStrip() {
        try {
            if (tabStrip != null) {
                tabStrip.m();
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Scrolls a native fragment in the current history item to the top. Without one, it scrolls
     * the current web view to the top. Then it hides the floating buttons.
     */
    public final void onMainBrowserButtonClick(View v) {
        ClickTracker.sendClick(v);
        try {
            if (HbComponentManager.getInstance().getCurrentHistoryItem() != null && HbComponentManager.getInstance().getCurrentHistoryItem().fragment != null) {
                HbComponentManager.getInstance().getCurrentHistoryItem().fragment.scrollToTop();
            } else if (HbComponentManager.getInstance().getCurrentWebView() != null) {
                HbComponentManager.getInstance().getCurrentWebView().scrollTo(0, 0);
            }
            hideMainBrowserButtons();
        } catch (Exception ex) {
            AppLog.printStackTrace(ex);
        }
    }

    /**
     * The manager flag is cleared first. The close animation runs only while the arrow is
     * selected. The arrow is made visible again in every case, and the list view is dropped so the
     * next open rebuilds it.
     */
    public void closeAllServiceMenu() {
        try {
            HbComponentManager.getInstance().setAllServiceMenuOpened(false);
            if (findViewById(ViewIds.tabMoreArrow) != null && findViewById(ViewIds.tabMoreArrow).isSelected()) {
                FrameLayout allServiceViewLayer = (FrameLayout) findViewById(ViewIds.allServiceView);
                TabOrderMoveAnimation.animateMove(allServiceView, allServiceViewLayer, false);
                findViewById(ViewIds.tabMoreArrow).setSelected(false);
            }
            findViewById(ViewIds.tabMoreArrow).setVisibility(View.VISIBLE);
            if (allServiceView != null) {
                allServiceView = null;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    public final void onTabNavigationCloseClick(View v) {
        ClickTracker.sendClickLog(v, new TrackingLog("click.tabnavigation.close"));
        closeAllServiceMenu();
    }

    /**
     * Refreshes the floating buttons, hides the floating views and redraws the GNB.
     */
    public void refreshMainUi(boolean fromScroll) {
        updateMainBrowserButton();
        hideFloatingViews();
        GnbController.Companion.drawGnbInfo();
    }

    /**
     * A tag with gubun "left" picks a different log key. The target page stays in the same loop of
     * the endless pager. Example: 10 tabs, current item 10003 and a match at i = 7 give 10003 - 3
     * + 7 = 10007. If no tab key matches, the pager does not move, but the menu still closes.
     */
    public final void onAllServiceMenuItemClick(final String svc, final View v, final int tabIndex) {
        final String clickText = (v.getTag() != null) && "left".equals(((JSONObject) v.getTag()).optString("gubun")) ? "click.amz_tabnavigation.menu" : "click.tabnavigation.menu";

        ClickTracker.sendClickLog(v, new TrackingLog(clickText, Log20BodyField.POSITION_L1, String.valueOf(tabIndex)));

        JSONArray tabs = DataManager.getInstance().getTabs();

        for (int i = 0; i < tabs.length(); i++) {
            if (tabs.optJSONObject(i).optString("key").equals(svc)) {
                int currentTab = viewPager.getCurrentItem() - viewPager.getCurrentItem() % DataManager.getInstance().getTabs().length() + i;
                viewPager.setCurrentItem(currentTab, false);
                tabStrip.q(i, 0);
                break;
            }
        }
        closeAllServiceMenu();
    }

    /**
     * Hides both floating views at once. Each is skipped when its view is missing from the layout.
     */
    public void hideFloatingViews() {
        try {
            OneDaydlvFloating dlvFloating = (OneDaydlvFloating) findViewById(ViewIds.dlv_floating_view);
            if (dlvFloating != null) {
                dlvFloating.hideNow();
            }

            BasketProductFloating productFloating = (BasketProductFloating) findViewById(ViewIds.product_floating_view);
            if (productFloating != null) {
                productFloating.hideNow();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Hides the clicked button before scrolling and then expands the app bar, so the top of the
     * page and the GNB are shown together.
     */
    public final void onGoTopClicked(View v) {
        try {
            ClickTracker.sendClickLog(v, new TrackingLog("click.floating_module.go_top", Log20BodyField.BTN_NAME, "플로팅모듈>위로"));

            PageFragment currentFragment = PageFragment.getPage(this.viewPager.getCurrentItem());
            if (currentFragment != null) {
                v.setVisibility(View.GONE);
                currentFragment.scrollToTop();
            }

            final AppBarLayout appBar = (AppBarLayout) findViewById(ViewIds.appBarLayout);
            if (appBar != null) appBar.setExpanded(true, true);
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Looks up the event button layout the first time, then hides it and the event floating layout
     * when present.
     */
    public void hideEventButton() {
        try {
            if (eventButtonLayout == null) {
                eventButtonLayout = findViewById(ViewIds.event_btn_layout);
            }
            eventButtonLayout.setVisibility(View.GONE);
            View view = findViewById(ViewIds.event_floating_layout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Runs on the intro thread. It uses the update info that runIntroThread fetched, or fetches
     * again if none was cached. When checkUpdate returns false, the launch continues at once.
     * Otherwise the dialog built in onUpdateRequired decides: the positive button opens the store
     * and shuts the app down, and the negative button shuts down for a "force" update or continues
     * the launch. Any exception also continues the launch.
     */
    public void checkVersionUpdate() {
        try {
            JSONObject cachedConfig = UpdateManager.getInstance().getUpdateInfo();
            JSONObject config = cachedConfig == null ? UpdateManager.getInstance().fetchUpdateInfo(getApplicationContext()) : cachedConfig;
            if (!UpdateManager.getInstance().checkUpdate(this, config.optJSONObject("versionInfo"), new UpdateManager.UpdateCallback() {
                @Override
                public void onUpdateRequired(Context context, String updateType, String message) {
                    // The callback may arrive off the UI thread, so the dialog is built on it.
                    Intro.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertHelper dialog = new AlertHelper(context, message);
                                dialog.setPositiveButton(StringResources2.message_update, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        try {
                                            di.dismiss();
                                            UpdateManager.getInstance().openStore(context);
                                            UpdateManager.getInstance().shutdownApp(context);
                                        } catch (Exception e) {
                                            AppLog.printStackTrace(e);
                                        }
                                    }
                                });
                                dialog.setNegativeButton("force".equals(updateType) ? StringResources2.message_exit : StringResources2.message_late,
                                        new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        try {
                                            di.dismiss();
                                            if ("force".equals(updateType)) {
                                                UpdateManager.getInstance().shutdownApp(context);
                                                return;
                                            }
                                            onIntroComplete();
                                        } catch (Exception e) {
                                            AppLog.printStackTrace(e);
                                        }
                                    }
                                });
                                // Not cancelable, so the launch waits until one of the two buttons
                                // is pressed.
                                dialog.setCancelable2(false);
                                dialog.show(instance);
                            } catch (Exception e) {
                                // If building the dialog fails, the launch continues instead of
                                // stopping at the splash.
                                AppLog.printStackTrace(e);
                                onIntroComplete();
                            }
                        }
                    });
                }
            })) {
                onIntroComplete();
            }
            // These run right after checkUpdate returns, whether or not an update dialog is still
            // open.
            SubToolbarUtil.refreshSubToolbar();
            try {
                runWebViewCacheRemoveIfNeeded();
            } catch (Exception e) {
                AppLog.printStackTrace(e);
            }
        } catch (Exception e) {
            AppLog.logException("TAG", e);
            onIntroComplete();
        }
    }

    /**
     * Removing the overlay and nulling the field also stops the logo overlap checks and the
     * delayed progress bar, because both return early when introOverlay is null. It then refreshes
     * the cart count and talk badge, handles a gift intent, and asks scheduleSplashEnd for a 500
     * ms delay.
     */
    public final void finishIntro() {
        try {
            Mobile11stApplication.logTimeAndReset("finishIntro");
            if (introOverlay != null) {
                ViewGroup parent = (ViewGroup) introOverlay.getParent();
                if (parent != null) {
                    parent.removeView(introOverlay);
                }
                introOverlay = null;
            }
            CartCountManager.INSTANCE.refresh();
            TalkManager.refreshBadge();
            GiftStartHandler.handleIntent(getIntent());
            scheduleSplashEnd(500);
            if (serverCheckUpView != null) {
                serverCheckUpView.requestServerCheckUp();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Callers include the intro thread and dialog buttons, so the work is posted to the UI thread.
     * The prompts are skipped once when skipNextIntro is set. When handleLoginRedirect returns
     * true and the permission popup is not shown, runPostIntroSetup runs now. When the popup is
     * shown, its dismiss listener runs it later. On failure, finishIntro runs again so the overlay
     * still goes away.
     */
    public void onIntroComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    introThread = null;
                    IntroUtil.applySystemBarStyle(Intro.this, rootLayout);
                    finishIntro();
                    if (skipNextIntro) {
                        skipNextIntro = false;
                        return;
                    }
                    if (IntroUtil.handleLoginRedirect() && !showPermissionPopup()) {
                        runPostIntroSetup();
                    }
                    SplashManager.getSharedInstance().downloadSplashImages(getApplicationContext(), DataManager.getInstance().getMainEventInfo());
                } catch (Exception e) {
                    AppLog.logException("TAG", e);
                    finishIntro();
                }
            }
        });
    }

    /**
     * Called from initHybridComponents after initLayout has set the content view. It reads the tab
     * count, page count and start index from DataManager, which the background task must have
     * filled.
     */
    public final void setupViewPager() {
        final int tabSize = DataManager.getInstance().getTabs().length();
        final int pageSize = DataManager.getInstance().getPageCount();
        final int startIndex = DataManager.getInstance().getStartIndex();

        viewPager = (MainViewPager) findViewById(ViewIds.viewPager);
        nativePartContainer = (ViewGroup) findViewById(ViewIds.nativePart);
        tabsFrame = findViewById(ViewIds.tabsFrame);

        SubToolbarMain.setStartIndex(startIndex);
        SubToolbarUtil.loadToolbarInfo();

        MainTabPagerAdapter adapter = new MainTabPagerAdapter(getSupportFragmentManager());
        adapter.setTabs(DataManager.getInstance().getTabItems());

        // start far into the adapter so the tabs can loop in both directions
        final int middleIndex = tabSize * 1000 + startIndex;

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(middleIndex, false);

        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.tabs);
        tabStrip.setStartPosition(middleIndex);
        tabStrip.setViewPager(viewPager);
        tabStrip.r(0, true);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // swipeFlag marks that the current selection came from a drag, so onPageSelected logs
            // a swipe. mainWebViewFragment remembers the last shown web view page so it can be
            // hidden when another type of page is selected. preSelectedPage is the last settled
            // position.
            public boolean swipeFlag = false;
            public MainWebViewFragment mainWebViewFragment = null;
            public int preSelectedPage = -1;
            public float preSelectedPageOffset = 0.0F;

            @Override
            public void onPageScrollStateChanged(final int state) {
                try {
                    hideFloatingViews();
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        for (Object key : PageFragment.getAllPages().keySet().toArray()) {
                            PageFragment fragment = PageFragment.getAllPages().get(key);
                            if (fragment.getPosition() != viewPager.getCurrentItem()) {
                                fragment.setVisibleFlag(false);
                            }
                        }
                        swipeFlag = true;
                        return;
                    }
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        swipeFlag = false;
                    }
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (HbComponentManager.getInstance().isGnbScrollEnabled()) {
                    if (pageSize > 0) {
                        float newValue = 1.0F;
                        if (pageScrollState == 0 && positionOffset <= 1.0F) {
                            final int pagerCnt = DataManager.getInstance().getPageCount();
                            float positionOffsetVal = Math.round(positionOffset * 10.0F) / 10.0F;
                            if (position == pagerCnt - 1 && preSelectedPage != tabSize - 1) {
                                newValue = 1.0F - positionOffsetVal;
                                swipeEnabled = false;
                            } else if ((preSelectedPage == 0 && position == tabSize - 1)
                                    || (preSelectedPage == tabSize - 1 && preSelectedPage == position)) {
                                newValue = positionOffsetVal;
                            } else if (position >= pagerCnt) {
                                newValue = 0.0F;
                            }
                        } else if (pageScrollState <= 0 || !(positionOffset <= 1.0F) || position >= pageSize) {
                            newValue = 0.0F;
                        }
                        GnbController.updateSearchIcon(newValue);
                        // Both offsets at zero mean the page has settled. Its position is recorded
                        // and swiping is allowed again.
                        if (Float.compare(positionOffset, 0.0F) == 0 && Float.compare(positionOffsetPixels, 0.0F) == 0) {
                            preSelectedPage = position;
                            swipeEnabled = true;
                        }
                        preSelectedPageOffset = positionOffset;
                    }
                }
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    MemoryManager.INSTANCE.resetStats();
                    updateMainBrowserButton();
                    onPageChanged(position);

                    // The selected page's visible flag is reset here. Below, only a web view page
                    // sets it back to true. Every other native page is told it is hidden.
                    for (Object key : PageFragment.getAllPages().keySet().toArray()) {
                        PageFragment fragment = PageFragment.getAllPages().get(key);
                        if (fragment != null && fragment.getPosition() == viewPager.getCurrentItem()) {
                            fragment.setVisibleFlag(false);
                        } else if (fragment instanceof MainNativeFragment) {
                            ((MainNativeFragment) fragment).onPageHidden();
                        }
                    }

                    PageFragment page = getCurrentFragment();
                    String identifier = page.identifier;
                    JSONObject naviJson = DataManager.getInstance().getTabInfo(identifier);
                    if (page instanceof MainNativeFragment) {
                        Log20Tracker.setExperimentName(((MainNativeFragment) page).getPageUrlKey());
                        AnalyticsTracker.sendScreenViewFlagJson("메인>" + naviJson.optString("title"), true, ((MainNativeFragment) page).state.brazeLog);
                        Log20Tracker.setExperimentName(((MainNativeFragment) page).getPageUrlKey());
                        HbComponentManager.getInstance().refreshToolbar();
                        ((MainNativeFragment) page).onPageShown();
                        ((MainNativeFragment) page).trackImpressionsSafe();

                        // A previously shown web view page is hidden once a native or out-link
                        // page takes over.
                        if (mainWebViewFragment != null) {
                            mainWebViewFragment.onPageHidden();
                            mainWebViewFragment = null;
                        }
                    } else if (page instanceof MainWebViewFragment) {
                        AnalyticsTracker.sendScreenView("메인>" + naviJson.optString("title"));
                        ((MainWebViewFragment) page).onPageShown();
                        ((MainWebViewFragment) page).setVisibleFlag(true);

                        mainWebViewFragment = (MainWebViewFragment) page;
                    } else if (page instanceof MainOutLinkFragment) {
                        // An out-link page opens its start URL in the hybrid browser instead of
                        // showing content in the pager.
                        HbComponentManager.getInstance().openUrl(page.getStartUrl());

                        if (mainWebViewFragment != null) {
                            mainWebViewFragment.onPageHidden();
                            mainWebViewFragment = null;
                        }
                    }

                    // The swipe log is sent only for drags, because taps never set swipeFlag.
                    // POSITION_L1 is the raw pager position, for example 8002, not the tab index.
                    if (swipeFlag && tabStrip != null) {
                        TrackingLog trackingLog = new TrackingLog("click.swipe.tab");
                        trackingLog.bodyFields.put(Log20BodyField.BTN_NAME, naviJson.optString("title"));
                        trackingLog.bodyFields.put(Log20BodyField.POSITION_L1, position);
                        Log20Tracker.send(null, trackingLog, "", "app_check", null);
                        swipeFlag = false;
                    }

                    if (!(page instanceof MainOutLinkFragment)) {
                        HbComponentManager.getInstance().closeOutLink();
                    }

                    closeAllServiceMenu();

                    // Finishes a RANK reload that showRankTabIfPending could not do. Here the
                    // page's start URL is used instead of state.title.
                    if ("RANK".equals(identifier) && Intro.isRankTabPending()) {
                        String url = page.getStartUrl();
                        if (page instanceof MainNativeFragment) {
                            ((MainNativeFragment) page).resetList();
                            ((MainNativeFragment) page).loadUrl(url, 1);
                        }
                        Intro.setRankTabPending(false);
                    }

                    // Selecting HIDDEN arms the flag. Moving to any other tab then reloads the
                    // HIDDEN list through showHiddenTabIfPending.
                    if ("HIDDEN".equals(identifier)) {
                        Intro.setHiddenTabPending(true);
                    }

                    if (!"HIDDEN".equals(identifier) && Intro.isHiddenTabPending()) {
                        Intro.showHiddenTabIfPending();
                    }

                    refreshEventButton();
                    hideFloatingViews();

                    BannerTimer.checkAllVisibility();
                    if (page instanceof MainNativeFragment) {
                        ((MainNativeFragment) page).checkBannerVisibility();
                        ((MainNativeFragment) page).checkCountDown();
                        ((MainNativeFragment) page).checkVideoPlayback(((MainNativeFragment) page).getListView());
                        ((MainNativeFragment) page).refreshFloatingBlocks();

                        // Posts FALSE with the tab identifier to the notification LiveData for
                        // observers of the current tab.
                        IntroUtil.getNotificationLiveData().setValue(new Pair<>(Boolean.FALSE, identifier));
                        ((MainNativeFragment) page).handler.postDelayed(((MainNativeFragment) page)::trackImpressionsSafe, 1200L);
                        CellUtil.refreshCurrentCell();
                    }

                    // Impressions are tracked once right away and once more after 1200 ms on the
                    // page's handler.
                    SubToolbarMain.onPageSelected(position, null);
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }
        });

        // The arrow opens or closes the all-service menu through tabAllServiceUiClick.
        findViewById(ViewIds.tabMoreArrow).setOnClickListener(v -> onTabMoreArrowClick(v));
        updateLogoDay();
        GnbController.Companion.attachScrollListener();
    }

    /**
     * The ViewModel is created, or created again, when missing or when its item LiveData has no
     * observers. Results then reach onVerticalGateItems through the observer added in
     * initVerticalGateViewModel.
     */
    public void showVerticalGate() {
        String url = DataManager.getInstance().getUrl("verticalGate");
        if (verticalGateViewModel == null || !verticalGateViewModel.getItems().hasObservers()) {
            initVerticalGateViewModel();
        }
        if (verticalGateViewModel != null) {
            verticalGateViewModel.loadItems(url);
        }
    }

    /**
     * Looks up the pager if needed. Returns null when there is no pager or the lookup throws.
     */
    public PageFragment getCurrentFragment() {
        try {
            if (viewPager == null) {
                getViewPager();
            }
            if (viewPager != null) {
                return PageFragment.getPage(viewPager.getCurrentItem());
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        return null;
    }

    public void requireLogin(LoginResultListener callback) {
        startLoginActivity(callback, REQUEST_LOGIN);
    }

    public int getCurrentPageIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Resets the lock screen state first. A logged-in user gets the callback synchronously with
     * true and no screen opens. Otherwise the callback is stored and answered from
     * onActivityResult. The work goes through the static instance rather than this.
     */
    public void startLoginActivity(LoginResultListener callback, int requestCode) {
        LockScreenInstance.getInstance().reset();
        if (LockScreenInstance.getInstance().isLoggedIn()) {
            callback.onResult(true);
            return;
        }
        String url = DataManager.getInstance().getUrl("login");
        Intent intent = new Intent(instance, AppLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("URL", url);
        instance.setLoginCallback(callback);
        instance.startActivityForResult(intent, requestCode);
    }

    /**
     * Maps the endless pager position back to a tab. Example: position 8002 with 8 tabs gives 2.
     */
    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem() % DataManager.getInstance().getTabs().length();
    }

    /**
     * Switch "1" clears on every call, "2" once the last clear is more than 86400000 ms (24 hours)
     * old, and "3" once it is more than 604800000 ms (7 days) old. Any other value never clears. A
     * null switch value throws in the switch and ends in the catch, returning false.
     */
    public final boolean shouldClearWebViewCache() {
        boolean needRunWebViewCacheRemove = false;
        try {
            long datestamp = SharedPreferencesUtil.getLong(instance.getApplicationContext(), "DATE_LAST_WEBVIEW_CACHE_REMOVED", 0L);
            long currentTime = System.currentTimeMillis();
            long gap = currentTime - datestamp;

            String webViewCacheClearSwitch = DataManager.getInstance().getWebViewCacheClearSwitch();
            AppLog.debug(TAG, "needRunWebViewCacheRemove webViewCacheClearSwitch : " + webViewCacheClearSwitch);
            switch (webViewCacheClearSwitch) {
                case "1":
                    needRunWebViewCacheRemove = true;
                    break;
                case "2":
                    if (gap > 86400000L) {
                        needRunWebViewCacheRemove = true;
                    }
                    break;
                case "3":
                    if (gap > 604800000L) {
                        needRunWebViewCacheRemove = true;
                    }
                    break;
                default:
                    break;
            }
            // The timestamp is saved only when a clear is due, so the interval counts from the
            // last actual clear.
            if (needRunWebViewCacheRemove) {
                SharedPreferencesUtil.putLong(instance.getApplicationContext(), "DATE_LAST_WEBVIEW_CACHE_REMOVED", currentTime);
            }
            return needRunWebViewCacheRemove;
        } catch (Exception e) {
            AppLog.printStackTrace(e);
            return needRunWebViewCacheRemove;
        }
    }

    /**
     * Sets the manager flag. The open animation runs and the arrow is selected only while the
     * arrow is not yet selected, so a second call does not animate again.
     */
    public void openAllServiceMenu() {
        try {
            HbComponentManager.getInstance().setAllServiceMenuOpened(true);
            if (findViewById(ViewIds.tabMoreArrow) != null && !findViewById(ViewIds.tabMoreArrow).isSelected()) {
                FrameLayout allServiceViewLayer = (FrameLayout) findViewById(ViewIds.allServiceView);
                TabOrderMoveAnimation.animateMove(allServiceView, allServiceViewLayer, true);
                findViewById(ViewIds.tabMoreArrow).setSelected(true);
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Cached after the first successful lookup. Returns null only if the lookup throws.
     */
    public View getEventButtonContainer() {
        try {
            if (mainEventButtonContainer == null) {
                mainEventButtonContainer = (ViewGroup) findViewById(ViewIds.mainEventBtnTopContainer);
            }
            return mainEventButtonContainer;
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            return null;
        }
    }

    /**
     * Gets or creates the fragment for a pager position with auto loading switched off, so it can
     * be prepared without loading content. finishUpdate lets the adapter commit its pending
     * fragment work before the page is returned.
     */
    public PageFragment instantiatePage(int position) {
        PageFragment page = (PageFragment) getViewPager().getAdapter().instantiateItem(getViewPager(), position);
        if (page instanceof MainNativeFragment) {
            ((MainNativeFragment) page).setAutoLoad(false);
        }
        getViewPager().getAdapter().finishUpdate(getViewPager());
        return page;
    }

    public MainViewPager getViewPager() {
        try {
            if (viewPager == null) {
                viewPager = (MainViewPager) findViewById(ViewIds.viewPager);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        return viewPager;
    }

    /**
     * onCreate calls this before super.onCreate. It clears state that static singletons and caches
     * still hold from a previous activity, such as browsers, popups, main data, menus and session
     * cookies.
     */
    public void releaseMain() {
        if (rootLayout != null) {
            rootLayout.removeCallbacks(pendingRunnable);
        }
        if (serverCheckUpView != null) {
            serverCheckUpView.reset();
        }
        HbComponentManager.getInstance().resetActivityState();
        PopupBrowserManager.getInstance().clearAll();
        DebugConsole.getOrCreate(this).destroy();
        DataManager.getInstance().setMainData(null);
        MainWebViewFragment.clearCache();
        MainNativeFragment.clearStaticCaches();
        OpenMenuManager.releaseMenus();
        try {
            CookieManager.getInstance().removeSessionCookies(null);
            ProductCellSnapshot.getInstance().reset();
            LockScreenInstance.getInstance().reset();
            KeyPadManager.release();
            RakeEventTracker.pendingLog = null;
            AnalyticsTracker.clearUrls();
            LockScreenInstance.getInstance().clearCookies();
            HbComponentManager.getInstance().destroyBrowsers();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * Returns null when no hybrid browser is current. Callers check for null before using the
     * plugin.
     */
    public SKPayPlugin getSKPayPlugin() {
        if (HbComponentManager.getInstance().getCurrentBrowser() == null) {
            return null;
        }
        return HbComponentManager.getInstance().getCurrentBrowser().getSKPayPlugin();
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Reloads the current page from its start URL. Any failure, such as a missing page, is only
     * logged.
     */
    public void refreshCurrentPage() {
        try {
            PageFragment page = PageFragment.getPage(viewPager.getCurrentItem());
            page.loadPage(page.getStartUrl());
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Cached after the first lookup.
     */
    public ViewGroup getSubtoolbarLayout() {
        if (subtoolbarLayout == null) {
            subtoolbarLayout = (ViewGroup) findViewById(ViewIds.subtoolbarLayout);
        }
        return subtoolbarLayout;
    }

    public void removeLifecycleObserver(ActivityLifecycleObserver observer) {
        if (observer != null) {
            try {
                getLifecycle().removeObserver(observer);
            } catch (Exception e) {
                AppLog.printStackTrace(e);
            }
        }
    }

    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * Removes the gate view from its container and stops any load in progress, so a late result
     * cannot attach it again.
     */
    public void hideVerticalGate() {
        try {
            ViewGroup container = (ViewGroup) findViewById(ViewIds.vertical_gate_view);
            if (verticalGateView != null && container != null) {
                container.removeView(verticalGateView);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        if (verticalGateViewModel != null) {
            verticalGateViewModel.cancelLoad();
        }
    }

    public View getMainBrowserButtonTop() {
        return mainBrowserButtonTop;
    }

    /**
     * When everything is already granted, the listener runs synchronously and true is returned.
     * Otherwise only the missing permissions are requested, and the listener waits for
     * onRequestPermissionsResult.
     */
    public boolean requestPermissionsIfNeeded(String[] permissions, PermissionResultListener listener) {
        // With an empty array nothing is missing, so the listener gets true at once. The request
        // uses code 200. Only one listener is held, so a second request before the result replaces
        // the first one.
        List<String> missing = new ArrayList<>();
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permissions[i]);
                allGranted = false;
            }
        }
        if (!allGranted) {
            String[] requested = new String[missing.size()];
            missing.toArray(requested);
            permissionListener = listener;
            requestPermissions(requested, 200);
            return false;
        }
        listener.onResult(true);
        return true;
    }

    /**
     * Looks up each button the first time, hides both, and then hides the event button as well.
     */
    public void hideMainBrowserButtons() {
        try {
            if (mainBrowserButtonTop == null) {
                mainBrowserButtonTop = findViewById(ViewIds.mainBrowserBtnTop);
            }
            mainBrowserButtonTop.setVisibility(View.GONE);

            if (mainBrowserButtonRecent == null) {
                mainBrowserButtonRecent = findViewById(ViewIds.mainBrowserBtnRecentView);
            }
            mainBrowserButtonRecent.setVisibility(View.GONE);
            hideEventButton();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * The deletion runs on a new thread so file work stays off the caller's thread. The directory
     * list is passed as one string that removeWebViewCache checks by substring.
     */
    public final void runWebViewCacheRemoveIfNeeded() {
        try {
            if (!shouldClearWebViewCache()) {
                return;
            }
            // these cache folders are kept
            new Thread(() -> removeWebViewCache("image_manager_disk_cache, picasso-cache, renvadexPlayer")).start();
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Gets the Firebase token. Its listener goes to onFcmTokenTask, which hands the result to a
     * new thread running onPushTokenReceived.
     */
    public final void registerFcmToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onFcmTokenTask(task));
        } catch (Exception e) {
            AppLog.error(TAG, "FCMRegistrar register failed", e);
        }
    }

    /**
     * Runs the connectivity ping on a new thread.
     */
    public void retryNetworkCheck(String funcName) {
        Thread connectThread = new Thread(this::pingGoogleConnectivity);
        connectThread.start();
    }

    /**
     * Must run after initLayout. finalResult becomes true right after the pager is set up and the
     * intent is processed. An exception before that shows the service error dialog from finally.
     * An exception in the analytics part after it is only logged, and the method still returns
     * false.
     */
    public boolean initHybridComponents() {
        boolean finalResult = false;
        try {
            HbComponentManager.getInstance().setActivity(this);

            setupViewPager();
            IntentUtil.processIntent(this);

            finalResult = true;
            AnalyticsTracker.sendScreenViewJson("Splash", new JSONObject().putOpt("ad_yn", (SplashManager.getSharedInstance().getAdvertisement() ? "Y" : "N")));
            AnalyticsTracker.sendScreenViewFlag("메인>" +
                    DataManager.getInstance().getTabs().optJSONObject(0).optString("title"), false);

            // The app-run log URL is sent only once an advertising id exists. It carries the
            // device id, the ad id, an empty xsiteCode when none is set, and a fixed app kind
            // code.
            if (RenvadexAdvertisingIdClient.obtain().getAdId() != null) {
                String appRunUrl = "https://m.shop.example/MW/api/app/store/home/setAppRunInfo.tmall?did=" + DeviceUtil2.getDeviceId(this);
                appRunUrl = appRunUrl + "&adid=" + RenvadexAdvertisingIdClient.obtain().getAdId();
                appRunUrl = appRunUrl + "&xsiteCode=" + ((AnalyticsTracker.xsiteCode != null) ? AnalyticsTracker.xsiteCode : "");
                appRunUrl = appRunUrl.concat("&appKdCd=01");
                AccessLogger.getSharedInstance().logUrl(this, appRunUrl);
            }
            return true;
        } catch (Exception e) {
            AppLog.error(TAG, "Fail to initHybridComponent. " + e.toString(), e);
        } finally {
            if (!finalResult) {
                showServiceErrorDialog();
            }
        }

        return finalResult;
    }

    /**
     * Applies topLogoStyle from the GNB info only when the top bar, GNB info and style object all
     * exist.
     */
    public void applyTopLogoStyle() {
        try {
            GnbMainTop mainTop = HbComponentManager.getInstance().getGnbController().getTopBar();
            if (mainTop != null) {
                JSONObject gnbInfo = DataManager.getInstance().getGnbInfo();
                if (gnbInfo != null) {
                    JSONObject logoStyle = gnbInfo.optJSONObject("topLogoStyle");
                    if (logoStyle != null) {
                        mainTop.applyLogoStyle(logoStyle);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * The splash overlay is added straight to the decor view above the activity content, filling
     * it in both directions. finishIntro removes it again.
     */
    public final void initIntroLayout() {
        ((ViewGroup) getWindow().getDecorView())
                .addView(introOverlay = (ViewGroup) getLayoutInflater().inflate(LayoutIds.activity_intro, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The progress spinner starts hidden. showProgressBarDelayed shows it later.
        introOverlay.findViewById(ViewIds.circle_progress).setVisibility(View.GONE);
        BottomCropImageView introImage = (BottomCropImageView) introOverlay.findViewById(ViewIds.intro_image);
        View bottomSpace = introOverlay.findViewById(ViewIds.bottom);
        View progress = introOverlay.findViewById(ViewIds.circle_progress);
        // The bottom spacer matches the navigation bar height, and the spinner sits above it with
        // the app's intro margin. Example: a 48 px bar and a 60 px margin give a bottom margin of
        // 108. Layout params are reset only when a value changes, which avoids extra layout
        // passes.
        ViewCompat.setOnApplyWindowInsetsListener(introOverlay, (v, insets) -> {
            try {
                int navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                ViewGroup.LayoutParams bottomParams = bottomSpace.getLayoutParams();
                if (bottomParams.height != navigationBottom) {
                    bottomParams.height = navigationBottom;
                    bottomSpace.setLayoutParams(bottomParams);
                }
                ViewGroup.MarginLayoutParams progressParams = (ViewGroup.MarginLayoutParams) progress.getLayoutParams();
                int progressMargin;
                if (navigationBottom > 0) {
                    progressMargin = navigationBottom + Mobile11stApplication.introProgressMargin;
                } else {
                    progressMargin = Mobile11stApplication.introProgressMargin;
                }
                if (progressParams.bottomMargin != progressMargin) {
                    progressParams.bottomMargin = progressMargin;
                    progress.setLayoutParams(progressParams);
                }
                return insets;
            } catch (Exception e) {
                AppLog.printStackTrace(e);
                return insets;
            }
        });
        ImageView logo = (ImageView) introOverlay.findViewById(ViewIds.img1);
        try {
            // Starting from -1 makes the first layout pass apply the logo layout whatever the size
            // is.
            lastParentWidth = -1;
            lastParentHeight = -1;
            introOverlay.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    onLayoutChange(logo, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            // If the overlay is already laid out, the layout listener would not fire until the
            // next change, so the layout is applied now.
            if (introOverlay.isLaidOut() && !introOverlay.isLayoutRequested()) {
                applyLogoLayoutForAspect(logo);
            }
            // Any change in where the intro image draws rechecks whether the logo overlaps its
            // safe area.
            introImage.setOnImagePlacementChangedListener((displayedWidth, displayedHeight, scale, translateX, translateY, introImageWidth, introImageHeight) ->
                    onLogoPlacementChanged(logo, displayedWidth, displayedHeight, scale, translateX, translateY, introImageWidth, introImageHeight));
        } catch (Exception e) {
            AppLog.error(TAG, "splashXy: failed to register logo overlap listeners", e);
        }
        boolean seasonalImageSet = SplashManager.getSharedInstance().setSeasonalImage(this, introImage, logo);
        AppLog.debug(TAG, "splashXy: initIntroLayout setSeasonalImageIfNeeded returned=" + seasonalImageSet + ", isAdvertisement="
                + SplashManager.getSharedInstance().getAdvertisement() + ", splashDurationMS=" + SplashManager.getSharedInstance().getDurationMs());
        // The spinner is scheduled only when a seasonal image was set.
        if (seasonalImageSet) {
            showProgressBarDelayed();
        }
    }

    /**
     * Turns off the animated logo in landscape when debugEnabled is set, which onCreate makes
     * equal to the tablet check. Otherwise the Lottie logo is used only when the app bar exists
     * and animations are enabled. Any other case, or a failure, switches the day logo flags off.
     */
    public final void updateLogoDay() {
        GnbMainTop main_top = HbComponentManager.getInstance().getGnbController().getTopBar();
        if (Mobile11stApplication.debugEnabled && LayoutUtil.isLandscape(instance)) {
            if (main_top != null) {
                main_top.setLogoDayFlags(false);
            }
            return;
        }

        if (findViewById(ViewIds.appBarLayout) != null && isAnimationsEnabled(this) && main_top != null) {
            try {
                main_top.setLogoDay((LottieAnimationView) findViewById(ViewIds.logo_day));
                return;
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
        if (main_top != null) {
            main_top.setLogoDayFlags(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            GnbDropdownTooltip.hideHint();
            return super.dispatchTouchEvent(event);
        } catch (IndexOutOfBoundsException e) {
            AppLog.warn(TAG, "Exception caught: " + e.getMessage());
            return false;
        }
    }

    public final void resetResumeFlag() {
        splashFinished = false;
    }

    public void setLoginCallback(LoginResultListener callback) {
        loginCallback = callback;
    }

    /**
     * ViewModelProvider returns the same instance for this activity. The observer is tied to the
     * activity lifecycle, so it stops when the activity is destroyed.
     */
    public final void initVerticalGateViewModel() {
        verticalGateViewModel = new ViewModelProvider(this).get(VerticalGateViewModel.class);
        verticalGateViewModel.getItems().observe(this, list -> onVerticalGateItems(list));
    }

    /** Called with the sub toolbar's scroll offset; the main shell does nothing with it. */
    public void onPageSelectedNoop(int offset) {
    }

    public boolean isCurrentFragment(PageFragment fragment) {
        return getCurrentFragment() == fragment;
    }

    /**
     * Removes pendingRunnable from rootLayout's queue, if the layout exists.
     */
    public void clearPendingTabDelayed() {
        if (rootLayout != null) rootLayout.removeCallbacks(pendingRunnable);
    }

    public void onPageChanged(int position) {
        if (position != 2 && position != 3) {
            return;
        }
        PageFragment.getPage(viewPager.getCurrentItem());
    }

    @Override
    public void finish() {
        Mobile11stApplication.resetTimeCheck();
        super.finish();
    }

    public boolean isMoreArrowSelected() {
        if (findViewById(ViewIds.tabMoreArrow) != null) {
            return findViewById(ViewIds.tabMoreArrow).isSelected();
        }
        return false;
    }

    public void setLoginReturnUrl(String url) {
        loginReturnUrl = url;
    }

    /**
     * A native page counts as loaded when its grid adapter holds at least one item. A web view
     * page counts when its container, refreshable view and attachment are all present. An out-link
     * page always counts. Any other page, or a failure, gives false.
     */
    public boolean isCurrentPageLoaded() {
        boolean isOutLink;
        try {
            PageFragment page = PageFragment.getPage(viewPager.getCurrentItem());
            if (page instanceof MainNativeFragment) {
                MainNativeFragment nativeFragment = (MainNativeFragment) page;
                return nativeFragment.gridAdapter != null && nativeFragment.gridAdapter.getData() != null
                        && nativeFragment.gridAdapter.getData().length() > 0;
            }
            if (page instanceof MainWebViewFragment) {
                MainWebViewFragment webViewFragment = (MainWebViewFragment) page;
                return webViewFragment.getWebViewContainer() != null
                        && webViewFragment.getWebViewContainer().getRefreshableView() != null
                        && webViewFragment.isAttached();
            }
            isOutLink = page instanceof MainOutLinkFragment;
        } catch (Exception e) {
            AppLog.printStackTrace(e);
            return false;
        }
        return isOutLink;
    }

    public void setBasketFloatingListener(BasketProductFloating.Listener listener) {
        ((BasketProductFloating) findViewById(ViewIds.product_floating_view)).setListener(listener);
    }

    /**
     * Compares raw pager positions, so a page counts as current only for the exact loop position,
     * not for the same tab in another loop.
     */
    public boolean isCurrentPage(PageFragment page) {
        return viewPager != null && page != null && viewPager.getCurrentItem() == page.getPosition();
    }

    public void setDlvFloatingListener(OneDaydlvFloating.Listener listener) {
        ((OneDaydlvFloating) findViewById(ViewIds.dlv_floating_view)).setListener(listener);
    }

    public final void onLogoPreDraw(ImageView logo) {
        updateLogoVisibilityForOverlap(logo);
    }

    /**
     * Finds the event button through root_layout the first time and returns quietly if the root is
     * not there yet. It then sets up the button and refreshes the event floating list. On failure
     * the button is hidden.
     */
    public void refreshEventButton() {
        try {
            if (eventButtonLayout == null) {
                View root_layout = findViewById(ViewIds.root_layout);
                if (root_layout == null) return;
                eventButtonLayout = root_layout.findViewById(ViewIds.event_btn_layout);
            }
            MainEventButton.setupButton(eventButtonLayout);
            MainEventFloating.refreshList();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            eventButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The notification channel is created whether or not the permission was granted. Only the
     * logging uses the result.
     */
    public final void onPermissionsGranted(final boolean result) {
        PushNotificationUtil.createNotificationChannel(this);
        IntroUtil.logNotificationPermission(this, result);
    }

    /**
     * Does nothing once the splash has finished. The STAGE value of the TZONE_GROUP cookie
     * stretches the delay to 5000 ms. Otherwise the given delay is used, such as the 500 ms from
     * finishIntro.
     */
    public void scheduleSplashEnd(final int delayMillis) {
        if (splashFinished) {
            return;
        }
        final int delay = "STAGE".equals(CookieReader.readCookie("shop.example", "TZONE_GROUP")) ? 5000 : delayMillis;
        new Handler(Looper.getMainLooper()).postDelayed(() -> markTabStripReady(), delay);
    }

    /**
     * Runs on the thread started by onFcmTokenTask. The token is kept in the application's static
     * tag and sent to the push server when not empty. On Android 13 (TIRAMISU) and later, the
     * notification permission is requested and the channel is created in the result listener.
     * Older versions create the channel at once and log the permission state.
     */
    public final void onPushTokenReceived(Task<String> task) {
        try {
            Mobile11stApplication.tag = task.getResult();
            if (!StringUtil.isEmpty(Mobile11stApplication.tag)) {
                JSONObject jsonObject = new PushApi().requestPushDataWithKey(getApplicationContext(), "update", "key", Mobile11stApplication.tag);
                if (jsonObject != null) {
                    if ("0".equals(jsonObject.optString("errCode"))) {
                        AppLog.debug(TAG, "FCM update fcmPushKey success");
                    } else {
                        AppLog.debug(TAG, "FCM update fcmPushKey failed");
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionsIfNeeded(new String[]{"android.permission.POST_NOTIFICATIONS"}, result -> onPermissionsGranted(result));
                return;
            }

            PushNotificationUtil.createNotificationChannel(this);
            IntroUtil.logPermissionState(this);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Returns false only when the popup was already shown once. Otherwise it returns true,
     * including when building the popup throws, and onIntroComplete then leaves runPostIntroSetup
     * to the dismiss listener.
     */
    public final boolean showPermissionPopup() {
        try {
            if (SharedPreferencesUtil.getBoolean(instance, "SPF_MAIN_PERMISSION_POPUP_DISPLAYED", false)) {
                return false;
            }
            final CellPopupDialog popup = new CellPopupDialog(instance, LayoutIds.layout_permission);
            // Width is the smaller of 83% of the screen width and 300 dp, and height keeps the
            // image ratio of about 1.427. Example: a 1080 px wide screen at density 3 gives
            // min(900, 900) = 900 wide and about 1284 high. If that plus the top inset is taller
            // than the screen, height becomes min(83% of screen height, 428 dp) and width is
            // derived from it.
            float imageWidth = Math.min(ScreenInfo.shared().getWidthPx() * 0.8333333F, PuiUtil.dpToPx(300));
            ImageView permissionImage = (ImageView) popup.findViewById(ViewIds.popup_permission_image);
            permissionImage.setImageResource(DrawableIds.permission_info);
            float imageHeight = imageWidth * 1.4266666F;
            if (Mobile11stApplication.topInsetHeight + imageHeight > ScreenInfo.shared().getHeightPx()) {
                imageHeight = Math.min(ScreenInfo.shared().getHeightPx() * 0.8333333F, PuiUtil.dpToPx(428));
                imageWidth = imageHeight / 1.4266666F;
            }
            permissionImage.getLayoutParams().width = Math.round(imageWidth);
            permissionImage.getLayoutParams().height = Math.round(imageHeight);
            permissionImage.requestLayout();
            popup.setCanceledOnTouchOutside(true);
            popup.setOnDismissListener(dialog -> onPermissionPopupDismissed(dialog));
            View.OnClickListener closeListener = v -> {
                ClickTracker.sendClick(v);
                try {
                    popup.dismiss();
                } catch (Exception e) {
                    AppLog.printStackTrace(e);
                }
            };
            // Tapping the popup's root area or the close button dismisses it, and both lead to the
            // dismiss listener.
            popup.findViewById(ViewIds.root_permission_pop_layout).setOnClickListener(closeListener);
            popup.findViewById(ViewIds.popup_close).setOnClickListener(closeListener);
            popup.show();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        return true;
    }

    /**
     * A failed token task is reported and ends here. On success, the push update runs on a new
     * thread because it makes a synchronous request.
     */
    public final void onFcmTokenTask(Task<String> task) {
        if (!task.isSuccessful()) {
            AppLog.report(TAG, "push key 획득 실패", task.getException(), true);
            return;
        }
        Thread pushThread = new Thread(() -> onPushTokenReceived(task));
        pushThread.start();
    }

    /**
     * The push agreement prompt is skipped when the activity is finishing, but the pending intent
     * is cleared either way.
     */
    public final void runPostIntroSetup() {
        if (!isFinishing()) {
            IntroUtil.showPushAgreeOrNot(this);
        }
        try {
            IntentUtil.clearPendingIntent(getApplicationContext());
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Set before any routing so the next onResume knows this resume comes from a returned
            // activity.
            this.activityResultPending = true;
            // The Point Plus list's login (request code 53) reopens the ad it was opening.
            if (lockScreenView instanceof LockScreenListView && ((LockScreenListView) lockScreenView).handleLoginResult(requestCode, resultCode, data)) {
                return;
            }
            // A browser result with no current browser matches none of the branches below and ends
            // without further handling.
            if (requestCode == BrowserComponent.REQUEST_CODE_BROWSER) {
                if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                    HbComponentManager.getInstance().getCurrentBrowser().handleActivityResult(resultCode, data);
                    return;
                }
            } else if (requestCode == BrowserComponent.REQUEST_CODE_TALK) {
                if (HbComponentManager.getInstance().isTalkShown()) {
                    ((TalkFragment) HbComponentManager.getInstance().getCurrentHistoryItem().fragment).forwardActivityResult(resultCode, data);
                    return;
                }
            } else {
                if (requestCode == SPopupBrowser.REQUEST_CODE) {
                    PopupBrowserManager.getInstance().getTopBrowser().onActivityResult(resultCode, data);
                    return;
                }
                if (requestCode == WebFullDialogUtil.requestCode) {
                    WebFullDialogUtil.onActivityResult(resultCode, data);
                    return;
                }
                super.onActivityResult(requestCode, resultCode, data);
                try {
                    if (getSKPayPlugin() != null && getSKPayPlugin().onActivityResult(requestCode, resultCode, data)) {
                        return;
                    }
                } catch (Exception e) {
                    AppLog.printStackTrace(e);
                }

                // Only when social login does not take the result, the stored return URL and
                // callback are taken and cleared before use, so a later result cannot reuse them.
                if (!SnsLoginManager.getInstance().onActivityResult(requestCode, resultCode, data)) {
                    String returnUrl = loginReturnUrl;
                    LoginResultListener callback = loginCallback;

                    loginReturnUrl = null;
                    loginCallback = null;

                    IntroUtil.handleActivityResult(this, data, requestCode, resultCode, returnUrl, callback);
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        try {
            ScreenSizeChangeGate.ScreenState before = ScreenSizeChangeGate.captureScreenState();
            ScreenInfo.measure(this);
            // One tablet check sets all three application flags, so debugEnabled also follows the
            // tablet state.
            Mobile11stApplication.debugEnabled = Mobile11stApplication.isTablet = Mobile11stApplication.ACTUAL_TABLET_MODE = LayoutUtil.isTablet(this);
            ScreenSizeChangeGate.ScreenState after = ScreenSizeChangeGate.captureScreenState();
            AppLog.debug(TAG, "onWindowSize Intro.onConfigurationChanged widthDp=" + before.getWidthDp() + "->" + after.getWidthDp() + " heightDp="
                    + before.getHeightDp() + "->" + after.getHeightDp() + " isTablet=" + before.isTablet() + "->" + after.isTablet() + " newConfig.orientation="
                    + configuration.orientation);
            if (ScreenSizeChangeGate.isStateChanged(before, after)) {
                CellCacheRegistry.clearViewCaches();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        super.onConfigurationChanged(configuration);
        try {
            if (isMoreArrowSelected()) {
                closeAllServiceMenu();
            }
            if (rootLayout != null) {
                rootLayout.requestLayout();
            }
            OpenMenuManager.reset();
            OpenMenuManager.INSTANCE.refreshCache();
            Live11Manager.finishExpand();
            RenvadexGameManager.GameEventBus.getInstance().onConfigurationChanged(this);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            EdgeSheetView edgeSheetView = (EdgeSheetView) findViewById(ViewIds.edge_sheet_view);
            if (edgeSheetView != null) {
                edgeSheetView.requestLayout();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        MemoryManager.init(getApplication());
        resetResumeFlag();
        IntroUtil.setMainCreated(false);
        try {
            SplashScreen.installSplashScreen(this);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            getOnBackPressedDispatcher().addCallback(this, new IntroBackPressCallback(this));
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            // A launch whose referrer is an android-app URI for one specific package finishes the
            // activity at once. The rest of onCreate still runs.
            Uri referrer = getReferrer();
            if (referrer != null && referrer.getScheme() != null && referrer.getScheme().startsWith("android-app")
                    && "com.skt.tgift".equals(AndroidAppUri.newAndroidAppUri(referrer).getPackageName())) {
                finish();
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        AnalyticsTracker.getInstance();
        instance = this;
        lastActiveTime = System.currentTimeMillis();
        RenvadexAdvertisingIdClient.obtain().fetchAdvertisingId(getApplicationContext());
        Mobile11stApplication.logTime("MainActivity.release start");
        releaseMain();
        Mobile11stApplication.logTime("MainActivity.release end");
        Mobile11stApplication.logTime("MainActivity.onCreate start");
        super.onCreate(bundle);
        // Draws behind the system bars with a dark status bar style and a light navigation bar
        // style, both with transparent color 0.
        EdgeToEdge.enable(this, SystemBarStyle.dark(0), SystemBarStyle.light(0, 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        HbComponentManager.getInstance().setActivity(this);
        Mobile11stApplication.debugEnabled = Mobile11stApplication.isTablet = Mobile11stApplication.ACTUAL_TABLET_MODE = LayoutUtil.isTablet(this);
        try {
            Mobile11stApplication.initDisplayMetrics(getApplicationContext() != null ? getApplicationContext() : this);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        VideoUtil.init(this);
        ScreenInfo.measure(this);
        // Facebook event logging starts only on devices at or above the minimum SDK that
        // DataManager reports.
        try {
            if (Build.VERSION.SDK_INT >= DataManager.getInstance().getMinSdkVersion()) {
                FacebookEventLogger.getInstance().init(getApplicationContext());
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        // Web contents debugging follows the saved debug preference, where 1 turns it on.
        TestActivity.Companion.setWebContentsDebug(SharedPreferencesUtil.getInt(this, "INT_DEBUG_WEBVIEW_USB", 0) == 1);
        Mobile11stApplication.logTime("MainActivity.initIntroLayout start");
        initIntroLayout();
        Mobile11stApplication.logTime("MainActivity.initIntroLayout finished");
        registerFcmToken();
        startBackgroundTask();
        rankTabPending = false;
        hiddenTabPending = false;
        UpdateManager.getInstance().setUpdateInfo(null);
        AdManager.getInstance().setConfig(null);
        // Configures the QuaviFenConfig singleton for https on port 443, with the host taken from
        // a string resource.
        com.quavifen.api.QuaviFenConfig quavifen = com.quavifen.api.QuaviFenConfig.getInstance();
        quavifen.setScheme("https");
        quavifen.setHost(getResources().getString(StringResources2.quavifen_ip));
        quavifen.setPort(443);
        IntroUtil.setSavedIntValue(-1);
        TalkManager.init(this);
        IntroUtil.init();
        SubToolbarUtil.resetState();
        introThread = new Thread(() -> runIntroThread());
        introThread.setName("introThread");
        introThread.start();
        MainEventButton.reset();
        Mobile11stApplication.logTime("MainActivity.onCreate finished");
        try {
            if (Build.VERSION.SDK_INT >= DataManager.getInstance().getMinSdkVersion()) {
                // A deferred app link from the Facebook SDK is relaunched as a VIEW intent only
                // when it uses the shopapp scheme. It is tagged with the Facebook ad source extra
                // and marked in analytics.
                AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null) {
                            try {
                                String targetUri = appLinkData.getTargetUri().toString();
                                if (targetUri != null && targetUri.startsWith("shopapp://")) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.setData(Uri.parse(targetUri));
                                    intent.putExtra("ad_channel_source", "ad_channel_source_facebook");
                                    Intro.this.startActivity(intent);
                                    AnalyticsTracker.setFacebookDeepLink(true);
                                }
                            } catch (Exception e) {
                                AppLog.printStackTrace(e);
                            }
                        }
                    }
                });
            }
            Log20Tracker.initRakeApis(this);
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        try {
            // The two floating tooltip flags are reset and the search tooltip is switched on again
            // at each creation.
            SharedPreferencesUtil.putBoolean(instance, "SPF_SEARCH_CHATBOT_FLOTTING_TOOLTIP_NOWDLV", false);
            SharedPreferencesUtil.putBoolean(instance, "SPF_SEARCH_CHATBOT_FLOTTING_TOOLTIP_DIGITAL", false);
            SharedPreferencesUtil.putBoolean(instance, "BOOLEAN_SEARCH_TOOLTIP_SHOW", true);
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        TrackerManager.getInstance().start();
        TidSSOComponent.getInstance().initSdk();
        // Created this late, so addDisposable calls made while onCreate is still running would
        // find it null.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        try {
            // Starts the Branch session with the launch intent's data. The callback only logs the
            // result and its link properties.
            Branch.sessionBuilder(this).withCallback((Branch.BranchUniversalReferralInitListener) (object, properties, error) -> {
                if (error != null) {
                    AppLog.debug(TAG, "BranchSDK branch init failed. Caused by -" + error.getMessage());
                    return;
                }
                AppLog.debug(TAG, "BranchSDK branch init complete!");
                if (object != null) {
                    AppLog.debug(TAG, "BranchSDK title " + object.getTitle() + ", CanonicalIdentifier " + object.getCanonicalIdentifier() + ", metadata "
                            + object.getContentMetadata().getCustomMetadata());
                }
                if (properties != null) {
                    AppLog.debug(TAG, "BranchSDK nChannel " + properties.getChannel() + ", control params " + properties.getControlParams());
                }
            }).withData(getIntent().getData()).init();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            BrazeUtil.Companion.initializeBraze();
            BrazeUtil.Companion.unregisterInAppMessages();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        // Only built here. onResume registers it and onPause unregisters it, so connectivity
        // changes are followed only while the activity is in the foreground.
        networkReceiver = new NetworkChangeReceiver(connected -> onNetworkChanged(connected));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IntroUtil.setMainCreated(false);
        try {
            if (searchView != null) {
                searchView.release();
            }
            if (getSKPayPlugin() != null) {
                getSKPayPlugin().stopSmsReceiver();
            }
            RakeAPI rake = RakeEventTracker.rake;
            if (rake != null) {
                rake.e();
            }
            disposeAll();
            CartCountManager.INSTANCE.clearDisposables();
            ShareExoPlayerUtil.releaseShareVideo(this);
            Live11Manager.releaseIfDetached();
            FileUtil.postAuthPictureCleanup(this);
            GiftStartHandler.setStarted(false);
            OpenMenuManager.releaseAllViews();
            CellUtil.clearReplaceState();
            floatingView = null;
            RenvadexGameManager.GameEventBus.getInstance().closeGame(this);
            IntroUtil.setDestroyed(true);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Branch.sessionBuilder(this).withCallback((Branch.BranchReferralInitListener) (object, error) -> {
                if (error != null) {
                    AppLog.debug(TAG, "BranchSDK withCallback error : " + error.getMessage());
                    return;
                }
                if (object != null) {
                    AppLog.debug(TAG, "BranchSDK referringParams : " + String.valueOf(object));
                }
            }).reInit();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onPause() {
        try {
            pauseCurrentPage();
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        try {
            if (searchView != null) {
                searchView.release();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        super.onPause();
        lastActiveTime = System.currentTimeMillis();
        DebugConsole.getOrCreate(this).pause();
        try {
            HealthTracker.instance.clearCounts();
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        wasPaused = true;
        TextureMovieView.pauseAll();
        TextureRealTimeMovieView.stopCurrent();
        try {
            com.cysanix.abtest.ABTestManager.getInstance().flushEvents();
            Log20Tracker.flush();
            if (getSKPayPlugin() != null) {
                getSKPayPlugin().onPause();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            if (HbComponentManager.getInstance().getCurrentWebView() != null) {
                // The page script is told first, then the WebView itself is paused.
                HbComponentManager.getInstance().evaluateScript("appPauseEvent()");
                HbComponentManager.getInstance().getCurrentWebView().onPause();
            }
            IntroUtil.refreshPopupFragment();
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        RenvadexGameManager.GameEventBus.getInstance().pauseMission();
        CookieManager.getInstance().flush();
        BrazeUtil.Companion.closeSession();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted only if every result is PERMISSION_GRANTED. The request code is not checked, and
        // the listener is dropped after one delivery.
        if (permissionListener != null) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            permissionListener.onResult(granted);
        }
        permissionListener = null;
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        AppLog.info(TAG, "onRestoreInstanceState: ".concat(String.valueOf(bundle)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!activityResultPending) {
            lastResumeTime = System.currentTimeMillis();
        }
        activityResultPending = false;
        AppLog.debug(TAG, "onResume");
        try {
            if (wasPaused) {
                LockScreenInstance.getInstance().reset();
                if (serverCheckUpView != null) {
                    serverCheckUpView.requestServerCheckUp();
                }
                RenvadexAdvertisingIdClient.obtain().fetchAdvertisingId(getApplicationContext());
                IntroUtil.setSavedIntValue(-1);
                TalkManager.init(this);
                TalkManager.refreshBadge();
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        // Time away, measured from lastActiveTime set in onPause, or in onCreate on the first
        // resume.
        long pausedDuration = System.currentTimeMillis() - lastActiveTime;
        try {
            // Stay time is sent only after a real pause longer than 100 ms that was not an
            // external launch. On the main screen, only stays up to 300000 ms (5 minutes) are
            // sent. With a browser or history item on top, every length is sent. Example: 125400
            // ms is sent as 125 seconds.
            if (wasPaused && pausedDuration > 100L && !IntentUtil.isExternalLaunch(this)) {
                if (HbComponentManager.getInstance().getCurrentBrowser() == null && HbComponentManager.getInstance().getCurrentHistoryItem() == null) {
                    if (pausedDuration <= 300000L) {
                        AnalyticsTracker.sendStayTime((int) (pausedDuration / 1000L));
                    }
                } else {
                    AnalyticsTracker.sendStayTime((int) (pausedDuration / 1000L));
                }
            }
            IntroUtil.checkIdleTimeout(pausedDuration);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            wasPaused = false;
            DebugConsole.getOrCreate(this).resume();
            // Intents are processed here only after the background task, because processing needs
            // the pager and data it sets up.
            if (backgroundTaskDone) {
                IntentUtil.processIntent(this);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            // After more than 18000000 ms (5 hours) away, the push key is sent again. Without a
            // stored token, one is fetched first. Otherwise the stored one is sent on a new
            // thread.
            if (pausedDuration > 18000000L) {
                PushApi pushApi = new PushApi();
                if (StringUtil.isEmpty(Mobile11stApplication.tag)) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> updatePushKey(pushApi, task));
                } else {
                    new Thread(() -> syncPushKey(pushApi)).start();
                }
            }
            try {
                if (Build.VERSION.SDK_INT >= DataManager.getInstance().getMinSdkVersion()) {
                    AppEventsLogger.activateApp(getApplication());
                    if (LockScreenInstance.getInstance().isLoggedIn()) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(this);
                        Bundle params = new Bundle();
                        params.putInt("login", 1);
                        params.putInt("push", 0);
                        logger.logEvent("status", params);
                    }
                }
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
            if (getSKPayPlugin() != null) {
                getSKPayPlugin().onResume();
            }
            // A shopappauth deep link marks a pending login and keeps its URL. It is ignored when
            // the task is relaunched from recents. The redirect runs now only after the background
            // task. Otherwise onIntroComplete handles it later.
            if (getIntent() != null && getIntent().getData() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                String data = String.valueOf(getIntent().getData());
                if (data.startsWith("shopappauth://")) {
                    IntroUtil.setPendingLoginCheck(true);
                    IntroUtil.setLoginUrl(data);
                    if (backgroundTaskDone) {
                        IntroUtil.handleLoginRedirect();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            if (HbComponentManager.getInstance().getCurrentWebView() != null) {
                HbComponentManager.getInstance().getCurrentWebView().onResume();
                // With a popup browser on top, only the media gesture setting is updated for its
                // URL. Otherwise the page resume script runs when the current URL is available and
                // updateMediaGesture returns true.
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    SPopupBrowser browser = PopupBrowserManager.getInstance().getTopBrowser();
                    if (browser != null) {
                        IntroUtil.updateMediaGesture(browser.getCurrentUrl(), false);
                    }
                } else if (HbComponentManager.getInstance().getCurrentWebView().getUrl() != null && ComponentUtil.isAvailable()
                        && IntroUtil.updateMediaGesture(HbComponentManager.getInstance().getCurrentWebView().getUrl(), false)) {
                    HbComponentManager.getInstance().evaluateScript("appResumeEvent()");
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SimpleAppWidget.requestUpdate();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        try {
            if (eventSubject == null) {
                eventSubject = io.reactivex.subjects.BehaviorSubject.create();
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService("accessibility");
            if (accessibilityManager != null) {
                Mobile11stApplication.touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        GiftStartHandler.handleIntent(getIntent());
        RenvadexGameManager.GameEventBus.getInstance().resumeMission();
        // Ads are refreshed only after the background task has loaded their config.
        if (backgroundTaskDone) {
            AdManager.getInstance().refresh(getApplicationContext());
        }
        SubToolbarUtil.refreshSubToolbar();
        // The game floating view is shown once the decor view has been laid out.
        ViewKt.doOnLayout(getWindow().getDecorView(), view -> onDecorViewLaidOut(view));
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        BrazeUtil.Companion.openSession();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AppLog.info(TAG, "onSaveInstanceState: ".concat(String.valueOf(bundle)));
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            BrazeUtil.Companion.registerInAppMessages();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            hideVerticalGate();
            if (isFinishing()) {
                releaseTabStrip();
            }
            TrackerManager.getInstance().stop();
            RakeAPI rake = RakeEventTracker.rake;
            if (rake != null) {
                rake.e();
            }
            Log20Tracker.flush();
            BrazeUtil.Companion.flushData();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Any layout change of the overlay reapplies the logo layout. The method itself skips the work
     * when the size has not changed.
     */
    public final void onLayoutChange(ImageView logo, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        applyLogoLayoutForAspect(logo);
    }

    /**
     * Hides the recent-product button whenever a history item or browser covers the main screen.
     * It is shown only on a native or web view page with a saved recent image. The image is loaded
     * again only when its URL changes, which recentImageUrl tracks. Every WxH token is rewritten
     * to 80x80, so a path containing 300x300 asks for an 80x80 image.
     */
    public final void updateRecentProductButton() {
        try {
            if (mainBrowserButtonRecent == null) {
                mainBrowserButtonRecent = findViewById(ViewIds.mainBrowserBtnRecentView);
            }
            String recentImage = SharedPreferencesUtil.getString(instance, "SPF_TOOLBAR_RECENT_VIEW_PRODUCT_IMGURL", "");
            if (HbComponentManager.getInstance().getCurrentHistoryItem() != null) {
                mainBrowserButtonRecent.setVisibility(View.GONE);
            } else {
                PageFragment page = instance.getCurrentFragment();
                if (StringUtil.isNotEmpty(recentImage) && (page instanceof MainNativeFragment || page instanceof MainWebViewFragment)) {
                    if (HbComponentManager.getInstance().getCurrentHistoryItem() != null) {
                        if (!(HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment)
                                && !(HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductDetailFragment)) {
                            if (!recentImage.equals(recentImageUrl)) {
                                recentImageUrl = recentImage;
                                String resultUrl = recentImage.replaceAll("(\\d+)x(\\d+)", "80x80");
                                GlideImageView mainBrowserBtnRecentViewImage = (GlideImageView) findViewById(ViewIds.mainBrowserBtnRecentViewImage);
                                mainBrowserBtnRecentViewImage.setRadius((int) getResources().getDimension(DimenResources.floating_icon_radius));
                                mainBrowserBtnRecentViewImage.setTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                                mainBrowserBtnRecentViewImage.setImageUrl(resultUrl);
                            }
                            mainBrowserButtonRecent.setVisibility(View.VISIBLE);
                        } else {
                            mainBrowserButtonRecent.setVisibility(View.GONE);
                        }
                    } else {
                        if (!recentImage.equals(recentImageUrl)) {
                            recentImageUrl = recentImage;
                            String resultUrl = recentImage.replaceAll("(\\d+)x(\\d+)", "80x80");
                            GlideImageView mainBrowserBtnRecentViewImage = (GlideImageView) findViewById(ViewIds.mainBrowserBtnRecentViewImage);
                            mainBrowserBtnRecentViewImage.setRadius((int) getResources().getDimension(DimenResources.floating_icon_radius));
                            mainBrowserBtnRecentViewImage.setTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                            mainBrowserBtnRecentViewImage.setImageUrl(resultUrl);
                        }
                        mainBrowserButtonRecent.setVisibility(View.VISIBLE);
                    }
                } else {
                    mainBrowserButtonRecent.setVisibility(View.GONE);
                }
            }
            // Checked last, so a browser on top hides the button whatever the branches above
            // decided.
            if (HbComponentManager.getInstance().getCurrentBrowser() != null || HbComponentManager.getInstance().getCurrentHistoryItem() != null) {
                mainBrowserButtonRecent.setVisibility(View.GONE);
            }
            mainBrowserButtonRecent.setOnClickListener(v -> onRecentProductClick(v));
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public final void onLogoPlacementChanged(ImageView logo, int displayedWidth, int displayedHeight,
                                             float scale, float translateX, float translateY,
                                             int introImageWidth, int introImageHeight) {
        updateLogoVisibilityForOverlap(logo);
    }

    /**
     * Lifts the button container 66 dp from the bottom and shows the go-top button. Its click is
     * switched to onMainBrowserButtonClick, which scrolls the browser content instead of the pager
     * page.
     */
    public void openMainBrowserButton() {
        if (mainBrowserButtonTop == null) {
            mainBrowserButtonTop = findViewById(ViewIds.mainBrowserBtnTop);
        }
        ((ViewGroup.MarginLayoutParams) findViewById(ViewIds.mainBrowserBtnTopContainer).getLayoutParams())
                .setMargins(0, 0, 0, PuiUtil.dpToPx(66));
        findViewById(ViewIds.mainBrowserBtnTopContainer).requestLayout();

        mainBrowserButtonTop.setVisibility(View.VISIBLE);
        mainBrowserButtonTop.setOnClickListener(v -> onMainBrowserButtonClick(v));
        updateRecentProductButton();
    }

    /**
     * Scrolls the current pager page to the top. A missing page is only logged.
     */
    public void resetCurrentPage() {
        try {
            PageFragment.getPage(viewPager.getCurrentItem()).scrollToTop();
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * An empty list opens a toast message through the app scheme instead of showing the gate. The
     * gate view is created once and reused. The container is emptied before it is attached, so the
     * gate is never added twice.
     */
    public final void onVerticalGateItems(List list) {
        if (list.isEmpty()) {
            HbComponentManager.getInstance()
                    .openUrl("app://toastMessage/%7B%22message%22%3A%22%EC%9D%BC%EC%8B%9C%EC%A0%81%EC%9D%B8%20%EC%98%A4%EB%A5%98%EA%B0%80%20%EB%B0%9C%EC%83%9D%ED%95%98%EC%98%80%EC%8A%B5%EB%8B%88%EB%8B%A4.%5Cn%EC%9E%A0%EC%8B%9C%20%ED%9B%84%20%EB%8B%A4%EC%8B%9C%20%EC%8B%9C%EB%8F%84%ED%95%B4%20%EC%A3%BC%EC%84%B8%EC%9A%94.%22%7D");
            return;
        }
        ViewGroup container = (ViewGroup) findViewById(ViewIds.vertical_gate_view);
        if (container == null) {
            return;
        }
        if (verticalGateView == null) {
            verticalGateView = new VerticalGateView(container.getContext());
            new WeakReference<>(verticalGateView);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        verticalGateView.setItems(list);
        verticalGateView.attachTo(container);
    }

    public void addLifecycleObserver(ActivityLifecycleObserver observer) {
        if (observer != null) {
            try {
                getLifecycle().addObserver(observer);
            } catch (Exception e) {
                AppLog.printStackTrace(e);
            }
        }
    }

    public final void onTabMoreArrowClick(View v) {
        tabAllServiceUiClick(v);
    }

    /**
     * Runs on the UI thread after the background load succeeds. When the first tab is a web view
     * tab, its URL is preloaded before the layout is built. backgroundTaskDone is set last, after
     * the layout and components exist, and that releases runIntroThread. An exception before that
     * point leaves the flag false.
     */
    public final void afterBackgroundTask() {
        try {
            Mobile11stApplication.logTime("MainActivity.afterBackgroundTask start");
            JSONArray tabs = DataManager.getInstance().getTabs();
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.optJSONObject(i);
                String type = tab.optString("type");
                if (MainTabType.WEB_VIEW.getTypeName().equals(type) && i == 0) {
                    Mobile11stApplication.logTime("MainActivity.afterBackgroundTask loadWebViewCache call");
                    MainWebViewFragment.preloadUrl(this, tab.optString("url"));
                }
            }
            initLayout();
            Mobile11stApplication.logTime("MainActivity.initLayout");
            initHybridComponents();
            Mobile11stApplication.logTime("MainActivity.initHybridComponent");
            ShortcutUtil.updateDynamicShortcuts(this);
            backgroundTaskDone = true;
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    // Waits for the background task and the splash duration, then continues the launch.
    public final void runIntroThread() {
        // Example: a 2000 ms splash with a background task finished after 1300 ms sleeps the
        // remaining 700 ms. If the task took longer, there is no extra sleep. An interrupt
        // restores the thread's interrupt flag and still continues to the version check.
        try {
            long startTime = System.currentTimeMillis();
            try {
                // Update info and ad config are fetched here, off the UI thread, and a failure is
                // only logged. checkVersionUpdate fetches the update info again if it is missing.
                UpdateManager.getInstance().setUpdateInfo(UpdateManager.getInstance().fetchUpdateInfo(getApplicationContext()));
                AdManager.getInstance().setConfig(AdManager.getInstance().loadConfig(getApplicationContext()));
                AdManager.getInstance().prefetch(getApplicationContext());
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
            while (true) {
                long delayTime = System.currentTimeMillis() - startTime;
                long sleepTime = SplashManager.getSharedInstance().getDurationMs() - delayTime;
                AppLog.debug(TAG, "Intro#introThread delayTime=" + delayTime + ", remain sleepTime=" + sleepTime
                        + ", afterBackgroundTaskFinished=" + backgroundTaskDone);
                try {
                    if (!backgroundTaskDone) {
                        Thread.sleep(100L);
                        continue;
                    }
                    if (sleepTime > 0L) {
                        Thread.sleep(sleepTime);
                    }
                } catch (InterruptedException e) {
                    AppLog.printStackTrace(e);
                    Thread.currentThread().interrupt();
                }
                checkVersionUpdate();
                setRootedDevice(DeviceUtil.isRooting(instance));
                // Without a saved value the video option is 1, Wi-Fi only. These reads happen
                // after checkVersionUpdate, so they may finish after the launch has continued.
                videoAutoStartOption = SharedPreferencesUtil.getInt(getApplicationContext(), "SPF_MOVIE_OPTION_SETTING", 1);
                lastVideoPopupShownDate = SharedPreferencesUtil.getLong(getApplicationContext(), "VIDEO_SETTING_POPUP_LAST_SHOWN_DATE", 0L);
                return;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Synchronized so dialog callbacks from different paths finish the activity one at a time.
     */
    public synchronized void finishActivity() {
        finish();
    }

    /**
     * Logs the arrow click. In picture-in-picture or multi-window mode it only shows a snackbar.
     * Otherwise the list view is built on first use and the menu is toggled by the arrow's
     * selected state.
     */
    public void tabAllServiceUiClick(View v) {
        ClickTracker.sendClickLog(v, new TrackingLog("click.tabnavigation.arrow"));
        try {
            if (IntroUtil.isInPipOrMultiWindow(this)) {
                Snackbar.make(this.rootLayout, StringResources2.no_multiwindow_info, Snackbar.LENGTH_SHORT).show();
                return;
            }

            FrameLayout allServiceViewLayer = (FrameLayout) findViewById(ViewIds.allServiceView);

            if (allServiceView == null) {
                int[] position = new int[2];
                tabStrip.getLocationOnScreen(position);

                allServiceView = new AllMainTabListView(getApplicationContext());
                allServiceViewLayer.addView(allServiceView);

                ((FrameLayout.LayoutParams) allServiceView.getLayoutParams()).height = ScreenInfo.shared().getHeightPx();
                FrameLayout.LayoutParams allLayerParam = (FrameLayout.LayoutParams) allServiceViewLayer.getLayoutParams();
                // Places the layer just below the tab strip. Example: the strip at screen y 300
                // with a 72 px status bar gives a top margin of 228. If the screen position is
                // below the screen height, the window position is used instead.
                if (position[1] >= ScreenInfo.shared().getHeightPx()) {
                    tabStrip.getLocationInWindow(position);
                    allLayerParam.topMargin = position[1];
                } else {
                    allLayerParam.topMargin = position[1] - ScreenInfo.shared().getStatusBarHeight();
                }

                allServiceView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View touched, final MotionEvent event) {
                        // A touch below the visible bottom of rootArea closes the menu. The
                        // listener always returns true, so touches never reach the views under the
                        // menu.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            try {
                                ViewGroup rootArea = (ViewGroup) touched.findViewById(ViewIds.rootArea);
                                Rect scrollBounds = new Rect(0, 0, 0, 0);
                                rootArea.getLocalVisibleRect(scrollBounds);
                                if (scrollBounds.bottom < event.getY()) {
                                    closeAllServiceMenu();
                                }
                            } catch (Exception e) {
                                AppLog.printStackTrace(e);
                            }
                        }
                        return true;
                    }
                });
                allServiceView.findViewById(ViewIds.tabOrderCloseArea).setOnClickListener(v1 -> onTabNavigationCloseClick(v1));
                allServiceView.setAllServiceViewCallback((svc, v2, tabIndex) -> onAllServiceMenuItemClick(svc, v2, tabIndex));
            }

            if (v.isSelected()) {
                closeAllServiceMenu();
                return;
            }
            openAllServiceMenu();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Its only button terminates the hybrid config and finishes the activity. Nothing is shown
     * while the activity is finishing.
     */
    public void showServiceErrorDialog() {
        AlertHelper dialog = new AlertHelper(this, StringResources2.message_service_error);
        dialog.setPositiveButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                HybridConfigManager.getInstance().terminate(Intro.this, 0L);
                finishActivity();
            }
        });
        if (!isFinishing()) {
            dialog.show(this);
        }
    }

    /**
     * A lost connection only records the loss. On the first connection after a loss, the top popup
     * browser reloads its URL. Without one, the main web view reloads when no history item is
     * open. Otherwise a web view tab restores its cache. A connect event while already connected
     * just keeps the flag true.
     */
    public final void onNetworkChanged(boolean connectivityState) {
        if (!connectivityState) {
            this.networkAvailable = false;
            return;
        }
        try {
            WebView view = HbComponentManager.getInstance().getCurrentWebView();
            PageFragment page = instance.getCurrentFragment();
            if (!this.networkAvailable) {
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    SPopupBrowser sPopupBrowser = PopupBrowserManager.getInstance().getTopBrowser();
                    sPopupBrowser.loadUrl4(sPopupBrowser.getWebView().getUrl());
                } else if (HbComponentManager.getInstance().getCurrentHistoryItem() == null && view != null && StringUtil.isNotEmpty(view.getUrl())) {
                    view.loadUrl(view.getUrl());
                } else if (page instanceof MainWebViewFragment) {
                    MainWebViewFragment.restoreCache();
                }
            }
            this.networkAvailable = true;
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    // Loads push info and preload data; on failure falls back to the notice check.
    public final void startBackgroundTask() {
        // The flag is reset before the thread starts, so runIntroThread waits for this run.
        backgroundTaskDone = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                initErrorLog = "";
                try {
                    try {
                        // The push server answer sets the membership flag, defaulting to true, and
                        // the evn flag, defaulting to false, in DataManager.
                        JSONObject result = new PushApi().postPushRequest(getApplicationContext(), "update", "key",
                                Mobile11stApplication.tag, true);
                        if (result != null) {
                            DataManager.getInstance().setTMembershipEnabled(result.optBoolean("tmembership", true));
                            DataManager.getInstance().setEvn(result.optBoolean("isEvn", false));
                        }
                        boolean debug = AppLog.debugEnabled;
                        Context context = Intro.this;
                        // Debug builds preload the saved URL and release builds the default URL.
                        // Data that fails validation throws, which sends the work to the fallback
                        // below.
                        if (debug) {
                            SPreloadManager.preloadSavedUrl(context.getApplicationContext());
                        } else {
                            SPreloadManager.preloadDefaultUrl(context.getApplicationContext());
                        }
                        if (!DataManager.getInstance().isPreloadDataValid()) {
                            throw new Exception("Preload Data is not validate.");
                        }
                    } catch (Exception e) {
                        initErrorLog = initErrorLog + e.toString() + " / ";
                        AppLog.printStackTrace(e);
                        // The fallback always tries the saved URL. If that data is still not
                        // valid, the outer catch takes over.
                        SPreloadManager.preloadSavedUrl(getApplicationContext());
                        if (!DataManager.getInstance().isPreloadDataValid()) {
                            throw new Exception("Preload Data is not validate.");
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            afterBackgroundTask();
                        }
                    });
                    return;
                } catch (Exception e) {
                    // Set even on failure, so runIntroThread stops waiting and goes on to the
                    // version check while the notice check runs.
                    backgroundTaskDone = true;
                    initErrorLog = initErrorLog + e + " / ";
                    AppLog.logException(TAG, e);
                }
                ApiCalls.requestString(UrlRouter.getConfiguredUrl("URL_NOTICE"), 0, false, new Callback() {
                    // Opens the notice URL in a VIEW intent when it is not empty, then finishes
                    // the activity in either case.
                    public final void onNoticeConfirmed(String noticeUrl, DialogInterface di, int which) {
                        if (!noticeUrl.isEmpty()) {
                            Uri uri = Uri.parse(noticeUrl);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        showServiceErrorAndRetry(initErrorLog + "NoticeInfoRequestFail");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            JSONObject notice = new JSONObject((String) response.body());
                            // A maintenance dialog appears only when serverStatus is "N" and the
                            // current time is strictly between the start and end times. These
                            // times are 14-digit year-to-second strings. Any other answer, or a
                            // parse failure, shows the service error and retries.
                            boolean maintenance = "N".equals(notice.optString("serverStatus"));
                            String startDt = notice.optString("startDt");
                            String endDt = notice.optString("endDt");
                            String noticeUrl = notice.optString("noticeUrl");
                            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            Date startDate = format.parse(startDt);
                            Date endDate = format.parse(endDt);
                            long currentTimeMillis = System.currentTimeMillis();
                            if (maintenance && startDate.getTime() < currentTimeMillis && currentTimeMillis < endDate.getTime()) {
                                String content = notice.optString("content");
                                AlertHelper dialog = new AlertHelper(Intro.this, content);
                                dialog.setPositiveButton(StringResources2.message_ok, (di, which) -> onNoticeConfirmed(noticeUrl, di, which));
                                if (!isFinishing()) {
                                    dialog.show(Intro.this);
                                }
                                return;
                            }
                            showServiceErrorAndRetry(initErrorLog + "ShouldMaintenance");
                        } catch (Exception e) {
                            AppLog.printStackTrace(e);
                            showServiceErrorAndRetry(initErrorLog + "Exception " + e);
                        }
                    }
                });
            }
        });
        thread.setName("startBackgroundTask");
        thread.start();
    }

    /**
     * Shows the service error dialog on the UI thread. The connectivity retry starts only when the
     * dialog is actually shown.
     */
    public void showServiceErrorAndRetry(String errorLog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertHelper dialog = new AlertHelper(Intro.this, StringResources2.message_service_error);
                dialog.setPositiveButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        finish();
                    }
                });
                if (!isFinishing()) {
                    dialog.show(Intro.this);
                    retryNetworkCheck(errorLog);
                }
            }
        });
    }

    /**
     * A failed token task is reported and ends here. On success, the push update runs on a new
     * thread.
     */
    public final void updatePushKey(PushApi pushApi, Task<String> task) {
        if (!task.isSuccessful()) {
            AppLog.report(TAG, "push key 획득 실패", task.getException(), true);
            return;
        }
        Thread pushThread = new Thread(() -> pushKeyUpdate(task, pushApi));
        pushThread.start();
    }

    /**
     * The spinner appears 2000 ms later, and only if the overlay still exists, so a quick launch
     * never shows it.
     */
    public void showProgressBarDelayed() {
        final ProgressBar introLoader = (ProgressBar) this.introOverlay.findViewById(ViewIds.circle_progress);
        introLoader.setVisibility(View.GONE);
        introLoader.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Intro.this.introOverlay != null) {
                        introLoader.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    AppLog.printStackTrace(e);
                }
            }
        }, 2000L);
    }

    public void noopHook() {
    }

    /**
     * Sends the stored push token to the push server. It is called on its own thread from
     * onResume.
     */
    public final void syncPushKey(PushApi pushApi) {
        try {
            pushApi.postPushRequest(getApplicationContext(), "update", "key", Mobile11stApplication.tag, true);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public void openLogin() {
        openLoginWithUrl(null, null);
    }

    /**
     * Sets the logo size and position for the overlay's shape, and skips the work until the
     * overlay has a size. The layout is applied again only when that size changes, and the overlap
     * is checked once before the next draw.
     */
    public final void applyLogoLayoutForAspect(final ImageView logo) {
        if (logo == null || introOverlay == null || isFinishing()) {
            AppLog.debug(TAG, "splashXy: applyLogoLayoutForViewAspect view is null → skip");
            return;
        }

        try {
            final int parentWidth = introOverlay.getWidth();
            final int parentHeight = introOverlay.getHeight();
            if (parentWidth <= 0 || parentHeight <= 0) {
                AppLog.debug(TAG, "splashXy: applyLogoLayoutForViewAspect intro parent size not ready=" + parentWidth + "x" + parentHeight + " → skip");
                return;
            }
            if (parentWidth != lastParentWidth || parentHeight != lastParentHeight) {

                final boolean isWide = parentWidth > parentHeight;
                final float density = getResources().getDisplayMetrics().density;
                final int statusBarHeight = ScreenInfo.shared().getStatusBarHeight();
                try {
                    final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) logo.getLayoutParams();

                    if (isWide) {
                        // Wide mode uses 130% of the 122x52 dp logo and centers it at 20% of the
                        // height below the status bar. Example: 2400x1080 px, density 2.75 and a
                        // 66 px status bar give 436x186 px. contentHeight is 1014, the center is
                        // 203 + 66 = 269, and the top margin is 269 - 93 = 176.
                        final int designW = Math.round(158.59999F * density);
                        final int designH = Math.round(67.6F * density);

                        final int contentHeight = Math.max(0, parentHeight - statusBarHeight);

                        final float targetCenterRatio = 0.2F;
                        final int targetCenterY = Math.round(contentHeight * targetCenterRatio) + statusBarHeight;
                        final int desiredTopY = targetCenterY - (designH / 2);

                        lp.width = designW;
                        lp.height = designH;
                        lp.topToTop = ConstraintSet.PARENT_ID;
                        lp.bottomToBottom = ConstraintSet.UNSET;
                        lp.verticalBias = 0.0F;
                        lp.topMargin = Math.max(0, desiredTopY);

                        logo.setLayoutParams(lp);

                        AppLog.debug(TAG, "splashXy: applyLogoLayoutForViewAspect mode=ASPECT_WIDE parent=" + parentWidth + "x" + parentHeight + ", density=" + density + ", logo=" + designW + "x" + designH + "(130% of 122x52dp)" + ", statusBar=" + statusBarHeight + ", contentH=" + contentHeight + ", centerY=" + targetCenterY + ", topMargin=" + desiredTopY);
                    } else {
                        // Tall mode restores the 122x52 dp logo, held between the top and bottom
                        // of the parent with a vertical bias of 0.45.
                        final int designW = Math.round(122.0F * density);
                        final int designH = Math.round(52.0F * density);

                        lp.width = designW;
                        lp.height = designH;
                        lp.topToTop = ConstraintSet.PARENT_ID;
                        lp.bottomToBottom = ConstraintSet.PARENT_ID;
                        lp.verticalBias = 0.45F;
                        lp.topMargin = 0;

                        logo.setLayoutParams(lp);

                        AppLog.debug(TAG, "splashXy: applyLogoLayoutForViewAspect mode=ASPECT_TALL parent=" + parentWidth + "x" + parentHeight + ", density=" + density + ", logo=" + designW + "x" + designH + "(100% of 122x52dp)" + ", verticalBias=0.45 (XML default restored)");
                    }
                } catch (Exception e) {
                    AppLog.error(TAG, "splashXy: failed to apply logo layout, isWide=" + isWide, e);
                    // A failed layout returns before the size is stored, so the next layout pass
                    // tries again.
                    return;
                }

                this.lastParentWidth = parentWidth;
                this.lastParentHeight = parentHeight;

                OneShotPreDrawListener.add(logo, () -> onLogoPreDraw(logo));
            }
        } catch (Exception e) {
            AppLog.error(TAG, "splashXy: applyLogoLayoutForViewAspect failed", e);
        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin doOnLayout callback from onResume.
     */
    public final Unit onDecorViewLaidOut(final View view) {
        GameMissionManager.Installer.get().showFloatingView(this);
        return Unit.INSTANCE;
    }

    /**
     * An empty URL falls back to the configured login URL. The return URL is stored only when it
     * is not empty, so an empty one leaves any earlier stored value in place. The result arrives
     * in onActivityResult.
     */
    public void openLoginWithUrl(String url, String returnUrl) {
        try {
            String loginUrl = StringUtil.isEmpty(url) ? DataManager.getInstance().getUrl("login") : url;
            Intent intent = new Intent(this, AppLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("URL", loginUrl);
            if (StringUtil.isNotEmpty(returnUrl)) {
                setLoginReturnUrl(returnUrl);
            }
            startActivityForResult(intent, REQUEST_LOGIN);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * For a native page the toolbar and experiment name are refreshed, and the screen view is sent
     * only when fromScroll is true. A web view page always sends its screen view. Both use the tab
     * strip's current position as the tab index.
     */
    public void onTabSelectedRefresh(boolean fromScroll) {
        try {
            updateMainBrowserButton();
            hideFloatingViews();

            if (getCurrentFragment() instanceof MainNativeFragment) {
                MainNativeFragment fragment = (MainNativeFragment) getCurrentFragment();
                HbComponentManager.getInstance().refreshToolbar();

                Log20Tracker.setExperimentName(fragment.getPageUrlKey());

                if (fromScroll) {
                    JSONObject naviJson = DataManager.getInstance().getTabs().optJSONObject(tabStrip.getCurrentPosition());
                    AnalyticsTracker.sendScreenViewFlagJson("메인>" +
                            naviJson.optString("title"), true, fragment.state.brazeLog);
                }

                Log20Tracker.setExperimentName(fragment.getPageUrlKey());
                fragment.trackImpressionsSafe();
            } else if (getCurrentFragment() instanceof MainWebViewFragment) {
                JSONObject naviJson = DataManager.getInstance().getTabs().optJSONObject(tabStrip.getCurrentPosition());
                AnalyticsTracker.sendScreenView("메인>" +
                        naviJson.optString("title"));
            }

            GnbController.Companion.drawGnbInfo();
        } catch (Exception e) {
            AppLog.printStackTrace(e);
        }
    }

    /**
     * Stores the fetched token and sends it to the push server. An empty token is only logged.
     */
    public final void pushKeyUpdate(Task<String> task, PushApi pushApi) {
        try {
            Mobile11stApplication.tag = task.getResult();
            if (!StringUtil.isEmpty(Mobile11stApplication.tag)) {
                pushApi.postPushRequest(getApplicationContext(), "update", "key", Mobile11stApplication.tag, true);
                return;
            }
            AppLog.verbose(TAG, "check pushKey null or empty #onResume");
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public void onBottomTabSelected(int position) {
    }

    public void resetViewPager() {
        getViewPager().restartInterceptTimer();
    }

    /**
     * Only top-level directories of the cache directory are handled, and plain files there are
     * left alone. A directory is kept when its name appears anywhere in keepDirs, so picasso-cache
     * is kept while a directory whose name is not in that string is emptied.
     */
    public final void removeWebViewCache(String keepDirs) {
        try {
            File[] files = getCacheDir().listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory() && !keepDirs.contains(files[i].getName())) {
                    AppLog.debug(TAG, "runCacheRemoveThread : 삭제 대상 : " + files[i].getName()
                            + ", isDirectory : " + files[i].isDirectory());
                    clearApplicationCache(files[i]);
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, "Fail to runWebViewCacheRemoveThread()" + e.getMessage(), e);
        }
    }

    /**
     * Receives true when the user is logged in after the login flow, or at once when already
     * logged in.
     */
    public interface LoginResultListener {
        void onResult(boolean login);
    }

    /**
     * Receives true only when every requested permission was granted.
     */
    public interface PermissionResultListener {
        void onResult(boolean granted);
    }

    /**
     * Picks which of the three images the video setting popup shows.
     */
    public enum VideoAutoStartSettingPopupType {
        KKUK,
        PDP_REVIEW,
        PDP_TOP_GALLERY
    }

    /**
     * Called after the video setting popup closes, once its dismissal time has been saved.
     */
    public interface PopupDismissListener {
        void onDismiss();
    }

    /**
     * Non-null while the Point Plus list is shown. onActivityResult offers results to it before
     * any other handler.
     */
    public View lockScreenView = null;

    public boolean isLockScreenViewOpened() {
        return lockScreenView != null;
    }

    /**
     * Removes the list from its parent when it has one and clears the field, so
     * isLockScreenViewOpened turns false.
     */
    public void closeLockScreen() {
        if (lockScreenView != null) {
            if (lockScreenView.getParent() instanceof ViewGroup) {
                ((ViewGroup) lockScreenView.getParent()).removeView(lockScreenView);
            }
            lockScreenView = null;
        }
    }

    /**
     * app://pointplus/list: the Point Plus ad list over the main screen. Once loaded it opens the Point Plus ad
     * at ourAdIndex (-1 for none) or the TNK offer of tnkAppId.
     */
    public void openLockScreenView(int ourAdIndex, String tnkAppId) {
        // Any open list is closed first, so only one list is shown at a time. The new list fills
        // rootLayout.
        closeLockScreen();
        LockScreenListView listView = new LockScreenListView(this);
        listView.setLockScreenViewCallback(new LockScreenListView.LockScreenViewCallback() {
        });
        lockScreenView = listView;
        rootLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The source is "our" with the index as text when the index is 0 or more. Otherwise it is
        // "tnk" with the app id, or null with a null id when neither is given. Example: index 3
        // loads ("our", "3").
        listView.load(this, ourAdIndex >= 0 ? "our" : tnkAppId != null ? "tnk" : null, ourAdIndex >= 0 ? String.valueOf(ourAdIndex) : tnkAppId);
    }

    /** The Point Plus service is off (shutdown): its list closes. */
    public void closePointPlus() {
        closeLockScreen();
    }

    /** State 0 is the main screen itself: the list, once loaded, closes the service menu it may be opened from. */
    public void setPageState(int state, boolean animate) {
        // Only state 0 does anything. Other states leave the menu as it is.
        if (state == 0) {
            closeAllServiceMenu();
        }
    }
}
