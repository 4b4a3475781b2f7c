/*
 * Renders a product detail screen as one list whose rows come from ProductAdapter. loadPage takes
 * the product number from the URL and gets the detail JSON from the static prefetched map first,
 * then the static cache, and only then from the network. applyProductResponse then branches on the
 * status code and feeds the adapter, option drawer, floating tab bar and trackers. Tab switches
 * never rebuild the rows above the tab cell: they remove the adapter's rows after the tab and
 * append a per-tab list kept in fields (top, review, post, QnA, buy info), so a tab reopens
 * without a new request. Scroll callbacks move the header, show or hide the floating tab copy,
 * drive video playback and trigger paging; lifecycle callbacks pause and resume timers, snapshot
 * web views and video. onCreate must run before onCreateView, because the adapter, the disposables
 * and the bottom-sheet controller are created there.
 */
package com.renvadex.subfragment.product;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cart.CartCountManager;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.cell.each.PdpFooterCell;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.PagerState2;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.gnb.GnbSub;
import com.renvadex.intro.Intro;
import com.renvadex.keypad.KeyPadManager;
import com.renvadex.lockscreen.UserSessionManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.network.NetworkUtils;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.popupbrowser.SinglePopupBrowserHolder;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.productDetail.core.analytics.BrazeHelper;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetArgs;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetBridge;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetController;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.share.ShareManager;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.product.cell.CellViewHelper;
import com.renvadex.subfragment.product.cell.CountdownCell;
import com.renvadex.subfragment.product.cell.CountdownTimer;
import com.renvadex.subfragment.product.cell.ProductCellNoReviewDataForSeller;
import com.renvadex.subfragment.product.cell.PCellType;
import com.renvadex.subfragment.product.cell.PCellCreator;
import com.renvadex.subfragment.product.cell.ProductCellNoData;
import com.renvadex.subfragment.product.cell.ProductCellSnapshot;
import com.renvadex.subfragment.product.cell.ProductCellTimeDeal;
import com.renvadex.subfragment.product.cell.ProductLikeShareCell;
import com.renvadex.subfragment.product.cell.ProductReservationDealCell;
import com.renvadex.subfragment.product.cell.ShockingDealCell;
import com.renvadex.subfragment.product.cell.TabCell;
import com.renvadex.subfragment.product.cell.WebViewCells;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.RakeEventTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.EdgeArea;
import com.renvadex.util.IntroUtil;
import com.renvadex.util.KeyValuePair;
import com.renvadex.util.ScreenTracker;
import com.renvadex.util.StringUtil;
import com.renvadex.util.UrlUtil;
import com.renvadex.util.WebViewUtil;
import com.renvadex.video.shareplayer.ShareExoPlayerUtil;
import com.renvadex.view.ControlWebView;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.appindexing.Action;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cysanix.abtest.AbTestManager;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the web-view bottom sheet bridge: each bridge method only forwards to
 * bottomSheetListener, which onCreate sets to a controller built around this fragment.
 */
public class ProductFragment extends NativeFragment implements WebViewBottomSheetBridge {
    private static final String TAG = "ProductFragment";

    public LinearLayout optionLayout;
    public ImageView topButton;
    public TextView originalButton;
    /**
     * Header height in pixels. updateHeaderOffset keeps gnbSub's Y between minus this value and 0,
     * and onScroll places the floating tab bar at this value plus gnbSub's Y, so the bar follows
     * the header's bottom edge.
     */
    public final int headerHeight = Mobile11stApplication.dp56;
    /**
     * Unique per instance because the elapsed-time value is appended. onResume sets the navigation
     * bar state under this tag and onPause restores it with the same tag, so the two calls have to
     * keep using the same value.
     */
    public final String sessionTag = TAG + SystemClock.elapsedRealtime();

    /**
     * Read from the prdNo query parameter and replaced by appDetail.prdNo when the response names
     * a different product. It is the key into the three static maps and is placed into the like,
     * share, auth and app-index URLs.
     */
    public String productNo = null;
    /**
     * Selected tab as the code here sets it: 0 by restoreFixedCells, 1 by the review methods, 2 by
     * loadQnaCells and 3 by loadBuyInfoCells. loadNextTabPage pages only for tabs 1 and 2.
     */
    public int tabIndex = 0;
    public ProductAdapter productAdapter;
    public ProductZoomListView listView2;
    public JSONObject reportForm;
    public JSONObject reviewData;
    public JSONObject photoReview = null;
    /**
     * Only read by loadNextTabPage: 0 pages the review list and 1 pages the post list; the methods
     * shown here only ever set it to 0.
     */
    public int reviewTabPosition = 0;
    /**
     * Running counter written into each review row as REVIEW_ROW_INDEX by addReviewRows;
     * reloadReviews sets it back to 0.
     */
    public int reviewRowIndex = 0;
    /**
     * Header rows of the review tab, copied from savedReviewTypes/savedReviewData by
     * applyReviewResponse. loadReviewPage with isFirstPage true re-appends them after clearing the
     * tab, before the page's rows.
     */
    public List reviewCellTypes = new ArrayList();
    public List reviewCellData = new ArrayList();
    /**
     * Every review-tab row appended so far, kept as two parallel lists where the type at index i
     * belongs to the data at index i. reloadReviews re-shows them without a request, and
     * addReviewRows counts REVIEW_ROW and REVIEW_AD entries in the type list to decide where ads
     * go.
     */
    public List savedReviewTypes = new ArrayList();
    public List savedReviewData = new ArrayList();
    /**
     * Post rows appended by fetchPostList, in the same parallel type/data form as the other tab
     * lists.
     */
    public List afterReviewTypes = new ArrayList();
    public List afterReviewData = new ArrayList();
    /**
     * Rows of the QnA tab. loadQnaCells builds the first page once and fetchQnaList extends it, so
     * a later visit to the tab reuses them.
     */
    public List qnaTypes = new ArrayList();
    public List qnaData = new ArrayList();
    /**
     * Set from ProductUtil.isMart after each full load. When true, the QnA tab shows a single
     * MART_QNA row and loadQnaPage never pages.
     */
    public boolean hasPremiumTab = false;
    /**
     * Rows of the buy-info tab: a single WEBVIEW row built lazily by loadBuyInfoCells.
     */
    public List buyInfoTypes = new ArrayList();
    public List buyInfoData = new ArrayList();
    /**
     * Rows after the tab cell for tab 0, captured right after setProduct so that restoreFixedCells
     * can put exactly those rows back when the user returns to the first tab.
     */
    public List<Integer> topCellTypes = new ArrayList();
    public List topCellData = new ArrayList();
    /**
     * The option drawer's data, saved in onPause and bound again when onCreateView rebuilds the
     * view, so selected options survive a rebuilt view.
     */
    public JSONObject optionData = null;
    /**
     * Keeps the accessibility survey dialog to one showing per fragment instance; buyTooltipShown
     * does the same for the buy-button tooltip.
     */
    public boolean popupShown = false;
    public boolean buyTooltipShown = false;
    public String miniMallMemId;
    public String miniMallMemNo;
    /**
     * Assigned in onCreateView; loadPage, resetState and the bottom-button code call it, so these
     * need the view to have been created first.
     */
    public ProductOptionDrawer optionDrawer = null;

    /**
     * Static, so it is shared by every product screen. Keyed by product number and filled by
     * cacheDetail; once applyProductResponse applies a cached entry, the whole map is cleared, not
     * only that product's entry.
     */
    public static Map cachedDetails = new HashMap();

    /**
     * Static map of full detail bodies stored ahead of opening by storePrefetchedDetail. loadPage
     * prefers it over cachedDetails; it is emptied by every non-cached apply and by onPause.
     */
    public static Map prefetchedDetails = new HashMap();

    /**
     * Product numbers whose prefetch is still running. While an entry exists, loadPage starts no
     * request of its own; only the keys are read here.
     */
    public static Map pendingRequests = new HashMap();

    /**
     * Moves a product from pending to prefetched, so a later loadPage for that number applies this
     * body at once as fresh, non-cached data.
     */
    public static void storePrefetchedDetail(String prdNo, JSONObject body) {
        pendingRequests.remove(prdNo);
        prefetchedDetails.put(prdNo, body);
    }

    /**
     * The cart result sheet last shown by the option drawer's selection callback; onDestroy drops
     * the reference.
     */
    public ProductBottomDialogFragment bottomDialog;

    /**
     * 브릿지 인스턴스 저장 객체
     */
    public WebViewBottomSheetBridge bottomSheetListener;

    /**
     * Vertical velocity in pixels per millisecond, written by ProductTouchListener. onScroll
     * treats an absolute value above 5 as a fast scroll and then pauses video unless the list is
     * at its first row.
     */
    public float scrollVelocity = 0.0F;

    /**
     * Posted by postScrollRestore. It jumps the list to the adapter's tab position, or to row 5
     * when that position is 0, and resets the floating bar's top margin to 0 so the bar is not
     * left offset by a hidden header. Any exception, for example from views not yet created, is
     * only logged.
     */
    public Runnable scrollRestoreTask = new Runnable() {
      @Override
      public void run() {
        try {
          if (productAdapter.getTabIndex() == 0) {
            listView2.setSelection(5);
          } else {
            listView2.setSelection(productAdapter.getTabIndex());
          }
          ((FrameLayout.LayoutParams) topFloating.getLayoutParams()).topMargin = 0;
        } catch (Exception e) {
          AppLog.logException(TAG, e);
        }
      }
    };

    /**
     * Created in onCreate and holding the review zip subscription from reloadReviews; onDestroy
     * clears it, which disposes a pending request so its result never reaches this fragment.
     */
    public CompositeDisposable disposables = null;
    public BrazeHelper brazeLogger = new BrazeHelper();
    /**
     * Paging state per list: each *NextUrl comes from the previous page's nexApiUrl and each
     * *HasNext flag gates loadNextTabPage. resetState sets the URLs back to null and the flags
     * back to true.
     */
    public String bestPickUrl = null;
    public String postListUrl = null;
    public String postNextUrl = null;
    public boolean postHasNext = true;
    public String reviewListUrl = null;
    public String reviewNextUrl = null;
    public boolean reviewHasNext = true;
    public String qnaApiUrl = null;
    public String qnaNextUrl = null;
    public boolean qnaHasNext = true;

    /**
     * Display-slot context from the page URL. All three are set only when dispSpceRank parses as a
     * number, and dispSpceRank being non-null is the check in front of every RakeEventTracker call
     * in this class.
     */
    public String dispSpceId = null;
    public String rakeTrTypeCd = null;
    public Long dispSpceRank = null;

