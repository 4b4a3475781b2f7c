/*
 * Renders a horizontally scrolling strip of event items on a gradient background, with a bar whose
 * left margin follows the scroll position. updateListCell colors the background, installs a scroll
 * callback and a post-layout check for the bar, then clears the container and appends one view per
 * entry of "items". bindItemView builds each of those views according to its "type". Every item
 * view stores its JSON in its tag, and the click handler reads it back to open a link and send
 * tracking.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.CustomHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventProductCell {
    public static View createListCell(Context context, JSONObject dataObj, CellCreator.CellClickListener clickListener){
        return LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v1, null, false);
    }

    public static void updateListCell(final Context context, JSONObject dataObj, final View v, int position){
        // Missing keys give empty strings, which parseColor rejects, so the defaults below are
        // kept; if only the end color fails, the parsed start color stays paired with the default
        // end color.
        String startBgcolor = dataObj.optString("startBgcolor");
        String endBgcolor = dataObj.optString("endBgcolor");
        int startColor = 0xffd7c9f7;
        int endColor = 0xffffd4d4;
        try{
            startColor = Color.parseColor(startBgcolor);
            endColor = Color.parseColor(endBgcolor);
        }catch(Exception e){
            AppLog.logException(e);
        }
        // Left-to-right gradient from the start color to the end color, applied to the layer view
        // below.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});

        final JSONArray itemListArr = dataObj.optJSONArray("items");

        v.findViewById(ViewIds.layer).setBackgroundDrawable(gd);

        CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView)v.findViewById(ViewIds.scrollView);
        // Views are looked up again from v on each callback instead of being captured, so the
        // handler works on this cell's current children.
        scrollView.setOnScrollCallback(new CustomHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                try{
                    HorizontalScrollView scrollV = (HorizontalScrollView)v.findViewById(ViewIds.scrollView);
                    float percent = 100f;
                    float isScroll = Math.max(0, scrollV.getScrollX());
                    float moveWidth = 0;
                    int totalScrollViewWidth = scrollV.getChildAt(0).getMeasuredWidth();

                    float scrollViewWidth = ScreenInfo.shared().getWidthPx() - LayoutUtil.dpToPx(59, context);

                    // When the content is narrower than the visible width there is nothing to
                    // scroll, so the bar fills its track and no margin is computed.
                    if(totalScrollViewWidth < scrollViewWidth){
                        View bar = v.findViewById(ViewIds.bar);
                        ViewGroup.LayoutParams tempParams = bar.getLayoutParams();
                        tempParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        bar.requestLayout();
                        return;
                    }

                    if(isScroll > 0){
                        // The range uses the full screen width, while the margin below is scaled
                        // by the narrower scrollViewWidth, so at 100% the bar is offset by exactly
                        // scrollViewWidth.
                        float max = totalScrollViewWidth - ScreenInfo.shared().getWidthPx();
                        float min = 0;

                        // For example, a 2000 px child on a 1080 px screen gives a range of 920,
                        // so scrollX 460 is 50% and, with a scrollViewWidth of 900, a left margin
                        // of 450; a larger scrollX is capped at 100%.
                        percent = (isScroll/(max-min)) * 100;

                        if(percent > 100){
                            percent = 100;
                        }
                        moveWidth = scrollViewWidth*(percent/100);

                        View bar = v.findViewById(ViewIds.bar);
                        ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams)bar.getLayoutParams();
                        tempParams.leftMargin = (int)moveWidth;
                        bar.requestLayout();
                    }else{
                        // At the left edge, including a negative scrollX clamped to zero above,
                        // the bar returns to margin 0.
                        if(isScroll <= 0){
                            View bar = v.findViewById(ViewIds.bar);
                            ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams)bar.getLayoutParams();
                            tempParams.leftMargin = 0;
                            bar.requestLayout();
                        }
                    }
                }catch (Exception e){
                    AppLog.logException(e);
                }
            }
        });

        // Posted so it runs after the children have been measured; called directly here,
        // getMeasuredWidth could still return zero, which would make the check below pass for
        // every strip.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                try{
                    HorizontalScrollView scrollV = (HorizontalScrollView)v.findViewById(ViewIds.scrollView);
                    int totalScrollViewWidth = scrollV.getChildAt(0).getMeasuredWidth();
                    float scrollViewWidth = ScreenInfo.shared().getWidthPx() - LayoutUtil.dpToPx(75, context);

                    if(totalScrollViewWidth < scrollViewWidth){
                        View bar = v.findViewById(ViewIds.bar);
                        ViewGroup.LayoutParams tempParams = bar.getLayoutParams();
                        tempParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        bar.requestLayout();
                    }
                }catch (Exception e){
                    AppLog.logException(e);
                }
            }
        });

        ViewGroup container = (ViewGroup)v.findViewById(ViewIds.container);
        // A recycled view may still hold the previous row's items, so the container is emptied
        // before rebuilding; a null "items" array leaves it empty.
        container.removeAllViews();
        for (int i=0;itemListArr != null && i<itemListArr.length();i++) {
            JSONObject item = itemListArr.optJSONObject(i);
            container.addView(bindItemView(context, null, item));
        }
    }

    /**
     * Inflates a layout for the item type only when v is null (updateListCell always passes null),
     * then fills it from data and attaches a click handler. An unknown type gets the product
     * layout set INVISIBLE, so it still takes a slot in the strip without showing anything.
     */
    public static View bindItemView(Context context, View v, JSONObject data){
        String type = data.optString("type");
        if (v == null) {
            if ("product".equals(type)) {
                v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v1_item_product, null);
            }else if ("info".equals(type)) {
                v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v1_item_info, null);
            }else if ("more".equals(type)) {
                v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v1_item_more, null);
            }else{
                v = LayoutInflater.from(context).inflate(LayoutIds.cell_search_event_product_v1_item_product, null);
                v.setVisibility(View.INVISIBLE);
            }
        }

        // The click handler reads the JSON back from this tag instead of capturing data.
        v.setTag(data);

        if ("product".equals(type)) {
            // Items flagged as adult show the img19 overlay and skip loading the product image.
            if("Y".equals(data.optString("adultProduct"))){
                v.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
            }else{
                v.findViewById(ViewIds.img19).setVisibility(View.GONE);

                String imgUrl = data.optString("img1");
                // Asks for the 300x300 variant when the URL holds the 450x450 size token; other
                // URLs pass through unchanged.
                imgUrl = imgUrl.replace("450x450", "300x300");
                ((GlideImageView) v.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
                ((GlideImageView) v.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().getImageUrl(imgUrl));
            }
        }else if ("info".equals(type)) {
            String text = data.optString("text");

            if(StringUtil.isNotEmpty(text)){
                // Text longer than 8 characters is split over two views: a 12-character string
                // puts characters 0 to 7 in text1 and the remaining 4 in text2. Shorter text uses
                // text1 alone and hides text2 while keeping its space.
                if(text.length() > 8){
                    ((android.widget.TextView)v.findViewById(ViewIds.text1)).setText(text.substring(0, 8));
                    ((android.widget.TextView)v.findViewById(ViewIds.text2)).setText(text.substring(8));
                    v.findViewById(ViewIds.text1).setVisibility(View.VISIBLE);
                    v.findViewById(ViewIds.text2).setVisibility(View.VISIBLE);
                }else{
                    ((android.widget.TextView)v.findViewById(ViewIds.text1)).setText(text);
                    ((android.widget.TextView)v.findViewById(ViewIds.text2)).setText("");
                    v.findViewById(ViewIds.text1).setVisibility(View.VISIBLE);
                    v.findViewById(ViewIds.text2).setVisibility(View.INVISIBLE);
                }
            }else{
                v.findViewById(ViewIds.text1).setVisibility(View.INVISIBLE);
                v.findViewById(ViewIds.text2).setVisibility(View.INVISIBLE);
            }

            String title = data.optString("title");

            if(StringUtil.isNotEmpty(title)){
                ((android.widget.TextView)v.findViewById(ViewIds.title)).setText(title);
            }else{
                v.findViewById(ViewIds.title).setVisibility(View.INVISIBLE);
            }

        }else if ("more".equals(type)) {
            String text = data.optString("text");

            if(StringUtil.isNotEmpty(text)){
                ((android.widget.TextView)v.findViewById(ViewIds.text)).setText(text);
            }else{
                v.findViewById(ViewIds.text).setVisibility(View.INVISIBLE);
            }
        }
        // On click, navigation to the link comes first, then the ad click tracking URLs from
        // "adClickTrcUrl" are sent, then the view click is logged; an exception, such as a missing
        // tag, is logged and the remaining steps are skipped.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    JSONObject tempData = (JSONObject)v.getTag();

                    String url = tempData.optString("type").equals("product") ? tempData.optString("prdDtlUrl") : tempData.optString("url"); //type=product는 상품 "prdDtlUrl"로 이동, 그 외는 "url"로 이동
                    HbComponentManager.getInstance().openUrl(url);
                    AccessLogger.getInstance().sendTrackingUrls(context, tempData.optJSONArray("adClickTrcUrl"));
                    ClickTracker.sendViewClickLog(v);
                }catch (Exception e){
                    AppLog.logException(e);
                }
            }
        });
        return v;
    }
}
