/*
 * A side menu view that inflates its layout, fetches two server responses and renders them: a
 * header response with login state and grade, and a menu response listing cells shown in a
 * ListView. createView must run first, since it sets rootView and headerView, which every other
 * method reads. loadMenu sets the window padding, sends the menu request and then calls
 * loadLeftSideMenu, which shows the loading state and sends the header request; the two requests
 * run independently and either failure shows the failed layout. The header response is stored in
 * menuData, which the grade click listener and updateGradeInfo read later, while the menu response
 * reaches renderMenu only while LeftMenuManager reports the menu open. An anchor given through
 * setAnchorString scrolls the list to a matching cell, and impression logs go through one Handler
 * shared by the scroll listener and refreshDelayed.
 */
package com.renvadex.openmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import adapter.LeftMenuAdapter;

import analytics.Analytics;
import analytics.LogData;

import cell.CellDataHelper;
import cell.CellFactory;
import cell.CellUtil;

import config.ScreenConfig;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.view.GlideImageView;

import display.ScreenInfo;

import eo.d_2;
import eo.f0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import navigation.Navigator;

import network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import url.UrlProvider;

import com.renvadex.util.Logger;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;

public class LeftMenu extends FrameLayout implements View.OnClickListener {

    /**
     * Static, so it is shared by every LeftMenu instance; it stays -1 until the first ACTION_UP
     * passes through onInterceptTouchEvent.
     */
    public static long lastTouchTime = -1;  // 마지막 터치 업 시각
    /**
     * Parsed header response, assigned in updateHeader; until the first header response arrives it
     * is null, and a grade click then throws inside the listener's try and is only logged.
     */
    JSONObject menuData;

    private View rootView = null;
    private View headerView = null;
    /**
     * Raw value from setAnchorString; renderMenu consumes it only when it starts with "#anchor="
     * and then clears it, so the scroll happens on one render only.
     */
    private String anchor = null;
    /**
     * Reset to "" at the start of each renderMenu anchor step, so a value left from an earlier
     * render never causes a scroll.
     */
    private String pendingAnchor = null;

    private Activity activity = null;

    public LeftMenu(Context context) {
        super(context);
    }

    public LeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LeftMenuAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs only when the accessibility flag is set; it reads menuData, so it must follow the
     * assignment in updateHeader, which is where it is called. The spoken grade text is gradeArea
     * with "등급" appended.
     */
    private void updateGradeInfo() {
        if (!Mobile11stApplication.accessibilityEnabled) {
            return;
        }

        if (!"".equals(menuData.optString("gradeArea"))) {
            headerView.findViewById(R.id.vipPatch).setContentDescription(menuData.optString("gradeArea") + "등급");
            headerView.findViewById(R.id.gradeInfoLayout).setOnClickListener(gradeClickListener);
        }
    }

