/*
 * Applies a session like override to loaded product detail data, so a like set during the session
 * takes precedence over the fetched state. apply delegates to applyLikeOverride. That method
 * copies the data with a new like flag only when the override targets the same product number and
 * differs from the fetched flag; otherwise it returns the input object unchanged. The copy keeps
 * every other detail field, the market type and the group-detail flag.
 */
package com.renvadex.productDetail.feature.group.detail;

import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.Like;
import com.renvadex.productDetail.core.domain.model.LikeSessionOverride;

public abstract class LikeOverrideApplier {
    public static final AppDetailData apply(AppDetailData response, LikeSessionOverride likeOverride) {
        return applyLikeOverride(response, likeOverride);
    }

    public static final AppDetailData applyLikeOverride(AppDetailData appDetailData, LikeSessionOverride likeOverride) {
        if (likeOverride != null) {
            // An override for a different product number leaves the data untouched.
            if (likeOverride.getProductNo() == appDetailData.getAppDetail().getPrdNo()) {
                Like like = appDetailData.getAppDetail().getLike();
                // No copy is made when the product has no like block or the flag already matches:
                // an override of liked true against a fetched liked true returns the same object.
                if (like != null && like.isLiked() != likeOverride.getLiked()) {
                    AppDetail appDetail = appDetailData.getAppDetail();
                    // Only the liked flag changes, encoded as "Y" or "N". The count, both URLs and
                    // the log payload carry over, so the like count is not adjusted here.
                    Like newLike = like.copy(likeOverride.getLiked() ? "Y" : "N", like.getLikeCnt(), like.getLikeUrl(), like.getDeleteLikeUrl(), like.getBrazeLog());
                    // The detail is rebuilt field by field with the new like in its slot, so a
                    // field added to the detail's copy must also be passed here.
                    return appDetailData.copy(
                            appDetail.copy(appDetail.getPrdNo(), appDetail.getImages(), appDetail.isImageOriginRatio(), appDetail.getMovie(), appDetail.getEmblemImage(), appDetail.getRecommendArea(), appDetail.getOptionInfo(), appDetail.getPrice(), appDetail.getMaxDiscountPriceInfo(), appDetail.getOrderInfo(), appDetail.getDelivery(), appDetail.getSpecifiedDateDlvArea(), appDetail.getMartDelivery(), newLike, appDetail.getShare(), appDetail.getPayment(), appDetail.getMoneyBack(), appDetail.getShareLink(), appDetail.getDescriptionUrl(), appDetail.getQna(), appDetail.getSellerDetail(), appDetail.getTitle(), appDetail.getHeadPrdNm(), appDetail.getAdvrtStmt(), appDetail.getBrandTitle(), appDetail.getReviewCount(), appDetail.getSatisfy(), appDetail.getTitleArea(), appDetail.getSellerReviewEvent(), appDetail.getOptDrawerYn(), appDetail.isLiteVersion(), appDetail.getDisabledFlag(), appDetail.getDisabledText(), appDetail.getBcktExYn(), appDetail.getSendGift(), appDetail.getShowLikeButton(), appDetail.getTocAgreeYn(), appDetail.getOemProduct(), appDetail.getPrdVisitDlvYn(), appDetail.getFreePackageType(), appDetail.getDisabledTextColor(), appDetail.getLowestPriceInfo(), appDetail.getFocusedImageIndex(), appDetail.getUsedProductGradeInfo(), appDetail.getOriginInfo(), appDetail.getQuaviFen(), appDetail.getRecopickLogUrl(), appDetail.getTocOneId(), appDetail.getMiniMall(), appDetail.getPrdQna(), appDetail.getCart(), appDetail.getMartInfo(), appDetail.getLogData(), appDetail.getReview(), appDetail.getNoticeBanner(), appDetail.getImageOverlayMessages(), appDetail.getRewardBenefits(), appDetail.getBenefits(), appDetail.getProductMessageBundle(), appDetail.getExpiringDiscount(), appDetail.getForwardTradeIn(), appDetail.getCouponFloatingInfo(), appDetail.getHasOmBaseOptions(), appDetail.getLiteVersion()),
                            appDetailData.getMarketType(), appDetailData.isGroupDetail());
                }
            }
        }
        return appDetailData;
    }
}
