/*
 * Binds a fixed four-item gallery group into the four item slots of one inflated layout. For each
 * slot it sets the product image, price, seller mini-mall link and an optional similar-style link.
 * It also sizes the image area so that slots 0 and 3 are tall and slots 1 and 2 are short. Slots
 * are processed in index order because an odd slot may hide both its own similar-style row and the
 * previous slot's.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.RakeEventTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SohoGalleryGroupCell {

    /**
     * The loop binds exactly these four slots, reading items 0 to 3 from the items array.
     */
    public static final int[] itemIds = new int[] {ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04};

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {

        return LayoutInflater.from(context).inflate(LayoutIds.cell_soho_gallery_group, null, false);
    }

    public static void updateListCell(Context context, JSONObject data, View container, int position) {

        JSONObject sohoGalleryGroup = data.optJSONObject("sohoGalleryGroup");

        bindItems(context, container, sohoGalleryGroup);
    }

    public static void bindItems(Context context, View container, JSONObject sohoGalleryGroup) {

        // 4개 피모션 디자인 적용.

        int spaceDp = 40;
        // 40dp converted to pixels with the container's display metrics; it is subtracted from the
        // screen width before halving it.
        int spacePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, spaceDp, container.getResources().getDisplayMetrics());

        int imageHeightW = (ScreenInfo.shared().getWidthPx() - spacePx) / 2;
        // The tall height is 1.5 times the short one. Example: a 1080px screen at density 3 gives
        // spacePx 120, a short height of (1080 - 120) / 2 = 480 and a tall height of 720.
        int imageHeightH = imageHeightW * 3 / 2;

        JSONArray itemArray = sohoGalleryGroup.optJSONArray("items");

        for (int i = 0; i < itemIds.length; i++) {

            final JSONObject item = itemArray.optJSONObject(i);

            final int position = i;

            View itemCell = container.findViewById(itemIds[i]);

            GlideImageView niv = (GlideImageView) itemCell.findViewById(ViewIds.niv);
            niv.setDefaultImageResId(DrawableIds.thum_default);
            niv.setImageUrl(DataManager.getInstance().convertImageUrl(item.optString("imgUrl")));

            String selPrc = item.optString("selPrc");

            View priceLayout = itemCell.findViewById(ViewIds.priceLayout);

            // An empty selPrc, including a missing key, hides the whole price row.
            if ("".equals(selPrc)) {
                priceLayout.setVisibility(View.GONE);
            } else {
                ((TextView) itemCell.findViewById(ViewIds.price)).setText(item.optString("selPrc"));
                // Falls back to 원 only when unitTxt is absent from the item.
                String unitTxt = item.optString("unitTxt", "원");

                ((TextView) itemCell.findViewById(ViewIds.priceWon)).setText(unitTxt);
                priceLayout.setVisibility(View.VISIBLE);
            }

            DisplayUtil.setTextById(item.optString("optPrcText", ""), itemCell, ViewIds.priceWonTilt);

            // 아이템 이미지 부분.
            View imgLayout = itemCell.findViewById(ViewIds.imgLayout);
            imgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClickTracker.trackClickAt(v, position);

                    try {
                        HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
                    } catch (Exception e) {
                        AppLog.logException("CellSohoGalleryGroup", e);
                    }
                }
            });

            // Slots 0 and 3 get the tall height and slots 1 and 2 the short one.
            if ((i == 0) || (i == 3)) {
                imgLayout.getLayoutParams().height = imageHeightH;
            } else {
                imgLayout.getLayoutParams().height = imageHeightW;
            }

            // 미니몰 부분.
            View minimalLayout = itemCell.findViewById(ViewIds.minimallLayout);
            minimalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Logs the click with the item and the logData2 key before opening the
                        // seller's mini-mall URL.
                        ClickTracker.trackClickLog(v, new TrackingLog(item, null, "logData2"));

                        HbComponentManager.getInstance().openUrl(item.optString("miniMallUrl"));
                    } catch (Exception e) {
                        AppLog.logException("CellSohoGalleryGroup", e);
                    }
                }
            });

            ((TextView) minimalLayout.findViewById(ViewIds.minimallText)).setText(item.optString("selNckNm"));

            View minimalImageLayout = itemCell.findViewById(ViewIds.minimallImageLayout);

            // Without a seller image URL the seller image is hidden; otherwise it is loaded
            // through the same URL conversion as the product image.
            if ("".equals(item.optString("sellerImgUrl"))) {
                minimalImageLayout.setVisibility(View.GONE);
            } else {
                GlideImageView img = (GlideImageView) minimalImageLayout.findViewById(ViewIds.img);
                img.setDefaultImageResId(DrawableIds.thum_default);
                img.setImageUrl(DataManager.getInstance().convertImageUrl(item.optString("sellerImgUrl")));

                minimalImageLayout.setVisibility(View.VISIBLE);
            }

            // 비슷한 스타일 부분.
            TouchEffectFrameLayout similarLayout = (TouchEffectFrameLayout) itemCell.findViewById(ViewIds.similarLayout);

            JSONObject imgPrdSchInfo = item.optJSONObject("imgPrdSchInfo");

            if (imgPrdSchInfo != null) {
                ((TextView) similarLayout.findViewById(ViewIds.title)).setText(imgPrdSchInfo.optString("text"));

                View arrow = similarLayout.findViewById(ViewIds.arrow);

                // A non-empty url turns the row into a link with an arrow and touch effect; an
                // empty one clears the listener and effect, so a link from a previous bind does
                // not remain.
                if (!"".equals(imgPrdSchInfo.optString("url"))) {
                    arrow.setVisibility(View.VISIBLE);
                    similarLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClickLog(v, new TrackingLog(imgPrdSchInfo, "*list", -1, -1));

                                HbComponentManager.getInstance().openUrl(imgPrdSchInfo.optString("url"));
                                // After opening the similar-style page, a separate event carries
                                // the item's display space, page and product identifiers and its
                                // image URL.
                                RakeEventTracker.trackSimilarMoreClick(item.optString("dispSpceId"), "", item.optString("pageId"), item.optString("prdNo"), item.optString("imgUrl"));
                            } catch (Exception e) {
                                AppLog.logException("CellSohoGalleryGroup", e);
                            }
                        }
                    });
                    similarLayout.touchEffect.effectOn = true;
                } else {
                    arrow.setVisibility(View.GONE);
                    similarLayout.setOnClickListener(null);
                    similarLayout.touchEffect.effectOn = false;
                }
                similarLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space even though it has nothing to show.
                similarLayout.setVisibility(View.INVISIBLE);

                // Odd slots 1 and 3 check their even partner 0 or 2, which this pass has already
                // set to VISIBLE or INVISIBLE. Example: when items 2 and 3 both lack
                // imgPrdSchInfo, both rows become GONE; when only item 3 lacks it, slot 3 stays
                // INVISIBLE.
                if (i % 2 != 0) {
                    View preItemCell = container.findViewById(itemIds[i - 1]);

                    View preSimilarLayout = preItemCell.findViewById(ViewIds.similarLayout);

                    if (preSimilarLayout.getVisibility() == View.INVISIBLE) {
                        // 짝수
                        preSimilarLayout.setVisibility(View.GONE);

                        // 홀수
                        similarLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
