/*
 * Builds and binds a search-result section that shows a horizontally scrolling strip of
 * recommended products, with a title, a hidden title, a subtitle and an optional "more" link.
 * createListCell inflates the section layout and wires the more-link click. That click reads the
 * section JSON which updateListCell stores as the link's tag, so updateListCell has to run before
 * the link can do anything. updateListCell installs an adapter that fills item views from the
 * section's "items" array, plus an item-click listener that opens the product's detail link and
 * sends its ad-click tracking URLs. bindDealBadges decides which badge each item shows.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import org.json.JSONObject;

public abstract class RecommendedGiftsCell {
    /**
     * Entry point the adapter calls for every item view; it only delegates to bindDealBadges.
     */
    public static void updateDealBadges(View cellView, JSONObject item) {
        bindDealBadges(cellView, item);
    }

	/**
	 * Shows at most one of the deal icon and the MD label, in priority order: a non-empty mdText
	 * shows the label with that text; otherwise mdYN "Y" hides both; otherwise dealPrdYN "Y" shows
	 * the deal icon; otherwise both are hidden. Example: mdText empty, mdYN "N" and dealPrdYN "y"
	 * shows only the deal icon, because the comparisons ignore case. Every branch sets both views,
	 * so a recycled item view never keeps the previous item's badge.
	 */
	public static void bindDealBadges(View view, JSONObject item) {
		String dealPrdYN = item.optString("dealPrdYN") ;
        String mdYN = item.optString("mdYN");
        String mdText = item.optString("mdText");
        if (StringUtil.isNotEmpty(mdText)) {
            view.findViewById(ViewIds.deal_icon).setVisibility(View.GONE);
            ((TextView) view.findViewById(ViewIds.md_label)).setText(mdText);
            view.findViewById(ViewIds.md_label).setVisibility(View.VISIBLE);
        } else if ("Y".equalsIgnoreCase(mdYN)) {
            view.findViewById(ViewIds.deal_icon).setVisibility(View.GONE);
            view.findViewById(ViewIds.md_label).setVisibility(View.GONE);
        } else if ("Y".equalsIgnoreCase(dealPrdYN)) {
			view.findViewById(ViewIds.deal_icon).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.md_label).setVisibility(View.GONE);
		} else {
			view.findViewById(ViewIds.deal_icon).setVisibility(View.GONE);
            view.findViewById(ViewIds.md_label).setVisibility(View.GONE);
		}
    }

    /**
     * Returns the section view with no content bound; updateListCell fills it later.
     */
    public static View createListCell(final Context context, JSONObject section, CellCreator.CellClickListener cellClickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_recommended_gifts, null, false);
        // The tag read here is the section JSONObject. updateListCell sets it only when moreUrl
        // and moreButtonTitle are both non-empty, and hides the link otherwise. Any exception,
        // such as a missing tag, is logged rather than thrown.
        view.findViewById(ViewIds.moreLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject item = (JSONObject) v.getTag();
					ClickTracker.logClickWithData(v, new TrackingLog(item));

					String moreUrl = item.optString("moreUrl");
                    HbComponentManager.getInstance().openAppLink(moreUrl);
                    // The section's ad-click tracking URLs are sent after the more link is opened.
                    AccessLogger.getInstance().sendTrackingUrls(context, item.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
        return view;
    }

    /**
     * Each call installs a new adapter and item-click listener that capture this section, so a
     * reused section view shows only the new section's items.
     */
    public static void updateListCell(final Context context, final JSONObject section, final View view, int index) {
        HorizontalListView hListView = (HorizontalListView) view.findViewById(ViewIds.hListView);
        hListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // If "items" is missing, optJSONArray yields null and length() throws. The
                // exception is caught and the count becomes 0, so the strip is empty.
                try {
                    return section.optJSONArray("items").length();
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                    return 0;
                }
            }

            @Override
            public Object getItem(int position) {
                // Returns the position rather than the item JSON; getView and the click listener
                // read the section's items directly.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try {
                    // Reuses the recycled view when one is passed in. Inflating with the parent
                    // and false gives the view layout params without attaching it.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_recommended_gifts_item, parent, false);
                    }

                    // The first item gets dp16 on the left and dp2 on the right, the last item
                    // gets dp2 and dp16, and the others get dp2 on both sides, so the strip has
                    // outer margins and a dp2 plus dp2 gap between neighbours. With one item,
                    // position 0 is checked first, so that item gets dp16 left and only dp2 right.
                    if (position == 0) {
                        convertView.setPadding(Mobile11stApplication.dp16, convertView.getPaddingTop(), Mobile11stApplication.dp2, convertView.getPaddingBottom());
                    } else if (position == getCount() - 1) {
                        convertView.setPadding(Mobile11stApplication.dp2, convertView.getPaddingTop(), Mobile11stApplication.dp16, convertView.getPaddingBottom());
                    } else {
                        convertView.setPadding(Mobile11stApplication.dp2, convertView.getPaddingTop(), Mobile11stApplication.dp2, convertView.getPaddingBottom());
                    }

                    JSONObject item = section.optJSONArray("items").optJSONObject(position);



                    ((TextView) convertView.findViewById(ViewIds.price)).setText(item.optString("finalPrc"));
                    DisplayUtil.setTextById(item.optString("optPrcText"), convertView, ViewIds.priceWonTilt);

                    // Falls back to "원" only when the unitTxt key is absent; a present but empty
                    // value shows nothing.
                    if (item.has("unitTxt")) ((TextView) convertView.findViewById(ViewIds.won)).setText(item.optString("unitTxt"));
                    else ((TextView) convertView.findViewById(ViewIds.won)).setText("원");

                    if ("Y".equals(item.optString("adultProduct"))) {
                        convertView.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
                    } else {
                        convertView.findViewById(ViewIds.img19).setVisibility(View.GONE);

                        // Swaps the 450x450 size token in the image URL for 300x300, then resolves
                        // the path through DataManager before loading it.
                        String imagePath = item.optString("img1").replace("450x450", "300x300");
                        ((GlideImageView) convertView.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
                        ((GlideImageView) convertView.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().resolveImageUrl(imagePath));
                    }

                    // Badges, the sold-out marker and the title are bound on every call, including
                    // for adult products.
                    updateDealBadges(convertView, item);

                    ProductGridCell3.applySoldOutVisibility(convertView, ViewIds.img_sold_out, item);

                    TextView title = (TextView) convertView.findViewById(ViewIds.prdNm);
                    title.setText(item.optString("prdNm"));
                    // The product title is wrapped to a width of 108dp converted to pixels.
                    DisplayUtil.wrapText(title, (int)LayoutUtil.dpToPx(108f,context));

                    return convertView;
                } catch (Exception e) {
                    // Any binding error is logged, and the view is returned as far as it was
                    // bound.
                    AppLog.logThrowable(e);
                    return convertView;
                }
            }
        });
        // Looks up the clicked item by position in the captured section, opens its prdDtlUrl as an
        // app link, sends its ad-click tracking URLs, and then logs the click.
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject item = section.optJSONArray("items").optJSONObject(position);
                    HbComponentManager.getInstance().openAppLink(item.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, item.optJSONArray("adClickTrcUrl"));
					ClickTracker.logClick(view);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        ((TextView) view.findViewById(ViewIds.title)).setText(section.optString("title", ""));
        ((TextView) view.findViewById(ViewIds.hiddenTitle)).setText(section.optString("title", ""));
        ((TextView) view.findViewById(ViewIds.subTitle)).setText(section.optString("subTitle", ""));

        // titleMarginSize is 82dp in pixels. The screen width minus that margin is passed through
        // LayoutUtil.dpToPx, and the result is the wrap width for both the title and the hidden
        // title.
        int titleMarginSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82.0f, context.getResources().getDisplayMetrics());
        int titleTextSize   = (int)LayoutUtil.dpToPx(ScreenInfo.shared().getWidthPx() - titleMarginSize, context);
        DisplayUtil.wrapText((TextView) view.findViewById(ViewIds.title), titleTextSize);
        DisplayUtil.wrapText((TextView) view.findViewById(ViewIds.hiddenTitle), titleTextSize);
        
        // Tagging the link with the section lets the listener from createListCell read moreUrl and
        // adClickTrcUrl from it.
        if (StringUtil.isNotEmpty(section.optString("moreUrl")) && StringUtil.isNotEmpty(section.optString("moreButtonTitle"))) {
            view.findViewById(ViewIds.moreLink).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.moreLink).setTag(section);
            ((TextView) view.findViewById(ViewIds.moreButtonTitle)).setText(section.optString("moreButtonTitle"));
        } else {
            view.findViewById(ViewIds.moreLink).setVisibility(View.GONE);
        }
    }
}
