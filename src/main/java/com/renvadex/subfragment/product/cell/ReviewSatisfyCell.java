/*
 * Builds a review-satisfaction cell with an average star rating and the number of raters, a
 * per-score distribution list, and a collapsible set of up to five labelled bar groups. createView
 * inflates the layout, hides the bar section and wires a toggle on the chart header. bindView
 * rebuilds the content from the JSON tag on every call. The CellTag shared by the root and the
 * header stores the open state in minHeight (0 closed, 1 open). Its maxHeight becomes 1 after the
 * first open, which makes later binds use the faster progress speed.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.text.CustomProgress;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReviewSatisfyCell {

    public static View createView(final Context ctx, JSONObject cellData, Object tag, final CellClickListener clickListener) {
        final View view = LayoutInflater.from(ctx).inflate(LayoutIds.pcell_cell_review_satisfy_b2, null);

        // The tag must be a JSONObject, or this cast throws before the view is returned.
        final CellTag ct = new CellTag(view, (JSONObject) tag, 0, 0, 0, 0, 0);
        // Both fields start at 0, so the cell begins collapsed. minHeight tracks open or closed;
        // maxHeight records whether the cell has ever been opened.
        ct.minHeight = 0;
        ct.maxHeight = 0;
        view.setTag(ct);
        // The bar groups and their divider stay hidden until the user expands the cell.
        view.findViewById(ViewIds.content_bar_layout).setVisibility(View.GONE);
        view.findViewById(ViewIds.content_bar_top_divider).setVisibility(View.GONE);
        // The header shares the root's CellTag, so the toggle writes the same state that bindView
        // later reads for the progress speed.
        view.findViewById(ViewIds.rl_chart_view).setTag(ct);
        view.findViewById(ViewIds.rl_chart_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellTag ct = (CellTag) v.getTag();
                    // The arrow icon is looked up inside the clicked header, while the bar layout
                    // is looked up from the root view captured in createView.
                    ImageView iv = (ImageView) v.findViewById(ViewIds.iv_chart_more);
                    LinearLayout contentBarLayout = (LinearLayout) view.findViewById(ViewIds.content_bar_layout);

                    // minHeight 0 means collapsed, so this branch opens the section.
                    if (ct.minHeight == 0) {
                        ct.minHeight = 1;
                        ct.maxHeight = 1;
                        iv.setBackgroundResource(DrawableIds.review_filter_more_close);
                        iv.setContentDescription("접기 버튼");
                        // The bar section is shown only if bindView added at least one bar group;
                        // otherwise it stays hidden even though the icon flips to its close state.
                        if(contentBarLayout.getChildCount() > 0) {
                            contentBarLayout.setVisibility(View.VISIBLE);
                            view.findViewById(ViewIds.content_bar_top_divider).setVisibility(View.VISIBLE);
                        }

                        ClickTracker.track(v, new TrackingLog("click.review.detail_open"));

                    } else {
                        // Closing resets only minHeight; maxHeight stays 1, so the faster speed
                        // remains in use after the first open.
                        ct.minHeight = 0;
                        iv.setBackgroundResource(DrawableIds.review_filter_more_expand);
                        iv.setContentDescription("펼치기 버튼");
                        contentBarLayout.setVisibility(View.GONE);
                        view.findViewById(ViewIds.content_bar_top_divider).setVisibility(View.GONE);

                        ClickTracker.track(v, new TrackingLog("click.review.detail_close"));
                    }

                    // Runs in both directions, after the visibility changes have been made.
                    MorphAnimation.startMorph(contentBarLayout);

                } catch (Exception ignored) {
                    AppLog.logException("ProductCellReviewSatisfyB2", ignored);

                }
            }
        });

        return view;
    }

    public static void bindView(Context ctx, JSONObject cellData, Object tag, View view, int pos, CellClickListener clickListener) {
        // The view must come from createView, since its CellTag is reused here.
        CellTag ct = (CellTag) view.getTag();
        // The data is replaced with the current tag on every bind, so a reused view always shows
        // the newest JSON.
        ct.data = (JSONObject) tag;
        ct.position = pos;
        try {
            //만족도 평점
            {
                int cnt = ct.data.optInt("totalCnt", 0);
                // A missing value becomes the text "0.0", which parses to 0 and hides the whole
                // section below.
                String satisEvalStr = ct.data.optString("satisEvalStr", "0.0"); //별점 1.0 -> 5.0

                //평점 별
                double r = 0.0d;
                int star = 0;
                try {
                    r = Double.parseDouble(satisEvalStr);
                    // Example: "4.5" gives a star value of 90. A parse failure leaves both r and
                    // star at 0, which hides the section.
                    star = (int) (20 * r); //별점 1 - 5 -> star 20 - 100
                } catch (Exception ignored) {
                    AppLog.logException("ProductCellReviewSatisfyB2", ignored);
                }

                // Ratings from 2.8 upward show the block. For example, "2.7" hides it and "2.8"
                // shows it.
                if (r >= 2.8d) {
                    view.findViewById(ViewIds.review_satisfy_root).setVisibility(View.VISIBLE);

                    // The image order passed to DisplayUtil is on, off, half.
                    int[] star_images = new int[]{DrawableIds.star_get_on, DrawableIds.star_get_off, DrawableIds.star_get_half};
                    int[] mStarViewIds = new int[]{ViewIds.content_star1, ViewIds.content_star2, ViewIds.content_star3, ViewIds.content_star4, ViewIds.content_star5};

                    // 별 이미지 변경
                    DisplayUtil.updateStarRating(view, star, mStarViewIds, star_images);

                    //별점
                    {
                        ((TextView) view.findViewById(ViewIds.content_rating)).setText(satisEvalStr);
                        ((TextView) view.findViewById(ViewIds.title_satisfy_count)).setText(CellCreator.addThousandsSeparators(String.valueOf(cnt)) + "명 평가");
                    }

                    //포인트
                    {
                        // Rows for each score are rebuilt here; a missing or empty pntList leaves
                        // whatever rows the layout already holds.
                        LinearLayout pointLayout = (LinearLayout) view.findViewById(ViewIds.content_pnt_layout);

                        JSONArray points = ct.data.optJSONArray("pntList");
                        if (points != null && points.length() > 0) {
                            pointLayout.removeAllViews();
                            // Tracks the highest rate. The strict comparison keeps the first of
                            // any tie, so rates 10, 40, 40 highlight the first 40 row.
                            int percent = 0;
                            View top = null;

                            for (int i = 0; i < points.length(); ++i) {
                                LinearLayout pointItem = (LinearLayout) LayoutInflater.from(ctx).inflate(LayoutIds.pcell_cell_review_satisfy_b2_point_item, null, false);
                                JSONObject pointObj = points.optJSONObject(i);
                                // "name" must be an integer string. A non-numeric value throws
                                // NumberFormatException, which the outer catch logs, and the rest
                                // of the bind is skipped.
                                int p = Integer.parseInt(pointObj.optString("name", "0"));
                                // A rate such as "35%" becomes "35" before parsing.
                                String pStr = pointObj.optString("pntRate", "0").replace("%", "");
                                int cp = Integer.parseInt(pStr);

                                if (cp > percent) {
                                    percent = cp;
                                    top = pointItem;
                                }

                                //포인트 text
                                {
                                    // The score label is set only for 1 to 5, the length of
                                    // starIds; other values keep the layout's own text.
                                    if (p > 0 && p <= starIds.length) {
                                        ((TextView) pointItem.findViewById(ViewIds.pnt_text)).setText(p + "점");
                                    }
                                }

                                //포인트 progress bar
                                {
                                    CustomProgress customProgress = (CustomProgress) pointItem.findViewById(ViewIds.pnt_progress);
                                    // A rate of 35 becomes 0.35.
                                    customProgress.setMaximumPercentage(cp * 0.01f);
                                    customProgress.setProgressBackgroundColor(Color.parseColor("#e7e7e7"));
                                    customProgress.setProgressColor(Color.parseColor("#f8b907"));
                                    // Uses speed 100 once the cell has been opened at least once,
                                    // and 30 before that.
                                    if (ct.maxHeight > 0) {
                                        customProgress.setSpeed(100);
                                    } else {
                                        customProgress.setSpeed(30);
                                    }
                                }

                                //포인트 text
                                {
                                    // Only the digits are bold: in "35%", the "35" is bold.
                                    String s = pStr + "%";
                                    SpannableString spannableString = new SpannableString(s);
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, pStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    ((TextView) pointItem.findViewById(ViewIds.pnt)).setText(spannableString);
                                    ((TextView) pointItem.findViewById(ViewIds.pnt)).setTextColor(Color.parseColor("#666666"));
                                }
                                pointLayout.addView(pointItem);
                            }

                            // The row with the highest rate gets the highlight colour after all
                            // rows have been added.
                            if (top != null) {
                                ((TextView) top.findViewById(ViewIds.pnt)).setTextColor(Color.parseColor("#f2ac00"));
                            }
                        }
                    }

                    //프로그래스
                    {
                        // Bar groups go into the collapsible layout. The fixed content slots show
                        // one summary per group.
                        JSONArray arr = ct.data.optJSONArray("barList");
                        LinearLayout barLayout = (LinearLayout) view.findViewById(ViewIds.content_bar_layout);

                        //arr null check
                        if (arr != null && arr.length() > 0) {
                            barLayout.removeAllViews();
                            view.findViewById(ViewIds.content_chart_top_divider).setVisibility(View.VISIBLE);
                            view.findViewById(ViewIds.content_chart_layout).setVisibility(View.VISIBLE);
                            // At most five groups are used. With 3 groups, slots 4 and 5 are
                            // hidden and slots 1 to 3 are shown; with 7 groups, groups 6 and 7 are
                            // ignored.
                            int len = Math.min(contentLayoutIds.length, arr.length());
                            for (int i = len; i < contentLayoutIds.length; ++i) {
                                view.findViewById(contentLayoutIds[i]).setVisibility(View.GONE);
                            }
                            for (int i = 0; i < len; ++i) {
                                View v = view.findViewById(contentLayoutIds[i]);
                                v.setVisibility(View.VISIBLE);

                                JSONObject obj = arr.optJSONObject(i);
                                // A group with no items keeps its slot visible but adds no bar
                                // item and leaves its pnt_layout as it was.
                                JSONArray items = obj.optJSONArray("items");

                                if (items != null && items.length() > 0) {
                                    // Sub-items are also capped at five, using the same slot array
                                    // length.
                                    int itemLen = Math.min(contentLayoutIds.length, items.length());
                                    LinearLayout barItem = (LinearLayout) LayoutInflater.from(ctx).inflate(LayoutIds.pcell_cell_review_satisfy_b_bar_item, null, false);
                                    barLayout.addView(barItem);
                                    // Ends up as the last sub-item with a non-empty bgColor,
                                    // because later matches overwrite earlier ones.
                                    JSONObject top = null;
                                    ((TextView) barItem.findViewById(ViewIds.label)).setText(obj.optString("label"));

                                    LinearLayout container = (LinearLayout) barItem.findViewById(ViewIds.container);
                                    for (int j = 0; j < itemLen; ++j) {
                                        View item = LayoutInflater.from(ctx).inflate(LayoutIds.pcell_cell_review_satisfy_b_bar_sub_item, null, false);
                                        container.addView(item);
                                        JSONObject subItem = items.optJSONObject(j);
                                        String subLabelText = subItem.optString("subLabelText");
                                        int subLabelPnt = subItem.optInt("subLabelPnt", 0);
                                        String subLabelPntStr = String.valueOf(subLabelPnt);
                                        ((TextView) item.findViewById(ViewIds.sub_label)).setText(subLabelText);
                                        String s = subLabelPntStr + "%";
                                        SpannableString spannableString = new SpannableString(s);
                                        // Bold covers only the digits of the percentage text.
                                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, subLabelPntStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ((TextView) item.findViewById(ViewIds.pnt)).setText(spannableString);

                                        //포인트 progress bar
                                        {
                                            CustomProgress customProgress = (CustomProgress) item.findViewById(ViewIds.pnt_progress);
                                            customProgress.setMaximumPercentage(subLabelPnt * 0.01f);
                                            customProgress.setProgressBackgroundColor(Color.parseColor("#dbdbdb"));

                                            if (ct.maxHeight > 0) {
                                                customProgress.setSpeed(100);
                                            } else {
                                                customProgress.setSpeed(30);
                                            }

                                            // A non-empty bgColor marks the highlighted sub-item;
                                            // its value is not read, and a fixed colour is applied
                                            // instead.
                                            if (subItem.optString("bgColor").length() > 0) {
                                                top = subItem;
                                                ((TextView) item.findViewById(ViewIds.pnt)).setTextColor(Color.parseColor("#5676da"));
                                                customProgress.setProgressColor(Color.parseColor("#5676da"));
                                            } else {
                                                ((TextView) item.findViewById(ViewIds.pnt)).setTextColor(Color.parseColor("#666666"));
                                                customProgress.setProgressColor(Color.parseColor("#999999"));
                                            }

                                        }
                                    }
                                    // The slot summary shows the highlighted sub-item, or is
                                    // hidden when none is marked.
                                    if (top != null) {
                                        // bgColor 지정된 항목 표시
                                        v.findViewById(ViewIds.pnt_layout).setVisibility(View.VISIBLE);
                                        TextView label = (TextView) v.findViewById(ViewIds.label);
                                        TextView subLabel = (TextView) v.findViewById(ViewIds.sub_label);
                                        TextView point = (TextView) v.findViewById(ViewIds.pnt);
                                        // Labels longer than 7 characters are cut to their first 7
                                        // in the summary.
                                        if(obj.optString("label").length() > 7) {
                                            label.setText(obj.optString("label").substring(0, 7));
                                        }
                                        else {
                                            label.setText(obj.optString("label"));
                                        }
                                        // The summary shows the sub-label in quotes and the point
                                        // as a bare number without "%".
                                        subLabel.setText("\"" + top.optString("subLabelText") + "\"");
                                        point.setText(String.valueOf(top.optInt("subLabelPnt", 0)));
                                    } else {
                                        v.findViewById(ViewIds.pnt_layout).setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // With no bar data, the old bar items are cleared and the chart area
                            // is hidden.
                            barLayout.removeAllViews();
                            view.findViewById(ViewIds.content_chart_top_divider).setVisibility(View.GONE);
                            view.findViewById(ViewIds.content_chart_layout).setVisibility(View.GONE);
                        }
                        // 프로그래스, 포인트 count 합세서 0건이면 화살표 지움
                        if(barLayout.getChildCount() <= 0 && ((LinearLayout) view.findViewById(ViewIds.content_pnt_layout)).getChildCount() <=0) {
                            // The header with the toggle arrow is hidden when neither score rows
                            // nor bar items exist.
                            view.findViewById(ViewIds.rl_chart_view).setVisibility(View.GONE);
                        } else {
                            view.findViewById(ViewIds.rl_chart_view).setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    // A rating below 2.8 hides the whole root and leaves the content from any
                    // earlier bind unchanged underneath.
                    view.findViewById(ViewIds.review_satisfy_root).setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
            // One exception stops the remaining steps, so the view can be left partly updated.
            AppLog.logException("ProductCellReviewSatisfyB2", ignored);
        }
    }

    /**
     * Five slots; this length caps both the number of groups and the sub-items per group.
     */
    public static final int[] contentLayoutIds = new int[]{
            ViewIds.content_layout_1,
            ViewIds.content_layout_2,
            ViewIds.content_layout_3,
            ViewIds.content_layout_4,
            ViewIds.content_layout_5,
    };

    /**
     * Its length bounds the score labels in bindView to 1 through 5.
     */
    public static final int[] starIds = new int[]{
            ViewIds.star1,
            ViewIds.star2,
            ViewIds.star3,
            ViewIds.star4,
            ViewIds.star5,
    };
}
