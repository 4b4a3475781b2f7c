/*
 * Shows one full-width category banner whose height keeps a 360:240 ratio to the screen width, and
 * opens the banner's linkUrl when tapped. createListCell only inflates the layout. updateListCell
 * does all the binding and logs, rather than throws, any exception raised along the way.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CategoryBigBannerCell {

    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener cellListener) {


        return LayoutInflater.from(context).inflate(LayoutIds.cell_category_big_banner, null, false);
    }

    public static void updateListCell(final Context context, final JSONObject data, final View viewForPositionClick, final int positionForExpClick) {
        try {
            final Resources resources = context.getResources();
            float w360 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    360, resources.getDisplayMetrics());
            float h240 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    240, resources.getDisplayMetrics());

            // Both dp values are scaled by the same density, so the density cancels out and the
            // height is two thirds of the screen width in pixels. A 1080px-wide screen gives 240 *
            // 1080 / 360 = 720px.
            final int bannerHeight = (int) (h240 * ScreenInfo.shared().getWidthPx() / w360);
            TouchEffectGlideImageView categoryBigBannerImage = (TouchEffectGlideImageView) viewForPositionClick.findViewById(ViewIds.niv_category_big_bnr_img);
            categoryBigBannerImage.setDefaultImageResId(DrawableIds.thum_default);
            // The row JSON is stored on the view under the view's own id. The click listener reads
            // it back from the tapped view, so it uses the data bound most recently, not a
            // captured copy.
            categoryBigBannerImage.setTag(categoryBigBannerImage.getId(), data);
            categoryBigBannerImage.setImageUrl(data.optString("imgUrl"));
            categoryBigBannerImage.getLayoutParams().height = bannerHeight;
            categoryBigBannerImage.setContentDescription(data.optString("title"));
            // An empty link or "#" counts as no link, and in that case only the touch effect is
            // switched off.
            if (data.optString("linkUrl").length() > 0 && !"#".equals(data.optString("linkUrl"))) {
                categoryBigBannerImage.effectCore.effectOn = true;
                categoryBigBannerImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        try {
                            ClickTracker.trackClick(v);
                            JSONObject bannerData = (JSONObject) v.getTag(v.getId());
                            HbComponentManager.getInstance().openUrl(bannerData.optString("linkUrl"));
                        } catch (Exception e) {
                            AppLog.error("CellCtgrBigBanner", e);
                        }
                    }
                });
            } else {
                categoryBigBannerImage.effectCore.effectOn = false;
            }


        } catch (Exception e) {
            AppLog.error("CellCtgrBigBanner", e);
        }
    }
}
