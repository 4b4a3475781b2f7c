/*
 * A slide-in menu view that loads its contents from a server and routes taps to in-app screens,
 * web pages or the login screen. requestMenu shows a looping loading animation and queues a
 * request whose success is handed to bindMenu and whose failure goes to showFailed, so the three
 * states (loading, normal, failed) are switched only by those methods. bindMenu keeps the parsed
 * "menuArea" object in a field, and clickListener later reads links from it. It also sets
 * hasMoreProducts, which the inner TodayProductAdapter reads to decide whether a trailing "more"
 * cell is appended to the recently viewed strip.
 */
package com.renvadex.openmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.config.AppConfig;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenManager;
import com.renvadex.log.ClickLogger;
import com.renvadex.network.ApiRequest;
import com.renvadex.network.ImageLoaderProvider;
import com.renvadex.server.ConfigStore;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.talk.TalkLauncher;
import com.renvadex.tracking.AdClickTracker;
import com.renvadex.view.HorizontalListView;

import org.json.JSONArray;
import org.json.JSONObject;

import skt.tmall.mobile.navigation.AppSchemeHandler;
import skt.tmall.mobile.navigation.UrlNavigator;
import com.renvadex.util.AppLog;
import skt.tmall.mobile.util.LinkUtil;

public class RightMenu extends FrameLayout {

    /**
     * Holds the "menuArea" object from the last response parsed by bindMenu; it stays null until
     * the first response arrives, and the reward, today-view and data-free cases of clickListener
     * read their links from it.
     */
    JSONObject menuArea;
    /**
     * Set to true by bindMenu when todayViewArea carries "todayProductMore" equal to "Y". Nothing
     * in this class sets it back to false, so a later response without the flag leaves it true.
     * The adapter reads it through the enclosing instance.
     */
    private boolean hasMoreProducts = false;

