/*
 * Shows one native tab page as a pull-to-refresh list. loadUrl requests a JSON page, and
 * onPageResponse and applyPageData pass its "data" array through CellUtil into a GridListAdapter.
 * The scroll listener from setupScrollListener then drives paging, sticky headers, floating views,
 * video autoplay and impression tracking. Static maps keyed by identifier or start URL hold
 * adapters, pager states, refresh views and footers, so a fragment recreated for the same page
 * reuses them; onCreate fills the adapter and state that onCreateView reads. Sticky copies of
 * tab-like cells sit in topFloatingLayout, and stickyPositions holds each copy's list row at the
 * same index. showLoading sets the shared loading flag and hideLoadingFrame clears it, which keeps
 * loadNextPageFrom to one request at a time.
 */
package com.renvadex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvadex.ColorResources;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.browser.BaseWebViewClient2;
import com.renvadex.cart.CartCountManager;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.cell.each.CategoryNaviGridCell;
import com.renvadex.cell.each.CellFooter;
import com.renvadex.cell.each.CellContentsOverflowVideoScroll;
import com.renvadex.cell.each.CellPuiTabsLuxuryTextCtgrNaviScroll;
import com.renvadex.cell.each.HomeDealCell;
import com.renvadex.cell.each.HomeTopLineBannerCell;
import com.renvadex.cell.each.ImgTextScrollBrandTabsCell;
import com.renvadex.cell.each.LifePlusCategoryBestTabCell;
import com.renvadex.cell.each.ListCellRenderer;
import com.renvadex.cell.each.OverflowVideoTimer;
import com.renvadex.cell.each.PuiTabsTimetableCell;
import com.renvadex.cell.each.StyleCurationLeftCell;
import com.renvadex.cell.each.StyleCurationRightCell;
import com.renvadex.cell.each.TabCell;
import com.renvadex.cell.each.TabCellFactory;
import com.renvadex.cell.each.TabsImgTextScrollCell;
import com.renvadex.cell.each.TabsTextBarCell4;
import com.renvadex.data.DataManager;
import com.renvadex.easylogin.EasyLoginWebView;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.gnb.GnbController;
import com.renvadex.gnb.SubToolbarMain;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.grid.GridViewRow;
import com.renvadex.hybrid.util.ProcessUtil;
import com.renvadex.intro.Intro;
import com.renvadex.intro.MainEventButton;
import com.renvadex.intro.MainEventFloating;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.network.RequestHelper;
import com.renvadex.util.UrlUtil;
import com.renvadex.network.UserAgentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.HealthTracker;
import com.renvadex.tracker.PageParamCache;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.ObjectUtils;
import com.renvadex.util.ScreenSizeChangeGate;
import com.renvadex.util.ScreenTracker;
import com.renvadex.util.StringUtil;
import com.renvadex.util.braze.BrazeUtil;
import com.renvadex.video.VideoPlayManager;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.view.BannerTimer;
import com.renvadex.view.CrmFloatingView;
import com.renvadex.view.FloatingBannerView;
import com.renvadex.view.LineBannerMotion;
import com.renvadex.view.VerticalMarqueeTextView;
import com.cysanix.abtest.AbTestManager;

import eightbitlab.com.blurview.BlurTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static maps below outlive any single fragment instance, so state survives view and fragment
 * recreation; clearStaticCaches resets part of them.
 */
public class MainNativeFragment extends PageFragment
{
    /**
     * Per-identifier count of JSON parse failures seen by loadUrl. onPageResponse, onRefresh,
     * resetList and the retry button set it back to zero. putRetryCount creates the map lazily, so
     * it stays null until the first put.
     */
    public static HashMap retryCounts;
    /**
     * Refresh views keyed by start URL, so a recreated fragment for the same URL reattaches the
     * existing list instead of building and loading a new one.
     */
    public static Map refreshViews = new HashMap();
    /**
     * Footer views keyed by identifier, reused by onCreateView together with the cached refresh
     * view they were added to.
     */
    public static Map footerViews = new HashMap();
    /**
     * Adapters keyed by identifier. onCreate takes the cached one, which keeps loaded rows across
     * fragment recreation.
     */
    public static Map gridAdapters = new HashMap();
    /**
     * Pager states keyed by identifier, shared with the cached adapter so the request URL, paging
     * counters and page id survive recreation.
     */
    public static Map pagerStates = new HashMap();
    /**
     * Start URLs whose refresh view reloadNativeView scrolled to top without reloading.
     * onCreateView reloads such a URL when it reattaches the view, then removes the entry.
     */
    public static Map refreshViewCache = new HashMap();
    /**
     * Load order index mapped to getPosition() of the fragment that loaded, filled by
     * countPageLoad until the batch log is sent.
     */
    public static Map positionsByIndex = new HashMap();
    /**
     * Login state last seen by trackPageView; a mismatch with the current state triggers cart and
     * talk refreshes and marks pages for reload.
     */
    public static boolean lastLoginState = false;
    /**
     * Set once sendLoadCompleteLog has been scheduled, so countPageLoad stops counting;
     * clearStaticCaches resets it.
     */
    public static boolean batchDone = false;
    /**
     * Last index handed out by countPageLoad; starting at -1 makes the first pre-increment yield
     * 0.
     */
    public static int nextIndex = -1;
    /**
     * Identifiers whose page must reload on its next trackPageView after a login change; an entry
     * is removed when that reload starts.
     */
    public static Map pendingReloadKeys = new HashMap();
    /**
     * True until the first trackPageView completes; the first login mismatch seen while it is true
     * does not mark pages for reload.
     */
    public static boolean firstLoad = true;

    /**
     * Banner timer view attached to the activity root by showBannerTimer and released by
     * applyFloatingCells when a first page has no timer item.
     */
    public BannerTimer bannerTimer;
    public ScrollTopListener scrollTopListener;
    public String anchorName;
    public View footerView;
    public EasyLoginWebView logoutWebView;
    /**
     * Pull-to-refresh wrapper whose refreshable view is the ListView; it may come from
     * refreshViews rather than being created here.
     */
    public MainNativeRefreshingView refreshView;
    public GridListAdapter gridAdapter;
    /**
     * Shared page state: title holds the last requested URL with the anchor and keep marker
     * removed, message the page id, loaded and startPage the page-number paging state, visible
     * whether content (not the no-network view) is shown.
     */
    public PagerState2 state;
    public LinearLayout noNetworkView;
    public TextView retryButton;
    public ViewGroup rootView;
    /**
     * Container for sticky copies of cells; its children line up with stickyPositions by index.
     */
    public LinearLayout topFloatingLayout;
    /**
     * Floating message view fed by updateCrmFloating and positioned by updateCrmFloatingPosition.
     */
    public CrmFloatingView crmFloatingView;
    /**
     * When false, the next onCreateView that builds a new refresh view skips its first load and
     * sets this back to true.
     */
    public boolean autoLoad = true;
    /**
     * List row positions of the sticky copies, in the order they were added to topFloatingLayout.
     */
    public List stickyPositions = new ArrayList();
    /**
     * List row positions of HOME_TOP_LINE_BANNER cells, checked on each scroll to pass their
     * window position to HomeTopLineBannerCell.
     */
    public List lineBannerPositions = new ArrayList();
    /**
     * List row of the current floating message cell, or -1 when the page has none, which keeps the
     * floating view hidden.
     */
    public int crmPosition = -1;
    public int carrierPosition = -1;
    /**
     * Carrier numbers that allow the event floating view; filled from visibleCarrier arrays and
     * cleared by refresh, resetList and clearCarriers.
     */
    public List visibleCarriers = new ArrayList();
    /**
     * Search tab fields from the last page response; also stored in state.params so a recreated
     * fragment can still read them.
     */
    public Map searchTabParams = null;
    /**
     * Gate created with 100L; onConfigurationChanged hands it rebuildGrid and onDestroy cancels
     * anything pending.
     */
    public final ScreenSizeChangeGate screenGate = new ScreenSizeChangeGate(100L);
    /**
     * Time of view creation or of the last pause. onResume sets it to -1 after a long absence, and
     * onPageResponse reads that to log a resume instead of a page view.
     */
    public long pauseStamp = -1L;
    /**
     * Milliseconds between pauseStamp and the last onResume, also sent as elapsed seconds with the
     * resume log.
     */
    public long elapsedSincePause = -1L;
    /**
     * Loading overlay inflated once by showLoading and added to or removed from rootView as loads
     * start and end.
     */
    public View loadingFrame = null;
    /**
     * True between showLoading and hideLoadingFrame; while set, loadNextPageFrom starts no
     * request.
     */
    public boolean loading = false;
    /**
     * Set by loadUrl when the URL carries KEEP_LIST_POSITION; it stops applyPageData from
     * scrolling to top and makes onPageResponse scroll to the first hidden-group row.
     */
    public boolean keepListPosition = false;
    /**
     * Set for the HOME page when a broken response triggers the single retry, and cleared on the
     * next response that has a body.
     */
    public boolean fallbackRequested = false;
    /**
     * List data index that scrollToCarrier has already positioned once in its smooth mode, or -1;
     * the second smooth call for that index switches to the final pass.
     */
    public int pendingScrollPosition = -1;
    /**
     * Handler bound to the looper of the thread that constructs the fragment. It carries delayed
     * impression tracking, and onScrollStateChanged clears all of its callbacks when a touch
     * scroll starts.
     */
    public final Handler handler = new Handler();
    /**
     * Single play key last sent to the video subject; "nothing" after a multi-key or stop
     * emission. It keeps the same key from being sent twice.
     */
    public String lastPlayKey = null;
    /**
     * Keys last sent as a set; a new set is sent only when it differs from this one or a vertical
     * multi-video row is visible.
     */
    public Set playingKeys = new HashSet();
    public Set pendingKeys = new HashSet();
    public View floatingBannerView = null;
    /**
     * Allows trackPageView to run once; loadUrl and applyPageData set it back to true.
     */
    public boolean readyToTrack = true;
    /**
     * Asks the next onScroll to check video playback even when no user scroll is active, as after
     * a programmatic jump to a carrier.
     */
    public boolean pendingVideoCheck = false;

    public MainNativeFragment()
    {
        super();
    }

    /**
     * Packs the constructor arguments into a Bundle; the page id under ARG_PAGE_ID becomes
     * state.message in onCreate, with "/main/unknown" as the fallback.
     */
    public static MainNativeFragment newInstance(String pageId, String pageType, int position, String startUrl)
    {
        MainNativeFragment mainNativeFragment = new MainNativeFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(ARG_POSITION, position);
        arguments.putString(ARG_IDENTIFIER, pageType);
        arguments.putString(ARG_START_URL, startUrl);
        arguments.putString(ARG_PAGE_ID, pageId);
        mainNativeFragment.setArguments(arguments);

        return mainNativeFragment;
    }

    /**
     * Reloads every native tab in two passes. First every cached list is scrolled to top and its
     * start URL marked in refreshViewCache. Then each live MainNativeFragment shows loading,
     * reloads and drops the mark for the URL it loaded. A cached view with no live fragment keeps
     * its mark, so onCreateView reloads it when it is reattached.
     */
    public static void reloadNativeView()
    {
        AppLog.info("MainNativeFragment", "reloadNativeView");

        Object[] refreshList = refreshViews.keySet().toArray();
        for (Object key : refreshList)
        {
            String startUrl = (String) key;
            View v = ((MainNativeRefreshingView) refreshViews.get(key)).getRefreshableView();
            refreshViewCache.put(startUrl, ((MainNativeRefreshingView) refreshViews.get(key)));
            v.scrollTo(0, 0);
        }

        Object[] pageFragments = PageFragment.getAllPages().keySet().toArray();
        for (Object key : pageFragments)
        {
            if (PageFragment.getAllPages().get(key) instanceof MainNativeFragment)
            {
                MainNativeFragment tempFragment = (MainNativeFragment) PageFragment.getAllPages().get(key);

                String url;
                // RANK and SHIPPING pages reload their last requested URL (state.title), which can
                // differ from the start URL, so their current selection is kept.
                if (ObjectUtils.contains(tempFragment.identifier, "RANK", "SHIPPING") && !TextUtils.isEmpty(tempFragment.state.title))
                {
                    url = tempFragment.state.title;
                }
                else
                {
                    url = tempFragment.getStartUrl();
                }

                tempFragment.showLoading();
                tempFragment.loadUrl(url, 1);
                refreshViewCache.remove(url);
            }
        }
    }

    /**
     * Page-number paging: with a null override, loadNextPageFrom builds the URL from state.title
     * and state.startPage.
     */
    private void requestNextPage()
    {
        loadNextPageFrom(null);
    }

    /**
     * Resets the adapter, state and view caches and the load-complete counters. footerViews,
     * refreshViewCache, retryCounts and pendingReloadKeys are left as they are.
     */
    public static void clearStaticCaches()
    {
        refreshViews.clear();
        gridAdapters.clear();
        pagerStates.clear();
        positionsByIndex.clear();
        batchDone = false;
        nextIndex = -1;
        PageParamCache.clearParams();
    }

