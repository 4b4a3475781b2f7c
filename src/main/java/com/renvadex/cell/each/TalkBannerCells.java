/*
 * Renders a talk banner: clickable hashtags, either a text or an image body, a coloured title, and
 * date, view, like and review counts. createListCell inflates the view, wires the banner click,
 * and stores the 200dp cell height in a static field. updateListCell depends on that field, so a
 * create call must come first, or the height is still 0. updateListCell retags the inner layout on
 * every bind, and the banner click reads "talkBanner" from that tag to pick the link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.ClickableTextSpan;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TalkBannerCells {
    /**
     * Shared by every instance and overwritten on each createListCell. It is read only in debug
     * mode, as the fixed height of the text body.
     */
    public static int cellHeightPx;

    public static View createListCell(Context context, JSONObject DO, CellCreator.CellClickListener cellClickListener) {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds.cell_talk_banner, null, false);
        contentView.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendViewClickLog(v);
                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                // The banner click navigates only when the bound data contains "talkBanner".
                if (tag.data.has("talkBanner")) {
                    String linkUrl = tag.data.optJSONObject("talkBanner").optString("dispObjLnkUrl");
                    HbComponentManager.getInstance().openUrl(linkUrl);
                }
            }
        });

        GlideImageView imageView_bg_img = contentView.findViewById(ViewIds.niv_cell_talk_img);
        imageView_bg_img.setDefaultImageResId(DrawableIds.thum_default);

        // Converts 200dp to pixels with the current display density; at density 2.0 this gives
        // 400.
        cellHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        return contentView;
    }

    public static void updateListCell(Context context, JSONObject DO, View listItemView, int position) {
        View cellLayout = listItemView.findViewById(ViewIds.layout);
        // A fresh tag is set before the null check, so the click handler always sees the current
        // data, even when there is no banner.
        cellLayout.setTag(new CellCreator.CellTag(listItemView, DO, position, -1, -1, -1, -1));

        JSONObject talkBanner = DO.optJSONObject("talkBanner");
        // With no "talkBanner", every other view keeps whatever the previous bind left in it.
        if (talkBanner == null)
            return;

        TextView tv_talk_bnr_tag_list = cellLayout.findViewById(ViewIds.tv_talk_bnr_tag_list);

        if (talkBanner.has("tagList")) {
            JSONArray tag_array = talkBanner.optJSONArray("tagList");
            int tagLength = tag_array.length();
            if (tagLength > 0) {
                StringBuilder builder = new StringBuilder();
                // Builds a string like "#a #bc " from non-null entries. An entry with an empty
                // tagNm still adds "# " but receives no span below.
                for (int i = 0; i < tagLength; i++) {
                    if (tag_array.optJSONObject(i) != null) {
                        builder.append("#" + tag_array.optJSONObject(i).optString("tagNm") + " ");
                    }
                }
                SpannableString ss = new SpannableString((CharSequence) builder);

                for (int i = 0; i < tagLength; i++) {
                    if (tag_array.optJSONObject(i) == null)
                        continue;
                    String tag_name = tag_array.optJSONObject(i).optString("tagNm");
                    final String tag_link = tag_array.optJSONObject(i).optString("tagLink");
                    if (tag_name == null || tag_name.length() < 1)
                        continue;
                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan(tag_name);
                    clickableTextSpan.setListener(new ClickableTextSpan.OnSpanClickListener() {
                        @Override
                        public void onSpanClick(View widget, String p) {
                            HbComponentManager.getInstance().openUrl(tag_link);
                        }
                    });

                    // Each span starts at the first occurrence of "#name". With tags "a" and "bc",
                    // the spans cover 0–2 and 3–6.
                    int index = builder.indexOf("#" + tag_name, 0);

                    ss.setSpan(clickableTextSpan, index, index + ("#" + tag_name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_talk_bnr_tag_list.setVisibility(View.VISIBLE);
                tv_talk_bnr_tag_list.setText(ss);
                // LinkMovementMethod is needed for the clickable spans to respond to taps.
                tv_talk_bnr_tag_list.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // With an empty tagList in debug mode, the tag line's visibility is left
                // unchanged. When "tagList" is absent, it is untouched in both modes.
                if (!Mobile11stApplication.debugEnabled)
                    tv_talk_bnr_tag_list.setVisibility(View.GONE);
            }
        }

        String contentType = talkBanner.optString("contentType");
        GlideImageView imageView_bg_img = listItemView.findViewById(ViewIds.niv_cell_talk_img);
        TextView tv_cell_talk_txt_content = listItemView.findViewById(ViewIds.tv_cell_talk_txt_content);
        // Only the exact value "text" shows the text body; any other or missing contentType shows
        // the image.
        if ("text".equals(contentType)) {
            imageView_bg_img.setVisibility(View.GONE);
            tv_cell_talk_txt_content.setVisibility(View.VISIBLE);

            if (Mobile11stApplication.debugEnabled) {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cellHeightPx);
                tv_cell_talk_txt_content.setLayoutParams(rlp);
            } else {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tv_cell_talk_txt_content.setLayoutParams(rlp);
            }
            tv_cell_talk_txt_content.setText(talkBanner.optString("lnkBnnrTxt"));
        } else {
            imageView_bg_img.setVisibility(View.VISIBLE);
            tv_cell_talk_txt_content.setVisibility(View.GONE);

            imageView_bg_img.setImageUrl(talkBanner.optString("lnkBnnrImgUrl"));
        }
        TextView tv_cell_talk_title = listItemView.findViewById(ViewIds.tv_cell_talk_title);
        String titleText = talkBanner.optString("title");
        String categoryText = talkBanner.optString("dispObjNm");
        // Only the title part is coloured. The category text is appended directly, with no
        // separator.
        SpannableStringBuilder span = new SpannableStringBuilder(titleText + categoryText);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#5f7fe4")), 0, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_cell_talk_title.setText(span);

        if (Mobile11stApplication.debugEnabled) {
            tv_cell_talk_title.setMaxLines(1);
        } else {
            tv_cell_talk_title.setMaxLines(2);
        }
        TextView tv_cell_talk_date = listItemView.findViewById(ViewIds.tv_cell_talk_date);
        tv_cell_talk_date.setText(talkBanner.optString("dispObjBgnDy"));

        TextView tv_cell_talk_view_count = listItemView.findViewById(ViewIds.tv_cell_talk_view_count);
        String viewCount = talkBanner.optString("clickCnt");
        String viewFullCountText = tv_cell_talk_view_count.getContext().getString(StringResources2.talk_view_count_text) + " : " + viewCount;
        SpannableStringBuilder viewFullCountSpan = new SpannableStringBuilder(viewFullCountText);
        // Bolds just the count at the end. For "Views : 12", the last 2 characters are bold.
        viewFullCountSpan.setSpan(new StyleSpan(Typeface.BOLD), viewFullCountText.length() - viewCount.length(), viewFullCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_cell_talk_view_count.setText(viewFullCountSpan);

        ((TextView) listItemView.findViewById(ViewIds.tv_cell_talk_like_count)).setText(talkBanner.optString("likeCnt"));
        ((TextView) listItemView.findViewById(ViewIds.tv_cell_talk_review_count)).setText(talkBanner.optString("brdCnt"));
    }
}