    /**
     * Each of the three constructors inflates the same layout and wires the click handlers, so the
     * view is usable whichever way it is created; the menu contents still need a later requestMenu
     * call.
     */
    public RightMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflateMenu(inflater, null, null);

    }

    public RightMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflateMenu(inflater, null, null);
    }

    public RightMenu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflateMenu(inflater, null, null);
    }

    /**
     * Inflates layout_right_menu and adds it as this frame's only child at full size, then
     * attaches the shared clickListener to the fixed buttons. The container and savedInstanceState
     * arguments are not used, and the returned view is the same one already added here.
     * dataFreeLayout is not wired here; bindMenu attaches or removes its listener depending on
     * whether the response supplies a link.
     */
    public View inflateMenu(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_right_menu, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.rb_btn_11_toc).setOnClickListener(clickListener);
        findViewById(R.id.rb_btn_alarm).setOnClickListener(clickListener);
        findViewById(R.id.rightMenuBtn1).setOnClickListener(clickListener);
        findViewById(R.id.rightMenuBtn2).setOnClickListener(clickListener);
        findViewById(R.id.rightMenuBtn3).setOnClickListener(clickListener);
        findViewById(R.id.rightMenuBtn4).setOnClickListener(clickListener);
        findViewById(R.id.pointPlusLayout).setOnClickListener(clickListener);
        findViewById(R.id.rb_special_benefit).setOnClickListener(clickListener);
        findViewById(R.id.rb_last_product_btn).setOnClickListener(clickListener);
        findViewById(R.id.btnSetting).setOnClickListener(clickListener);

        findViewById(R.id.btnMyHome).setOnClickListener(clickListener);

        findViewById(R.id.loginBtn).setOnClickListener(clickListener);
        findViewById(R.id.name).setOnClickListener(clickListener);
        findViewById(R.id.vip_patch).setOnClickListener(clickListener);

        return view;
    }

    /**
     * Switches the view to its loading state and fetches the menu. The six frames at 300 ms each
     * give a 1.8 second cycle that repeats because one-shot is off. The normal and failed panels
     * are hidden before the request is queued, so only the spinner shows until a callback runs.
     * The request URL is read from ConfigStore under "URL_PRIVATE". The request goes on the shared
     * Volley queue, whose listeners run on the main thread, so bindMenu and showFailed may touch
     * views directly.
     */
    public void requestMenu() {
        findViewById(R.id.rightMenuProgressBar).setVisibility(View.VISIBLE);

        ImageView progressBar = (ImageView) findViewById(R.id.rightMenuProgressBar);
        AnimationDrawable aniDraw = new AnimationDrawable();
        aniDraw.addFrame(getResources().getDrawable(R.drawable.ic_pageloading01), 300);
        aniDraw.addFrame(getResources().getDrawable(R.drawable.ic_pageloading02), 300);
        aniDraw.addFrame(getResources().getDrawable(R.drawable.ic_pageloading03), 300);
        aniDraw.addFrame(getResources().getDrawable(R.drawable.ic_pageloading04), 300);
        aniDraw.addFrame(getResources().getDrawable(R.drawable.ic_pageloading05), 300);
        aniDraw.addFrame(getResources().getDrawable(R.drawable.ic_pageloading06), 300);

        aniDraw.setOneShot(false);
        progressBar.setImageDrawable(aniDraw);

        aniDraw.start();

        findViewById(R.id.normal).setVisibility(View.GONE);
        findViewById(R.id.rightMenuFailed).setVisibility(View.GONE);

        String requestURL = ConfigStore.getValue("URL_PRIVATE", getContext());
        ApiRequest apiRequest = new ApiRequest(getContext(), requestURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        bindMenu(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        showFailed();
                    }
                });
        ImageLoaderProvider.getInstance().getRequestQueue().add(apiRequest);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickLogger.logClick(v);

            try {
                String url = null;

                switch (v.getId()) {
                    // Settings uses a fixed app scheme URL, so it always takes the
                    // AppSchemeHandler branch below.
                    case R.id.btnSetting:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE1601");
                        url = "app://user/preference";
                        break;

                    // Login closes the menu first and schedules the login activity 200 ms later on
                    // this view's handler. It returns early, so the shared navigation and close at
                    // the end are skipped. CLEAR_TOP with SINGLE_TOP reuses an existing login
                    // activity at the top of the task, and the result comes back to Intro.instance
                    // under request code 79.
                    case R.id.loginBtn:

                        MenuManager.getInstance().closeMenu();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String loginURL = AppConfig.getInstance().getUrl("login");
                                Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("URL", loginURL);

                                Intro.instance.startActivityForResult(intent, 79);

                            }
                        }, 200);
                        return;

                    // The name label and the grade badge open the same AppConfig URL that
                    // btnMyHome uses.
                    case R.id.vip_patch:
                    case R.id.name:
                        url = AppConfig.getInstance().getUrl("my11st");
                        break;

                    case R.id.rb_btn_alarm:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0201");
                        url = AppConfig.getInstance().getUrl("alimi");
                        break;
                    // This button has three outcomes, all of which return without reaching the
                    // shared navigation. A logged-out user gets the same delayed login flow as
                    // loginBtn. If the feature is reported unavailable, a dialog with a fixed
                    // message and an OK button that only dismisses it is shown over
                    // Intro.instance. Otherwise a second tracking code is sent, TalkLauncher
                    // starts, and the menu closes.
                    case R.id.rb_btn_11_toc:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE1901");
                        if (!LockScreenManager.getInstance().isLoggedIn()) {
                            MenuManager.getInstance().closeMenu();
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String loginURL = AppConfig.getInstance().getUrl("login");
                                    Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("URL", loginURL);

                                    Intro.instance.startActivityForResult(intent, 79);
                                }
                            }, 200);
                            return;
                        }
                        if (!AppConfig.getInstance().isTalkAvailable()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Intro.instance);
                            builder.setIcon(R.drawable.logo);
                            builder.setTitle(R.string.message_info);
                            builder.setMessage("현재 점검으로 인해 잠시 사용할 수 없습니다.");
                            builder.setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();

                            return;
                        }

                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0101");
                        TalkLauncher.getInstance().launch(getContext());
                        MenuManager.getInstance().closeMenu();
                        return;

                    // The four reward buttons and the special-benefit row read their link from
                    // menuArea.rewardArea.item, each under its own key. If menuArea is still null
                    // or a key is absent, the chain throws, the catch below logs it, and nothing
                    // opens. optString returns "" rather than null for a missing "link", so the
                    // URL check below still passes and an empty URL is opened.
                    case R.id.rightMenuBtn1:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0301");
                        url = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                                .optJSONObject("coupon").optString("link");
                        break;
                    case R.id.rightMenuBtn2:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0501");
                        url = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                                .optJSONObject("point").optString("link");
                        break;
                    case R.id.rightMenuBtn3:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0401");
                        url = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                                .optJSONObject("mileage").optString("link");
                        break;
                    case R.id.rightMenuBtn4:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0601");
                        url = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                                .optJSONObject("cash").optString("link");
                        break;
                    case R.id.rb_special_benefit:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE0701");
                        url = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                                .optJSONObject("benefit").optString("link");
                        break;

                    // Builds an http URL from the host held by ConfigStore and a fixed path, so
                    // this target does not depend on the menu response.
                    case R.id.pointPlusLayout:
                        url = "http://" + ConfigStore.getHost()
                                + "/MW/Advert/pointplusMain.tmall";
                        break;

                    // Unlike the other cases, this one takes its tracking code from the response
                    // ("ac" in dataFreeArea) rather than a constant. It is reached only when
                    // bindMenu has attached clickListener to the layout, which happens when the
                    // area has a non-empty link.
                    case R.id.dataFreeLayout: {
                        JSONObject dataFreeArea = menuArea.optJSONObject("dataFreeArea");
                        url = dataFreeArea.optString("link");
                        AdClickTracker.getInstance().trackClick(getContext(), dataFreeArea.optString("ac"));
                    }
                        break;

                    // Opens the same todayViewArea menu link that the adapter's trailing "more"
                    // cell uses.
                    case R.id.rb_last_product_btn:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE1502");
                        url = menuArea.optJSONObject("todayViewArea").optJSONObject("menu")
                                .optString("link");
                        break;
                    case R.id.btnMyHome:
                        AdClickTracker.getInstance().trackClick(getContext(), "AGE1701");
                        url = AppConfig.getInstance().getUrl("my11st");
                        break;
                }

                if (url != null) {

                    if (url.startsWith("app://")) {
                        AppSchemeHandler.getInstance().handle(v, url, Intro.instance);
                    } else {
                        UrlNavigator.getInstance().open(url);
                    }

                    MenuManager.getInstance().closeMenu();
                }
            } catch (Exception e) {
                AppLog.error("RightMenu", e);
            }
        }
    };

    /**
     * Parses the response and fills the menu. The lookups of todayViewArea, loginArea and
     * rewardArea.item are dereferenced without null checks, so a response missing any of them
     * throws before the panels switch, and the general catch shows the failed state. The loading
     * spinner is hidden and the normal panel shown only after those lookups succeed. A
     * NumberFormatException, which here can only come from the message count at the end, is logged
     * without calling showFailed, so the already-filled menu stays visible.
     */
    private void bindMenu(String response) {
        try {
            menuArea = new JSONObject(response).optJSONObject("menuArea");

            // The items array is read before any view changes; the today-product strip further
            // down relies on it being non-null.
            JSONArray items = menuArea.optJSONObject("todayViewArea").optJSONArray("items");
            if (menuArea.optJSONObject("todayViewArea").has("todayProductMore")) {
                String moreFlag = menuArea.optJSONObject("todayViewArea").optString(
                        "todayProductMore");
                if (moreFlag != null) {
                    if ("Y".equals(moreFlag)) {
                        hasMoreProducts = true;
                    }
                }
            }
            // These objects may each be null when the server omits a reward kind; the logged-in
            // branch tests each one to decide whether its button is shown.
            JSONObject loginArea = menuArea.optJSONObject("loginArea");

            JSONObject cash = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                    .optJSONObject("cash");
            JSONObject coupon = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                    .optJSONObject("coupon");
            JSONObject benefit = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                    .optJSONObject("benefit");
            JSONObject mileage = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                    .optJSONObject("mileage");
            JSONObject point = menuArea.optJSONObject("rewardArea").optJSONObject("item")
                    .optJSONObject("point");

            findViewById(R.id.rightMenuProgressBar).setVisibility(View.GONE);
            findViewById(R.id.normal).setVisibility(View.VISIBLE);
            findViewById(R.id.rightMenuFailed).setVisibility(View.GONE);

            TextView loginBtn = (TextView) findViewById(R.id.loginBtn);

            // Only devices reporting API level 11 or lower get a solid red background on the login
            // button.
            if (Build.VERSION.SDK_INT <= 11) {
                loginBtn.setBackgroundColor(0xFFFF0000);
            }
            ImageView vip_patch = (ImageView) findViewById(R.id.vip_patch);
            TextView name = (TextView) findViewById(R.id.name);
            TextView name_sub = (TextView) findViewById(R.id.name_sub);
            // Logged in when loginYN is exactly "Y"; a missing key gives "" and takes the
            // logged-out branch.
            if ("Y".equals(loginArea.optString("loginYN"))) { // 로그인
                loginBtn.setVisibility(View.GONE);
                vip_patch.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                name_sub.setVisibility(View.VISIBLE);
                name.setText(loginArea.optString("name"));

                // Maps the grade string to a badge drawable; VVIP and FAMILY share the same
                // drawable. An unrecognised grade sets nothing, so the badge keeps whatever
                // background it already had.
                String grade = loginArea.optString("grade");
                if ("BEST".equals(grade)) {
                    vip_patch.setBackgroundResource(R.drawable.r_side_ic_level_04);
                } else if ("TOP".equals(grade)) {
                    vip_patch.setBackgroundResource(R.drawable.r_side_ic_level_03);
                } else if ("NEW".equals(grade)) {
                    vip_patch.setBackgroundResource(R.drawable.r_side_ic_level_05);
                } else if ("VIP".equals(grade)) {
                    vip_patch.setBackgroundResource(R.drawable.r_side_ic_level_02);
                } else if ("VVIP".equals(grade)) {
                    vip_patch.setBackgroundResource(R.drawable.r_side_ic_level_01);
                } else if ("FAMILY".equals(grade)) {
                    vip_patch.setBackgroundResource(R.drawable.r_side_ic_level_01);
                }

                // Missing reward kinds are made INVISIBLE rather than GONE, so the remaining
                // buttons keep their positions in the row. Each present kind shows its "reward"
                // string in the matching text view.
                if (coupon == null) {
                    findViewById(R.id.rightMenuBtn1).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.rightMenuBtn1).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.coupon)).setText(coupon.optString("reward"));
                }
                if (point == null) {
                    findViewById(R.id.rightMenuBtn2).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.rightMenuBtn2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.point)).setText(point.optString("reward"));
                }
                if (mileage == null) {
                    findViewById(R.id.rightMenuBtn3).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.rightMenuBtn3).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.mileage)).setText(mileage.optString("reward"));
                }
                if (cash == null) {
                    findViewById(R.id.rightMenuBtn4).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.rightMenuBtn4).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.cash)).setText(cash.optString("reward"));
                }

                // The benefit row is not hidden when absent; its text is just left unchanged.
                if (benefit != null) {
                    ((TextView) findViewById(R.id.benefit)).setText(benefit.optString("reward"));
                }

                findViewById(R.id.rb_btn_11_toc);
            } else { // 로그아웃
                // Logged out hides the name and badge, resets all five reward values to "0", and
                // moves focus to the login button. The reward buttons keep whatever visibility an
                // earlier logged-in bind gave them.
                loginBtn.setVisibility(View.VISIBLE);
                vip_patch.setVisibility(View.GONE);
                name.setVisibility(View.GONE);
                name_sub.setVisibility(View.GONE);

                ((TextView) findViewById(R.id.coupon)).setText("0");
                ((TextView) findViewById(R.id.point)).setText("0");
                ((TextView) findViewById(R.id.mileage)).setText("0");
                ((TextView) findViewById(R.id.cash)).setText("0");
                ((TextView) findViewById(R.id.benefit)).setText("0");

                loginBtn.requestFocus();
            }

            // Handler for the dynamically built menu cells. Each cell carries its JSON item as the
            // view tag, so the link and the "ac" tracking code come from that item. The menu
            // closes before the click is tracked.
            OnClickListener menuItemClickListene = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ClickLogger.logClick(v);

                    JSONObject tag = (JSONObject) v.getTag();
                    String link = tag.optString("link");
                    UrlNavigator.getInstance().open(link);
                    MenuManager.getInstance().closeMenu();
                    AdClickTracker.getInstance().trackClick(getContext(), tag.optString("ac"));
                }
            };

            LinearLayout middlePart = (LinearLayout) findViewById(R.id.middlePart);

            // Builds rows of two cells from the mypageArea items in AppConfig's app data, not from
            // this response. Rows are added only while middlePart holds fewer than three children;
            // once it holds three or more, later binds keep the existing rows. For example, five
            // items give rows for indexes 0–1, 2–3 and 4, and the last row's second cell keeps its
            // inflated defaults with no tag or listener.
            if (middlePart.getChildCount() < 3) {
                JSONArray menu = AppConfig.getInstance().getAppData().optJSONObject("menuArea")
                        .optJSONObject("mypageArea").optJSONArray("items");

                for (int i = 0; i < menu.length(); i += 2) {
                    View buttons = LayoutInflater.from(getContext()).inflate(
                            R.layout.cell_right_menu, null, false);

                    JSONObject item1 = menu.optJSONObject(i);
                    TextView title1 = (TextView) buttons.findViewById(R.id.title1);
                    title1.setText(item1.optString("text"));
                    title1.setTag(item1);
                    title1.setOnClickListener(menuItemClickListene);

                    if (i + 1 < menu.length()) {
                        JSONObject item2 = menu.optJSONObject(i + 1);
                        TextView title2 = (TextView) buttons.findViewById(R.id.title2);
                        title2.setText(item2.optString("text"));
                        title2.setTag(item2);
                        title2.setOnClickListener(menuItemClickListene);
                    }

                    middlePart.addView(buttons, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                }
            }

            HorizontalListView listView = (HorizontalListView) findViewById(R.id.hListView);

            View itemView = findViewById(R.id.hListViewNothing);
            // With at least one product the strip is shown with a fresh adapter; an empty array
            // shows the "nothing" placeholder instead.
            if (items.length() > 0) {
                listView.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.GONE);

                listView.setAdapter(new TodayProductAdapter(getContext(), items));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // getItemId returns the position, so an id equal to the item count can
                            // only be the trailing "more" cell, which exists only when
                            // hasMoreProducts is true. For example, with 5 items and the flag set,
                            // position 5 opens the todayViewArea menu link; positions 0–4 open
                            // that product's link after LinkUtil.fixLink. Only the product path
                            // sends a tracking code. Errors are logged here because the listener
                            // runs later, outside bindMenu's try.
                            if (id == items.length()) {
                                String link = menuArea.optJSONObject("todayViewArea")
                                        .optJSONObject("menu").optString("link");

                                if (link != null) {
                                    UrlNavigator.getInstance().open(link);
                                    MenuManager.getInstance().closeMenu();
                                }

                            } else {
                                JSONObject item = (JSONObject) view.getTag();
                                String link = item.optString("link");
                                String last_product_link_fixed = LinkUtil.fixLink(getContext(), link);

                                UrlNavigator.getInstance().open(last_product_link_fixed);
                                MenuManager.getInstance().closeMenu();

                                AdClickTracker.getInstance().trackClick(getContext(), "AGE1501");
                            }
                        } catch (Exception e) {
                            AppLog.error("RightMenu", e);
                        }
                    }
                });
            } else {
                listView.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
            }

            // The data-free row appears only when the response has dataFreeArea. An empty "link"
            // hides the arrow and clears the click listener, so the row becomes inert; otherwise
            // the shared clickListener handles it through the dataFreeLayout case.
            JSONObject dataFree = menuArea.optJSONObject("dataFreeArea");

            if (dataFree != null) {
                ((TextView) findViewById(R.id.dataFreeText)).setText(dataFree.optString("text"));
                ((TextView) findViewById(R.id.dataFreeText2))
                        .setText(dataFree.optString("useData"));
                String link = dataFree.optString("link");
                if (link == null || "".equals(link)) {
                    findViewById(R.id.dataFreeArrow).setVisibility(View.GONE);
                    findViewById(R.id.dataFreeLayout).setOnClickListener(null);
                } else {
                    findViewById(R.id.dataFreeArrow).setVisibility(View.VISIBLE);
                    findViewById(R.id.dataFreeLayout).setOnClickListener(clickListener);
                }
                findViewById(R.id.dataFreeLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dataFreeLayout).setVisibility(View.GONE);
            }

            // Point-plus points show only for a logged-in user whose response has
            // rewardPointArea.rewardPoint. Every "P" is stripped from the value, so "1,200P"
            // displays as "1,200".
            if ("Y".equals(loginArea.optString("loginYN"))
                    && menuArea.has("rewardPointArea")
                    && menuArea.optJSONObject("rewardPointArea").has("rewardPoint")) {

                String pointPlusPoint = menuArea.optJSONObject("rewardPointArea")
                        .optString("rewardPoint").replace("P", "");

                ((TextView) findViewById(R.id.pointPlusPP)).setText(pointPlusPoint);
                findViewById(R.id.pointPlusPoint).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.pointPlusPP)).setText("");
                findViewById(R.id.pointPlusPoint).setVisibility(View.GONE);
            }

            // When elevenTalkArea is absent, the badge is left as it was. A count above 99 shows
            // "99+", 0 to 99 shows the string as received, and a negative count hides the badge. A
            // missing or non-numeric count makes parseInt throw the NumberFormatException handled
            // below. Because this is the last step, nothing else in the bind is skipped.
            TextView msgCountView = (TextView) findViewById(R.id.tv_11_toc_msg_count);
            JSONObject elevenTalkArea = menuArea.optJSONObject("elevenTalkArea");
            if (elevenTalkArea != null) {
                String msgCount = elevenTalkArea.optString("questionCount");

                int i = Integer.parseInt(msgCount);

                if (i > 99) {
                    msgCountView.setVisibility(View.VISIBLE);
                    msgCountView.setText("99+");
                } else if (i >= 0) {
                    msgCountView.setVisibility(View.VISIBLE);
                    msgCountView.setText(msgCount);
                } else {
                    msgCountView.setVisibility(View.GONE);
                }
            }

        } catch (NumberFormatException e) {
            AppLog.error("RightMenu", e);
        } catch (Exception e) {
            AppLog.error("RightMenu", e);
            showFailed();
        }
    }

    /**
     * Switches to the failed panel by hiding the spinner and the normal panel. It is used both for
     * network errors from requestMenu and for parse errors in bindMenu.
     */
    private void showFailed() {
        try {
            findViewById(R.id.rightMenuProgressBar).setVisibility(View.GONE);
            findViewById(R.id.normal).setVisibility(View.GONE);
            findViewById(R.id.rightMenuFailed).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            AppLog.error("RightMenu", ex);
        }
    }

    /**
     * Adapter for the horizontal strip of recently viewed products. It is an inner class so
     * getCount and getItemViewType can read the enclosing hasMoreProducts. Positions below
     * items.length() are products; the position equal to items.length() is the "more" cell when
     * the flag is set.
     */
    public class TodayProductAdapter extends BaseAdapter {

        private Context context;
        private JSONArray items;
        private final int typeProduct = 0;
        private final int typeMore = 1;

        public TodayProductAdapter(Context context, JSONArray items) {
            this.context = context;
            this.items = items;

        }

        /**
         * Returns the product count plus one for the "more" cell when hasMoreProducts is true, and
         * 0 when the array is null. For example, 4 items with the flag set give 5.
         */
        @Override
        public int getCount() {
            int cnt = 0;
            if (items != null) {

                cnt = items.length();
                if (hasMoreProducts)
                    cnt++;
            }
            return cnt;
        }

        /**
         * For the "more" position this falls past the array, and JSONArray.opt returns null there.
         */
        @Override
        public Object getItem(int position) {

            return items.opt(position);
        }

        /**
         * Returning the position is what lets the strip's click listener recognise the "more" cell
         * by id.
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * A recycled convertView is reused without checking its layout. This relies on
         * getViewTypeCount and getItemViewType so the list hands back only a view of the same
         * type. Product cells get a default thumbnail once when first inflated, then the image
         * URL, the "finalDscPrc" price with a fixed suffix appended, and the item JSON as tag,
         * which the strip's click listener reads back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (getItemViewType(position) == typeProduct) {
                JSONObject itemInfo = items.optJSONObject(position);
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(R.layout.cell_last_product,
                            null, false);

                    ((NetworkImageView) convertView.findViewById(R.id.img))
                            .setDefaultImageResId(R.drawable.thum_default);
                }

                itemInfo = items.optJSONObject(position);
                ((NetworkImageView) convertView.findViewById(R.id.img)).setImageUrl(itemInfo.optString("todayImage"),ImageLoaderProvider.getInstance().getImageLoader());

                String text = itemInfo.optString("finalDscPrc") + "원";

                ((TextView) convertView.findViewById(R.id.text)).setText(text);

                convertView.setTag(itemInfo);
            } else if (getItemViewType(position) == typeMore) {
                if (convertView == null) {

                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.cell_last_product_more, null, false);

                }
            }

            return convertView;
        }

        /**
         * Two view types, product and "more", so recycled views of one kind are never passed to
         * the other.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Only the position right after the last product, and only when the flag is set, is the
         * "more" type; every other position is a product.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == items.length() && hasMoreProducts) {
                return typeMore;
            } else {
                return typeProduct;
            }
        }

    }
}
