/*
 * Base fragment for a sub screen that shows either a list with footers or a web page, and it holds
 * the shared views and state that subclasses drive. A subclass overrides loadPage, and both retry
 * taps and window size changes call it with pageState.title and page 1. The loading and no-network
 * views are inflated on demand into container, so setContainer must run before they are shown. A
 * login tap either opens the login activity or loads the logout URL into a WebView, whose client
 * reacts to the app logout URL by resetting login state and the footer. App indexing actions start
 * on request and end on pause or stop.
 */
package com.renvadex.subfragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.each.CellFooter;
import com.renvadex.data.DataManager;
import com.renvadex.easylogin.EasyLoginWebView;
import com.renvadex.fragment.PagerState2;
import com.renvadex.browser.BaseWebViewClient2;
import com.renvadex.gnb.GnbSub;
import com.renvadex.gnb.SubToolBarSub;
import com.renvadex.gnb.SubToolbarMain;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.game.manager.RenvadexGameManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.SchemeManager;
import com.renvadex.network.RequestHelper;
import com.renvadex.network.UserAgentManager;
import com.renvadex.productDetail.adapter.ProductDetailAdapter;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.live11.Live11Manager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.braze.BrazeUtil;
import com.renvadex.util.AppLog;
import com.renvadex.util.ScreenSizeChangeGate;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 서브 목록 영역과 URL 기반 하단 페이지(WebView) 로딩 영역에 관한 기본 구현체
 */
public class NativeFragment extends Fragment {

    static final String TAG = "NativeFragment";

    /**
     * 서브 목록 제목
     */
    public String title = null;
    /**
     * fragment 로움 여부
     */
    public boolean resumed = false;

    /**
     * Root view that the loading and no-network views are added to; PuiListFragment sets it to its
     * inflated layout. While it is null, showLoadingFrame and inflateNoNetworkView throw, and the
     * exception is only logged.
     */
    public ViewGroup container;

    public ProductDetailAdapter detailAdapter = null;

    /**
     * onConfigurationChanged 처리를 위한 taskQueue
     */
    public final ScreenSizeChangeGate taskQueue
        = new ScreenSizeChangeGate(100L);

    //아래는 단순한 목록에 사용되는 기본 형식을 관리합니다. 웹뷰를 사용할경우에는 사용되지 않아도 됩니다.

    //서브 목록에 연결되는 리스트뷰
    public ListView listView;
    //서브 목록을 리스트뷰에 연결하기 위해 필요한 아답터
    public GridListAdapter adapter;

    //서브 목록의 startUrl
    public String startUrl;

    public PagerState2 getPageState() {
        return pageState;
    }

    /**
     * title holds the current request URL, which the retry and window size reloads read;
     * PuiListFragment also stores loaded, subtitle and startPage here from each response.
     */
    public PagerState2 pageState = new PagerState2();

    //아래는 웹뷰에 관련된 데이터 입니다. 리스트 형식을 사용할때는 필요하지 않습니다.

    //웹페이지 로딩에 사용되는 웹뷰
    public EasyLoginWebView webView;
    //인터넷 연결 실패를 표시해줄 영역
    public LinearLayout noNetworkView;
    /**
     * Set by inflateNoNetworkView; taps on it go to onRetryClicked.
     */
    public TextView retryButton;

    public boolean isLoadable(){return false;}

    /**
     * Inflated once and reused: it is attached to container while showing and detached by
     * hideLoading.
     */
    public View loadingView = null;
    /**
     * True from showLoadingFrame until hideLoading, and it is set even when attaching the frame
     * fails.
     */
    public boolean loading = false;

    //앱인덱싱 동작 유지용 액션 개체
    public Action viewAction = null;

