/*
 * Builds a cell of up to four banners from the "items" array inside "talkAndStyleBanner". All
 * binding happens in createListCell: each banner gets a height scaled from screen width, an
 * underlined title, an image and a click that opens its "url". updateListCell does nothing, so the
 * cell keeps the content it was given at creation.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TalkAndStyleBannerCell {
    /**
     * Banner slots in fill order. Items beyond its length are ignored.
     */
    public static int[] bannerViewIds = {ViewIds.layout_left01,ViewIds.layout_right01,ViewIds.layout_left02,ViewIds.layout_right02};

    public static View createListCell(final Context context
            , JSONObject json
            , CellCreator.CellClickListener clickListener
    ){
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_talk_and_style_banner, null, false);
        JSONObject talkAndStyleBanner = json.optJSONObject("talkAndStyleBanner");

        JSONArray items = talkAndStyleBanner.optJSONArray("items");
        // Example: 6 items fill all 4 slots, while 2 items fill 2 and leave the other two slots as
        // the layout defines them.
        int bindingCount = Math.min(items.length(),bannerViewIds.length);

        for (int index=0; index < bindingCount; index++) {
            JSONObject item = items.optJSONObject(index);
            if(item != null){
                View bannerView = convertView.findViewById(bannerViewIds[index]);
                bannerView.setVisibility(View.VISIBLE);

                // The banner keeps a 360 by 75 ratio at full screen width, and the density cancels
                // out because both sizes use it. Example: 1080 px wide gives 1080 * 75 / 360 = 225
                // px.
                float designWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
                float designHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, context.getResources().getDisplayMetrics());
                int realWidth = ScreenInfo.shared().getWidthPx();
                int realHeight = (int) (realWidth * designHeight / designWidth);
                bannerView.getLayoutParams().height = realHeight;

                // text
                TextView textView = (TextView) bannerView.findViewById(ViewIds.tv_title);
                // The underline flag is ORed into the existing paint flags, so the other flags
                // stay set.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.setText(item.optString("title"));

                // image
                String imgUrl = item.optString("img","");
                GlideImageView imageView = bannerView.findViewById(ViewIds.iv_img);
                imageView.setDefaultImageResId(DrawableIds.thum_default_small);
                imageView.setImageUrl(imgUrl);

                // click
                final String url = item.optString("url","");
                item.optString("clickTrcCd","");
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            HbComponentManager.getInstance().openUrl(url);
                        } catch (Exception e) {
                            AppLog.logException("CellTalkAndStyleBanner", e);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * This leaves the view unchanged; content is bound only in createListCell.
     */
    public static void updateListCell(Context context,
                                      JSONObject json,
                                      View convertView,
                                      int position
    ){

    }
}
