/*
 * Defines the ordered row kinds of the product detail list and turns a product JSON response into
 * a sequence of rows. addItems walks the entries in declaration order and keeps each one whose key
 * is set in appDetail. It expands REVIEW_ROW and QNA_ROW into one row per element of their "list"
 * array, then appends FOOTER. createCellJson later maps an adapter position back to the JSON a row
 * binds, rebuilding the same sequence to find where a repeated block starts. View types are
 * ordinals, resolved back through values() or viewTypeMap.
 */
package com.renvadex.productDetail

import com.renvadex.LayoutIds
import com.renvadex.R
import com.renvadex.productDetail.cell.*
import com.renvadex.productDetail.cell.adintegrated.AdIntegratedProductCell
import com.renvadex.productDetail.cell.aireviewsummary.AIReviewSummaryCell
import com.renvadex.productDetail.cell.storebundlediscount.StoreBundleDiscountCell
import org.json.JSONArray
import org.json.JSONObject

/**
 * One row kind of the product detail list, in page order. The view type of a row is its ordinal;
 * cellClass holds the static createCell/updateCell pair, layoutId the row's layout. key names the
 * appDetail field that makes the row appear (null: only added by hand); rows whose key holds a
 * "list" array repeat once per element.
 */
enum class Item(val cellClass: Class<*>, val layoutId: Int, val dividerType: DividerType, val key: String?) {
    /**
     * Declaration order is both the page order and the view-type numbering, so inserting, removing
     * or moving an entry renumbers every entry after it.
     */
    DEAL_TOP(DealTop::class.java, R.layout.deal_cell, DividerType.NONE, "deal"),
    PROD_MAIN_IMAGE(MainImage::class.java, R.layout.main_image, DividerType.NONE, "images"),
    LIKE_SHARE(LikeShare::class.java, R.layout.like_cell, DividerType.NONE, "like"),
    TITLE(Title::class.java, R.layout.title_cell, DividerType.NONE, "title"),
    PRICE(Price::class.java, R.layout.price_cell, DividerType.BLANK, "price"),
    USED_GRADE_BANNER(UsedGradeBanner::class.java, R.layout.used_grade_banner, DividerType.BLANK, "usedProductGradeInfo"),
    OPTIONS(Options::class.java, R.layout.options, DividerType.BLANK, "optionInfo"),
    /**
     * The loop in addItems skips entries whose key is null, like this one, so they reach the list
     * only through other code.
     */
    OPTION_CARD(OptionCard::class.java, R.layout.option_card, DividerType.BLANK, null),
    SELECTABLE_OPTION(SelectableOption::class.java, R.layout.selectable_option, DividerType.BLANK, null),
    ORDER_ADD_ITEM(OrderAddItem::class.java, R.layout.order_add_item, DividerType.BLANK, null),
    POINT(Point::class.java, R.layout.point_cell, DividerType.LINE, "pointInfo"),
    ADDITIONAL_BENEFIT(AdditionalBenefit::class.java, R.layout.additional_benefit_cell, DividerType.LINE, "additionalBenefitInfo"),
    BITHUMB_BENEFIT(BithumbBenefitCell::class.java, R.layout.bithumb_benefit_cell, DividerType.LINE, null),
    ON_NURI_GIFT_BENEFIT(OnNuriGiftBenefitCell::class.java, R.layout.on_nuri_gift_benefit, DividerType.LINE, null),
    MONEY_BACK(MoneyBack::class.java, R.layout.money_back, DividerType.LINE, "moneyBack"),
    /**
     * Layout IDs come from both R.layout and LayoutIds; the enum stores either one as a plain int.
     */
    BENEFIT_BANNER(BenefitBanner::class.java, LayoutIds.pd_benefit_banner, DividerType.BLANK, null),
    FORWARD_TRADE_IN(ForwardTradeIn::class.java, R.layout.forward_trade_in, DividerType.BLANK, null),
    APPLE_TRADE_IN_BANNER(AppleTradeInBanner::class.java, LayoutIds.pd_apple_trade_in_banner, DividerType.BLANK, null),
    DEFAULT_DELIVERY(DefaultDelivery::class.java, R.layout.default_delivery, DividerType.LINE, "delivery"),
    ACME_DELIVERY(AcmeDelivery::class.java, R.layout.acme_delivery_cell, DividerType.LINE, null),
    MART_DELIVERY(MartDeliveryCell::class.java, R.layout.mart_delivery, DividerType.LINE, "martInfo"),
    SPECIFIED_DATE_DELIVERY(SpecifiedDateDelivery::class.java, R.layout.specified_date_delivery, DividerType.LINE, null),
    VISIT_RECEIVE(VisitReceive::class.java, R.layout.visit_receive, DividerType.LINE, null),
    ORIGIN_INFO(OriginInfo::class.java, R.layout.origin_info, DividerType.LINE, "originInfo"),
    FREE_SHIPPING_BUNDLE(FreeShippingBundleCell::class.java, LayoutIds.pd_free_shipping_bundle, DividerType.BLANK, null),
    STORE_BUNDLE_DISCOUNT(StoreBundleDiscountCell::class.java, LayoutIds.pd_store_bundle_discount, DividerType.BLANK, null),
    GIFT_AREA(GiftArea::class.java, LayoutIds.pd_gift_area, DividerType.BLANK, null),
    SELLER_REVIEW_EVENT(SellerReviewEvent::class.java, LayoutIds.pd_seller_review_event, DividerType.BLANK, "sellerReviewEvent"),
    LINE_BANNER(LineBanner::class.java, LayoutIds.pd_line_banner, DividerType.BLANK, null),
    DEAL_PRODUCT(DealProduct::class.java, LayoutIds.pd_deal_product, DividerType.BLANK, null),
    SET_PRODUCT(SetProduct::class.java, LayoutIds.pd_set_product, DividerType.BLANK, null),
    OTHER_SELLER(OtherSeller::class.java, R.layout.other_seller, DividerType.BLANK, null),
    PRICE_COMPARE(PriceCompareCell::class.java, LayoutIds.pd_price_compare, DividerType.BLANK, null),
    AI_REVIEW_SUMMARY(AIReviewSummaryCell::class.java, LayoutIds.pd_ai_review_summary, DividerType.BLANK, null),
    HORIZONTAL_REVIEW(HorizontalReviewCell::class.java, LayoutIds.pd_horizontal_review, DividerType.BLANK, null),
    BEST_PICK_REVIEW(BestPickReview::class.java, LayoutIds.pd_bestpick_review, DividerType.BLANK, null),
    /**
     * TABS_TITLE and TABS_PRODUCT_INFO share descriptionUrl, so that one field adds both rows, the
     * title first.
     */
    TABS_TITLE(TabsTitle::class.java, LayoutIds.pd_tabs_title, DividerType.NONE, "descriptionUrl"),
    TABS_PRODUCT_INFO(TabsProductInfo::class.java, LayoutIds.pd_tabs_product_info, DividerType.BLANK, "descriptionUrl"),
    REVIEW_TOP_HEADER(ReviewTopHeader::class.java, LayoutIds.pd_review_top_header, DividerType.BLANK, "reviewTopArea"),
    REVIEW_OM_TOP_BANNER(ReviewOmTopBanner::class.java, LayoutIds.pd_review_om_top_banner, DividerType.NONE, "reviewTopBanner"),
    REVIEW_SUMMARY(ReviewOmSummary::class.java, LayoutIds.pd_review_om_summary, DividerType.BLANK, "reviewSummary"),
    REVIEW_ACME_TOP(ReviewAcmeTop::class.java, R.layout.review_acme_top, DividerType.BLANK, null),
    REVIEW_ACME_TITLE(ReviewAcmeTitle::class.java, R.layout.review_title, DividerType.NONE, null),
    REVIEW_METADATA_BANNER(ReviewMetaDataBanner::class.java, LayoutIds.pd_review_metadata_banner, DividerType.NONE, "metaBanner"),
    REVIEW_RETAIL_PHOTO(ReviewRetailPhoto::class.java, LayoutIds.pd_review_retail_photo, DividerType.NONE, "photoReview"),
    /**
     * REVIEW_HEADER and EMPTY share EmptyCell but use different layouts, and they remain separate
     * view types.
     */
    REVIEW_HEADER(EmptyCell::class.java, LayoutIds.pd_review_header, DividerType.NONE, null),
    REVIEW_FILTER(ReviewOmFilter::class.java, R.layout.review_filter, DividerType.NONE, "reviewFilter"),
    REVIEW_OM_BANNER(ReviewOmBanner::class.java, LayoutIds.pd_review_om_banner, DividerType.NONE, null),
    REVIEW_AD(ReviewAd::class.java, LayoutIds.pd_review_ad, DividerType.LINE, "reviewAdData"),
    /**
     * A repeated row, added once per element of omReview.list. If omReview is set but holds no
     * list array, no row is added.
     */
    REVIEW_ROW(ReviewOmRow::class.java, LayoutIds.pd_review_om_row, DividerType.LINE, "omReview"),
    SAME_ITEM_REVIEW_TITLE(SameItemReviewTitle::class.java, LayoutIds.pd_same_item_review_title, DividerType.NONE, null),
    TABS_QNA(TabsQna::class.java, LayoutIds.pd_tabs_qna, DividerType.BLANK, "qna"),
    /**
     * Shares prdQna with QNA_ROW. The header is added once whenever prdQna is set, even if its
     * list is empty, while QNA_ROW repeats once per element.
     */
    QNA_HEADER(QnaHeader::class.java, LayoutIds.pd_qna_header, DividerType.NONE, "prdQna"),
    QNA_FILTER(QnaFilter::class.java, LayoutIds.pd_qna_filter, DividerType.NONE, "qnaFilter"),
    QNA_ROW(QnaRow::class.java, LayoutIds.pd_qna_row, DividerType.LINE, "prdQna"),
    TABS_SELLER_INFO(TabsSellerInfo::class.java, LayoutIds.pd_tabs_seller_info, DividerType.BLANK, "sellerDetail"),
    STORE_INFO(StoreInfo::class.java, LayoutIds.pd_store_info, DividerType.BLANK, "miniMall"),
    SELLER(Seller::class.java, LayoutIds.pd_seller, DividerType.BLANK, null),
    SELLER_BEST_PRODUCT(SellerBestProduct::class.java, LayoutIds.pd_seller_best_product, DividerType.BLANK, null),
    RELATION_PRODUCT(RelationProduct::class.java, LayoutIds.pd_relation_product, DividerType.BLANK, null),
    AD(Ad::class.java, LayoutIds.pd_ad, DividerType.BLANK, null),
    AD_RECOMMEND_PRODUCT(AdRecommendProduct::class.java, LayoutIds.pd_ad_recommend_product, DividerType.BLANK, null),
    AD_RELATION_PRODUCT(AdRelationProduct::class.java, LayoutIds.pd_ad_relation_product, DividerType.BLANK, null),
    AD_INTEGRATED_PRODUCT(AdIntegratedProductCell::class.java, LayoutIds.pd_ad_integrated_product, DividerType.BLANK, null),
    PRODUCT_GROUP_TITLE(ProductGroupTitle::class.java, LayoutIds.pd_product_group_title, DividerType.NONE, null),
    PRODUCT_GROUP_LIST(ProductGroupList::class.java, LayoutIds.pd_product_group_list, DividerType.BLANK, null),
    PRODUCT_GROUP_LINEAR(ProductGroupLinear::class.java, LayoutIds.pd_product_group_linear, DividerType.BLANK, null),
    PRODUCT_GROUP_GRID(ProductGroupGrid::class.java, LayoutIds.pd_product_group_grid, DividerType.BLANK, null),
    LOADING(Loading::class.java, LayoutIds.pd_loading, DividerType.NONE, null),
    NO_DATA(NoData::class.java, LayoutIds.pd_no_data, DividerType.NONE, null),
    EMPTY(EmptyCell::class.java, LayoutIds.pd_empty, DividerType.NONE, null),
    /**
     * FOOTER has no key; addItems appends it after the loop, so it is the last row whenever
     * appDetail exists.
     */
    FOOTER(Footer::class.java, LayoutIds.pd_footer, DividerType.NONE, null);

