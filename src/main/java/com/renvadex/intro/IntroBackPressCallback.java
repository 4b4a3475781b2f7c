/*
 * Handles Back for the Intro activity by checking UI layers in a fixed order and stopping at the
 * first one that reacts. The layers are the gate view, search, open menu, contact dialog, popup
 * browser, native history, service menu and edge sheet. If none reacts, handleBackPress either
 * opens a configured page or starts a two-second window in which a second press finishes the
 * activity. The time of the last press is the only state kept between calls.
 */
package com.renvadex.intro;

import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.ads.AdManager;
import com.renvadex.contact.ContactDialogs;
import com.renvadex.data.DataManager;
import com.renvadex.edgesheet.EdgeSheetView;
import com.renvadex.fragment.PageFragment;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.payment.skpay.SKPayPlugin;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.search.SearchView;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.util.Logger;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

public final class IntroBackPressCallback extends OnBackPressedCallback {

    public final String logTag = "IntroBackPressed";
    /**
     * A weak reference, so the registered callback does not keep a finished activity in memory.
     */
    public final WeakReference<Intro> activityRef;
    /**
     * A starting value of -1 puts the first press outside the two-second window, because the
     * current time is far larger.
     */
    public long lastBackPressTime = -1;

    public IntroBackPressCallback(Intro activity) {
        // Passing true enables the callback as soon as it is constructed.
        super(true);
        activityRef = new WeakReference<>(activity);
        lastBackPressTime = -1;
    }

    @Override
    public void handleOnBackPressed() {
        Intro activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Logger.Companion.logDebug(logTag, "onBackPressed " + activity);

            // Has its own try block, so a payment plugin error does not stop the rest of the
            // chain. The plugin is told about the press, but the press still goes on to the checks
            // below.
            try {
                SKPayPlugin skPayPlugin = activity.getSKPayPlugin();
                if (skPayPlugin != null) {
                    skPayPlugin.onBackPressed();
                }
            } catch (Exception e) {
                Logger.Companion.logException(logTag, e);
            }

            ViewGroup fragmentContainer = activity.findViewById(ViewIds.vertical_gate_view);
            // Order matters here: each check below returns after handling its layer, so one press
            // closes only the first open layer.
            if (fragmentContainer != null && fragmentContainer.getChildCount() != 0) {
                fragmentContainer.removeAllViews();
                AnalyticsTracker.trackBack();
                return;
            }

            SearchView searchView1 = activity.getSearchView();
            if (searchView1 != null && searchView1.isSearchMainVisible()) {
                searchView1.closeSearchView();
                return;
            }

            if (OpenMenuManager.isCurrentViewOpen()) {
                if (!OpenMenuManager.handleBackPressed()) {
                    OpenMenuManager.hideAllMenus();
                }
                return;
            }

            if (ContactDialogs.Companion.isShowing()) {
                ContactDialogs.Companion.removeContactView(false);
                return;
            }

            // A true result means the press is already handled and nothing else runs.
            if (activity.maybeStartLive11()) {
                return;
            }

            if (PopupBrowserManager.getInstance().isTopVisible()) {
                PopupBrowserManager.getInstance().refreshTop();
                return;
            }

            HbComponentManager.HistoryItem currentHistoryItem = HbComponentManager.getInstance().getCurrentHistoryItem();
            if (currentHistoryItem != null) {
                NativeFragment nativeFragment = currentHistoryItem.fragment;
                // A loadable current fragment takes the press and nothing else is done.
                if (nativeFragment != null && nativeFragment.isLoadable()) {
                    return;
                }
            }

            if (activity.isMoreArrowSelected()) {
                activity.closeAllServiceMenu();
                return;
            }

            try {
                EdgeSheetView edgeSheetView = activity.findViewById(ViewIds.edge_sheet_view);
                if (edgeSheetView != null && edgeSheetView.dismissIfShowing()) {
                    return;
                }
            } catch (Exception e) {
                Logger.Companion.logException(logTag, e);
            }

            // Until background work is done, the page navigation below is skipped and the press
            // goes straight to the exit logic.
            if (!activity.backgroundTaskDone) {
                handleBackPress(activity);
                return;
            }

            TalkManager.refreshUnreadCount();
            ViewPager mViewPager = activity.viewPager;
            // Without a pager the position is -1, and no page fragment is looked up.
            int position = mViewPager != null ? mViewPager.getCurrentItem() : -1;
            PageFragment fragment = position >= 0 ? PageFragment.Companion.getPage(position) : null;
            // Because of short-circuit evaluation, popFragmentOrBack runs only when the page does
            // not allow native scrolling. If the page allows it, the press does nothing. If
            // popping also returns false, the exit logic runs.
            if ((mViewPager == null || fragment == null || !fragment.isNativeScrollAllowed())
                    && !HbComponentManager.getInstance().popFragmentOrBack()) {
                handleBackPress(activity);
            }
        } catch (Exception e) {
            Logger.Companion.logException(logTag, e);
        }
    }

    // 2초 안에 다시 누르면 종료한다.
    public final void handleBackPress(Intro activity) {
        // Example: a press at 10,000 ms starts the window. A press at 11,500 ms is 1,500 ms later,
        // which is not above 2,000, so the activity finishes. A press at 12,500 ms instead starts
        // a new window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            try {
                PageFragment fragment = activity.getCurrentFragment();
                String backPressPage = DataManager.AppSettings.getInstance().getBackPressPage();
                if (StringUtil.isNotEmpty(backPressPage) &&
                        !StringsKt.equals(backPressPage, fragment.identifier, true)) {
                    HbComponentManager.getInstance().openAppLink("app://gopage/" + backPressPage);
                    // Returns before lastBackPressTime is updated, so the next press is again
                    // treated as a first press.
                    return;
                }
            } catch (Exception e) {
                // An exception here, such as a null current fragment, is logged and the default
                // back handling continues.
                Logger.Companion.logException(logTag, e);
            }

            HbComponentManager.getInstance().evaluateScript("javascript:deviceHistoryBack('main')");

            // The toast shows when a menu view is open or when no exit ad was shown. showExitAd is
            // not called while a menu view is open.
            boolean shouldFinish = OpenMenuManager.isCurrentViewOpen();
            if (!shouldFinish) {
                shouldFinish = !AdManager.getInstance().showExitAd(activity);
            }
            if (shouldFinish) {
                Toast.makeText(activity, StringResources2.message_exit_check, Toast.LENGTH_SHORT).show();
            }
            // Set on every path except the page redirect, including when an exit ad was shown.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            activity.finishActivity();
        }
    }
}