    @Override
    public void loadPage(final String url, int snapshotOrder) {
        try {
            // pageState.title doubles as the current URL: onConfigurationChanged reloads from it,
            // and handleMoveTab, buildShareUrl and the ctlgStockNo lookup parse it again later.
            this.pageState.title = url;
            Uri uri = Uri.parse(url);
            this.productNo = uri.getQueryParameter("prdNo");
            optionDrawer.setPrdNo(productNo);

            // Long.valueOf throws for a rank such as abc. The catch then clears all three fields,
            // so tracking never runs with a partial slot context.
            try {
                String spce = uri.getQueryParameter("dispSpceRank");
                if(spce== null){
                    this.dispSpceRank = null;
                    this.dispSpceId = null;
                    this.rakeTrTypeCd = null;
                }else{
                    this.dispSpceRank = Long.valueOf(spce);
                    this.dispSpceId = uri.getQueryParameter("dispSpceId");
                    this.rakeTrTypeCd = uri.getQueryParameter("rakeTrTypeCd");
                }
            }catch (Exception e){
                AppLog.logThrowable(e);
                this.dispSpceRank = null;
                this.dispSpceId = null;
                this.rakeTrTypeCd = null;
            }

            // Destroys any popup web view left by the previous product before the new data
            // arrives.
            dismissPopupWebView();

            CartCountManager.fetchCartCount();

            if (prefetchedDetails.get(this.productNo) != null) {
                applyProductResponse((JSONObject) prefetchedDetails.get(this.productNo), false);
            } else {
                if (cachedDetails.get(this.productNo) != null) {
                    applyProductResponse((JSONObject) cachedDetails.get(this.productNo), true);
                } else if (pendingRequests.get(productNo) == null && prefetchedDetails.get(productNo) == null) {
                    AnalyticsTracker.updateLastEventTime();
                    long begin = System.currentTimeMillis();
                    String requestUrl = url;
                    // Adds detailViewType=webviewReady unless the URL already contains that name
                    // anywhere in its text.
                    if(StringUtil.isNotEmpty(requestUrl) && !requestUrl.contains("detailViewType")){
                        requestUrl = UrlUtil.appendParam(url, "detailViewType", "webviewReady");
                    }
                    ApiCalls.startCall(requestUrl, -1, true, new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response.body() != null) {
                                    // The view was destroyed while waiting: the body is discarded
                                    // and only the loading indicator is hidden.
                                    if (!viewAlive) {
                                        hideLoading();
                                        return;
                                    }
                                    try {
                                        AppLog.logInfo("V-Request", "got response");
                                        // A body that is not valid JSON shows the no-network
                                        // state; in both outcomes the loading indicator is hidden
                                        // before returning.
                                        JSONObject resJson = new JSONObject((String) response.body());
                                        applyProductResponse(resJson, false);
                                    } catch (JSONException e) {
                                        setNoNetworkVisible(true);
                                        AppLog.logException(TAG, e);
                                    }
                                    hideLoading();
                                    return;
                                }
                            } catch (Exception e) {
                                AppLog.logException(TAG, e);
                            }
                            // Reached for a null body or any exception above.
                            // setNoNetworkVisible(true) also forgets this product's pending and
                            // prefetched entries, so the next loadPage sends a fresh request.
                            hideLoading();
                            setNoNetworkVisible(true);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            hideLoading();
                            setNoNetworkVisible(true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Marks the selected tab on both the tab cell inside the list and the floating copy in
     * topFloating, so the two show the same selection.
     */
    public void setTabIndex(int index) {
        tabIndex = index;
        if(productAdapter.getTabCellView() != null) {
            TabCell.selectTab(index, productAdapter.getTabCellView());
        }
        TabCell.selectTab(index,tabCellView);
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Holds the floating copy of the tab bar that onScroll shows once the in-list tab cell scrolls
     * under the header; tabCellView is that copy, rebuilt by renderProductTab.
     */
    public FrameLayout topFloating = null;
    public View tabCellView = null;

    /**
     * One click listener shared by every cell built for this screen, including the floating tab
     * copy.
     */
    public CellCreator.CellClickListener cellListener = new ProductCellListener(this);

    @Override
    public void bindLoginButton(View view) {
        try {
            PdpFooterCell.updateListCell(Intro.instance, null, loginFooterView, 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Static helper for caching a lighter detail body. If a full prefetched body exists, that body
     * is cached instead and data is left untouched. Otherwise appDetail.isLiteVersion is set to Y
     * on the caller's object itself before it is stored.
     */
    public static void cacheDetail(String prdNo, JSONObject data) throws JSONException {
        JSONObject prefetched = (JSONObject) prefetchedDetails.get(prdNo);
        if (prefetched != null) {
            cachedDetails.put(prdNo, prefetched);
            return;
        }
        if (data.has("appDetail")) {
            data.optJSONObject("appDetail").put("isLiteVersion", "Y");
        }
        cachedDetails.put(prdNo, data);
    }

    /**
     * 주어진 JSON 데이터에서 선택된 주소 정보를 반환합니다.
     *
     * @param json 처리할 JSON 데이터를 포함하는 JSONObject
     * @return 선택된 주소 정보를 담은 JSONObject 또는 null
     */
    public static JSONObject findSelectedAddress(JSONObject json) {
        // A missing SELECTED_ADDR_INDEX2 reads as 0, so the first address is chosen. An index past
        // the end, such as 3 in a list of 3, returns null, and so does a negative index through
        // optJSONObject.
        int index = json.optInt("SELECTED_ADDR_INDEX2");
        JSONArray list = json.optJSONObject("prdDelivery").optJSONArray("dlvAddrList");
        if (list != null && index < list.length()) {
            return list.optJSONObject(index);
        }
        return null;
    }

    /**
     * True only when the group resolves to B; any other group, or an exception, gives false.
     */
    public static boolean isAbTestEnabled(String option) {
        boolean value = false;
        try {
                String result = AbTestManager.resolveGroup(option, true);
                if ("B".equals(result)) {
                    return true;
                }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        return value;
    }

    /**
     * Adds the option to the drawer under the current product number.
     */
    public void updateStockInfo(String optionNo, String title) {
        optionDrawer.addOption(productNo, optionNo, title);
    }

    /**
     * Wired to btnRental in updateBottomButtons: it logs the click, then goes through login before
     * the rental form opens.
     */
    public final void onTicketDrawClicked(View view) {
        try {
            ClickTracker.sendLog(view, new TrackingLog("click.ticket_draw.apply"));
            JSONObject productObj = productAdapter.getProductJson();
            checkLoginForTicket(productObj);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public void checkLoginForTicket(JSONObject jsonObject) {
        // The JSON argument is not used. Login runs with request code 79, the same code the footer
        // login button uses, and the form opens only when the callback reports success.
        Intro.instance.startLoginActivity(isSuccess -> openRentalForm(isSuccess), 79);
    }

    /**
     * Builds the popup-browser attribute JSON around rentalOptUrl. If any popup browser is already
     * open, openBrowserForView is used, otherwise openIfEmpty; the returned view is kept in
     * popupWebView so the next dismissPopupWebView can destroy it. A failed login does nothing.
     */
    public final void openRentalForm(boolean isSuccess) {
        if (isSuccess) {
            try {
                String url = "{\"url\":\"" + productAdapter.getProductJson().optString("rentalOptUrl") + "\",\"title\":\"신청서 작성하기\",\"showTitle\":true,\"controls\":\"\"}";
                dismissPopupWebView();
                if (PopupBrowserManager.getInstance().getCount() > 0) {
                    popupWebView = PopupBrowserManager.getInstance().openBrowserForView(getContext(), url, popupWebView, null);
                } else {
                    popupWebView = PopupBrowserManager.getInstance().openIfEmpty(getContext(), url, popupWebView, null);
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
    }

    /**
     * Same as openRentalForm without the login step; postData is passed on to the popup browser
     * call.
     */
    public void openRentalFormWithUrl(String postData) {
        String url = "{\"url\":\"" + productAdapter.getProductJson().optString("rentalOptUrl") + "\",\"title\":\"신청서 작성하기\",\"showTitle\":true,\"controls\":\"\"}";
        dismissPopupWebView();
        if (PopupBrowserManager.getInstance().getCount() > 0) {
            popupWebView = PopupBrowserManager.getInstance().openBrowserForView(getContext(), url, popupWebView, postData);
        } else {
            popupWebView = PopupBrowserManager.getInstance().openIfEmpty(getContext(), url, popupWebView, postData);
        }
    }

    public final void openTalkFromDetail() {
        // Does nothing before the fragment is attached or before onCreate has built the adapter.
        if(getActivity()!=null && productAdapter!=null){
            TalkManager.openTalk(getActivity(), productAdapter.getProductJson());
        }
    }

    /**
     * isActive true means the product is currently liked, so the delete API runs; false runs the
     * add API. The response updates prdLike in the product JSON, then rebinds the like cell named
     * by cellTag. A status code other than 200 shows the server's d_message in an alert.
     */
    public final void toggleLikeRequest(final CellCreator.CellTag cellTag, boolean isActive) {
        try {
                if (!isActive) {
                    String url = "https://m.shop.example/MW/api/app/shop/product/addLike.tmall?prdNo=" + productNo;
                    ApiCalls.requestCached(url, 0, true, new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            hideLoading();
                            try {
                                if (response.isSuccessful()) {
                                    JSONObject jsonObject = new JSONObject((String) response.body());
                                    int resultCode = jsonObject.getJSONObject("status").optInt("code");
                                    if (resultCode == 200) {
                                        // On add, the count comes back already formatted from the
                                        // server and is stored as is; click logs and the
                                        // RakeEventTracker like event are sent only on this path.
                                        String likeCount = (jsonObject.getJSONObject("response")).optString("likeCntStr");
                                        productAdapter.getProductJson().optJSONObject("prdLike").put("likeCnt", likeCount);
                                        productAdapter.getProductJson().optJSONObject("prdLike").put("likeYn", "Y");
                                        ProductLikeShareCell.bindLikeShareView(Intro.instance, cellTag.data, cellTag.data, cellTag.view, cellTag.position, cellListener);
                                        ProductLikeShareCell.startLikeAnimation(cellTag.view);
                                        trackLikeLogs(cellTag.data);
                                        if(dispSpceRank!=null) {
                                            RakeEventTracker.logLike(dispSpceId, rakeTrTypeCd, productNo, dispSpceRank, productAdapter.getProductJson().optString("lDispCtgrNo"), productAdapter.getProductJson().optString("mDispCtgrNo"), productAdapter.getProductJson().optString("sDispCtgrNo"));
                                        }
                                    } else {
                                        AlertHelper alert = new AlertHelper(Intro.instance, jsonObject.getJSONObject("status").optString("d_message"));
                                        alert.show(Intro.instance);
                                    }
                                }
                            } catch (Exception e) {
                                hideLoading();
                                AppLog.logThrowable(e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            AppLog.logThrowable(t);
                        }
                    });
                } else {
                    showLoading();
                    String url = "https://m.shop.example/MW/api/app/shop/product/deleteLike.tmall?prdNo=" + productNo;
                    ApiCalls.requestCached(url, 0, true, new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            hideLoading();
                            try {
                                if (response.isSuccessful()) {
                                    JSONObject jsonObject = new JSONObject((String) response.body());
                                    int resultCode = jsonObject.getJSONObject("status").optInt("code");
                                    if (resultCode == 200) {
                                        // On delete, the count is decremented locally: 1,234
                                        // becomes 1234, then 1233, then is reformatted by
                                        // CellCreator.formatNumber. A count containing a plus
                                        // sign, such as 999+, cannot be decremented and is kept
                                        // unchanged.
                                        String likeCount = productAdapter.getProductJson().optJSONObject("prdLike").optString("likeCnt").replaceAll(",", "");
                                        if (likeCount.indexOf('+') < 0) {
                                            int likeCount2 = Integer.parseInt(likeCount) - 1;
                                            productAdapter.getProductJson().optJSONObject("prdLike").put("likeCnt", CellCreator.formatNumber(likeCount2));
                                        }
                                        productAdapter.getProductJson().optJSONObject("prdLike").put("likeYn", "N");
                                        ProductLikeShareCell.bindLikeShareView(Intro.instance, cellTag.data, cellTag.data, cellTag.view, cellTag.position, cellListener);
                                    } else {
                                        AlertHelper alert = new AlertHelper(Intro.instance, jsonObject.getJSONObject("status").optString("d_message"));
                                        alert.show(Intro.instance);
                                    }
                                }
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            AppLog.logThrowable(t);
                            hideLoading();
                        }
                    });
                }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Slides the header with the list. The first thresh calls (scrollCount is post-incremented)
     * and any position with first below visible pin it at 0. After that, while the same row stays
     * first, the header moves by a third of that row's top change, and integer division means
     * moves under 3 pixels do nothing. For example, Y -30 with the row moving up 60 pixels gives
     * -50, and a result below -headerHeight snaps to -headerHeight.
     */
    public void updateHeaderOffset(ListView listView, int first, int visible, int thresh) {
        try {
            if (scrollCount++ < thresh || first < visible) {
                gnbSub.setY(0);
                return;
            }
            View topChild = listView.getChildAt(0);
            if (lastFirstVisible == first) {
                if (topChild != null) {
                    int delta = topChild.getTop() - lastChildTop;
                    int newY = (int) gnbSub.getY() + (delta / 3);
                    if (newY <= 0) {
                        if (newY < -headerHeight) {
                            newY = -this.headerHeight;
                        }
                    } else {
                        // A positive result would push the header below its rest position, so it
                        // is held at 0.
                        newY = 0;
                    }
                    gnbSub.setY(newY);
                } else {
                    // The list has no child view to measure, so the header is hidden completely.
                    gnbSub.setY(-headerHeight);
                }
            }
            // Recorded on every eligible call: when the first row changes, this call only records,
            // and the next call moves the header from these values.
            lastFirstVisible = first;
            if (topChild != null) {
                lastChildTop = topChild.getTop();
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * At most one popup web view per fragment, opened by the rental form methods and destroyed on
     * each loadPage and in onDestroy.
     */
    public ControlWebView popupWebView = null;

    public void dismissPopupWebView() {
        WebViewUtil.destroyWebView(popupWebView);
        popupWebView = null;
    }

    /**
     * Bookkeeping for updateHeaderOffset. The initial -1 ensures the first eligible call only
     * records values, and scrollCount counts calls so that the first thresh of them leave the
     * header pinned.
     */
    public int lastFirstVisible = -1;
    public int lastChildTop = -1;
    public int scrollCount = 0;

    /**
     * The top button jumps to row 0 and sets the image cell frame's height back to the screen
     * width. The original button opens the PC detail image page in a popup browser.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == ViewIds.top) {
                    ClickTracker.sendClick(v);
                    listView2.setSelection(0);
                    listView2.smoothScrollBy(0, 0);
                    productAdapter.getImageCellView().findViewById(ViewIds.frame).getLayoutParams().height = ScreenInfo.shared().getScreenWidth();
                } else if (v.getId() == ViewIds.original) {
                    ClickTracker.sendLog(v, new TrackingLog("click.atf.view_original"));
                    openOriginalPage();
                }
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
    };

    /**
     * firstCreate stays true until the first onCreateView builds the view and starts loading;
     * later calls reuse or rebuild without loading. viewAlive becomes true after view creation and
     * false in onDestroy, and the network callback in loadPage checks it.
     */
    public boolean firstCreate = true;
    public boolean viewAlive = false;

    public boolean isViewAlive(){
        return viewAlive;
    }

    @Override
    public boolean isLoadable() {
        try{
            if (optionDrawer.isValid()) {
                return true;
            }

            if (SinglePopupBrowserHolder.getInstance().closeIfShowing()) {
                return true;
            }
        }catch (Exception e){
            AppLog.logThrowable(e);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        loadPage(this.pageState.title, 0);
    }

    @Override
    public void onCreate(Bundle saved) {
        try {
            super.onCreate(saved);

            try {
                ProviderInstaller.installIfNeeded(Intro.instance);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }

            if (this.startUrl == null) {
                this.startUrl = getArguments().getString("ARG_STRING");
            }

            if (this.pageState.title == null) {
                this.pageState.title = this.startUrl;
                this.productNo = Uri.parse(this.pageState.title).getQueryParameter("prdNo");
            }

            if(this.productAdapter == null) {
                 this.productAdapter = new ProductAdapter(this.getActivity().getApplicationContext(), this.cellListener);
            }

            this.disposables = new CompositeDisposable();
            this.bottomSheetListener = new WebViewBottomSheetController(this);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!firstCreate) {
            if(container!=null && this.container!=null && this.container.getParent() == null) {
                viewAlive = true;
                return this.container;
            }
        }

        View view = inflater.inflate(LayoutIds.fragment_product, null);

        gnbSub = (GnbSub) view.findViewById(ViewIds.gnbTop);
        gnbSub.init();

        View searchView = gnbSub.findViewById(ViewIds.gnb_search);
        if(searchView!=null){
            searchView.setContentDescription("검색");
        }

        try {
            setContainer((ViewGroup)view);
            listView2 = (ProductZoomListView) view.findViewById(ViewIds.listView);
            // Zoom stays off until product data is applied; applyProductResponse or a rebuilt view
            // turns it on outside debug builds.
            listView2.setZoomEnabled(false);
            listView2.setZoomHeightRange(ScreenInfo.shared().getScreenWidth(), ScreenInfo.shared().getScreenWidth());

            topFloating = (FrameLayout) view.findViewById(ViewIds.topFloating);
            optionDrawer = (ProductOptionDrawer) view.findViewById(ViewIds.product_option_root);
            // Drawer events: opening leaves period mode and refreshes the bottom buttons, closing
            // and selecting send RakeEventTracker events when a slot rank is set, and selection
            // drives the cart flow below.
            optionDrawer.setOnOpenDrawerListener(new ProductOptionDrawer.OpenDrawerListener() {
                @Override
                public void onDrawerOpened() {
                    try {
                        optionDrawer.setPeriodMode(false);
                        updateBottomButtons(productAdapter.getProductJson());
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                }

                @Override
                public void onDrawerClosed() {
                    if (dispSpceRank != null) {
                        RakeEventTracker.logDrawerClosed(dispSpceId, rakeTrTypeCd, productNo, dispSpceRank, productAdapter.getProductJson().optString("lDispCtgrNo"), productAdapter.getProductJson().optString("mDispCtgrNo"), productAdapter.getProductJson().optString("sDispCtgrNo"));
                    }
                }

                @Override
                public void onOptionReset() {
                }

                @Override
                public void onOptionSelected(final JSONObject optionJson) {
                    if(dispSpceRank!=null) {
                        RakeEventTracker.logOptionSelected(dispSpceId, rakeTrTypeCd, productNo, dispSpceRank, productAdapter.getProductJson().optString("lDispCtgrNo"), productAdapter.getProductJson().optString("mDispCtgrNo"), productAdapter.getProductJson().optString("sDispCtgrNo"));
                    }
                    if (optionJson != null) {
                        JSONArray brazeLogArray = optionJson.optJSONArray("brazeLogArray");
                        if(brazeLogArray!=null) {
                            brazeLogger.sendArray(brazeLogArray);
                        }
                    }
                    try {
                        CartCountManager.fetchCartCount();
                        final String countUrl = productAdapter.getProductJson().optString("cartRecommendUrl");
                        if(StringUtil.isNotEmpty(countUrl)) {
                            ApiCalls.startCall(countUrl, -1, true, new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    AppLog.logError(TAG, "countUrl : " + call + ", error : " + t.getMessage());
                                    optionDrawer.closeDrawer(true, 100L, null);
                                }

                                // With a response body, it is parsed and addMsg from the selection
                                // JSON is copied into it. With an empty body, the selection JSON,
                                // or a new object, gets a default add-to-cart message and, when
                                // addMsg is empty, a go-to-cart button label. Both paths set type
                                // to cart and show ProductBottomDialogFragment through the host
                                // activity's fragment manager.
                                public final void handleCartResponse(Response response, JSONObject defaultObj) {
                                    try {
                                        JSONObject cartResponse = null;
                                        if (StringUtil.isNotEmpty((CharSequence) response.body())) {
                                            cartResponse = new JSONObject((String) response.body());
                                            if (defaultObj != null) {
                                                String addMsg = defaultObj.optString("addMsg");
                                                if (StringUtil.isNotEmpty(addMsg)) {
                                                    cartResponse.put("addMsg", addMsg);
                                                }
                                            }
                                        } else {
                                            // 응답 본문이 없으면 기본 문구로 채운다
                                            if (defaultObj == null) { defaultObj = new JSONObject(); }
                                            if (StringUtil.isEmpty(defaultObj.optString("addCartMsg"))) {
                                                defaultObj.put("addCartMsg", "장바구니에 담았습니다.");
                                            }
                                            if (StringUtil.isEmpty(defaultObj.optString("addMsg"))) {
                                                defaultObj.put("goCartButton", "바로가기");
                                            }
                                            cartResponse = defaultObj;
                                        }
                                        // BottomDialogFragment 호출
                                        cartResponse.put("type", "cart");
                                        bottomDialog = ProductBottomDialogFragment.create(cartResponse.toString());
                                        bottomDialog.show(Intro.instance.getSupportFragmentManager(), "ProductBottomDialogFragment");
                                    } catch (Exception e) {
                                        AppLog.logThrowable(e);
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    AppLog.logDebug(TAG, "countUrl : " + call + ", response : " + (String) response.body());
                                    try {
                                        // The sheet is shown from the drawer's close callback, so
                                        // it appears only after the 100 ms close; a body that is
                                        // not JSON fails inside handleCartResponse and is only
                                        // logged.
                                        optionDrawer.closeDrawer(true, 100L, () -> handleCartResponse(response, optionJson));
                                    } catch (Exception e) {
                                        AppLog.logThrowable(e);
                                    }
                                }
                            });
                        }else{
                            optionDrawer.closeDrawer(true, 100L, null);
                        }
                    }catch (Exception e){
                        AppLog.logException(TAG, e);
                    }
                }

                @Override
                public void onDrawerHeightChanged() {
                }
            });
            // First build: footers and header buttons are bound, the loading indicator is shown,
            // the drawer is hidden and the start URL is loaded. The scroll listener is attached
            // later by applyProductResponse, once data exists.
            if (firstCreate) {
                firstCreate = false;

                // One pdpFooter group, passed to buildFooters to build the login footer.
                JSONArray viewGroups = new JSONArray();
                JSONObject viewGroup = new JSONObject();
                viewGroups.put(viewGroup);
                viewGroup.put("groupName", "pdpFooter");

                // Existing footers are removed first, so building again never stacks a second
                // footer.
                removeFooterViews(listView2);

                bindHeaderViews(view);

                View footerView = buildFooters(listView2, viewGroups, cellListener);
                this.loginFooterView = footerView;
                View button = null;
                if(footerView!=null) {
                    button = footerView.findViewById(ViewIds.btn_login_footer);
                }
                // If the refreshed session is already logged in, only the loading indicator is
                // hidden. Otherwise AppLoginActivity starts with the login URL, CLEAR_TOP and
                // SINGLE_TOP, and request code 79.
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.sendClick(v);
                                UserSessionManager.getInstance().refreshLoginState();
                                boolean isLogin = UserSessionManager.getInstance().isLogin();
                                if(isLogin) {
                                    hideLoading();
                                }else {
                                    String url = DataManager.getInstance().getUrl("login");
                                    Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("URL", url);
                                    Intro.instance.startActivityForResult(intent, 79);
                                }
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                }

                showLoading();

                optionDrawer.hideDrawer();

                loadPage(this.startUrl, 1);

                listView2.setOnTouchListener(new ProductTouchListener());
            } else {
                listView2.setOnTouchListener(new ProductTouchListener());
                setupScrollListener();
                listView2.setAdapter(productAdapter);
                optionDrawer.setPrdNo(this.productNo);
                optionDrawer.setData(productAdapter.getProductJson());
                optionDrawer.bindOptionData(optionData);
                updateBottomButtons(productAdapter.getProductJson());

                bindHeaderViews(view);
                renderProductTab();

                setTabIndex(tabIndex);
                try {
                    // Debug builds keep zoom off with the range fixed at screen width to screen
                    // width. Other builds allow stretching from screen width up to the screen
                    // height minus dp88.
                    if (Mobile11stApplication.debugEnabled) {
                        listView2.setZoomEnabled(false);
                        listView2.setZoomHeightRange(ScreenInfo.shared().getScreenWidth(), ScreenInfo.shared().getScreenWidth());
                    } else {
                        listView2.setZoomEnabled(true);
                        listView2.setZoomHeightRange(ScreenInfo.shared().getScreenWidth(), ScreenInfo.shared().getHeightPx() - Mobile11stApplication.dp88);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
            this.viewAlive = true;
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
        return view;
    }

    /**
     * Must run on the newly inflated view before onScroll, which reads optionLayout, topButton and
     * originalButton.
     */
    public final void bindHeaderViews(View parentView) {
        optionLayout = (LinearLayout) parentView.findViewById(ViewIds.option_layout);
        topButton = (ImageView) parentView.findViewById(ViewIds.top);
        originalButton = (TextView) parentView.findViewById(ViewIds.original);
        topButton.setOnClickListener(clickListener);
        originalButton.setOnClickListener(clickListener);
    }

    public void setupScrollListener() {
        // Each call replaces the previous scroll listener, so calling it after every load does not
        // stack listeners.
        listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int newState) {
                // onScroll does nothing while resumed is false; any scroll-state change sets it to
                // true.
                resumed = true;
                // Impressions and video are updated when dragging starts or scrolling stops, not
                // during a fling.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    try {
                        ClickTracker.sendImpressions(absListView, productAdapter);
                        ShareExoPlayerUtil.playVideoInListView(absListView);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            }

            // Snapshot view types: the arrow buttons are shown when the first visible row or the
            // row just below the window is one of these.
            private final int[] snapshotTypes = {
                PCellType.SNAPSHOT_TIP.ordinal(),
                PCellType.SNAPSHOT.ordinal(),
                PCellType.SNAPSHOT_SMART_OPTION.ordinal(),
                PCellType.SNAPSHOT_MORE.ordinal()
            };

            private boolean isSnapshotType(int viewType) {
                for (int t : snapshotTypes) {
                    if (t == viewType) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollPercent;
                try {
                    if (!resumed || HbComponentManager.getInstance().getCurrentHistoryItem() == null) {
                        return;
                    }
                    View topChild = absListView.getChildAt(0);
                    if (topChild == null) {
                        return;
                    }
                    // The tab cell counts as shown when its position lies strictly inside the
                    // visible window and its view is at or above the header's bottom edge. For
                    // example, first 2, count 6 and tab at 4 gives 2 < 4 < 8, so only the Y test
                    // remains.
                    boolean isTabShown = firstVisibleItem < productAdapter.getTabIndex() && productAdapter.getTabIndex() < firstVisibleItem + visibleItemCount && productAdapter.getTabCellView().getY() <= gnbSub.getY() + headerHeight;
                    // While the tab cell is still below the first visible row and not under the
                    // header, the floating bar and option layout stay hidden; otherwise they are
                    // visible.
                    if (firstVisibleItem < productAdapter.getTabIndex() && !isTabShown) {
                        if (((productAdapter.getTabCellView() != null && topFloating.getY() <= productAdapter.getTabCellView().getY())) || topFloating.getY() == 0 || firstVisibleItem < productAdapter.getTabIndex()) {
                            topFloating.setVisibility(View.GONE);
                            optionLayout.setVisibility(View.GONE);
                        }
                    } else {
                        topFloating.setVisibility(View.VISIBLE);
                        optionLayout.setVisibility(View.VISIBLE);
                        // On the first tab, the original button is shown only when prdDescImage
                        // has a non-empty pcDetailImgLinkUrl; other tabs always hide it.
                        if (tabIndex == 0) {
                            topButton.setVisibility(View.VISIBLE);
                            if (productAdapter.getProductJson().has("prdDescImage")) {
                                String pcDetailImgLinkUrl = productAdapter.getProductJson().optJSONObject("prdDescImage").optString("pcDetailImgLinkUrl");
                                originalButton.setVisibility(pcDetailImgLinkUrl.length() > 0 ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            topButton.setVisibility(View.VISIBLE);
                            originalButton.setVisibility(View.GONE);
                        }
                    }
                    // Index of the first row below the window; the bounds check comes before
                    // getViewTypes().get so that the call never goes past the end.
                    int visibleAdapterPos = firstVisibleItem + visibleItemCount;
                    if (visibleAdapterPos < productAdapter.getCount()
                            && (isSnapshotType(productAdapter.getViewTypes().get(firstVisibleItem))
                            || isSnapshotType(productAdapter.getViewTypes().get(visibleAdapterPos)))) {
                        listView2.showArrowButtons();
                    } else { // 스냅샷 화면 다 안나오면 좌우버튼 자동 숨기기
                        listView2.hideArrowButtons();
                    }
                    // At row 0 the top and original buttons are hidden, overriding the visibility
                    // set above.
                    if (firstVisibleItem >= 1) {
                        topButton.setVisibility(View.VISIBLE);
                    } else {
                        topButton.setVisibility(View.GONE);
                        originalButton.setVisibility(View.GONE);
                    }
                    // Paging starts when the window reaches the next-to-last row: with 20 rows,
                    // first 14 and 5 visible, 19 > 18 calls loadNextTabPage while one row is still
                    // below.
                    if (visibleAdapterPos > productAdapter.getCount() - 2) {
                        loadNextTabPage();
                    }
                    if(!SinglePopupBrowserHolder.getInstance().isBrowserVisible()) {
                        // The header is not moved while a popup browser is visible; 4 and 5 are
                        // the visible and thresh values described at updateHeaderOffset.
                        updateHeaderOffset(listView2, firstVisibleItem, 4, 5);
                    }
                    if (topFloating.getVisibility() == View.VISIBLE) {
                        ((FrameLayout.LayoutParams) topFloating.getLayoutParams()).topMargin = (int) ((float) headerHeight + gnbSub.getY());
                        topFloating.requestLayout();
                    }
                    // During a fast scroll, video plays only when row 0 is first and the fragment
                    // is resumed with no popup browser on top, and is paused after a delay
                    // elsewhere. A slow scroll plays video under the same conditions.
                    if (getContext() != null && Math.abs(scrollVelocity) > 5.0F) {
                        int curPos = listView2.getFirstVisiblePosition();
                        if (curPos == 0) {
                            if(isResumed() && !PopupBrowserManager.getInstance().isTopVisible()) {
                                ShareExoPlayerUtil.playVideoInListView(absListView);
                            }
                        } else {
                            ShareExoPlayerUtil.pauseAfterDelay(getContext());
                        }
                    } else {
                        if(resumed && isResumed() && !PopupBrowserManager.getInstance().isTopVisible()) {
                            ShareExoPlayerUtil.playVideoInListView(absListView);
                        }
                    }
                    // The scroll value from computeScrollPercent goes to the game event bus
                    // together with the activity.
                    scrollPercent = computeScrollPercent(topChild, absListView);
                    RenvadexGameManager.GameEventBus.getInstance().handleGameResult(getActivity(), scrollPercent);
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }
        });
    }

    /**
     * Estimates scroll depth in thousandths of a row, taking every row as tall as min(top row
     * height, list height). For example, height 500, first position 2 and top -100 give (100 +
     * 1000) * 1000 / 500 = 2200. A height of 0 returns 0 instead of dividing.
     */
    public final int computeScrollPercent(View topChild, AbsListView listView) {
        int adjustedY = Math.min(topChild.getMeasuredHeight(), listView.getMeasuredHeight());
        int scrollY = 0;
        if (adjustedY != 0) {
            scrollY = (-topChild.getTop() + listView.getFirstVisiblePosition() * adjustedY) * 1000 / adjustedY;
        }
        return scrollY;
    }

    /**
     * Clears topFloating and builds a new PRD_TAB cell from the current product JSON, hides its
     * divider, binds it at the adapter's tab position and adds it, so the floating copy always
     * matches the current product.
     */
    public void renderProductTab() {
        try {
            topFloating.removeAllViews();
            tabCellView = PCellCreator.create(null, getActivity(), PCellType.PRD_TAB.ordinal(), productAdapter.getProductJson(), productAdapter.getProductJson(), cellListener);
            View divider = tabCellView.findViewById(ViewIds.divider);
            if(divider!=null) {
                divider.setVisibility(View.GONE);
            }
            PCellCreator.bindView(getActivity(), PCellType.PRD_TAB.ordinal(), productAdapter.getProductJson(), productAdapter.getProductJson(), tabCellView, productAdapter.getTabIndex(), cellListener);
            topFloating.addView(tabCellView);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Sends screen, product-view and slot events for pageState.extras, which applyProductResponse
     * sets to appDetail just before. Seller and category fields on the tracker's log data are
     * written only while still null, so the first value wins. Empty ga values are sent as null,
     * not as empty strings.
     */
    public void trackProductDetailScreen() throws JSONException {
        JSONObject dataJSON = this.pageState.extras;
        if(dataJSON != null) {
            if (TrackerManager.getInstance().getLogData().getSellerNo() == null) {
                TrackerManager.getInstance().getLogData().setSellerNo(dataJSON.optString("cpnSelMnbdNo"));
            }
            if (TrackerManager.getInstance().getLogData().getLargeCategory() == null) {
                TrackerManager.getInstance().getLogData().setLargeCategory(dataJSON.optString("lDispCtgrNo"));
            }
            if (TrackerManager.getInstance().getLogData().getMiddleCategory() == null) {
                TrackerManager.getInstance().getLogData().setMiddleCategory(dataJSON.optString("mDispCtgrNo"));
            }
            if (TrackerManager.getInstance().getLogData().getSmallCategory() == null) {
                TrackerManager.getInstance().getLogData().setSmallCategory(dataJSON.optString("sDispCtgrNo"));
            }

            // When no ga object exists, an empty one is added; it gets gaSoption APP_Y only for a
            // tagging detail view with prdDetailImgViewYn Y.
            if (!dataJSON.has("ga")) {
                JSONObject ga = new JSONObject();
                dataJSON.put("ga", ga);
                if (dataJSON.has("prdDescImage") && "Y".equals(dataJSON.optString("prdDetailImgViewYn"))
                        && "tagging".equals(dataJSON.optJSONObject("prdDescImage").optString("detailViewType"))) {
                    ga.put("gaSoption", "APP_Y");
                }
            }
            // Clears pageState.imageUrl before it is copied into the log data below.
            clearProductDetailMeta(dataJSON);
            TrackerManager.getInstance().getLogData().setImageUrl(this.pageState.imageUrl);
            JSONObject ga = dataJSON.optJSONObject("ga");
            if (ga != null) {
                String gaSD = ga.optString("gaSD");
                String gaRetail = ga.optString("gaRetail");
                String gaPrdSort = ga.optString("gaPrdSort");
                String gaStock = ga.optString("gaStock");
                String gaSoption = ga.optString("gaSoption");
                if (StringUtil.isEmpty(gaSD)) {
                    gaSD = null;
                }
                if (StringUtil.isEmpty(gaRetail)) {
                    gaRetail = null;
                }
                if (StringUtil.isEmpty(gaPrdSort)) {
                    gaPrdSort = null;
                }
                if (StringUtil.isEmpty(gaStock)) {
                    gaStock = null;
                }
                if (StringUtil.isEmpty(gaSoption)) {
                    gaSoption = null;
                }
                TrackerManager.getInstance().getLogData().setGaSD(gaSD);
                TrackerManager.getInstance().getLogData().setGaRetail(gaRetail);
                TrackerManager.getInstance().getLogData().setGaPrdSort(gaPrdSort);
                TrackerManager.getInstance().getLogData().setGaStock(gaStock);
                TrackerManager.getInstance().getLogData().setGaSoption(gaSoption);
                AnalyticsTracker.sendScreenViewFull(getPageState().title, dataJSON.optString("cpnSelMnbdNo"), dataJSON.optString("lDispCtgrNo"), dataJSON.optString("mDispCtgrNo"), dataJSON.optString("sDispCtgrNo"), null, gaSD, gaRetail, gaPrdSort, gaStock, gaSoption, true, this.pageState.message, this.pageState.extras);
            } else {
                AnalyticsTracker.sendScreenViewFull(getPageState().title, dataJSON.optString("cpnSelMnbdNo"), dataJSON.optString("lDispCtgrNo"), dataJSON.optString("mDispCtgrNo"), dataJSON.optString("sDispCtgrNo"), null, null, null, null, null, null, true, this.pageState.message, this.pageState.extras);
            }
            TrackerManager.getInstance().getLogData().setImageUrl(this.pageState.imageUrl);
            TrackerManager.getInstance().getLogData().setImageUrl(this.pageState.imageUrl);
            JSONObject priceJson = dataJSON.optJSONObject("prdPrice");
            if (priceJson != null) {
                // The product-view event is sent only when prdPrice exists, and uses finalDscPrc
                // as the price.
                AnalyticsTracker.sendProductView(
                        productNo,
                        dataJSON.optString("prdNm"),
                        priceJson.optString("finalDscPrc"),
                        dataJSON.optString("lDispCtgrNo")
                );
            }
            if(this.dispSpceRank!=null) {
                RakeEventTracker.logProductView(dispSpceId, rakeTrTypeCd,  productNo, dispSpceRank, dataJSON.optString("lDispCtgrNo"), dataJSON.optString("mDispCtgrNo"), dataJSON.optString("sDispCtgrNo"));
            }
            // startViewAction receives null when the product has no name.
            startViewAction(buildAppIndexAction());
        }
    }

    /**
     * Builds a Firebase App Indexing view action from the product name and the product's
     * basic-info URL; an empty name returns null.
     */
    public Action buildAppIndexAction() {
        String title = productAdapter.getProductJson().optString("prdNm");
        if (TextUtils.isEmpty(title)) {
            return null;
        } else {
            String url = "https://m.shop.example/MW/Product/productBasicInfo.tmall?prdNo=" + productNo;
            AppLog.logDebug(TAG, "App Indexing API: new View " + title + " / " + url);
            return com.google.firebase.appindexing.builders.Actions.newView(title, url);
        }
    }

    /**
     * The argument is not used: only pageState.imageUrl is set to null.
     */
    public final void clearProductDetailMeta(JSONObject appPreDetail) {
        try {
            this.pageState.imageUrl = null;
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Empties every per-tab list and paging field before a new response is applied, so rows of the
     * previous product cannot reappear in a tab. It also resets the option drawer and stops the
     * shocking-deal countdown.
     */
    public void resetState() {
        this.topCellTypes.clear();
        this.topCellData.clear();
        this.tabIndex = 0;
        this.reviewTabPosition = 0;
        this.reviewRowIndex = 0;
        this.savedReviewTypes.clear();
        this.savedReviewData.clear();
        this.reviewListUrl = null;
        this.reviewNextUrl = null;
        this.reviewHasNext = true;
        this.bestPickUrl = null;
        this.afterReviewTypes.clear();
        this.afterReviewData.clear();
        this.postListUrl = null;
        this.postNextUrl = null;
        this.postHasNext = true;
        this.qnaTypes.clear();
        this.qnaData.clear();
        this.qnaApiUrl = null;
        this.qnaNextUrl = null;
        this.qnaHasNext = true;
        this.buyInfoTypes.clear();
        this.buyInfoData.clear();
        this.hasPremiumTab = false;
        this.optionDrawer.reset();
        ShockingDealCell.stopCountdown();
    }

    /**
     * Sets the bottom area from the product JSON. The first matching case picks the buy label and
     * option state: open drawer, prdTypCd 20, rental, reservation or group buying, then the
     * default. After that, optDrawerYn N hides the drawer and removes the popup browser's bottom
     * padding; mart delivery info is shown; and the rental button's click is bound again.
     */
    public void updateBottomButtons(JSONObject dataJSON) {
        container.findViewById(ViewIds.bottomRentalLayer).setVisibility(View.GONE);
        optionDrawer.setVisibility(View.VISIBLE);
        // While the drawer is open the label is fixed, whatever the product type.
        if (optionDrawer.drawerOpened) {
            optionDrawer.setBtnBuyString("정기배송 신청");
            optionDrawer.setSelectable(dataJSON.optBoolean("sendGift", false));
        } else {
            // 다운로드 상품
            if ("20".equals(dataJSON.optString("prdTypCd"))) {
                optionDrawer.setBtnBuyString("다운로드");

                // Options are enabled unless bcktExYn is Y.
                boolean bcktEvnt = false;
                if (!"Y".equals(dataJSON.optString("bcktExYn"))) {
                    bcktEvnt = true;
                }
                optionDrawer.setOptionEnabled(bcktEvnt);
                optionDrawer.setSelectable(dataJSON.optBoolean("sendGift", false));
            } else if ("Y".equals(dataJSON.optString("rentalPrdYn"))) {
                // Rental products show the rental layer instead of the drawer. Its talk button
                // appears only when tocAgreeYn is Y and talk is enabled.
                container.findViewById(ViewIds.bottomRentalLayer).setVisibility(View.VISIBLE);
                if ("Y".equalsIgnoreCase(dataJSON.optString("tocAgreeYn"))
                        && DataManager.getInstance().isTalkEnabled()) {
                    View btnTalk = container.findViewById(ViewIds.btnLeft11Talk);
                    btnTalk.setVisibility(View.VISIBLE);
                    btnTalk.setOnClickListener((view) -> {
                        try {
                            ClickTracker.sendLog(view, new TrackingLog("click.11talk.talk"));
                            // The same condition is checked again at click time, against the JSON
                            // captured when this listener was set.
                            if(dataJSON.has("tocAgreeYn") && "Y".equalsIgnoreCase(dataJSON.optString("tocAgreeYn"))
                                    && DataManager.getInstance().isTalkEnabled()) {
                                TalkManager.openTalk(view.getContext(), dataJSON);
                            }
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    });
                } else{
                    container.findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
                }

                optionDrawer.setVisibility(View.GONE);
            } else if (dataJSON.has("reservationPrdInfo")
                    && ("Y".equals(dataJSON.optJSONObject("reservationPrdInfo").optString("rsvPrdYn")) || "Y".equals(dataJSON.optJSONObject("reservationPrdInfo").optString("groupBuyingYn")))) {
                JSONObject rsvPrdInfo = dataJSON.optJSONObject("reservationPrdInfo");

                String btnBuyName = "Y".equals(rsvPrdInfo.optString("groupBuyingYn")) ? "공동구매" : "예약하기";
                optionDrawer.setBtnBuyString(btnBuyName);
                optionDrawer.setSelectable(dataJSON.optBoolean("sendGift", false));
                // Reservation and group-buying products enable options only when bcktExYn is not Y
                // and the cart is enabled, and mark the options as changed.
                optionDrawer.setOptionEnabled((
                        !"Y".equals(dataJSON.optString("bcktExYn")) && optionDrawer.isCartEnabled())
                );
                String payNoticeStr = rsvPrdInfo.optString("rsvPayNotice");
                optionDrawer.setPayNotice(payNoticeStr);
                optionDrawer.optionChanged = true;
            } else {
                optionDrawer.setBtnBuyString("구매하기");
                optionDrawer.setSelectable(dataJSON.optBoolean("sendGift", false));
                // Same rule as for reservations: bcktExYn Y or a disabled cart turns options off.
                optionDrawer.setOptionEnabled((
                        "Y".equals(dataJSON.optString("bcktExYn")) ||  !optionDrawer.isCartEnabled()) ? false  : true
                );
            }
        }

        if ("N".equals(dataJSON.optString("optDrawerYn"))) {
            optionDrawer.hideDrawer();
            container.findViewById(ViewIds.bottomRentalLayer).setVisibility(View.GONE);
            container.findViewById(ViewIds.smart_popup_browser_layout).setPadding(0, 0, 0, 0);
        } else {
            // Reserves 64dp of bottom padding in the popup browser layout while the drawer is in
            // use.
            int bottomPadding = PuiUtil.dpToPx(64);
            container.findViewById(ViewIds.smart_popup_browser_layout).setPadding(0, 0, 0, bottomPadding);
        }

        View view = container.findViewById(ViewIds.bottom_popup_info_layout);
        view.setVisibility(View.GONE);
        // bottomPopupInfo under martDeliveryArea is the only source of the info popup, which is
        // hidden first in every case.
        JSONObject martDeliveryAreaJson = dataJSON.optJSONObject("martDeliveryArea");
        if (martDeliveryAreaJson != null) {
            JSONObject bottomPopupInfoJson = martDeliveryAreaJson.optJSONObject("bottomPopupInfo");
            if (bottomPopupInfoJson != null) {
                showBottomPopupInfo(bottomPopupInfoJson);
            }
        }

        container.findViewById(ViewIds.btnRental).setOnClickListener( (View v) ->  onTicketDrawClicked(v));
    }

    /**
     * Central handler for a detail response. cached marks data from cachedDetails. The cached path
     * stops after filling the adapter and drawer; fresh data also builds the tab bar, scroll
     * listener, bottom buttons, logs and preloads. Any exception shows the no-network state and is
     * sent to Crashlytics with the product number.
     */
    public void applyProductResponse(JSONObject dataJSON, boolean cached) {
        try {
            // Each map is used once: applying cached data empties the whole cache, and applying
            // fresh data empties both the pending and the prefetched map, for every product.
            if (cached) {
                cachedDetails.clear();
            } else {
                pendingRequests.clear();
                prefetchedDetails.clear();
            }
            if ("Y".equals(dataJSON.optString("networkErrorYn"))) {
                setNoNetworkVisible(true);
                return;
            }
            // A response for a screen the user has already left is ignored.
            if (HbComponentManager.getInstance().getCurrentHistoryItem() == null || !(HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment)) {
                return;
            }

            // Reset runs before the status branches, so even an error response leaves no rows of
            // an earlier product in the tabs.
            this.resetState();
            // A response without a status object fails here and goes to the catch.
            int resultCode = dataJSON.optJSONObject("status").optInt("code");
            // Code 202 asks the user first: confirm goes back and then opens webLinkUrl, cancel
            // only goes back.
            if (resultCode == 202) {
                String url = dataJSON.optString("webLinkUrl");
                AlertHelper alert = new AlertHelper(getActivity(), dataJSON.getJSONObject("status").optString("d_message"));
                alert.setPositiveButton("확인", (di, i) -> {
                    try {
                        HbComponentManager.getInstance().goBackDefault();
                        HbComponentManager.getInstance().loadUrl3(Intro.instance, url, null);
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                });
                alert.setButtonText("취소", (di, i) -> {
                    try {
                        HbComponentManager.getInstance().goBackDefault();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                });
                alert.show(Intro.instance);
            } else if (dataJSON.has("webLinkUrl")) {
                String url = dataJSON.optString("webLinkUrl");
                HbComponentManager.getInstance().removeCurrentItem();
                HbComponentManager.getInstance().loadUrl3(Intro.instance, url, null);
            } else if (resultCode == 805) {
                handleLoginNeeded(cached);
            } else if (resultCode == 804) {
                if (!UserSessionManager.getInstance().isAdultVerified()) {
                    handleLoginNeeded(cached);
                } else {
                    AlertHelper alert = new AlertHelper(getActivity(), dataJSON.getJSONObject("status").optString("d_message"));
                    alert.setPositiveButton("확인", (di, i) -> {
                        try {
                            HbComponentManager.getInstance().removeCurrentItem();
                        } catch (Exception e) {
                            AppLog.logException(TAG, e);
                        }
                    });
                    alert.show(Intro.instance);
                }
            } else if (resultCode != 200) {
                AlertHelper alert = new AlertHelper(getActivity(), dataJSON.getJSONObject("status").optString("d_message"));
                alert.setPositiveButton("확인", (di, i) -> {
                    try {
                        HbComponentManager.getInstance().removeCurrentItem();
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                });
                alert.show(Intro.instance);
            } else {
                JSONObject appDetailJson = dataJSON.optJSONObject("appDetail");
                if (appDetailJson != null) {
                    // 시작 URL 의 동영상 자동 재생 여부를 appDetail 에 주입한다.
                    if (this.startUrl != null && this.startUrl.contains("videoAutoPlay=Y")) {
                        appDetailJson.put("videoAutoPlay", "Y");
                    }
                    String prdNo = appDetailJson.optString("prdNo");
                    // The product number follows the response, so the map keys and the drawer use
                    // the number the server returned.
                    if (StringUtil.isNotEmpty(prdNo) && !prdNo.equals(this.productNo)) {
                        this.productNo = prdNo;
                        this.optionDrawer.setPrdNo(this.productNo);
                    }
                    // 성인 인증이 필요한 상품
                    if ("N".equals(appDetailJson.optString("minorSelCnYn")) && !UserSessionManager.getInstance().isLogin()
                            ||
                            "N".equals(appDetailJson.optString("minorSelCnYn")) && !"Y".equals(UserSessionManager.getInstance().getCookie("TMALL_STATIC"))
                    ) {
                        handleLoginNeeded(cached);
                    } else {
                        if (this.listView2.getAdapter() == null || this.listView2.getAdapter() != this.productAdapter) {
                            this.listView2.setAdapter(this.productAdapter);
                        }
                        // The top rows are captured right after setProduct builds them, so
                        // restoreFixedCells later reproduces exactly this state.
                        this.productAdapter.setProduct(appDetailJson, cached);
                        optionDrawer.setData(productAdapter.getProductJson());
                        topCellTypes.addAll(this.productAdapter.getTypesAfterTab());
                        topCellData.addAll(this.productAdapter.getDataAfterTab());
                        // Only fresh data is tracked, so a cached preview followed by the full
                        // response counts one screen view.
                        if (!cached) {
                            try {
                                this.pageState.message = "/prd_detail";
                                this.pageState.extras = appDetailJson;
                                trackProductDetailScreen();
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                        JSONObject logJson = appDetailJson.optJSONObject("brazeProperty");
                        if (logJson != null) {
                            this.brazeLogger.setUserAttributes(logJson);
                        }
                        logJson = appDetailJson.optJSONObject("brazeLog");
                        if (logJson != null) {
                            this.brazeLogger.sendObject(logJson);
                        }

                        productAdapter.notifyDataSetChanged();
                        // liteVersion 또는 캐시 데이터로 초기화한 경우
                        if (cached) {
                            this.hideLoading();
                            if (!"20".equals(appDetailJson.optString("prdTypCd")) &&
                                    !"26".equals(appDetailJson.optString("prdTypCd"))) {
                                this.optionDrawer.setData(appDetailJson);
                                this.optionDrawer.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        JSONObject prdDescImageJson = appDetailJson.optJSONObject("prdDescImage");
                        if (prdDescImageJson != null && StringUtil.isNotEmpty(prdDescImageJson.optString("smartOptionURL"))) {
                            this.optionDrawer.setSmartOptionYn("Y");
                        } else {
                            this.optionDrawer.setSmartOptionYn("N");
                        }
                        // 양수인 경우에만 옵션 선택 개수를 제한한다
                        if(appDetailJson.has("optionSelectLimit")) {
                            // A missing, non-numeric or non-positive limit leaves the drawer's
                            // limit as it was; for example, 3 limits selection to three options.
                            int selectLimit = appDetailJson.optInt("optionSelectLimit", -1);
                            if (selectLimit > 0) {
                                this.optionDrawer.setMaxSelectOptionCount(selectLimit);
                            }
                        }

                        // The floating tab bar is built before the scroll listener, because
                        // onScroll reads it and the header buttons.
                        this.renderProductTab();
                        ProductZoomListView listView;
                        if (Mobile11stApplication.debugEnabled) {
                            listView = this.listView2;
                            listView.setZoomEnabled(false);
                            this.listView2.setZoomHeightRange(ScreenInfo.shared().getScreenWidth(), ScreenInfo.shared().getScreenWidth());
                        } else {
                            listView = this.listView2;
                            listView.setZoomEnabled(true);
                            this.listView2.setZoomHeightRange(ScreenInfo.shared().getScreenWidth(), ScreenInfo.shared().getHeightPx() - Mobile11stApplication.dp88);
                        }
                        setupScrollListener();
                        setNoNetworkVisible(false);
                        if (!cached) {
                            try {
                                if (this.productAdapter.getProductJson().has("prdDescImage")
                                        && this.productAdapter.getProductJson().optJSONObject("prdDescImage").optJSONArray("images") != null
                                        && this.productAdapter.getProductJson().optJSONObject("prdDescImage").optJSONArray("images").length() > 0) {
                                    JSONArray prdDescImageJSONArray = this.productAdapter.getProductJson().optJSONObject("prdDescImage").optJSONArray("images");
                                    // Only the first images are preloaded, into Glide's disk
                                    // cache: dispImgCnt 3 with 10 images preloads 3, and a missing
                                    // dispImgCnt reads as 0, so none are preloaded.
                                    int iLen = Math.min(
                                            this.productAdapter.getProductJson().optJSONObject("prdDescImage").optInt("dispImgCnt"),
                                            prdDescImageJSONArray.length()
                                    );
                                    for (int i = 0; i < iLen; i++) {
                                        String imgUrl = DataManager.getInstance().getImageUrl(prdDescImageJSONArray.optString(i));
                                        if (StringUtil.isNotEmpty(imgUrl)) {
                                            RequestOptions requestOptions = new RequestOptions();
                                            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                            // Glide.with(this) ties the preloads to this
                                            // fragment's lifecycle; both listener methods return
                                            // false, so Glide continues its own handling.
                                            com.bumptech.glide.Glide.with(this).load(imgUrl).apply(requestOptions).listener(new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
                                                    return false;
                                                }

                                                public boolean a(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    return a((Drawable) resource, model, target, dataSource, isFirstResource);
                                                }
                                            }).preload();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLog.logException(TAG, e);
                            }
                        }

                        // Review and best-pick URLs come from prdReviewPost; the post and QnA URLs
                        // are read only when prdQna exists.
                        JSONObject reviewPostJson = this.productAdapter.getProductJson().optJSONObject("prdReviewPost");
                        if (reviewPostJson != null) {
                            this.reviewListUrl = reviewPostJson.optString("reviewPostListApiUrl");
                            this.bestPickUrl = reviewPostJson.optString("bestPickReviewApiUrl");
                        }
                        if(this.productAdapter.getProductJson().has("prdQna")){
                            JSONObject prdPostJson = this.productAdapter.getProductJson().optJSONObject("prdPost");
                            this.postListUrl = prdPostJson.optString("postListApiUrl");

                            JSONObject prdQnaJson = this.productAdapter.getProductJson().optJSONObject("prdQna");
                            this.qnaApiUrl = prdQnaJson.optString("qnaApiUrl");
                        }
                        this.updateBottomButtons(this.productAdapter.getProductJson());
                        this.bindLoginButton(this.loginFooterView);

                        this.hasPremiumTab = ProductUtil.isMart(this.productAdapter.getProductJson());

                        AccessLogger.getSharedInstance().logUrl(this.getActivity(),
                                "http://m.shop.example/MW/Product/todayProductAjax.tmall?prdNo=" + this.productNo
                                        + "&sellerAgencyCode=" + appDetailJson.optString("sellerAgencyCode")
                                        + "&authTypeCodes=" + appDetailJson.optString("authTypeCodes"));
                        this.trackViewLogs(appDetailJson);
                        // 파라미터로 넘어온 옵션이 있으면 먼저 넣는다
                        Uri completeUri = Uri.parse(pageState.title);
                        String ctlgStockNo = completeUri.getQueryParameter("ctlgStockNo");
                        if(ctlgStockNo != null){
                            this.optionDrawer.addOption(productNo, ctlgStockNo, null);
                        }

                        if(appDetailJson.has("prdDelivery")) {
                            String payType = appDetailJson.optJSONObject("prdDelivery").optString("dlvCstPayTypCd");
                            // A delivery pay type of 02 marks appDetail with IS_CHAKBUL Y for the
                            // cells that read it.
                            if ("02".equals(payType)) {
                                appDetailJson.put("IS_CHAKBUL", "Y");
                            }
                        }

                        JSONObject buyButtonNotificationInfo = appDetailJson.optJSONObject("buyButtonNotificationInfo");
                        if(buyButtonNotificationInfo!=null) {
                            boolean hasText = StringUtil.isNotEmpty(buyButtonNotificationInfo.optString("text"));
                            // The tooltip is shown only when its text is non-empty, and once per
                            // fragment.
                            if(hasText && !buyTooltipShown) {
                                this.optionDrawer.setBuyButtonTooltipVisible(buyButtonNotificationInfo);
                                buyTooltipShown = true;
                            }
                        }

                        JSONArray shockingDealWiseLogJsonArr = this.productAdapter.getProductJson().optJSONArray("shockingDealWiseLogUrl");
                        AccessLogger.getSharedInstance().sendTrackingUrls(getActivity(), shockingDealWiseLogJsonArr);

                        if (this.productAdapter.getProductJson().has("logUrl")) {
                            JSONObject logUrlJson = this.productAdapter.getProductJson().optJSONObject("logUrl");
                            AccessLogger.getSharedInstance().sendTrackingUrls(Intro.instance, logUrlJson.optJSONArray("items"));
                        }
                        // 접근성 설문 조사 노출
                        if (appDetailJson.has("accessibilitySurveyUrl") && !appDetailJson.optString("accessibilitySurveyUrl").isEmpty()) {
                            showSurveyDialog(appDetailJson.optString("accessibilitySurveyUrl"));
                        }
                        gnbSub.setGnbSubLogo(appDetailJson);
                    }
                    // MiniMall
                    if (appDetailJson.has("miniMall")) {
                        miniMallMemId = appDetailJson.optJSONObject("miniMall").optString("selMemId");
                        miniMallMemNo = appDetailJson.optJSONObject("miniMall").optString("selMemNo");
                    }

                    // Runs for every 200 response with appDetail, including the authentication
                    // path above.
                    this.handleMoveTab(appDetailJson);

                    if ("Y".equalsIgnoreCase(appDetailJson.optString("tocAgreeYn"))
                            && DataManager.getInstance().isTalkEnabled()) {

                        // Rental products keep their talk button in the rental layer, other
                        // products in the drawer; its impression is logged only when the button
                        // exists.
                        View talkButton = null;
                        if("Y".equals(appDetailJson.optString("rentalPrdYn"))){
                            talkButton = container.findViewById(ViewIds.btnLeft11Talk);
                        }else{
                            talkButton = optionDrawer.findViewById(ViewIds.btnLeft11Talk);
                        }

                        if(talkButton!=null) {
                            ClickTracker.sendLog(talkButton, new TrackingLog("impression.11talk.talk"));
                        }
                    }
                }
            }
            this.hideLoading();
            AppLog.logInfo("V-Request", "constructResJson finished");
        } catch (Exception e) {
            // setNoNetworkVisible(true) also drops this product's pending and prefetched entries,
            // so a retry does not reuse a failed body.
            this.setNoNetworkVisible(true);
            AppLog.logException(TAG, e);
            FirebaseCrashlytics.getInstance().recordException(new Throwable(this.productNo, e));
            this.hideLoading();
        }
    }

    /**
     * Fires one log URL for each non-empty template after filling its placeholders. The syrup
     * template gets action view, count 1, the final price, the device model and maker, and the
     * upper-case operator name or an empty string. A single try wraps all of them, so an exception
     * in one skips the templates after it.
     */
    public void trackViewLogs(JSONObject dataJSON){
        try{
            String recopickLogUrl;

            if (dataJSON.has("recopickLogUrl") && !"".equals(dataJSON.optString("recopickLogUrl"))) {
                recopickLogUrl = dataJSON.optString("recopickLogUrl").replace("{{actionType}}", "view").replace("{{count}}", "");
                AccessLogger.getSharedInstance().logUrl(Intro.instance, recopickLogUrl);
            }

            if (dataJSON.has("syrupAdLogUrl") && !"".equals(dataJSON.optString("syrupAdLogUrl"))) {
                recopickLogUrl = dataJSON.optString("syrupAdLogUrl").replace("{{action}}", "view").replace("{{count}}", "1").replace("{{total_sales}}", String.valueOf((dataJSON.optJSONObject("prdPrice")).optInt("finalDscPrc"))).replace("{{device_model}}", Build.MODEL).replace("{{device_manufacturer}}", Build.MANUFACTURER);
                String telecomName = NetworkUtils.getOperatorName(Intro.instance);
                recopickLogUrl = StringUtil.isNotEmpty(telecomName) ? recopickLogUrl.replace("{{telecom_name}}", telecomName.toUpperCase()) : recopickLogUrl.replace("{{telecom_name}}", "");
                AccessLogger.getSharedInstance().logUrl(Intro.instance, recopickLogUrl);
            }

            if (dataJSON.has("hotClickPairingLogUrl") && !"".equals(dataJSON.optString("hotClickPairingLogUrl"))) {
                recopickLogUrl = dataJSON.optString("hotClickPairingLogUrl").replace("{{method}}", "visit");
                AccessLogger.getSharedInstance().logUrl(Intro.instance, recopickLogUrl);
            }

            if (dataJSON.has("googleAdLogUrl") && !"".equals(dataJSON.optString("googleAdLogUrl"))) {
                recopickLogUrl = dataJSON.optString("googleAdLogUrl");

                AccessLogger.getSharedInstance().logUrl(Intro.instance, recopickLogUrl);
            }

            if (dataJSON.has("facebookAdLogUrl") && !"".equals(dataJSON.optString("facebookAdLogUrl"))) {
                recopickLogUrl = dataJSON.optString("facebookAdLogUrl");
                AccessLogger.getSharedInstance().logUrl(Intro.instance, recopickLogUrl);
            }
        }catch (Exception e){
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Same template filling for a like: like, wish, jjim and zzim actions. The ad template also
     * gets the current time in milliseconds as logTime.
     */
    public void trackLikeLogs(JSONObject dataJSON) {
        try {
            String logUrl;

            if (dataJSON.has("recopickLogUrl") && !"".equals(dataJSON.optString("recopickLogUrl"))) {
                logUrl = dataJSON.optString("recopickLogUrl").replace("{{actionType}}", "like").replace("{{count}}", "");
                AccessLogger.getSharedInstance().logUrl(Intro.instance, logUrl);
            }

            if (dataJSON.has("syrupAdLogUrl") && !"".equals(dataJSON.optString("syrupAdLogUrl"))) {
                logUrl = dataJSON.optString("syrupAdLogUrl").replace("{{action}}", "wish").replace("{{count}}", "1").replace("{{total_sales}}", String.valueOf(dataJSON.optJSONObject("prdPrice").optInt("finalDscPrc")));
                AccessLogger.getSharedInstance().logUrl(Intro.instance, logUrl);
            }

            if (dataJSON.has("ad11stPrdLogUrl") && !"".equals(dataJSON.optString("ad11stPrdLogUrl"))) {
                logUrl = dataJSON.optString("ad11stPrdLogUrl").replace("{{actionType}}", "jjim").replace("{{logTime}}", String.valueOf(System.currentTimeMillis()));
                AccessLogger.getSharedInstance().logUrl(Intro.instance, logUrl);
            }

            if (dataJSON.has("hotClickPairingLogUrl") && !"".equals(dataJSON.optString("hotClickPairingLogUrl"))) {
                logUrl = dataJSON.optString("hotClickPairingLogUrl").replace("{{method}}", "zzim");
                AccessLogger.getSharedInstance().logUrl(Intro.instance, logUrl);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Expands a smart-option snapshot into its pages. It finds the first SNAPSHOT_SMART_OPTION row
     * with this url; unless the next row is already another page of the same url, it inserts pages
     * 1 to count-1 right after it. For example, 4 pages at index 10 are inserted at 11, 12 and 13.
     * An already expanded snapshot stops the loop with no change.
     */
    public void expandSmartOptionSnapshot(String url) {
        int index = 0;
        while (index < this.productAdapter.getViewTypes().size()) {
            int viewType = this.productAdapter.getViewTypes().get(index);
            PCellType type = PCellType.SNAPSHOT_SMART_OPTION;
            if (viewType != type.ordinal() || !((JSONObject) this.productAdapter.getListData().get(index)).optString("url").equals(url)) {
                index++;
                continue;
            }
            int next = index + 1;
            int size = this.productAdapter.getViewTypes().size();
            if (next == size
                    || next < size && this.productAdapter.getViewTypes().get(next).intValue() != type.ordinal()
                    || next < size && this.productAdapter.getViewTypes().get(next).intValue() == type.ordinal()
                    && !((JSONObject) this.productAdapter.getListData().get(next)).optString("url").equals(url)) {
                int count = ProductCellSnapshot.getInstance().getPageCount(url);
                for (int i = 1; i < count; i++) {
                    int position = index + i;
                    this.productAdapter.getViewTypes().add(position, PCellType.SNAPSHOT_SMART_OPTION.ordinal());
                    this.productAdapter.getListData().add(position, ProductCellSnapshot.snapshotParams(url, i));
                }
                this.productAdapter.notifyDataSetChanged();
                return;
            }
            break;
        }
    }

    /**
     * Fetches one page of the review list and appends rows in this order: filter, meta banner,
     * review rows or an empty state plus divider, a more button when nextYn is Y, and a possible
     * ad. Every row goes to the adapter and the saved lists in step. isFirstPage true first
     * replaces the tab's rows with the stored header rows.
     */
    public void loadReviewPage(final boolean isFirstPage, String url) {
        try {
            showLoading();
            ApiCalls.requestCached(url, 0, true, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        hideLoading();
                        if (response.isSuccessful()) {
                            if (isFirstPage) {
                                productAdapter.removeAfterTab();
                                productAdapter.getViewTypes().addAll(reviewCellTypes);
                                productAdapter.getListData().addAll(reviewCellData);
                                savedReviewTypes.addAll(reviewCellTypes);
                                savedReviewData.addAll(reviewCellData);
                            }
                            JSONObject reviewJson = new JSONObject((String) response.body());
                            JSONObject reviewObj = reviewJson.optJSONObject("review");
                            JSONArray reviewList = null;
                            if (reviewObj != null) {
                                reviewNextUrl = reviewObj.optString("nexApiUrl");
                                // Stays false unless nextYn is Y below, which stops scroll paging
                                // after the last page.
                                reviewHasNext = false;
                                reportForm = reviewJson.optJSONObject("reportForm");
                                reviewList = reviewObj.optJSONArray("list");
                            }
                            if (reviewJson.has("reviewTopArea")) {
                                productAdapter.getViewTypes().add(PCellType.REVIEW_FILTER.ordinal());
                                productAdapter.getListData().add(reviewJson);
                                savedReviewTypes.add(PCellType.REVIEW_FILTER.ordinal());
                                savedReviewData.add(reviewJson);
                            }
                            if(reviewObj != null && reviewObj.has("metaBanner") && reviewObj.optJSONObject("metaBanner").optBoolean("display")){
                                productAdapter.getViewTypes().add(PCellType.PRD_REVIEW_META_BANNER.ordinal());
                                productAdapter.getListData().add(reviewJson);
                                savedReviewTypes.add(PCellType.PRD_REVIEW_META_BANNER.ordinal());
                                savedReviewData.add(reviewJson);
                            }


                            if (reviewList != null && reviewList.length() > 0) {

                                addReviewRows(reviewList, reviewJson);
                            } else {
                                if (reviewJson.has("optionFilter") && "Y".equals(reviewJson.getJSONObject("optionFilter").optString("filteredYn"))) {
                                    productAdapter.getViewTypes().add(PCellType.NO_FILTERED_DATA.ordinal());
                                    productAdapter.getListData().add(reviewJson);
                                    savedReviewTypes.add(PCellType.NO_FILTERED_DATA.ordinal());
                                    savedReviewData.add(reviewJson);
                                } else {
                                    JSONObject viewData = null;
                                    JSONObject statusJsonObj = reviewJson.optJSONObject("status");
                                    // Status 803 uses the server's message, with a default text
                                    // when the message is missing.
                                    if (statusJsonObj != null && statusJsonObj.optInt("code") == 803) {
                                        String statusMessage = statusJsonObj.optString("message", "최근 작성된 리뷰가 없습니다.");
                                        viewData = ProductCellNoData.buildTextJson(statusMessage, true);
                                    } else {
                                        String text = "작성된 상품 리뷰가 없습니다.";
                                        viewData = ProductCellNoData.buildTextJson(text, true);
                                    }
                                    productAdapter.getViewTypes().add(PCellType.NO_DATA.ordinal());
                                    productAdapter.getListData().add(viewData);
                                    savedReviewTypes.add(PCellType.NO_DATA.ordinal());
                                    savedReviewData.add(viewData);
                                }

                                productAdapter.getViewTypes().add(PCellType.DIVIDER_THIN.ordinal());
                                // A thin divider takes 0 as a placeholder data item so the data
                                // list keeps the same length as the type list.
                                productAdapter.getListData().add(0);
                                savedReviewTypes.add(PCellType.DIVIDER_THIN.ordinal());
                                savedReviewData.add(0);
                            }
                            if (reviewObj != null && "Y".equals(reviewObj.optString("nextYn"))) {
                                reviewHasNext = true;
                                String text = "리뷰 더보기";
                                productAdapter.getViewTypes().add(PCellType.REVIEW_MORE.ordinal());
                                productAdapter.getListData().add(CellViewHelper.buildMoreJson(text));
                                savedReviewTypes.add(PCellType.REVIEW_MORE.ordinal());
                                savedReviewData.add(CellViewHelper.buildMoreJson(text));
                            }
                            appendReviewAdIfNeeded();
                            productAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    AppLog.logThrowable(t);
                    hideLoading();
                }
            });
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Appends review rows, giving each reportForm and a running index; banner rows are added but
     * not counted. After each review row, the total of saved REVIEW_ROW entries across all pages
     * is compared with reviewAdPosArray, and an ad with the URL at the matching index is inserted.
     * For example, positions [3, 8] place ads after the third and eighth review.
     */
    public final void addReviewRows(JSONArray rowListJson, JSONObject dataJSON) {
        try {
            // 상품평 광고 위치/URL
            JSONObject prdReviewPostAdJson = this.productAdapter.productJson.optJSONObject("prdReviewPost");
            JSONArray prdReviewPostAdPositionJson = new JSONArray();
            JSONArray prdReviewPostAdUrlJson = new JSONArray();
            if (prdReviewPostAdJson != null) {
                prdReviewPostAdPositionJson = prdReviewPostAdJson.optJSONArray("reviewAdPosArray");
                if (prdReviewPostAdPositionJson == null) {
                    prdReviewPostAdPositionJson = new JSONArray();
                }
                prdReviewPostAdUrlJson = prdReviewPostAdJson.optJSONArray("reviewAdUrlArray");
            }
            for (int idx = 0; idx < rowListJson.length(); ++idx) {
                JSONObject reviewObj = rowListJson.optJSONObject(idx);
                if (reviewObj != null) {
                    String viewType = reviewObj.optString("viewType");
                    // 상품평 리스트
                    if(StringUtil.isEmpty(viewType) || "review".equalsIgnoreCase(viewType)) {
                        if (reportForm != null) {
                            reviewObj.put("reportForm", reportForm);
                        }
                        reviewObj.put("REVIEW_ROW_INDEX", this.reviewRowIndex++);
                        productAdapter.getViewTypes().add(PCellType.REVIEW_ROW.ordinal());
                        productAdapter.getListData().add(reviewObj);
                        savedReviewTypes.add(PCellType.REVIEW_ROW.ordinal());
                        savedReviewData.add(reviewObj);

                        // 리뷰 개수가 광고 위치에 도달하면 광고 셀을 추가한다
                        for (int posIdx = 0; posIdx < prdReviewPostAdPositionJson.length(); ++posIdx) {
                            if (prdReviewPostAdPositionJson.optInt(posIdx) ==
                                    Collections.frequency(savedReviewTypes, PCellType.REVIEW_ROW.ordinal()) &&
                                    prdReviewPostAdUrlJson != null) {
                                JSONObject reviewAd = new JSONObject();
                                reviewAd.put("reviewAdUrl", prdReviewPostAdUrlJson.optString(posIdx));
                                addReviewAdCell(reviewAd);
                            }
                        }
                    } else if (StringUtil.isNotEmpty(viewType) && "banner".equalsIgnoreCase(viewType)) {
                        productAdapter.getViewTypes().add(PCellType.REVIEW_CONTENTS_BANNER.ordinal());
                        productAdapter.getListData().add(reviewObj);
                        savedReviewTypes.add(PCellType.REVIEW_CONTENTS_BANNER.ordinal());
                        savedReviewData.add(reviewObj);
                    }
                }
            }
            // 마지막 페이지면 남은 광고를 붙인다
            if(Collections.frequency(
                    savedReviewTypes,
                    PCellType.REVIEW_AD.ordinal()) < prdReviewPostAdPositionJson.length() &&
                    productAdapter.getViewTypes().get(productAdapter.getViewTypes().size() - 1).intValue() != PCellType.REVIEW_AD.ordinal()
            ){
                if ("N".equals(dataJSON.has("review") ? dataJSON.optJSONObject("review").optString("nextYn") : "") &&
                        prdReviewPostAdUrlJson != null) {
                    JSONObject reviewAd = new JSONObject();
                    reviewAd.put("reviewAdUrl", prdReviewPostAdUrlJson.optString(Collections.frequency(savedReviewTypes, PCellType.REVIEW_AD.ordinal())));
                    addReviewAdCell(reviewAd);
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Adds a 16dp spacer and the expandable event only to the saved lists; applyReviewResponse
     * copies them into the adapter afterwards.
     */
    public final void addSellerReviewEvent(JSONObject eventJson) {
        if (eventJson != null) {
            this.savedReviewTypes.add(PCellType.SPACER.ordinal());
            this.savedReviewData.add(Mobile11stApplication.dp16);
            this.savedReviewTypes.add(PCellType.SELLER_REVIEW_EVENT_EXPANDABLE.ordinal());
            this.savedReviewData.add(eventJson);
        }
    }

    /**
     * When the review tab shows an empty state, the next unused ad URL is appended, indexed by the
     * number of ads placed so far.
     */
    public final void appendReviewAdIfNeeded() {
        try {
            JSONObject prdReviewPostAdJson = productAdapter.getProductJson().optJSONObject("prdReviewPost");
            JSONArray prdReviewPostAdUrlJson = null;
            if (prdReviewPostAdJson != null) {
                prdReviewPostAdUrlJson = prdReviewPostAdJson.optJSONArray("reviewAdUrlArray");
            }

            // 리뷰가 없을 때도 광고를 추가한다
            if (this.savedReviewTypes.contains(PCellType.NO_DATA.ordinal())) {
                if (prdReviewPostAdUrlJson != null) {
                    JSONObject reviewAd = new JSONObject();
                    reviewAd.put("reviewAdUrl", prdReviewPostAdUrlJson.optString(Collections.frequency(savedReviewTypes, PCellType.REVIEW_AD.ordinal())));
                    addReviewAdCell(reviewAd);
                }
            }
        } catch(Exception e){
            AppLog.logThrowable(e);
        }
    }

    /**
     * Adds an ad to the adapter and the saved lists together, which keeps the ad count used by
     * addReviewRows correct.
     */
    public final void addReviewAdCell(JSONObject reviewAd){
        productAdapter.getViewTypes().add(PCellType.REVIEW_AD.ordinal());
        productAdapter.getListData().add(reviewAd);
        savedReviewTypes.add(PCellType.REVIEW_AD.ordinal());
        savedReviewData.add(reviewAd);
    }

    public void loadNextReviewPage() {
        fetchReviewList(null);
    }

    /**
     * Loads the next review page from reviewNextUrl. cellTag is the more-cell when the user tapped
     * it, or null when scrolling triggered the load, and receives success or failure state. An
     * empty page turns paging off.
     */
    public void fetchReviewList(final CellCreator.CellTag cellTag) {
        showLoading();
        ApiCalls.requestCached(reviewNextUrl, 0, true, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                try {
                    hideLoading();
                    if (cellTag != null) {
                        CellViewHelper.onLoadFail(cellTag.view);
                    }
                    AppLog.logThrowable(t);
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    hideLoading();
                    if (response.isSuccessful()) {
                        JSONObject reviewJson = new JSONObject((String) response.body());
                        JSONObject reviewObj = reviewJson.optJSONObject("review");
                        if (reviewObj != null) {
                            JSONArray reviewList = reviewObj.optJSONArray("list");
                            reviewNextUrl = reviewObj.optString("nexApiUrl");
                            reviewHasNext = "Y".equals(reviewObj.optString("nextYn"));
                            if (reviewList != null && reviewList.length() > 0) {
                                addReviewRows(reviewList, reviewJson);
                                if(cellTag != null) {
                                    CellViewHelper.onLoadSuccess(cellTag.view);
                                }
                                productAdapter.notifyDataSetChanged();
                            } else {
                                reviewHasNext = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
    }

    /**
     * Opens the review tab with any saved rows kept, so a repeat visit makes no request.
     */
    public void openReviewTab() {
        reloadReviews(Boolean.FALSE);
    }

    /**
     * Shows the review tab. loadAll true drops the saved rows first to force a fetch; saved rows
     * that remain are shown without a request. Otherwise the list and the best pick are fetched in
     * parallel and joined in applyReviewResponse.
     */
    public void reloadReviews(Boolean loadAll) {
        reviewRowIndex = 0;
        if(loadAll) {
            savedReviewTypes.clear();
            savedReviewData.clear();
        }
        // 리뷰 탭 진입 시 branch 이벤트 전송
        try {
            // The Branch rate event is sent once per product JSON: the tune_yn_move_review_tab
            // flag is written into it before the event is logged.
            if(!"Y".equals(productAdapter.getProductJson().optString("tune_yn_move_review_tab")) ) {
                productAdapter.getProductJson().put("tune_yn_move_review_tab", "Y");
                new BranchEvent(BRANCH_STANDARD_EVENT.RATE)
                        .setCurrency(CurrencyType.KRW)
                        .addContentItems(new BranchUniversalObject()
                                        .setContentMetadata(new ContentMetadata()
                                                        .setProductName(productNo)
                                                        .setPrice(productAdapter.getProductJson().optDouble("cpnParamSelPrc", 0.0d), CurrencyType.KRW)
                                                        .setQuantity(1d)
                                                        .addCustomMetadata("attribute_sub1", productAdapter.getProductJson().optString("lDispCtgrNo"))
                                                        .addCustomMetadata("attribute_sub2", productNo)
                                                        .setSku(productNo)
                                        )
                        )
                        .logEvent(Intro.instance);
            }
        } catch ( Exception e ){
            AppLog.logThrowable(e);
        }
        if(!savedReviewTypes.isEmpty()) {
            productAdapter.removeAfterTab();
            productAdapter.getViewTypes().addAll(savedReviewTypes);
            productAdapter.getListData().addAll(savedReviewData);
            setTabIndex(1);
            this.reviewTabPosition = 0;
            productAdapter.notifyDataSetChanged();
        } else {
                if (reviewListUrl != null && reviewListUrl.length() > 0) {
                    showLoading();
                    Single<String> reviewObservable = ApiCalls.observeText(reviewListUrl, -1, true);
                    // A failed best-pick request becomes an empty string, so it cannot fail the
                    // zip; its parse failure is only logged and the list is shown without it.
                    Single<String> bestPickObservable = ApiCalls.observeText(bestPickUrl, -1, true).onErrorReturnItem("");
                    disposables.add(Single.zip(reviewObservable, bestPickObservable, (given1, given2) -> {
                        JSONObject result = null;
                        try {
                            JSONObject reviewJson = new JSONObject(given1);
                            JSONObject bestPick = null;
                            try {
                                bestPick = new JSONObject(given2);
                            } catch(Exception ee) {
                                AppLog.logDebug(TAG, ee.getMessage());
                            }
                            if (bestPick != null) {
                                reviewJson.put("bestPick", bestPick);
                            }
                            result = reviewJson;
                        } catch (Exception e) {
                            AppLog.logException(TAG, e);
                        }
                        // If the review body does not parse, null is returned; RxJava reports a
                        // null zipper result as an error, so the error handler hides the loading
                        // indicator.
                        return result;
                    }).subscribe(given -> {
                        applyReviewResponse(given);
                    }, given -> {
                        hideLoading();
                        AppLog.logThrowable(given);
                    }));
                } else {
                    AppLog.logError(TAG, "Not found ProductDetail review api url");
                    productAdapter.removeAfterTab();
                    productAdapter.getViewTypes().addAll(savedReviewTypes);
                    productAdapter.getListData().addAll(savedReviewData);
                    setTabIndex(1);
                    this.reviewTabPosition = 0;
                    reviewRowIndex = 0;
                    productAdapter.notifyDataSetChanged();
                }

            }
    }

    /**
     * Builds the review tab's header rows in the saved lists from the list response, shows them,
     * and copies them to reviewCellTypes/reviewCellData. When reviews exist and reviewAreaApiUrl
     * is set, the first page is then appended by loadReviewPage; otherwise a thin divider ends the
     * tab.
     */
    public final void applyReviewResponse(JSONObject detailJson) {
        if (detailJson == null) {
            return;
        }

        try {
            AppLog.logDebug(TAG, "Invoke ReviewApi="+reviewListUrl);
            reviewCellTypes.clear();
            reviewCellData.clear();

            reviewData = detailJson;
            String api = detailJson.optString("reviewAreaApiUrl", "");

            JSONObject summaryJSON = reviewData.optJSONObject("reviewSummary");
            int totalCount = 0;
            if (null != summaryJSON) {
                totalCount = summaryJSON.optInt("totalCnt", 0);
            }

            // With no follow-up page request, the loading indicator is hidden here; otherwise
            // loadReviewPage hides it when its response arrives.
            if (totalCount == 0 || "".equals(api)) {
                hideLoading();
            }

            // reviewPostDispYN N replaces the whole tab with a single restriction message, taken
            // from the server's status message when one exists.
            if ("N".equals(productAdapter.getProductJson().optString("reviewPostDispYN"))) {
                savedReviewTypes.clear();
                savedReviewData.clear();
                savedReviewTypes.add(PCellType.NO_DATA.ordinal());
                String text = "판매자 요청에 의해 상품리뷰 노출이 제한된 상품입니다.";
                JSONObject statusJSON = reviewData.optJSONObject("status");
                if(statusJSON != null) {
                    text = statusJSON.optString("message", text);
                }
                JSONObject viewData = ProductCellNoData.buildTextJson(text, true);
                savedReviewData.add(viewData);
            } else {
                if (totalCount == 0 || "".equals(api)) {
                    reviewHasNext = false;
                    savedReviewTypes.clear();
                    savedReviewData.clear();
                }

                // In this branch the saved lists are not cleared first, so they must be empty on
                // entry; reloadReviews calls this only when they are.
                if (totalCount != 0 && !"".equals(api)) {
                    if (reviewData.has("reviewTopBanner")) {
                        savedReviewTypes.add(PCellType.REVIEW_TOP_BANNER.ordinal());
                        savedReviewData.add(reviewData.optJSONObject("reviewTopBanner"));
                    }

                    addSellerReviewEvent(productAdapter.productJson.optJSONObject("sellerReviewEvent"));

                    // summaryJSON is not null here, since a non-zero totalCount can only come from
                    // it.
                    if (!"none".equals(summaryJSON.optString("dispType"))) {
                        savedReviewTypes.add(PCellType.REVIEW_SATISFY.ordinal());
                        savedReviewData.add(summaryJSON);
                    }

                    JSONObject bestPickRes = reviewData.optJSONObject("bestPick");
                    if (bestPickRes != null && bestPickRes.optInt("code") == 200) {
                        savedReviewTypes.add(PCellType.PRD_REVIEW_BESTPICK.ordinal());
                        savedReviewData.add(bestPickRes);
                    }

                    JSONObject photoJson = reviewData.optJSONObject("photoReview");
                    // Falls back to the photoReview kept from an earlier response when this one
                    // has none; the row is added only when the list is non-empty and is shown in
                    // scroll view type.
                    if (photoJson != null || photoReview != null) {
                        JSONArray list = null;
                        if (photoJson != null) {
                            list = photoJson.optJSONArray("list");
                            photoReview = photoJson;
                        } else {
                            list = photoReview.optJSONArray("list");
                        }
                        if (list != null && list.length() > 0) {
                            photoReview.put("viewType", "SCROLL");
                            savedReviewTypes.add(PCellType.REVIEW_PHOTO.ordinal());
                            savedReviewData.add(photoReview);
                        }
                    }
                } else {
                    // 리뷰수 0개
                    addSellerReviewEvent(productAdapter.productJson.optJSONObject("sellerReviewEvent"));

                    // Sellers of the product with a sign-up link get a seller-specific empty card;
                    // everyone else gets the generic empty text.
                    JSONObject reviewPostJson = productAdapter.getProductJson().optJSONObject("prdReviewPost");
                    if (reviewPostJson != null &&
                            "Y".equalsIgnoreCase(reviewPostJson.optString("productSellerYn")) &&
                            StringUtil.isNotEmpty(reviewPostJson.optString("reviewEpgLinkUrl"))) {
                        String titleText = "아직 작성된 리뷰가 없습니다.";
                        String descText = "판매 중인 상품에\n리뷰가 없어서 걱정이신가요?\n예제몰 체험단을 통해\n리뷰를 작성해서 매출을 올리세요!";
                        String epgUrl = reviewPostJson.optString("reviewEpgLinkUrl");
                        savedReviewTypes.add(PCellType.NO_REVIEW_DATA_FOR_SELLER.ordinal());
                        savedReviewData.add(ProductCellNoReviewDataForSeller.buildReviewSellerJson(titleText, descText, epgUrl, true));
                    } else {
                        String none = "작성된 상품 리뷰가 없습니다.";
                        JSONObject viewData = ProductCellNoData.buildTextJson(none, true);
                        savedReviewTypes.add(PCellType.NO_DATA.ordinal());
                        savedReviewData.add(viewData);
                    }
                }
            }

            productAdapter.removeAfterTab();
            productAdapter.getViewTypes().addAll(savedReviewTypes);
            productAdapter.getListData().addAll(savedReviewData);

            reviewCellTypes.addAll(savedReviewTypes);
            reviewCellData.addAll(savedReviewData);

            setTabIndex(1);
            reviewTabPosition = 0;

            // 결과 있고 리뷰 상세 API 주소 있을 경우
            if ("Y".equals(productAdapter.getProductJson().optString("reviewPostDispYN")) &&
                    totalCount!=0 &&
                    !"".equals(api)) {
                loadReviewPage(false, api);
            } else {
                productAdapter.getViewTypes().add(PCellType.DIVIDER_THIN.ordinal());
                productAdapter.getListData().add(0);
                savedReviewTypes.add(PCellType.DIVIDER_THIN.ordinal());
                savedReviewData.add(0);
            }

            appendReviewAdIfNeeded();

            productAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Scroll-triggered paging of the post list, without a cell to update.
     */
    public void loadNextPostPage() {
        fetchPostList(null);
    }

    /**
     * Appends the next page of posts to afterReviewTypes and to the adapter. An empty page turns
     * paging off; a response without a post object fails inside the try and is only logged.
     */
    public void fetchPostList(final CellCreator.CellTag cellTag) {
        showLoading();
        ApiCalls.requestCached(postNextUrl, 0, true, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    hideLoading();
                    if (response.isSuccessful()) {
                        JSONObject postJson = new JSONObject((String) response.body());
                        JSONArray postList = postJson.optJSONObject("post").optJSONArray("list");
                        postNextUrl = postJson.optJSONObject("post").optString("nexApiUrl");
                        postHasNext = "Y".equals(postJson.optJSONObject("post").optString("nextYn"));
                        if (postList != null && postList.length() != 0) {
                            for (int i = 0; i < postList.length(); i++) {
                                afterReviewTypes.add(PCellType.REVIEW_AFTER_ROW.ordinal());
                                afterReviewData.add(postList.optJSONObject(i));
                                productAdapter.getViewTypes().add(PCellType.REVIEW_AFTER_ROW.ordinal());
                                productAdapter.getListData().add(postList.optJSONObject(i));
                            }
                            if(cellTag != null) {
                                CellViewHelper.onLoadSuccess(cellTag.view);
                            }
                            productAdapter.notifyDataSetChanged();
                        } else {
                            postHasNext = false;
                        }

                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                try {
                    hideLoading();
                    AppLog.logThrowable(t);
                    if (cellTag != null) {
                        CellViewHelper.onLoadFail(cellTag.view);
                    }
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }
        });
    }

    /**
     * Switches back to the first tab with the rows captured in applyProductResponse; with nothing
     * captured it changes nothing.
     */
    public void restoreFixedCells() {
        if (!topCellTypes.isEmpty()) {
            productAdapter.removeAfterTab();
            List types = productAdapter.getViewTypes();
            List data = productAdapter.getListData();
            types.addAll(topCellTypes);
            data.addAll(topCellData);
            setTabIndex(0);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from onScroll near the bottom. It returns while a load is running, pages reviews or
     * posts on tab 1 according to reviewTabPosition, pages QnA on tab 2, and does nothing on tabs
     * 0 and 3.
     */
    public void loadNextTabPage() {
        if (loading) {
            return;
        }
        if (tabIndex == 1) {
            if (reviewTabPosition == 0 && reviewHasNext) {
                loadNextReviewPage();
            } else if (reviewTabPosition == 1 && postHasNext) {
                loadNextPostPage();
            }
        } else if (tabIndex == 2) {
            if (qnaHasNext) {
                loadQnaPage();
            }
        }
    }

    /**
     * Premium products have a single QnA row, so there is nothing to page.
     */
    public void loadQnaPage() {
        if (!hasPremiumTab) {
            fetchQnaList(null);
        }
    }

    /**
     * Appends the next page of questions to qnaTypes and to the adapter; an empty page turns
     * paging off.
     */
    public void fetchQnaList(final CellCreator.CellTag cellTag) {
        showLoading();
        ApiCalls.requestCached(qnaNextUrl, 0, true, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    hideLoading();
                    if (response.isSuccessful()) {
                        JSONObject qnaJson = new JSONObject((String) response.body());
                        JSONArray qnaList = qnaJson.optJSONObject("qna").optJSONArray("list");
                        qnaNextUrl = qnaJson.optJSONObject("qna").optString("nexApiUrl");
                        qnaHasNext = "Y".equals(qnaJson.optJSONObject("qna").optString("nextYn"));
                        if (qnaList != null && qnaList.length() != 0) {
                            for (int i = 0; i < qnaList.length(); i++) {
                                qnaTypes.add(PCellType.QNA_ROW.ordinal());
                                qnaData.add(qnaList.optJSONObject(i));
                                productAdapter.getViewTypes().add(PCellType.QNA_ROW.ordinal());
                                productAdapter.getListData().add(qnaList.optJSONObject(i));
                            }
                            if(cellTag != null) {
                                CellViewHelper.onLoadSuccess(cellTag.view);
                            }
                            productAdapter.notifyDataSetChanged();
                        } else {
                            qnaHasNext = false;
                        }
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                try {
                    hideLoading();
                    if (cellTag != null) {
                        CellViewHelper.onLoadFail(cellTag.view);
                    }
                    AppLog.logThrowable(t);
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }
        });
    }

    /**
     * Shows the QnA tab. Premium products get one MART_QNA row built once. Stored rows are reused.
     * Otherwise the first page is fetched and arranged as write cell, divider, optional filter,
     * question rows or an empty invitation, and a more button when nextYn is Y.
     */
    public void loadQnaCells() {
        if (hasPremiumTab) {
            if (qnaTypes.isEmpty()) {
                qnaTypes.add(PCellType.MART_QNA.ordinal());
                qnaData.add(productAdapter.getProductJson());
            }

            productAdapter.removeAfterTab();
            productAdapter.getViewTypes().addAll(qnaTypes);
            productAdapter.getListData().addAll(qnaData);
            setTabIndex(2);
            productAdapter.notifyDataSetChanged();
        } else if (!qnaTypes.isEmpty()) {
            productAdapter.removeAfterTab();
            productAdapter.getViewTypes().addAll(qnaTypes);
            productAdapter.getListData().addAll(qnaData);
            setTabIndex(2);
            productAdapter.notifyDataSetChanged();
        } else {
            showLoading();
            ApiCalls.requestCached(qnaApiUrl, 0, true, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        hideLoading();
                        if (response.isSuccessful()) {
                            JSONObject qnaJson = new JSONObject((String) response.body());
                            AppLog.logDebug(TAG, "Invoke QnaApi="+qnaApiUrl);
                            qnaNextUrl = qnaJson.optJSONObject("qna").optString("nexApiUrl");
                            // Paging stays off unless the response reports another page below.
                            qnaHasNext = false;
                            qnaTypes.add(PCellType.QNA_WRITE.ordinal());
                            qnaData.add(productAdapter.getProductJson());
                            qnaTypes.add(PCellType.DIVIDER.ordinal());
                            // The divider's data is Boolean.FALSE, keeping the type and data lists
                            // the same length.
                            qnaData.add(Boolean.FALSE);

                            if (qnaJson.has("qnaFilter")) {
                                qnaTypes.add(PCellType.QNA_TAB_FILTER.ordinal());
                                qnaData.add(qnaJson.optJSONObject("qnaFilter"));
                            }

                            JSONArray qnaList = qnaJson.optJSONObject("qna").optJSONArray("list");
                            if (qnaList != null && qnaList.length() != 0) {
                                for (int i = 0; i < qnaList.length(); i++) {
                                    qnaTypes.add(PCellType.QNA_ROW.ordinal());
                                    qnaData.add(qnaList.optJSONObject(i));
                                }
                            } else {
                                qnaTypes.add(PCellType.NO_DATA.ordinal());
                                qnaData.add(ProductCellNoData.buildTextJson("이 상품에 궁금한 점이 있으세요?\n셀러가 친절히 답변해드립니다.", true));
                            }

                            if ("Y".equals(qnaJson.optJSONObject("qna").optString("nextYn"))) {
                                String text = "Q&A 더보기";
                                qnaHasNext = true;
                                qnaTypes.add(PCellType.REVIEW_MORE.ordinal());
                                qnaData.add(CellViewHelper.buildMoreJson(text));
                            }

                            productAdapter.removeAfterTab();
                            productAdapter.getViewTypes().addAll(qnaTypes);
                            productAdapter.getListData().addAll(qnaData);
                            setTabIndex(2);
                            productAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    hideLoading();
                    AppLog.logThrowable(t);
                }
            });
        }
    }

    /**
     * One web view row for buyInfoLinkUrl, built on the first visit and reused afterwards.
     */
    public void loadBuyInfoCells() {
        if (buyInfoTypes.isEmpty()) {
            buyInfoTypes.add(PCellType.WEBVIEW.ordinal());
            buyInfoData.add(WebViewCells.buildWebViewJson(productAdapter.getProductJson().optString("buyInfoLinkUrl")));
        }
        productAdapter.removeAfterTab();
        productAdapter.getViewTypes().addAll(buyInfoTypes);
        productAdapter.getListData().addAll(buyInfoData);
        setTabIndex(3);
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the current URL's query on the productBasicInfo path of the host from UrlRouter,
     * skipping pairs with an empty key and joining the rest with &, then URL-encodes the whole
     * string in EUC-KR. For example, prdNo=1&x=2 keeps both pairs in order.
     */
    public String buildShareUrl()  throws UnsupportedEncodingException, URISyntaxException {
            List pairs = UrlUtil.getQueryParams(new URI(this.pageState.title));
            String devicePatten = "https://" + UrlRouter.getHost2() + "/MW/Product/productBasicInfo.tmall?";
            String paramPrdNo = "";

            for (KeyValuePair pair : (List<KeyValuePair>) pairs) {
                if (StringUtil.isNotEmpty(paramPrdNo) && StringUtil.isNotEmpty(pair.getKey())) {
                    paramPrdNo = paramPrdNo + "&";
                }

                if ("prdNo".equals(pair.getKey())) {
                    paramPrdNo = paramPrdNo + "prdNo=" + pair.getValue();
                } else if (StringUtil.isNotEmpty(pair.getKey())) {
                    paramPrdNo = paramPrdNo + pair.getKey() + "=" + pair.getValue();
                }
            }

            paramPrdNo = devicePatten + paramPrdNo;
            paramPrdNo = URLEncoder.encode(paramPrdNo, "euc-kr");
            return paramPrdNo;
    }

    /**
     * Closes every popup browser, then opens the PC detail image link in a new one with pc,
     * history and refresh controls; the attribute JSON is UTF-8 encoded into the app link.
     */
    public void openOriginalPage() {
        try {
            PopupBrowserManager.getInstance().clearAll();
            String showPopupBrowser = "{\"url\":\"" + productAdapter.getProductJson().optJSONObject("prdDescImage").optString("pcDetailImgLinkUrl") + "\",\"title\":\"원본보기\",\"showTitle\":true,\"controls\":\"pc,history,refresh\"}";
            String deepLink = "app://popupBrowser/open/" + URLEncoder.encode(showPopupBrowser, "utf-8");
            HbComponentManager.getInstance().openAppLink(deepLink);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Starts authentication on the next layout pass; the listener removes itself, so it runs once.
     * A logged-in, adult-verified user gets nothing. reloadOnly false first goes back. The auth
     * page's goPage is a close link with pType url and pAction set to the product page, EUC-KR
     * encoded, and the whole page opens in a popup browser through a UTF-8 encoded app link.
     */
    public final void handleLoginNeeded(final boolean reloadOnly) {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (UserSessionManager.getInstance().isLogin() && UserSessionManager.getInstance().isAdultVerified()) {
                        return;
                    }
                    if (!reloadOnly) {
                        HbComponentManager.getInstance().handleBackPressed(false);
                    }
                    String shareUrl = "https://" + UrlRouter.getHost2() + "/MW/Product/productBasicInfo.tmall?prdNo=" + productNo;
                    String infoJson = new JSONObject()
                            .put("pType", "url")
                            .put("pAction", shareUrl)
                            .toString();
                    String closeLink = "app://popupBrowser/close/" + URLEncoder.encode(infoJson, "utf-8");
                    String authBase = "https://m.shop.example/MW/Auth/commonAuth.tmall?goPage=" + URLEncoder.encode(closeLink, "euc-kr");
                    String attrs = "{\"url\":\"" + authBase + "\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}";
                    String openLink = "app://popupBrowser/open/" + URLEncoder.encode(attrs, "utf-8");
                    HbComponentManager.getInstance().openAppLink(openLink);
                } catch (Exception e) {
                    setNoNetworkVisible(true);
                    AppLog.logException(TAG, e);
                    hideLoading();
                }
            }
        });
    }

    /**
     * Fills the bottom info popup. The link button is shown only when both linkUrl and linkText
     * are non-empty. The first occurrence of addrType in text is set bold: if it starts at index
     * 4, the span runs from 4 to 4 plus its length. An impression is logged once the popup is
     * visible.
     */
    public final void showBottomPopupInfo(final JSONObject info) {
        try {
            View bottomPopupInfoView = container.findViewById(ViewIds.bottom_popup_info_layout);
            TextView btnSetAddress = (TextView) bottomPopupInfoView.findViewById(ViewIds.btn_set_address);

            bottomPopupInfoView.setVisibility(View.GONE);
            if (info != null) {
                String text = info.optString("text");
                String linkText = info.optString("linkText");
                String linkUrl = info.optString("linkUrl");
                String subText = info.optString("subText");
                if (StringUtil.isNotEmpty(linkUrl) && StringUtil.isNotEmpty(linkText)) {
                    btnSetAddress.setText(linkText);
                    btnSetAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.sendLog(v, new TrackingLog(info));

                                String showPopupBrowser = "{\"url\":\"" + linkUrl + "\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}";
                                String deepLink = "app://popupBrowser/open/" + URLEncoder.encode(showPopupBrowser, "utf-8");
                                HbComponentManager.getInstance().openAppLink(deepLink);
                            } catch (Exception e) {
                                AppLog.logException(TAG, e);
                            }
                        }
                    });
                    btnSetAddress.setVisibility(View.VISIBLE);
                } else {
                    btnSetAddress.setVisibility(View.GONE);
                }

                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                try {
                    String addrType = "배송지";
                    if (text.contains(addrType)) {
                        int start = text.indexOf(addrType);
                        int end = start + addrType.length();
                        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    AppLog.logException(TAG, e);
                }

                ((TextView) bottomPopupInfoView.findViewById(ViewIds.title)).setText(ssb);
                ((TextView) bottomPopupInfoView.findViewById(ViewIds.sub_title)).setText(subText);
                bottomPopupInfoView.setVisibility(View.VISIBLE);

                ImpressionLogger.Companion.logImpression(getContext(), info, "logData", bottomPopupInfoView, null);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Shows the survey prompt at most once per fragment; popupShown is set before showing. Yes
     * opens the survey URL as an app link, and both buttons dismiss the dialog.
     */
    public final void showSurveyDialog(String surveyUrl) {
        try {
            if (!this.popupShown && StringUtil.isNotEmpty(surveyUrl)) {
                String linkUrl = surveyUrl;
                AlertHelper alert = new AlertHelper(getActivity(), "예제몰 접근성 개선을 위한 설문조사가 진행중입니다. 참여하시겠습니까?");
                alert.setTitleText("");
                alert.setPositiveButton("예", (di, i) -> {
                    try {
                        HbComponentManager.getInstance().openAppLink(linkUrl);
                        di.dismiss();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                });
                alert.setButtonText("아니오", (di, i) -> {
                    try {
                        di.dismiss();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                });
                popupShown = true;
                alert.show(Intro.instance);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Non-empty text goes to the system share chooser as plain text. Otherwise the product's
     * shareLink object gets the price from cpnParamSelPrc and is shared through ShareManager, and
     * the mini-mall seller number is set after that call. A missing shareLink fails and is only
     * logged.
     */
    public final void shareText(String text) {
        try {
            if (StringUtil.isNotEmpty(text)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                getContext().startActivity(Intent.createChooser(intent, "페이지 공유"));
            } else {
                JSONObject sharingMap = productAdapter.getProductJson().optJSONObject("shareLink");
                sharingMap.put("price", productAdapter.getProductJson().optString("cpnParamSelPrc", ""));
                ShareManager.share(Intro.instance, sharingMap, "detail");
                ShareManager.setSellerNo(miniMallMemNo);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            ShockingDealCell.resumeCountdown();
            ProductCellTimeDeal.resumeTimer();
            ProductReservationDealCell.resumeCountdown();
            CountdownTimer.resumeCountdown();

            if (productAdapter != null) {
                productAdapter.resumeSnapshotWebView();
                productAdapter.notifyDataSetChanged();
            }

            ScreenTracker.Companion.logScreenView(TAG);

            listView2.postDelayed(() -> resumeVideoPlayer(), 500L);
            // 하단 영역 색상 처리
            IntroUtil.Companion.getSystemBarCompat().setNavigationState(new EdgeArea.NotExpandColorEdge(0xFFF4F4F4, false), this.sessionTag);

        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public final void resumeVideoPlayer() {
        if (isResumed() && !PopupBrowserManager.getInstance().isTopVisible()) {
            ShareExoPlayerUtil.playVideoInListView(listView2);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            optionData = optionDrawer.getOptData();
            ShockingDealCell.pauseCountdown();
            ProductCellTimeDeal.pauseTimer();
            ProductReservationDealCell.pauseCountdown();
            CountdownTimer.pauseCountdown();
            KeyPadManager.getInstance().hideKeypad();
            prefetchedDetails.clear();
            if (productAdapter != null) {
                productAdapter.pauseSnapshotWebView();
            }

            ShareExoPlayerUtil.stopShareVideo(getContext());

            // 하단 영역 색상 처리 해제
            IntroUtil.Companion.getSystemBarCompat().restoreForTag(this.sessionTag);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AccessibilityUtil.sendFocusEventDelayed(view.findViewById(ViewIds.gnb_back), 500L);
        CountdownCell.startTimer();
    }

    /**
     * Measures the finger's vertical speed for onScroll and passes every event to the game event
     * bus. It returns false, so the list still handles the touch itself.
     */
    public class ProductTouchListener implements View.OnTouchListener {
        public VelocityTracker velocityTracker;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            try {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(motionEvent);
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // computeCurrentVelocity(1) gives pixels per millisecond, the unit of the
                        // threshold of 5 used in onScroll.
                        velocityTracker.computeCurrentVelocity(1);
                        scrollVelocity = velocityTracker.getYVelocity();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The tracker is recycled on release and obtained again on the next touch.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        // performClick on release lets accessibility services see the touch as a
                        // click.
                        view.performClick();
                        break;
                }

                RenvadexGameManager.GameEventBus.getInstance().handleTouch(motionEvent);

            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
            return false;
        }
    }

    /**
     * Static wrappers expose fields and methods through a fragment argument. They add no logic
     * except setScrolling, which also returns the value it stores.
     */
    public static int getHeaderHeight(ProductFragment fragment) {
        return fragment.headerHeight;
    }

    /**
     * isVideoPlaybackAllowed and isListReady both read resumed, the same flag onScrollStateChanged
     * sets and onScroll requires.
     */
    public static boolean isVideoPlaybackAllowed(ProductFragment fragment) {
        return fragment.resumed;
    }

    public static ProductBottomDialogFragment getBottomDialog (ProductFragment fragment) {
        return fragment.bottomDialog;
    }

    public static float getScrollVelocity(ProductFragment fragment) {
        return fragment.scrollVelocity;
    }

    public static void setBottomDialog(ProductFragment fragment, ProductBottomDialogFragment bottomDialog) {
        fragment.bottomDialog = bottomDialog;
    }

    public static void setScrollVelocity(ProductFragment fragment, float velocity) {
        fragment.scrollVelocity = velocity;
    }

    public static ViewGroup getRootLayout(ProductFragment fragment) {
        return fragment.container;
    }

    public static void refreshReviewAd(ProductFragment fragment) {
        fragment.appendReviewAdIfNeeded();
    }

    public static void addReviewRows(ProductFragment fragment, JSONArray rowListJson, JSONObject dataJSON) {
        fragment.addReviewRows(rowListJson, dataJSON);
    }

    public static int computeScrollPercent(ProductFragment fragment, View topChild, AbsListView listView) {
        return fragment.computeScrollPercent(topChild, listView);
    }

    public static void openTalk(ProductFragment fragment) {
        fragment.openTalkFromDetail();
    }

    public static void toggleLike(ProductFragment fragment, CellCreator.CellTag cellTag, boolean isActive) {
        fragment.toggleLikeRequest(cellTag, isActive);
    }

    /**
     * Writes resumed, so passing false makes onScroll ignore callbacks until the next scroll-state
     * change.
     */
    public static boolean setScrolling(ProductFragment fragment, boolean isResumed) {
        fragment.resumed = isResumed;
        return isResumed;
    }

    public static boolean isListReady(ProductFragment fragment) {
        return fragment.resumed;
    }

    public static GnbSub getGnbSubView(ProductFragment fragment) {
        return fragment.gnbSub;
    }

    public static GnbSub getGnbSub(ProductFragment fragment) {
        return fragment.gnbSub;
    }

    public static void shareProduct(ProductFragment fragment, String product) {
        fragment.shareText(product);
    }

    public static PagerState2 getPagerState(ProductFragment fragment) {
        return fragment.pageState;
    }

    @Override
    public void onDestroyView() {
        CountdownCell.cancelTimer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ShockingDealCell.stopCountdown();
            ProductCellTimeDeal.stopTimer();
            ProductReservationDealCell.cancelCountdown();
            CountdownTimer.releaseCountdown();
            dismissPopupWebView();
            listView2.removeCallbacks(scrollRestoreTask);
            viewAlive = false;

            ShareExoPlayerUtil.seekVideoTo(getContext(), 0L);
            ShareExoPlayerUtil.stopShareVideo(getContext());
            this.bottomDialog = null;
            this.disposables.clear();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void setNoNetworkVisible(boolean visible) {
        super.setNoNetworkVisible(visible);
        if(visible) {
        pendingRequests.remove(this.productNo);
        prefetchedDetails.remove(this.productNo);
        }
    }

    /**
     * Queues scrollRestoreTask on the list, cancelling an earlier queued one so only the latest
     * runs. A delay above 0 waits that many milliseconds, otherwise it runs on the next message
     * loop pass. If removing the earlier task fails, nothing is posted.
     */
    public void postScrollRestore(int delay) {
        final View listView2 = this.listView2;

        try {
            listView2.removeCallbacks(scrollRestoreTask);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            return;
        }

        try {
            if (delay > 0) {
                listView2.postDelayed(scrollRestoreTask, delay);
            } else {
                listView2.post(scrollRestoreTask);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void showFromJson(JSONObject data) {
        if(bottomSheetListener == null) {
            return;
        }

        bottomSheetListener.showFromJson(data);
    }

    @Override
    public void closeAndOpenUrls(JSONObject data) {
        if(bottomSheetListener == null) {
            return;
        }

        bottomSheetListener.closeAndOpenUrls(data);
    }

    @Override
    public void showSheet(WebViewBottomSheetArgs args) {
        if(bottomSheetListener == null) {
            return;
        }

        bottomSheetListener.showSheet(args);
    }

    /**
     * Parses optDataJson, which throws JSONException when it is not valid JSON, and binds it to
     * the drawer; isNeedRender true also opens the drawer.
     */
    public void restoreOptionData(String optDataJson, boolean isNeedRender) throws JSONException {
        JSONObject optData = new JSONObject(optDataJson);
        optionDrawer.bindOptionData(optData);

        if (isNeedRender) {
            optionDrawer.openDrawer(false, 0, null);
        }
    }

    @Override
    public void setHeight(JSONObject data) {
        if(bottomSheetListener == null) {
            return;
        }
        bottomSheetListener.setHeight(data);
    }


    /**
     * 시작 URL 의 moveTabNm 에 따라 탭을 이동하고, openOptionDrawer=Y 이면 옵션 서랍을 연다.
     * @param appDetailJson 상품 상세 데이터
     */
    public final void handleMoveTab(JSONObject appDetailJson){
        try {
            Uri completeUri = Uri.parse(this.pageState.title);
            String userRequestedTabName = completeUri.getQueryParameter("moveTabNm");

            // 유효성 체크
            if (!appDetailJson.optBoolean("IS_PROC_MOVE_TAB", false) && StringUtil.isNotEmpty(userRequestedTabName)) {

                // 중복 처리를 막기 위한 flag 값.
                appDetailJson.put("IS_PROC_MOVE_TAB", true);

                if ("review".equals(userRequestedTabName)) {
                    openReviewTab();
                    postScrollRestore(300);
                    return;
                }
            }
        } catch (Exception e){
            AppLog.logThrowable(e);
        }

        try {
            // openOptionDrawer=Y is read from startUrl, not from the current URL. The drawer is
            // cast to ProductOptionDrawerD, and a drawer of another type only logs the cast
            // failure.
            if(startUrl.contains("openOptionDrawer=Y")) {
                ProductOptionDrawerD optionView = (ProductOptionDrawerD) optionDrawer;
                optionView.openDrawer();
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}