    /**
     * Opens the loginArea link after closing the menu and sending a click log whose field 32
     * carries gradeArea; an empty link makes the click do nothing, and a missing loginArea throws
     * and is logged.
     */
    OnClickListener gradeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String link = menuData.optJSONObject("loginArea").optString("link");
                if(StringUtil.isNotEmpty(link)) {
                    LogData gaParam = new LogData("click.top.membership_name");
                    gaParam.put(32, menuData.optString("gradeArea"));
                    Analytics.sendClick(v, gaParam);
                    LeftMenuManager.close();
                    Navigator.getInstance().openUrl(link);
                }
            } catch (Exception e) {
                Logger.logError("LeftMenu", e);
            }
        }
    };

    /**
     * Shows the header user area and the list and hides the progress layout; failedLayout is left
     * untouched, so loadMenu hides it separately.
     */
    private void showContent() {

        headerView.findViewById(R.id.userInfoLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.listView).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.leftMenuProgressBarLayout).setVisibility(View.GONE);
    }

    /**
     * headerView must be looked up first because all header lookups below go through it.
     * name_arrow gets no listener here; updateHeader picks one by login state.
     */
    private void initViews() {

        headerView = rootView.findViewById(R.id.headerLayout);

        rootView.findViewById(R.id.retryButton).setOnClickListener(loginClickListener);

        headerView.findViewById(R.id.userInfoLayout).setOnClickListener(loginClickListener);

        headerView.findViewById(R.id.btn11Talk).setOnClickListener(loginClickListener);
        headerView.findViewById(R.id.btnClose).setOnClickListener(loginClickListener);

        headerView.findViewById(R.id.btnLogin).setOnClickListener(loginClickListener);

        headerView.findViewById(R.id.name).setOnClickListener(gradeClickListener);
        headerView.findViewById(R.id.name_sub).setOnClickListener(gradeClickListener);
        headerView.findViewById(R.id.vipPatch).setOnClickListener(gradeClickListener);

        ImageView mProgressImage = rootView.findViewById(R.id.leftMenuProgressBar);

        // Six frames at 300 ms each loop as a 1.8 s cycle; the animation starts at once and keeps
        // running even while the progress layout is hidden.
        AnimationDrawable pageloadingAnimation = new AnimationDrawable();
        pageloadingAnimation.addFrame(getResources().getDrawable(R.drawable.ic_pageloading01), 300);
        pageloadingAnimation.addFrame(getResources().getDrawable(R.drawable.ic_pageloading02), 300);
        pageloadingAnimation.addFrame(getResources().getDrawable(R.drawable.ic_pageloading03), 300);
        pageloadingAnimation.addFrame(getResources().getDrawable(R.drawable.ic_pageloading04), 300);
        pageloadingAnimation.addFrame(getResources().getDrawable(R.drawable.ic_pageloading05), 300);
        pageloadingAnimation.addFrame(getResources().getDrawable(R.drawable.ic_pageloading06), 300);
        pageloadingAnimation.setOneShot(false);
        mProgressImage.setImageDrawable(pageloadingAnimation);
        pageloadingAnimation.start();
    }

    /**
     * Shared by retry and all header buttons; onMenuClick chooses the action by view id.
     */
    OnClickListener loginClickListener = v -> onMenuClick(v);

    /**
     * 11talk
     *
     */
    private static void open11Talk(boolean isLoggedIn) {
        Navigator.getInstance().openUrl("app://11talk/open");
        LeftMenuManager.close();
    }

    /**
     * 로그인
     *
     */
    private static void openLoginActivity() {
        // The activity is started from Intro.instance with request code 79. CLEAR_TOP with
        // SINGLE_TOP means a running AppLoginActivity in the task is brought forward and given the
        // new intent rather than stacked again.
        String loginUrl = UrlProvider.getInstance().getUrl("login");
        Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("URL", loginUrl);
        Intro.instance.startActivityForResult(intent, 79);
    }

    /**
     * Each branch sends its own click log before acting. The userInfoLayout branch only logs,
     * retry reloads both requests, and every exception ends up only logged.
     */
    private void onMenuClick(View v) {

        try {
            LogData gaParam;
            int viewId = v.getId();
            if (viewId == R.id.userInfoLayout) {
                Analytics.handleClick(v);
            } else if (viewId == R.id.btn11Talk) {
                gaParam = new LogData("click.top.11talk");
                Analytics.sendClick(v, gaParam);
                // The login check receives open11Talk as its callback, and the menu is closed
                // right after the check is started.
                Intro.instance.runWithLoginCheck(isLoggedIn -> open11Talk(isLoggedIn));
                LeftMenuManager.close();
            } else if (viewId == R.id.btnClose) {
                gaParam = new LogData("click.top.close");
                Analytics.sendClick(v, gaParam);
                LeftMenuManager.close();
            } else if (viewId == R.id.name_arrow || viewId == R.id.btnLogin) {
                gaParam = new LogData("click.top.login");
                Analytics.sendClick(v, gaParam);
                LeftMenuManager.close();
                // The menu close is requested first and the login screen is launched 200 ms later
                // through the clicked view's message queue.
                v.postDelayed(() -> openLoginActivity(), 200);
            } else if (viewId == R.id.retryButton) {
                loadMenu();
            }
        } catch (Exception e) {
            Logger.logError("LeftMenu", e);
        }
    }

    /**
     * Only the list and progress layouts are hidden; the header keeps whatever state it had.
     */
    private void showFailedLayout() {
        rootView.findViewById(R.id.listView).setVisibility(GONE);
        rootView.findViewById(R.id.leftMenuProgressBarLayout).setVisibility(GONE);
        rootView.findViewById(R.id.failedLayout).setVisibility(VISIBLE);
    }

    LeftMenuAdapter adapter = null;
    ListView listView = null;

    private void scrollToAnchor(JSONArray data, String anchor) {
        scrollToItem(data, anchor, 0);
    }

    // 해당 anchor 이하로(+offset)만큼 스크롤
    private void scrollToItem(JSONArray data, String anchor, final int offset) {

        try {
            if (anchor == null || "".equals(anchor)) {
                return;
            }
            for (int i = 0; i < data.length(); i++) {

                JSONObject object = data.optJSONObject(i);
                String carrierKey = object.optString("APP_CARRIER_KEY");
                if (carrierKey.startsWith(anchor + "_")) {

                    final int position = i;

                    // The selection is applied in a message 50 ms later rather than during the
                    // render, and offset is the distance in pixels from the list top.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                listView.setSelectionFromTop(position, offset);
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                        }
                    }, 50);
                    return;
                }
            }

        } catch (Exception e) {
            Logger.logError("LeftMenu", e);
        }
    }

    /**
     * The first call creates the adapter, binds it to listView and attaches the scroll listener;
     * later calls only replace the data. Both paths filter, arrange, set, apply and notify in the
     * same order.
     */
    protected void renderMenu(JSONObject jdata) {

        if (adapter == null) {
            adapter = new LeftMenuAdapter(Intro.instance.getApplicationContext(), new CellFactory.OnCellClickListener() {
                @Override
                public void onCellClick(CellFactory.CellData currentCard, int position, int action) {

                }
            });

            listView = (ListView) rootView.findViewById(R.id.listView);
            listView.setAdapter(adapter);

            // A missing "data" array yields null, which is passed on to CellUtil.filterData as is.
            JSONArray data = jdata.optJSONArray("data");
            data = CellUtil.filterData(data);

            data = CellDataHelper.arrange(data);

            adapter.setData(data);
            CellDataHelper.apply(adapter);
            adapter.notifyDataSetChanged();

            attachScrollListener();
        } else {
            JSONArray data = jdata.optJSONArray("data");
            data = CellUtil.filterData(data);

            data = CellDataHelper.arrange(data);

            adapter.setData(data);
            CellDataHelper.apply(adapter);
            adapter.notifyDataSetChanged();
        }

        try {
            pendingAnchor = "";
            // For example "#anchor=best" gives pendingAnchor "best" and empties anchor, so a later
            // render does not scroll again; values without this prefix stay in anchor unused.
            if (StringUtil.isNotEmpty(anchor) && anchor.startsWith("#anchor=")) {
                pendingAnchor = anchor.replace("#anchor=", "");
                anchor = "";
            }

            // Impression logs are sent 300 ms after rendering, unless a scroll starts first and
            // clears the shared handler.
            refreshDelayed(300);

        } catch (Exception e) {
            Logger.logException(e);
        }

        // Uses adapter.getData(), the filtered and arranged array, so the found index matches a
        // list row position.
        if (StringUtil.isNotEmpty(pendingAnchor)) {
            JSONArray array = adapter.getData();
            scrollToAnchor(array, pendingAnchor);
        }
    }

    // 스크롤이 멈추고 300ms 후 보이는 항목의 로그 전송
    private void attachScrollListener() {
        // Called only from the first renderMenu branch, so the listener is attached once.
        if (listView != null && adapter != null) {

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final AbsListView view, int scrollState) {

                    try {
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                            // Idle state schedules one impression log 300 ms later with the list
                            // and adapter.
                            getHandler(LeftMenu.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Analytics.sendImpressionLog(view, adapter);
                                    } catch (Exception e) {
                                        Logger.logException(e);
                                    }
                                }
                            }, 300);
                        } else {
                            // Any non-idle state clears every pending message on the shared
                            // handler, including ones from refreshDelayed, so logs go out only for
                            // positions the list rests on for 300 ms.
                            getHandler(LeftMenu.this).removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * Hides failedLayout too, so a retry that starts a reload does not leave the failure message
     * visible.
     */
    private void showLoading() {
        headerView.findViewById(R.id.userInfoLayout).setVisibility(GONE);
        rootView.findViewById(R.id.listView).setVisibility(GONE);
        rootView.findViewById(R.id.leftMenuProgressBarLayout).setVisibility(VISIBLE);
        rootView.findViewById(R.id.failedLayout).setVisibility(GONE);
    }

    /**
     * The tooltip is shown at most once per day: the stored date is compared with today as
     * yyyyMMdd, and it is written only when the 4 s hide runs, so a menu reopened the same day
     * after that keeps it hidden. An empty text always hides it.
     */
    private void showTooltip(String text) {
        final View tooltipView = rootView.findViewById(R.id.tooltip);
        if (!"".equals(text)) {
            final String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

            if (!today.equals(SharedPreferencesUtil.getString(Intro.instance, "STRING_LEFTMENU_TOOLTIP_DATE", ""))) {
                ((TextView) tooltipView.findViewById(R.id.toolTipText)).setText(text);
                tooltipView.setVisibility(View.VISIBLE);
                tooltipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesUtil.putString(Intro.instance, "STRING_LEFTMENU_TOOLTIP_DATE", today);
                        tooltipView.setVisibility(View.GONE);
                    }
                }, 4000);
            } else {
                tooltipView.setVisibility(View.GONE);
            }
        } else {
            tooltipView.setVisibility(View.GONE);
        }
    }

    // 응답 JSON으로 헤더의 로그인 영역을 갱신
    private void updateHeader(String response) {

        // A null loginArea throws here and leads to the failed layout; showContent is reached only
        // when every step succeeds.
        try {
            menuData = new JSONObject(response);
            final JSONObject loginArea = menuData.optJSONObject("loginArea");
            TextView btnLogin = headerView.findViewById(R.id.btnLogin);
            final View tooltipView = rootView.findViewById(R.id.tooltip);

            GlideImageView vipPatch = headerView.findViewById(R.id.vipPatch);
            final TextView name = headerView.findViewById(R.id.name);
            final TextView nameSub = headerView.findViewById(R.id.name_sub);
            View nameArrow = headerView.findViewById(R.id.name_arrow);

            // Logged-in users get the grade link on the arrow, others get the login flow through
            // onMenuClick.
            if ("Y".equals(loginArea.optString("loginYN"))) {
                headerView.findViewById(R.id.name_arrow).setOnClickListener(gradeClickListener);
            } else {
                headerView.findViewById(R.id.name_arrow).setOnClickListener(loginClickListener);
            }

            if ("Y".equals(loginArea.optString("loginYN"))) {

                btnLogin.setVisibility(GONE);

                name.setVisibility(VISIBLE);
                nameSub.setVisibility(VISIBLE);
                String nameStr = loginArea.optString("name");
                // Names longer than five characters are cut to five plus "..", so "abcdefg" shows
                // as "abcde..".
                name.setText(nameStr.length() > 5 ? (nameStr.substring(0, 5) + "..") : nameStr);

                if (!"".equals(menuData.optString("gradeImgUrl"))) {
                    vipPatch.setImageUrl(menuData.optString("gradeImgUrl"));
                    vipPatch.setVisibility(VISIBLE);
                } else {
                    vipPatch.setVisibility(GONE);
                }


                if (StringUtil.isNotEmpty(loginArea.optString("link"))) {
                    nameArrow.setVisibility(VISIBLE);
                } else {
                    nameArrow.setVisibility(GONE);
                }

                showTooltip(loginArea.optString("tooltip"));
                updateGradeInfo();
            } else {
                btnLogin.setVisibility(VISIBLE);
                name.setVisibility(View.GONE);
                nameSub.setVisibility(View.GONE);
                vipPatch.setVisibility(View.GONE);
                tooltipView.setVisibility(View.GONE);
                nameArrow.setVisibility(VISIBLE);

                // Focus moves to the login button, the only actionable header element in the
                // logged-out state.
                btnLogin.requestFocus();
            }

            showContent();
        } catch (NumberFormatException e) {
            Logger.logError("LeftMenu", e);
        } catch (Exception e) {
            Logger.logError("LeftMenu", e);
            showFailedLayout();
        }
    }

    /**
     * Created on the thread that constructs the view; refreshDelayed and the scroll listener both
     * post to it, which is why one removeCallbacksAndMessages call cancels both kinds of message.
     */
    private final Handler handler = new Handler();

    /**
     * In edge-to-edge mode the status bar icons are set light, and the root view is padded by the
     * status bar height on top and 40 dp at the bottom; otherwise the padding is cleared.
     */
    protected void loadMenu() {
        try {

            if (ScreenConfig.edgeToEdge) {
                Window window = Intro.instance.getWindow();
                if (window != null) {
                    WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
                    windowInsetsController.setAppearanceLightStatusBars(true);
                }
                rootView.setPadding(0, ScreenInfo.getInstance().getStatusBarHeight(), 0, CellUtil.dpToPx(40));
            } else {
                rootView.setPadding(0, 0, 0, 0);
            }
        } catch (Exception ex) {
            Logger.logError("LeftMenu", ex);
        }


        rootView.findViewById(R.id.failedLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.listView).setVisibility(View.VISIBLE);

        try {
        String url = UrlProvider.getInstance().getUrl("legoSideMenuV4");
        // The V3 menu URL is used only when the V4 URL is empty.
        if (StringUtil.isEmpty(url)) url = UrlProvider.getInstance().getUrl("legoSideMenuV3");
        ApiClient.request(url, 0, true, new d_2() {
            @Override
            public void onFailure(eo.b_2 call, Throwable t) {
                Logger.logException(t);
                showFailure(LeftMenu.this);
            }

            @Override
            public void onResponse(eo.b_2 call, f0_2 response) {
                try {

                    // A response that arrives after the menu has closed is dropped; otherwise a()
                    // is cast to a String and parsed as JSON.
                    if(response.f() && LeftMenuManager.isOpen()) {
                        JSONObject jdata = new JSONObject((String) response.a());
                        renderMenu(jdata);
                    }

                } catch (Exception e) {
                    showFailure(LeftMenu.this);
                    Logger.logError("LeftMenu", e);
                }
            }
        });
        } catch (Exception ex) {
            Logger.logError("LeftMenu", ex);
        }

        // Called last, so its showLoading hides the list made visible just above until the header
        // arrives.
        loadLeftSideMenu();
    }

    /**
     * 로그인 헤더 가져오기
     *
     */
    protected void loadLeftSideMenu() {

        // Puts the view in the loading state before the request; updateHeader or a failure
        // callback later replaces it.
        showLoading();

        ApiClient.request(UrlProvider.getInstance().getUrl("leftSideMenu"), 0, true, new d_2() {
            @Override
            public void onFailure(eo.b_2 call, Throwable t) {
                Logger.logException(t);
                showFailure(LeftMenu.this);
            }

            @Override
            public void onResponse(eo.b_2 call, f0_2 response) {
                try {

                    // Unlike the menu response, the header is applied whether or not the menu is
                    // still open.
                    if(response.f()) {
                        handleHeaderResponse(LeftMenu.this, (String) response.a());
                    }
                } catch (Exception e) {
                    showFailure(LeftMenu.this);
                    Logger.logError("LeftMenu", e);
                }
            }
        });
    }

    /**
     * Static forwarder so the anonymous callbacks can reach the private failure layout method.
     */
    static void showFailure(final LeftMenu leftMenu) {
        leftMenu.showFailedLayout();
    }

    /**
     * Static forwarder from the request callback into the private updateHeader.
     */
    static void handleHeaderResponse(LeftMenu leftMenu, String response) {
        leftMenu.updateHeader(response);
    }

    // 메뉴가 열려 있으면 현재 보이는 항목의 로그 전송
    public void refreshAdapterItems() {
        // listView and adapter exist only after the first renderMenu, so before that this does
        // nothing.
        if (LeftMenuManager.isOpen() && listView != null && adapter != null) {
            Analytics.sendImpressionLog(listView, adapter);
        }
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the caller adds the returned view, and
        // every other method depends on rootView set here.
        rootView = inflater.inflate(R.layout.sidemenu_scrollveiw, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only sends the click log for the view.
        Analytics.handleClick(v);

        Object obj = v.getTag();
    }

    /**
     * Read by the next renderMenu, so it must be set before the menu response arrives to take
     * effect.
     */
    public void setAnchorString(String str) {
        anchor = str;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only records the time of the touch; it returns the default result, so child views still
        // receive their events.
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            lastTouchTime = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts on the shared handler, so a scroll that starts before the delay ends cancels this
     * refresh.
     */
    public void refreshDelayed(int millis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshAdapterItems();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }, millis);
    }

    /**
     * Static accessor used by the anonymous scroll listener to reach the private handler.
     */
    static Handler getHandler(LeftMenu leftMenu) {
        return leftMenu.handler;
    }
}
