/*
 * Coordinates hybrid navigation: a stack of WebView browsers kept in browserMap under the keys -1,
 * -2 and so on, interleaved with native fragments recorded as HistoryItem entries, each tagged
 * with the browser number and web history index it was opened over. Links enter through
 * openAppLink, openUrl or openUrlWithAbTest and end in SchemeManager, an outside intent, a browser
 * load through loadUrlWithTag, or a native screen through pushView. handleBackPressed walks this
 * combined stack: it shows an earlier item, steps a WebView back, closes the top browser, or
 * returns to the main pager through clearBrowsers. All state lives in one shared instance, and
 * setActivity must run first.
 */
package com.renvadex.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.ads.AdsSearchManager;
import com.renvadex.cart.CartCountManager;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.fragment.MainOutLinkFragment;
import com.renvadex.fragment.MainWebViewFragment;
import com.renvadex.fragment.PageFragment;
import com.renvadex.fragment.PagerState2;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.gnb.GnbController;
import com.renvadex.gnb.GnbMainBottom;
import com.renvadex.gnb.GnbMainTop;
import com.renvadex.gnb.SubToolbarMain;
import com.renvadex.gnb.SubToolbarUtil;
import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.openmenu.RightSearchMenuNew;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.productDetail.ProductDetailFragment;
import com.renvadex.productDetail.utils.FragmentStackKt;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.PuiListFragment;
import com.renvadex.subfragment.TabbedSubFragment;
import com.renvadex.subfragment.category.CategoryFragment;
import com.renvadex.subfragment.home.CategoryPageFragment;
import com.renvadex.subfragment.home.FavoriteAndRecentViewedProductFragment;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.review.ui.fragment.GridPhotoReviewFragment;
import com.renvadex.subfragment.review.ui.fragment.ReviewDetailFragment;
import com.renvadex.subfragment.search.SearchFragment;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.subfragment.talk.ui.fragment.TalkFragment;
import com.renvadex.test.TestActivity;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.EdgeArea;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.StatusBarArea;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;
import com.renvadex.util.memory.MemoryManager;
import com.cysanix.abtest.AbTestManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HbComponentManager {

    /**
     * Created lazily by getInstance; several methods call getInstance() internally, so they all
     * act on this same object and its shared navigation state.
     */
    public static HbComponentManager instance;

    /**
     * Browser number to BrowserComponent. The first browser is -1 and each pushed one takes the
     * next lower key, so a more negative key means a browser opened later. getNextBrowserId counts
     * keys only while they stay contiguous from -1.
     */
    public Map browserMap = new HashMap();

    /**
     * The browser whose root view is attached to the forBrowser container. It is set to null when
     * removeCurrentBrowser closes browser -1, when clearBrowsers runs, and when the payment path
     * in pushView drops every browser.
     */
    public BrowserComponent currentBrowser = null;
    public Activity activity = null;

    /**
     * Renewed only by moveToMain; resetOrScrollMain compares it with the clock to choose between a
     * full move to main and a scroll back to the top.
     */
    public long lastActiveTime = System.currentTimeMillis();


    /**
     * One native screen on the combined stack. browserId and historyIndex record the browser and
     * the web history entry it was pushed over, with 0 and 0 when no browser was open, so back
     * handling can match items to web positions.
     */
    public class HistoryItem {
        public int browserId;
        public int historyIndex;
        public NativeFragment fragment;
        public String command;
        public String url;
        public String pushFlag;

        public String buildAppUrl() {
            Uri uri = Uri.parse(url);
            String queryString = uri.getQuery();
            return uri.getScheme() + "://" + UrlRouter.getHost2() + "/app/" + command + uri.getPath() + (queryString != null ? "?" + queryString : "");
        }
    }

    /**
     * Ordered oldest first. cleanHistory prunes entries that lie ahead of the current browser
     * position, and back handling searches this list by position through findItemBefore and
     * findHistoryItem.
     */
    public List historyList = new ArrayList();
    /**
     * The native screen currently shown over the browsers, or null when a browser page or the main
     * pager is in front.
     */
    public HistoryItem currentHistoryItem = null;
    /**
     * Browser number to a WebBackForwardList snapshot, written when removeCurrentBrowser closes a
     * browser and cleared by openBrowser, pushBrowser and removeHistoryBefore.
     */
    public Map webHistoryMap = new HashMap();
    /**
     * Browser number to the web history index that browser was at when another browser was pushed
     * over it. handleBackPressed reads the key browserNo + 1 to find the native item beneath a
     * browser at its first page. openBrowser seeds key 0 with 0 for the layer below browser -1.
     */
    public Map historyIndexMap = new HashMap();
    /**
     * Number of the browser most recently closed or left, set by back handling,
     * removeCurrentBrowser and pushBrowser.
     */
    public int lastBrowserId = 0;

    /**
     * Time of the last double-step back on the store page in handleBackPressed. It starts at -1,
     * so the first such press always passes the one-second check.
     */
    public long lastBackTime = -1L;

    /**
     * Replaced url to the A/B label "name_group", filled by openUrlWithAbTest and read by
     * handleBackPressed when a browser page comes back into view. Keys only match when the url
     * strings are identical.
     */
    public Map abTestLabelMap = new HashMap();

    /**
     * Written only by selectPagerTab: false at its start and true once that call has cleared open
     * browsers. moveToMain reads it to avoid running the memory reset a second time.
     */
    public boolean browserVisible;

    /** Set by SearchView when its panel opens and closes. */
    public boolean searchViewVisible;

    public void setSearchViewVisible(boolean visible) {
        searchViewVisible = visible;
    }

    /**
     * Built by initGnb or lazily by getGnbController from Intro's views; isGnbScrollEnabled
     * reports only whether it exists yet.
     */
    public GnbController gnbController = null;

    /**
     * This class only stores and returns this value through setPendingUrl and getPendingUrl.
     */
    public String pendingUrl;


    /**
     * The first call creates the instance and logs that at error level; every later call returns
     * the same object.
     */
    public static HbComponentManager getInstance() {
        if (instance == null) {
            AppLog.logError("HBComponentManager", "create instance !!!!!!!!!!!!!");
            instance = new HbComponentManager();
        }
        return instance;
    }

    /**
     * Acts only while touch exploration is enabled. pushView passes true when a native screen
     * opens over the main screen, and clearBrowsers passes false on the way back to the main
     * pager.
     */
    public void updateAccessibility(boolean isWeb) {
        try {
            if (Mobile11stApplication.touchExplorationEnabled) {
                int value;

                // While a web or native sub page is on top, the main screen is hidden from accessibility services
                if (isWeb) {
                    value = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
                } else {
                    value = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                }

                // The three views are looked up by id on each call. A missing view throws
                // NullPointerException, which the outer catch logs, and the views after it are
                // left unchanged.
                if (Intro.instance.getRootLayout() != null) {
                    Intro.instance.getRootLayout()
                            .findViewById(ViewIds.appBarLayout)
                            .setImportantForAccessibility(value);
                    Intro.instance.getRootLayout()
                            .findViewById(ViewIds.subToolBar)
                            .setImportantForAccessibility(value);
                    Intro.instance.getRootLayout()
                            .findViewById(ViewIds.mainBrowserBtnTopContainer)
                            .setImportantForAccessibility(value);
                }

                // Only a native main page exposes a list view to change; other page types keep
                // their accessibility setting.
                PageFragment pageFragment = Intro.instance.getCurrentFragment();
                if (pageFragment instanceof MainNativeFragment) {
                    if (((MainNativeFragment) pageFragment).getListView() != null) {
                        ((MainNativeFragment) pageFragment).getListView().setImportantForAccessibility(value);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    public void goBack2() {
        getInstance().openAppLink("app://history/back");
    }

    /**
     * forGnb decides whether the home tab index is used as is or one lower. trouble is fixed to
     * true, and moveToMain passes it on as the reselect flag of clearBrowsers.
     */
    public void goMainSkipTransition(boolean forGnb) {
        moveToMain(forGnb, true);
    }

    public void goMain() {
        moveToMain(true, true);
    }

    /**
     * The caller's value lands in the second parameter: forGnb is fixed to true and the argument
     * becomes the reselect flag passed to clearBrowsers.
     */
    public void goMainWith(boolean forGnb) {
        moveToMain(true, forGnb);
    }

    public void refreshMain() {
        resetOrScrollMain(true);
    }

    /**
     * forGnb is false here, so the tab selected is the home tab index minus one whenever that
     * index is above zero.
     */
    public void goMainAndClear() {
        goMainSkipTransition(false);
    }

    /**
     * Closes any popup and browsers through selectPagerTab, switches the pager to the home tab,
     * then resets page caches and the idle timer. Example: a home tab index of 2 with forGnb false
     * selects tab 1. An index of 0 stays 0, so the result never goes negative.
     */
    public void moveToMain(boolean forGnb, boolean trouble) {
        try {
            // The status bar style runs in its own try, so a failure there still lets the
            // navigation below run.
            IntroUtil.applyWebStyle(new StatusBarArea.NotExpandEdge(), new EdgeArea.NotExpandColorEdge(), "HBComponentManager");
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
        try {
            LockScreenInstance.getInstance().reset();

            //메인화면으로 이동
            int selectedTab = DataManager.getInstance().getHomeTabIndex();

            if (!forGnb) {
                if (selectedTab > 0) {
                    selectedTab -= 1;
                }
            }
            int currentItem = selectPagerTab(selectedTab, trouble);
            // browserVisible is true here only when selectPagerTab just cleared browsers, and
            // clearBrowsers has already called MemoryManager.resetAndCheck. The reset therefore
            // runs here only in the other case.
            if (!browserVisible) {
                MemoryManager.resetAndCheck("goMain");
            }

            PageFragment fragment = PageFragment.getPage(currentItem);

            if (fragment != null) {
                fragment.onPageHidden();
            }

            // lastActiveTime is renewed only on this path, so the 30-minute check in
            // resetOrScrollMain counts from the last full move to main.
            MainWebViewFragment.restoreCache();
            MainNativeFragment.clearStaticCaches();
            lastActiveTime = System.currentTimeMillis();
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * The threshold is 1800 * 1000 = 1,800,000 ms. When lastActiveTime is older than that, the
     * full move to main runs. Otherwise the home tab is selected smoothly and lastActiveTime is
     * left as it was.
     */
    public void resetOrScrollMain(boolean forGnb) {
        try {

            // The tab strip is scrolled back to its start in both branches.
            Intro.instance.getTabStrip().scrollTo(0, 0);

            // After 30 minutes away the main screen is fully reset instead of only scrolled
            if (lastActiveTime + 1800 * 1000 < System.currentTimeMillis()) {
                if (!forGnb) {
                    goMainAndClear();
                } else {
                    goMain();
                }
            } else {
                try {
                    IntroUtil.applyWebStyle(new StatusBarArea.NotExpandEdge(), new EdgeArea.NotExpandColorEdge(), "HBComponentManager");
                } catch (Exception e) {
                    AppLog.logException("HBComponentManager", e);
                }

                int selectedTab = DataManager.getInstance().getHomeTabIndex();

                if (!forGnb) {
                    if (selectedTab > 0) {
                        selectedTab -= 1;
                    }
                }

                int currentItem = selectTabSmooth(selectedTab);

                // When the selected page was already in front, tapping it again runs the GNB text
                // scheme instead. openGnbAppScheme does nothing while a native history item is
                // shown.
                if (Intro.instance.getCurrentFragment() == PageFragment.getPage(currentItem)) {
                    openGnbAppScheme();
                }

                PageFragment fragment = PageFragment.getPage(currentItem);

                if (fragment != null) {
                    fragment.onPageHidden();
                }
            }

        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    public final int selectTabSmooth(int index) {
        return selectPagerTab(index, true);
    }

    /**
     * Returns the absolute pager index. The pager repeats the tab list in blocks, so the target is
     * the start of the block holding the current item plus selectedTab. Example: with 5 tabs and
     * current item 12, the block starts at 10. Tab 3 becomes item 13, one page away, so the move
     * animates. From item 14, tab 0 becomes item 10, four pages away, so it jumps.
     */
    public final int selectPagerTab(int selectedTab, boolean trouble) {
        // Reset first so that callers read true only when this very call found browsers to clear.
        browserVisible = false;

        if (PopupBrowserManager.getInstance().isTopVisible()) {
            PopupBrowserManager.getInstance().closeTop(null);
        }

        // Any one of a current browser, a native history item or a visible browser container
        // triggers clearBrowsers, which also closes the native item in front.
        if (getCurrentBrowser() != null
                || getCurrentHistoryItem() != null
                || isBrowserVisible()) {
            clearBrowsers(trouble);
            browserVisible = true;
        }

        ViewPager pager = (ViewPager) activity.findViewById(ViewIds.viewPager);
        int currentPageStart = pager.getCurrentItem();
        // An empty tab list makes this modulo divide by zero. The resulting ArithmeticException is
        // not caught in this method and reaches the caller's handler.
        currentPageStart -= pager.getCurrentItem() % DataManager.getInstance().getTabList().length();
        selectedTab += currentPageStart;
        boolean smoothScroll = (Math.abs(selectedTab - pager.getCurrentItem()) < 3);
        pager.setCurrentItem(selectedTab, smoothScroll);

        // The tab strip receives the index within the block, not the absolute pager item. A
        // failure here is logged, and the pager switch above still stands.
        try {
            ((PagerSlidingTabStrip) activity.findViewById(ViewIds.tabs)).q(
                    selectedTab - currentPageStart, 0);
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        try {
            MemoryManager.checkMemory();
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        // Callers pass this absolute index to PageFragment.getPage.
        return selectedTab;
    }

    /**
     * The key "DEPARTMENT", in any letter case, goes to the home tab. Other keys are compared
     * exactly with each tab's "key" field, and only the first match is selected. An unknown key or
     * a null tab list changes nothing.
     */
    public void selectCategoryByKey(String key, String pageId) {
        try {
            if ("DEPARTMENT".equalsIgnoreCase(key)) {
                goMain();
                return;
            }

            JSONArray categories = DataManager.getInstance().getTabList();
            if (categories != null) {
                for (int index = 0; index < categories.length(); index++) {
                    JSONObject obj = categories.optJSONObject(index);
                    if (obj.optString("key").equals(key)) {
                        int currentItem = selectTabSmooth(index);
                        // A non-empty pageId is loaded into that tab's page. If the pager has not
                        // built the page yet, Intro creates it first. When activity is not an
                        // Intro and no page exists, the pageId is dropped.
                        if (pageId != null && !"".equals(pageId)) {
                            PageFragment fragment = PageFragment.getPage(currentItem);
                            if (fragment == null && activity instanceof Intro) {
                                fragment = ((Intro) activity).instantiatePage(currentItem);
                            }
                            if (fragment != null) {
                                fragment.loadPage(pageId);
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    public boolean hasCurrentHistory() {
        return currentHistoryItem != null;
    }

    /**
     * This predicate and the search and talk predicates below test only the type of the current
     * history item's fragment. They report false while a browser page or the main pager is in
     * front, and on any exception.
     */
    public boolean isProductDetailShown() {
        try {
            return getCurrentHistoryItem() != null
                    && getCurrentHistoryItem().fragment instanceof ProductDetailFragment;
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
            return false;
        }
    }

    public boolean isProductListShown() {
        try {
            return getCurrentHistoryItem() != null
                    && getCurrentHistoryItem().fragment instanceof ProductFragment;
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
            return false;
        }
    }

    /**
     * True only when the product detail screen in front reports a product group fragment. It is
     * false for any other screen or on an exception.
     */
    public boolean isProductDetailAtTop() {
        try {
            HbComponentManager.HistoryItem item = getCurrentHistoryItem();
            if (item != null && item.fragment instanceof ProductDetailFragment) {
                return ((ProductDetailFragment) item.fragment).hasProductGroupFragment();
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        return false;
    }

    public boolean isSearchShown() {
        try {
            if (getCurrentHistoryItem() != null
                    && getCurrentHistoryItem().fragment instanceof SearchFragment) {
                return true;
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        return false;
    }

    public boolean isTalkShown() {
        try {
            if (getCurrentHistoryItem() != null
                    && getCurrentHistoryItem().fragment instanceof TalkFragment) {
                return true;
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        return false;
    }

    /**
     * True when neither a native history item nor a browser WebView is present. An exception also
     * yields false.
     */
    public boolean isNoPageShown() {
        try {
            return getCurrentHistoryItem() == null
                    && getCurrentWebView() == null;
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return false;
    }

    /**
     * Requires the talk screen to be in front already. In that case pushView reloads it in place
     * and returns before recording a new history item.
     */
    public final boolean isTalkWebCommand(String command) {
        return isTalkShown() && command.startsWith("talkWeb");
    }

    /**
     * Returns the second-to-last entry by list order, not by browser position. It returns null
     * when fewer than two entries exist.
     */
    public HistoryItem getPreviousHistoryItem() {
        if (historyList.size() > 1) {
            return (HistoryItem) historyList.get(historyList.size() - 2);
        }
        return null;
    }

    public HistoryItem getTopHistoryItem() {
        if (!historyList.isEmpty()) {
            return (HistoryItem) historyList.get(historyList.size() - 1);
        }
        return null;
    }

    /**
     * Example: "javascript:foo()" becomes "javascript:try{foo()}catch(e){};". replaceAll removes
     * every "javascript:" in the string, including any inside the script body, before a single
     * prefix is added back. Script errors are swallowed inside the page. A null script or a
     * missing browser is only logged.
     */
    public void evaluateScript(String script) {
        try {
            if (script == null) {
                AppLog.logError("HBComponentManager", "Fail to load script because of script is null.");
                return;
            }
            if (currentBrowser == null) {
                AppLog.logError("HBComponentManager", "Fail to load script because of browser is null.");
                return;
            }

            script = script.replaceAll("javascript:", "");
            String newScript = "javascript:" + "try{" + script + "}catch(e){};";

            currentBrowser.loadScript(newScript);

        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Branch order matters. The .apk and video checks come before the http checks, so such links
     * open in outside apps even when they are http urls. Only the remaining http(s) links stay in
     * the app through openAppLink. An empty url does nothing.
     */
    public void openUrl(String url) {
        try {
            Activity activity = this.activity;
            if (!StringUtil.isEmpty(url)) {
                if (url.endsWith(".apk")) {
                    Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(target);
                } else if (UrlRouter.isVideoUrl(url)) {
                    try {
                        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                        videoIntent.setDataAndType(Uri.parse(url), "video/*");
                        activity.startActivity(videoIntent);
                    } catch (Exception e) {
                        AppLog.logErrorWithThrowable("HBComponentManager", "Fail to play video." + e.toString(), e);
                    }
                } else if (url.startsWith("http://tsto.re")) {
                    Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(target);
                } else if (url.startsWith("http")) {
                    HbComponentManager.getInstance().openAppLink(url);
                } else if (url.startsWith("tel:")) {

                    // A device that reports no phone radio gets a toast instead of the dialer.
                    // ACTION_DIAL only prefills the number, and when no dialer app exists the same
                    // toast is shown.
                    TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager != null && manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                        Toast.makeText(activity, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Intent target = new Intent(Intent.ACTION_DIAL);
                            target.setData(Uri.parse(url));
                            activity.startActivity(target);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
                            AppLog.logException("HBComponentManager", e);
                        }
                    }

                } else if (url.startsWith("#anchor=")) {
                    // replace drops every "#anchor=" occurrence, leaving the anchor name. That
                    // name is used only when the main page in front is native.
                    url = url.replace("#anchor=", "");
                    PageFragment fragment = Intro.instance.getCurrentFragment();
                    if (fragment instanceof MainNativeFragment) {
                        ((MainNativeFragment) fragment).scrollToAnchor(url, 0);
                    }
                } else if (SchemeManager.getInstance().handleScheme(null, url, activity)) {
                    // ok
                } else {
                    // Any url that SchemeManager does not claim is tried as an intent url;
                    // openIntentUrl's result is ignored here.
                    getInstance().openIntentUrl(getActivity(), url);
                }
            }

        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * loadUrl and loadUrl3 both end in loadUrlWithTag; this one passes no headers and no A/B tag.
     */
    public void loadUrl(String url) {
        loadUrl3(activity, url, null);
    }

    public synchronized void loadUrl3(Activity fromActivity, String url, Map headerMap) {
        loadUrlWithTag(fromActivity, url, headerMap, null);
    }

    /**
     * Chooses where the url goes. With no browser open, openBrowser creates browser -1. A product
     * url with fewer than 7 browsers open pushes a new browser. Any other url replaces the page in
     * the top browser. Example: with -1 and -2 open, getNextBrowserId is 2, so key -2 is the top.
     * A product url then pushes -3, and any other url loads into -2.
     */
    public synchronized void loadUrlWithTag(Activity fromActivity, String url, Map headerMap, String abTestTag) {
        AppLog.logDebug("HBComponentManager", "loadUrl: " + url + " activity: " + fromActivity);
        try {
            BrowserComponent browser = (BrowserComponent) browserMap.get(-getNextBrowserId());
            // side is true only when the url went into the existing top browser. It becomes
            // closeItem's showWeb flag below, which makes closeItem call hideWebView on the
            // current browser.
            boolean side = true;

            if (browser == null) {
                openBrowser(url, headerMap, abTestTag);
                side = false;
            } else {
                if (UrlRouter.isProductUrl(url) && getNextBrowserId() < 7) {
                    openNewBrowser(url, headerMap, abTestTag);
                    side = false;
                } else {
                    browser.loadUrlWithHeadersAndBody(url, headerMap, abTestTag);
                    side = true;
                }
            }
            // Without a native item in front, stale entries ahead of the browser position are
            // pruned. With one, its fragment is removed, but its entry stays in historyList
            // because removeHistroy is false, so back navigation can still return to it.
            if (currentHistoryItem == null) {
                cleanHistory();
            }
            if (currentHistoryItem != null) {
                closeItem(currentHistoryItem, side, false);
            }
        } catch (Exception e) {
            AppLog.logErrorWithThrowable("HBComponentManager", "Fail to loadUrl: " + url + " activity: " + fromActivity + e.getMessage(), e);
        }
    }

    /**
     * Empty and null links are ignored. Transient UI (the popup cell, GNB info and toolbar info)
     * is dismissed before routing, and the all-services menu is closed afterwards.
     * UrlRouter.toAppLink may rewrite the link; when it returns null, the raw link is used. These
     * methods are synchronized on the instance, so the nested calls into openUrlWithParams and
     * loadUrlWithTag re-enter the same lock.
     */
    public synchronized void openAppLink(String link) {
        if (TextUtils.isEmpty(link)) return;

        IntroUtil.updateMediaGesture(link, false);

        RenvadexGameManager.GameEventBus.getInstance().sendToMission(Intro.instance, link);

        CellUtil.clearPopupView();
        GnbController.Companion.fadeOutInfo();
        SubToolbarUtil.hideToolbarInfo();

        String matchedUrl = UrlRouter.toAppLink(link);
        if (matchedUrl == null) {
            matchedUrl = link;
        }

        openUrlWithParams(matchedUrl, null);

        Intro.instance.closeAllServiceMenu();
    }

    public synchronized void openUrlWithParams(String url, Map headerMap) {
        openUrlWithAbTest(url, headerMap, null);
    }

    public synchronized void openUrlWithAbTest(String url, Map headerMap, String abTestTag) {
        if (url.startsWith("app://")) {
            SchemeManager.getInstance().handleScheme(null, url, activity);
        } else {
            try {
                CellUtil.clearPopupView();

                if (searchViewVisible) {
                    Intro.instance.getSearchView().closeSearchView();
                }

                IntroUtil.refreshPopupFragment();

                // An A/B test may redirect the url before it is loaded
                AbTestManager.AbResult result = AbTestManager.matchAbResult(url);
                if (result != null) {
                    // Example: a test named "x" with group "B" gives the label "x_B".
                    String abTestLabel = result.getName() + "_" + result.getGroup();

                    // When getVisit is false, nothing is recorded, but the replaced url is still
                    // loaded below. Recording also needs the tracker to have a current page id.
                    if (!result.getVisit()) {

                    } else {
                        if (TrackerManager.getInstance().getPageInfo().getPageId() != null) {
                            TrackerManager.getInstance().getPageInfo().setPageUrl(result.getReplacedUrl());
                            TrackerManager.getInstance().getPageInfo().setAbTestLabel(abTestLabel);
                            AnalyticsTracker.getInstance().cacheStamp(result.getReplacedUrl(), TrackerManager.getInstance().getPageInfo().getStamp());
                            // Stored under the replaced url so that handleBackPressed can restore
                            // the experiment label when that page is shown again.
                            putAbTestLabel(result.getReplacedUrl(), abTestLabel);
                        }
                    }
                    loadUrlWithTag(activity, result.getReplacedUrl(), headerMap, abTestTag);
                } else {
                    loadUrlWithTag(activity, url, headerMap, abTestTag);
                }
            } catch (Exception e) {
                AppLog.logException("HBComponentManager", e);
            }
        }
    }

    /**
     * Only a native main page is refreshed; other page types are left alone.
     */
    public final void refreshHomeFragment() {
        PageFragment fragment = Intro.instance.getCurrentFragment();
        if (fragment instanceof MainNativeFragment) {
            ((MainNativeFragment) fragment).onRefresh();
        }
    }

    /**
     * Steps the current browser back. Returns true only when the browser had no history
     * left and was closed instead.
     */
    public boolean goBackHistory() {
        boolean result = false;
        try {
            // Only the WebView's current index is checked. With one browser at its first entry,
            // the whole browser layer is cleared through resetToMain. With more browsers, the top
            // one is closed and the one below becomes current. With no browser open, nothing
            // changes and false is returned.
            int browserId = getNextBrowserId();
            if (browserId == 1) {
                int count = currentBrowser.getBrowserWebView().copyBackForwardList().getCurrentIndex();
                if (count == 0) {
                    lastBrowserId = currentBrowser.getBrowserNo();
                    resetToMain();
                    result = true;
                } else {
                    currentBrowser.getBrowserWebView().goBack();
                }
            } else if (browserId > 1) {
                int count = currentBrowser.getBrowserWebView().copyBackForwardList().getCurrentIndex();
                if (count == 0) {
                    lastBrowserId = currentBrowser.getBrowserNo();
                    removeCurrentBrowser();
                    result = true;
                } else {
                    currentBrowser.getBrowserWebView().goBack();
                }
            }
            SubToolbarUtil.refreshSubToolbar();
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        return result;
    }

    /**
     * Runs only when no native item is in front. The scheme comes from the gnbTextAppScheme field
     * of the GNB text info and is ignored when it is empty or the info is absent.
     */
    public void openGnbAppScheme() {
        if (getInstance().getCurrentHistoryItem() == null) {
            String appScheme = null;
            if (DataManager.getInstance().getGnbTextInfo() != null) {
                appScheme = DataManager.getInstance().getGnbTextInfo().optString("gnbTextAppScheme");
            }
            if (StringUtil.isNotEmpty(appScheme)) {
                SchemeManager.getInstance().handleScheme(null, appScheme, Intro.instance);
            }
        }
    }

    /**
     * Passes isAppResume true, so a browser page revealed by closing a native item also receives
     * appResumeEvent().
     */
    public boolean goBackDefault() {
        return handleBackPressed(true);
    }

    /**
     * Before closing, saves the WebView's history in webHistoryMap and sets lastBrowserId. A
     * pushed browser (number below -1) is destroyed and the next one down is reattached. Example:
     * with -1 and -2 open, removing -2 leaves a count of 1, so -1 becomes current. Browser -1 is
     * destroyed and currentBrowser becomes null, while container visibility and the native part
     * are left to the caller.
     */
    public void removeCurrentBrowser() {
        try {
            ViewGroup browserContainer = (ViewGroup) activity.findViewById(ViewIds.forBrowser);
            if (currentBrowser != null) {
                WebBackForwardList list = currentBrowser.getBrowserWebView().copyBackForwardList();
                webHistoryMap.put(currentBrowser.getBrowserNo(), list);
                lastBrowserId = currentBrowser.getBrowserNo();
                if (currentBrowser.getBrowserNo() < -1) {
                    browserMap.remove(currentBrowser.getBrowserNo());
                    browserContainer.removeView(currentBrowser.getRootView());
                    currentBrowser.destroy();
                    currentBrowser = (BrowserComponent) browserMap.get(-getNextBrowserId());
                    currentBrowser.getBrowserWebView().copyBackForwardList();
                    browserContainer.addView(currentBrowser.getRootView());
                } else if (currentBrowser.getBrowserNo() == -1) {
                    browserMap.remove(currentBrowser.getBrowserNo());
                    browserContainer.removeView(currentBrowser.getRootView());
                    currentBrowser.destroy();
                    currentBrowser = null;
                }
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Returns true when a native item or a browser consumed the back press. It returns false when
     * neither is open, so the caller can handle the press, and also on an exception. A native item
     * in front is handled first. Otherwise the browser position is used to look for a native item
     * under the current web page.
     */
    public boolean handleBackPressed(boolean isAppResume) {
        try {
            CartCountManager.INSTANCE.fetchCartCount();
            RenvadexGameManager.GameEventBus.getInstance().attachActivity(activity);
            // A browser showing the bundled failure page is cleared entirely, so the steps below
            // see no browser.
            if (getCurrentHistoryItem() == null && currentBrowser != null) {
                if ("file://android_asset/html/fail.html".equals(currentBrowser.getCurrentUrl())) {
                    resetToMain();
                }
            }
            int browserId = getNextBrowserId();
            HistoryItem prevItem = null;
            if (currentHistoryItem != null) {
                // An earlier item at the same browser position means two native screens were
                // stacked over one web page; that earlier one is shown.
                prevItem = findItemBefore(currentHistoryItem.browserId, currentHistoryItem.historyIndex, currentHistoryItem);
                if (prevItem == null) {
                    // With no earlier item, and the item sitting over the browser's current entry,
                    // closing the item reveals that page. The scripts tell the page it is visible
                    // again. A page whose url contains the doPay order path is stepped back past.
                    // A stored A/B label for the normalised url is restored to analytics.
                    if (currentBrowser != null
                            && currentHistoryItem.browserId == currentBrowser.getBrowserNo()
                            && currentHistoryItem.historyIndex == currentBrowser.getHistoryIndex()) {
                        closeItem(currentHistoryItem, false, true);
                        currentBrowser.getBrowserWebView().setVisibility(View.VISIBLE);
                        try {
                            evaluateScript("rakeLog.refresh()");
                            if (isAppResume) {
                                evaluateScript("appResumeEvent()");
                            }

                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                        if (currentBrowser.getBrowserWebView().getUrl().contains("MW/Order/doPay.tmall")) {
                            currentBrowser.getBrowserWebView().goBack();
                        }

                        try {
                            String gaUrl = AnalyticsTracker.normalizeUrl(currentBrowser.getUrl());
                            if (getInstance().getAbTestLabel(gaUrl) != null) {
                                AnalyticsTracker.setExperiment(getInstance().getAbTestLabel(gaUrl));
                            }
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    } else {
                        // Otherwise the browser has moved since the item was pushed. goBackHistory
                        // steps it back or closes it, and the item is closed with showWeb true
                        // only when goBackHistory did not close a browser.
                        boolean hasWeb = goBackHistory();
                        closeItem(currentHistoryItem, hasWeb == false, true);
                    }
                    // If that closed the last browser, the main pager is restored.
                    if (currentBrowser == null) {
                        resetToMain();
                    }
                } else {
                    showHistoryItem(prevItem);
                }
                return true;
            }

            // With no native item in front, the candidate is the item pushed over the previous web
            // position. With no browser, that is (0,0). For a browser at its first entry, it is
            // the index recorded in historyIndexMap for the browser below (browserNo + 1), and
            // findHistoryItem reads a missing index as 0. Otherwise it is the same browser, one
            // entry back. Example: browser -2 at index 0, whose lower browser -1 was at index 3,
            // looks for (-1, 3).
            if (currentBrowser == null) {
                prevItem = findHistoryItem(0, 0);
            } else if (currentBrowser.getHistoryIndex() == 0) {
                prevItem = findHistoryItem(currentBrowser.getBrowserNo() + 1, (Integer) historyIndexMap.get(currentBrowser.getBrowserNo() + 1));
            } else {
                prevItem = findHistoryItem(currentBrowser.getBrowserNo(), currentBrowser.getHistoryIndex() - 1);
            }

            // One browser at its first entry, with nothing native beneath, returns to main. If the
            // main page is then an outlink page other than the configured main page key, that
            // key's page is opened.
            if (browserId == 1) {
                WebBackForwardList list = currentBrowser.getBrowserWebView().copyBackForwardList();
                if (list.getCurrentIndex() <= 0 && prevItem == null) {
                    lastBrowserId = currentBrowser.getBrowserNo();
                    resetToMain();
                    PageFragment fragment = Intro.instance.getCurrentFragment();
                    if (fragment instanceof MainOutLinkFragment) {
                        String key = DataManager.getInstance().getMainPageKey();
                        if (StringUtil.isNotEmpty(key) && !key.equalsIgnoreCase(fragment.identifier)) {
                            getInstance().openAppLink("app://gopage/" + key);
                        }
                    }
                } else {
                    if (prevItem == null) {
                        // Under group B of the named A/B test, back from the store page at index 2
                        // steps back and then runs the whole back logic again, so one press moves
                        // two steps. lastBackTime blocks a repeat within one second, so the nested
                        // call takes the plain goBack branch.
                        if (System.currentTimeMillis() - lastBackTime > 1000 && list.getCurrentIndex() == 2 && currentBrowser
                                .getUrl().contains("MW/Store/storeMain.tmall")
                                && "B".equals(AbTestManager.resolveGroup("미니몰_메이저_0613", true))) {
                            currentBrowser.getBrowserWebView().goBack();
                            lastBackTime = System.currentTimeMillis();
                            goBackDefault();
                        } else {
                            currentBrowser.getBrowserWebView().goBack();
                        }
                    } else {
                        // Shows the native item beneath, then moves the browser off the page the
                        // item was covering: the browser is closed if it is at its first entry,
                        // otherwise it is stepped back.
                        if (IntroUtil.mediaGestureBlocked) {
                            String url = prevItem.url;
                            IntroUtil.updateMediaGesture(StringUtil.isEmpty(url) ? "" : url, false);
                        }
                        showHistoryItem(prevItem);
                        if (currentBrowser != null && currentBrowser.getHistoryIndex() == 0) {
                            removeCurrentBrowser();
                        } else if (currentBrowser != null && currentBrowser.getHistoryIndex() > 0) {
                            currentBrowser.getBrowserWebView().goBack();
                        }
                    }
                }
                SubToolbarUtil.refreshSubToolbar();
                return true;
            } else if (browserId > 1) {
                // With several browsers, an item beneath is shown without moving the browser.
                // Otherwise the top browser steps back, or is closed at its first entry.
                int count = currentBrowser.getBrowserWebView().copyBackForwardList().getCurrentIndex();
                if (prevItem != null) {
                    showHistoryItem(prevItem);
                } else {
                    if (count == 0) {
                        lastBrowserId = currentBrowser.getBrowserNo();
                        removeCurrentBrowser();
                    } else {
                        currentBrowser.getBrowserWebView().goBack();
                    }
                }
                SubToolbarUtil.refreshSubToolbar();
                return true;
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        return false;
    }

    /**
     * Opens the native screen named by command, with param as its argument, reusing the screen in
     * front when the command matches. The screen is recorded in historyList unless pushFlag ends
     * with "nopush" or "option_select". An unknown command returns without showing or recording
     * anything.
     */
    public void pushView(String command, String param, String pushFlag) {
        try {
            // Nothing is pushed while the activity is finishing during app close.
            if (activity.isFinishing() && DataManager.getInstance().isAppClosing()) {
                return;
            }

            try {
                MemoryManager.checkMemory();
            } catch (Exception e) {
                AppLog.logException("HBComponentManager", e);
            }

            // Leaving the payment page drops every open browser
            if (currentBrowser != null && currentBrowser.getUrl() != null) {
                if (currentBrowser.getUrl().contains("https://buy.shopapp.example/MW/Order/doPay.tmal")) {
                    Object[] tempArray = browserMap.values().toArray();
                    for (Object tempBrowser : tempArray) {
                        ((BrowserComponent) tempBrowser).destroy();
                    }
                    browserMap.clear();
                    activity.findViewById(ViewIds.nativePart).setVisibility(View.VISIBLE);
                    ((ViewGroup) activity.findViewById(ViewIds.forBrowser)).removeAllViews();
                    currentBrowser = null;

                    historyList.clear();
                    currentHistoryItem = null;
                }
            }

            try {
                if (getCurrentHistoryItem() == null && currentBrowser != null) {
                    // The browser page left under the new native screen is told that it is being
                    // paused.
                    evaluateScript("appPauseEvent()");
                }

                IntroUtil.refreshPopupFragment();
            } catch (Exception e) {
                AppLog.logException("HBComponentManager", e);
            }

            if (command.startsWith("gosearch")) {
                RightSearchMenuNew.lastCommand = param;
            }

            if (pushFlag != null
                    && !pushFlag.endsWith("nopush")
                    && !pushFlag.endsWith("option_select")
                    && pushFlag.startsWith("app://")
                    && !pushFlag.startsWith("app://goproduct")
                    && !pushFlag.startsWith("app://go_acme_product")
                    && !pushFlag.startsWith("app://gosearch")
                    && !pushFlag.startsWith("app://gocategory")
                    && !pushFlag.startsWith("app://gopointplus")
                    && !pushFlag.startsWith("app://goMyProductItem")
                    && !pushFlag.contains("/MW/CMS/PageDataAjax.tmall?pageId=LIKE_PRODUCT")
                    && !pushFlag.contains("/MW/CMS/PageDataAjax.tmall?pageId=RECENT_VIEW")
                    && !pushFlag.contains("/MW/api/app/shopapp/search/styleFinder/listing.tmall")
                    && !UrlRouter.isTalkUrl(param)) {
                AnalyticsTracker.sendScreenView(param);
            }
            HistoryItem topHistoryItem = currentHistoryItem;

            // isTopEqual marks a search, product list or product detail screen in front receiving
            // the same kind of command. Such pushes get a fresh fragment stacked over the one in
            // front instead of reloading it.
            boolean isTopEqual = false;
            if (topHistoryItem != null && topHistoryItem.fragment != null) {
                if (topHistoryItem.fragment instanceof SearchFragment && command.startsWith("gosearch") && !pushFlag.endsWith("nopush") && !pushFlag.endsWith("option_select")) {
                    isTopEqual = true;
                } else if (topHistoryItem.fragment instanceof ProductFragment && command.startsWith("goproduct")) {
                    isTopEqual = true;
                } else if (topHistoryItem.fragment instanceof ProductDetailFragment && command.startsWith("go_acme_product") && !pushFlag.endsWith("nopush") && !pushFlag.endsWith("option_select")) {
                    isTopEqual = true;
                }
            }

            // When a browser is in front and the last recorded item is a product screen with the
            // same product number as param, that item is shown again and nothing new is pushed.
            // Product numbers come from the fragment's page title and from param through
            // UrlRouter.extractProductNo.
            if (getHistoryList() != null && !getHistoryList().isEmpty() && currentHistoryItem == null && currentBrowser != null && !isTopEqual) {
                HistoryItem item = (HistoryItem) getHistoryList().get(getHistoryList().size() - 1);
                NativeFragment fragment = item.fragment;
                if (pushFlag != null && pushFlag.startsWith("app://")
                        && (pushFlag.startsWith("app://goproduct") || pushFlag.startsWith("app://go_acme_product"))
                        && (fragment instanceof ProductDetailFragment || fragment instanceof ProductFragment)
                ) {
                    String productNo = UrlRouter.extractProductNo(fragment.getPageState().title);

                    // The same product is already kept in history, so it is shown again
                    if (StringUtil.isNotEmpty(productNo) && productNo.equals(UrlRouter.extractProductNo(param))) {
                        showHistoryItem(item);
                        return;
                    }
                }
            }

            NativeFragment fragment = null;
            // When the command matches the screen in front outside the isTopEqual cases, the
            // existing fragment reloads param. A talk screen in front handling a talkWeb command
            // stops here without a new history item. A goMyProductItem push flag gets "/nopush"
            // appended, so it is not recorded a second time below.
            if (topHistoryItem != null && topHistoryItem.fragment != null && topHistoryItem.command.equals(command) && !isTopEqual) {
                if (!command.startsWith("goMyProductItem")) {
                    topHistoryItem.fragment.showLoading();
                }
                topHistoryItem.fragment.loadPage(param, 1);

                if (isTalkWebCommand(command)) {
                    return;
                }

                fragment = topHistoryItem.fragment;
                if (pushFlag != null && pushFlag.startsWith("app://goMyProductItem")) {
                    pushFlag = pushFlag + "/nopush";
                }
            } else {
                // Prefixes are tested in order, so "gopuihome" must stay ahead of "gopui", which
                // it also starts with. Matching is case-sensitive, so "goCategoryPage" never hits
                // the "gocategory" branch.
                if (command.startsWith("gosearch")) {
                    fragment = new SearchFragment();
                } else if (command.startsWith("gocategory")) {
                    fragment = new CategoryFragment();
                } else if (command.startsWith("gopuihome")) {
                    fragment = new TabbedSubFragment();
                } else if (command.startsWith("gopui")) {
                    fragment = new PuiListFragment();
                } else if (command.startsWith("goproduct")) {
                    fragment = new ProductFragment();
                } else if (command.startsWith("goMyProductItem")) {
                    fragment = new FavoriteAndRecentViewedProductFragment();
                } else if (command.startsWith("talkWeb")) {
                    fragment = new TalkFragment();
                } else if (command.startsWith("review_detail")) {
                    fragment = new ReviewDetailFragment();
                } else if (command.startsWith("goGridPhotoReview")) {
                    fragment = new GridPhotoReviewFragment();
                } else if (command.startsWith("go_acme_product")) {
                    fragment = new ProductDetailFragment();
                } else if (command.startsWith("goCategoryPage") || command.startsWith("sidemenu")) {
                    fragment = new CategoryPageFragment();
                }

                if (fragment == null) {
                    return;
                }

                // The fragment receives param under "ARG_STRING". Without the native container,
                // the failure is only logged, and a history item is still built below.
                if (activity.findViewById(ViewIds.nativeContainer) != null) {
                    FragmentManager fragmentManager = Intro.instance.getSupportFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_STRING", param);
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(ViewIds.nativeContainer, fragment).commit();
                } else {
                    AppLog.logWithThrowable("HBComponentManager", "pushView failed, nativeContainer is null. command : " + command, null, false);
                }
            }

            HistoryItem item = new HistoryItem();
            // The position is (0,0) with no browser. Otherwise it is the browser number and its
            // WebView's current back-forward index.
            if (currentBrowser == null) {
                item.browserId = 0;
                item.historyIndex = 0;
            } else {
                item.browserId = currentBrowser.getBrowserNo();
                WebBackForwardList list = currentBrowser.getBrowserWebView().copyBackForwardList();
                item.historyIndex = list.getCurrentIndex();
            }
            item.fragment = fragment;
            item.pushFlag = pushFlag;
            item.command = command;

            if (item.fragment instanceof SearchFragment) {
                try {
                    //매거진 파라미터때문에 사용
                    int index = param.indexOf("&magazineTitle=");
                    // Example: "q=a&magazineTitle=x" is stored as "q=a". A marker at index 0, or
                    // no marker at all, leaves param whole.
                    if (index > 0) {
                        item.url = param.substring(0, index);
                    } else {
                        item.url = param;
                    }
                } catch (Exception e) {
                    AppLog.logException("HBComponentManager", e);
                    item.url = param;
                }
            } else {
                item.url = param;
            }


            // Pruning runs before the add. It removes items ahead of the browser position and
            // clears stored position data from item.browserId downward.
            cleanHistory();
            removeHistoryBefore(item.browserId);

            if (IntroUtil.mediaGestureBlocked) {
                IntroUtil.updateMediaGesture("", false);
            }
            // Only recorded pushes become currentHistoryItem and change the side menu mode. Search
            // screens reset their filters first and set mode 11; every other screen sets mode 1.
            if (pushFlag != null && !pushFlag.endsWith("nopush") && !pushFlag.endsWith("option_select")) {
                historyList.add(item);
                currentHistoryItem = item;

                if (item.fragment instanceof SearchFragment) {
                    if (RightSearchMenu.getInstance() != null) {
                        RightSearchMenu.getInstance().resetFiltersFor("");
                    }
                    OpenMenuManager.setMenuMode(11);
                } else {
                    OpenMenuManager.setMenuMode(1);
                }

                // When the configured cap is positive and history holds more product detail
                // screens than it allows, the oldest-first list and the cap are passed to
                // FragmentStackKt.refreshFromLast.
                int maxHistory = DataManager.getInstance().getMaxProductDetailCount();
                if (maxHistory > 0) {
                    List<ProductDetailFragment> detailList = getProductDetailFragments();
                    if (detailList.size() > maxHistory) {
                        FragmentStackKt.refreshFromLast(detailList, maxHistory);
                    }
                }
            }

            ((Intro) activity).updateMainBrowserButton();

            if (item.fragment != null) {

                SubToolbarUtil.refreshSubToolbar();
            }

            // Hides the main screen from accessibility now that a native screen is on top.
            Intro.instance.clearPendingTabDelayed();
            updateAccessibility(true);

        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Shows a stored item and makes it current. If the screen in front has the same command, and
     * the pair is not two search, product list or product detail screens, the front fragment
     * reloads item.url in place. Otherwise the item's own fragment replaces the native container.
     * Afterwards, history ahead of the new position is pruned, and a browser pushed after the
     * item's browser is closed.
     */
    public void showHistoryItem(HistoryItem item) {
        try {
            boolean isArgEqual = false;
            if (currentHistoryItem != null && currentHistoryItem.fragment instanceof SearchFragment && item.fragment instanceof SearchFragment) {
                isArgEqual = true;
            } else if (currentHistoryItem != null && currentHistoryItem.fragment instanceof ProductFragment && item.fragment instanceof ProductFragment) {
                isArgEqual = true;
            } else if (currentHistoryItem != null && currentHistoryItem.fragment instanceof ProductDetailFragment && item.fragment instanceof ProductDetailFragment) {
                isArgEqual = true;
            }

            if (currentHistoryItem != null && currentHistoryItem.fragment != null && currentHistoryItem.command.equals(item.command) && !isArgEqual) {
                currentHistoryItem.fragment.showLoading();

                if (currentHistoryItem.fragment instanceof SearchFragment) {
                    RightSearchMenu.lastSearchKey = item.url;
                }

                currentHistoryItem.fragment.loadPage(item.url, 1);
            } else {
                if (activity.findViewById(ViewIds.nativeContainer) != null) {
                    FragmentTransaction transaction = Intro.instance.getSupportFragmentManager().beginTransaction();
                    if (item.fragment != null) {
                        if (item.fragment instanceof SearchFragment) {
                            OpenMenuManager.setEnabled(true);
                        }
                        transaction.replace(ViewIds.nativeContainer, item.fragment);
                        transaction.commit();
                    }
                } else {
                    AppLog.logWithThrowable("HBComponentManager", "backToView failed, nativeContainer is null. item.command : " + item.command, null, false);
                }
            }
            currentHistoryItem = item;
            cleanHistory();
            // Browser numbers fall as browsers are pushed, so a current number below
            // item.browserId means a browser opened after the item. Example: an item at -1 with
            // browser -2 current closes -2. Only one browser is closed per call.
            if (currentBrowser != null && currentBrowser.getBrowserNo() < currentHistoryItem.browserId) {
                removeCurrentBrowser();
            }
            try {
                if (item.fragment != null) {
                    item.fragment.updateCategory();
                    PagerState2 pagerState = item.fragment.getPageState();
                    // Product list screens report through their own tracking call; all other
                    // screens send a screen view from their page state.
                    if (item.fragment instanceof ProductFragment) {
                        ((ProductFragment) item.fragment).trackProductDetailScreen();
                    } else {
                        AnalyticsTracker.getInstance().sendScreenFromPage(pagerState);
                    }
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Reloads whatever is in front, passing an empty fromTab.
     */
    public void resetToHomeTop() {
        reloadFragment("");
    }

    /**
     * Returns the last item at the given position that comes before until in list order; reaching
     * until stops the scan. If until is not at that position, the last match in the whole list is
     * returned. With no match, the result is null.
     */
    public HistoryItem findItemBefore(int browserId, int historyIndex, HistoryItem until) {
        HistoryItem result = null;
        for (HistoryItem item : (List<HistoryItem>) historyList) {
            if (item.browserId == browserId && item.historyIndex == historyIndex) {
                if (until == item) {
                    break;
                } else {
                    result = item;
                }
            }
        }
        return result;
    }

    /**
     * A browser in front reloads its page. A native item reloads its page state title with fromTab
     * appended. With neither, nothing happens.
     */
    public void reloadFragment(String fromTab) {
        try {
            HistoryItem item = currentHistoryItem;
            if (item == null && currentBrowser != null) {
                currentBrowser.reloadPage();
            } else if (item != null && item.fragment != null) {
                item.fragment.showLoading();
                PagerState2 pagerState = item.fragment.getPageState();
                item.fragment.loadPageAppended(pagerState.title, fromTab, 1);
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Reads the visibility of the forBrowser container. It returns false when Intro or the
     * container is missing.
     */
    public boolean isBrowserVisible() {
        try {
            if (Intro.instance != null && Intro.instance.findViewById(ViewIds.forBrowser) != null) {
                return Intro.instance.findViewById(ViewIds.forBrowser).getVisibility() == View.VISIBLE;
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
        return false;
    }

    /**
     * Destroys every browser and empties browserMap and the A/B label map. It leaves
     * currentBrowser, the container's views and historyList as they are.
     */
    public void destroyBrowsers() {
        try {
            if (browserMap != null) {
                Object[] keys = browserMap.keySet().toArray();
                for (Object key : keys) {
                    BrowserComponent component = (BrowserComponent) browserMap.get(key);
                    if (component != null) {
                        component.destroy();
                    }
                }
                browserMap.clear();
            }
            abTestLabelMap.clear();
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Predicts, without changing state, whether handleBackPressed would return to the main pager.
     * That happens on the failure page, with a native item that has no earlier item and no
     * browser, or with one browser at its first entry and nothing native beneath. Every other case
     * returns false.
     */
    public boolean isAtHomeHistory() {
        try {
            if (getCurrentHistoryItem() == null && currentBrowser != null) {
                if ("file://android_asset/html/fail.html".equals(currentBrowser.getCurrentUrl())) {
                    return true;
                }
            }
            int browserId = getNextBrowserId();
            HistoryItem prevItem = null;
            if (currentHistoryItem != null) {
                prevItem = findItemBefore(currentHistoryItem.browserId, currentHistoryItem.historyIndex, currentHistoryItem);
                return prevItem == null && currentBrowser == null;
            } else {
                if (currentBrowser == null) {
                    prevItem = findHistoryItem(0, 0);
                } else if (currentBrowser.getHistoryIndex() == 0) {
                    prevItem = findHistoryItem(currentBrowser.getBrowserNo() + 1, (Integer) historyIndexMap.get(currentBrowser.getBrowserNo() + 1));
                } else {
                    prevItem = findHistoryItem(currentBrowser.getBrowserNo(), currentBrowser.getHistoryIndex() - 1);
                }
                if (browserId == 1) {
                    WebBackForwardList list = currentBrowser.getBrowserWebView().copyBackForwardList();
                    if (list.getCurrentIndex() <= 0 && prevItem == null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
        return false;
    }

    /**
     * Forgets the browsers without destroying them and drops the activity reference; historyList
     * and currentHistoryItem are kept.
     */
    public void resetActivityState() {
        try {
            if (browserMap != null) {
                browserMap.clear();
            }
            activity = null;
            currentBrowser = null;
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Two product list screens, or two product detail screens, stacked on one web position are
     * popped through removeCurrentItem. Every other case, including an exception, falls through to
     * the normal back logic.
     */
    public boolean popFragmentOrBack() {
        try {
            HistoryItem topHistoryItem = currentHistoryItem;
            HistoryItem prevItem = null;

            if (topHistoryItem != null) {
                prevItem = findItemBefore(topHistoryItem.browserId, topHistoryItem.historyIndex, topHistoryItem);

                if (prevItem != null) {
                    boolean doBackPop = false;

                    if (topHistoryItem.fragment instanceof ProductFragment
                            && prevItem.fragment instanceof ProductFragment) {
                        doBackPop = true;
                    } else if (topHistoryItem.fragment instanceof ProductDetailFragment
                            && prevItem.fragment instanceof ProductDetailFragment) {
                        doBackPop = true;
                    }

                    if (doBackPop) {
                        removeCurrentItem();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return goBackDefault();
    }

    public void refreshAfterResume() {
        refreshCurrentPage(false);
    }

    /**
     * Only talk and product detail screens are asked, and their isLoadable answer is returned.
     * Every other screen, and the case with no native item, gives false.
     */
    public boolean canHandleBack() {
        HistoryItem topHistoryItem = currentHistoryItem;

        if (topHistoryItem != null) {
            if (topHistoryItem.fragment instanceof TalkFragment) {
                return topHistoryItem.fragment.isLoadable();
            }

            if (topHistoryItem.fragment instanceof ProductDetailFragment) {
                return topHistoryItem.fragment.isLoadable();
            }
        }

        return false;
    }

    /**
     * Reloads both layers: the current WebView reloads its own url, and the native item reloads
     * its stored url. A category page resets its state and loads with 0, where other screens pass
     * 1. Product detail receives includesWeb, which is false from refreshAfterResume and true from
     * reloadCurrent.
     */
    public void refreshCurrentPage(boolean includesWeb) {
        try {
            MainWebViewFragment.restoreCache();
            MainNativeFragment.clearStaticCaches();
            if (getInstance().getCurrentWebView() != null) {
                getInstance().getCurrentWebView().loadUrl(getInstance().getCurrentWebView().getUrl());
            }
            if (getInstance().getCurrentHistoryItem() != null && getInstance().getCurrentHistoryItem().fragment != null) {
                if (getInstance().getCurrentHistoryItem().fragment instanceof CategoryPageFragment) {
                    CategoryPageFragment fragment = (CategoryPageFragment) getInstance().getCurrentHistoryItem().fragment;
                    String currentUrl = getInstance().getCurrentHistoryItem().url;

                    fragment.resetFragmentState();

                    fragment.loadPage(currentUrl, 0);
                } else {
                    RightSearchMenu.lastSearchKey = null;
                    String currentUrl = getInstance().getCurrentHistoryItem().url;
                    if (getInstance().getCurrentHistoryItem().fragment instanceof ProductDetailFragment) {
                        ((ProductDetailFragment) getInstance().getCurrentHistoryItem().fragment).loadProductUrl(currentUrl, 1, includesWeb);
                    } else {
                        getInstance().getCurrentHistoryItem().fragment.showLoading();
                        getInstance().getCurrentHistoryItem().fragment.loadPage(currentUrl, 1);
                    }
                }
            }
            if (Live11Manager.isFragmentAttached()) {
                Live11Manager.refreshSwipeFragment();
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Asks each open WebView to free memory; every browser stays open and in browserMap.
     */
    public void freeBrowserMemory() {
        try {
            if (browserMap != null) {
                Object[] keys = browserMap.keySet().toArray();
                for (Object key : keys) {
                    BrowserComponent component = (BrowserComponent) browserMap.get(key);
                    if (component != null) {
                        WebView webView = component.getBrowserWebView();
                        if (webView != null) {
                            webView.freeMemory();
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Drops history items that lie ahead of the current browser position, and items on the
     * current position that follow the current history item.
     */
    public void cleanHistory() {
        // Position (0,0) stands for no browser. Example: with browser -1 at index 2 and a native
        // item at (-1,2) current, items for browser -2 and at (-1,3) are dropped. Items at (-1,2)
        // listed after the current one are also dropped, while (-1,1) and (0,0) stay. With no
        // current item, every item at (-1,2) would go.
        int browserId = 0;
        int historyIndex = 0;
        if (currentBrowser != null) {
            browserId = currentBrowser.getBrowserNo();
            historyIndex = currentBrowser.getHistoryIndex();
        }
        boolean found = false;
        List cleanList = new ArrayList();
        for (Object item : historyList) {
            HistoryItem historyItem = (HistoryItem) item;
            if (historyItem.browserId < browserId || historyItem.browserId == browserId && historyItem.historyIndex > historyIndex) {
                cleanList.add(historyItem);
            } else if (historyItem.browserId == browserId && historyItem.historyIndex == historyIndex) {
                if (currentHistoryItem == null) {
                    cleanList.add(historyItem);
                } else {
                    if (found) {
                        cleanList.add(historyItem);
                    }
                    if (currentHistoryItem == historyItem) {
                        found = true;
                    }
                }
            }
        }
        historyList.removeAll(cleanList);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Clears stored position data from browserId down. historyIndexMap keys run from browserId to
     * -9, and webHistoryMap keys run one lower, from browserId - 1 to -10. Example: browserId -1
     * clears historyIndexMap -1 to -9 and webHistoryMap -2 to -10. Keys below -10 are untouched.
     */
    public void removeHistoryBefore(int browserId) {
        for (int index = browserId; index > -10; index--) {
            webHistoryMap.remove(index - 1);
            historyIndexMap.remove(index);
        }
    }

    public BrowserComponent getCurrentBrowser() {
        return currentBrowser;
    }

    /**
     * Removes the item's fragment. With removeHistroy set, it drops the last historyList entry
     * rather than searching for item. It then clears currentHistoryItem and, when showWeb is set,
     * calls hideWebView. If a browser remains with a current page, the container's bottom margin
     * is set for that page and a screen view is sent with the "/webview" referrer.
     */
    public void closeItem(HistoryItem item, boolean showWeb, boolean removeHistroy) {
        try {
            if (item.fragment != null) {
                FragmentTransaction transaction = Intro.instance.getSupportFragmentManager().beginTransaction();
                transaction.remove(item.fragment);
                transaction.commit();
            }
            if (removeHistroy && !getInstance().getHistoryList().isEmpty()) {
                getInstance().getHistoryList().remove(getInstance().getHistoryList().size() - 1);
            }
            currentHistoryItem = null;
            if (showWeb && currentBrowser != null) {
                currentBrowser.hideWebView();
            }
            if (currentBrowser != null) {
                WebBackForwardList webList = currentBrowser.getBrowserWebView().copyBackForwardList();
                if (webList.getCurrentItem() != null) {
                    try {
                        ViewGroup forBrowser = (ViewGroup) Intro.instance.findViewById(ViewIds.forBrowser);
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) forBrowser.getLayoutParams();
                        String url = webList.getCurrentItem().getUrl();
                        // Login and payment pages fill the screen with the sub toolbar hidden;
                        // other pages leave 56dp at the bottom for the toolbar.
                        if (UrlUtil.isLoginOrPayUrl(url, false)) {
                            params.setMargins(0, 0, 0, 0);
                            SubToolbarMain.hide();
                        } else {
                            int height = PuiUtil.dpToPx(56);
                            params.setMargins(0, 0, 0, height);
                            SubToolbarMain.showToolbarWithKey(true, url);
                        }
                    } catch (Exception e) {
                        AppLog.logException("HBComponentManager", e);
                    }
                    AnalyticsTracker.getInstance().sendScreenViewWithReferrer(webList.getCurrentItem().getUrl(), "/webview");
                }
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    public HistoryItem getCurrentHistoryItem() {
        return currentHistoryItem;
    }

    /**
     * Runs the normal back logic first, which shows the previous screen, then removes the former
     * top item. If back handling already pruned that item, remove finds nothing and changes
     * nothing.
     */
    public void removeCurrentItem() {
        HistoryItem topHistoryItem = currentHistoryItem;
        if (topHistoryItem != null) {
            goBackDefault();
            historyList.remove(topHistoryItem);
        }
    }

    /**
     * Child fragment manager of a product detail screen in front; null for any other screen or on
     * an exception.
     */
    public FragmentManager getProductFragmentManager() {
        try {
            HistoryItem topHistoryItem = getCurrentHistoryItem();

            if (topHistoryItem != null
                    && topHistoryItem.fragment instanceof ProductDetailFragment) {
                return ((ProductDetailFragment) topHistoryItem.fragment).getChildFragmentManager();
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }

        return null;
    }

    /**
     * Must run before any browser, pager or pushView call, since those look up views through
     * activity and cast it to Intro.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public WebView getCurrentWebView() {
        if (currentBrowser != null) {
            return currentBrowser.getBrowserWebView();
        }
        return null;
    }

    public String getCurrentUrl() {
        if (currentBrowser != null && currentBrowser.getBrowserWebView() != null) {
            return currentBrowser.getBrowserWebView().getUrl();
        }
        return null;
    }

    public void initGnb(View v, GnbMainTop top, GnbMainBottom bottom) {
        gnbController = new GnbController(v, top, bottom);
    }

    /**
     * Built on first use from Intro's GNB views when initGnb has not run, so Intro.instance must
     * exist by then.
     */
    public GnbController getGnbController() {
        if (gnbController == null) {
            View v = Intro.instance.findViewById(ViewIds.gnbTop_logoday);
            GnbMainTop top = (GnbMainTop) Intro.instance.findViewById(ViewIds.gnbTop_top);
            GnbMainBottom bottom = (GnbMainBottom) Intro.instance.findViewById(ViewIds.gnbTop_bottom);
            gnbController = new GnbController(v, top, bottom);
        }
        return gnbController;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public void putAbTestLabel(String key, String label) {
        abTestLabelMap.put(key, label);
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    /**
     * Null arguments count as 0, so a missing historyIndexMap entry searches index 0. Returns the
     * last item at that position, or null.
     */
    public HistoryItem findHistoryItem(Integer browserId, Integer historyIndex) {
        int bid = browserId == null ? 0 : browserId.intValue();
        int hid = historyIndex == null ? 0 : historyIndex.intValue();
        HistoryItem prevItem = null;
        for (Object object : historyList) {
            HistoryItem item = (HistoryItem) object;
            if (item.browserId == bid && item.historyIndex == hid) {
                prevItem = item;
            }
        }
        return prevItem;
    }

    /**
     * A market link carrying an encoded loadurl parameter is URL-decoded first. The url is parsed
     * as an intent: URI and limited to browsable activities. Its component, selector and flags are
     * cleared, so resolution goes by action, data, categories and package. If nothing matches and
     * the url is an intent: URI naming a package, that package's market page opens. Returns true
     * whenever no exception occurs, even when nothing was started.
     */
    public boolean openIntentUrl(Activity activity, String intentUrl) {
        try {
            boolean success = false;
            Intent intent = null;
            try {
                if (intentUrl.startsWith("market://details") && intentUrl.contains("url=shopapp://loadurl%3F")) {
                    intentUrl = URLDecoder.decode(intentUrl, "utf-8");
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

            intent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(0);

            List list = activity.getPackageManager().queryIntentActivities(intent, 0x00010000);
            if (list == null ? false : !list.isEmpty()) {
                activity.startActivity(intent);
            } else {

                if (intent != null) {
                    // No app handles the intent, so its package is opened in the market
                    if (intentUrl.startsWith("intent:") && intent.getPackage() != null) {
                        String packageID = intent.getPackage();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageID)));
                    }
                }
            }

            success = true;
            return success;
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
        return false;
    }

    /**
     * Returns the live list, not a copy; closeItem removes entries through this getter.
     */
    public List getHistoryList() {
        return historyList;
    }


    /** Whether Intro's all-services menu is open (Intro opens and closes it). */
    public boolean allServiceMenuOpened = false;

    public void setAllServiceMenuOpened(boolean opened) {
        allServiceMenuOpened = opened;
    }

    /**
     * Reselect flag true, passed to Intro.onTabSelectedRefresh.
     */
    public void resetToMain() {
        clearBrowsers(true);
    }


    /**
     * Lookups succeed only for the exact url string used by putAbTestLabel.
     */
    public String getAbTestLabel(String url) {
        return (String) abTestLabelMap.get(url);
    }

    /**
     * Returns to the main pager: it destroys all browsers, hides their container, shows the native
     * part and closes the native item in front. currentBrowser is nulled before closeItem runs, so
     * closeItem skips its margin and screen-view steps. closeItem drops only the last historyList
     * entry; older entries stay until later cleanHistory calls prune them. reselectCurrent goes to
     * Intro.onTabSelectedRefresh.
     */
    public void clearBrowsers(boolean reselectCurrent) {
        try {
            ViewGroup browserContainer = activity.findViewById(ViewIds.forBrowser);
            Object[] tempArray = browserMap.values().toArray();
            for (Object tempBrowser : tempArray) {
                ((BrowserComponent) tempBrowser).destroy();
            }
            browserMap.clear();
            browserContainer.removeAllViews();
            browserContainer.setVisibility(View.GONE);

            SubToolbarMain.showToolbarWithKey(false, null);

            TalkManager.refreshUnreadCount();

            activity.findViewById(ViewIds.nativePart).setVisibility(View.VISIBLE);

            currentBrowser = null;
            ((Intro) activity).onTabSelectedRefresh(reselectCurrent);
            AdsSearchManager.getInstance().showPending(activity);

            HistoryItem topHistoryItem = currentHistoryItem;
            if (topHistoryItem != null) {
                closeItem(topHistoryItem, false, true);
            }
            MemoryManager.resetAndCheck("toMain");
            CellUtil.refreshCurrentCell();
            getGnbController().setBarsVisibility(View.VISIBLE);
            Intro.instance.refreshEventButton();
            activity.findViewById(ViewIds.root_layout).requestLayout();
            activity.findViewById(ViewIds.nativePart).requestLayout();
            // The main screen becomes visible to accessibility again before the home fragment
            // refreshes.
            updateAccessibility(false);
            refreshHomeFragment();

            RenvadexGameManager.GameEventBus.getInstance().sendToMission(activity, "");

            if (IntroUtil.mediaGestureBlocked) {
                IntroUtil.updateMediaGesture("", false);
            }
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Lists product detail screens in history order, oldest first; pushView passes this list with
     * its cap to FragmentStackKt.refreshFromLast.
     */
    public final List getProductDetailFragments() {
        List list = new ArrayList();

        for (Object object : historyList) {
            HistoryItem item = (HistoryItem) object;
            if (item.fragment instanceof ProductDetailFragment) {
                list.add((ProductDetailFragment) item.fragment);
            }
        }

        return list;
    }

    /**
     * Starts the browser layer. It resets the position maps, seeding historyIndexMap with 0 to 0
     * for the layer below browser -1, and reuses or creates browser -1. It then loads the url and
     * swaps the native part for the browser container. cleanHistory runs against the browser
     * position from before this call.
     */
    public void openBrowser(String url, Map headerMap, String abTestTag) {
        try {
            cleanHistory();
            ViewGroup browserContainer = activity.findViewById(ViewIds.forBrowser);
            webHistoryMap.clear();
            historyIndexMap.clear();
            historyIndexMap.put(0, 0);
            BrowserComponent browser = (BrowserComponent) browserMap.get(-1);
            if (browser == null) {
                browser = new BrowserComponent(activity);
                browser.setBrowserNo(-1);
                browser.openBrowser(activity);
                browser.setZoomControlsEnabled(true);
                browser.setupTopButton();
                browser.setupZoomButton();

                // With the test setting on, WebView content debugging is enabled for the whole
                // process.
                if (TestActivity.Companion.getWebContentsDebug()) {
                    browser.getBrowserWebView();
                    WebView.setWebContentsDebuggingEnabled(true);
                }

                browserMap.put(-1, browser);
            }
            currentBrowser = browser;
            browser.loadUrlWithHeadersAndBody(url, headerMap, abTestTag);
            activity.findViewById(ViewIds.nativePart).setVisibility(View.GONE);
            browserContainer.setVisibility(View.VISIBLE);
            browserContainer.addView(currentBrowser.getRootView());
            ((Intro) activity).updateMainBrowserButton();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) browserContainer.getLayoutParams();
            // Same margin rule as closeItem, chosen here from the url being loaded rather than the
            // page the WebView is currently on.
            if (UrlUtil.isLoginOrPayUrl(url, false)) {
                params.setMargins(0, 0, 0, 0);
                SubToolbarMain.hide();
            } else {
                int height = PuiUtil.dpToPx(56);//toolbar height
                params.setMargins(0, 0, 0, height);
                SubToolbarMain.showToolbarWithKey(true, url);
            }

            Intro.instance.hideMainBrowserButtons();
            AdsSearchManager.getInstance().restoreLast();
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    /**
     * Browsers are kept under the keys -1, -2, ...; returns how many of them are open.
     */
    public int getNextBrowserId() {
        // Example: with keys -1 and -2 present, the loop stops at -3 and returns 2. A gap stops
        // the count, so with only -2 present the result is 0.
        int browserId = -1;
        while (browserMap.get(browserId) != null) {
            browserId--;
        }
        return -browserId - 1;
    }

    /**
     * Always pushes with removeHistroy true, pruning history and position data for the slot being
     * replaced.
     */
    public void openNewBrowser(String url, Map m, String abTestTag) {
        pushBrowser(url, true, m, abTestTag);
    }

    /**
     * The new browser number is one below the top: with one browser open it is -2. With
     * removeHistroy, history ahead is pruned, lastBrowserId is recorded (this needs a current
     * browser), and position data from the new number down to -9 is cleared. The browser below
     * saves its web index under its own number, which handleBackPressed reads later as browserNo +
     * 1. Its view is then detached, leaving only the new one.
     */
    public void pushBrowser(String url, boolean removeHistroy, Map headerMap, String abTestTag) {
        try {
            ViewGroup browserContainer = activity.findViewById(ViewIds.forBrowser);
            int browserId = -1 - getNextBrowserId();
            if (removeHistroy) {
                getInstance().cleanHistory();
                lastBrowserId = currentBrowser.getBrowserNo();
                for (int index = browserId; index > -10; index--) {
                    webHistoryMap.remove(index);
                    historyIndexMap.remove(index);
                }
            }
            BrowserComponent browser = (BrowserComponent) browserMap.get(browserId);
            if (browser == null) {
                browser = new BrowserComponent(activity);
                browser.setBrowserNo(browserId);
                browser.openBrowser(activity);
                browser.setZoomControlsEnabled(true);
                browser.setupTopButton();
                browser.setupZoomButton();

                if (TestActivity.Companion.getWebContentsDebug()) {
                    browser.getBrowserWebView();
                    WebView.setWebContentsDebuggingEnabled(true);
                }

                browserMap.put(browserId, browser);
            }
            browser.loadUrlWithHeadersAndBody(url, headerMap, abTestTag);
            if (currentBrowser != null) {
                WebBackForwardList list = currentBrowser.getBrowserWebView().copyBackForwardList();
                historyIndexMap.put(currentBrowser.getBrowserNo(), list.getCurrentIndex());
                ((ViewGroup) currentBrowser.getRootView().getParent()).removeView(currentBrowser.getRootView());
            }
            currentBrowser = browser;
            browserContainer.addView(browser.getRootView());
        } catch (Exception e) {
            AppLog.logException("HBComponentManager", e);
        }
    }

    public void setCurrentHistoryItem(HistoryItem item) {
        currentHistoryItem = item;
    }

    /**
     * True once a GNB controller exists, whether built by initGnb or by getGnbController.
     */
    public boolean isGnbScrollEnabled() {
        return gnbController != null;
    }

    public void refreshToolbar() {
        SubToolbarUtil.refreshSubToolbar();
    }

    /**
     * Clears browsers with reselect false, and only when a browser exists or the container is
     * visible.
     */
    public void closeOutLink() {
        if (getCurrentBrowser() != null || isBrowserVisible()) {
            clearBrowsers(false);
        }
    }

    public void reloadCurrent() {
        refreshCurrentPage(true);
    }

    public int previousBrowserNo = 0;
    /**
     * Written through setCurrentBrowserNo; this class does not read it.
     */
    public int currentBrowserNo = 0;

    public void setCurrentBrowserNo(int browserNo) {
        currentBrowserNo = browserNo;
    }

    /**
     * Appends an item at the browser's current position, with its url and no fragment, and leaves
     * currentHistoryItem unchanged. With no browser, the item sits at (0,0) with a null url.
     */
    public void pushHistory() {
        HistoryItem item = new HistoryItem();
        if (currentBrowser != null) {
            item.browserId = currentBrowser.getBrowserNo();
            item.historyIndex = currentBrowser.getHistoryIndex();
            item.url = currentBrowser.getUrl();
        }
        historyList.add(item);
    }
}
