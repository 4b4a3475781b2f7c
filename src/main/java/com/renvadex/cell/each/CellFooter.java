/*
 * Builds and fills the footer cell: createFooter inflates the layout once and attaches click
 * handlers, and bindFooter later fills it from the "footer" object of DataManager's app info. The
 * link and notice handlers read a CellTag that only bindFooter sets, so a footer must be bound
 * before those taps can open anything; an unbound tap fails inside the handler's catch and is
 * logged. Every other button opens its URL through HbComponentManager and closes a visible top
 * popup browser. bindFooter also switches to a compact layout when isSearchPage reports the search
 * screen, and hideFooterMargins lets callers drop the margin and notice areas.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Browser;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.subfragment.search.SearchFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AppLog;
import com.renvadex.util.SpannableTextManager;
import com.renvadex.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellFooter {
    // 공지 영역 태그의 위치값 (링크 항목 인덱스와 구분)
    public static int hiddenNoticeIndex=4;
    /**
     * Read once when the class is initialized, so Intro.instance must already be set the first
     * time any member of CellFooter is used; a null instance would make class initialization fail.
     */
    public static final DisplayMetrics displayMetrics = Intro.instance.getResources().getDisplayMetrics();
    /**
     * Screen width in density-independent units, computed from the horizontal dpi; for example
     * 1080 px at an xdpi of 480 gives 1080 * 160 / 480 = 360. bindFooter compares it with 340 and
     * 350 to shrink the link text on narrow screens.
     */
    public static final float screenWidthDp = displayMetrics.widthPixels * 160 / displayMetrics.xdpi;

    /**
     * Inflates the footer and wires its handlers without filling any text; the returned view is
     * meant to be passed to bindFooter, which supplies the titles, tags and visibility that these
     * handlers depend on.
     */
    public static View createFooter(final Context context, final CellCreator.CellClickListener clickListener) {

        // 푸터 링크 라인 클릭
        View.OnClickListener footerItemClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The tag is set by bindFooter; before binding it is null, and the dereference
                    // below ends in the catch block.
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    JSONObject item=null;
                    String url="";
                    TrackingLog trackingLog = null;
                    // Position 4 marks the notice area, because link tags use indexes 0 to 3; the
                    // URL then comes from footer.notice instead of linkItems.
                    if(tag.position==hiddenNoticeIndex){
                        JSONObject notice=tag.data.optJSONObject("notice");
                        trackingLog = new TrackingLog("click.hidden.notice");
                        url=notice.optString("url");
                    }else{
                        // For a link, the tag position indexes straight into linkItems of the
                        // footer object stored in the tag, e.g. position 2 opens the third item's
                        // url.
                        item=tag.data.optJSONArray("linkItems").optJSONObject(tag.position);
                        trackingLog = new TrackingLog("click.footer.btn");
                        trackingLog.putStringField(Log20BodyField.BTN_NAME, item.optString("title"));
                        url=item.optString("url");
                    }
                    // The click is tracked before any navigation, so a failing openUrl still
                    // leaves a log entry.
                    ClickTracker.trackClick(v, trackingLog);

                    // A popup browser on top is closed before the URL is opened.
                    if (PopupBrowserManager.getInstance().isTopVisible()) {
                        PopupBrowserManager.getInstance().closeTop(null);
                    }
                    HbComponentManager.getInstance().openUrl(url);
                } catch (Exception e) {
                    AppLog.logException("CellFooter", e);
                }
            }
        };

        // The layout has exactly four link slots, and bindFooter fills at most this many items.
        TextView[] tvFooterLinks = new TextView[4];

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.cell_footer, null, false);

        tvFooterLinks[0] = (TextView) view.findViewById(ViewIds.footer_link1);
        tvFooterLinks[1] = (TextView) view.findViewById(ViewIds.footer_link2);
        tvFooterLinks[2] = (TextView) view.findViewById(ViewIds.footer_link3);
        tvFooterLinks[3] = (TextView) view.findViewById(ViewIds.footer_link4);

        for (int i = 0; i < tvFooterLinks.length; i++) {
            tvFooterLinks[i].setOnClickListener(footerItemClickListener);
        }

        View footerNotice=view.findViewById(ViewIds.cell_footer_notice_layout);
        TextView pcFooter=(TextView)view.findViewById(ViewIds.btn_pc_footer);
        TextView customCenterFooter=(TextView)view.findViewById(ViewIds.btn_custom_footer);
        TextView sellerZoneFooter=(TextView)view.findViewById(ViewIds.btn_seller_zone_footer);
        TextView allServiceFooter=(TextView)view.findViewById(ViewIds.btn_all_service_footer);

        // The notice area shares the link handler and is told apart only by its tag position,
        // hiddenNoticeIndex.
        footerNotice.setOnClickListener(footerItemClickListener);

        // Unlike the link handler, the PC-version, customer-center, seller-zone and all-services
        // buttons open their URL first and close the top popup afterwards. They need no tag, so
        // they work even before bindFooter runs.
        pcFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View targetView) {
                try {
                    ClickTracker.trackClick(targetView, new TrackingLog("click.menu.pc_version"));
                    // Looked up at click time, so a changed "pc" URL in DataManager takes effect
                    // without rebuilding the footer.
                    String url = DataManager.getInstance().getUrl("pc");
                    HbComponentManager.getInstance().openUrl(url);
                    if (PopupBrowserManager.getInstance().isTopVisible()) {
                        PopupBrowserManager.getInstance().closeTop(null);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
        customCenterFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View targetView) {
                try {

                    ClickTracker.trackClick(targetView, new TrackingLog("click.menu.customer_center"));
                    String url = DataManager.getInstance().getUrl("cvcenter");
                    HbComponentManager.getInstance().openUrl(url);
                    if (PopupBrowserManager.getInstance().isTopVisible()) {
                        PopupBrowserManager.getInstance().closeTop(null);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
        // Unlike the "pc" and "cvcenter" URLs, the seller-zone URL is read once at creation. An
        // empty value hides the button and its divider, and a later change shows up only in a
        // newly created footer.
        final String sellerZoneUrl = DataManager.getInstance().getUrl("sellerZone");
        if(StringUtil.isEmpty(sellerZoneUrl)) {
            sellerZoneFooter.setVisibility(View.GONE);
            (view.findViewById(ViewIds.btn_seller_zone_footer_divider)).setVisibility(View.GONE);
        }else{
            sellerZoneFooter.setVisibility(View.VISIBLE);
            (view.findViewById(ViewIds.btn_seller_zone_footer_divider)).setVisibility(View.VISIBLE);
            sellerZoneFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View targetView) {
                    try {
                        ClickTracker.trackClick(targetView, new TrackingLog("click.menu.sellerzone"));
                        HbComponentManager.getInstance().openUrl(sellerZoneUrl);
                        if (PopupBrowserManager.getInstance().isTopVisible()) {
                            PopupBrowserManager.getInstance().closeTop(null);
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
        }

        allServiceFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View targetView) {
                try {
                    ClickTracker.trackClick(targetView, new TrackingLog("click.menu.all_service"));
                    // This button passes a fixed in-app URL to the same openUrl call used for web
                    // links.
                    HbComponentManager.getInstance().openUrl("app://sidemenu/open");
                    if (PopupBrowserManager.getInstance().isTopVisible()) {
                        PopupBrowserManager.getInstance().closeTop(null);
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        // Captured by the title's handler, so each tap toggles this layout between GONE and
        // VISIBLE.
        final ViewGroup infoTextLayout=(ViewGroup)view.findViewById(ViewIds.infoTextLayout);
        View footerInfoTitle = view.findViewById(ViewIds.info_title);
        footerInfoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View targetView) {
                try {
                    TrackingLog log= new TrackingLog("click.license.more");

                    // A GONE layout is expanded (arrow becomes expand_less, log value "on"); any
                    // other visibility, INVISIBLE included, collapses it (expand_more_2, "off").
                    if(infoTextLayout.getVisibility()==View.GONE) {
                        infoTextLayout.setVisibility(View.VISIBLE);
                        ((TextView) targetView).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.expand_less, 0);
                        log.putStringField(Log20BodyField.CHECK_VALUE, "on");
                    } else {
                        infoTextLayout.setVisibility(View.GONE);
                        ((TextView) targetView).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.expand_more_2, 0);
                        log.putStringField(Log20BodyField.CHECK_VALUE, "off");
                    }
                    ClickTracker.trackClick(targetView, log);
                    // After toggling, the screen is scrolled to its bottom, but only when a
                    // MainNativeFragment is current and HbComponentManager has no current history
                    // item.
                    if(Intro.instance.getCurrentFragment() instanceof MainNativeFragment) {
                        if (HbComponentManager.getInstance().getCurrentHistoryItem() == null) {
                            ((MainNativeFragment) Intro.instance.getCurrentFragment()).scrollToBottom();
                        }
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        return view;
    }

    /**
     * Hides the margin block and the notice area of an already created footer; bindFooter never
     * changes the visibility of these two views, so a later bind does not show them again.
     */
    public static void hideFooterMargins(View tempFooter){
        tempFooter.findViewById(ViewIds.cell_footer_margin_layout).setVisibility(View.GONE);
        tempFooter.findViewById(ViewIds.cell_footer_notice_layout).setVisibility(View.GONE);
    }

    /**
     * Reports whether the current history item's fragment is a SearchFragment; with no current
     * history item it returns false.
     */
    public static boolean isSearchPage(){
        HbComponentManager.HistoryItem currentHistoryItem=HbComponentManager.getInstance().getCurrentHistoryItem();
        if(currentHistoryItem!=null){
            return currentHistoryItem.fragment instanceof SearchFragment;
        }else{
            return false;
        }
    }

    /**
     * Fills a footer created by createFooter from the "footer" object of the app info, and does
     * nothing when view is null or the app info is missing. It can be called again on the same
     * view; any exception, such as a footer without a notice, is caught and logged and leaves the
     * view partly filled.
     */
    public static void bindFooter(final Context context, View view, int position) {
        try {
            if (view == null) {
                return;
            }
            TextView[] tvFooterLinks = new TextView[]{
                    (TextView) view.findViewById(ViewIds.footer_link1),
                    (TextView) view.findViewById(ViewIds.footer_link2),
                    (TextView) view.findViewById(ViewIds.footer_link3),
                    (TextView) view.findViewById(ViewIds.footer_link4)};
            // Three dividers for four links: divider k sits before link k + 1, so
            // footerLinkDivider[i - 1] belongs to link i.
            View[] footerLinkDivider = new View[]{
                    view.findViewById(ViewIds.footer_link2_divider),
                    view.findViewById(ViewIds.footer_link3_divider),
                    view.findViewById(ViewIds.footer_link4_divider)};
            TextView tvNotice = (TextView) view.findViewById(ViewIds.cell_footer_notice);
            TextView login = (TextView) view.findViewById(ViewIds.btn_login_footer);
            View loginSeparator = view.findViewById(ViewIds.login_separator);
            View footerNotice=view.findViewById(ViewIds.cell_footer_notice_layout);

            // 푸터 링크 및 라인 수정
            JSONObject info = DataManager.getInstance().getAppInfo();
            if (info != null) {
                // 공지
                JSONObject footer = info.optJSONObject("footer");
                // footer and footer.notice are dereferenced without checks, so both must be
                // present or the whole bind stops in the catch.
                tvNotice.setText(footer.optJSONObject("notice").optString("title"));
                String description=footer.optJSONObject("notice").optString("title")+" 링크";
                tvNotice.setContentDescription(description);
                // The tag gives the shared click handler the footer object and hiddenNoticeIndex,
                // which routes a notice tap to notice.url.
                footerNotice.setTag(new CellCreator.CellTag(view, footer, hiddenNoticeIndex, 0, 0, 0, 0));

                // 링크
                JSONArray items = footer.optJSONArray("linkItems");
                if(items!=null) {
                    final int size = items.length();
                    // Binds min(4, size) links. With 3 items, links 1 to 3 get text and tags and
                    // the dividers before links 2 and 3 are made visible, while the fourth slot
                    // and its divider keep whatever state the layout or an earlier bind left them
                    // in.
                    for (int i = 0; i < 4 && i<size; i++) {
                        // Width thresholds: up to 340 dp gives 8 dp text, above 340 and up to 350
                        // dp gives 10 dp, and wider screens keep the layout's size.
                        if(screenWidthDp<=340){
                            tvFooterLinks[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                        }else if(screenWidthDp<=350){
                            tvFooterLinks[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        }
                        tvFooterLinks[i].setText(items.optJSONObject(i).optString("title"));
                        description=items.optJSONObject(i).optString("title")+" 링크";
                        tvFooterLinks[i].setContentDescription(description);
                        // A styleYn of "Y", in any letter case, turns the link text black; other
                        // values leave the current color, which on a rebound view may still be
                        // black from an earlier bind.
                        if(items.optJSONObject(i).has("styleYn") && "Y".equalsIgnoreCase(items.optJSONObject(i).optString("styleYn"))){
                            tvFooterLinks[i].setTextColor(Color.parseColor("#000000"));
                        }
                        // Each link's tag carries the whole footer object plus its index, which
                        // the click handler uses to find the item in linkItems at tap time.
                        tvFooterLinks[i].setTag(new CellCreator.CellTag(view, footer, i, 0, 0, 0, 0));
                        if (i > 0) {
                            footerLinkDivider[i - 1].setVisibility(View.VISIBLE);
                        }

                    }
                }
                // The login button and its separator show only when ensureLoaded() returns false;
                // otherwise both are hidden, so the logout text set on the button is not seen.
                if (LockScreenInstance.getInstance().ensureLoaded()==false) {
                    login.setText(StringResources.setting_login_group_login);
                    login.setVisibility(View.VISIBLE);
                    loginSeparator.setVisibility(View.VISIBLE);
                } else {
                    login.setText(StringResources.setting_login_group_logout);
                    login.setVisibility(View.GONE);
                    loginSeparator.setVisibility(View.GONE);
                }
                // Without info2020 the whole text block is hidden and binding stops here, so the
                // search-page layout and the accessibility suffixes below are not applied.
                if(!footer.has("info2020")){
                    view.findViewById(ViewIds.footer_text_layout).setVisibility(View.GONE);
                    return;
                }
                final JSONObject info2020=footer.optJSONObject("info2020");

                // info2020
                view.findViewById(ViewIds.footer_text_layout).setVisibility(View.VISIBLE);
                TextView copyText1=(TextView)view.findViewById(ViewIds.footer_text1);
                TextView copyText2=(TextView)view.findViewById(ViewIds.footer_text2);
                TextView infoTitle=(TextView)view.findViewById(ViewIds.info_title);
                copyText1.setText(info2020.optString("copyText"));
                // Shows the HTML "&copy;" entity as the circled small c character, because this
                // text is set as plain text.
                copyText2.setText(info2020.optString("copyright").replace("&copy;","\u24D2"));
                JSONObject infoDetail = info2020.optJSONObject("infoDetail");
                // A missing infoDetail or an empty infoTitle hides both the detail layout and the
                // title, and binding stops before the rows, tap handlers and search-page layout
                // are set.
                if(infoDetail==null || StringUtil.isEmpty(info2020.optString("infoTitle"))) {
                    view.findViewById(ViewIds.infoTextLayout).setVisibility(View.GONE);
                    infoTitle.setVisibility(View.GONE);
                    return;
                }else{
                    infoTitle.setVisibility(View.VISIBLE);
                }

                infoTitle.setText(info2020.optString("infoTitle"));
                String descriptionInfoTitle=info2020.optString("infoTitle")+" 링크";
                infoTitle.setContentDescription(descriptionInfoTitle);

                // Each key maps to a pair of row view id and text view id. HashMap iteration order
                // is unspecified, which does not matter because every key is handled on its own.
                Map<String,List<Integer>> infoDetailRowSet = new HashMap<>();
                infoDetailRowSet.put("rep",Arrays.asList(ViewIds.rep_row,ViewIds.rep_text));
                infoDetailRowSet.put("addr",Arrays.asList(ViewIds.addr_row,ViewIds.addr_text));
                infoDetailRowSet.put("bizNumber",Arrays.asList(ViewIds.bizNumber_row,ViewIds.bizNumber_text));
                infoDetailRowSet.put("reportNumber",Arrays.asList(ViewIds.reportNumber_row,ViewIds.reportNumber_text));
                infoDetailRowSet.put("tel",Arrays.asList(ViewIds.tel_row,ViewIds.tel_text));
                infoDetailRowSet.put("email",Arrays.asList(ViewIds.email_row,ViewIds.email_text));
                for(String key:infoDetailRowSet.keySet()){
                    // A row is shown only when its value is non-empty; e.g. an infoDetail with tel
                    // but no email shows the tel row and hides the email row.
                    if(StringUtil.isEmpty(infoDetail.optString(key))){
                        view.findViewById(infoDetailRowSet.get(key).get(0)).setVisibility(View.GONE);
                    }else{
                        view.findViewById(infoDetailRowSet.get(key).get(0)).setVisibility(View.VISIBLE);
                        if("tel".equals(key)){
                            // The phone number gets a " (유료)" suffix, and that suffix is passed
                            // with the color #666666 to applyHighlights to style it apart from the
                            // number.
                            SpannableString ss = SpannableTextManager.applyHighlights(infoDetail.optString(key)+" (유료)","","","(유료)", "#666666");
                            ((TextView)view.findViewById(infoDetailRowSet.get(key).get(1))).setText(ss);
                        }else{
                            ((TextView)view.findViewById(infoDetailRowSet.get(key).get(1))).setText(infoDetail.optString(key));
                        }
                    }
                }

                // The number is read again from info2020 at tap time and opened as a tel: URL
                // through openUrl, not through an Intent as the email row is.
                view.findViewById(ViewIds.tel_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View targetView) {
                        try {
                            ClickTracker.trackViewClick(targetView);
                            HbComponentManager.getInstance().openUrl("tel:"+info2020.optJSONObject("infoDetail").optString("tel"));
                        } catch (Exception e) {
                            AppLog.logException("CellFooter", e);
                        }
                    }
                });

                view.findViewById(ViewIds.email_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View targetView) {
                        try {
                            // Starts a mailto: view intent directly. FLAG_ACTIVITY_NEW_TASK lets
                            // startActivity work when context is not an Activity, and the package
                            // name is passed as the browser application id extra.
                            Uri uri = Uri.parse("mailto:"+info2020.optJSONObject("infoDetail").optString("email"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                            context.startActivity(intent);
                            return;
                        } catch(Exception e){
                            AppLog.logThrowable(e);
                        }
                    }
                });
                // Only the bottom margin is set below; the other three margins become 0 in both
                // branches.
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)view.findViewById(ViewIds.footer_text_layout).getLayoutParams();
                if(isSearchPage()){
                    // 검색 화면에서는 라인 감춤
                    view.findViewById(ViewIds.footer_link_layout).setVisibility(View.GONE);
                    view.findViewById(ViewIds.footer_text1).setVisibility(View.VISIBLE);
                    view.findViewById(ViewIds.footer_text2).setVisibility(View.GONE);
                    view.findViewById(ViewIds.info_title).setVisibility(View.GONE);
                    params.setMargins(0,0,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()));

                }else{
                    view.findViewById(ViewIds.footer_link_layout).setVisibility(View.VISIBLE);
                    view.findViewById(ViewIds.footer_text1).setVisibility(View.VISIBLE);
                    view.findViewById(ViewIds.footer_text2).setVisibility(View.VISIBLE);
                    view.findViewById(ViewIds.info_title).setVisibility(View.VISIBLE);
                    params.setMargins(0,0,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics()));
                }

                // a11y
                int[] ids = {
                        ViewIds.tel_text,
                        ViewIds.email_text,
                        ViewIds.btn_login_footer
                };

                // Adds the "링크" suffix to these three views' descriptions, matching the " 링크" text
                // already built into the link, notice and title descriptions above.
                for (int id : ids) {
                    TextView textView = (TextView) view.findViewById(id);
                    AccessibilityUtil.appendDescription(textView, "링크");
                }

            }
        } catch (Exception e) {
            AppLog.logException("CellFooter", e);
        }
    }
}
