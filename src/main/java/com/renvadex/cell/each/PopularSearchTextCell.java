/*
 * Renders a two-tab panel of search keywords, rising ones and popular ones, in a ViewPager wrapped
 * by a LoopPagerAdapter. createListCell inflates the layout, wires the two tab buttons and page
 * changes so that tab styling follows the pager, and stores a CellTag on the root. Page views are
 * built in instantiateItem from the tag's data, and every row click rereads that tag for tracking.
 * updateListCell therefore only swaps the tag's data and position and calls notifyDataSetChanged.
 * Each page ends with a time row whose two dots show which tab is showing.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.pager.LoopPagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PopularSearchTextCell {
    /**
     * Both the tab click listener and onPageSelected call this, and it only delegates to
     * applyTabState.
     */
    public static void selectTab(View root, int position) {
        applyTabState(root, position);
    }

    public static void applyTabState(View root, int position) {
        // Position 1 selects the second tab; any other value, including 0 or an out-of-range
        // index, selects the first. Each branch sets both tabs, so no earlier state survives. The
        // selected tab gets bold dark text and its selected bar, and the other gets normal lighter
        // text and its unselected bar.
        if (position == 1) {
            root.findViewById(ViewIds.tab2).setSelected(true);
            ((TouchEffectTextView) root.findViewById(ViewIds.tab2_text)).setTextColor(Color.parseColor("#333333"));
            ((TouchEffectTextView) root.findViewById(ViewIds.tab2_text)).setTypeface(null, Typeface.BOLD);
            root.findViewById(ViewIds.tab2_bar_no_selected).setVisibility(View.GONE);
            root.findViewById(ViewIds.tab2_bar_selected).setVisibility(View.VISIBLE);
            root.findViewById(ViewIds.tab1).setSelected(false);
            ((TouchEffectTextView) root.findViewById(ViewIds.tab1_text)).setTextColor(Color.parseColor("#666666"));
            ((TouchEffectTextView) root.findViewById(ViewIds.tab1_text)).setTypeface(null, Typeface.NORMAL);
            root.findViewById(ViewIds.tab1_bar_no_selected).setVisibility(View.VISIBLE);
            root.findViewById(ViewIds.tab1_bar_selected).setVisibility(View.GONE);
        } else {
            root.findViewById(ViewIds.tab1).setSelected(true);
            ((TouchEffectTextView) root.findViewById(ViewIds.tab1_text)).setTextColor(Color.parseColor("#333333"));
            ((TouchEffectTextView) root.findViewById(ViewIds.tab1_text)).setTypeface(null, Typeface.BOLD);
            root.findViewById(ViewIds.tab1_bar_no_selected).setVisibility(View.GONE);
            root.findViewById(ViewIds.tab1_bar_selected).setVisibility(View.VISIBLE);
            root.findViewById(ViewIds.tab2).setSelected(false);
            ((TouchEffectTextView) root.findViewById(ViewIds.tab2_text)).setTextColor(Color.parseColor("#666666"));
            ((TouchEffectTextView) root.findViewById(ViewIds.tab2_text)).setTypeface(null, Typeface.NORMAL);
            root.findViewById(ViewIds.tab2_bar_no_selected).setVisibility(View.VISIBLE);
            root.findViewById(ViewIds.tab2_bar_selected).setVisibility(View.GONE);
        }

    }

    public static View createListCell(final Context context, final JSONObject objectData, CellCreator.CellClickListener listener) {
        final View root = LayoutInflater.from(context).inflate(LayoutIds.cell_popular_search_text, null, false);
        final ViewPager pager = (ViewPager) root.findViewById(ViewIds.popularPager);
        // The index in this array becomes each button's tag, and the shared listener reads that
        // tag as the page to show.
        final View[] tabButtons = new View[2];

        tabButtons[0] = root.findViewById(ViewIds.tab1);
        tabButtons[1] = root.findViewById(ViewIds.tab2);

        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag is 0 for the rising tab and 1 for the popular tab, and it picks the
                    // tracking event name.
                    int position = (int) v.getTag();
                    if (position == 0) {
                        ClickTracker.logClickWithData(v, new TrackingLog("click.rising.tab"));
                    } else {
                        ClickTracker.logClickWithData(v, new TrackingLog("click.popular.tab"));
                    }
                    // The tabs are restyled here directly, as well as in onPageSelected when the
                    // pager reports the new page.
                    pager.setCurrentItem(position, true);
                    selectTab(root, position);
                } catch (Exception e) {
                    AppLog.logError("", e);
                }
            }
        };

        // The loop stores each index as a boxed Integer, which the listener casts back to int.
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setTag(i);
            tabButtons[i].setOnClickListener(tabClickListener);
        }

        // The first, rising tab is styled as selected before any page has been shown.
        applyTabState(root, 0);

        // Set Adapter
        LoopPagerAdapter adapter = new LoopPagerAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Two pages: 0 is the rising list and 1 the popular list. The LoopPagerAdapter
                // wraps this adapter, and onPageSelected folds its positions modulo 2.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page object is the LinearLayout returned from instantiateItem, so identity
                // is enough.
                return view == o;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Displayed rows and click tracking both come from the root's CellTag, which
                // updateListCell points at the bound data.
                final JSONObject objectData = ((CellCreator.CellTag) root.getTag()).data;
                View tempView = null;
                // A fresh vertical LinearLayout is built for every page and is returned even if
                // building throws part-way.
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                try {
                    JSONArray items;

                    // On the rising page, all entries except the last become keyword rows, and the
                    // last entry only supplies the time row's date. For example, 11 entries give
                    // ten rows ranked 1 to 10, then a date row.
                    if (position == 0) {
                        items = objectData.optJSONArray("risingItems");
                        // the last item only carries the date
                        for (int i=0; i < items.length()-1; i++) {
                            String label = items.optJSONObject(i).optString("keyword");
                            tempView = LayoutInflater.from(context).inflate(LayoutIds.cell_popular_search_single_row, null);
                            TextView rank = (TextView) tempView.findViewById(ViewIds.cell_popular_search_single_row_rank);
                            TextView text = (TextView) tempView.findViewById(ViewIds.cell_popular_search_single_row_title);
                            TextView level = (TextView) tempView.findViewById(ViewIds.cell_popular_search_single_row_level);
                            ImageView icon = (ImageView) tempView.findViewById(ViewIds.cell_popular_search_single_row_icon);

                            // The rank shows the 1-based index, and its content description is the
                            // same number with a suffix character.
                            rank.setText(String.valueOf(i + 1));
                            rank.setContentDescription(String.valueOf(i + 1) + "\uC704");

                            // The first three rows get the highlight rank colour and a darker
                            // title; later rows keep the layout's colours.
                            if (i < 3) {
                                rank.setTextColor(Color.parseColor("#f82d3e"));
                                text.setTextColor(Color.parseColor("#333333"));
                            }
                            text.setText(items.optJSONObject(i).optString("keyword"));

                            // The level text shows the raw searchRankOrder, such as "-2" or "3".
                            level.setText(items.optJSONObject(i).optString("searchRankOrder"));

                            final int itemIndex = i;
                            // The row's url is fixed on its own tag when the page is built, while
                            // the tracking data is reread from the root tag at tap time.
                            tempView.setTag(items.optJSONObject(i).optString("url"));
                            tempView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final CellCreator.CellTag cellTag = (CellCreator.CellTag)root.getTag();
                                    // itemIndex indexes the cell's current data, which can differ
                                    // from the data the page was built from if the cell was
                                    // rebound before the pages were rebuilt.
                                    JSONObject item = cellTag.data.optJSONArray("risingItems").optJSONObject(itemIndex);
                                    // A row past the end of the rebound data is not logged, but its link still opens.
                                    if (item != null) {
                                        TrackingLog trackingLog = new TrackingLog(item, cellTag.position, itemIndex);
                                        trackingLog.putStringField(Log20BodyField.CONTENT_NAME   , item.optString("keyword"));
                                        trackingLog.putStringField(Log20BodyField.CONTENT_TYPE, "TEXT");
                                        ClickTracker.logClickWithData(view, trackingLog);
                                    }
                                    String url = (String) view.getTag();
                                    HbComponentManager.getInstance().openUrl(url);
                                }
                            });


                            // searchRankOrder picks the trend icon and its description. A leading
                            // minus gives the down icon, exactly "0" gives the unchanged icon, and
                            // anything else, including an empty string, gives the up icon. For
                            // example, "-2" shows down and "3" shows up.
                            String searchRankOrder = items.optJSONObject(i).optString("searchRankOrder");
                            if (searchRankOrder.startsWith("-")) {
                                icon.setImageResource(DrawableIds.ic_s_rank_down);
                                icon.setContentDescription("단계 하락 중");
                            } else if ("0".equals(items.optJSONObject(i).optString("searchRankOrder"))) {
                                icon.setImageResource(DrawableIds.ic_s_rank_nor);
                                icon.setContentDescription("변동 없음");
                            } else {
                                icon.setImageResource(DrawableIds.ic_s_rank_up);
                                icon.setContentDescription("단계 상승 중");
                            }
                            linearLayout.addView(tempView);
                        }

                        // timerow
                        tempView = LayoutInflater.from(context).inflate(LayoutIds.cell_popular_search_time_row, null);
                        TextView time = (TextView) tempView.findViewById(ViewIds.cell_popular_search_time_text);
                        // The date comes from the last entry, the one the row loop skipped.
                        time.setText(items.optJSONObject(items.length()-1).optString("date"));

                        ImageView tocuh1 = (ImageView) tempView.findViewById(ViewIds.dot1);
                        ImageView tocuh2 = (ImageView) tempView.findViewById(ViewIds.dot2);
                        // First dot on and second off marks the rising page; the popular page sets
                        // the reverse.
                        tocuh1.setImageResource(DrawableIds.img_page_on);
                        tocuh2.setImageResource(DrawableIds.img_page_off);
                        linearLayout.addView(tempView);

                    } else {
                        //popularData
                        items = objectData.optJSONArray("popularItems");

                        // The popular page has two columns: row i pairs item i (rank i+1) on the
                        // left with item i + length/2 on the right. For example, 10 items give 5
                        // rows, and row 0 pairs rank 1 with rank 6. With an even count, the last
                        // entry is shown as a keyword and also supplies the date. With 11 items,
                        // rows pair i with i+5, and the eleventh entry is read only for the date.
                        for (int i=0; i < items.length() / 2; i++) {
                            String label1 = items.optJSONObject(i).optString("keyword");
                            tempView = LayoutInflater.from(context).inflate(LayoutIds.cell_popular_search_twin_row, null);
                            // holder1 and holder2 are the two halves of one twin row, each with
                            // its own url tag and listener.
                            View holder1 = tempView.findViewById(ViewIds.cell_popular_search_twin_row1);
                            View holder2 = tempView.findViewById(ViewIds.cell_popular_search_twin_row2);

                            TextView rank1 = (TextView) tempView.findViewById(ViewIds.cell_popular_search_twin_row_rank1);
                            TextView rank2 = (TextView) tempView.findViewById(ViewIds.cell_popular_search_twin_row_rank2);
                            TextView text1 = (TextView) tempView.findViewById(ViewIds.cell_popular_search_twin_row_text1);
                            TextView text2 = (TextView) tempView.findViewById(ViewIds.cell_popular_search_twin_row_text2);

                            rank1.setText(String.valueOf(i + 1));

                            // Only the left column's first three rows, ranks 1 to 3, get the
                            // highlight colours; the right column is never highlighted.
                            if (i < 3) {
                                rank1.setTextColor(Color.parseColor("#f82d3e"));
                                text1.setTextColor(Color.parseColor("#333333"));
                            }
                            text1.setText(items.optJSONObject(i).optString("keyword"));

                            final int itemIndex = i;
                            holder1.setTag(items.optJSONObject(i).optString("url"));
                            holder1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final CellCreator.CellTag cellTag = (CellCreator.CellTag)root.getTag();
                                    JSONObject item = cellTag.data.optJSONArray("popularItems").optJSONObject(itemIndex);
                                    if (item != null) {
                                        TrackingLog trackingLog = new TrackingLog(item, cellTag.position, itemIndex);
                                        trackingLog.putStringField(Log20BodyField.CONTENT_NAME   , item.optString("keyword"));
                                        trackingLog.putStringField(Log20BodyField.CONTENT_TYPE, "TEXT");
                                        ClickTracker.logClickWithData(view, trackingLog);
                                    }
                                    String url = (String) view.getTag();
                                    HbComponentManager.getInstance().openUrl(url);
                                }
                            });

                            if ((i + (items.length() / 2)) < items.length()) {
                                rank2.setText(String.valueOf((i + (items.length() / 2)) + 1));
                                text2.setText(items.optJSONObject(i + items.length() / 2).optString("keyword"));
                                holder2.setTag(items.optJSONObject(i + items.length() / 2).optString("url"));

                                // idx is fixed now, so the listener reads the same position from
                                // whatever data the root tag holds at tap time.
                                final int idx = i + (items.length() / 2);
                                holder2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final CellCreator.CellTag cellTag = (CellCreator.CellTag)root.getTag();
                                        JSONObject item = cellTag.data.optJSONArray("popularItems").optJSONObject(idx);
                                        if (item != null) {
                                            TrackingLog trackingLog = new TrackingLog(item, cellTag.position, idx);
                                            trackingLog.putStringField(Log20BodyField.CONTENT_NAME   , item.optString("keyword"));
                                            trackingLog.putStringField(Log20BodyField.CONTENT_TYPE, "TEXT");
                                            ClickTracker.logClickWithData(view, trackingLog);
                                        }
                                        String url = (String) view.getTag();
                                        HbComponentManager.getInstance().openUrl(url);
                                    }
                                });

                            } else {
                                holder2.setVisibility(View.GONE);
                            }

                            linearLayout.addView(tempView);
                        }

                        tempView = LayoutInflater.from(context).inflate(LayoutIds.cell_popular_search_time_row, null);
                        TextView time = (TextView) tempView.findViewById(ViewIds.cell_popular_search_time_text);
                        // As on the rising page, the date comes from the last array entry.
                        time.setText(items.optJSONObject(items.length()-1).optString("date"));

                        ImageView tocuh1 = (ImageView) tempView.findViewById(ViewIds.dot1);
                        ImageView tocuh2 = (ImageView) tempView.findViewById(ViewIds.dot2);
                        tocuh1.setImageResource(DrawableIds.img_page_off);
                        tocuh2.setImageResource(DrawableIds.img_page_on);
                        linearLayout.addView(tempView);
                    }

                    // Once the rows are in place, the page wraps its height and is inserted at
                    // index 0 of the pager.
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    container.addView(linearLayout, 0);

                } catch (Exception e) {
                    AppLog.logError("CellPopularSearchText", e);
                }
                return linearLayout;
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt on every notifyDataSetChanged, so a rebound cell shows its new data.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This removes the same LinearLayout that instantiateItem added to the container.
                ViewPager pager = (ViewPager)container;
                pager.removeView((View)object);
            }
        });

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Pager positions are folded modulo 2 to a tab index. For example, 5 gives the
                    // popular tab 1 and 4 gives the rising tab 0.
                    int index = position % 2;
                    selectTab(root, index);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // instantiateItem and every row click read this tag, so it must exist before pages are
        // built. The position starts at 0 until updateListCell sets it.
        root.setTag(new CellCreator.CellTag(root, objectData, 0, 0, 0, 0, 0));

        return root;
    }

    /**
     * The root must come from createListCell, because this relies on the CellTag and adapter set
     * there.
     */
    public static void updateListCell(Context context, JSONObject objectData, View root, int position) {
        ViewPager pager =  (ViewPager) root.findViewById(ViewIds.popularPager);
        // The tag is updated before the refresh, so the rebuilt pages and later clicks use the new
        // data and position.
        CellCreator.CellTag cellTag = (CellCreator.CellTag)root.getTag();
        cellTag.view = root;
        cellTag.data = objectData;
        cellTag.position = position;

        pager.getAdapter().notifyDataSetChanged();
    }
}