    /** What ProductDividerDecoration draws under a row. */
    enum class DividerType { NONE, BLANK, LINE, FULL_LINE }

    companion object {
        /** Items by view type (ordinal). */
        @JvmStatic
        val viewTypeMap: Map<Int, Item> by lazy { values().associateBy { it.ordinal } }

        /**
         * The same map as viewTypeMap under a second name; reading either one builds the lazy map
         * on first use.
         */
        @JvmStatic
        val viewTypeItems: Map<Int, Item> get() = viewTypeMap

        /**
         * Indexes values() directly, so a view type that is negative or not below the entry count
         * throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun fromViewType(viewType: Int): Item = values()[viewType]

        /** The elements a repeated row walks: the "list" array under the row's key. */
        private fun rowsOf(item: Item, appDetail: JSONObject): JSONArray? =
            if (item == REVIEW_ROW || item == QNA_ROW) item.key?.let { appDetail.optJSONObject(it)?.optJSONArray("list") } else null

        /** Rows for json's appDetail in page order: each row whose key is present, repeated rows once per element, then FOOTER. */
        @JvmStatic
        fun addItems(items: MutableList<Item>, json: JSONObject) {
            // Without an appDetail object, nothing is added, not even FOOTER.
            val appDetail = json.optJSONObject("appDetail") ?: return
            for (item in values()) {
                val key = item.key ?: continue
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // one hides the row.
                if (appDetail.isNull(key)) continue
                // Non-null only for REVIEW_ROW and QNA_ROW, and only when their key holds an
                // object with a "list" array.
                val rows = rowsOf(item, appDetail)
                // An empty list adds nothing. The else branch keeps the two repeated kinds out
                // when their list is missing, so they never appear as a single row.
                if (rows != null) repeat(rows.length()) { items.add(item) }
                else if (item != REVIEW_ROW && item != QNA_ROW) items.add(item)
            }
            // Example: an appDetail with title, price and an omReview.list of two elements gives
            // TITLE, PRICE, REVIEW_ROW, REVIEW_ROW, FOOTER.
            items.add(FOOTER)
        }

        /** The JSON a row binds: its element for repeated rows, the whole appDetail otherwise. */
        @JvmStatic
        fun createCellJson(position: Int, item: Item, appDetail: JSONObject): JSONObject {
            // Single rows get the whole appDetail, as do repeated kinds whose list is missing.
            val rows = rowsOf(item, appDetail) ?: return appDetail
            val items = mutableListOf<Item>()
            // Rebuilds the row list from appDetail alone to find the index where this kind's block
            // starts, so position is counted in that list's numbering.
            addItems(items, JSONObject().put("appDetail", appDetail))
            // The element index is position minus that start. In the example above, position 3 for
            // REVIEW_ROW gives 3 - 2 = 1, the second element. An index outside the array yields an
            // empty JSONObject.
            return rows.optJSONObject(position - items.indexOf(item)) ?: JSONObject()
        }

        /**
         * Returns exactly what createCellJson returns for the same arguments.
         */
        @JvmStatic
        fun createInfoJson(position: Int, item: Item, appDetail: JSONObject): JSONObject = createCellJson(position, item, appDetail)
    }
}
