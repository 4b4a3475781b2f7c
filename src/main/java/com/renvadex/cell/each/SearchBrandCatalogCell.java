/*
 * Renders a brand-catalog cell: a horizontal strip of tabs above a horizontal row of products for
 * the selected tab. All of its state lives in the cell's JSON: "selectedTab" and "tabItems", where
 * each tab carries either cached "items" or a "dataUrl" to fetch them. updateListCell binds the
 * caption, draws the tabs and the selected tab's products, then scrolls the strip to the
 * selection. A tab click stores the new selection, then either redraws from cached items or calls
 * loadTabData. loadTabData caches the fetched items into that tab and redraws. Products that start
 * within the screen width are reported as impressions once.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCaptionBinder;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.data.DataManager;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.ProductLog;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideSoldOutAdultImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SearchBrandCatalogCell {
    private static final String TAG = "CellSearch_Brand_Catalog";

    /**
     * Only inflates the layout. Every binding happens in updateListCell, which must run before the
     * cell shows content.
     */
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_catalog, null, false);
    }

    public static void updateListCell(Context context, JSONObject data, View view, int position) {
        CellCaptionBinder.bindCaption(view, data.optJSONObject("caption"), false);
        renderTabs(context, data, view);
        // optInt yields 0 when "selectedTab" is absent, so the first tab is selected by default.
        renderItems(context, data, data.optInt("selectedTab"), view);
        scrollTabToSelected(context, data, view);
    }

    /**
     * Type 0 tells trackItemClick to log the tab record; type 1 logs a product inside a tab.
     */
    public static void trackTabClick(final View v, final CellCreator.CellTag tag, int type) {
        trackItemClick(v, tag, type);
    }

    public static void renderTabs(final Context context, final JSONObject data, final View view) {
        try {
            View tabContainer = view.findViewById(ViewIds.tab_container);
            final LinearLayout tabLayout = view.findViewById(ViewIds.tabContainer);
            // The strip is rebuilt from scratch on every call, which is how a change of selection
            // updates the highlight.
            tabLayout.removeAllViews();
            JSONArray tabItems = data.optJSONArray("tabItems");
            // With no tabs, the whole strip is hidden and nothing else is drawn.
            if (tabItems == null || tabItems.length() <= 0) {
                tabContainer.setVisibility(View.GONE);
                return;
            }
            tabContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabItems.length(); i++) {
                JSONObject item = tabItems.optJSONObject(i);
                View tab = LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_catalog_item, null);
                // The first tab gets 14dp left and 8dp right padding, the rest 8dp
                // right only. scrollTabToSelected repeats these paddings to measure widths, so
                // change both together.
                if (i == 0) {
                    tab.findViewById(ViewIds.rootLayout).setPadding(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, context.getResources().getDisplayMetrics()), 0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, context.getResources().getDisplayMetrics()), 0);
                } else {
                    tab.findViewById(ViewIds.rootLayout).setPadding(0, 0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, context.getResources().getDisplayMetrics()), 0);
                }
                TextView title = tab.findViewById(ViewIds.title);
                // Only the "&amp;" entity is decoded; other entities show as sent.
                title.setText(item.optString("title").replaceAll("&amp;", "&"));
                // The tab whose index equals "selectedTab" gets the highlighted colour, bold text
                // and background. Every other tab gets the plain style.
                if (data.optInt("selectedTab") == i) {
                    title.setTextColor(Color.parseColor("#FF0038"));
                    title.setTypeface(null, Typeface.BOLD);
                    title.setBackgroundResource(DrawableIds.bg_round_33f43142_05f43142_r16);
                } else {
                    title.setTextColor(Color.parseColor("#333333"));
                    title.setTypeface(null, Typeface.NORMAL);
                    title.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r16);
                }
                // The click handler reads the tab index back from the tag's position and the cell
                // JSON from tag.data.
                tab.setTag(new CellCreator.CellTag(view, data, i, 0, 0, 0, 0));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View tabView) {
                        final CellCreator.CellTag tag = (CellCreator.CellTag) tabView.getTag();
                        // trackItemClick looks up the tab by groupPosition, so it is set to the
                        // clicked index before tracking.
                        tag.groupPosition = tag.position;
                        trackTabClick(tabView, tag, 0);
                        try {
                            JSONObject subItem = data.optJSONArray("tabItems").optJSONObject(tag.position);
                            JSONArray subArray = subItem.optJSONArray("items");
                            // The selection is stored before redrawing, so renderTabs highlights
                            // the new tab and scrollTabToSelected measures up to it.
                            data.put("selectedTab", tag.position);
                            // Cached items are drawn at once. Otherwise the tabs are not redrawn
                            // here, so the old highlight stays until loadTabData's response
                            // redraws them. If there is neither items nor a dataUrl, nothing is
                            // redrawn.
                            if (subArray != null) {
                                renderTabs(context, data, view);
                                renderItems(context, tag.data, tag.position, view);
                            } else {
                                String str = subItem.optString("dataUrl");
                                if (StringUtil.isNotEmpty(str)) {
                                    loadTabData(context, view, data, tag.position, str);
                                }
                            }
                            // The tab strip is scrolled to the new selection, and the product row
                            // is reset to its start.
                            updateTabScroll(context, data, view);
                            ((FixedHorizontalScrollView) view.findViewById(ViewIds.itemScrollView)).scrollTo(0, 0);
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });
                tabLayout.addView(tab);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Sums the natural widths of the tabs before the selected one to find its left edge. If that
     * edge is past 169dp, the strip scrolls so the edge sits 169dp from the left. For example, at
     * density 2, 169dp is 338px. With earlier tabs 200px and 250px wide, the sum is 450, so the
     * strip scrolls to 112.
     */
    public static void scrollTabToSelected(Context context, JSONObject data, View view) {
        try {
            FixedHorizontalScrollView scrollView = (FixedHorizontalScrollView) view.findViewById(ViewIds.tab_hScrollView);
            // A value of -1 still passes this check. The loop then never breaks, and the sum
            // covers every tab.
            if (data.optInt("selectedTab") < -1) {
                return;
            }
            // Measures the tabs before the selected one with a scratch tab view
            View tmpTabView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_catalog_item, null);
            int chk_size = data.optJSONArray("tabItems").length();
            int width_sum = 0;
            int one_width = 0;
            for (int i = 0; i < chk_size; i++) {
                if (i == 0) {
                    tmpTabView.findViewById(ViewIds.rootLayout).setPadding(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, context.getResources().getDisplayMetrics()), 0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, context.getResources().getDisplayMetrics()), 0);
                } else {
                    tmpTabView.findViewById(ViewIds.rootLayout).setPadding(0, 0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, context.getResources().getDisplayMetrics()), 0);
                }
                TextView title = tmpTabView.findViewById(ViewIds.title);
                title.setText(data.optJSONArray("tabItems").optJSONObject(i).optString("title").replaceAll("&amp;", "&"));
                // Measuring with 0 for both sizes means UNSPECIFIED, which gives the tab's natural
                // width including padding.
                tmpTabView.measure(0, 0);
                one_width = tmpTabView.getMeasuredWidth();
                // The loop breaks before adding the selected tab's own width, so width_sum is the
                // total width of the tabs before it.
                if (i == data.optInt("selectedTab")) {
                    break;
                }
                width_sum += one_width;
            }
            int test_width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 169, context.getResources().getDisplayMetrics());
            // one_width stays 0 when there are no tabs to measure, and the strip is then reset to
            // 0.
            if (one_width > 0 && width_sum > test_width) {
                scrollView.scrollTo(width_sum - test_width, 0);
            } else {
                scrollView.scrollTo(0, 0);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Rebuilds the product row for tab_index. When the tab has no items, the row is only cleared
     * and both visibilities are left as they were.
     */
    public static void renderItems(final Context context, final JSONObject data, int tab_index, View view) {
        try {
            ViewGroup containerLayout = (LinearLayout) view.findViewById(ViewIds.containerLayout);
            containerLayout.removeAllViews();
            View itemScrollView = (FixedHorizontalScrollView) view.findViewById(ViewIds.itemScrollView);
            View emptyLayout = (LinearLayout) view.findViewById(ViewIds.empty_layout);
            JSONArray items = data.optJSONArray("tabItems").optJSONObject(tab_index).optJSONArray("items");
            if (items != null && items.length() > 0) {
                // Only the first item decides the empty state. If its type is "empty", that item's
                // texts fill the empty layout and the product row is hidden.
                if ("empty".equalsIgnoreCase(items.optJSONObject(0).optString("type"))) {
                    showEmptyMessage(context, items.optJSONObject(0), 0, tab_index, view);
                    itemScrollView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                itemScrollView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // This is the running left edge of the next product. It decides which products
                // start on screen.
                float total_width = 0;
                for (int i = 0; i < items.length(); i++) {
                    final JSONObject item = items.optJSONObject(i);
                    ViewGroup tmpView = null;
                    try {
                        tmpView = createProductView(context, item, i, tab_index);
                    } catch (Exception e2) {
                        AppLog.logException(TAG, e2);
                    }
                    if (tmpView != null) {
                        // Each product is measured before it is added so its natural width can
                        // advance total_width.
                        tmpView.measure(0, 0);
                        containerLayout.addView(tmpView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        // Only items starting within the screen width count as impressions
                        if (total_width < ScreenInfo.shared().getWidthPx()) {
                            sendImpression(tab_index, i, (CellCreator.CellTag) view.getTag());
                        }
                        total_width += tmpView.getMeasuredWidth();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Only items of type "catalog" produce a view. Any other type, or any exception, returns null,
     * and renderItems skips it. The first product gets an extra 14dp left padding; every product
     * gets 10dp on the right.
     */
    public static ViewGroup createProductView(final Context context, final JSONObject item, int item_inedx, final int tab_index) {
        try {
            if ("catalog".equalsIgnoreCase(item.optString("type"))) {
                ViewGroup tmpLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_search_brand_catalog_product, null);
                if (item_inedx == 0) {
                    tmpLayout.findViewById(ViewIds.rootLayout).setPadding(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, context.getResources().getDisplayMetrics()), 0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, context.getResources().getDisplayMetrics()), 0);
                } else {
                    tmpLayout.findViewById(ViewIds.rootLayout).setPadding(0, 0,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, context.getResources().getDisplayMetrics()), 0);
                }
                GlideSoldOutAdultImageView imageView = (GlideSoldOutAdultImageView) tmpLayout.findViewById(ViewIds.prd_img);
                imageView.bindData(DataManager.getInstance().convertImageUrl(item.optString("imageUrl")), item);
                final TextView title_tv = tmpLayout.findViewById(ViewIds.tv_title);
                title_tv.setText(item.optString("title"));
                String pricePrefix = item.optString("pricePrefix");
                TextView pricePrefixTv = tmpLayout.findViewById(ViewIds.pricePrefix);
                if (StringUtil.isNotEmpty(pricePrefix)) {
                    pricePrefixTv.setText(pricePrefix);
                    pricePrefixTv.setVisibility(View.VISIBLE);
                } else {
                    pricePrefixTv.setVisibility(View.GONE);
                }
                TextView final_price_tv = tmpLayout.findViewById(ViewIds.tv_price);
                String priceTxt = item.optString("finalPrc", "");
                // An empty "finalPrc" leaves the price text the layout already holds.
                if (!"".equals(priceTxt)) {
                    final_price_tv.setText(priceTxt);
                }
                DisplayUtil.setTextById(item.optString("optPrcText"), tmpLayout, ViewIds.priceWonTilt);
                // With a price prefix, screen readers hear the prefix and the price. Otherwise
                // they hear the shown price text.
                if(StringUtil.isNotEmpty(pricePrefix)) {
                    final_price_tv.setContentDescription(item.optString("pricePrefix") + " " + priceTxt);
                } else {
                    final_price_tv.setContentDescription(final_price_tv.getText());
                }
                // When "unitTxt" is absent, the default unit text is shown.
                String unit_json = item.optString("unitTxt", "원");
                TextView won = (TextView) tmpLayout.findViewById(ViewIds.won);
                won.setText(unit_json);
                String prdCount = item.optString("prdCount");
                // A non-empty "prdCount" shows the price-compare block with that count; otherwise
                // the whole block is hidden.
                if (StringUtil.isNotEmpty(prdCount)) {
                    ((TextView) tmpLayout.findViewById(ViewIds.prdCount)).setText(prdCount);
                    tmpLayout.findViewById(ViewIds.priceCompareLayout).setVisibility(View.VISIBLE);
                } else {
                    tmpLayout.findViewById(ViewIds.priceCompareLayout).setVisibility(View.GONE);
                }

                String satisfactionScore = item.optString("satisfactionScore");
                // When a score is present, only the score text is made visible, and the star
                // container keeps its current visibility. When the score is absent, the container
                // becomes INVISIBLE, so it still takes its space in the row.
                if (StringUtil.isNotEmpty(satisfactionScore)) {
                    TextView satisfactionScoreTv = tmpLayout.findViewById(ViewIds.satisfactionScore);
                    satisfactionScoreTv.setText(satisfactionScore);
                    satisfactionScoreTv.setVisibility(View.VISIBLE);
                } else {
                    tmpLayout.findViewById(ViewIds.star_score_container).setVisibility(View.INVISIBLE);
                }
                String reviewCount = item.optString("reviewCount");
                TextView reviewCountTv = tmpLayout.findViewById(ViewIds.reviewCount);
                if (StringUtil.isNotEmpty(reviewCount)) {
                    reviewCountTv.setText("(" + reviewCount + ")");
                    reviewCountTv.setVisibility(View.VISIBLE);
                } else {
                    reviewCountTv.setVisibility(View.GONE);
                }
                final String linkUrl = item.optString("linkUrl", "");
                final JSONObject tclick_code = item.optJSONObject("clickCodeInfo");
                final JSONArray adClickUrls = item.optJSONArray("adClickTrcUrl");
                tmpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is tracked first, then the ad click-tracking URLs are sent,
                        // then the product link is opened. A failure in the last two is logged.
                        ClickTracker.sendClick(v);
                        try {
                            AccessLogger.getInstance().sendTrackingUrls(context, adClickUrls);
                            HbComponentManager.getInstance().openAppLink(linkUrl);
                        } catch (Exception e) {
                            AppLog.logException(TAG, e);
                        }
                    }
                });
                return tmpLayout;
            }
            return null;
        } catch (Exception e) {
            AppLog.logException(TAG, e);
            return null;
        }
    }

    /**
     * For type 0, this writes PL1 from the cell and PL2 into the tab's own JSON before logging it.
     * PL2 is the 1-based tab number, so tab index 2 is logged as 3. For type 1, it logs the
     * product at extraIndex within tab groupPosition. Any other type sends a plain click.
     */
    public static void trackItemClick(View v, CellCreator.CellTag tag, int type) {
        try {
            JSONObject item = null;
            if (type == 0) {
                item = tag.data.optJSONArray("tabItems").optJSONObject(tag.groupPosition);
                item.put("PL1", tag.data.optString("PL1"));
                item.put("PL2", tag.groupPosition + 1);
            } else if (type == 1) {
                item = tag.data.optJSONArray("tabItems").optJSONObject(tag.groupPosition).optJSONArray("items").optJSONObject(tag.extraIndex);
            }
            if (item != null) {
                ClickTracker.sendClickWithLog(v, new TrackingLog(item));
            } else {
                ClickTracker.sendClick(v);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void showEmptyMessage(Context context, JSONObject data, int group, int tab_index, View view) {
        try {
            String text1 = data.optString("emptyDesc");
            String text2 = data.optString("emptySubDesc");
            String boldText = data.optString("emptyBoldText");
            SpannableStringBuilder builder = new SpannableStringBuilder(text1);
            // This bolds the first place where emptyBoldText occurs in emptyDesc. For example, "No
            // results for shoes" with "shoes" bolds characters 15 to 20. If the bold text does not
            // occur, indexOf returns -1, setSpan throws, the exception is logged, and neither text
            // view is updated.
            int boldStart = text1.indexOf(boldText);
            builder.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldStart + boldText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) view.findViewById(ViewIds.emptyText)).setText(builder);
            ((TextView) view.findViewById(ViewIds.emptySubText)).setText(text2);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Fetches one tab's products from dataUrl and stores them as that tab's "items". Later clicks
     * on the tab then draw from the cache instead of fetching again. If the response has no
     * "items", org.json's put with null removes the key, so the next click fetches again.
     */
    public static void loadTabData(final Context context, final View view, final JSONObject data, final int tab_index, String dataUrl) {
        try {
            if (dataUrl != null && !"".equals(dataUrl)) {
                ApiCalls.startCall(dataUrl, 0, false, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        JSONObject itemData;
                        try {
                            // The response body is expected to be a JSON string; parse errors are
                            // logged and nothing is redrawn.
                            itemData = new JSONObject((String) response.body());
                            JSONArray items = itemData.optJSONArray("items");
                            JSONArray tabItems = data.optJSONArray("tabItems");
                            if (tabItems != null && tabItems.length() > 0) {
                                JSONObject tabItem;
                                for (int i = 0; i < tabItems.length(); i++) {
                                    tabItem = tabItems.optJSONObject(i);
                                    if (i == tab_index) {
                                        tabItem.put("items", items);
                                    }
                                }
                            }
                            data.put("tabItems", tabItems);
                            // The selection is set again here, so the tab that requested the data
                            // is the one highlighted and drawn.
                            data.put("selectedTab", tab_index);
                            renderTabs(context, data, view);
                            renderItems(context, data, tab_index, view);
                        } catch (Exception e) {
                            AppLog.logException(TAG, e);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // On a network failure, only an alert is shown on the app's intro
                        // activity. The tab's data is left unchanged.
                        new AlertHelper(Intro.instance, "일시적 오류로 정보를 불러오지 못하였습니다.").show(Intro.instance);
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    }

    public static void updateTabScroll(Context context, JSONObject data, View view) {
        scrollTabToSelected(context, data, view);
    }

    /**
     * Here x is the tab index and y the product index. The shared cell tag is changed so that
     * ClickTracker resolves the product log for that tab and item.
     */
    public static void sendImpression(int x, int y, CellCreator.CellTag tag) {
        try {
            tag.groupPosition = 0;
            tag.extraIndex = x;
            ProductLog tlog = ClickTracker.getProductLog(tag, y);
            if (tlog == null || tlog.dataBody == null) {
                return;
            }
            // The GAIMPRESSED flag on the log body stops a product from being reported again when
            // renderItems runs for the same tab.
            if (!"Y".equals(tlog.dataBody.optString("GAIMPRESSED"))) {
                try {
                    tlog.dataBody.put("GAIMPRESSED", "Y");
                } catch (Exception e2) {
                    AppLog.logThrowable(e2);
                }
                TrackerManager.getInstance().sendProductImpression(tlog.product, AnalyticsTracker.getCurrentScreen(), null);
                AnalyticsTracker.getInstance().addProductImpression(tlog, tag);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
}