    //상단 GNB
    public GnbSub gnbSub = null;
    //상단 서브 툴바
    public SubToolBarSub toolBar = null;
    //리스트에 추가된 푸터들
    public List footerViews = new ArrayList();
    //하단 로그인 푸터뷰 view
    public View loginFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            // Exceptions from scheduling are caught and logged rather than thrown out of the
            // lifecycle callback.
            handleConfigurationChange(newConfig);
        }catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     *
     *
     * @param newConfig 새로운 설정 정보
     */
    public void handleConfigurationChange(Configuration newConfig) {
        // The gate receives onWindowSizeChanged as its task, so the reload itself happens there,
        // not here; onDestroy calls cancelPending on the same gate.
        taskQueue.scheduleUpdate(this::onWindowSizeChanged);
    }

    private void inflateNoNetworkView() {
        try {
            // Inflates only once, and later calls reuse the views found here. Passing container as
            // root attaches the layout to it, which is why the lookups search container.
            if(noNetworkView == null){
                LayoutInflater inflater = LayoutInflater.from(Intro.instance);
                inflater.inflate(LayoutIds.no_network, container);
                noNetworkView = (LinearLayout) container.findViewById(ViewIds.no_network);
                retryButton = (TextView)container.findViewById(ViewIds.retry);
                // A retry tap reloads the current URL through onRetryClicked.
                retryButton.setOnClickListener((view) -> onRetryClicked(view));
            }
        }catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void releaseWebView() {
        // Only drops the reference, so the next loadLogoutUrl builds a new WebView through
        // initWebView.
        if(webView != null)
            webView = null;
    }

    @Override
    public void onStop() {

        // Ends any app indexing action before the fragment stops. onPause calls the same method,
        // and because endViewAction clears viewAction, the second call does nothing.
        endViewAction();
        super.onStop();
    }

    public void addFooterViews(ListView listView) {
        // Re-adds the stored footers without clearing footerViews, for use after the view is
        // recreated. The footers are added before setAdapter, as PuiListFragment does.
        for(Object fv : footerViews) {
            listView.addFooterView((View) fv);
        }
    }

    /**
     *
     * 로그인/로그아웃을 호출하는 공통 메서드
     *
     * @param v 눌린 뷰(트래킹용)
     */
    public final void onLoginClicked(View v) {
        try {
            // 공통 클릭 트래킹
            ClickTracker.track(v, new TrackingLog("click.menu.login"));

            //공통 메소드 호출
            if (LockScreenInstance.getInstance().ensureLoaded()) {
                // When ensureLoaded returns true, the tap is handled as a logout: the logout URL
                // is loaded in the WebView and no login screen opens.
                loadLogoutUrl();
                return;
            }

            // Otherwise the login URL from DataManager is passed to AppLoginActivity as the URL
            // extra.
            String url = DataManager.getInstance().getUrl("login");
            Intent loginIntent = new Intent(Intro.instance, AppLoginActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing AppLoginActivity and closes the
            // activities above it, instead of creating another one.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            loginIntent.putExtra("URL", url);
            // The result goes to Intro's onActivityResult with request code 79, not to this
            // fragment.
            Intro.instance.startActivityForResult(loginIntent, 79);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public void removeFooterViews(ListView listView) {
        try {
            for(Object fv : footerViews) {
                listView.removeFooterView((View) fv);
            }
            // Clearing after removal lets buildFooters refill the list from the next response
            // without holding views from the previous one.
            footerViews.clear();
        }catch (Exception e) {
            AppLog.logException(TAG, e);
        }

    }

    /**
     * PUI 를 가져오는 요청을 전송하는 메소드
     * @param url 서버에 전송할 URL
     * @param overridePage 1.startPage 에 값을 채우는 용도 2.요청할 페이지 번호가 있는경우 채우는 용도
     */
    public void loadPage(String url, int overridePage){

    }

    /**
     * 요청할 서비스의 페이지 번호와 상관없이 요청 URL 과 다른 값을 추가해서 요청하는 경우 사용
     * @param url 서버에 전송할 URL
     * @param space URL 뒤에 덧붙일 문자열
     * @param overridePage 1.startPage 에 값을 채우는 용도 2.요청할 페이지 번호가 있는경우 채우는 용도
     */
    public void loadPageAppended(String url, String space, int overridePage){
        // Plain concatenation: loadPageAppended("a?x=1", "&y=2", 1) calls loadPage("a?x=1&y=2",
        // 1).
        loadPage(url + space, overridePage);
    }

    public void openScheme(String url) {
        if(url != null) {
            try {
                // Null URLs are skipped; the first argument is passed as null and Intro.instance
                // serves as the context.
                SchemeManager.getInstance().handleUrl(null, url, Intro.instance);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public SubToolBarSub getToolBar() {
        return toolBar;
    }

    @Override
    public void onResume() {
        super.onResume();

        try{
            // Each fragment hides the main sub toolbar when it comes to the front; a failure here
            // is only logged.
            SubToolbarMain.hide();
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            endViewAction();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void onDestroy() {
        taskQueue.cancelPending();
        super.onDestroy();
    }

    public void trackListExposure(boolean forceRefresh) {
        // Does nothing until both the list and its adapter exist, for example before onCreateView.
        if (listView == null || adapter == null) {
            return;
        }
        if (forceRefresh) {
            // A forced refresh waits 300 ms on the list's message queue and then calls
            // refreshListExposure, which uses the delayed tracking variant with its flag set to
            // true; otherwise exposure is tracked at once.
            listView.postDelayed(this::refreshListExposure, 300L);
        } else {
            ClickTracker.trackExposure(listView, adapter);
        }
    }

    public final void onWindowSizeChanged() {

        try {
            // Reloads page 1 of the URL kept in pageState.title, and requests nothing when no URL
            // is stored yet. The base loadPage is empty, so only subclasses that override it
            // actually reload.
            if(pageState != null && pageState.title != null) {
                AppLog.logDebug(TAG,  "onWindowSize NativeFragment.baseGate → requestUpdate class=" + this.getClass().getSimpleName() + " url=" + pageState.title);
                loadPage(pageState.title, 1);
            } else {
                AppLog.logDebug(TAG,  "onWindowSize NativeFragment.baseGate skipped (status/curUrl null) class=" + this.getClass().getSimpleName());
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

    }
    public final void refreshListExposure() {
        try {
            ClickTracker.trackExposureWithDelay(listView, adapter, true);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * 아래는 웹뷰 사용할때 구현할부분
     */

    private void initWebView() {
        // Built on Intro.instance, not on getActivity.
        webView = new EasyLoginWebView(Intro.instance);

        WebSettings ws = webView.getSettings();
        // The app user agent is set before any URL is loaded.
        UserAgentManager.instance.setUserAgentForApp(webView);

        // JavaScript is on and the cache mode bypasses the cache, so each logout request goes to
        // the network.
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // OwnWebViewClient2 watches for the URL that marks the end of logout.
        webView.setWebViewClient(new OwnWebViewClient2().withLabel(TAG));
    }

    public void hideLoading() {
        try {
            // The flag is cleared first, so it reads false even if detaching fails.
            loading = false;
            // The view is only detached, not released, so showLoadingFrame can attach the same
            // instance again.
            if (loadingView != null && loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        }catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public void setNoNetworkVisible(boolean visible) {
        try {
            if(visible) {
                // Showing inflates the view on first use; hiding does nothing if the view was
                // never inflated.
                inflateNoNetworkView();
                noNetworkView.setVisibility(View.VISIBLE);
            }else{
                if (noNetworkView != null)
                    noNetworkView.setVisibility(View.GONE);
            }
        }catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public void showLoading() {
        // Same as showLoadingFrame(false): the frame is added but taps are not captured.
        showLoadingFrame(false);
    }

    public void showLoadingFrame(boolean overlay){
        try {
            loading = true;
            if (loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(Intro.instance);
                // Inflated without a parent the first time, then reused for the fragment's
                // lifetime.
                loadingView = inflater.inflate(LayoutIds.layout_loading_frame, null);
            }
            // The parent check keeps the frame from being added twice, since addView throws for a
            // view that already has a parent. A second showLoading while the frame is visible only
            // sets loading.
            if (loadingView != null && loadingView.getParent() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(loadingView, lp);

                if (overlay) {
                    // An empty click listener makes the frame clickable, so taps stop at it
                    // instead of reaching the views beneath. The listener stays on the reused view
                    // for later calls without overlay.
                    loadingView.setOnClickListener(v -> {
                    });
                }
            }
        }catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * 웹페이지를 로딩하기위한 동작입니다. 해당함수는 load시 호출하지 않도록 하며, 만일 로그아웃처리까지 수행후 html을 팝업하고자 할때사용하십시오.
     */
    public void loadLogoutUrl() {
        try {
            // Loading is shown before the request; it is hidden by onReceivedError, by the logout
            // URL callback, or by the catch below.
            showLoading();

            // The WebView is created on first use, and again after releaseWebView has cleared it.
            if (webView == null) {
                initWebView();
            }

            String url = DataManager.getInstance().getUrl("logout");
            // appLogout=Y is appended after the default request parameters.
            url = RequestHelper.appendDefaultParams(Intro.instance, url) + "&appLogout=Y";
            webView.loadUrl(url);
        }catch (Exception e) {
            // Hides the frame shown above, so a failure before loadUrl does not leave it on
            // screen.
            hideLoading();
            AppLog.logException(TAG, e);
        }
    }

    public final void showLogoutLabel() {
        // Acts only once a footer has been built; the button text becomes
        // setting_login_group_logout.
        if(loginFooterView != null) {
            TextView btnLogin = (TextView)loginFooterView.findViewById(ViewIds.btn_login_footer);
            btnLogin.setText(StringResources2.setting_login_group_logout);
        }
    }

    /**
     * Web client for the logout WebView: it logs page progress, persists cookies, and turns the
     * app logout URL into local logout handling.
     */
    private final class OwnWebViewClient2 extends BaseWebViewClient2 {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLog.logDebug(TAG, "onPageStarted: " + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.logDebug(TAG, "onPageFinished: " + url);
            CookieManager cookieManager = CookieManager.getInstance();
            // Writes the cookies held in memory to persistent storage each time a page finishes.
            cookieManager.flush();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Handling of the SSL error is left to BaseWebViewClient2; this override only adds a
            // log line.
            super.onReceivedSslError(view, handler, error);
            AppLog.logError(TAG, "onReceivedSslError error: " + error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLog.logError(TAG, "onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
            // Removes the loading frame so the one started by loadLogoutUrl does not stay after a
            // load error.
            hideLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Matches the logout URL anywhere in the string, including inside a query.
            if(url.contains("app://user/appLogout")) {
                //로그인 화면 업데이트
                LockScreenInstance.getInstance().reset();
                // Logout is applied locally in this order: login state reset, footer label,
                // WebView dropped, other managers refreshed, loading hidden, then the login footer
                // shown. Returning true stops the WebView from loading the app URL itself.
                showLogoutLabel();
                releaseWebView();
                BrazeUtil.refreshUser();
                Live11Manager.refreshSwipeFragment();
                RenvadexGameManager.installer.getInstance().closeGame(Intro.instance);
                HbComponentManager.getInstance().refreshAfterResume();
                hideLoading();
                if(loginFooterView != null)loginFooterView.setVisibility(View.VISIBLE);
                return true;
            }else{
                // Any other URL is handled by the base client.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }


    public final void onRetryClicked(View v) {

        ClickTracker.track(v);
        // Loading is shown before page 1 of pageState.title is reloaded; PuiListFragment hides it
        // in both response callbacks.
        showLoading();
        //현재 로딩된 URL 을 다시 요청합니다.
        loadPage(pageState.title, 1);
    }


    public void updateCategory() {
    }


    public void startViewAction(Action action){
        try {
            // Requires the app to be created and the fragment to be attached, since the listeners
            // are bound to the activity; otherwise the action is not stored.
            if(Mobile11stApplication.appCreated && getActivity() != null) {
                this.viewAction = action;
                if (viewAction != null) {
                    // Start runs asynchronously; the activity-scoped listeners only log the
                    // outcome and are removed when the activity stops.
                    Task<Void> appIndexTask = FirebaseUserActions.getInstance(Intro.instance).start(viewAction);

                    appIndexTask.addOnSuccessListener(getActivity(), new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            AppLog.logDebug(TAG, "App Indexing API: Successfully started view action on " + appIndexTask.toString());
                        }
                    });

                    appIndexTask.addOnFailureListener(getActivity(), new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            AppLog.logError(TAG, "App Indexing API: Failed to start view action on " + appIndexTask.toString() + ". " + e.getMessage());
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }


    /**
     * 앱인덱스 해제 함수
     */
    public void endViewAction(){
        try {
            if(Mobile11stApplication.appCreated && viewAction != null && getActivity() != null) {
                Task<Void> appIndexTask = FirebaseUserActions.getInstance(Intro.instance).end(viewAction);

                appIndexTask.addOnSuccessListener(getActivity(), new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        AppLog.logDebug(TAG, "App Indexing API: Successfully ended view action on " + appIndexTask.toString());
                    }
                });

                appIndexTask.addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        AppLog.logError(TAG, "App Indexing API: Failed to end view action on " + appIndexTask.toString() + ". " + e.getMessage());
                    }
                });
                // Cleared right after the end is requested, without waiting for the task, so the
                // same action is not ended twice.
                viewAction = null;
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * 리스트 항목을 특정 인덱스로 이동하는 함수.
     *
     * @param index 선택 index
     */
    public void scrollToPosition(int index) {
        try {
            // Errors, such as listView still being null, are logged instead of thrown.
            listView.setSelection(index);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * 리스트 최상단으로 이동
     */
    public void scrollToTop(){
        try {
            // Same as scrollToPosition(0).
            listView.setSelection(0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * 로그인 버튼 동적 디자인 적용
     * @param loginFooterView 적용할 로그인 푸터뷰 view
     */
    public void bindLoginButton(View loginFooterView) {
        // Applies the footer cell update with index 0 before wiring the login button. The tap goes
        // to onLoginClicked, which tracks it and chooses login or logout.
        CellCreator.updateFooterCell(Intro.instance, loginFooterView, 0);

        if(loginFooterView != null) {
            TextView btnLogin = (TextView)loginFooterView.findViewById(ViewIds.btn_login_footer);
            btnLogin.setOnClickListener((loginView) -> onLoginClicked(loginView));
        }
    }

    public View buildFooters(ListView listView, JSONArray footers, CellCreator.CellClickListener cellCallback) {
        Intro activity = Intro.instance;
        View loginFooterView = null;
        // A null array yields no footers and a null return.
        for (int i = 0; footers != null && i < footers.length(); i++) {
            JSONObject _odata = footers.optJSONObject(i);
            // commonFooter gets a dedicated footer with its margins hidden and its login button
            // wired here.
            if("commonFooter".equals(_odata.optString("groupName"))) { //공통푸터는 별도처리(로그인버튼 동적처리 위해)
                loginFooterView = CellFooter.createFooter(activity, cellCallback);
                CellFooter.hideFooterMargins(loginFooterView);
                bindLoginButton(loginFooterView);
                // Each footer is added to the list and also recorded in footerViews, so
                // removeFooterViews can undo it.
                listView.addFooterView(loginFooterView);
                footerViews.add(loginFooterView);
            }else{
                View footerView = CellCreator.createListCell(null, activity, _odata, cellCallback);
                // Other groups are built and bound like list cells at their position i.
                CellCreator.updateListCell(activity, _odata, footerView, i, adapter);
                listView.addFooterView(footerView);
                footerViews.add(footerView);

                // A pdpFooter cell also serves as the login footer; if several groups match, the
                // last one is returned.
                if("pdpFooter".equals(_odata.optString("groupName"))) {
                    loginFooterView = footerView;
                }
            }
        }

        // The caller stores this as loginFooterView. The local variable shadows the field, so the
        // field is not set here.
        return loginFooterView;
    }
}
