/*
 * Binds a search theme cell that has two horizontal strips: selectable theme titles on top and
 * catalog item cards below. updateListCell attaches cell-level tracking data, then calls
 * bindTitleList and bindItemList, and bindItemList calls bindSatisfaction and bindReviews for each
 * card. Tapping a title starts a network call whose ThemeResponseCallback puts the reply into the
 * cell's CellTag and passes it to the listener stored by createListCell. That listener sits in a
 * static field, so it is shared by every instance of this cell. Tapping a card opens its
 * "catalogUrl" as an app link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchInterestThemeCell {

    /**
     * Package-visible so ThemeResponseCallback logs under the same tag.
     */
    final static String TAG = "CellSearch_Interest_Theme";

    /**
     * Static, so each createListCell call replaces the listener for all cells of this type;
     * ThemeResponseCallback reads it when a response arrives and delivers nothing while it is
     * null.
     */
    public static CellCreator.CellClickListener listener;

    /**
     * Inflates with no parent and without attaching, and records the listener; data is not used
     * here.
     */
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cellView = inflater.inflate(LayoutIds.cell_search_interest_theme, null, false);
        SearchInterestThemeCell.listener = listener;
        return cellView;
    }

    public static CellCreator.CellClickListener getListener() {
        return listener;
    }

    /**
     * With a non-empty "itemList" the card strip is shown and rebuilt; a missing or empty list
     * shows the two empty-state views and hides the strip. Any exception is logged, which can
     * leave the views partly updated.
     */
    public static void bindItemList(Context context, JSONObject data, View cellView) {
        try {
            FixedHorizontalScrollView scroll = (FixedHorizontalScrollView) cellView.findViewById(ViewIds.item_scroll);
            LinearLayout viewContainer = (LinearLayout) cellView.findViewById(ViewIds.item_container);
            View empty1 = cellView.findViewById(ViewIds.empty1);
            View empty2 = cellView.findViewById(ViewIds.empty2);

            JSONArray itemList = data.optJSONArray("itemList");
            if (itemList != null && itemList.length() > 0) {
                empty1.setVisibility(View.GONE);
                empty2.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);
                viewContainer.setVisibility(View.VISIBLE);
                // Cards from an earlier bind are removed before new ones are added, so rebinding
                // does not duplicate them.
                viewContainer.removeAllViews();
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.optJSONObject(i);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View itemView = inflater.inflate(LayoutIds.cell_search_interest_theme_item, null);
                    // Sort order is 1-based, so the first card is reported as 1.
                    TrackingData.ofJson(item, item.optJSONObject("logData")).setSortOrder(i + 1).attachTo(itemView);

                    GlideImageView imageView = itemView.findViewById(ViewIds.image);
                    imageView.setImageUrl(item.optString("imageUrl"));

                    TextView title = itemView.findViewById(ViewIds.title);
                    title.setText(item.optString("ctlgNm"));

                    TextView price = itemView.findViewById(ViewIds.price);
                    price.setText(CellCreator.addThousandsSeparators(item.optString("finalPrc")));

                    TextView pricePrefix = itemView.findViewById(ViewIds.price_prefix);
                    // has() tests only for the key, so a present but empty "pricePrefix" still
                    // shows the view, with empty text.
                    if (item.has("pricePrefix")) {
                        pricePrefix.setText(item.optString("pricePrefix"));
                        pricePrefix.setVisibility(View.VISIBLE);
                    } else {
                        pricePrefix.setVisibility(View.GONE);
                    }

                    TextView unitText = itemView.findViewById(ViewIds.unit_text);
                    unitText.setText(item.optString("unitTxt"));

                    TextView optText = itemView.findViewById(ViewIds.optPrcText);
                    optText.setText(item.optString("optPrcText"));

                    TextView catalogText = itemView.findViewById(ViewIds.price_compare);
                    catalogText.setText(item.optString("catalogText"));

                    TextView catalogCount = itemView.findViewById(ViewIds.price_compare_count);
                    catalogCount.setText(CellCreator.addThousandsSeparators(item.optString("catalogCountText")));

                    // Rating and reviews are bound per card, so these helpers are handed the card
                    // view, not the whole cell.
                    bindSatisfaction(itemView, item);
                    bindReviews(itemView, item);

                    // The handler reads the JSON from the tag set just below, not from a captured
                    // variable; the tag is set before the card can receive a click.
                    itemView.setOnClickListener((v) -> {
                        ClickTracker.sendClick(v);
                        JSONObject tagData = (JSONObject) v.getTag();
                        HbComponentManager.getInstance().openAppLink(tagData.optString("catalogUrl"));
                    });

                    itemView.setTag(item);
                    viewContainer.addView(itemView);
                }
            } else {
                empty1.setVisibility(View.VISIBLE);
                empty2.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                viewContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Shows up to the first two strings of reviews.items, each paired with its image view; an
     * entry that is missing or empty hides both its text and its image. If "reviews" or its
     * "items" key is absent, all four views are hidden.
     */
    public static void bindReviews(View cellView, JSONObject data) {
        try {
            JSONObject reviews = data.optJSONObject("reviews");
            TextView reviewText1 = (TextView) cellView.findViewById(ViewIds.review_text1);
            View reviewImage1 = cellView.findViewById(ViewIds.review_image1);
            TextView reviewText2 = (TextView) cellView.findViewById(ViewIds.review_text2);
            View reviewImage2 = cellView.findViewById(ViewIds.review_image2);
            if (reviews != null && reviews.has("items")) {
                JSONArray items = reviews.optJSONArray("items");

                // optString returns an empty string for an index past the end, so a one-element
                // array hides the second review.
                String firstItem = items.optString(0);
                if(StringUtil.isNotEmpty(firstItem)) {
                    reviewText1.setVisibility(View.VISIBLE);
                    reviewText1.setText(firstItem);
                    reviewImage1.setVisibility(View.VISIBLE);
                } else {
                    reviewText1.setVisibility(View.GONE);
                    reviewImage1.setVisibility(View.GONE);
                }

                String secondItem = items.optString(1);
                if(StringUtil.isNotEmpty(secondItem)) {
                    reviewText2.setVisibility(View.VISIBLE);
                    reviewText2.setText(secondItem);
                    reviewImage2.setVisibility(View.VISIBLE);
                } else {
                    reviewText2.setVisibility(View.GONE);
                    reviewImage2.setVisibility(View.GONE);
                }
            } else {
                reviewText1.setVisibility(View.GONE);
                reviewImage1.setVisibility(View.GONE);
                reviewText2.setVisibility(View.GONE);
                reviewImage2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Draws a five-star rating from "satisfactionScore" and shows the numeric score, plus the
     * review count when it is not empty. Without the key, the stars, the score and the count are
     * all hidden.
     */
    public static void bindSatisfaction(View cellView, JSONObject data) {
        int starIds[] = {
                ViewIds.content_star1,
                ViewIds.content_star2,
                ViewIds.content_star3,
                ViewIds.content_star4,
                ViewIds.content_star5};

        try {
            if(data.has("satisfactionScore")) {
                double score = data.optDouble("satisfactionScore", 0);
                for(int i = 0; i < 5; i++) {
                    cellView.findViewById(starIds[i]).setVisibility(View.VISIBLE);
                    // Star i (0-based) is full when the score reaches i + 1, empty when the score
                    // is at most i, and half otherwise; a score of 3.5 gives three full stars, a
                    // half fourth star (3 < 3.5 < 4) and an empty fifth.
                    if (i + 1 <= score) {
                        cellView.findViewById(starIds[i]).setBackgroundResource(DrawableIds.tiny_star_on);
                    } else {
                        if (i >= score) {
                            cellView.findViewById(starIds[i]).setBackgroundResource(DrawableIds.tiny_star_off);
                        } else {
                            cellView.findViewById(starIds[i]).setBackgroundResource(DrawableIds.tiny_star_half);
                        }
                    }
                }

                TextView scoreView = (TextView) cellView.findViewById(ViewIds.review_point);
                // String.valueOf on a double, so a whole score such as 4 is shown as "4.0".
                scoreView.setText(String.valueOf(score));
                scoreView.setVisibility(View.VISIBLE);

                if (StringUtil.isNotEmpty(data.optString("reviewCountText"))) {
                    String scoreCount = data.optString("reviewCountText");
                    // The count goes through the thousands-separator helper and is then wrapped in
                    // parentheses.
                    scoreCount = "(" + CellCreator.addThousandsSeparators(scoreCount) + ")";
                    TextView scoreCountView = (TextView) cellView.findViewById(ViewIds.review_point_count);
                    scoreCountView.setText(scoreCount);
                    scoreCountView.setVisibility(View.VISIBLE);
                }
            } else {
                for(int i = 0; i < 5; i++) {
                    cellView.findViewById(starIds[i]).setVisibility(View.GONE);
                }

                cellView.findViewById(ViewIds.review_point).setVisibility(View.GONE);
                cellView.findViewById(ViewIds.review_point_count).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Sets the cell title, then shows either a single sentence from "expSentText" or, when that is
     * empty, a scrollable row of selectable titles from "expSentList". position is handed to each
     * title's response callback so the reply is delivered for this list position.
     */
    public static void bindTitleList(Context context, JSONObject data, View cellView, int position) {
        try {
            TextView title = cellView.findViewById(ViewIds.title);
            title.setText(data.optString("title"));

            TextView expSentText = (TextView) cellView.findViewById(ViewIds.exp_sent_text);
            LinearLayout viewContainer = (LinearLayout) cellView.findViewById(ViewIds.title_container);
            if (StringUtil.isNotEmpty(data.optString("expSentText", ""))) {
                expSentText.setVisibility(View.VISIBLE);
                viewContainer.setVisibility(View.GONE);
                expSentText.setText(data.optString("expSentText"));
            } else {
                // INVISIBLE rather than GONE, so the sentence view keeps its space in the layout.
                expSentText.setVisibility(View.INVISIBLE);
                FixedHorizontalScrollView scroll = (FixedHorizontalScrollView) cellView.findViewById(ViewIds.title_scroll);

                JSONArray expSentList = data.optJSONArray("expSentList");
                if (expSentList != null && expSentList.length() > 0) {
                    scroll.setVisibility(View.VISIBLE);
                    viewContainer.setVisibility(View.VISIBLE);
                    viewContainer.removeAllViews();
                    // scrollX adds the measured width of each title before the selected one, plus
                    // half the selected title's width, so it ends at the x position of the
                    // selected title's center; once selected is true, later titles add nothing.
                    int scrollX = 0;
                    boolean selected = false;
                    for (int i = 0; i < expSentList.length(); i++) {
                        JSONObject item = expSentList.optJSONObject(i);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View itemView = inflater.inflate(LayoutIds.cell_search_interest_theme_title, null);
                        TrackingData.ofJson(item, item.optJSONObject("logData")).setSortOrder(i + 1).attachTo(itemView);

                        TextView itemTitle = itemView.findViewById(ViewIds.item_title);
                        itemTitle.setText(item.optString("text"));
                        if ("Y".equals(item.optString("selectedYN", "N"))) {
                            itemTitle.setTextColor(Color.parseColor("#FF0038"));
                            selected = true;
                            itemTitle.setTypeface(null, Typeface.BOLD);
                            itemTitle.setBackgroundResource(DrawableIds.bg_round_33f43142_05f43142_r16);
                            // Measured while still detached and with no size limit, to get the
                            // title's natural width.
                            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            scrollX += (itemView.getMeasuredWidth() / 2);
                        } else {
                            itemTitle.setTextColor(Color.parseColor("#333333"));
                            itemTitle.setTypeface(null, Typeface.NORMAL);
                            itemTitle.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r16);
                        }

                        itemView.setOnClickListener((v) -> {
                            try {
                                ClickTracker.sendClick(v);
                                JSONObject tagData = (JSONObject) v.getTag();
                                String url = tagData.optString("url");
                                boolean isV2Service = false;
                                // URLs containing either of these two host strings are started
                                // with mode 1 and all others with mode 0; ApiCalls.startCall
                                // decides what the mode means.
                                if (url.contains("catalog.shop.example") || url.contains("appdev.shop.example:8888")) {
                                    isV2Service = true;
                                }
                                // The callback keeps cellView and position so that the reply
                                // updates this cell and is reported for this row.
                                ApiCalls.startCall(url, isV2Service ? 1 : 0, true, new ThemeResponseCallback(cellView, position));
                            } catch (Exception e) {
                                AppLog.logException("CellSearch_Interest_Theme", e);
                            }
                        });

                        itemView.setTag(item);
                        // When no title is marked selected, every width is added, so scrollX ends
                        // at the total width of the row.
                        if (!selected) {
                            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            scrollX += itemView.getMeasuredWidth();
                        }

                        viewContainer.addView(itemView);
                    }
                    // Scroll so that the selected title ends up near the middle of the screen
                    int finalScrollX = scrollX - ScreenInfo.shared().getWidthPx() / 2;

                    // The scroll is posted to run 300 ms later rather than now, while the titles
                    // just added have not yet been laid out.
                    scroll.postDelayed(() -> {
                        scroll.smoothScrollTo(finalScrollX, 0);
                    }, 300);
                } else {
                    scroll.setVisibility(View.GONE);
                    viewContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    /**
     * Tracking is attached first, then titles, then cards; each bind step catches its own
     * exceptions, so a failure in the titles does not stop the cards from binding.
     */
    public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
        try {
            TrackingData.ofJson(data, data.optJSONObject("logData")).attachTo(cellView);

            bindTitleList(context, data, cellView, position);
            bindItemList(context, data, cellView);
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }
}