    /**
     * Switches between content and the no-network view. state.visible false makes onResume reload
     * the start URL. Exceptions are logged, which also covers a no-network layout that
     * showNoNetworkView failed to create.
     */
    private void updateNoNetworkView(boolean flag)
    {
        try
        {
            if (flag)
            {
                // Cleared before the view is shown so a later onResume reloads even if showing the
                // view throws.
                this.state.visible = false;
                showNoNetworkView();
                this.noNetworkView.setVisibility(View.VISIBLE);
            }
            else
            {
                this.state.visible = true;
                if (this.noNetworkView != null)
                {
                    this.noNetworkView.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    public PagerState2 getPagerState()
    {
        return this.state;
    }

    /**
     * Selects the last adapter row; both views must exist, otherwise nothing happens.
     */
    public void scrollToBottom()
    {
        if (this.refreshView != null && this.gridAdapter != null)
        {
            this.refreshView.getRefreshableView().setSelection(this.gridAdapter.getCount() - 1);
        }
    }

    /**
     * Prefers this instance's map, then the copy kept in the shared state, so a recreated fragment
     * still returns the last response's search tab fields; null when neither exists.
     */
    public Map getSearchTabParams()
    {
        if (searchTabParams != null)
        {
            return searchTabParams;
        }
        else
        {
            if (state.params != null)
            {
                return state.params;
            }
            else
            {
                return searchTabParams;
            }
        }
    }

    /**
     * Passes the floating message item to its view; ignored when the item, the floating view or
     * the list is missing.
     */
    public void updateCrmFloating(JSONObject item)
    {
        if (item != null)
        {
            if (crmFloatingView != null && refreshView != null)
            {
                crmFloatingView.setData(item);
            }
        }
    }

    /**
     * Decides whether a video inside a list row shows enough of itself to play. It takes the part
     * of videoPlayer visible within target and rejects the video when it is invisible, shows fewer
     * than 60 px, or sits above the screen top with toolbar height plus visible height covering
     * its full height. For example, with videoHeight 400, minAreaPercent 0.5, extraTopHeight 100
     * and videoY 50 below topAreaHeight, 400 - 100 = 300 > 200, so it plays.
     */
    public final boolean isVideoVisible(AbsListView view, View target, View videoPlayer, int extraTopHeight, float minHeightPercent, float minAreaPercent)
    {
        if (target != null && videoPlayer != null)
        {
            view.getChildVisibleRect(target, new Rect(0, 0, target.getWidth(), target.getHeight()), null);

            // The rect starts as the player's full bounds; getChildVisibleRect clips it to the
            // part visible inside the row.
            Rect videoRect = new Rect(0, 0, videoPlayer.getWidth(), videoPlayer.getHeight());
            int videoHeight = videoPlayer.getHeight();
            boolean visible = ((ViewGroup) target).getChildVisibleRect(videoPlayer, videoRect, null);
            int visibleHeight = Math.abs(videoRect.height());

            int[] loc = new int[2];
            videoPlayer.getLocationOnScreen(loc);
            int videoY = loc[1];

            // Early rejections, checked before the position-specific thresholds below.
            if ((Mobile11stApplication.toolbarHeight + visibleHeight >= videoHeight && videoY < 0) || visibleHeight < 60 || !visible)
            {
                return false;
            }

            // Above the screen top: the negative Y and the height covered at the top are both
            // subtracted before comparing with the area threshold.
            if (videoY < 0)
            {
                return visibleHeight - extraTopHeight + videoY > videoHeight * minAreaPercent;
            }
            else if (videoY < Mobile11stApplication.topAreaHeight)
            {
                return visibleHeight - extraTopHeight > videoHeight * minAreaPercent;
            }

            // Below the top area only minHeightPercent of the full height must show; otherwise the
            // method falls through to false.
            if (visibleHeight > videoHeight * minHeightPercent)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * On-air rows pass when autoPlayStatus equals "ONAIR" or the second literal. Other rows ask
     * VideoPlayManager whether the row may auto-play.
     */
    public final boolean isVideoPlayable(boolean isOnAir, JSONObject row)
    {
        if (isOnAir)
        {
            return row.optString("autoPlayStatus").equals("ONAIR") || row.optString("autoPlayStatus").equals("");
        }
        else
        {
            return VideoPlayManager.getInstance().isAutoPlayable(row);
        }
    }

    /**
     * Adds a key for each cell in a grid row whose video is playable and visible enough. The key
     * is the cell view's hashCode as a string, the same form updateVideoPlayback sends. Every
     * child of the row is expected to carry a CellTag.
     */
    public final void collectVideoKeys(GridViewRow gridRow, Set result, boolean isOnAir)
    {
        int childCount = gridRow.getChildCount();

        for (int j = 0; j < childCount; j++)
        {
            CellCreator.CellTag childTag = (CellCreator.CellTag) ((ViewGroup) gridRow.getChildAt(j)).getTag();

            // Cells without a view or without playable data are skipped before any measuring.
            if (childTag.view == null || !isVideoPlayable(isOnAir, childTag.data)) continue;

            View video;
            // On-air cells use the cell view itself but require a videoView inside it. Other cells
            // look up the banner or product video view by moduleType.
            if (isOnAir)
            {
                video = childTag.view;
                if (video.findViewById(ViewIds.videoView) == null) continue;
            }
            else
            {
                boolean isBanner = childTag.data.optString("moduleType").equals("banner");
                video = isBanner ? childTag.view.findViewById(ViewIds.videoView) : childTag.view.findViewById(ViewIds.videoViewProduct);
                if (video == null) continue;
            }

            Rect videoRect = new Rect(0, 0, video.getWidth(), video.getHeight());
            boolean isVisible = gridRow.getChildVisibleRect(video, videoRect, null);
            int videoHeight = video.getHeight();
            int visibleHeight = Math.abs(videoRect.height());

            // The screen Y comes from the row, not the video view, so every cell in the row shares
            // it.
            int[] loc = new int[2];
            gridRow.getLocationOnScreen(loc);
            int videoY = loc[1];

            // Here the checks are combined; the row must lie below the screen top (Y > 0), unlike
            // isVideoVisible, which also handles rows partly above it.
            boolean isOnScreen = !((visibleHeight + Mobile11stApplication.toolbarHeight >= videoHeight) && videoY < 0);
            boolean isMinHeightOk = visibleHeight >= 60;
            boolean isZeroYOrMore = videoY > 0;
            // Example: a 300 px on-air video needs more than 30 px visible, any other video more
            // than 150 px, and each needs at least 60 px.
            float criterion = isOnAir ? 0.1F : 0.5F;
            boolean isVisibleEnough = visibleHeight > videoHeight * criterion;

            if (!isOnScreen || !isMinHeightOk || !isVisible || !isZeroYOrMore || !isVisibleEnough) continue;

            result.add(Integer.toString(childTag.view.hashCode()));
        }
    }

    /**
     * True when a GridViewRow holds at least one tagged cell that qualifies for the requested
     * video mode; any other view type gives false.
     */
    public final boolean hasVideoInRow(View child, boolean isOnAir)
    {
        if (!(child instanceof GridViewRow)) return false;

        ViewGroup gridRow = (GridViewRow) child;

        int childCount = gridRow.getChildCount();

        if (gridRow.getChildCount() < 1) return false;

        for (int j = 0; j < childCount; j++)
        {
            // Children without a CellTag, such as plain spacers, are skipped instead of failing
            // the cast.
            if (gridRow.getChildAt(j).getTag() == null || !(gridRow.getChildAt(j).getTag() instanceof CellCreator.CellTag)) continue;

            JSONObject row = ((CellCreator.CellTag) gridRow.getChildAt(j).getTag()).data;
            String status = row.optString("autoPlayStatus");

            // The on-air check requires a non-empty status, unlike isVideoPlayable.
            if (isOnAir && StringUtil.isNotEmpty(status) && (status.equals("ONAIR") || status.equals("")))
            {
                return true;
            }
            else if (!isOnAir && VideoPlayManager.getInstance().isAutoPlayable(row))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Refreshes the footer cell and binds its login button. A logged-in user starts the web-view
     * logout; otherwise AppLoginActivity opens with the configured login URL.
     */
    public void bindLoginFooter(View footerView)
    {
        if (footerView != null)
        {
            // Footer contents come from CellCreator before the button inside it is bound.
            CellCreator.updateFooterCell(Intro.instance, footerView, 0);

            TextView btnLoginFooter = (TextView) footerView.findViewById(ViewIds.btn_login_footer);
            btnLoginFooter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        ClickTracker.trackClick(view, new TrackingLog("click.menu.login"));

                        // The login state from LockScreenInstance is read at click time, so the
                        // same button serves both actions.
                        if (LockScreenInstance.getInstance().isLoggedIn())
                        {
                            logout();
                        }
                        else
                        {
                            String loginUrl = DataManager.getInstance().getConfig("login");

                            Intent loginIntent = new Intent(Intro.instance, AppLoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            loginIntent.putExtra("URL", loginUrl);
                            // Request code 79 delivers the login result to Intro.instance's
                            // onActivityResult; CLEAR_TOP with SINGLE_TOP brings an existing login
                            // activity forward instead of stacking another.
                            Intro.instance.startActivityForResult(loginIntent, 79);
                        }
                    }
                    catch (Exception e)
                    {
                        AppLog.error("MainNativeFragment", e);
                    }
                }
            });
        }
    }

    /**
     * Runs when the tab leaves the screen. It resets the list to the top, through the scroll-top
     * listener on MOHOMEOOTD or a direct selection elsewhere, and resets the main event button.
     */
    @Override
    public void onPageHidden()
    {
        if (this.refreshView != null)
        {
            // MOHOMEOOTD hands scrolling to its registered listener; that page also gets no footer
            // in onCreateView.
            if ("MOHOMEOOTD".equals(this.identifier) && null != this.scrollTopListener)
            {
                try
                {
                    this.scrollTopListener.onScrollTop();
                }
                catch (Exception e)
                {
                    AppLog.error(e);
                }
            }
            else
            {
                this.refreshView.getRefreshableView().setSelection(0);
            }
        }

        MainEventButton.reset();
    }

    @Override
    public void onPageShown()
    {

    }

    public void onPageUnselected()
    {

    }

    /**
     * Ends a load: clears the loading flag so paging can start again, removes the overlay if
     * attached, and shows the footer.
     */
    public void hideLoadingFrame()
    {
        loading = false;
        if (loadingFrame != null && loadingFrame.getParent() != null)
        {
            ViewGroup v = (ViewGroup) loadingFrame.getParent();
            v.removeView(loadingFrame);
        }

        setFooterVisible(true);
    }

    /**
     * Empties the carrier list that allows the event floating view; the next carrierCheck then
     * hides it.
     */
    public void clearCarriers()
    {
        try
        {
            this.visibleCarriers.clear();
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Asks the banner timer, when one exists, to recheck its own visibility.
     */
    public void checkBannerVisibility()
    {
        try
        {
            if (bannerTimer != null)
            {
                bannerTimer.checkVisibility();
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Rebinds all visible rows so cells showing countdowns redraw with the current time.
     */
    public void checkCountDown()
    {
        try
        {
            if (gridAdapter != null)
            {
                gridAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    public final void initLogoutWebView()
    {
        // The web view is never added to a layout; it only loads the logout page.
        logoutWebView = new EasyLoginWebView(Intro.instance);

        WebSettings webSettings = logoutWebView.getSettings();
        // Sets the app's user agent on this web view before any page loads.
        UserAgentManager.instance.setUserAgentForApp(logoutWebView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        logoutWebView.setWebViewClient(new BaseWebViewClient2()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                AppLog.debug("MainNativeFragment", "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                AppLog.debug("MainNativeFragment", "onPageFinished: " + url);
                // Writes the cookie changes from the logout response to persistent storage.
                CookieManager.getInstance().flush();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
                AppLog.error("MainNativeFragment", "onReceivedSslError error: " + error);
            }

            @Override
            public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg)
            {
                AppLog.error("MainNativeFragment", "onTooManyRedirects cancelMsg: " + cancelMsg + " continueMsg: " + continueMsg);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AppLog.error("MainNativeFragment", "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
                // A failed load ends the loading overlay started by logout.
                hideLoadingFrame();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Logout process is done by App.
                if (url.contains("app://user/appLogout"))
                {
                    // Clears the app's login state first so every later refresh in this sequence
                    // sees a logged-out user.
                    LockScreenInstance.getInstance().reset();

                    updateLoginButton(false);

                    // Drops the web view reference; the next logout builds a new one.
                    releaseWebView();

                    Live11Manager.refreshSwipeFragment();

                    RenvadexGameManager.Installer.getInstance().closeGame(Intro.instance);

                    HbComponentManager.getInstance().refreshCurrentPage(true);

                    hideLoadingFrame();

                    CartCountManager.INSTANCE.refresh();

                    TalkManager.refresh();

                    footerView.setVisibility(View.VISIBLE);

                    BrazeUtil.refreshUser();

                    return true;
                }
                // Any other URL follows the base client's handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }.withLabel("MainNativeFragment"));
    }

    /**
     * The flag picks the button label: true shows the login text, false the logout text.
     */
    public void updateLoginButton(boolean isLogout)
    {
        if (footerView != null)
        {
            TextView text = (TextView) footerView.findViewById(ViewIds.btn_login_footer);
            if (isLogout)
            {
                text.setText(StringResources2.setting_login_group_login);
            }
            else
            {
                text.setText(StringResources2.setting_login_group_logout);
            }
        }
    }

    /**
     * Marks the groups that appendCells turns into the first sticky copy and that onPageResponse
     * scrolls to when the list position is kept. TOUR_SEARCH_BANNER and TOUR_PRODUCT_SECTION_B
     * always qualify; PUI_HORIZONTAL qualifies by its headerYn value.
     */
    public static boolean isHiddenGroup(JSONObject item)
    {
        String groupName = item.optString("groupName");
        groupName = groupName != null ? groupName : "";
        // The group name maps to an enum, so the switch compares enum constants, not strings.
        CellTypeEnum cellType = CellTypeEnum.fromGroupName(groupName);
        switch (cellType) {
            case TOUR_SEARCH_BANNER:
            case TOUR_PRODUCT_SECTION_B:
                return true;

            case PUI_HORIZONTAL:
                return "".equals(item.optString("headerYn"));

            default:
                return false;
        }
    }

    /**
     * Only clears the reference; logout() creates a new web view lazily.
     */
    public final void releaseWebView()
    {
        if (logoutWebView != null)
        {
            logoutWebView = null;
        }
    }

    /**
     * Starts a logout: shows loading, builds the configured logout URL with the app parameters and
     * appLogout=Y, and loads it in the web view, whose client removes the overlay. An exception
     * here removes the overlay at once.
     */
    public void logout()
    {
        try
        {
            showLoading();

            if (logoutWebView == null)
            {
                initLogoutWebView();
            }

            String logoutUrl = UrlUtil.addAppParams(Intro.instance, DataManager.getInstance().getConfig("logout")) + "&appLogout=Y";

            logoutWebView.loadUrl(logoutUrl);
        }
        catch (Exception e)
        {
            hideLoadingFrame();
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Shows the event floating view while any visible data row belongs to one of visibleCarriers
     * and is not a PUI_REPLACEABLE_CARRIER; otherwise it hides it. It runs only for the current
     * fragment. An empty carrier list matches nothing and ends in the hide.
     */
    public void carrierCheck(int firstVisibleItem, int lastVisibleItem)
    {
        try
        {
            // The check is skipped while firstVisibleItem is negative or lastVisibleItem is zero,
            // so the floating view keeps its state then.
            if (Intro.instance.getCurrentFragment() == this && gridAdapter.getData() != null && firstVisibleItem >= 0 && lastVisibleItem > 0)
            {
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++)
                {
                    // A negative data position marks a list row with no data item behind it, such
                    // as a footer.
                    int pos = gridAdapter.getDataPosition(i);
                    if (pos < 0)
                    {
                        continue;
                    }

                    final JSONObject item = gridAdapter.getData().optJSONObject(pos);
                    if (item != null && !visibleCarriers.isEmpty())
                    {
                        // The carrier number comes from APP_CARRIER_NO, with carrSn as the
                        // fallback. Example: visibleCarriers [1203] and a visible row with
                        // APP_CARRIER_NO 1203 shows the view.
                        final int carrSn = item.optInt("APP_CARRIER_NO", item.optInt("carrSn"));
                        if (visibleCarriers.contains(carrSn)
                                && CellTypeEnum.fromGroupName(item.optString("groupName")) != CellTypeEnum.PUI_REPLACEABLE_CARRIER)
                        {
                            MainEventFloating.applyVisibility(true);
                            return;
                        }
                    }
                }

                // Reached only when no visible row matched.
                MainEventFloating.applyVisibility(false);
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Clears retries, the floating message and carriers, like onRefresh, but starts no load.
     */
    public void resetList()
    {
        putRetryCount(this.identifier, 0);
        resetCrmFloating();
        visibleCarriers.clear();
    }

    @Override
    public void scrollToTop()
    {
        refreshView.getRefreshableView().setSelection(0);
    }

    /**
     * -1 makes updateCrmFloatingPosition hide the view until a new floating message row is
     * registered; crmFloatingView must already be bound.
     */
    public final void resetCrmFloating()
    {
        crmPosition = -1;
        crmFloatingView.reset(false);
    }

    /**
     * Reuses the adapter and state cached under this identifier, or creates them. A new adapter
     * gets its margins and per-type row margins before it is cached. The page id argument then
     * replaces state.message on every create.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        AppLog.info("MainNativeFragment", "onCreate " + this.identifier);
        super.onCreate(savedInstanceState);
        try
        {
            gridAdapter = (GridListAdapter) gridAdapters.get(this.identifier);
            state = (PagerState2) pagerStates.get(this.identifier);

            if (gridAdapter == null)
            {
                // The adapter gets cellListener, so clicks on cells built from this page's data
                // reach this fragment.
                gridAdapter = new GridListAdapter(getActivity(), cellListener);

                // set margins
                int smallmarginSizePixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getActivity().getApplicationContext().getResources().getDisplayMetrics()); // get side margin (dp to pixel)
                // Margins are given in dp and converted with the display density; at density 3, 8,
                // 10 and 16 dp become 24, 30 and 48 px.
                int smallVerticalMarginSizePixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getApplicationContext().getResources().getDisplayMetrics());
                int normalmarginSizePixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getActivity().getApplicationContext().getResources().getDisplayMetrics());

                // FASHION and OTHER pages get 16 dp side values and -1 as the last argument; all
                // others get 8 dp and 0.
                if (this.identifier != null && (this.identifier.startsWith("FASHION") || this.identifier.startsWith("OTHER"))) {
                    gridAdapter.setMargins(normalmarginSizePixel, 0, normalmarginSizePixel, 0, smallmarginSizePixel, -1);
                } else {
                    gridAdapter.setMargins(smallmarginSizePixel, 0, smallmarginSizePixel, 0, smallmarginSizePixel, 0);
                }
                // Add Cell Row Margin
                gridAdapter.setTypeMargins(normalmarginSizePixel, normalmarginSizePixel, smallmarginSizePixel, CellTypeEnum.PUI_CONTENTSGRID_IMGTEXT_COL2);
                // Each call assigns three spacing values to one cell type; the types not listed
                // keep the adapter's defaults.
                gridAdapter.setTypeMargins(normalmarginSizePixel, normalmarginSizePixel, smallmarginSizePixel, CellTypeEnum.PUI_PRODUCTGRID_LONGIMG_STORE);
                gridAdapter.setTypeMargins(0, 0, PuiUtil.dpToPx(1), CellTypeEnum.PUI_PRODUCTGRID_MART);
                gridAdapter.setTypeMargins(0, 0, 0, CellTypeEnum.PUI_PRODUCT_GRID_STANDARD);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, PuiUtil.dpToPx(1), CellTypeEnum.PUI_PRODUCT_GRID_COMPACT);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, 0, CellTypeEnum.PUI_CONTENTS_GRID_DETAIL_BOX_COL2);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, 0, CellTypeEnum.PUI_CONTENTS_GRID_SERVICE_COL2);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, 0, CellTypeEnum.PUI_CONTENTS_GRID_COL2);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, 0, CellTypeEnum.PUI_PRODUCTGRID_BESTLIVE);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, 0, CellTypeEnum.PUI_PRODUCTGRID_LIVE11);
                gridAdapter.setTypeMargins(smallVerticalMarginSizePixel, smallVerticalMarginSizePixel, PuiUtil.dpToPx(2), CellTypeEnum.PUI_PRODUCT_GRID_ROUND_BASIC);
                gridAdapter.setTypeMargins(normalmarginSizePixel, normalmarginSizePixel, smallVerticalMarginSizePixel, CellTypeEnum.PUI_PRODUCT_GRID_MART_BASIC);
                gridAdapter.setTypeMargins(0, 0, PuiUtil.dpToPx(3), CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC);
                gridAdapter.setTypeMargins(0, 0, PuiUtil.dpToPx(3), CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD);

                // The adapter is cached only after its margins are set, so a reused adapter keeps
                // them.
                gridAdapters.put(this.identifier, gridAdapter);
            }

            // A new state is cached at once so later fragments with this identifier share it.
            if (state == null)
            {
                state = new PagerState2();
                pagerStates.put(this.identifier, state);
            }

            // Applied even for a reused state, so the page id from the latest arguments wins.
            if (getArguments() != null)
            {
                state.message = getArguments().getString(ARG_PAGE_ID, "/main/unknown");
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Turns a cell click into a link and passes it to HbComponentManager.openUrl. bid is an item
     * index for tab-like groups and a view id for the radio and bill-button groups; row chooses
     * the category array.
     */
    public CellCreator.CellClickListener cellListener = new CellCreator.CellClickListener()
    {
        @Override
        public void onCellClick(CellCreator.CellTag cellTag, int row, int bid)
        {
            try
            {
                String link = null;

                // The data's groupName picks how the link is read from cellTag.data.
                CellTypeEnum cellType = CellTypeEnum.fromGroupName(cellTag.data.optString("groupName"));
                switch (cellType) {
                    case TAB:
                    case CATEGORY_BEST:
                    case SHOCKING_DEAL_TOP_TAB:
                        // Tab, category best and shocking deal top tab cells read the link of the
                        // item at index bid.
                        link = cellTag.data.optJSONArray("items").optJSONObject(bid).optString("linkUrl");
                        break;
                    case CATEGORY:
                        // row 0 to 3 read categoryItem1 to categoryItem4 and row 4 reads
                        // genderItems; any other row leaves link null.
                        if (row == 0)
                        {
                            link = cellTag.data.optJSONArray("categoryItem1").optJSONObject(bid).optString("linkUrl");
                        }
                        else if (row == 1)
                        {
                            link = cellTag.data.optJSONArray("categoryItem2").optJSONObject(bid).optString("linkUrl");
                        }
                        else if (row == 2)
                        {
                            link = cellTag.data.optJSONArray("categoryItem3").optJSONObject(bid).optString("linkUrl");
                        }
                        else if (row == 3)
                        {
                            link = cellTag.data.optJSONArray("categoryItem4").optJSONObject(bid).optString("linkUrl");
                        }
                        else if (row == 4)
                        {
                            link = cellTag.data.optJSONArray("genderItems").optJSONObject(bid).optString("linkUrl");
                        }
                        break;
                    // Takes packageName from the intentURI segment containing "package="; for
                    // ";package=com.example.app;end" it is com.example.app. An installed app opens
                    // through urlScheme; otherwise the tstore link or the intentURI is used, as
                    // HybridConfigManager chooses.
                    case SHOCKING_DEAL_APP_LINK:
                    {
                        final HybridConfigManager h = HybridConfigManager.getInstance();
                        // intentURI fields are separated by ';'; when several segments contain
                        // "package=", the last one wins.
                        String[] tempArr = cellTag.data.optString("intentURI").split(";");
                        String packageName = "";

                        for (int i = 0; i < tempArr.length; i++) {
                            if (tempArr[i].contains("package=")) {
                                packageName = tempArr[i].substring(tempArr[i].indexOf("=") + 1);
                            }
                        }

                        // open the app by its scheme when installed
                        if (ProcessUtil.isPackageInstalled(Intro.instance, packageName)) {
                            link = cellTag.data.optString("urlScheme");
                        } else {
                            // The single-letter h holds the HybridConfigManager instance from the
                            // line above.
                            boolean isTStore = h.getEnabled();
                            if (isTStore) {
                                link = cellTag.data.optString("tstore");
                            } else {
                                link = cellTag.data.optString("intentURI");
                            }
                        }
                        break;
                    }
                    // The female radio button picks the first gender entry and any other id the
                    // second. The clicked id is stored in both style curation cells' static fields
                    // so they redraw with the same tab selected.
                    case STYLE_RADIO:
                    {
                        final JSONArray genderData = cellTag.data.optJSONArray("genderRadioArea");
                        final JSONObject selectGender = bid == ViewIds.rbtn_style_tab_female ? genderData.optJSONObject(0) : genderData.optJSONObject(1);
                        StyleCurationLeftCell.defaultTabId = bid;
                        StyleCurationRightCell.femaleTabButtonId = bid;

                        link = selectGender.optString("linkUrl");
                        // A {{gender}} placeholder in the link is filled from the chosen entry.
                        if (link.contains("{{gender}}")) {
                            link = link.replace("{{gender}}", selectGender.optString("gender"));
                        }
                        break;
                    }
                    // The banner link is trimmed of surrounding whitespace before it is opened.
                    case HOME_BILL_GROUP_BANNER:
                        link = cellTag.data.optJSONObject("billGroupBanner").optString("dispObjLnkUrl");
                        if (link != null) link = link.trim();
                        cellTag.data.optJSONObject("billGroupBanner").optJSONObject("clickCodeInfo");
                        break;
                    // The left and right buttons open the first and second entries of
                    // billGroupBannerButtonList; any other id leaves link null.
                    case HOME_BILL_GROUP_BUTTONS:
                        if (bid == ViewIds.tv_home_billbanner_layer_btn_left) {
                            link = cellTag.data.optJSONArray("billGroupBannerButtonList").optJSONObject(0).optString("linkUrl");
                        } else if (bid == ViewIds.tv_home_billbanner_layer_btn_right) {
                            link = cellTag.data.optJSONArray("billGroupBannerButtonList").optJSONObject(1).optString("linkUrl");
                        }
                        break;
                    // Rebuilds the list in place: the clicked fashionAgeGroup row is replaced by
                    // the rows of its "data" array, every fashionProduct row is dropped and the
                    // rest are kept in order. The result goes through the same CellUtil steps as
                    // applyPageData. link stays null and is still passed to openUrl.
                    case FASHION_AGE_GROUP:
                    {
                        JSONArray movedItemArray = cellTag.data.optJSONArray("data");
                        JSONArray currItemArray = gridAdapter.getData();
                        // cellTag.position is compared with data indexes, so it must be the data
                        // index of the clicked row.
                        int clickedPosition = cellTag.position;

                        // replaces the clicked age group with its items and drops the product groups
                        if (currItemArray != null && movedItemArray != null) {
                            JSONArray newItemArray = new JSONArray();
                            for (int i = 0; i < currItemArray.length(); i++) {
                                JSONObject checkItemObj = currItemArray.optJSONObject(i);

                                if ("fashionAgeGroup".equals(checkItemObj.optString("groupName")) && clickedPosition == i) {
                                    for (int j = 0; j < movedItemArray.length(); j++) {
                                        // Copying happens only when the first moved item is itself
                                        // a fashionAgeGroup row; otherwise no moved rows are
                                        // inserted.
                                        if (!"fashionAgeGroup".equals(movedItemArray.optJSONObject(0).optString("groupName"))) {
                                            break;
                                        }
                                        newItemArray.put(movedItemArray.optJSONObject(j));
                                    }
                                }
                                else if (!"fashionProduct".equals(checkItemObj.optString("groupName")))
                                {
                                    newItemArray.put(currItemArray.optJSONObject(i));
                                }
                            }

                            // Same order as applyPageData: build, apply actions, set data, apply
                            // styles, then notify.
                            CellUtil.buildFromSource(state.message, newItemArray);
                            JSONArray rows = CellUtil.applyActions(gridAdapter, newItemArray);
                            gridAdapter.setData(rows);
                            CellUtil.applyStyles(gridAdapter);
                            gridAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    // Reads the key of the tab clicked in this cell, then scrolls to the first
                    // LIFE_PLUS_CATEGORY_BEST_TAB row with an item that has the same key and the
                    // matching classNm. That row's index goes to setSelectionFromTop below the
                    // toolbar height. link stays null here as well.
                    case LIFE_PLUS_CATEGORY_BEST_TAB:
                    {
                        JSONArray dataArr = gridAdapter.getData();
                        int newKey = dataArr.optJSONObject(cellTag.position).optJSONObject("lifePlusCategoryBestTab").optJSONArray("items").optJSONObject(row).optInt("key");
                        boolean scrolling = true;
                        // The scrolling flag stops both loops after the first match.
                        for (int i = 0; i < dataArr.length() && scrolling; i++) {
                            JSONObject gridItem = dataArr.optJSONObject(i);

                            if (CellTypeEnum.fromGroupName(gridItem.optString("groupName")) == CellTypeEnum.LIFE_PLUS_CATEGORY_BEST_TAB) {
                                JSONArray gridItemArr = gridItem.optJSONObject("lifePlusCategoryBestTab").optJSONArray("items");
                                for (int j = 0; j < gridItemArr.length() && scrolling; j++) {
                                    if (gridItemArr.optJSONObject(j).optInt("key") == newKey && "".equals(gridItemArr.optJSONObject(j).optString("classNm"))) {
                                        refreshView.getRefreshableView().setSelectionFromTop(i, Mobile11stApplication.toolbarHeight);
                                        scrolling = false;
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // All other groups open their own linkUrl field.
                    default:
                        link = cellTag.data.optString("linkUrl");
                        break;
                }

                // Runs for every case, including those that left link null; exceptions from
                // missing arrays are logged.
                HbComponentManager.getInstance().openUrl(link);
            }
            catch (Exception e)
            {
                AppLog.error("MainNativeFragment", e);
            }
        }
    };

    /**
     * Builds the root layout and attaches the page's list. A new list is configured, given a
     * footer, bound to the adapter and loaded. A cached list is detached from its old parent,
     * reloaded when reloadNativeView marked it, and has its sticky and floating views rebuilt from
     * the data it already holds. Both paths then bind the refresh colours and listener and add the
     * list at the back of the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppLog.info("MainNativeFragment", "onCreateView " + this.identifier);

        try
        {
            // Setting the stamp here makes the first onResume measure a short elapsed time instead
            // of a long one.
            pauseStamp = System.currentTimeMillis();

            // Inflated with the application context and no parent; the list is added below, and
            // overlays are added later on top.
            rootView = (ViewGroup) LayoutInflater.from(getActivity().getApplicationContext()).inflate(LayoutIds.layout_main_native_fragment, null);

            topFloatingLayout = (LinearLayout) rootView.findViewById(ViewIds.topFloating);
            crmFloatingView = (CrmFloatingView) rootView.findViewById(ViewIds.crmFloating);

            // The list is cached by start URL while the footer is cached by identifier.
            refreshView = (MainNativeRefreshingView) refreshViews.get(getStartUrl());
            footerView = (View) footerViews.get(this.identifier);

            // A new list: divider, selector and padding are cleared so cell margins alone set the
            // spacing.
            if (refreshView == null)
            {
                refreshView = new MainNativeRefreshingView(getActivity());
                refreshView.setProgressBackgroundColorSchemeColor(Color.WHITE);
                refreshView.getRefreshableView().setDivider(null);
                refreshView.getRefreshableView().setDividerHeight(0);
                refreshView.getRefreshableView().setSelector(new StateListDrawable());
                refreshView.getRefreshableView().setClipToPadding(false);
                refreshView.getRefreshableView().setPadding(0, 0, 0, 0);
                refreshView.getRefreshableView().setCacheColorHint(Color.parseColor(""));

                // MOHOMEOOTD gets no footer; its footerView stays null, which the footer helpers
                // check for.
                if (!"MOHOMEOOTD".equals(this.identifier))
                {
                    footerView = createFooter();
                    footerViews.put(this.identifier, footerView);

                    // Hidden until the first load finishes, when hideLoadingFrame shows it.
                    footerView.setVisibility(View.GONE);
                    bindLoginFooter(footerView);

                    // Added as a ListView footer, so it sits after the last adapter row.
                    refreshView.getRefreshableView().addFooterView(footerView);
                }

                // The adapter may already hold rows from a cached state; the load below replaces
                // them.
                refreshView.getRefreshableView().setAdapter(gridAdapter);
                refreshViews.put(getStartUrl(), refreshView);

                // With autoLoad false this view skips its first load once, and autoLoad is reset
                // for later views.
                if (autoLoad)
                {
                    showLoading();
                    loadUrl(getStartUrl(), 1);
                }
                else
                {
                    setAutoLoad(true);
                }
            }
            else
            {
                // The footer's click listener is bound again since it may refer to an earlier
                // fragment instance.
                bindLoginFooter(footerView);

                // A view can have only one parent, so the cached list is removed from the old root
                // before being added to the new one.
                if (refreshView.getParent() != null)
                {
                    ((ViewGroup) refreshView.getParent()).removeView(refreshView);
                }

                // reload when the view was marked by reloadNativeView
                if (refreshViewCache.get(getStartUrl()) != null)
                {
                    showLoading();
                    loadUrl(getStartUrl(), 1);
                    refreshViewCache.remove(getStartUrl());
                }

                // The listener refers to this instance, so it is installed again on the reused
                // list.
                setupScrollListener();

                // state.items is only set by setupFloatingBanner, so the banner layer is rebuilt
                // only when it was shown before.
                if (state.items != null)
                {
                    setupFloatingBanner(state.items);
                }

                int dataLen = (gridAdapter.getData() != null) ? gridAdapter.getData().length() : 0;
                AppLog.debug("MainNativeFragment", "onCreateView key=" + this.identifier + ", ListView isNull=true, dataLen=" + dataLen);

                // topFloatingLayout is new with this root, so sticky copies and floating views are
                // rebuilt from the data held; an empty adapter reloads the last requested URL
                // instead.
                if (dataLen > 0)
                {
                    handleRenderedCells(gridAdapter.getData());
                    handleBlocks(gridAdapter.getData());
                }
                else
                {
                    try
                    {
                        loadUrl(state.title, 1);
                    }
                    catch (Exception e)
                    {
                        AppLog.error(e);
                    }
                }
            }

            // Refresh colours and the pull listener are bound on both paths, replacing any from an
            // earlier instance.
            refreshView.setColorSchemeColors(getResources().getColor(ColorResources.renvadex_red));
            // A pull gesture runs onRefresh, which reloads state.title.
            refreshView.setOnRefreshListener(() -> onRefresh());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);

            // The id is given to the list before it is added.
            refreshView.setId(ViewIds.vg_cover);
            refreshView.setLayoutParams(layoutParams);
            // Index 0 puts the list behind the floating, loading and no-network views added to the
            // same root.
            rootView.addView(refreshView, 0);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }

        return rootView;
    }

    /**
     * Cancels a pending rebuildGrid so it cannot run after the fragment is destroyed.
     */
    @Override
    public void onDestroy()
    {
        screenGate.cancelPending();
        super.onDestroy();
    }

    /**
     * Records the pause time that onResume uses to decide on a reload.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        pauseStamp = System.currentTimeMillis();
        Intro.instance.clearPendingTabDelayed();
    }

    /**
     * Rebuilds the grid for the new size through the gate when the list and adapter exist;
     * otherwise it reloads the last requested URL, when there is one.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The gate is given the rebuild here and the method returns, so the fallback reload is
        // skipped.
        if (refreshView != null && gridAdapter != null)
        {
            screenGate.scheduleUpdate(() -> rebuildGrid());
            return;
        }

        try
        {
            AppLog.debug("MainNativeFragment", "onWindowSize MainNativeFragment.onConfigurationChanged listView/adapter=null → requestUpdate fallback key=" + this.identifier);
            // Without a prior request there is nothing to reload, and nothing happens.
            if (state != null && state.title != null)
            {
                loadUrl(state.title, 1);
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Rebinds the adapter after a configuration change and restores the scroll position.
     */
    public final void rebuildGrid()
    {
        // Records the first visible row and its top offset, then drops the adapter's cached views,
        // reapplies styles, rebinds the adapter and restores the position. Example: row 12 at top
        // -40 is restored with setSelectionFromTop(12, -40), so the same row stays partly
        // scrolled.
        try
        {
            final ListView listView = refreshView.getRefreshableView();
            // Read before the adapter is reset, since rebinding resets the list's position.
            final int prevFirstPos = listView.getFirstVisiblePosition();
            final View firstChild = listView.getChildAt(0);
            final int prevTopOffset = (firstChild != null) ? firstChild.getTop() : 0;
            AppLog.debug("MainNativeFragment", "onWindowSize MainNativeFragment.rebuildGrid start key=" + this.identifier + " firstPos=" + prevFirstPos + " topOffset=" + prevTopOffset);

            // Cached views were built for the old size, so they are dropped before styles are
            // reapplied.
            gridAdapter.invalidateViewCaches();
            CellUtil.applyStyles(gridAdapter);
            // Setting the adapter again makes the list discard its recycled row views.
            listView.setAdapter(gridAdapter);

            gridAdapter.notifyDataSetChanged();
            // The position is restored after the data change is notified, so it applies to the
            // rebuilt rows.
            listView.setSelectionFromTop(prevFirstPos, prevTopOffset);
            AppLog.debug("MainNativeFragment", "onWindowSize MainNativeFragment.rebuildGrid done key=" + this.identifier);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Handles a parsed page: stores log parameters and the brazeLog object, and logs a page view
     * or resume while this tab is shown with no browser or talk on top. It then applies the data,
     * counts the load and clears the retry count. Finally it scrolls to the kept position or to
     * the anchor. applyPageData sits outside the try, so its JSONException reaches loadUrl's retry
     * handling.
     */
    public final void onPageResponse(JSONObject jsonObj) throws JSONException
    {
        try
        {
            // The logData object is cached before logging and cell building.
            PageParamCache.storeParams(jsonObj.optJSONObject("logData"));
            saveBrazeLog(jsonObj);

            // Page logging happens only while this fragment is the visible tab with no browser or
            // talk screen on top.
            if (this == Intro.instance.getCurrentFragment() && HbComponentManager.getInstance().getCurrentBrowser() == null && !HbComponentManager.getInstance().isTalkShown())
            {
                if (state != null && StringUtil.isNotEmpty(state.message))
                {
                    // pauseStamp -1 is the marker onResume sets before a reload after a long
                    // absence; such a load is logged as page_resume with whole seconds. For
                    // example, 420000 ms becomes 420.
                    if (pauseStamp == -1L && elapsedSincePause > 0L)
                    {
                        Log20Tracker.trackActionWithCheck("page_resume", state.message, null, new JSONObject().put("elapsed_sec", (int) (elapsedSincePause / 1000L)));
                    }
                    else
                    {
                        // Otherwise a page view is logged with the title of the GNB tab at the tab
                        // strip's current position.
                        String title = "" + DataManager.getInstance().getGnbTabs().optJSONObject(Intro.instance.getTabStrip().getCurrentPosition()).optString("title");
                        Log20Tracker.logPageView(state.message, null, title, null, state.brazeLog);
                    }

                    // The home page's first response asks Intro to end the splash screen.
                    if ("/main/home".equals(state.message))
                    {
                        Intro.instance.scheduleSplashEnd(0);
                    }
                }
            }
        }
        catch (Exception e)
        {
            AppLog.error(e);
        }

        // Runs for every response, shown or not, so the list holds the new data even for tabs off
        // screen.
        applyPageData(jsonObj);
        countPageLoad();
        Intro.instance.updateMainBrowserButton();
        putRetryCount(this.identifier, 0);

        // With a kept position, the first hidden-group row is scrolled to 30 ms later, after the
        // list has taken the new data. The anchor is then ignored.
        if (keepListPosition)
        {
            JSONArray data = gridAdapter.getData();
            for (int i = 0; i < data.length(); i++)
            {
                if (isHiddenGroup(data.optJSONObject(i)))
                {
                    final int rowPosition = gridAdapter.getPosition(i);
                    // The data index is converted to a list row because the adapter can place
                    // several items in one row.
                    refreshView.getRefreshableView().postDelayed(() -> scrollToPosition(rowPosition), 30L);
                    return;
                }
            }
            return;
        }

        // The anchor from loadUrl scrolls to its carrier, leaving room for the sticky header's
        // current height.
        if (StringUtil.isNotEmpty(anchorName))
        {
            scrollToCarrier(gridAdapter.getData(), anchorName, topFloatingLayout.getHeight(), true);
        }
    }

    /**
     * Replaces the adapter's data with a response. It sets the paging flags, filters blocks, fills
     * the page id from logData when empty, and runs the CellUtil build, action and style steps. It
     * then rebuilds sticky copies and floating views, binds the scroll listener, and fires
     * page-specific scrolls and tracking.
     */
    public void applyPageData(JSONObject jsonObj) throws JSONException
    {
        // The isMore value decides whether page-number paging may request another page.
        this.state.loaded = "".equals(jsonObj.optString("isMore"));
        this.state.startPage = jsonObj.optInt("page");

        // Blocks are filtered before CellUtil tags the rows with the page id and identifier.
        JSONArray dataItem = PuiUtil.filterBlocks(jsonObj.optJSONArray("data"));

        // The page id from the arguments wins; logData.page_id is used only when none is set.
        if (StringUtil.isEmpty(this.state.message))
        {
            JSONObject logData = jsonObj.optJSONObject("logData");
            if (logData != null) {
                this.state.message = logData.optString("page_id");
            }
        }

        dataItem = CellUtil.buildWithTag(this.state.message, dataItem, identifier);

        // Actions run on the built rows before setData, and styles run after it, since they read
        // the adapter's data.
        dataItem = CellUtil.applyActions(gridAdapter, dataItem);
        gridAdapter.setData(dataItem);
        CellUtil.applyStyles(gridAdapter);

        gridAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner, which is also needed when the load started from a
        // pull.
        refreshView.hideRefreshing();

        // The list returns to the top only for a plain load; a kept position or an anchor is
        // handled in onPageResponse.
        if (!keepListPosition && "".equals(anchorName))
        {
            refreshView.getRefreshableView().setSelection(0);
        }

        // The footer cell is updated with the data's new state.
        if (footerView != null)
        {
            CellCreator.updateFooterCell(Intro.instance, footerView, 0);
        }

        // Both run with position 0, so sticky copies and floating views are rebuilt for the whole
        // list.
        handleRenderedCells(dataItem);
        handleBlocks(dataItem);
        // The scroll listener is bound after the data, so its first callback sees the new rows.
        setupScrollListener();
        // A successful load hides the no-network view and marks the content visible.
        updateNoNetworkView(false);

        // The deal-fixed flag is a static read by HomeDealCell and is only changed when the
        // response carries the field.
        if (jsonObj.has("homeDealFixedYn")) {
            HomeDealCell.dealFixed = "".equals(jsonObj.optString("homeDealFixedYn"));
        }
        // Each logUrl item's url is sent through AccessLogger; items must be objects.
        if (jsonObj.has("logUrl")) {
            JSONArray urls = new JSONArray();
            JSONArray items = jsonObj.optJSONObject("logUrl").optJSONArray("items");
            for (int i = 0; i < items.length(); i++)
            {
                urls.put(items.optJSONObject(i).optString("url"));
            }
            AccessLogger.getInstance().sendTrackingUrls(Intro.instance, urls);
        }

        // On RANK, each CATEGORY row with a non-empty categoryItem3 is smooth-scrolled to with a
        // -128 dp offset, so the row's top sits that far above the list top. At density 3 that is
        // -384 px.
        if ("RANK".equals(identifier))
        {
            for (int i = 0; i < dataItem.length(); i++)
            {
                if (CellTypeEnum.fromGroupName(dataItem.optJSONObject(i).optString("groupName")) == CellTypeEnum.CATEGORY)
                {
                    JSONArray categoryItem3 = dataItem.optJSONObject(i).optJSONArray("categoryItem3");
                    if (categoryItem3 != null && categoryItem3.length() > 0)
                    {
                        int offsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0F, getResources().getDisplayMetrics());

                        this.refreshView.getRefreshableView().smoothScrollToPositionFromTop(i, -offsetPx);
                    }
                }
            }
        }

        // Tracking runs only while this fragment is the visible tab.
        if (Intro.instance.getCurrentFragment() == MainNativeFragment.this)
        {
            trackScreenView();

            // Impressions are taken one second later, after the rows are laid out.
            refreshView.postDelayed(() -> trackImpressionsSafe(), 1000L);

            if (Intro.instance.getCurrentFragment() == MainNativeFragment.this)
            {
                HbComponentManager.getInstance().refreshToolbar();
            }

            // trackPageView runs after the screen view, and readyToTrack is then set true again,
            // so a later call can log once more.
            trackPageView();
            // Starts video playback checks 300 ms later, after layout.
            postScrollTrack(300);
        }

        // Reopens page tracking after trackPageView closed it.
        readyToTrack = true;

        // A/B Test
        AbTestManager.getWildCardResult("" + DataManager.getInstance().getAbTestKey(this.identifier), gridAdapter.getData());

        // On BEAUTY, PUI_BILLBOARD rows get a WILD_CARD_TEST key when the test is not active, and
        // a btype flag for one group value.
        if ("BEAUTY".equals(identifier))
        {
            for (int i = 0; i < dataItem.length(); i++)
            {
                JSONObject object = dataItem.optJSONObject(i);
                if (CellTypeEnum.fromGroupName(object.optString("groupName")) == CellTypeEnum.PUI_BILLBOARD)
                {
                    // b is the group name returned by AbTestManager.
                    String b = AbTestManager.getGroup("");
                    if (!AbTestManager.isActive(""))
                    {
                        object.put("WILD_CARD_TEST", AbTestManager.getKey("", b));
                    }
                    if ("".equals(b))
                    {
                        object.put("btype", true);
                    }
                }
            }
        }

        // The whole response is registered so CellUtil can replace parts of this page later.
        CellUtil.registerReplaceData(identifier, jsonObj);
    }

    /**
     * Logs the page once per readyToTrack. Before that it reacts to a login change: it flips
     * lastLoginState, refreshes cart and talk and, after the first load, marks pages for reload. A
     * marked page reloads its start URL when the user is logged in. Example: logged out at start,
     * after a login true ^ false gives true, the flag flips and the marked pages reload on their
     * next call.
     */
    public void trackPageView()
    {
        if (this.readyToTrack)
        {
            // XOR is true exactly when the stored state and the current login state differ, and
            // only for identifiers that pass the prefix test.
            if ((identifier.startsWith("HOME") || identifier.startsWith("")) && (lastLoginState ^ LockScreenInstance.getInstance().isLoggedIn()))
            {
                // Flipping keeps lastLoginState equal to the current login state.
                lastLoginState ^= true;
                try
                {
                    CartCountManager.INSTANCE.refresh();
                    TalkManager.refresh();

                    // The first load only records the state; later changes mark both keys so those
                    // tabs reload.
                    if (!firstLoad)
                    {
                        pendingReloadKeys.put("HOME", Boolean.TRUE);
                        pendingReloadKeys.put("", Boolean.TRUE);
                    }
                }
                catch (Exception e)
                {
                    AppLog.error(e);
                }
            }

            // The mark is removed before loading, so the reload happens once per login change.
            if (pendingReloadKeys.containsKey(this.identifier) && (Boolean) pendingReloadKeys.get(this.identifier)
                    && LockScreenInstance.getInstance().isLoggedIn() && StringUtil.isNotEmpty(getStartUrl()))
            {
                pendingReloadKeys.remove(this.identifier);
                this.loadUrl(getStartUrl(), 1);
            }

            // Both flags close here; loadUrl reopens readyToTrack for the next request.
            firstLoad = false;
            this.readyToTrack = false;

            try
            {
                // Failures of the page tracker are only logged as warnings.
                Log20Tracker.trackPage(identifier);
            }
            catch (Exception e)
            {
                AppLog.warn(e);
            }
        }
    }

    /**
     * On resume, reloads the start URL when the no-network view is showing. After more than 300000
     * ms away with no talk or browser on top, it sets pauseStamp to -1 so the load is logged as a
     * resume, hides the browser buttons, resets the sub toolbar if this tab is shown, and reloads
     * the last URL. The screen view is tracked on every resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // pauseStamp holds the view creation or pause time here, or -1 if no pause followed a
            // long-absence reload.
            elapsedSincePause = System.currentTimeMillis() - pauseStamp;

            // state.visible false means updateNoNetworkView(true) ran, so the start URL is loaded
            // again.
            if (!state.visible)
            {
                loadUrl(getStartUrl(), 1);
            }
            else if (elapsedSincePause > 300000L && !HbComponentManager.getInstance().isTalkShown() && HbComponentManager.getInstance().getCurrentBrowser() == null)
            {
                // reload after staying away for more than five minutes
                pauseStamp = -1L;
                // Browser buttons are hidden before the reload, and the response brings them back
                // through updateMainBrowserButton.
                Intro.instance.hideMainBrowserButtons();

                // Repeats the talk check before touching the sub toolbar.
                if (!HbComponentManager.getInstance().isTalkShown())
                {
                    final PageFragment pageFrag = Intro.instance.getCurrentFragment();
                    if (pageFrag instanceof MainNativeFragment && pageFrag.identifier.equals(this.identifier))
                    {
                        SubToolbarMain.update(false, null);
                    }
                }

                // Reloads the last requested URL, not the start URL, so the page shown before the
                // absence comes back.
                loadUrl(state.title, 1);
            }

            // Screen tracking runs on every resume, with or without a reload.
            trackScreenView();

            ScreenTracker.Companion.logScreenView("MainNativeFragment url : " + state.title);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Sets the tracker's page info from the last requested URL and pushes the A/B key, only when
     * this tab is shown with no history item or browser on top. RANK fills tab, category number
     * and category type from query parameters; FASHION fills the tab from select.
     */
    public void trackScreenView()
    {
        try
        {
            // Without a requested URL there is nothing to parse, and nothing is tracked.
            if (this.state != null && state.title != null)
            {
                // only when no other page is shown above
                if (HbComponentManager.getInstance().getCurrentHistoryItem() == null && HbComponentManager.getInstance().getCurrentBrowser() == null
                        && Intro.instance.getCurrentFragment() == MainNativeFragment.this)
                {
                    // Query parameters are read from state.title, which no longer holds an anchor.
                    Uri uri = Uri.parse(this.state.title);

                    // The first query parameter present decides CATEGORY or META_CATEGORY; with
                    // neither, the tab is "none" and the category fields are cleared.
                    if ("RANK".equals(identifier))
                    {
                        if (uri.getQueryParameter("") != null)
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue(uri.getQueryParameter(""));
                            TrackerManager.getInstance().getPageInfo().setCategoryNo(uri.getQueryParameter(""));
                            TrackerManager.getInstance().getPageInfo().setCategoryType("CATEGORY");
                        }
                        else if (uri.getQueryParameter("") != null)
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue(uri.getQueryParameter(""));
                            TrackerManager.getInstance().getPageInfo().setCategoryNo(uri.getQueryParameter(""));
                            TrackerManager.getInstance().getPageInfo().setCategoryType("META_CATEGORY");
                        }
                        else
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue("none");
                            TrackerManager.getInstance().getPageInfo().setCategoryNo(null);
                            TrackerManager.getInstance().getPageInfo().setCategoryType(null);
                        }

                        // An explicit pageId parameter wins; otherwise a .json URL sets the fixed
                        // MOHOMERANKV2 page id.
                        if (uri.getQueryParameter("pageId") != null)
                        {
                            TrackerManager.getInstance().getPageInfo().setPageId(uri.getQueryParameter("pageId"));
                            AnalyticsTracker.putCustomDimension(TrackerManager.PAGE_ID_DIMENSION, uri.getQueryParameter("pageId"));
                        }
                        else if (this.state.title.endsWith(".json"))
                        {
                            // The same page id goes to the tracker and to the custom analytics
                            // dimension.
                            TrackerManager.getInstance().getPageInfo().setPageId("MOHOMERANKV2");
                            AnalyticsTracker.putCustomDimension(TrackerManager.PAGE_ID_DIMENSION, "MOHOMERANKV2");
                        }
                    }
                    else if ("FASHION".equals(identifier))
                    {
                        // FASHION records the select parameter as tab value, or "none" when it is
                        // absent.
                        if (uri.getQueryParameter("select") != null)
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue(uri.getQueryParameter("select"));
                        }
                        else
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue("none");
                        }
                    }
                    else if ("".equals(identifier))
                    {
                        if (uri.getQueryParameter("subTabType") != null)
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue("");
                        }
                        else
                        {
                            TrackerManager.getInstance().getPageInfo().setTabValue("");
                        }
                    }

                    // The A/B key is state.url, which loadUrl sets only when AbTestManager matched
                    // a URL; otherwise it may be null.
                    TrackerManager.getInstance().getPageInfo().setAbTestKey(getPageUrlKey());

                    AnalyticsTracker.pushUrl(getPageUrlKey());
                }
            }
        }
        catch (Exception e)
        {
            AppLog.error(e);
        }
    }

    /**
     * Returns the A/B name_group key recorded by loadUrl.
     */
    public String getPageUrlKey()
    {
        return state.url;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        AppLog.info("MainNativeFragment", "onSaveInstanceState " + this.identifier);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AppLog.info("MainNativeFragment", "onStart " + this.identifier);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AppLog.info("MainNativeFragment", "onStop " + this.identifier);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        AppLog.info("MainNativeFragment", "restore " + this.identifier);
    }

    /**
     * Returns the stored count, or 0 when the map is missing, has no entry or holds null.
     */
    public final int getRetryCount(String key)
    {
        HashMap retryMap = retryCounts;

        if (retryMap != null && retryMap.containsKey(key))
        {
            final Integer retryCount = (Integer) retryCounts.get(key);
            return retryCount == null ? 0 : retryCount;
        }
        else
        {
            return 0;
        }
    }

    /**
     * A null or empty map is replaced by a new one before the put; an empty map holds nothing to
     * lose.
     */
    public final void putRetryCount(String key, int retryCount)
    {
        if (retryCounts == null || retryCounts.size() == 0)
        {
            retryCounts = new HashMap();
        }

        retryCounts.put(key, retryCount);
    }

    /**
     * Pull-to-refresh: clears retries, the floating message and carriers, and reloads the last
     * requested URL. It also sends "pause" to the video subject so players stop during the reload.
     * On an exception the spinner and overlay are removed so the list is not left refreshing.
     */
    public final void onRefresh()
    {
        try
        {
            putRetryCount(this.identifier, 0);
            resetCrmFloating();
            visibleCarriers.clear();
            // state.title has no anchor or keep marker, so a refresh ends at the top.
            loadUrl(state.title, 1);
            Intro.getVideoSubject().onNext("pause");
        }
        catch (Exception e)
        {
            AppLog.error(e);
            refreshView.hideRefreshing();
            hideLoadingFrame();
        }
    }

    /**
     * Rebuilds the floating message, event and timer views from the current data.
     */
    public void refreshFloatingBlocks()
    {
        handleBlocks(gridAdapter.getData());
    }

    /**
     * Scrolls to the first item whose APP_CARRIER_KEY starts with carrier + "_". For a carrier
     * starting with a digit, an APP_BLOCK_KEY suffix starting with it also matches, so "BEST"
     * matches "BEST_3". Smooth mode jumps and repeats after 300 ms; the other mode jumps with
     * offset 0, then applies the header offset 300 ms later. The delays give the list time to lay
     * out the rows it jumped to.
     */
    public final void scrollToCarrier(JSONArray dataArray, String carrier, int topMargin, boolean smooth)
    {
        int carrierPosition = 0;
        boolean match = false;

        try
        {
            if (carrier == null || "".equals(carrier))
            {
                return;
            }

            // The loop stops at the first match; no match or a null or empty carrier leaves the
            // list where it is.
            for (int i = 0; i < dataArray.length(); i++)
            {
                JSONObject item = dataArray.optJSONObject(i);
                char carrierKeyFirst = carrier.charAt(0);
                String carrierKey = item.optString("APP_CARRIER_KEY");
                String blockCarrierKey = item.optString("APP_BLOCK_KEY");
                if ((carrierKeyFirst >= '0' && carrierKeyFirst <= '9') && StringUtil.isNotEmpty(blockCarrierKey) && blockCarrierKey.substring(carrierKey.indexOf('_') + 1).startsWith(carrier + "_") || carrierKey.startsWith(carrier + "_"))
                {
                    // Asks the next onScroll to recheck videos, since a programmatic jump alone
                    // does not enable scrolling.
                    pendingVideoCheck = true;
                    carrierPosition = i;
                    match = true;
                    break;
                }
            }

            if (!match)
            {
                return;
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
            return;
        }

        // The local copy is the view the jumps below act on.
        final MainNativeRefreshingView nativeRefreshView = this.refreshView;
        try
        {
            if (smooth)
            {
                // Data index to list row, then a jump with the requested top margin.
                nativeRefreshView.getRefreshableView().setSelectionFromTop(gridAdapter.getPosition(carrierPosition), topMargin);
                // The second smooth call for the same index runs the final non-smooth pass and
                // clears the marker.
                if (pendingScrollPosition != -1 && pendingScrollPosition == carrierPosition)
                {
                    try
                    {
                        scrollToCarrier(gridAdapter.getData(), carrier, topMargin, false);
                        pendingScrollPosition = -1;
                    }
                    catch (Exception e)
                    {
                        AppLog.error("MainNativeFragment", e);
                    }
                    return;
                }

                // First smooth call: scrollToAnchor repeats this method 300 ms later, which then
                // takes the branch above.
                this.refreshView.postDelayed(() -> scrollToAnchor(carrier, topMargin), 300L);
                pendingScrollPosition = carrierPosition;
                return;
            }

            // The final pass puts the row at the top, and scrollToOffset adds the header height
            // afterwards if needed.
            nativeRefreshView.getRefreshableView().setSelectionFromTop(gridAdapter.getPosition(carrierPosition), 0);
            final int position = carrierPosition;
            this.refreshView.postDelayed(() -> scrollToOffset(topMargin, position), 300L);
            // Leaving the first item refreshes the main browser button.
            if (carrierPosition > 0)
            {
                Intro.instance.updateMainBrowserButton();
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Delayed second pass of scrollToCarrier, run with the data as it is at that moment.
     */
    public final void scrollToAnchor(String carrier, int topMargin)
    {
        try
        {
            scrollToCarrier(gridAdapter.getData(), carrier, topMargin, true);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Places the carrier row below the sticky header when a margin was requested and the header is
     * visible; otherwise at the list top. Impressions are then tracked for the new rows.
     */
    public final void scrollToOffset(int topMargin, int carrierPosition)
    {
        try
        {
            if (topMargin > 0 && topFloatingLayout.getVisibility() == View.VISIBLE)
            {
                refreshView.getRefreshableView().setSelectionFromTop(gridAdapter.getPosition(carrierPosition), topFloatingLayout.getHeight());
            }
            else
            {
                refreshView.getRefreshableView().setSelectionFromTop(gridAdapter.getPosition(carrierPosition), 0);
            }

            trackListImpressions();
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Position 0 means the top, which onPageHidden provides, including the OOTD listener case. Any
     * other position selects the row after pos.
     */
    public final void scrollToPosition(int pos)
    {
        try
        {
            if (pos == 0)
            {
                onPageHidden();
                return;
            }
            this.refreshView.getRefreshableView().setSelection(pos + 1);
        }
        catch (Exception e)
        {
            AppLog.error(e);
        }
    }

    /**
     * Immediate, non-smooth carrier jump with the header margin given by the caller.
     */
    public void scrollToCarrierKey(String carrier, int topMargin)
    {
        scrollToCarrier(gridAdapter.getData(), carrier, topMargin, false);
    }

    /**
     * Numbers each load from 0 until the batch log is sent. When indexes 0, 1 and 2 exist, for
     * example after three loads, the load-complete log is scheduled once and batchDone stops
     * further counting. Every load counts, including reloads of the same page, and
     * clearStaticCaches starts the count again.
     */
    public final void countPageLoad()
    {
        try
        {
            if (!batchDone)
            {
                // nextIndex starts at -1, so the first load gets index 0.
                int index = ++nextIndex;
                positionsByIndex.put(index, getPosition());
            }

            // the load-complete log is sent once the first three pages are loaded
            if (!batchDone && positionsByIndex.get(0) != null && positionsByIndex.get(1) != null && positionsByIndex.get(2) != null)
            {
                sendLoadCompleteLog();
                batchDone = true;
            }
        }
        catch (Exception e)
        {
            AppLog.error(e);
        }
    }

    /**
     * 500 ms later, requests the configured loadCompleteLogUrl after substituting "Android" and
     * putting the app's versionName in place of {{appVersion}}. The response is ignored. An empty
     * config, a detached activity or a missing package info ends it without a request.
     */
    public final void sendLoadCompleteLog()
    {
        try
        {
            // Posted on the root view; if the fragment detaches first, getActivity returns null
            // and the request is skipped.
            rootView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        String logUrl = DataManager.getInstance().getConfig("loadCompleteLogUrl");
                        if (!StringUtil.isEmpty(logUrl))
                        {
                            // replaceAll treats its first argument as a regular expression.
                            String osLogUrl = logUrl.replaceAll("", "Android");
                            Context activity = getActivity();
                            if (activity != null)
                            {
                                Context applicationContext = activity.getApplicationContext();
                                if (applicationContext != null)
                                {
                                    PackageManager packageManager = applicationContext.getPackageManager();
                                    if (packageManager != null)
                                    {
                                        // Both callbacks are empty, so neither success nor failure
                                        // changes any state.
                                        ApiCalls.request(osLogUrl.replaceAll("\\{\\{appVersion\\}\\}",
                                                packageManager.getPackageInfo(applicationContext.getPackageName(), 0).versionName),
                                                0, false, new Callback()
                                        {
                                            @Override
                                            public void onResponse(Call call, Response response)
                                            {
                                            }

                                            @Override
                                            public void onFailure(Call call, Throwable t)
                                            {
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        AppLog.error(e);
                    }
                }
            }, 500L);
        }
        catch (Exception e)
        {
            AppLog.error(e);
        }
    }

    /**
     * Loads more rows for blockItem. When it is the last data item, its paging is enabled and the
     * nextDataUrl pageMode is not END, the rows are appended through loadNextPageFrom. For a block
     * elsewhere, its pagingYn is marked and the response is spliced in after it. requestUrl, or
     * the next page-number URL, supplies the rows.
     */
    public void loadMoreIfNeeded(String requestUrl, final JSONObject blockItem)
    {
        try
        {
            // An empty adapter makes get(-1) throw, which the outer catch logs.
            JSONObject item = (JSONObject) gridAdapter.getData().get(gridAdapter.getDataCount() - 1);

            if (item != null)
            {
                // Blocks are compared by APP_BLOCK_KEY with the last data item.
                if (blockItem.optString("APP_BLOCK_KEY").equals(item.optString("APP_BLOCK_KEY")))
                {
                    String pagingYn = item.optString("pagingYn");
                    String nextDataUrl = item.optString("nextDataUrl");

                    if (!pagingYn.equals("") && StringUtil.isNotEmpty(nextDataUrl))
                    {
                        // A missing pageMode also stops paging here.
                        String nextDataPageMode = Uri.parse(nextDataUrl).getQueryParameter("pageMode");
                        if (nextDataPageMode != null && !"END".equals(nextDataPageMode))
                        {
                            loadNextPageFrom(requestUrl);
                            return;
                        }
                    }
                }
                else
                {
                    // Writes the same pagingYn value that onScroll writes before it loads, which
                    // onScroll's paging check treats as used.
                    blockItem.put("pagingYn", "");

                    final boolean blBlock;
                    // An explicit URL skips the page-number bookkeeping; without one, paging must
                    // still be open (state.loaded).
                    if (StringUtil.isNotEmpty(requestUrl))
                    {
                        blBlock = false;
                    }
                    else
                    {
                        if (!state.loaded)
                        {
                            return;
                        }
                        // Example: startPage 2 turns {{page}} in the last requested URL into 3.
                        requestUrl = state.title.replaceAll("\\{\\{page\\}\\}", Integer.toString(state.startPage + 1));
                        blBlock = true;
                    }

                    // Unlike loadNextPageFrom, this path does not check the loading flag first.
                    showLoading();
                    // Both callbacks end the loading overlay; failure also stops the spinner.
                    ApiCalls.request(requestUrl, -1, true, new Callback()
                    {
                        @Override
                        public void onFailure(Call call, Throwable t)
                        {
                            refreshView.hideRefreshing();
                            hideLoadingFrame();
                        }

                        @Override
                        public void onResponse(Call call, Response response)
                        {
                            try
                            {
                                if (response.body() != null)
                                {
                                    JSONObject jsonObj = new JSONObject((String) response.body());

                                    if (blBlock)
                                    {
                                        state.loaded = "".equals(jsonObj.optString("isMore"));
                                        // Stores page - 1 and adds one after the merge, so
                                        // startPage ends equal to the returned page. Without a
                                        // page field it advances by one.
                                        state.startPage = jsonObj.optInt("page", state.startPage + 1) - 1;
                                    }

                                    // Splits the current data into the rows up to blockItem's key
                                    // and the rows after it.
                                    Pair splitItems = CellUtil.splitByBlockKey(gridAdapter.getData(), blockItem.optString("APP_BLOCK_KEY"));
                                    // The last row before the split is passed as the reference row
                                    // for building the new block list.
                                    JSONArray items = PuiUtil.buildBlockList(jsonObj.optJSONArray("data"), ((JSONArray) splitItems.component1()).optJSONObject(((JSONArray) splitItems.component1()).length() - 1));

                                    // The new rows sit between the two parts, so rows after the
                                    // block stay after it.
                                    JSONArray dataItem = CellUtil.mergeArrays((JSONArray) splitItems.component1(), items, (JSONArray) splitItems.component2());
                                    if (StringUtil.isEmpty(state.message))
                                    {
                                        JSONObject logData = jsonObj.optJSONObject("logData");
                                        if (logData != null) {
                                            state.message = logData.optString("page_id");
                                        }
                                    }
                                    // The merged list gets the same action and style steps as a
                                    // full load.
                                    dataItem = CellUtil.buildWithAction(state.message, dataItem, identifier, gridAdapter);
                                    dataItem = CellUtil.applyActions(gridAdapter, dataItem);
                                    gridAdapter.setData(dataItem);
                                    CellUtil.applyStyles(gridAdapter);
                                    gridAdapter.notifyDataSetChanged();

                                    // Impressions for the spliced rows are tracked 300 ms later.
                                    postDelayedImpressions(300);

                                    // Runs with position 0, so sticky copies and floating views
                                    // are rebuilt for the whole list.
                                    handleRenderedCells(dataItem);
                                    handleBlocks(dataItem);

                                    if (blBlock)
                                    {
                                        state.startPage++;
                                    }

                                    updateNoNetworkView(false);
                                }
                            }
                            catch (JSONException e)
                            {
                                AppLog.error("MainNativeFragment", e);
                            }
                            // Runs after any response, including a null body or a JSON error.
                            hideLoadingFrame();
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Appends the next page to the list, at most one request at a time. With overrideUrl the URL
     * is used as given. Without it, the next page-number URL is built from state.title while
     * state.loaded allows, and startPage is updated from the response. A trailing paging cell is
     * replaced by the new rows.
     */
    public final void loadNextPageFrom(String overrideUrl)
    {
        // showLoading sets the flag before the request and hideLoadingFrame clears it afterwards,
        // so a second call in between does nothing.
        if (!loading)
        {
            final boolean loadByBlock;

            // Explicit URLs come from paging cells and leave state.loaded and startPage untouched.
            if (StringUtil.isNotEmpty(overrideUrl))
            {
                loadByBlock = false;
            }
            else
            {
                if (!state.loaded)
                {
                    return;
                }
                // {{page}} in the last requested URL becomes startPage + 1.
                overrideUrl = state.title.replaceAll("\\{\\{page\\}\\}", Integer.toString(state.startPage + 1));
                loadByBlock = true;
            }

            // Sets the loading flag synchronously, so the requestNextPage call that onScroll makes
            // right after a paging-cell load is ignored.
            showLoading();
            final boolean blBlock = loadByBlock;
            // Failure stops the spinner and overlay; the loading flag is cleared so scrolling can
            // retry.
            ApiCalls.request(overrideUrl, -1, true, new Callback()
            {
                @Override
                public void onFailure(Call call, Throwable t)
                {
                    refreshView.hideRefreshing();
                    hideLoadingFrame();
                }

                @Override
                public void onResponse(Call call, Response response)
                {
                    try
                    {
                        if (response.body() != null)
                        {
                            JSONObject jsonObj = new JSONObject((String) response.body());

                            // Page bookkeeping as in loadMoreIfNeeded: page - 1 now, plus one
                            // after the append.
                            if (blBlock)
                            {
                                state.loaded = "".equals(jsonObj.optString("isMore"));
                                state.startPage = jsonObj.optInt("page", state.startPage + 1) - 1;
                            }

                            // Reads the last data row; an empty adapter throws, and
                            // hideLoadingFrame still runs after the catch.
                            int lastIndex = gridAdapter.getDataCount() - 1;
                            JSONObject lastItem = (JSONObject) gridAdapter.getData().get(lastIndex);
                            JSONArray items;

                            // a trailing paging cell is replaced by the next page
                            if (CellTypeEnum.PUI_FUNCTION_PAGING.getValue().equals(lastItem.optString("groupName")) && "".equals(lastItem.optString("pagingYn"))) {
                                // The paging cell is removed first, so the new block list uses the
                                // row before it as its reference.
                                gridAdapter.getData().remove(lastIndex);
                                items = PuiUtil.buildBlockList(jsonObj.optJSONArray("data"), (JSONObject) gridAdapter.getData().get(gridAdapter.getDataCount() - 1));
                            } else {
                                // Without a paging cell the response's blocks are only filtered.
                                items = PuiUtil.filterBlocks(jsonObj.optJSONArray("data"));
                            }

                            if (StringUtil.isEmpty(state.message))
                            {
                                JSONObject logData = jsonObj.optJSONObject("logData");
                                if (logData != null) {
                                    state.message = logData.optString("page_id");
                                }
                            }
                            items = CellUtil.buildWithAction(state.message, items, identifier, gridAdapter);
                            // The old length is taken before the append, so the cell scans below
                            // start at the first new row.
                            int originalSize = gridAdapter.getData().length();
                            JSONArray rows = CellUtil.applyActions(gridAdapter, items);
                            // Appends instead of replacing, so the rows already shown keep their
                            // positions.
                            gridAdapter.appendData(rows);
                            CellUtil.applyStyles(gridAdapter);
                            gridAdapter.notifyDataSetChanged();

                            postDelayedImpressions(300);

                            // A non-zero position keeps existing sticky copies and the banner
                            // timer, adding only those found in the new rows.
                            appendCells(originalSize, items);
                            applyFloatingCells(originalSize, items);

                            if (blBlock)
                            {
                                state.startPage++;
                            }

                            updateNoNetworkView(false);
                        }
                    }
                    catch (JSONException e)
                    {
                        AppLog.error("MainNativeFragment", e);
                    }
                    // Runs after every response, clearing the flag for the next page.
                    hideLoadingFrame();
                }
            });
        }
    }

    /**
     * Requests a page and hands a parsed body to onPageResponse. An A/B match may replace the URL.
     * A KEEP_LIST_POSITION marker or "#anchor=" part is removed and remembered, and the cleaned
     * URL becomes state.title for later reloads. Broken JSON retries once, then reports once, then
     * gives up until a success resets the count. A network failure shows the no-network view.
     */
    public void loadUrl(final String url, final int page)
    {
        String originalUrl;

        // The A/B name and group are kept as state.url, the key used by tracking.
        AbTestManager.UrlMatch mlist = AbTestManager.matchUrl(url);

        if (mlist != null)
        {
            state.url = mlist.getName() + "_" + mlist.getGroup();
            originalUrl = mlist.getReplacedUrl();
        }
        else
        {
            originalUrl = url;
        }

        // The marker is cut out of the URL, and no anchor is parsed in this mode.
        if (originalUrl.contains("KEEP_LIST_POSITION"))
        {
            keepListPosition = true;
            originalUrl = originalUrl.replace("KEEP_LIST_POSITION", "");
        }
        else
        {
            keepListPosition = false;
            try
            {
                anchorName = "";
                if (originalUrl.contains("#anchor="))
                {
                    // Everything after the first "#anchor=" is dropped from the URL; the anchor
                    // runs up to the first '&'.
                    String[] tmpString = originalUrl.split("#anchor=");
                    originalUrl = originalUrl.substring(0, originalUrl.indexOf("#anchor="));
                    if (tmpString[1].contains("&"))
                    {
                        anchorName = tmpString[1].split("&")[0];
                    }
                    else
                    {
                        anchorName = tmpString[1];
                    }
                }
            }
            catch (Exception e)
            {
                AppLog.error(e);
            }
        }

        // Stored without marker or anchor, so refresh and retry reload the same page without
        // jumping again.
        state.title = originalUrl;
        // Scroll-driven work and the touch flag are off until the next user scroll or touch.
        setScrollEnabled(false);
        setVisibleFlag(false);
        readyToTrack = true;
        MainEventFloating.applyDirection(MainEventFloating.Direction.INIT);

        // Every caller here passes page 1, so the URL is requested unchanged; larger values append
        // &page=N.
        final String requestUrl = page > 1 ? originalUrl + "&page=" + page : originalUrl;
        final long started = System.currentTimeMillis();
        // The callback runs later; state.title may have changed by then if another load started.
        ApiCalls.request(requestUrl, -1, true, new Callback()
        {
            @Override
            public void onResponse(Call call, Response response)
            {
                AppLog.debug("MainNativeFragment", "retrofit string url : " + requestUrl + ", time : " + (System.currentTimeMillis() - started));
                if (response.body() != null)
                {
                    try {
                        // The HOME page reports every response with a body to HealthTracker: path,
                        // query, body length and time taken.
                        if ("HOME".equalsIgnoreCase(identifier)) {
                            fallbackRequested = false;
                            final String urlWithoutParams = state.title.split("\\?")[0];
                            String subTabParams = "";
                            final String[] metaChunks = state.title.split("\\?");
                            if (metaChunks.length > 1) {
                                subTabParams = metaChunks[1];
                            }
                            // The path and the query are split at the first '?'.
                            HealthTracker.instance.trackFailure(identifier, urlWithoutParams, subTabParams, ((String) response.body()).length(), "", System.currentTimeMillis() - started, false);
                        }
                    } catch (Exception e) {
                        AppLog.error("MainNativeFragment", e);
                    }

                    try
                    {
                        // A non-JSON body throws here and goes to the retry handling below.
                        JSONObject jsonObj = new JSONObject((String) response.body());

                        // onPageResponse also throws JSONException for malformed content, which
                        // takes the same retry path.
                        onPageResponse(jsonObj);
                        updateSearchTabView(jsonObj);
                    }
                    catch (JSONException e)
                    {
                        // broken JSON: retry once, then report
                        AppLog.error(e);

                        // Counts failures per identifier: 1 retries the same URL and page, 2 sends
                        // a report unless debug logging is on, 3 and above do nothing more.
                        int errorCount = getRetryCount(identifier) + 1;
                        putRetryCount(identifier, errorCount);
                        if (errorCount < 3)
                        {
                            // The retry's own response handles the overlay again, and a success
                            // there resets the count.
                            if (errorCount == 1)
                            {
                                try
                                {
                                    // Marks the HOME retry so the next response can clear the
                                    // flag.
                                    if ("HOME".equals(identifier))
                                    {
                                        fallbackRequested = true;
                                    }

                                    loadUrl(url, page);
                                }
                                catch (Exception e2)
                                {
                                    AppLog.error(e2);
                                }
                            }
                            else
                            {
                                try
                                {
                                    // With debug logging on, the report request is not sent.
                                    if (!AppLog.debugEnabled)
                                    {
                                        ApiCalls.request("", 0, true, new Callback()
                                        {
                                            @Override
                                            public void onFailure(Call call, Throwable t)
                                            {
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response)
                                            {
                                            }
                                        });
                                    }
                                }
                                catch (Exception e2)
                                {
                                    AppLog.error(e2);
                                }
                            }
                        }
                        // Stops the spinner after a broken response, whatever the retry count.
                        refreshView.hideRefreshing();
                    }
                    catch (Exception e)
                    {
                        AppLog.error("MainNativeFragment", e);
                    }
                }
                // The overlay is removed after every response, including a null body.
                hideLoadingFrame();
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                // The throwable's message is logged.
                AppLog.error("MainNativeFragment", t.getMessage());
                refreshView.hideRefreshing();
                hideLoadingFrame();
                // Shows the no-network view, which makes onResume reload and offers a retry
                // button.
                updateNoNetworkView(true);

                try {
                    if ("HOME".equalsIgnoreCase(identifier)) {
                        String subTabParams = "";
                        final String urlWithoutParams = state.title.split("\\?")[0];
                        final String[] metaChunks = state.title.split("\\?");
                        if (metaChunks.length > 1) {
                            subTabParams = metaChunks[1];
                        }

                        // HOME failures are reported with zero length, the error text and the time
                        // taken.
                        HealthTracker.instance.trackFailure(identifier, urlWithoutParams, subTabParams, 0.0F, t.toString(), System.currentTimeMillis() - started, false);
                    }
                } catch (Exception e) {
                    AppLog.error("MainNativeFragment", e);
                }
            }
        });
        // The returned count is not kept.
        getRetryCount(identifier);
    }

    /**
     * Copies seven search tab fields from the response into searchTabParams, reusing the map. The
     * same map goes into state.params so a later instance can read it through getSearchTabParams;
     * missing fields become whatever optString returns.
     */
    public final void updateSearchTabView(JSONObject jsonObj)
    {
        if (searchTabParams == null) {
            searchTabParams = new HashMap();
        }
        searchTabParams.clear();
        searchTabParams.put("searchTabName", jsonObj.optString("searchTabName"));
        searchTabParams.put("searchTabNameColor", jsonObj.optString("searchTabNameColor"));
        searchTabParams.put("searchTabNameGradColor", jsonObj.optString("searchTabNameGradColor"));
        searchTabParams.put("searchTabUrl", jsonObj.optString("searchTabUrl"));
        searchTabParams.put("searchLogPageId", jsonObj.optString("searchLogPageId"));
        searchTabParams.put("searchTabText", jsonObj.optString("searchTabText"));
        searchTabParams.put("searchAutoCompleteUrl", jsonObj.optString("searchAutoCompleteUrl"));

        if (state != null) state.params = searchTabParams;
    }

    /**
     * Immediate jump to an exact carrier key, with a row offset added to its position.
     */
    public void scrollToCarrierWithOffset(String carrier, int height, int subOffset)
    {
        scrollToCarrierWith(false, carrier, height, 0, subOffset);
    }

    /**
     * Jump or smooth scroll to an exact carrier key with the given duration.
     */
    public void scrollToCarrierSmooth(boolean smooth, String carrier, int height, int duration)
    {
        scrollToCarrierWith(smooth, carrier, height, duration, 0);
    }

    /**
     * Rebuilds sticky copies for the whole data, leaving floating views alone.
     */
    public void refreshBlocks()
    {
        handleRenderedCells(gridAdapter.getData());
    }

    /**
     * Position 0 makes appendCells treat the items as a full list and clear the old sticky copies
     * first.
     */
    public void handleRenderedCells(JSONArray items)
    {
        appendCells(0, items);
    }

    /**
     * Position 0 lets applyFloatingCells release the banner timer when the items hold none.
     */
    public void handleBlocks(JSONArray items)
    {
        applyFloatingCells(0, items);
    }

    /**
     * Scans items for the first floating message, the first event floating with carriers and the
     * first banner timer, and binds each. position is the data index of items[0]. With position 0
     * and no timer item, an existing timer is released. The event view's visibility is then
     * rechecked.
     */
    public final void applyFloatingCells(int position, JSONArray items)
    {
        if (items == null)
        {
            return;
        }

        try
        {
            // Each flag limits its handling to the first matching item in this call.
            boolean timerFound = false;
            boolean crmFound = false;
            boolean eventFound = false;
            for (int i = 0; i < items.length(); i++)
            {
                JSONObject item = items.optJSONObject(i);
                if (!crmFound && item != null
                        && CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.CONTENTS_MESSAGE_FLOATING)
                {
                    // An expired message counts as found, so later messages in the same items are
                    // not shown either.
                    if (item.optBoolean("isExpired"))
                    {
                        crmFound = true;
                        continue;
                    }
                    // Stored as a list row, since updateCrmFloatingPosition compares it with
                    // visible list positions.
                    crmPosition = gridAdapter.getPosition(position + i);
                    updateCrmFloating(item);
                    // Updates visibility for the current scroll position without waiting for a
                    // scroll.
                    updateCrmFloatingPosition(refreshView.getRefreshableView().getLastVisiblePosition());
                    crmFound = true;
                }

                if (!eventFound && item != null
                        && CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.PUI_EVENT_MESSAGE_FLOATING)
                {
                    JSONArray carriers = item.optJSONArray("visibleCarrier");
                    // An event item without carriers is skipped, and a later event item may still
                    // match.
                    if (carriers != null && carriers.length() > 0)
                    {
                        for (int j = 0; j < carriers.length(); j++)
                        {
                            visibleCarriers.add(Integer.valueOf(carriers.optInt(j)));
                        }
                        // Carriers are added without clearing earlier ones; onRefresh, resetList
                        // and clearCarriers empty the list.
                        MainEventFloating.showBanner(item);
                        eventFound = true;
                    }
                }

                if (!timerFound && item != null
                        && CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.PUI_BANNER_TIMER)
                {
                    showBannerTimer(item);
                    timerFound = true;
                }
            }

            // a first page without a timer removes the previous one
            if (position == 0 && !timerFound)
            {
                // Only a full-list scan may remove the timer; appended pages without a timer leave
                // it in place.
                if (bannerTimer != null)
                {
                    bannerTimer.release(true);
                    bannerTimer = null;
                }
            }

            // Rechecks the event floating view against the rows now on screen.
            carrierCheck(refreshView.getRefreshableView().getFirstVisiblePosition(), refreshView.getRefreshableView().getLastVisiblePosition());
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /** Scrolls the list by distance pixels, as after rows were inserted under the visible one. */
    public void smoothScrollTo(int distance) {
        // The second argument of smoothScrollBy is the scroll duration in milliseconds.
        refreshView.getRefreshableView().smoothScrollBy(distance, 300);
    }

    /**
     * Returns the first list child, or the first cell inside a GridViewRow or a nested row, that
     * passes the position test against the sticky header height. That is the view not hidden
     * behind the header. Example: with a 120 px header, a plain row at y -50 with height 150 ends
     * at 100 and is skipped; the next row at y 100 is returned. Returns null for an empty list or
     * when nothing passes.
     */
    public final View getStickyView(AbsListView listView)
    {
        if (listView.getChildCount() == 0)
        {
            return null;
        }

        for (int i = 0; i < listView.getChildCount(); i++)
        {
            View columnChild = listView.getChildAt(i);
            // The header height is read again for each child.
            int headerHeight = topFloatingLayout.getHeight();

            // A header not laid out yet reports 0, so it is measured unconstrained to get its
            // height.
            if (headerHeight == 0)
            {
                topFloatingLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                headerHeight = topFloatingLayout.getMeasuredHeight();
            }

            // Grid rows are searched one level and, for nested rows, two levels deep, so the cell
            // found is the one under the header, not the whole row.
            if (columnChild instanceof GridViewRow)
            {
                for (int j = 0; j < ((ViewGroup) columnChild).getChildCount(); j++)
                {
                    View rowChild = ((ViewGroup) columnChild).getChildAt(j);
                    if (rowChild instanceof GridViewRow)
                    {
                        for (int k = 0; k < ((ViewGroup) rowChild).getChildCount(); k++)
                        {
                            View gridChild = ((ViewGroup) rowChild).getChildAt(k);
                            if (headerHeight == 0 || (gridChild.getY() + gridChild.getY()) > headerHeight)
                            {
                                return gridChild;
                            }
                        }
                    }
                    else
                    {
                        if (headerHeight == 0 || (columnChild.getY() + rowChild.getY()) > headerHeight)
                        {
                            return rowChild;
                        }
                    }
                }
            }
            else
            {
                // A plain row passes once its bottom is below the header; a zero header height
                // passes any child.
                if (headerHeight == 0 || (columnChild.getY() + columnChild.getHeight()) > headerHeight)
                {
                    return columnChild;
                }
            }
        }

        return null;
    }

    /**
     * Splits the APP_BLOCK_KEY of the view under the sticky header into at most four parts on '_'.
     * Callers use parts 1 and 2 as tab identifiers, so fewer than three parts give null. Example:
     * "A_B_C_D_E" gives [A, B, C, D_E].
     */
    public final String[] getBlockParts(AbsListView listView)
    {
        View view = getStickyView(listView);
        if (view != null)
        {
            CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
            if (cellTag != null && StringUtil.isNotEmpty(cellTag.data.optString("APP_BLOCK_KEY")))
            {
                // The limit of 4 keeps any further underscores inside the last part.
                String[] parts = cellTag.data.optString("APP_BLOCK_KEY").split("_", 4);
                if (parts.length > 2)
                {
                    return parts;
                }
            }
        }
        return null;
    }

    /**
     * Creates sticky copies in topFloatingLayout for tab-like and navigation cells in items, whose
     * first element sits at data index position. Position 0 first clears all copies and line
     * banner positions. A hidden group's copy ends the scan. It runs only while this fragment is
     * the current tab and finishes by applying the sticky layout for the current scroll position.
     */
    public final void appendCells(final int position, JSONArray items)
    {
        try
        {
            // Background tabs keep their old copies; handleRenderedCells rebuilds them when
            // onCreateView reattaches a list that holds data.
            if (!Intro.instance.isCurrentFragment(this) || items == null) return;

            boolean isFirstLoading = position == 0;

            // A full list starts from an empty, invisible header, which updateStickyLayout shows
            // once a sticky row is scrolled past.
            if (isFirstLoading)
            {
                stickyPositions.clear();
                topFloatingLayout.removeAllViews();
                topFloatingLayout.setVisibility(View.INVISIBLE);
                lineBannerPositions.clear();
            }

            // Each copy is a separate view built by CellCreator, so its selection and scroll are
            // kept in step with the list row by updateStickyLayout.
            for (int i = 0; i < items.length(); i++)
            {
                final JSONObject item = items.optJSONObject(i);
                CellTypeEnum cellType = CellTypeEnum.fromGroupName(item.optString("groupName"));

                // A hidden group's copy loses its padding, more area and divider line, and the
                // break means no later item in items gets a copy in this call.
                if (isHiddenGroup(item)) {
                    final View view = CellCreator.createListCell(null, getActivity(), item, cellListener);
                    view.setPadding(0, 0, 0, 0);

                    // The more area and line are hidden only in the sticky copy, not in the list
                    // row.
                    View moreArea = view.findViewById(ViewIds.more_layout);
                    if (moreArea != null) moreArea.setVisibility(View.GONE);

                    View line = view.findViewById(ViewIds.line);
                    if (line != null) line.setVisibility(View.GONE);

                    // Cells are filled with the item's data and the loop index, in the same way as
                    // the adapter's own rows.
                    CellCreator.updateListCell(getActivity(), item, view, i, gridAdapter);
                    addTopFloatingView(view, position + i);
                    break;
                }

                if (cellType == CellTypeEnum.HOME_TOP_LINE_BANNER)
                {
                    // Line banner rows are recorded so onScroll can pass their window position to
                    // HomeTopLineBannerCell.
                    lineBannerPositions.add(Integer.valueOf(gridAdapter.getPosition(i)));
                }
                else if (cellType == CellTypeEnum.LIFE_PLUS_CATEGORY_BEST_TAB || cellType == CellTypeEnum.PUI_TABS_TEXTBAR_OUTLET_COL5 || cellType == CellTypeEnum.PUI_TABS_META_SCROLL
                        || cellType == CellTypeEnum.PUI_TABS_TIMETABLE || cellType == CellTypeEnum.PUI_TABS_IMGTEXT_SCROLL_BRAND_STICKY
                        || cellType == CellTypeEnum.PUI_TABS_NEWROUNDBTN_STICKY || cellType == CellTypeEnum.PUI_TAB_TEXT_SCROLL
                        || CellTypeEnum.fromGroupName(item.optString("type")) == CellTypeEnum.PUI_GRIDLIST_IMGTEXT_COL3_STICKY
                        || cellType == CellTypeEnum.PUI_TABS_NEW_ROUND_BTN_FILL_STICKY || cellType == CellTypeEnum.PUI_TABS_LUXURY_TEXT_CTGRNAVI_SCROLL)
                {
                    // Tab-style groups get a plain copy without padding;
                    // PUI_GRIDLIST_IMGTEXT_COL3_STICKY is matched by the item's type field instead
                    // of groupName.
                    final View view = CellCreator.createListCell(null, getActivity(), item, cellListener);
                    view.setPadding(0, 0, 0, 0);
                    CellCreator.updateListCell(getActivity(), item, view, i, gridAdapter);
                    addTopFloatingView(view, position + i);
                }
                else if (cellType == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI || cellType == CellTypeEnum.PUI_TABS_MART_SCROLL || cellType == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI_2)
                {
                    // Navigation groups tag their container "floatingView" in the copy and show
                    // its underline, which the list row does not.
                    final View innerView = CellCreator.createListCell(null, getActivity(), item, cellListener);
                    View rootUnexpandedLayout = innerView.findViewById(ViewIds.layout_container);
                    if (rootUnexpandedLayout != null) {
                        // Only the copy's container gets this tag.
                        rootUnexpandedLayout.setTag("floatingView");
                    }

                    CellCreator.updateListCell(getActivity(), item, innerView, i, gridAdapter);
                    innerView.setPadding(0, 0, 0, 0);
                    // The underline is made visible only when the layout has one.
                    View innerViewUnderline = innerView.findViewById(ViewIds.root_layout_unexpanded_underline);
                    if (innerViewUnderline != null) {
                        innerViewUnderline.setVisibility(View.VISIBLE);
                    }
                    addTopFloatingView(innerView, position + i);
                }
                else if (cellType == CellTypeEnum.PUI_BANNERCONTENTS_SEARCHCATEGORY_STICKY)
                {
                    // The search category sticky copy gets the same padding and underline handling
                    // without the container tag.
                    final View innerView = CellCreator.createListCell(null, getActivity(), item, cellListener);

                    CellCreator.updateListCell(getActivity(), item, innerView, i, gridAdapter);
                    innerView.setPadding(0, 0, 0, 0);
                    View innerViewUnderline = innerView.findViewById(ViewIds.root_layout_unexpanded_underline);
                    if (innerViewUnderline != null) {
                        innerViewUnderline.setVisibility(View.VISIBLE);
                    }
                    addTopFloatingView(innerView, position + i);
                }
            }

            // Shows or hides the new copies right away instead of waiting for the next scroll
            // event.
            updateStickyLayout(refreshView.getRefreshableView(), refreshView.getRefreshableView().getFirstVisiblePosition());
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * The view and its list row are added together so topFloatingLayout children and
     * stickyPositions stay aligned by index.
     */
    public final void addTopFloatingView(final View view, final int itemPosition)
    {
        topFloatingLayout.addView(view);
        // The data index is converted to a list row, since updateStickyLayout compares rows.
        stickyPositions.add(Integer.valueOf(gridAdapter.getPosition(itemPosition)));
    }

    /**
     * Copies the list row's horizontal scroll into both the row and its sticky copy through
     * bindScrollRow, then shows the copy. updateStickyLayout hid it before posting this call, so
     * it appears only with the offset applied.
     */
    public final void restoreStickyScroll(CellCreator.CellTag cellTag, HorizontalScrollView listScrollView, int stickyIndex)
    {
        CategoryNaviGridCell.bindScrollRow(cellTag.view, listScrollView.getScrollX());
        CategoryNaviGridCell.bindScrollRow(topFloatingLayout.getChildAt(stickyIndex), listScrollView.getScrollX());
        // The copy at stickyIndex must exist; topFloatingLayout children match stickyPositions by
        // index.
        topFloatingLayout.getChildAt(stickyIndex).setVisibility(View.VISIBLE);
    }

    /**
     * Decides which sticky copy shows for the first visible row. It sets the header's visibility,
     * picks the last copy whose row is at or above that row, hides the others and moves the header
     * up as the next section pushes it. It then keeps the shown copy's tab selection and
     * horizontal scroll in step with the list. Beyond row 5 it records the scroll time for FASHION
     * and one other identifier.
     */
    public final void updateStickyLayout(final AbsListView listView, final int firstVisibleItem)
    {
        try
        {
            // With no sticky rows only the scroll-time tracking below runs.
            if (stickyPositions.size() > 0)
            {
                final int nextSticky = (Integer) stickyPositions.get(0);

                // Compared with the state after the update to detect the header becoming visible.
                boolean beforeStickyTab = topFloatingLayout.getVisibility() == View.VISIBLE;

                // When the first sticky row is row 0, the header shows after scrolling past that
                // row, or once its top has moved more than 16 dp (48 px at density 3).
                if (nextSticky == 0 && (firstVisibleItem > 0 || Math.abs(listView.getChildAt(nextSticky).getTop()) > PuiUtil.dpToPx(16)))
                {
                    topFloatingLayout.setVisibility(View.VISIBLE);
                }
                else if (nextSticky != 0 && nextSticky <= firstVisibleItem)
                {
                    // Any other first sticky row shows the header once it has reached the top.
                    topFloatingLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    topFloatingLayout.setVisibility(View.INVISIBLE);
                }

                boolean afterStickyTab = topFloatingLayout.getVisibility() == View.VISIBLE;

                // find the last sticky view that has been scrolled past
                int stickyIndex = stickyPositions.size() - 1;
                // Walks back from the last sticky row to the last one at or above the first
                // visible row; -1 means none is reached yet.
                for (; stickyIndex >= 0; stickyIndex--)
                {
                    if ((Integer) stickyPositions.get(stickyIndex) <= firstVisibleItem)
                    {
                        break;
                    }

                    // While passing copies below the current position with the header shown,
                    // visible tour and navigation rows take their horizontal scroll from the copy
                    // at that index.
                    if (topFloatingLayout.getVisibility() == View.VISIBLE)
                    {
                        for (int k = 0; k < refreshView.getRefreshableView().getChildCount(); k++)
                        {
                            CellCreator.CellTag listTag = (CellCreator.CellTag) listView.getChildAt(k).getTag();
                            if (listTag != null && (CellTypeEnum.fromGroupName(listTag.data.optString("groupName")) == CellTypeEnum.TOUR_PRODUCT_SECTION
                                    || CellTypeEnum.fromGroupName(listTag.data.optString("groupName")) == CellTypeEnum.TOUR_PRODUCT_SECTION_B
                                    || CellTypeEnum.fromGroupName(listTag.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI))
                            {
                                ((HorizontalScrollView) listTag.view.findViewById(ViewIds.hScrollView))
                                        .setScrollX(((HorizontalScrollView) topFloatingLayout.getChildAt(stickyIndex).findViewById(ViewIds.hScrollView)).getScrollX());
                            }
                        }
                    }
                }

                // With no sticky row reached, the copies keep their visibility.
                if (stickyIndex >= 0)
                {
                    final int currentIndex = stickyIndex;

                    // Only the chosen copy may show; every other copy is set GONE.
                    for (int i = 0; i < topFloatingLayout.getChildCount(); i++)
                    {
                        if (i != currentIndex)
                        {
                            topFloatingLayout.getChildAt(i).setVisibility(View.GONE);
                            continue;
                        }

                        CellCreator.CellTag cellTag = (CellCreator.CellTag) topFloatingLayout.getChildAt(i).getTag();
                        JSONArray stickyBlocks = gridAdapter.getData();
                        // Carrier-bound copies are checked only when the first visible row is not
                        // the copy's own row.
                        if (cellTag != null && cellTag.data != null && firstVisibleItem != (Integer) stickyPositions.get(i) && stickyBlocks != null)
                        {
                            JSONObject blockItem = cellTag.data;
                            JSONObject nextItem = stickyBlocks.optJSONObject(gridAdapter.getDataPosition(firstVisibleItem));

                            // Copies marked for one carrier (by stickyForCarrier) and brand sticky
                            // copies show only while the first visible row has the same
                            // APP_CARRIER_KEY.
                            if ("".equals(blockItem.optString("stickyForCarrier", "")) || CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_IMGTEXT_SCROLL_BRAND_STICKY)
                            {
                                if (nextItem != null && blockItem.optString("APP_CARRIER_KEY").equals(nextItem.optString("APP_CARRIER_KEY")))
                                {
                                    // The row after the first decides whether the carrier ends
                                    // right below the header.
                                    JSONObject nextItem2 = gridAdapter.getData().optJSONObject(gridAdapter.getDataPosition(firstVisibleItem + 1));
                                    topFloatingLayout.getChildAt(i).setVisibility(View.VISIBLE);

                                    // Example: a 120 px copy over a first row at top -80 with
                                    // height 150 ends at 70, so the margin is 50 and the header
                                    // moves to -50 while the next carrier's rows push it out.
                                    if (nextItem2 != null && !blockItem.optString("APP_CARRIER_KEY").equals(nextItem2.optString("APP_CARRIER_KEY")))
                                    {
                                        // push the sticky view up while the carrier's last row leaves
                                        int stickTop = topFloatingLayout.getChildAt(i).getHeight();
                                        int listTop = refreshView.getRefreshableView().getChildAt(0).getHeight() + refreshView.getRefreshableView().getChildAt(0).getTop();
                                        // A negative margin means the carrier's last row still
                                        // reaches below the header, so it stays in place.
                                        int margin = stickTop - listTop;
                                        if (margin >= 0) {
                                            topFloatingLayout.setTranslationY(-margin);
                                        } else {
                                            topFloatingLayout.setTranslationY(0.0F);
                                        }
                                    }
                                    else
                                    {
                                        topFloatingLayout.setTranslationY(0.0F);
                                    }
                                }
                                else
                                {
                                    // Once the first row is outside the carrier, the copy hides
                                    // and the header offset is cleared.
                                    topFloatingLayout.getChildAt(i).setVisibility(View.GONE);
                                    topFloatingLayout.setTranslationY(0.0F);
                                }
                                continue;
                            }
                        }

                        // Other copies show whenever they are the chosen index.
                        topFloatingLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        // When the next sticky row is right after the first visible row, the
                        // header follows the first row's top; at top -30 it is moved to -30, so
                        // the next copy appears to push it up.
                        if (stickyPositions.size() > currentIndex + 1 && firstVisibleItem + 1 == (Integer) stickyPositions.get(currentIndex + 1))
                        {
                            topFloatingLayout.setTranslationY(refreshView.getRefreshableView().getChildAt(0).getTop());
                        }
                        else
                        {
                            topFloatingLayout.setTranslationY(0.0F);
                        }
                    }

                    // Header shown: each copy's type decides how its selection is synced with the
                    // row under the header.
                    if (afterStickyTab)
                    {
                        for (int i = 0; i < topFloatingLayout.getChildCount(); i++)
                        {
                            CellCreator.CellTag cellTag = (CellCreator.CellTag) topFloatingLayout.getChildAt(i).getTag();
                            if (cellTag == null)
                            {
                                continue;
                            }

                            CellTypeEnum stickyType = CellTypeEnum.fromGroupName(cellTag.data.optString("groupName"));
                            // An expanded category navigation is collapsed in both the list row
                            // under the header and the sticky copy.
                            if (stickyType == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI)
                            {
                                // collapse the expanded navigation both in the list and in the sticky copy
                                View view = getStickyView(listView);
                                if (view != null)
                                {
                                    CellCreator.CellTag cellTagTemp = (CellCreator.CellTag) view.getTag();
                                    if (cellTagTemp != null
                                            && CellTypeEnum.fromGroupName(cellTagTemp.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI
                                            && cellTagTemp.view.findViewById(ViewIds.root_layout_expanded).getVisibility() == View.VISIBLE)
                                    {
                                        // -1 is the value these calls pass to bindScrollRow when a
                                        // navigation is expanded.
                                        CategoryNaviGridCell.bindScrollRow(cellTagTemp.view, -1);
                                    }
                                }
                                // Needs the copy's root_layout_expanded view, which the navigation
                                // layout provides.
                                if (cellTag.view.findViewById(ViewIds.root_layout_expanded).getVisibility() == View.VISIBLE)
                                {
                                    CategoryNaviGridCell.bindScrollRow(cellTag.view, -1);
                                }
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI_2)
                            {
                                // With the application-wide stickyNaviDisabled flag set, the whole
                                // header is hidden for this type.
                                if (Mobile11stApplication.stickyNaviDisabled) {
                                    this.topFloatingLayout.setVisibility(View.GONE);
                                } else {
                                    View view = getStickyView(listView);
                                    if (view != null) {
                                        CellCreator.CellTag cellTagTemp = (CellCreator.CellTag) view.getTag();
                                        if (cellTagTemp != null && CellTypeEnum.fromGroupName(cellTagTemp.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI_2) {
                                            ListCellRenderer.scheduleScrollRestore(cellTagTemp.view, false);
                                        }
                                    }
                                    // The list row and the copy both get scheduleScrollRestore,
                                    // with false for the row and true for the copy.
                                    ListCellRenderer.scheduleScrollRestore(cellTag.view, true);
                                }
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_TEXTBAR_OUTLET_COL5) {
                                View view = getStickyView(listView);
                                if (view != null) {
                                    CellCreator.CellTag cellTagTemp = (CellCreator.CellTag) view.getTag();
                                    if (cellTagTemp != null && StringUtil.isNotEmpty(cellTag.data.optString("APP_CARRIER_KEY"))) {
                                        String stickyCarrierKey = cellTagTemp.data.optString("APP_CARRIER_KEY");
                                        if (stickyCarrierKey != null) {
                                            String[] param = stickyCarrierKey.split("_", 4);
                                            if (param.length > 2) {
                                                // The tab is chosen from part 1 of the
                                                // APP_CARRIER_KEY of the view under the header,
                                                // split as in getBlockParts.
                                                TabsTextBarCell4.selectTab(param[1], topFloatingLayout.getChildAt(currentIndex));
                                            }
                                        }
                                    }
                                }
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_META_SCROLL) {
                                // The meta scroll copy selects the tab from parts 1 and 2 of the
                                // block key under the header.
                                String[] param = getBlockParts(listView);
                                if (param != null) {
                                    TabCellFactory.selectTab(param[1], param[2], topFloatingLayout.getChildAt(currentIndex));
                                }
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_TIMETABLE) {
                                View childView = topFloatingLayout.getChildAt(currentIndex);
                                // -1 passed to applyScrollPosition, as for the other navigation
                                // resets.
                                PuiTabsTimetableCell.helper.applyScrollPosition(childView, -1);
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_IMGTEXT_SCROLL_BRAND_STICKY) {
                                // Brand tabs select from the block key in the same way as meta
                                // tabs.
                                String[] param = getBlockParts(listView);
                                if (param != null) {
                                    ImgTextScrollBrandTabsCell.selectTab(param[1], param[2], topFloatingLayout.getChildAt(currentIndex));
                                }
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TAB_TEXT_SCROLL) {
                                String[] param = getBlockParts(listView);
                                if (param != null) {
                                    // Text scroll tabs are selected by anchor from parts 1 and 2.
                                    TabCell.selectTabByAnchor(param[1], param[2], topFloatingLayout.getChildAt(currentIndex));
                                }
                            }
                            else if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_NEW_ROUND_BTN_FILL_STICKY) {
                                // Filled round button tabs scroll to their selected tab.
                                TabsImgTextScrollCell.scrollToSelectedTab(cellTag.view);
                            }

                            // When the header has just appeared, the luxury category copy restores
                            // its own scroll from its data.
                            if (!beforeStickyTab) {
                                View afterTabView = topFloatingLayout.getChildAt(currentIndex);
                                CellCreator.CellTag afterTagObj = (CellCreator.CellTag) afterTabView.getTag();

                                if (CellTypeEnum.fromGroupName(afterTagObj.data.optString("groupName")) == CellTypeEnum.PUI_TABS_LUXURY_TEXT_CTGRNAVI_SCROLL) {
                                    // Uses the tag of the copy that is showing.
                                    CellPuiTabsLuxuryTextCtgrNaviScroll.Companion.restoreScroll(afterTagObj.data, afterTabView);
                                }
                            }
                        }
                    }
                    else
                    {
                        // copy the list's horizontal scroll into the hidden sticky view
                        for (int k = 0; k < refreshView.getRefreshableView().getChildCount(); k++)
                        {
                            // Header hidden: the list's horizontal scroll is copied into the
                            // chosen copy, so it appears with the same offset when it shows again.
                            final CellCreator.CellTag listTag = (CellCreator.CellTag) refreshView.getRefreshableView().getChildAt(k).getTag();
                            if (listTag != null && (CellTypeEnum.fromGroupName(listTag.data.optString("groupName")) == CellTypeEnum.TOUR_PRODUCT_SECTION
                                    || CellTypeEnum.fromGroupName(listTag.data.optString("groupName")) == CellTypeEnum.TOUR_PRODUCT_SECTION_B))
                            {
                                // Both the list row and the copy must contain an hScrollView.
                                HorizontalScrollView listScrollView = (HorizontalScrollView) listTag.view.findViewById(ViewIds.hScrollView);
                                ((HorizontalScrollView) topFloatingLayout.getChildAt(currentIndex).findViewById(ViewIds.hScrollView)).setScrollX(listScrollView.getScrollX());
                            }
                            else if (listTag != null && CellTypeEnum.fromGroupName(listTag.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI)
                            {
                                final HorizontalScrollView listScrollView = (HorizontalScrollView) listTag.view.findViewById(ViewIds.hScrollView);
                                // Hidden until restoreStickyScroll has applied the offset after
                                // the copy's next layout pass.
                                topFloatingLayout.getChildAt(currentIndex).setVisibility(View.INVISIBLE);
                                // Posted on the copy's scroll view so the offset is set after that
                                // view is laid out.
                                topFloatingLayout.getChildAt(currentIndex).findViewById(ViewIds.hScrollView).post(() -> restoreStickyScroll(listTag, listScrollView, currentIndex));
                            }
                        }

                        // Hidden-header sync for each copy by type, using the row that
                        // getStickyView finds.
                        for (int i = 0; i < topFloatingLayout.getChildCount(); i++)
                        {
                            View cellObj = topFloatingLayout.getChildAt(i);
                            if (cellObj.getTag() != null && cellObj.getTag() instanceof CellCreator.CellTag)
                            {
                                CellCreator.CellTag tag = (CellCreator.CellTag) cellObj.getTag();

                                if (CellTypeEnum.fromGroupName(tag.data.optString("groupName")) == CellTypeEnum.LIFE_PLUS_CATEGORY_BEST_TAB)
                                {
                                    // Category best tab copies scroll their selected tab into
                                    // view.
                                    LifePlusCategoryBestTabCell.scrollToSelectedTab(this.getContext(), cellObj);
                                }
                                else if (CellTypeEnum.fromGroupName(tag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_META_SCROLL) {
                                    String[] param = getBlockParts(listView);
                                    if (param != null) {
                                        TabCellFactory.selectTab(param[1], param[2], topFloatingLayout.getChildAt(currentIndex));
                                    }
                                }
                                else if (CellTypeEnum.fromGroupName(tag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_TEXTBAR_OUTLET_COL5) {
                                    View view = getStickyView(listView);
                                    if (view != null) {
                                        CellCreator.CellTag cellTagTemp = (CellCreator.CellTag) view.getTag();
                                        if (cellTagTemp != null && StringUtil.isNotEmpty(cellTagTemp.data.optString("APP_CARRIER_KEY"))) {
                                            String stickyCarrierKey = cellTagTemp.data.optString("APP_CARRIER_KEY");
                                            if (stickyCarrierKey != null) {
                                                String[] param = stickyCarrierKey.split("_", 4);
                                                if (param.length > 2) {
                                                    TabsTextBarCell4.selectTab(param[1], topFloatingLayout.getChildAt(currentIndex));
                                                }
                                            }
                                        }
                                    }
                                }
                                else if (CellTypeEnum.fromGroupName(tag.data.optString("groupName")) == CellTypeEnum.PUI_TABS_IMGTEXT_SCROLL_BRAND_STICKY) {
                                    String[] param = getBlockParts(listView);
                                    if (param != null) {
                                        ImgTextScrollBrandTabsCell.selectTab(param[1], param[2], topFloatingLayout.getChildAt(currentIndex));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Row 5 is the threshold; FASHION returns after recording, so the other identifier's
            // time is not set for it.
            if (firstVisibleItem > 5)
            {
                if ("FASHION".equals(identifier))
                {
                    TrackerManager.getInstance().getScrollInfo().setFashionScrollTime(System.currentTimeMillis());
                    return;
                }
                if ("".equals(identifier))
                {
                    TrackerManager.getInstance().getScrollInfo().setHomeScrollTime(System.currentTimeMillis());
                }
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Scrolls 50 ms later to the first item whose APP_CARRIER_KEY equals carrier exactly, unlike
     * scrollToCarrier's prefix match. The final offset is height minus the height of the sticky
     * copy that belongs to that same row, read from the copy's data in dp. Example: height 200 px
     * and a 40 dp copy at density 3 give 200 - 120 = 80 px. subOffset shifts the target row.
     */
    public final void scrollToCarrierWith(final boolean smooth, final String carrier, final int height, final int duration, final int subOffset)
    {
        try
        {
            if (carrier == null || "".equals(carrier))
            {
                return;
            }

            // Only the first exact match is used; no match leaves the list unchanged.
            JSONArray items = gridAdapter.getData();
            for (int i = 0; i < items.length(); i++)
            {
                JSONObject item = items.optJSONObject(i);
                if (item.optString("APP_CARRIER_KEY").equals(carrier))
                {
                    // Data index to list row before the delay.
                    final int position = gridAdapter.getPosition(i);
                    // The 50 ms delay gives the list time for pending layout before it moves.
                    refreshView.getRefreshableView().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            int topStickHeight;
                            try
                            {
                                // height of the sticky view shown for this row
                                topStickHeight = 0;
                                for (int topPos = stickyPositions.size() - 1; topPos >= 0; topPos--)
                                {
                                    if ((Integer) stickyPositions.get(topPos) == position)
                                    {
                                        CellCreator.CellTag cellTag = (CellCreator.CellTag) topFloatingLayout.getChildAt(topPos).getTag();
                                        // A missing or non-numeric dp value throws, and the scroll
                                        // is abandoned.
                                        topStickHeight = PuiUtil.dpToPx(Integer.parseInt(cellTag.data.optString("")));
                                        break;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                AppLog.error(e);
                                // A failed height lookup returns here and no scroll happens.
                                return;
                            }

                            try
                            {
                                // Smooth mode uses the given duration; otherwise the row is jumped
                                // to and pendingVideoCheck asks the next onScroll to recheck
                                // videos.
                                if (smooth)
                                {
                                    refreshView.getRefreshableView().smoothScrollToPositionFromTop(position + subOffset, height - topStickHeight, duration);
                                }
                                else
                                {
                                    pendingVideoCheck = true;
                                    refreshView.getRefreshableView().setSelectionFromTop(position + subOffset, height - topStickHeight);
                                }
                            }
                            catch (Exception e)
                            {
                                AppLog.error(e);
                            }
                        }
                    }, 50L);

                    // Only the first matching carrier is scrolled to.
                    return;
                }
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Marks the finger as on the list during DOWN and MOVE and off for other actions.
     * handleScrollOffset posts event button updates only while it is on. Returning false lets the
     * list handle the touch as usual.
     */
    public final boolean onTouch(View view, MotionEvent event)
    {
        setVisibleFlag(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE);
        return false;
    }

    /**
     * Cancels the animations of the first LineBannerMotion found among the list children indexed
     * from firstVisibleItem up to, but not including, the last visible item, then stops.
     */
    public final void stopBannerMotions(int firstVisibleItem, int visibleItemCount) throws JSONException
    {
        // The last visible position is first + count - 1.
        int lastItem = visibleItemCount + firstVisibleItem - 1;
        for (int i = firstVisibleItem; i < lastItem; i++)
        {
            View child = refreshView.getRefreshableView().getChildAt(i);
            if (child != null)
            {
                LineBannerMotion motion = (LineBannerMotion) child.findViewById(ViewIds.lineBannerMotion);
                if (motion != null)
                {
                    // Only one motion is cancelled per call.
                    motion.cancelAnimations();
                    return;
                }
            }
        }
    }

    /**
     * Keeps the floating message view in step with scrolling. It hides while there is no message
     * row or its row is below the last visible one; for example crmPosition 14 with last visible
     * 10 hides it. Otherwise it sits below an unmoved sticky header and shows only while the
     * finger moves and the list is not at the top.
     */
    public final void updateCrmFloatingPosition(int lastVisibleItem)
    {
        if (this.crmFloatingView != null)
        {
            // The floating view must already be bound; a null view skips the whole update.
            if (crmPosition == -1 || crmPosition > lastVisibleItem)
            {
                // hidden until its row is reached
                crmFloatingView.hide();
                return;
            }

            // The header counts only when visible and not pushed up, so the message is not placed
            // under a moving header.
            if (topFloatingLayout != null && topFloatingLayout.getVisibility() == View.VISIBLE && topFloatingLayout.getTranslationY() == 0.0F)
            {
                crmFloatingView.setTranslationY(topFloatingLayout.getHeight());
            }
            else
            {
                crmFloatingView.setTranslationY(0.0F);
            }

            // With no finger movement or at the top, show is not called and the view keeps its
            // state.
            if (refreshView.getTouchMoveVelocityY() != 0.0F && getTopOffset() != 0)
            {
                crmFloatingView.show();
            }
        }
    }

    /**
     * Replaces the list's touch and scroll listeners with ones bound to this instance. The scroll
     * listener estimates the scroll offset, drives the collapsing toolbar value and event button,
     * and triggers paging near the end. It also runs the video, line banner, sticky, message and
     * carrier updates. When scrolling stops it tracks impressions and runs the idle updates.
     */
    public void setupScrollListener()
    {
        // Touches only set the visible flag; returning false keeps the list's own handling.
        refreshView.getRefreshableView().setOnTouchListener((view, motionEvent) -> onTouch(view, motionEvent));

        // A new listener object each call, so its offset fields start fresh after every load.
        refreshView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // First visible position of the previous event; a change forces the sticky and
            // floating updates.
            public int lastFirst = -1;
            public int lastTop = -1;
            // Holds the sub toolbar height and bounds scrollAccum to [-height, 0].
            public int toolbarWidth = SubToolbarMain.getToolbarHeight();
            // Accumulated toolbar offset, kept between minus the toolbar height and 0.
            public int scrollAccum = 0;
            // Last value handed to Intro.instance.onPageSelectedNoop.
            public int lastOffset = 0;
            // Current scroll direction: -1 none, 0 toward the top, 1 toward the end.
            public int lastDirection = -1;
            // Offset at the previous event, the base for the next delta.
            public int scrollBase = 0;
            public int currentOffset = 0;
            public boolean unusedFlag = false;
            public float visibleRatio = 0.5F;
            // Holds only a weak reference to the fragment, and its delayed tasks check that the
            // fragment is still added.
            public final Handler scrollHandler = new FragmentHandler(MainNativeFragment.this);
            // Delay in milliseconds before the event button and floating view react to a scroll.
            private static final int SCROLL_DELAY = 700;
            public int lastCompare = 0;
            // Matches rows whose data has a "nudging" field; any failure counts as no match.
            public ChildPredicate nudgingPredicate = child -> {
                try
                {
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) child.getTag();
                    if (cellTag != null)
                    {
                        JSONObject data = cellTag.data;
                        if (data != null)
                        {
                            return data.has("nudging");
                        }
                    }
                }
                catch (Exception e)
                {
                }
                return false;
            };

            // True when an adapter item from firstPosition up to, not including, first + count - 1
            // has a nudging field.
            public final boolean hasNudging(AbsListView view, int firstPosition, int count)
            {
                // Items must be JSONObjects; a footer position would not cast.
                int lastPosition = count + firstPosition - 1;

                for (int idx = firstPosition; idx < lastPosition; idx++)
                {
                    if (((JSONObject) view.getAdapter().getItem(idx)).has("nudging"))
                    {
                        return true;
                    }
                }

                return false;
            }

            // Tracks impressions of the rows on screen only while this tab is shown with no
            // browser on top.
            public final void trackScrolledImpressions(AbsListView view)
            {
                try
                {
                    if (Intro.instance.getCurrentFragment() == MainNativeFragment.this && HbComponentManager.getInstance().getCurrentBrowser() == null)
                    {
                        ClickTracker.trackListImpression(view, gridAdapter);
                    }
                }
                catch (Exception e)
                {
                    AppLog.error(e);
                }
            }

            // Estimates the scroll offset, updates the toolbar value, posts the event button task
            // and reports game progress. All of it runs only while scrolling is enabled and test
            // mode is off.
            public final void handleScrollOffset(AbsListView listView, View dataChild)
            {
                try
                {
                    if (getScrollEnabled() && !AppLog.getTestMode())
                    {
                        // Estimated as rows above times the first row's height plus how far that
                        // row is cut off; row 3 with height 400 at top -120 gives 1320. It assumes
                        // rows of similar height.
                        int currentOffset = -dataChild.getTop() + listView.getFirstVisiblePosition() * dataChild.getHeight();
                        this.currentOffset = currentOffset;

                        // scroll direction: -1 none, 0 up, 1 down
                        int delta = scrollBase - currentOffset;
                        // delta = previous - current, so scrolling toward the end gives a negative
                        // delta and direction 1.
                        int currentDirection = delta == 0 ? -1 : delta < 0 ? 1 : 0;

                        // On a direction change the base is reset and this event adds nothing.
                        if (lastDirection != currentDirection)
                        {
                            lastDirection = currentDirection;
                            scrollBase = currentOffset;
                            delta = 0;
                        }

                        // Jumps of 200 px or more, such as programmatic selections, are not
                        // accumulated.
                        if (Math.abs(delta) < 200)
                        {
                            scrollAccum += delta;
                            // Example with a 150 px toolbar: -30 plus delta -50 gives -80; -140
                            // plus -50 is held at -150; any positive sum or an offset of 0 gives
                            // 0.
                            scrollAccum = scrollAccum < -toolbarWidth ? -toolbarWidth : (scrollAccum > 0 || this.currentOffset == 0 ? 0 : scrollAccum);

                            // Toward the top the value may only rise and toward the end only fall;
                            // otherwise it goes back to the last value.
                            if (currentDirection == 0 && lastOffset < scrollAccum || currentDirection == 1 && lastOffset > scrollAccum)
                            {
                                lastOffset = scrollAccum;
                            }
                            else
                            {
                                // Undoes a change against the current direction.
                                scrollAccum = lastOffset;
                            }
                        }
                        // The base and last value advance on every event, also after a large jump.
                        scrollBase = this.currentOffset;
                        lastOffset = scrollAccum;

                        // The clamped toolbar offset goes to Intro for the toolbar position.
                        Intro.instance.onPageSelectedNoop(lastOffset);

                        // Event button tasks are posted only while the finger is on the list.
                        if (getVisibleFlag())
                        {
                            int compare = Integer.compare(delta, 0);
                            // Integer.compare gives -1 toward the end, 1 toward the top, 0 for
                            // none; a sign change drops the queued tasks for the old sign.
                            if (compare != 0 && lastCompare != compare)
                            {
                                lastCompare = compare;
                                scrollHandler.removeCallbacksAndMessages(null);
                            }

                            // A task is posted on every event; the queue is cleared only on a sign
                            // change.
                            scrollHandler.postDelayed(new ShowOverlayTask(MainNativeFragment.this, compare), SCROLL_DELAY);
                        }

                        // Progress is the offset per mille of the smaller of the first row's and
                        // the list's measured height: 1320 over 1800 gives 733. A zero height
                        // skips the report.
                        int listHeight = Math.min(dataChild.getMeasuredHeight(), listView.getMeasuredHeight());
                        if (listHeight != 0) {
                            int gameProgress = this.currentOffset * 1000 / listHeight;
                            RenvadexGameManager.Installer.getInstance().handleGameResult(getActivity(), gameProgress);
                        }
                    }
                }
                catch (Exception e)
                {
                    AppLog.error(e);
                }
            }

            // Starts the vertical marquee of the first nudging row that is more than visibleRatio
            // visible, or of every such row when all is set, and stops the others. Example: a 200
            // px row with 120 px inside the list is 0.6 visible and passes 0.5.
            public final void updateMarquees(AbsListView view, float visibleRatio, boolean all, ChildPredicate match)
            {
                boolean done = false;

                for (int i = 0; i < view.getChildCount(); i++)
                {
                    View nudgingView = view.getChildAt(i);
                    if (match.matches(nudgingView))
                    {
                        // Visible height is the overlap of the row's and the list's vertical
                        // bounds.
                        int intersectionHeight = Math.min(view.getBottom(), nudgingView.getBottom()) - Math.max(view.getTop(), nudgingView.getTop());
                        float visiblePercent = (float) intersectionHeight / nudgingView.getHeight();
                        VerticalMarqueeTextView marque = (VerticalMarqueeTextView) nudgingView.findViewById(ViewIds.tvNudging);

                        // done lets only the first qualifying row animate when all is false.
                        if (visiblePercent > visibleRatio && (all || !done))
                        {
                            marque.startMarquee();
                            done = true;
                        }
                        else
                        {
                            marque.stopAnimations();
                        }
                    }
                }
            }

            // Runs for every scroll event, real or programmatic, unless a browser or history item
            // is on top.
            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                try
                {
                    // Lists under a browser or history screen do no scroll work.
                    if (HbComponentManager.getInstance().getCurrentBrowser() != null) return;
                    if (HbComponentManager.getInstance().getCurrentHistoryItem() != null) return;

                    // An empty list has no first child, and the event is ignored.
                    final View firstChild = listView.getChildAt(0);
                    if (firstChild != null)
                    {
                        handleScrollOffset(listView, firstChild);

                        // load the next page near the end of the list
                        if (getScrollEnabled())
                        {
                            // Within the last two rows of a user scroll, a trailing paging cell
                            // with paging enabled and a nextDataUrl is marked used and loaded.
                            // requestNextPage follows; while that load runs, the loading flag
                            // stops it, and otherwise it loads the next numbered page if
                            // state.loaded allows.
                            if (firstVisibleItem + visibleItemCount > gridAdapter.getCount() - 2 && gridAdapter.getDataCount() > 0)
                            {
                                try
                                {
                                    JSONObject item = (JSONObject) gridAdapter.getData().get(gridAdapter.getDataCount() - 1);

                                    // Only a PUI_FUNCTION_PAGING cell at the very end of the data
                                    // triggers URL paging.
                                    if (CellTypeEnum.PUI_FUNCTION_PAGING.getValue().equals(item.optString("groupName")))
                                    {
                                        String pagingYn = item.optString("pagingYn");
                                        String nextDataUrl = item.optString("nextDataUrl");

                                        if (!"".equals(pagingYn) && StringUtil.isNotEmpty(nextDataUrl))
                                        {
                                            // Marked before loading so later scroll events do not
                                            // request the same URL again.
                                            item.putOpt("pagingYn", "");
                                            loadNextPageFrom(nextDataUrl);
                                        }
                                    }
                                }
                                catch (Exception e)
                                {
                                    AppLog.error("MainNativeFragment", e);
                                }

                                // Page-number paging is tried on every event near the end, and its
                                // own checks decide whether a request starts.
                                requestNextPage();
                            }
                            // Updates the browser button while the user scrolls.
                            Intro.instance.updateMainBrowserButton();
                        }

                        // Video playback is checked while the list moves at under 5 units of the
                        // refresh view's touch velocity, during user scrolls or after a carrier
                        // jump.
                        if ((getScrollEnabled() || pendingVideoCheck) && refreshView.getTouchMoveVelocityY() < 5.0F)
                        {
                            pendingVideoCheck = false;
                            updateVideoPlayback(listView, false);
                            ShareExoPlayerUtil.playVideoInListView(listView);
                        }

                        // Each line banner row on screen gets its window Y, if its data is a
                        // HOME_TOP_LINE_BANNER with the matching abTest value.
                        for (Integer position : (List<Integer>) lineBannerPositions)
                        {
                            if (position >= firstVisibleItem && position < firstVisibleItem + visibleItemCount)
                            {
                                // The child index is the row's position minus the first visible
                                // position.
                                View lineBannerView = refreshView.getRefreshableView().getChildAt(position - firstVisibleItem);
                                int[] location = new int[2];

                                if (lineBannerView == null) continue;
                                lineBannerView.getLocationInWindow(location);
                                JSONObject item;
                                if (lineBannerView.getTag() != null) {
                                    item = ((CellCreator.CellTag) lineBannerView.getTag()).data;
                                } else {
                                    item = new JSONObject();
                                }
                                // Untagged children get an empty object and never match.
                                if (CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.HOME_TOP_LINE_BANNER && "".equalsIgnoreCase(item.optString("abTest"))) {
                                    HomeTopLineBannerCell.onScroll(MainNativeFragment.this.getContext(), lineBannerView, location[1]);
                                }
                            }
                        }

                        // Programmatic moves update these only when the first visible row changes.
                        if (getScrollEnabled() || lastFirst != firstVisibleItem)
                        {
                            stopBannerMotions(firstVisibleItem, visibleItemCount);
                            updateStickyLayout(listView, firstVisibleItem);
                            updateCrmFloatingPosition(refreshView.getRefreshableView().getLastVisiblePosition());
                            carrierCheck(firstVisibleItem, visibleItemCount + firstVisibleItem);
                        }

                        // Remembered for the next event's row-change check.
                        lastFirst = firstVisibleItem;
                        lastTop = firstChild.getTop();
                    }
                }
                catch (Exception e)
                {
                    AppLog.error("MainNativeFragment", e);
                }
            }

            // Enables scroll work on every state change and turns it off again when the list goes
            // idle. Idle tracks impressions after 300 ms, resets the direction and rechecks
            // videos. At the top it also expands the event button, and visible nudging rows get
            // their marquees started. A touch scroll start clears all of the fragment handler's
            // pending tasks, while a fling keeps them.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Set before the state checks, so a scroll that starts enables onScroll's work.
                MainNativeFragment.this.setScrollEnabled(true);
                try
                {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    {
                        // Uses the fragment's handler, so the next touch scroll start cancels this
                        // pending tracking too.
                        handler.postDelayed(() -> trackScrolledImpressions(view), 300L);

                        // Idle turns scroll work off, so later programmatic events do less.
                        MainNativeFragment.this.setScrollEnabled(false);
                        lastDirection = -1;

                        updateVideoPlayback(view, false);
                        ShareExoPlayerUtil.playVideoInListView(view);

                        // At the top the event button and floating view go to the state used for
                        // upward scrolling.
                        if (getTopOffset() == 0) {
                            MainEventButton.updateAnimating(false);
                            MainEventButton.toggleExpand(1);
                            MainEventFloating.onScroll(1);
                        }

                        // Visible row count from first to last visible position.
                        int count = view.getLastVisiblePosition() - view.getFirstVisiblePosition() + 1;
                        if (hasNudging(view, view.getFirstVisiblePosition(), count)) {
                            updateMarquees(MainNativeFragment.this.refreshView.getRefreshableView(), visibleRatio, unusedFlag, nudgingPredicate);
                        }
                    }
                    else if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    {
                        // Cancels delayed impressions and other tasks posted on the fragment
                        // handler; the listener's own scrollHandler is not affected.
                        handler.removeCallbacksAndMessages(null);
                    }

                    // Every state change fades the GNB info and closes any open cell popup.
                    GnbController.fadeOutInfo();

                    CellUtil.clearPopupView();
                }
                catch (Exception e)
                {
                    AppLog.error(e);
                }
            }
        });
    }

    public GridListAdapter getGridAdapterInstance()
    {
        return gridAdapter;
    }

    public MainNativeRefreshingView getRefreshViewInstance()
    {
        return refreshView;
    }

    /**
     * Needs a bound refresh view; callers check for null first.
     */
    public ListView getListView()
    {
        return refreshView.getRefreshableView();
    }

    public ViewGroup getRootLayout()
    {
        return rootView;
    }

    /**
     * Hiding uses INVISIBLE, so the footer keeps its space at the end of the list.
     */
    public void setFooterVisible(boolean visible)
    {
        if (footerView != null)
        {
            if (visible)
            {
                footerView.setVisibility(View.VISIBLE);
            }
            else
            {
                footerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * false suppresses the first load of the next newly built list once.
     */
    public void setAutoLoad(boolean b)
    {
        autoLoad = b;
    }

    public void setReadyToTrack(boolean ready)
    {
        readyToTrack = ready;
    }

    public void setScrollTopListener(ScrollTopListener listener)
    {
        scrollTopListener = listener;
    }

    /**
     * Rough offset for callers: first visible row times a third of the screen width, 0 only at the
     * first row. Row 4 on a 1080 px wide screen gives 1440.
     */
    @Override
    public int getTopOffset()
    {
        MainNativeRefreshingView refreshView = this.refreshView;
        if (refreshView == null)
        {
            return 0;
        }
        return refreshView.getRefreshableView().getFirstVisiblePosition() * ScreenInfo.getInstance().getScreenWidth() / 3;
    }

    /**
     * "reload" reloads the last requested URL; any other value is loaded as a new URL with loading
     * shown.
     */
    @Override
    public void loadPage(String url)
    {
        setAutoLoad(true);
        showLoading();
        loadUrl("reload".equals(url) ? state.title : url, 1);
    }

    /**
     * setFooterVisible runs before the caller stores the returned view, so it acts on the
     * footerView field as it was.
     */
    public View createFooter()
    {
        View view = CellFooter.createFooter(Intro.instance, null);
        setFooterVisible(false);
        return view;
    }

    /**
     * Shows the bottom floating banner from the second data item's floatingBannerList, keeping the
     * items in state.items so a recreated view can show it again. The layer is inflated into
     * rootView once and shown again later. The close button hides it for this view; tapping the
     * image opens dispObjLnkUrl from the image's JSONObject tag.
     */
    public final void setupFloatingBanner(JSONArray items)
    {
        state.items = items;
        // items needs at least two entries with an object at index 1; otherwise the has call
        // fails.
        JSONObject object = items.optJSONObject(1);
        if (!object.has("floatingBannerList"))
        {
            return;
        }

        // Inflated once per fragment view, then only made visible again.
        if (floatingBannerView == null)
        {
            floatingBannerView = LayoutInflater.from(getActivity()).inflate(LayoutIds.layout_main_home_tab_layer, null);
            rootView.addView(floatingBannerView);
        }
        else
        {
            floatingBannerView.setVisibility(View.VISIBLE);
        }

        FloatingBannerView bannerView = (FloatingBannerView) floatingBannerView.findViewById(ViewIds.home_bottom_floating_banner);
        bannerView.setData(object);
        bannerView.setVisibility(View.VISIBLE);
        // Closing hides the whole layer, and it stays hidden until setupFloatingBanner runs again.
        bannerView.findViewById(ViewIds.iv_floating_banner_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ClickTracker.logClick(view);
                try
                {
                    // Hiding only changes visibility, so the layer is reused later.
                    floatingBannerView.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    AppLog.error("MainNativeFragment", e);
                }
            }
        });
        // Opens the link from the tag set on the image, when it has one.
        bannerView.findViewById(ViewIds.niv_floating_banner_img).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ClickTracker.logClick(view);
                JSONObject tag = (JSONObject) view.getTag();
                if (tag != null)
                {
                    String link = tag.optString("dispObjLnkUrl");
                    if (link != null)
                    {
                        HbComponentManager.getInstance().openUrl(link);
                    }
                }
            }
        });
    }

    /**
     * Keeps the response's brazeLog object for the next page view log.
     */
    public final void saveBrazeLog(JSONObject jsonObj)
    {
        try
        {
            state.brazeLog = jsonObj.optJSONObject("brazeLog");
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Adds the no-network layout to the root once and binds its retry button, which shows loading,
     * clears the retry count and reloads the last requested URL.
     */
    public final void showNoNetworkView()
    {
        try
        {
            // Inflated only once; later calls reuse it and updateNoNetworkView toggles its
            // visibility.
            if (noNetworkView == null)
            {
                rootView.addView(LayoutInflater.from(Intro.instance).inflate(LayoutIds.no_network, null));
                noNetworkView = (LinearLayout) rootView.findViewById(ViewIds.no_network);
                retryButton = (TextView) rootView.findViewById(ViewIds.retry);
                retryButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ClickTracker.logClick(v);
                        showLoading();
                        // A manual retry starts the broken-JSON count from zero.
                        putRetryCount(identifier, 0);
                        loadUrl(state.title, 1);
                    }
                });
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Sets the loading flag that stops loadNextPageFrom and adds the overlay across the root if it
     * is not attached. It is inflated once and reused.
     */
    public void showLoading()
    {
        loading = true;
        if (loadingFrame == null)
        {
            loadingFrame = LayoutInflater.from(Intro.instance).inflate(LayoutIds.layout_loading_frame, null);
        }

        // The overlay is added only when detached, so repeated calls add no copies.
        if (loadingFrame.getParent() == null)
        {
            rootView.addView(loadingFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Attaches the banner timer to the activity's root layout, so it covers the whole screen, not
     * only this fragment. It is created and added once, then set up with the item, the page id and
     * an optional blur target on every call. No activity, no root or a failing shouldShow ends it
     * early.
     */
    public final void showBannerTimer(JSONObject item)
    {
        try
        {
            Activity activity = getActivity();
            if (activity == null)
            {
                return;
            }

            // The timer goes into the activity's layout, not rootView.
            ViewGroup group = (ViewGroup) activity.findViewById(ViewIds.root_layout);
            if (group == null)
            {
                return;
            }

            // A missing page id is passed as an empty string.
            String pageId = state.message;
            if (pageId == null)
            {
                pageId = "";
            }

            if (!BannerTimer.shouldShow(activity, item, pageId))
            {
                return;
            }

            // The timer view is reused across pages until applyFloatingCells releases it.
            if (bannerTimer == null)
            {
                bannerTimer = new BannerTimer(activity);
            }

            // Added only while detached, as a bottom bar above the sub toolbar's bottom margin.
            if (bannerTimer.getParent() == null)
            {
                int index = -1;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                // The bottom margin comes from SubToolbarMain.
                params.bottomMargin = SubToolbarMain.getBottomMargin();

                // placed below the bottom menus
                View anchor = group.findViewById(ViewIds.allServiceView);
                // allServiceView is preferred and subToolBar is the fallback.
                if (anchor == null)
                {
                    anchor = group.findViewById(ViewIds.subToolBar);
                }
                if (anchor != null)
                {
                    index = group.indexOfChild(anchor);
                }

                // Inserting at the anchor's index places the timer before it in drawing order;
                // without an anchor it is added last.
                if (index >= 0)
                {
                    group.addView(bannerTimer, index, params);
                }
                else
                {
                    group.addView(bannerTimer, params);
                }
            }

            // The blur target is passed only when the view with that id is a BlurTarget; otherwise
            // null.
            View view = activity.findViewById(ViewIds.mainContentBlurTarget);
            BlurTarget target = view instanceof BlurTarget ? (BlurTarget) view : null;
            bannerTimer.setup(item, pageId, this, target);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Expands a carrier's stored blocks into the list. The first blockSize entries of the
     * adapter's named array for carrier are inserted before the carrier's row with APP_BLOCK_KEY
     * blockId, and the rest are stored back for the next call. The blockId row stays only while
     * entries remain. Example: 5 stored and blockSize 2 insert 2 and keep 3; 2 stored insert both,
     * drop the blockId row and copy one field from it onto the last inserted block.
     */
    public void insertCarrierBlock(String carrier, String blockId, int blockSize)
    {
        JSONArray orgList = gridAdapter.getData();
        JSONArray blockList = gridAdapter.getNamedArray(carrier);
        JSONArray tempList = new JSONArray();
        JSONArray tempBlockList = new JSONArray();

        try
        {
            // Nothing changes for an empty carrier, a blockSize below 1, or an empty list or named
            // array.
            if (StringUtil.isEmpty(carrier) || blockSize < 1 || orgList == null || orgList.length() == 0 || blockList == null || blockList.length() == 0)
            {
                return;
            }

            int size = orgList.length();
            // Rows outside the carrier are copied unchanged and in order.
            for (int i = 0; i < size; i++)
            {
                JSONObject item = orgList.optJSONObject(i);
                if (item.optString("APP_CARRIER_KEY").equals(carrier))
                {
                    // The blockId row is kept only when this pass left blocks in storage.
                    if (item.optString("APP_BLOCK_KEY").equals(blockId))
                    {
                        // tempBlockList is filled when the row before blockId is reached, so it is
                        // already final here.
                        if (tempBlockList.length() > 0)
                        {
                            tempList.put(item);
                        }
                    }
                    else
                    {
                        tempList.put(item);
                    }

                    // This local is unrelated to the static nextIndex load counter.
                    int nextIndex = i + 1;
                    if (nextIndex < size)
                    {
                        JSONObject nextItem = orgList.optJSONObject(nextIndex);
                        // The stored blocks are inserted right after the carrier row that precedes
                        // the blockId row.
                        if (nextItem.optString("APP_BLOCK_KEY").equals(blockId))
                        {
                            // the first blockSize items are shown, the rest are kept for later
                            for (int j = 0; j < blockList.length(); j++)
                            {
                                JSONObject block = blockList.optJSONObject(j);
                                // The first blockSize blocks go into the list and the rest are
                                // kept for the next call.
                                if (j < blockSize)
                                {
                                    tempList.put(block);
                                }
                                else
                                {
                                    tempBlockList.put(block);
                                }
                            }

                            // With every block shown, the last inserted block takes one field from
                            // the blockId row.
                            if (tempBlockList.length() == 0)
                            {
                                JSONObject tempItem = tempList.getJSONObject(tempList.length() - 1);
                                // getJSONObject throws when the last list entry is not an object,
                                // which the catch handles by restoring the old data.
                                tempItem.put("", nextItem.optInt(""));
                            }
                        }
                    }
                }
                else
                {
                    tempList.put(item);
                }
            }

            // The leftovers replace the stored array, so the next call continues with them.
            gridAdapter.putNamedArray(carrier, tempBlockList);
            gridAdapter.setData(tempList);

            CellUtil.applyStyles(gridAdapter);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
            // On any failure the original data is restored.
            gridAdapter.setData(orgList);
        }

        // Notified on both paths so the list shows whichever data is now set.
        gridAdapter.notifyDataSetChanged();

        // Impressions for the inserted rows are tracked 300 ms later, if the tab is still shown.
        handler.postDelayed(() -> trackListImpressionsIfShown(), 300L);
    }

    /**
     * Runs checkVideoPlayback on the list after delay milliseconds; a list that is not bound ends
     * it.
     */
    public void postScrollTrack(int delay)
    {
        ListView listView = getListView();
        if (listView == null)
        {
            return;
        }
        // Posted on the list view, which runs it on the UI thread after layout.
        listView.postDelayed(() -> checkVideoPlayback(listView), delay);
    }

    /**
     * Restarts playback decisions for visible rows, only while this tab is shown, the app is not
     * paused, and no live fragment, browser or talk screen is on top. The keys are reset first, so
     * the current videos are sent again even if unchanged.
     */
    public final void checkVideoPlayback(ListView listView)
    {
        try
        {
            PageFragment current = Intro.instance.getCurrentFragment();
            if (current != null && current == this && !Intro.instance.wasPaused && !Live11Manager.isFragmentAttached()
                    && HbComponentManager.getInstance().getCurrentBrowser() == null && !HbComponentManager.getInstance().isTalkShown())
            {
                // Without the reset, an unchanged key set would not be sent again.
                resetPlayingKeys();
                updateVideoPlayback(listView, false);
                ShareExoPlayerUtil.playVideoInListView(listView);
            }
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Restarts the first video of each visible PUI_CONTENTS_OVERFLOW_VIDEO_SCROLL cell from the
     * first visible row up to, but not including, the last one. It then runs the playback update.
     * The scan stops at the first missing or untagged child.
     */
    public void refreshVideoCells()
    {
        try
        {
            ListView listView = getListView();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // Children are read by list index, position minus the first visible position.
            for (int i = firstVisiblePosition; i < lastVisiblePosition; i++)
            {
                View child = listView.getChildAt(i - firstVisiblePosition);
                if (child == null)
                {
                    break;
                }

                CellCreator.CellTag cellTag = (CellCreator.CellTag) child.getTag();
                // An untagged row ends the scan instead of being skipped.
                if (cellTag == null)
                {
                    break;
                }

                // Only overflow video scroll cells hold an OverflowVideoTimer tag on their
                // contents view.
                if (CellTypeEnum.fromGroupName(cellTag.data.optString("groupName")) == CellTypeEnum.PUI_CONTENTS_OVERFLOW_VIDEO_SCROLL)
                {
                    View cellView = cellTag.view;
                    OverflowVideoTimer holder = (OverflowVideoTimer) cellView.findViewById(ViewIds.contents_view).getTag();
                    JSONArray list = cellTag.data.optJSONArray("list");
                    if (holder != null && list != null && list.length() > 0)
                    {
                        // The holder must be set and the list non-empty; only its first entry is
                        // bound and started.
                        CellContentsOverflowVideoScroll.Companion.bindViewAndStart(holder, cellView, list.optJSONObject(0));
                    }
                }
            }

            // Afterwards the regular playback rules pick the videos to play.
            updateVideoPlayback(listView, false);
            ShareExoPlayerUtil.playVideoInListView(listView);
        }
        catch (Exception e)
        {
            AppLog.error("MainNativeFragment", e);
        }
    }

    /**
     * Forces the next updateVideoPlayback to send its result even if it matches the last one.
     */
    public void resetPlayingKeys()
    {
        lastPlayKey = null;
        playingKeys.clear();
    }

    /**
     * Posted on the fragment handler, so a touch scroll start cancels it.
     */
    public void postDelayedImpressions(int delayed)
    {
        handler.postDelayed(() -> trackImpressionsDelayed(), delayed);
    }

    /**
     * Tracks list impressions only while this tab is shown, no browser is on top, and the live
     * fragment is absent or collapsed.
     */
    public void trackListImpressions()
    {
        if (Intro.instance.getCurrentFragment() == MainNativeFragment.this && HbComponentManager.getInstance().getCurrentBrowser() == null
                && (!Live11Manager.isFragmentAttached() || Live11Manager.Companion.isCollapsed()))
        {
            ClickTracker.trackListImpression(refreshView.getRefreshableView(), gridAdapter);
        }
    }

    /**
     * Same as trackListImpressions without the live fragment condition, with exceptions logged.
     */
    public final void trackListImpressionsIfShown()
    {
        try
        {
            if (Intro.instance.getCurrentFragment() == this && HbComponentManager.getInstance().getCurrentBrowser() == null)
            {
                ClickTracker.trackListImpression(refreshView.getRefreshableView(), gridAdapter);
            }
        }
        catch (Exception e)
        {
            AppLog.error(e);
        }
    }

    /**
     * Wrapper for the 1 s delayed tracking after a load, logging any exception.
     */
    public final void trackImpressionsSafe()
    {
        try
        {
            trackListImpressions();
        }
        catch (Exception e1)
        {
            AppLog.error(e1);
        }
    }

    /**
     * Wrapper for tracking posted by postDelayedImpressions, logging any exception.
     */
    public final void trackImpressionsDelayed()
    {
        try
        {
            trackListImpressions();
        }
        catch (Exception e1)
        {
            AppLog.error(e1);
        }
    }

    /**
     * Picks the videos to play among visible rows and publishes them on the video subject. A
     * sibling event publishes "nothing" instead. On-air and auto-play rows, multi-video rows and
     * plain video cells each have their own rule. A single key is sent only when it differs from
     * lastPlayKey, and a key set only when it differs from playingKeys or a vertical multi-video
     * row is visible. Keys are view hashCodes as strings.
     */
    public void updateVideoPlayback(AbsListView listView, boolean siblingEvent)
    {
        // Sends the stop key without measuring any rows.
        if (siblingEvent) {
            lastPlayKey = "nothing";
            Intro.getVideoSubject().onNext(lastPlayKey);
            return;
        }

        // MOVREVIEW accepts 10 percent visibility for the area checks, other pages 50 percent.
        float criterion = "MOVREVIEW".equals(identifier) ? 0.1F : 0.5F;

        int childCount = listView.getChildCount();
        Set resultPlayingKeys = new HashSet();
        boolean isOnAir = false;
        String playKey = "";
        boolean isMultipleOnAir = false;

        int topHeight = 0;
        // Space covered by the sticky header: its height plus its translation, so a 150 px header
        // at -50 covers 100 px.
        if (topFloatingLayout.getVisibility() == View.VISIBLE) topHeight = topFloatingLayout.getHeight() + Math.round(topFloatingLayout.getTranslationY());

        for (int i = 0; i < childCount; i++)
        {
            View child = listView.getChildAt(i);

            JSONObject row;
            // Untagged rows use an empty object, which matches no video field.
            if (child.getTag() != null) {
                row = ((CellCreator.CellTag) child.getTag()).data;
            } else {
                row = new JSONObject();
            }

            // On-air rows add their qualifying cells and move on to the next row.
            if (hasVideoInRow(child, true)) {
                collectVideoKeys((GridViewRow) child, resultPlayingKeys, true);

                if (!resultPlayingKeys.isEmpty()) {
                    isOnAir = true;
                    continue;
                }
            }
            else {
                // A multi-video row counts as one key when its item container is visible enough.
                if (row.optBoolean("isMultipleVideosInList") && isVideoVisible(listView, child, child.findViewById(ViewIds.itemContainer), topHeight, 0.5F, criterion)) {
                    resultPlayingKeys.add(String.valueOf(child.hashCode()));
                    isOnAir = true;
                    continue;
                }

                // Auto-play grid rows end the scan; the first collected key becomes lastPlayKey.
                if (hasVideoInRow(child, false)) {
                    collectVideoKeys((GridViewRow) child, resultPlayingKeys, false);

                    if (!resultPlayingKeys.isEmpty()) {
                        // HashSet order decides which key is taken when several were collected.
                        lastPlayKey = (String) resultPlayingKeys.iterator().next();
                        isOnAir = true;
                        break;
                    }
                }
                else if (row.optBoolean("isMultipleVideosInListVertical"))
                {
                    // Vertical multi-video rows are added without any visibility check and force a
                    // set emission.
                    resultPlayingKeys.add(String.valueOf(child.hashCode()));
                    isOnAir = true;
                    isMultipleOnAir = true;
                    continue;
                }
            }

            // A plain video cell sets playKey; without MULTIPLE_PLAY_KEY the scan stops at the
            // first one, otherwise its key joins the set.
            if (child.findViewById(ViewIds.videoView) != null && VideoPlayManager.getInstance().isVideoCell(row)
                    && isVideoVisible(listView, child, child.findViewById(ViewIds.prd_layout), topHeight, 0.5F, criterion)) {
                playKey = Integer.toString(child.hashCode());
                // Breaking keeps the topmost visible video as the single key.
                if (!row.optBoolean("MULTIPLE_PLAY_KEY", false)) break;
                resultPlayingKeys.add(playKey);
            }
        }

        Set returnKeys = new HashSet();
        // At most one collected key and no on-air video: only playKey counts, and it is sent only
        // when it changed.
        if (resultPlayingKeys.size() <= 1 && !isOnAir) {
            // Clearing playingKeys makes the next set emission go out even if it repeats an
            // earlier set.
            if (StringUtil.isNotEmpty(playKey) && !playKey.equals(lastPlayKey)) {
                playingKeys.clear();
                lastPlayKey = playKey;
                Intro.getVideoSubject().onNext(playKey);
            }
        }
        else if (!playingKeys.equals(resultPlayingKeys) || isMultipleOnAir) {
            // A set emission resets lastPlayKey, so a later single key is sent again.
            lastPlayKey = "nothing";
            playingKeys.clear();
            playingKeys.addAll(resultPlayingKeys);
            Intro.getVideoSubject().onNext(resultPlayingKeys);
        }
    }

    /**
     * Main-looper handler that keeps only a weak reference to the fragment, so queued tasks do not
     * keep a closed fragment in memory.
     */
    public static class FragmentHandler extends Handler
    {
        /**
         * Not used by any handling shown, since the class defines no message callback.
         */
        public final WeakReference ref;

        public FragmentHandler(MainNativeFragment fragment)
        {
            // Bound to the main looper whatever thread creates it.
            super(Looper.getMainLooper());
            this.ref = new WeakReference(fragment);
        }
    }

    /**
     * Row test used by updateMarquees to choose which rows have a marquee.
     */
    public interface ChildPredicate
    {
        boolean matches(View child);
    }

    /**
     * Delayed task from handleScrollOffset that passes the scroll sign to the main event button
     * and floating view, only if the fragment still exists and is added.
     */
    public static class ShowOverlayTask implements Runnable
    {
        public final WeakReference ref;
        /**
         * -1 toward the end, 1 toward the top, 0 for no movement.
         */
        public final int compareValue;

        public ShowOverlayTask(MainNativeFragment page, int compare)
        {
            this.ref = new WeakReference(page);
            this.compareValue = compare;
        }

        /**
         * The weak reference may be cleared by then, in which case nothing happens.
         */
        @Override
        public void run()
        {
            try
            {
                Fragment target = (MainNativeFragment) this.ref.get();
                // isAdded excludes fragments that were removed while the task waited.
                if (target != null && target.isAdded())
                {
                    MainEventButton.toggleExpand(compareValue);
                    MainEventFloating.onScroll(compareValue);
                }
            }
            catch (Exception e)
            {
                AppLog.error("MainNativeFragment", e);
            }
        }
    }

    /**
     * Lets the MOHOMEOOTD page take over scrolling to the top in onPageHidden.
     */
    public interface ScrollTopListener
    {
        void onScrollTop();
    }
}
