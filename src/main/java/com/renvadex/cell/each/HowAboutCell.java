/*
 * Renders a recommendation cell with two thumbnails and a list of plan rows, all taken from
 * data.recommendHowAboutIt. createListCell binds once from a "HOW_ABOUT_DATA" object carried in
 * the cell data. updateListCell consumes that key on its first call; on later calls it fetches
 * fresh JSON from the data's "link" and rebinds through refreshHowAboutView. bindHowAboutView can
 * run many times on the same view, since it clears earlier plan rows and recomputes section
 * visibility on each run. Taps on thumbnails and rows read their JSON from the tapped view's tag
 * and open its "url" when that is not empty.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HowAboutCell {

    /**
     * Receives the network response and only delegates to bindHowAboutView with the whole response
     * object.
     */
    public static void refreshHowAboutView(Context context, final View view, JSONObject data){

        bindHowAboutView(context, view, data);
    }

    /**
     * Expects the shape {"data": {"recommendHowAboutIt": {...}}}. An exception at any step is
     * logged and leaves the view partly bound.
     */
    public static void bindHowAboutView(Context context, final View view, JSONObject data){
        try {

            JSONObject dataObj = data.optJSONObject("data");

            // A response without a "data" object hides the whole root.
            if (dataObj == null) {
                view.findViewById(ViewIds.ll_how_about_root).setVisibility(View.GONE);
                return;
            }

            JSONObject howAboutItObj = dataObj.optJSONObject("recommendHowAboutIt");

            // Without the inner object the view is left exactly as it was, including the root's
            // visibility.
            if (howAboutItObj == null) {
                return;
            }

            TextView tv_how_about_tilte_normal = (TextView)view.findViewById(ViewIds.tv_how_about_title_normal);
            tv_how_about_tilte_normal.setText(howAboutItObj.optString("title"));
            TextView tv_how_about_tilte_bold = (TextView)view.findViewById(ViewIds.tv_how_about_title_bold);
            tv_how_about_tilte_bold.setText(howAboutItObj.optString("boldTitle"));

            // 이런 스타일 어때요
            LinearLayout ll_how_about_thum_root = (LinearLayout) view.findViewById(ViewIds.ll_how_about_thum_root);

            JSONArray howAboutItTalkNStyle = howAboutItObj.optJSONArray("howAboutItTalkNStyle");
            // Entries 0 and 1 fill the left and right thumbnails. With only one entry, right is
            // null and the call on it throws. The outer catch logs it, and the plan list and
            // root-visibility steps are skipped.
            if (howAboutItTalkNStyle != null) {
                ll_how_about_thum_root.setVisibility(View.VISIBLE);
                // left
                JSONObject left = howAboutItTalkNStyle.optJSONObject(0);
                LinearLayout ll_how_about_thum_left_root = (LinearLayout) view.findViewById(ViewIds.ll_how_about_thum_left_root);
                ll_how_about_thum_left_root.setTag(left);
                ll_how_about_thum_left_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);

                        try {
                            JSONObject dataObj = (JSONObject) v.getTag();
                            String url = dataObj.optString("url");
                            String linkClickTrcCd = dataObj.optString("clickTrcCd");
                            // An empty or missing "url" means the tap is only tracked and nothing
                            // opens.
                            if (!"".equals(url))
                                HbComponentManager.getInstance().openAppLink(url);
                        } catch (Exception t) {
                            AppLog.logThrowable(t);
                        }
                    }
                });
                GlideImageView giv_how_about_thum_left_img = (GlideImageView) view.findViewById(ViewIds.giv_how_about_thum_left_img);
                giv_how_about_thum_left_img.setImageUrl(left.optString("img"));
                TextView tv_how_about_thum_left_txt = (TextView) view.findViewById(ViewIds.tv_how_about_thum_left_txt);
                tv_how_about_thum_left_txt.setText(left.optString("text"));

                // right
                JSONObject right = howAboutItTalkNStyle.optJSONObject(1);
                LinearLayout ll_how_about_thum_right_root = (LinearLayout) view.findViewById(ViewIds.ll_how_about_thum_right_root);
                ll_how_about_thum_right_root.setTag(right);
                ll_how_about_thum_right_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);

                        try {
                            JSONObject dataObj = (JSONObject) v.getTag();
                            String url = dataObj.optString("url");
                            String linkClickTrcCd = dataObj.optString("clickTrcCd");
                            if (!"".equals(url))
                                HbComponentManager.getInstance().openAppLink(url);
                        } catch (Exception t) {
                            AppLog.logThrowable(t);
                        }
                    }
                });
                GlideImageView giv_how_about_thum_right_img = (GlideImageView) view.findViewById(ViewIds.giv_how_about_thum_right_img);
                giv_how_about_thum_right_img.setImageUrl(right.optString("img"));
                TextView tv_how_about_thum_right_txt = (TextView) view.findViewById(ViewIds.tv_how_about_thum_right_txt);
                tv_how_about_thum_right_txt.setText(right.optString("text"));
            } else {
                ll_how_about_thum_root.setVisibility(View.GONE);
            }

            // 플랜보기
            LinearLayout ll_how_about_item_root = (LinearLayout) view.findViewById(ViewIds.ll_how_about_item_root);
            View v_how_about_item_divider = view.findViewById(ViewIds.v_how_about_item_divider);
            LinearLayout planItem;

            // Rows from an earlier bind are removed first, so repeated binds do not stack
            // duplicate rows.
            if (ll_how_about_item_root.getChildCount() > 0) {
                ll_how_about_item_root.removeAllViews();
            }

            JSONArray howAboutItPlan = howAboutItObj.optJSONArray("howAboutItPlan");

            if (howAboutItPlan != null) {
                ll_how_about_item_root.setVisibility(View.VISIBLE);
                v_how_about_item_divider.setVisibility(View.VISIBLE);
                for (int i = 0; i < howAboutItPlan.length(); i++) {

                    // The row is inflated with the root as parent but attachToRoot false, so it
                    // gets the root's layout params and is attached only by the addView below.
                    planItem = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_plan_list_item, ll_how_about_item_root, false);
                    final JSONObject data1 = howAboutItPlan.optJSONObject(i);
                    // Null entries are skipped, so three entries with one null produce two rows.
                    if(data1 == null)
                        continue;

                    planItem.setTag(data1);
                    planItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);

                            try {
                                JSONObject dataObj = (JSONObject) v.getTag();
                                String url = dataObj.optString("url");
                                String linkClickTrcCd = dataObj.optString("clickTrcCd");
                                if (!"".equals(url))
                                    HbComponentManager.getInstance().openAppLink(url);
                            } catch (Exception t) {
                                AppLog.logThrowable(t);
                            }
                        }
                    });

                    TextView planTitle = (TextView) planItem.findViewById(ViewIds.tv_plan_list_item_category);
                    planTitle.setText(data1.optString("title", ""));
                    TextView planText = (TextView) planItem.findViewById(ViewIds.tv_plan_list_item_txt);
                    planText.setText(data1.optString("text", ""));
                    ll_how_about_item_root.addView(planItem);
                }
            } else {
                ll_how_about_item_root.setVisibility(View.GONE);
                v_how_about_item_divider.setVisibility(View.GONE);
            }

            // The root is hidden only when both sections are GONE. An empty plan array still
            // leaves the plan section VISIBLE, so the root shows even with no rows.
            if (ll_how_about_thum_root.getVisibility() == View.GONE
                    && ll_how_about_item_root.getVisibility() == View.GONE) {
                view.findViewById(ViewIds.ll_how_about_root).setVisibility(View.GONE);
            } else {
                view.findViewById(ViewIds.ll_how_about_root).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Binds straight away from data bundled with the cell, so the first draw needs no request.
     */
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_how_about, null, false);

        try {
            // If "HOW_ABOUT_DATA" is missing, null is passed, and bindHowAboutView logs the
            // resulting exception without binding anything.
            bindHowAboutView(context, view, data.optJSONObject("HOW_ABOUT_DATA"));
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return view;
    }


    public static void updateListCell(final Context context, final JSONObject data, final View view, int position) {
        try {
            // The first update after creation finds the bundled data, removes it from the shared
            // JSON object and returns without a fetch. Every later update for the same object
            // sends a request.
            if (data.has("HOW_ABOUT_DATA")) {
                data.remove("HOW_ABOUT_DATA");
                return;
            }

            String link = data.optString("link");

            // For logged-in content, the request is skipped when LockScreenInstance.ensureLoaded()
            // returns false, and the view keeps its earlier binding.
            if (data.has("isLogin")
                    && data.optBoolean("isLogin")) {
                if (!LockScreenInstance.getInstance().ensureLoaded())
                    return;
            }

            // The response body is cast to String and parsed as JSON. Only resultCode "200"
            // rebinds the view; other codes and parse errors leave it unchanged.
            ApiCalls.startCall(link, 1, false, new Callback() {

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject response1 = new JSONObject((String) response.body());

                        if ("200".equals(response1.optString("resultCode"))) {
                            refreshHowAboutView(context, view, response1);
                        }
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A failed request is only logged at debug level, and the view keeps its
                    // earlier content.
                    AppLog.logDebug("CellHowAbout", t.getMessage());
                }
            });

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

}
