package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.AppDetail;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Abstract and holding only a static method, so it acts as a function holder and is never
 * instantiated.
 */
public abstract class AppDetailMapper {
    /**
     * Arguments are positional and must follow the AppDetail constructor's parameter order. When
     * adding or removing a field, change the same position in both places. Where neighbouring
     * parameters share a type, a shifted argument can land in the wrong field without a compile
     * error. The price is the one nested section handed to its mapper without a null check; it
     * goes to PriceMapper as is.
     */
    public static final AppDetail toProductDetail(@NotNull AppDetailResponse response) {
        // The flag comparison ignores case, so "y" or "Y" with a present id maps the id. "N", an
        // empty string or a null flag gives null even when the id is present. The final
        // constructor argument is always passed as null.
        return new AppDetail(response.getPrdNo(),
                response.getImages(),
                response.isImageOriginRatio(),
                response.getMovie() == null ? null : response.getMovie().toDomain(),
                response.getEmblemImage() == null ? null : response.getEmblemImage().toDomain(),
                response.getRecommendArea() == null ? null : response.getRecommendArea().toDomain(),
                response.getOptionInfo() == null ? null : response.getOptionInfo().toDomain(),
                PriceMapper.toDomain(response.getPrice()),
                response.getMaxDiscountPriceInfo() == null ? null : MaxDiscountPriceResponseMapper.toMaxDiscountPriceModel(response.getMaxDiscountPriceInfo()),
                response.getOrderInfo() == null ? null : OrderInfoMapper.toDomain(response.getOrderInfo()),
                response.getDelivery() == null ? null : response.getDelivery().toDomain(),
                response.getSpecifiedDateDlvArea() == null ? null : response.getSpecifiedDateDlvArea().toDomain(),
                response.getMartDelivery() == null ? null : MartDeliveryResponseMapper.toMartDeliveryModel(response.getMartDelivery()),
                response.getLike() == null ? null : LikeMapper.toDomain(response.getLike()),
                response.getShare() == null ? null : ShareMapper.toDomain(response.getShare()),
                response.getPayments() == null ? null : response.getPayments().toDomain(),
                response.getMoneyBack() == null ? null : MoneyBackMapper.toDomain(response.getMoneyBack()),
                response.getShareLink(),
                response.getDescriptionUrl(),
                response.getQna(),
                response.getSellerDetail(),
                response.getTitle(),
                response.getHeadPrdNm() == null ? null : HighlightTextMapper.toDomain(response.getHeadPrdNm()),
                response.getAdvrtStmt(),
                response.getBrandTitle() == null ? null : BrandTitleMapper.toDomain(response.getBrandTitle()),
                response.getReviewCount(),
                response.getSatisfy(),
                response.getTitleArea() == null ? null : response.getTitleArea().toDomain(),
                response.getSellerReviewEvent(),
                response.getOptDrawerYn(),
                response.isLiteVersion(),
                response.getDisabledFlag(),
                response.getDisabledText(),
                response.getBcktExYn(),
                response.getSendGift(),
                response.getShowLikeButton(),
                response.getTocAgreeYn(),
                response.getOemProduct(),
                response.getPrdVisitDlvYn(),
                response.getFreePackageType() == null ? null : FreePackageTypeMapper.toDomain(response.getFreePackageType()),
                response.getDisabledTextColor(),
                response.getLowestPriceInfo() == null ? null : LowestPriceInfoMapper.toDomain(response.getLowestPriceInfo()),
                response.getFocusedImageIndex(),
                response.getUsedProductGradeInfo() == null ? null : response.getUsedProductGradeInfo().toDomain(),
                response.getOriginInfo() == null ? null : OriginInfoMapper.toDomain(response.getOriginInfo()),
                // the net funnel id is only mapped when quavifenYn is "Y"
                response.getQuaviFenId() == null ? null :
                        (response.getQuavifenYn() != null && StringsKt.equals(response.getQuavifenYn(), "Y", true) ? response.getQuaviFenId() : null) == null ? null : response.getQuaviFenId().toDomain(),
                response.getRecopickLogUrl(),
                response.getTocOneId(),
                response.getMiniMall(),
                response.getPrdQna(),
                response.getCart() == null ? null : CartResponseMapper.toCartModel(response.getCart()),
                response.getMartInfo(),
                response.getLogData(),
                response.getReview() == null ? null : ReviewMapper.toDomain(response.getReview()),
                response.getNoticeBanner() == null ? null : response.getNoticeBanner().toDomain(),
                response.getImageOverlayMessages() == null ? null : response.getImageOverlayMessages().toDomain(),
                response.getRewardBenefits() == null ? null : response.getRewardBenefits().toDomain(),
                response.getBenefits() == null ? null : response.getBenefits().toDomain(),
                response.getProductMessageBundle() == null ? null : response.getProductMessageBundle().toDomain(),
                response.getExpiringDiscount() == null ? null : response.getExpiringDiscount().toDomain(),
                response.getForwardTradeIn() == null ? null : response.getForwardTradeIn().toDomain(),
                response.getCouponFloatingInfo() == null ? null : response.getCouponFloatingInfo().toDomain(),
                response.getHasOmBaseOptions(),
                null);
    }
}
