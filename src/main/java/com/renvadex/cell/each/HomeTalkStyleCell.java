/*
 * Builds and fills a home-screen cell with three rows of banners (talk, trend and curation), each
 * showing two entries drawn at random from its own JSON list. createListCell inflates the layout
 * once and attaches click listeners to six container views and six category labels. updateListCell
 * later stores a URL string as each of those views' tag. At click time the listeners read that tag
 * and hand it to HbComponentManager.openUrl. Because the URL travels through the view tag, the
 * same inflated cell can be rebound to new data without registering listeners again, and
 * pickTwoIndices decides which two entries of each list appear.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.GlideImageView;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HomeTalkStyleCell {

    public static View createListCell(Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener) {
        View cell;

        // Inflated without a parent, so attaching the view to a container is left to the caller.
        cell = LayoutInflater.from(context).inflate(LayoutIds.cell_home_talk_style, null, false);

        // Each container view opens the tag that updateListCell writes from dispObjLnkUrl. Until
        // updateListCell has run, the tag is null, so a click is only tracked.
        for (int i = 0; i < talkLayoutIds.length; i++) {
            cell.findViewById(talkLayoutIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    String url = (String) v.getTag();
                    // The null check covers a cell that was never bound. A key missing from the
                    // JSON still arrives here as the empty string returned by optString, not as
                    // null, so it is passed on to openUrl.
                    if (url != null) {
                        HbComponentManager.getInstance().openUrl(url);
                    }
                }
            });
        }

        // Category labels carry their own link, dispObjLnkUrl2, separate from their container's
        // link. A tap on a label reads the label's tag, not the container's.
        for (int i = 0; i < talkCategoryIds.length; i++) {
            cell.findViewById(talkCategoryIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    String url = (String) v.getTag();
                    if (url != null) {
                        HbComponentManager.getInstance().openUrl(url);
                    }
                }
            });
        }

        return cell;
    }

    /**
     * Six containers, ordered left then right for talk, trend and curation. talkCategoryIds uses
     * the same six-slot order, though each array is iterated on its own.
     */
    public static int[] talkLayoutIds = new int[] {
            ViewIds.ll_home_talk_style_left_talk,
            ViewIds.ll_home_talk_style_right_talk,
            ViewIds.ll_home_talk_style_left_trend,
            ViewIds.ll_home_talk_style_right_trend,
            ViewIds.ll_home_talk_style_left_curation,
            ViewIds.ll_home_talk_style_right_curation
    };

    /**
     * Label ids in the same left/right, talk/trend/curation order as talkLayoutIds.
     */
    public static int[] talkCategoryIds = new int[] {
            ViewIds.tv_home_talk_style_category_left_talk,
            ViewIds.tv_home_talk_style_category_right_talk,
            ViewIds.tv_home_talk_style_category_left_trend,
            ViewIds.tv_home_talk_style_category_right_trend,
            ViewIds.tv_home_talk_style_category_left_curation,
            ViewIds.tv_home_talk_style_category_right_curation
    };

    // Picks two different random indices; after 50 repeated collisions the second falls back to the last index.
    public static int[] pickTwoIndices(int size) {
        // Trace with size 4: first is drawn once, then second is redrawn until it differs, e.g.
        // first 2 and draws 2, 2, 0 give {2, 0}. With size 1 every draw is 0, so after 51
        // collisions the method returns {0, 0}. With size 0, nextInt throws
        // IllegalArgumentException.
        Random random = new Random();
        int first = random.nextInt(size);
        int retry = 0;

        while (true) {
            // A fresh Random is made per draw; the loop only relies on each draw being uniform
            // over 0 to size-1.
            int second = new Random().nextInt(size);
            if (second != first) {
                return new int[] {first, second};
            }
            if (++retry > 50) {
                return new int[] {first, size - 1};
            }
        }
    }

    public static void updateListCell(Context context, JSONObject data, View cell, int position) {
        // Expects homeTalkStyleList to hold at least three objects: index 0 with
        // homeTalkBannerList, 1 with homeTrendBannerList and 2 with homeCurationBannerList. When
        // the outer list is absent, the cell keeps whatever it showed before.
        JSONArray homeTalkStyleList = data.optJSONArray("homeTalkStyleList");
        if (homeTalkStyleList != null) {
            JSONObject talkStyle = homeTalkStyleList.optJSONObject(0);

            JSONArray homeTalkList = talkStyle.optJSONArray("homeTalkBannerList");
            // Indices are redrawn on every bind, so rebinding the same data can show a different
            // pair of talk entries.
            int[] talkIndices = pickTwoIndices(homeTalkList.length());

            JSONObject talkLeft = homeTalkList.optJSONObject(talkIndices[0]);
            GlideImageView niv_home_talk_style_img_left_talk = cell.findViewById(ViewIds.niv_home_talk_style_img_left_talk);
            niv_home_talk_style_img_left_talk.setDefaultImageResId(DrawableIds.thum_default);
            niv_home_talk_style_img_left_talk.setImageUrl(talkLeft.optString("lnkBnnrImgUrl"));
            TextView tv_home_talk_style_title_left_talk = cell.findViewById(ViewIds.tv_home_talk_style_title_left_talk);
            tv_home_talk_style_title_left_talk.setText(talkLeft.optString("dispObjNm"));
            TextView tv_home_talk_style_category_left_talk = cell.findViewById(ViewIds.tv_home_talk_style_category_left_talk);
            tv_home_talk_style_category_left_talk.setText(talkLeft.optString("subDispObjNm"));
            // The container tag gets dispObjLnkUrl and the category label tag gets dispObjLnkUrl2.
            // These are the strings the listeners registered in createListCell read on click.
            cell.findViewById(ViewIds.ll_home_talk_style_left_talk).setTag(talkLeft.optString("dispObjLnkUrl"));
            tv_home_talk_style_category_left_talk.setTag(talkLeft.optString("dispObjLnkUrl2"));

            JSONObject talkRight = homeTalkList.optJSONObject(talkIndices[1]);
            GlideImageView niv_home_talk_style_img_right_talk = cell.findViewById(ViewIds.niv_home_talk_style_img_right_talk);
            niv_home_talk_style_img_right_talk.setDefaultImageResId(DrawableIds.thum_default);
            niv_home_talk_style_img_right_talk.setImageUrl(talkRight.optString("lnkBnnrImgUrl"));
            TextView tv_home_talk_style_title_right_talk = cell.findViewById(ViewIds.tv_home_talk_style_title_right_talk);
            tv_home_talk_style_title_right_talk.setText(talkRight.optString("dispObjNm"));
            TextView tv_home_talk_style_category_right_talk = cell.findViewById(ViewIds.tv_home_talk_style_category_right_talk);
            tv_home_talk_style_category_right_talk.setText(talkRight.optString("subDispObjNm"));
            cell.findViewById(ViewIds.ll_home_talk_style_right_talk).setTag(talkRight.optString("dispObjLnkUrl"));
            tv_home_talk_style_category_right_talk.setTag(talkRight.optString("dispObjLnkUrl2"));

            // The same local is reused for the second group, whose list is read under the key
            // homeTrendBannerList from the object at index 1.
            talkStyle = homeTalkStyleList.optJSONObject(1);
            JSONArray homeTrendList = talkStyle.optJSONArray("homeTrendBannerList");
            int[] trendIndices = pickTwoIndices(homeTrendList.length());

            JSONObject trendLeft = homeTrendList.optJSONObject(trendIndices[0]);
            GlideImageView niv_home_talk_style_img_left_trend = cell.findViewById(ViewIds.niv_home_talk_style_img_left_trend);
            niv_home_talk_style_img_left_trend.setDefaultImageResId(DrawableIds.thum_default);
            niv_home_talk_style_img_left_trend.setImageUrl(trendLeft.optString("lnkBnnrImgUrl"));
            TextView tv_home_talk_style_title_left_trend = cell.findViewById(ViewIds.tv_home_talk_style_title_left_trend);
            tv_home_talk_style_title_left_trend.setText(trendLeft.optString("dispObjNm"));
            TextView tv_home_talk_style_category_left_trend = cell.findViewById(ViewIds.tv_home_talk_style_category_left_trend);
            tv_home_talk_style_category_left_trend.setText(trendLeft.optString("subDispObjNm"));
            cell.findViewById(ViewIds.ll_home_talk_style_left_trend).setTag(trendLeft.optString("dispObjLnkUrl"));
            tv_home_talk_style_category_left_trend.setTag(trendLeft.optString("dispObjLnkUrl2"));

            JSONObject trendRight = homeTrendList.optJSONObject(trendIndices[1]);
            GlideImageView niv_home_talk_style_img_right_trend = cell.findViewById(ViewIds.niv_home_talk_style_img_right_trend);
            niv_home_talk_style_img_right_trend.setDefaultImageResId(DrawableIds.thum_default);
            niv_home_talk_style_img_right_trend.setImageUrl(trendRight.optString("lnkBnnrImgUrl"));
            TextView tv_home_talk_style_title_right_trend = cell.findViewById(ViewIds.tv_home_talk_style_title_right_trend);
            tv_home_talk_style_title_right_trend.setText(trendRight.optString("dispObjNm"));
            TextView tv_home_talk_style_category_right_trend = cell.findViewById(ViewIds.tv_home_talk_style_category_right_trend);
            tv_home_talk_style_category_right_trend.setText(trendRight.optString("subDispObjNm"));
            cell.findViewById(ViewIds.ll_home_talk_style_right_trend).setTag(trendRight.optString("dispObjLnkUrl"));
            tv_home_talk_style_category_right_trend.setTag(trendRight.optString("dispObjLnkUrl2"));

            // The curation row follows the same pattern from the object at index 2 and its
            // homeCurationBannerList.
            talkStyle = homeTalkStyleList.optJSONObject(2);
            JSONArray homeCurationList = talkStyle.optJSONArray("homeCurationBannerList");
            int[] curationIndices = pickTwoIndices(homeCurationList.length());

            JSONObject curationLeft = homeCurationList.optJSONObject(curationIndices[0]);
            GlideImageView niv_home_talk_style_img_left_curation = cell.findViewById(ViewIds.niv_home_talk_style_img_left_curation);
            niv_home_talk_style_img_left_curation.setDefaultImageResId(DrawableIds.thum_default);
            niv_home_talk_style_img_left_curation.setImageUrl(curationLeft.optString("lnkBnnrImgUrl"));
            TextView tv_home_talk_style_title_left_curation = cell.findViewById(ViewIds.tv_home_talk_style_title_left_curation);
            tv_home_talk_style_title_left_curation.setText(curationLeft.optString("dispObjNm"));
            TextView tv_home_talk_style_category_left_curation = cell.findViewById(ViewIds.tv_home_talk_style_category_left_curation);
            tv_home_talk_style_category_left_curation.setText(curationLeft.optString("subDispObjNm"));
            cell.findViewById(ViewIds.ll_home_talk_style_left_curation).setTag(curationLeft.optString("dispObjLnkUrl"));
            tv_home_talk_style_category_left_curation.setTag(curationLeft.optString("dispObjLnkUrl2"));

            JSONObject curationRight = homeCurationList.optJSONObject(curationIndices[1]);
            GlideImageView niv_home_talk_style_img_right_curation = cell.findViewById(ViewIds.niv_home_talk_style_img_right_curation);
            niv_home_talk_style_img_right_curation.setDefaultImageResId(DrawableIds.thum_default);
            niv_home_talk_style_img_right_curation.setImageUrl(curationRight.optString("lnkBnnrImgUrl"));
            TextView tv_home_talk_style_title_right_curation = cell.findViewById(ViewIds.tv_home_talk_style_title_right_curation);
            tv_home_talk_style_title_right_curation.setText(curationRight.optString("dispObjNm"));
            TextView tv_home_talk_style_category_right_curation = cell.findViewById(ViewIds.tv_home_talk_style_category_right_curation);
            tv_home_talk_style_category_right_curation.setText(curationRight.optString("subDispObjNm"));
            cell.findViewById(ViewIds.ll_home_talk_style_right_curation).setTag(curationRight.optString("dispObjLnkUrl"));
            tv_home_talk_style_category_right_curation.setTag(curationRight.optString("dispObjLnkUrl2"));
        }
    }

}
