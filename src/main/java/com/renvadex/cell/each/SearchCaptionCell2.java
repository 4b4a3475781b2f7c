/*
 * Builds and fills a search caption header. The title appears either as text or as a logo image.
 * An optional ad-notice label pops up its text, and an optional arrow opens "moreUrl". Flags in
 * the cell JSON drive the background, border lines and subtitle. createListCell wires the
 * listeners and attaches a CellCreator.CellTag to the root view. updateListCell must run
 * afterwards, because it reads that tag and points it at the current data, which the arrow's
 * handler then reads on tap.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchCaptionCell2 {

    // Shows the ad notice text stored in the view's tag as a popup next to the view
    public static View.OnClickListener captionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            try {
                String text = (String) v.getTag();
                // An empty or missing notice text shows no popup.
                if(text==null || "".equals(text)) return;
                int[] location = new int[2];
                v.getLocationInWindow(location);
                CellPopupDialog popup =  new CellPopupDialog(Intro.instance, LayoutIds.cell_ad_popup_anne);
                // Vertical offset is the view's window y minus half its height; for example, a 40
                // px tall view at y 600 gives 580.
                popup.bindPadding(0, location[1] - v.getHeight()/2);
                popup.show();
                TextView textView = (TextView)popup.findViewById(ViewIds.text);
                textView.setText(text);
            } catch( Exception e ) {
                AppLog.logException("CellSearchCaption", e);
            }
        }
    };

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_caption, null, false);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    ClickTracker.trackClickLog(v, new TrackingLog(tag.data, tag.position, -1));
                    // optString returns "" when "moreUrl" is absent, so nothing is opened in that
                    // case.
                    String linkurl = tag.data.optString("moreUrl");
                    if(!"".equals(linkurl)) {
                        HbComponentManager.getInstance().openUrl(linkurl);
                    }
                } catch( Exception e ) {
                    AppLog.logException("CellSearchCaption", e);
                }
            }
        };

        cell.findViewById(ViewIds.text2).setOnClickListener(captionClickListener);

        // The tag starts at position 0 with -1 for the other indexes. updateListCell replaces its
        // view and data but never its position.
        CellCreator.CellTag tag = new CellCreator.CellTag(cell, data, 0, -1, -1, -1, -1);

        cell.setTag(tag);
        // text2 holds this CellTag only until updateListCell replaces it with the ad text.
        cell.findViewById(ViewIds.text2).setTag(tag);
        cell.findViewById(ViewIds.arrow).setOnClickListener(onClickListener);
        return cell;
    }

    public static void updateListCell(Context context,  JSONObject data, View cellView, int position) {
        // Needs the tag set by createListCell. A reused view keeps the same tag object, so
        // changing it here also rebinds the arrow's click handler to the new data.
        CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
        tag.view =cellView;
        tag.data = data;

        View mainView = (RelativeLayout) cellView.findViewById(ViewIds.rl_search_caption_root);
        // "dealYN" takes precedence over "bgColor". A deal row ("Y", any case) gets the pale tint
        // and hides the bottom view. Without "dealYN", "bgColor" or white is used and the bottom
        // view is shown.
        if(data.has("dealYN")){
            if("Y".equalsIgnoreCase(data.optString("dealYN"))){
                mainView.setBackgroundColor(Color.parseColor("#fffff7"));
                cellView.findViewById(ViewIds.bottomView).setVisibility(View.GONE);
            }else{
                mainView.setBackgroundColor(Color.parseColor("#ffffff"));
                cellView.findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
            }
        } else {
            if(data.has("bgColor")){
                mainView.setBackgroundColor(Color.parseColor(data.optString("bgColor")));
            } else {
                mainView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            cellView.findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
        }

        // A non-empty "logoUrl" shows the logo image and hides the text title; otherwise the text
        // title is shown and the image hidden.
        if(data.has("logoUrl") && !"".equals(data.optString("logoUrl"))) {
            GlideImageView imageView2 = (GlideImageView) cellView.findViewById(ViewIds.titleImage);
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageUrl(data.optString("logoUrl"));
            // After the image loads, its width is scaled to keep the image's aspect ratio at the
            // view's current height. For example, a 300x100 image in a 40 px tall view gets width
            // 300*40/100 = 120.
            imageView2.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
                @Override
                public void onComplete(GlideImageView view, int width, int height) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = width  * view.getHeight() / height;
                    view.requestLayout();
                }
            });
            cellView.findViewById(ViewIds.text1).setVisibility(View.GONE);
        } else {
            TextView textView1 = (TextView)cellView.findViewById(ViewIds.text1);
            textView1.setText(data.optString("title"));
            cellView.findViewById(ViewIds.text1).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.titleImage).setVisibility(View.GONE);
        }
        if(data.has("adText")) {
            cellView.findViewById(ViewIds.text2).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.text1).setTag("");
            // Reads the ad text through tag.data, which was set to data at the top of this method.
            cellView.findViewById(ViewIds.text2).setTag(tag.data.optString("adText"));
        } else {
            cellView.findViewById(ViewIds.text2).setVisibility(View.GONE);
        }
        if(data.has("moreUrl")) {
            // text1 gets the link URL or an empty string. The arrow gets the CellTag that its
            // click handler casts to.
            cellView.findViewById(ViewIds.text1).setTag(data.optString("moreUrl"));
            cellView.findViewById(ViewIds.arrow).setTag(tag);
            cellView.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
        } else {
            cellView.findViewById(ViewIds.text1).setTag("");
            cellView.findViewById(ViewIds.arrow).setVisibility(View.GONE);
        }

        // Unlike "dealYN", "adYN" must be exactly "Y" (case-sensitive) to draw the top, left and
        // right border lines.
        if("Y".equals(data.optString("adYN"))) {
            cellView.findViewById(ViewIds.topLine).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.leftLine).setVisibility(View.VISIBLE);
            cellView.findViewById(ViewIds.rightLine).setVisibility(View.VISIBLE);
        } else {
            cellView.findViewById(ViewIds.topLine).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.leftLine).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.rightLine).setVisibility(View.GONE);
        }

        // When there is no subtitle, the top line is hidden even for ad rows, overriding the
        // branch above. This check must therefore come after the "adYN" one.
        if(!"".equals(data.optString("subtitle", ""))) {
            cellView.findViewById(ViewIds.subtitle).setVisibility(View.VISIBLE);
            ((TextView)cellView.findViewById(ViewIds.subtitle)).setText(data.optString("subtitle"));
        } else {
            cellView.findViewById(ViewIds.subtitle).setVisibility(View.GONE);
            cellView.findViewById(ViewIds.topLine).setVisibility(View.GONE);
        }
    }
}
