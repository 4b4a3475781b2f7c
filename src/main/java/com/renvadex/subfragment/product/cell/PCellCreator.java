/*
 * Builds and fills the row views of a product screen from a numeric cell type and a JSON payload.
 * The type is read as the ordinal of PCellType. createView routes it to one cell class's factory,
 * may attach a debug overlay, and gives an untagged view a default CellCreator.CellTag. bindView
 * later refreshes that tag with the row's data and position, then routes the same type to the
 * matching binder. Both methods catch any exception and log it through AppLog, so a bad type or a
 * failing cell yields a placeholder view or an unbound row instead of a crash.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellJsonDialog;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.ProductAdapter;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * Declared abstract and holding only static methods, so it acts as a dispatch point and is never
 * instantiated itself. The two switches must be kept in step: a view made by one cell class's
 * factory is handed to that same class's binder when bound with the same type.
 */
public abstract class PCellCreator {

    /**
     * Passes a null adapter, so the cell types whose factories take a ProductAdapter receive null
     * when created through this method. Examples are SNAPSHOT_SMART_OPTION_WEBVIEW, SPACER and
     * PRD_FAMILY_PLUS_BENEFIT. Callers that hold an adapter must call createView to pass it on.
     */
    public static View create(ViewGroup parent, Context context, int type, JSONObject data, Object userData, CellCreator.CellClickListener listener) {
			return createView(parent, context, type, data, userData, listener, null);
    }

    /**
     * Returns a new, unbound view for the type. On the shown paths the result is not null, because
     * the unsupported-cell layout is inflated both for a constant with no case and for any thrown
     * exception. Data, userData and listener go unchanged to the chosen factory; adapter goes only
     * to the factories that accept one.
     */
    public static View createView(ViewGroup parent, Context context, int type, JSONObject data, Object userData, CellCreator.CellClickListener listener, ProductAdapter adapter) {
        // Stays null until a case assigns it. If a factory returns null, the getTag call below
        // throws a NullPointerException, and the catch turns the result into the unsupported-cell
        // view.
        View convertView = null;

        try {
            // The int indexes PCellType.values(), so each number's meaning depends on the enum's
            // declaration order. Reordering or inserting constants changes which factory an
            // already stored type reaches. A negative type, or one equal to or above
            // values().length, throws ArrayIndexOutOfBoundsException here. For example, with N
            // constants declared, type N never reaches the switch and comes back as the
            // unsupported-cell layout.
            switch (PCellType.values()[type]) {
                // Each case hands the whole layout and its first content to one cell class. After
                // that, this method adds only the optional debug overlay and, for untagged views,
                // the default tag.
                case PRD_IMG: convertView = ProductCellTopGallery.createView(context, data, userData, listener); break;
                case PRD_DETAIL: convertView = ProductCellBinder.createProductCell(context, data, userData, listener); break;
                case SHOCKING_DEAL: convertView = ShockingDealCell.createView(context, data, userData, listener); break;
                case PRD_TAB: convertView = TabCell.createView(context, data, userData, listener); break;
                case SNAPSHOT: convertView = ProductCellSnapshot2.createSnapshotView(context, data, userData, listener); break;
                case SNAPSHOT_TIP: convertView = SnapshotTipCell.createView(context, data, userData, listener); break;
                // NO_DATA, NO_FILTERED_DATA and NO_REVIEW_DATA_FOR_SELLER each have their own
                // factory here and their own binder in bindView. They are not interchangeable,
                // even though each covers a case without content.
                case NO_DATA:							convertView = ProductCellNoData.createNoDataView(context, data, userData, listener); break;
                case NO_FILTERED_DATA:					convertView = ProductCellNoFilteredData.createNoFilteredDataView(context, data, userData, listener); break;
                case NO_REVIEW_DATA_FOR_SELLER:				convertView = ProductCellNoReviewDataForSeller.createReviewSellerView(context, data, userData, listener); break;
                case QNA_ROW: convertView = QnaRowCell.createView(context, data, userData, listener); break;
                case QNA_WRITE: convertView = QnaWriteCell.createView(context, data, userData, listener); break;
                case REVIEW_ROW: convertView = ProductCellReviewRow.createView(context, data, userData, listener); break;
                case REVIEW_SNAPSHOT_ROW: convertView = ReviewSnapshotRowHelper.createSnapshotRow(context, data, userData, listener); break;
                case REVIEW_AFTER_ROW: convertView = ProductCellReviewAfter.createView(context, data, userData, listener); break;
                case WEBVIEW: convertView = WebViewCells.createView(context, data, userData, listener); break;
                case SNAPSHOT_BRAND: convertView = BrandSnapshotCell.createView(context, data, userData, listener); break;
                case SNAPSHOT_CATEGORY_MINIMALL: convertView = MiniMallCell.createView(context, data, userData, listener); break;
                case SNAPSHOT_REVIEW: convertView = SnapshotReviewCell.createView(context, data, userData, listener); break;
                case SNAPSHOT_RECOPIC: convertView = ProductCellViewTogetherTitle.createView(context, data, userData, listener); break;
                case SNAPSHOT_MORE: convertView = DescriptionMoreCell.createDescriptionMoreView(context, data, userData, listener); break;
                case SNAPSHOT_JIJUM: convertView = ShopBranchCell.createShopBranchView(context, data, userData, listener); break;
                case MART_LINE_BANNER: convertView = LineBannerCell.createView(context, data, userData, listener); break;
                case PRD_BOOK_SERIES: convertView = ProductBookSeriesCell.createBookSeriesView(context, data, userData, listener); break;
                case DIVIDER: convertView = DividerCell.createView(context, data, userData, listener); break;
                case DIVIDER_SMALL: convertView = SmallDividerCell.createView(context, data, userData, listener); break;

                case PRD_DELIVERY: 					    convertView = ProductCellPrdDelivery.createView(context, data, userData, listener);break;
                case PRD_DELIVERY_DUM: 					    convertView = ProductDeliveryDumCell.createDeliveryDumView(context, data, userData, listener);break;

                // SNAPSHOT_SMART_OPTION and its five SNAPSHOT_SMART_OPTION_ variants are built by
                // six separate classes, each paired with its own binder below. Only the WEBVIEW
                // variant is given the adapter.
                case SNAPSHOT_SMART_OPTION: convertView = ProductCellSnapshot.createView(context, data,userData,listener);break;

                case SNAPSHOT_SMART_OPTION_GRID: convertView = SnapshotSmartOptionGridCell.createView(context, data,userData,listener);break;
                case SNAPSHOT_SMART_OPTION_ROW: convertView = ProductCellSnapshotOption.createView(context, data,userData,listener);break;
                case SNAPSHOT_SMART_OPTION_CAPTION: convertView = SnapshotSmartOptionCaptionCell.create(context, data,userData,listener);break;
                case SNAPSHOT_SMART_OPTION_PUT: convertView = SmartOptionInputCell.createView(context, data,userData,listener);break;
                // Receives adapter as a sixth argument; that argument is null when the call came
                // in through create.
                case SNAPSHOT_SMART_OPTION_WEBVIEW: convertView = ProductCellSmartOptionWebView.createSmartOptionView(context, data,userData,listener, adapter);break;
                case SNAPSHOT_WEB_VIEW: convertView = SnapshotWebViewCell.createView(context, data,userData,listener);break;
                case SNAPSHOT_BRAND_INFO: convertView = BrandCellUpdater.createView(context, data,userData,listener); break;
                case PRD_SAL_PERIOD:  convertView = SalePeriodCell.createSalePeriodView(context, data, userData,  listener); break;
                case PRD_USE_PERIOD: convertView = ProductUsePeriodCell.createView(context, data, userData,listener); break;
                case REVIEW_MORE: convertView = CellViewHelper.createView(context, data, userData, listener); break;
                case MART_QNA: convertView = MartQnaCell.createView(context, data, userData, listener); break;
                case SNAPSHOT_NOTICE: convertView = SnapshotNoticeCell.createView(context, data, userData, listener); break;
                case REVIEW_SATISFY: convertView = ReviewSatisfyCell.createView(context, data, userData, listener); break;
                case SNAPSHOT_BANNER: convertView = ProductCellLineBanner.createView(context, data, userData, listener); break;

                case REVIEW_PHOTO:
                    convertView = ProductCellPhotoReview.createView(context, data, userData, listener);
                    break;

                case REVIEW_CATALOG_PRD_MORE:
                    convertView = ReviewCatalogPrdMoreCell.createView(context, data,userData,listener);
                    break;
                case REVIEW_FILTER:
                    convertView = ReviewFilterBinder.createReviewFilterView(context,data,userData,listener);
                    break;
                case QNA_TAB_FILTER:
                    convertView = QnaFilterCell.createView(context, data,userData,listener);
                    break;
                case DESC_IMG_BANNERS:
                    convertView = DescImgBannersCell.createView(context, data, userData, listener);
                    break;

                case RENTAL_SPECIAL_BENEFIT:						convertView = SpecialBenefitCell.createView(context, data,userData,listener);		break;

				case RENTAL_GUIDE_AREA:						convertView = RentalGuideCell.createView(context, data,userData,listener);		break;

                case LOADING: convertView = BlankCell.create(context, data, userData, listener); break;

                case SPECIFIED_DATE_DLV_AREA:
                    convertView = ProductCellSpecifiedDateDlvArea.createSpecifiedDateView(context, data, userData, listener);
                    break;
                case PRD_LIKE_SHARE:
                    convertView = ProductLikeShareCell.createLikeShareView(context, data, userData, listener);
                    break;
                case SNAPSHOT_AD_HOTCLICK:
                    convertView = SnapshotAdHotClickCell.createView(context, data, userData, listener);
                    break;
                case SNAPSHOT_SUMMARY:
                    convertView = ProductCellReviewSummary.createSummaryView(context, data, userData, listener);
                    break;
                case CATALOG_ATTRIBUTE:
                    convertView = ProductCellCatalogAttribute.createView(context, data, userData, listener);
                    break;
                case AD_BENEFIT:
                    convertView = ProductCellAdBenefitB.createView(context, data, userData, listener);
                    break;
                case ROADSHOPINFO:
                    convertView = RoadShopInfoCell.createView(context, data, userData, listener);
                    break;
                case ROADSHOP_SUITABLE_PRODUCT:
                    convertView = RoadShopSuitableProductCell.createView(context, data, userData, listener);
                    break;
                case PRD_BENEFIT:
                    convertView = PrdBenefitCell.createView(context, data, userData, listener);
                    break;
                case PRD_BENEFIT_DELIVERY:
                    convertView = ProductBenefitDeliveryCell.createView(context, data, userData, listener);
                    break;
                case TIME_DEAL:
                    convertView = ProductCellTimeDeal.createView(context, data, userData, listener);
                    break;
                case BIZ_MEMBER_BENEFIT:
                    convertView = BizMemberBenefitCell.createView(context, data, userData, listener);
                    break;
                case ABROAD_DELIVERY:
                    convertView = ProductCellAbroadDelivery.createView(context, data, userData, listener);
                    break;

				case VISIT_DELIVERY: convertView = VisitReceiveDeliveryCell.createView(context, data, userData, listener); break;
				case PRD_SAL_USE_PERIOD: convertView = ProductSalUsePeriodCell.createView(context, data, userData, listener); break;
				case PRD_RESERVED_SALE: convertView = ReservedSaleCell.createReservedSaleView(context, data, userData, listener); break;
				case SNAPSHOT_REVIEW_NOTHING: convertView = SnapshotReviewNothingCell.createView(context, data, userData, listener); break;
				case REVIEW_TOP_BANNER: convertView = ProductCellReviewTopBanner.createTopBannerView(context, data, userData, listener); break;
				case REVIEW_CONTENTS_BANNER: convertView = ProductCellReviewContentsBanner.createBannerView(context, data, userData, listener); break;

				case PRD_DESC_IMAGE_NO_DATA: convertView = DescImageNoDataCell.createView(context, data,userData,listener); break;
				case PRD_EX_IMAGES: convertView = DetailOverride.createView(context, data,userData,listener); break;
				case TAG_INFO: convertView = ProductTagInfoCell.createView(context, data,userData,listener); break;
				case PRODUCT_ATTR_INFO: convertView = ProductAttrInfoCell.createView(context, data,userData,listener); break;
				case FLAGSHIP_STORE: convertView = ProductFlagshipStoreCell.createFlagshipStoreView(context, data, userData, listener); break;
				case PADDING: convertView = PlaceholderCell.createView(context, data,userData,listener); break;
				case RESERVATION_DEAL: convertView = ProductReservationDealCell.createReservationDealView(context, data, userData, listener); break;
				case PRD_GIFT: convertView = ProductGiftCell.createGiftCellView(context, data, userData, listener); break;
				case PRD_STORE: convertView = ProductCellStore.createStoreCell(context, data, userData, listener); break;

                // Also receives adapter, which is null on the create path.
                case PRD_DESCRIPTION_WEB_BANNER: convertView = WebBannerCell.createWebBannerView(context, data, userData, listener, adapter); break;
				case PRD_DELIVERY_INFO: convertView = DeliveryInfoCell.createView(context, data, userData, listener); break;

				case PRD_RENTAL_DETAIL: convertView = RentalDetailCell.createView(context, data, userData, listener); break;
				case PRD_FOOTER_BANNER: convertView = ProductBannerCell.createView(context, data, userData, listener); break;


				case PRD_CONTENTS: convertView = RelatedItemsCell.createView(context, data, userData, listener); break;
				case PRD_KEYWORD_RECOMMEND: convertView = KeywordRecommendCell.createView(context, data, userData, listener); break;
				case PRD_MART_DELIVERY: convertView = MartDeliveryCell.create(context, data, userData, listener); break;
                // Built by ShoppingRecommendCell.inflate2 here but bound by
                // ShoppingRecommendCell.bind later. Of this pair, only the _TOP variant on the
                // next line is given the adapter.
                case PRD_SHOPPING_RECOMMEND: convertView = ShoppingRecommendCell.inflate2(context, data, userData, listener); break;
				case PRD_SHOPPING_RECOMMEND_TOP: convertView = ShoppingRecommendTopCell.createView(context, data, userData, listener,adapter); break;
				case PRD_MEMBERSHIP_BANNER: convertView = ProductCellAtfBenefitBanner.createView(context, data, userData, listener); break;
				case PRD_DELIVERY_BANNER: convertView = DeliveryBannerCell.createView(context, data, userData, listener); break;
				case PRD_REVIEW_BESTPICK: convertView = ProductReviewBestPickCell.createView(context, data, userData, listener); break;
				case PRD_BRANDING_BANNER: convertView = BrandingBannerCell.createView(context, data, userData, listener); break;
				case PRD_MONEY_BACK: convertView = ProductCellMoneyBack.createView(context, data, userData, listener); break;
				case PRD_REVIEW_META_BANNER:
				convertView = ReviewMetaBannerCell.create(context, data, userData, listener); break;
				case DIVIDER_THIN: convertView = PaddingCell.createView(context, data, userData, listener); break;
				case REVIEW_AD: convertView = HomeBannerCell.createView(context, data, userData, listener); break;

                case VIEW_TOGETHER_ITEM:
                    convertView = ProductCellViewTogetherItem.createView(context, data,userData,listener);break;


				case VIEW_TOGETHER_DIVIDER:
                    convertView = ProductCellTogetherDivider.createView(context, data,userData,listener);break;


				case PRD_SHOOTING_BANNER: convertView = BannerCell.create(context, data, userData, listener); break;
				case PRD_DEAL_TOP: convertView = CountdownCell.createView(context, data, userData, listener); break;
				case PRD_CATALOG_WINNER_INFO: convertView = PriceCell.create(context, data, userData, listener); break;
				case USED_PRD_GRADE_BANNER: convertView = UsedProductGradeCell.createView(context, data, userData, listener); break;
				case PRD_REWARD_POINT: convertView = FreePointCell.create(context, data, userData, listener); break;
				case PRD_ADDITIONAL_BENEFIT: convertView = ProductCellAtfBenefit.createView(context, data, userData, listener); break;

                // Every case from here through PRD_FAMILY_PLUS_BENEFIT forwards adapter, so each
                // of these cells gets null when the view is built through create.
                case DIRECT_DEAL_WARNING_BANNER: convertView = WebViewCell.create(context, data, userData, listener, adapter); break;
                case SELLER_REVIEW_EVENT: convertView = ReviewEventInfoCell.createView(context, data, userData, listener, adapter); break;
                case SELLER_REVIEW_EVENT_EXPANDABLE: convertView = ReviewEventBannerCell.createView(context, data, userData, listener, adapter); break;
                case SPACER:
                    convertView = ProductCellSpacer.createView(context, data, userData, listener, adapter); break;
                case PRD_FAMILY_PLUS_BENEFIT:
                    convertView = FamilyPlusBenefitCell.createView(context, data, userData, listener, adapter);
                    break;
				// Reached only for a PCellType constant that has no case above, for instance one
				// newly added to the enum without a matching factory. The placeholder is inflated
				// with no parent, so the layout_ attributes on its root are not turned into layout
				// parameters at this point.
				default:
                    // unsupported type
                    convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_unsupport, null, false);
                    break;
            }

            // The overlay is added only when debugging is on and the root is a FrameLayout or
            // ConstraintLayout, both of which let a child sit over existing content. Any other
            // root class gets no overlay. bindView then finds no json_info_text in it and skips
            // its debug text.
            if (CellCreator.debugEnabled) {
                if (convertView instanceof FrameLayout || convertView instanceof ConstraintLayout) {
                    // With attachToRoot true, the overlay becomes the last child of the cell
                    // itself, so in the default drawing order it is drawn over the cell's own
                    // children.
                    LayoutInflater.from(context).inflate(LayoutIds.cell_json_info, (ViewGroup) convertView, true);
                }
            }

            // A tag already set by a factory is kept, whatever its class; only an untagged view
            // gets the default CellTag. bindView refreshes the tag only when it is a CellTag, so a
            // factory tag of another class never receives the row data.
            if(convertView.getTag() == null) {
                //cell 에 포시션 및 json data 정보
                JSONObject PcellJson = new JSONObject();

                // The default tag starts with the empty JSON object and -1 in each numeric slot.
                // bindView later overwrites several fields on this same object, including
                // serverData, view and position, so the view keeps one tag instance for its whole
                // life.
                convertView.setTag(new CellCreator.CellTag(convertView, PcellJson, -1, -1, -1, -1, -1));
            }
            return convertView;
        } catch (Exception e) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_unsupport, null, false);
            // The exception is logged under the class name and not rethrown. The caller can only
            // tell that creation failed from the placeholder view it gets back.
            AppLog.logException("PCellCreator", e);
            return convertView;
        }
    }

    /**
     * Fills an existing view for the row at position; the type should be the one the view was
     * created with. Three steps run in order inside one try: the tag update, the debug text, then
     * the per-type binder. If any step throws, the exception is logged and the steps after it are
     * skipped. Unlike createView, no adapter is passed to any binder.
     */
    public static void bindView(Context context, int type, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {

        try {
            // Only a CellCreator.CellTag is refreshed. A null tag, or a tag of another class, is
            // left as it is, and the per-type binder below still runs.
            if(view.getTag() instanceof CellCreator.CellTag) {
                CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                // The group name is pd_ followed by the raw type number; for example, type 12
                // gives pd_12. Because it stores the ordinal, it changes if PCellType constants
                // are reordered.
                cellTag.groupName = "pd_"+type;
                // These fields are rewritten on each bind. A view bound again for another row
                // would otherwise keep the previous row's data, view reference and position.
                // selectedFlag is set to true every time, whatever its earlier value, and
                // stateCode repeats the raw type held in groupName.
                cellTag.serverData = data;
                cellTag.selectedFlag = true;
                cellTag.view = view;
                cellTag.position = position;
                // This update happens before any PCellType lookup in this method. An out-of-range
                // type therefore still ends up stored in the tag before the lookup further down
                // throws.
                cellTag.stateCode = type;
            }

            // debug overlay: shows the cell type and position, opens the data on click
            TextView infoText = view.findViewById(ViewIds.json_info_text);
            // Runs only when debugging is on and the view carries the overlay added in createView.
            // PCellType.values()[type] throws here for an out-of-range type; the outer catch logs
            // it, and the binder below is then skipped too.
            if (CellCreator.debugEnabled && infoText != null) {
                // The text is the constant's toString, then " > ", then the position. With the
                // default enum toString, a PRD_TAB row at position 3 shows PRD_TAB > 3.
                infoText.setText(PCellType.values()[type].toString() + " > " + position);
                // Each bind replaces the previous click listener. The lambda captures this bind's
                // userData, so a tap shows the data of the row most recently bound into the view.
                infoText.setOnClickListener(v -> {
                    if (userData instanceof JSONObject) {
                        // The dialog is built on Intro.instance, not on the context passed to
                        // bindView. It therefore uses whatever that static field refers to at the
                        // moment of the tap.
                        CellJsonDialog dialog = new CellJsonDialog(Intro.instance, (JSONObject) userData);
                        dialog.show();
                    }
                    else {
                        // userData that is not a JSONObject, including null, opens the same dialog
                        // with an empty JSON object instead of throwing.
                        CellJsonDialog dialog = new CellJsonDialog(Intro.instance, new JSONObject());
                        dialog.show();
                    }
                });
            }

            // Same ordinal lookup as in createView. An out-of-range type throws here after the tag
            // has already been updated with that type, and the exception is only logged.
            switch(PCellType.values()[type]) {
                // Each binder is handed the view produced by the same type's factory, so it can
                // expect that factory's view class and children. The switch does not check that
                // the view really came from that factory; binding with a different type than the
                // one used at creation goes undetected here.
                case PRD_IMG: ProductCellTopGallery.bindView(context, data, userData,view, position, listener);break;
                case PRD_DETAIL: ProductCellBinder.bindProductCell(context, data, userData, view, position, listener);break;
                case SNAPSHOT: ProductCellSnapshot2.bindSnapshotView(context, data, userData, view, position, listener);break;
                case SNAPSHOT_TIP: SnapshotTipCell.bindView(context, data, userData, view, position, listener);break;
                case WEBVIEW: WebViewCells.bindView(context, data, userData, view, position, listener);break;
                case SHOCKING_DEAL: ShockingDealCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_BRAND: BrandSnapshotCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_CATEGORY_MINIMALL: MiniMallCell.bindView(context, data,userData,view,position,listener);break;
                case QNA_ROW: QnaRowCell.bindView(context, data,userData,view,position,listener);break;
                case REVIEW_ROW: ProductCellReviewRow.bindView(context, data,userData,view,position,listener);break;
                case QNA_WRITE: QnaWriteCell.bindView(context, data,userData,view,position,listener);break;
                case REVIEW_AFTER_ROW: ProductCellReviewAfter.bindView(context,data,userData,view,position,listener);break;
                case REVIEW_SNAPSHOT_ROW: ReviewSnapshotRowHelper.bindReviewRow(context,data,userData,view,position,listener);break;
                // For SNAPSHOT_REVIEW the bind entry point is SnapshotReviewCell.playVideo, so
                // that method runs each time such a row is bound.
                case SNAPSHOT_REVIEW: SnapshotReviewCell.playVideo(context, data, userData, view, position, listener);break;
                case SNAPSHOT_RECOPIC: ProductCellViewTogetherTitle.bindView(context,data,userData,view,position,listener);break;
                case PRD_TAB: TabCell.bindView(context,data,userData,view,position,listener);break;
                case SNAPSHOT_MORE: DescriptionMoreCell.bindDescriptionMoreView(context,data,userData,view,position,listener); break;
                case PRD_BOOK_SERIES: ProductBookSeriesCell.bindBookSeriesView(context,data,userData,view,position,listener);break;
                case DIVIDER: DividerCell.bindView(context, data, userData, view, position, listener); break;
                case DIVIDER_SMALL: SmallDividerCell.bindView(context, data, userData, view, position, listener); break;
                case NO_DATA: ProductCellNoData.bindNoDataView(context, data, userData, view, position, listener); break;
                case NO_FILTERED_DATA: ProductCellNoFilteredData.bindNoFilteredDataView(context, data, userData, view, position, listener); break;
                case NO_REVIEW_DATA_FOR_SELLER: ProductCellNoReviewDataForSeller.bindReviewSellerView(context, data, userData, view, position, listener); break;
                case MART_LINE_BANNER: LineBannerCell.bindView(context, data,userData,view,position,listener);break;
                case PRD_DELIVERY: ProductCellPrdDelivery.bindView(context, data,userData,view,position,listener);break;
                case PRD_DELIVERY_DUM: ProductDeliveryDumCell.bindDeliveryDumView(context, data,userData,view,position,listener);break;
                // Several types bind through methods not named bindView: updatePosition here, and
                // setPosition, setTagData, setHolderIndex and sendBannerImpressionLog below. The
                // switch treats them all alike and passes the same six arguments.
                case PRD_USE_PERIOD : ProductUsePeriodCell.updatePosition(context, data,userData,view,position,listener); break;
                case PRD_SAL_PERIOD: SalePeriodCell.bindSalePeriodView(context,data,userData,view,position,listener);break;
                case PRD_SAL_USE_PERIOD: ProductSalUsePeriodCell.updatePosition(context,data,userData,view,position,listener);break;
                case MART_QNA: MartQnaCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_BANNER: ProductCellLineBanner.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_WEB_VIEW: SnapshotWebViewCell.bindView(context, data,userData,view,position,listener);break;
                case REVIEW_PHOTO: ProductCellPhotoReview.bindPhotoReview(context, data,userData,view,position,listener);break;

                case SNAPSHOT_NOTICE: SnapshotNoticeCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_SMART_OPTION: ProductCellSnapshot.bindView(context,data,userData,view,position,listener);break;

                case SNAPSHOT_SMART_OPTION_GRID:SnapshotSmartOptionGridCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_SMART_OPTION_ROW: ProductCellSnapshotOption.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_SMART_OPTION_CAPTION:SnapshotSmartOptionCaptionCell.bind(context, data,userData,view,position,listener);break;
                case SNAPSHOT_SMART_OPTION_PUT: SmartOptionInputCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_SMART_OPTION_WEBVIEW: ProductCellSmartOptionWebView.bindSmartOptionView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_BRAND_INFO:  BrandCellUpdater.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_JIJUM: ShopBranchCell.bindShopBranchView(context,data,userData,view,position,listener); break;
                case REVIEW_SATISFY: ReviewSatisfyCell.bindView(context, data,userData,view,position,listener);break;
                case REVIEW_CATALOG_PRD_MORE: ReviewCatalogPrdMoreCell.bindView(context, data,userData,view,position,listener);break;
                case REVIEW_FILTER: ReviewFilterBinder.bindReviewData(context, data,userData,view,position,listener);break;
                case QNA_TAB_FILTER: QnaFilterCell.bindView(context, data,userData,view,position,listener); break;
                case DESC_IMG_BANNERS: DescImgBannersCell.bindView(context, data,userData,view,position,listener);break;
				case RENTAL_SPECIAL_BENEFIT: SpecialBenefitCell.bindView(context, data,userData,view,position,listener);break;
				case RENTAL_GUIDE_AREA: RentalGuideCell.bindView(context, data,userData,view,position,listener);break;
				case LOADING: BlankCell.bind(context, data,userData,view,position,listener);break;
                case SPECIFIED_DATE_DLV_AREA: ProductCellSpecifiedDateDlvArea.bindSpecifiedDateView(context, data,userData,view,position,listener);break;
                case PRD_LIKE_SHARE: ProductLikeShareCell.bindLikeShareView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_AD_HOTCLICK: SnapshotAdHotClickCell.bindView(context, data,userData,view,position,listener);break;
                case SNAPSHOT_SUMMARY: ProductCellReviewSummary.bindSummaryView(context, data,userData,view,position,listener);break;
                case CATALOG_ATTRIBUTE: ProductCellCatalogAttribute.setPosition(context, data,userData,view,position,listener);break;
                case AD_BENEFIT: ProductCellAdBenefitB.bindView(context, data,userData,view,position,listener);break;
                case ROADSHOPINFO: RoadShopInfoCell.bindView(context, data,userData,view,position,listener);break;
                case ROADSHOP_SUITABLE_PRODUCT: RoadShopSuitableProductCell.bindView(context, data,userData,view,position,listener); break;
                case PRD_BENEFIT: PrdBenefitCell.bindView(context,data,userData,view,position,listener);break;
                case PRD_BENEFIT_DELIVERY: ProductBenefitDeliveryCell.setTagData(context,data,userData,view,position,listener);break;
                case TIME_DEAL: ProductCellTimeDeal.bindView(context, data,userData,view,position,listener);break;
                case BIZ_MEMBER_BENEFIT: BizMemberBenefitCell.bindView(context, data,userData,view,position,listener);break;
                case ABROAD_DELIVERY: ProductCellAbroadDelivery.bindView(context, data,userData,view,position,listener);break;
                case REVIEW_MORE: CellViewHelper.bindView(context, data, userData, view, position, listener); break;
                case VISIT_DELIVERY: VisitReceiveDeliveryCell.bindView(context, data,userData, view, position, listener); break;

				case PRD_RESERVED_SALE: ReservedSaleCell.bindReservedSaleView(context, data, userData, view, position, listener); break;
				case SNAPSHOT_REVIEW_NOTHING: SnapshotReviewNothingCell.bindView(context, data, userData, view, position, listener); break;
				// REVIEW_TOP_BANNER binds through sendBannerImpressionLog, so that call is made on
				// every bind of such a row, including a repeat bind at the same position.
				case REVIEW_TOP_BANNER: ProductCellReviewTopBanner.sendBannerImpressionLog(context, data, userData, view, position, listener); break;
				case REVIEW_CONTENTS_BANNER: ProductCellReviewContentsBanner.bindBannerView(context, data, userData, view, position, listener); break;
				case PRD_DESC_IMAGE_NO_DATA: DescImageNoDataCell.bindView(context, data,userData,view,position,listener);break;
				case PRD_EX_IMAGES: DetailOverride.bindView(context, data,userData,view,position,listener);break;
				case TAG_INFO: ProductTagInfoCell.updatePosition(context, data,userData,view,position,listener); break;
				case PRODUCT_ATTR_INFO: ProductAttrInfoCell.updatePosition(context, data,userData,view,position,listener); break;
				case FLAGSHIP_STORE: ProductFlagshipStoreCell.bindFlagshipStoreView(context, data,userData,view,position,listener); break;
				case PADDING: PlaceholderCell.bindView(context, data, userData, view, position, listener); break;
				case RESERVATION_DEAL: ProductReservationDealCell.bindReservationDealView(context, data, userData, view, position, listener); break;
				case PRD_GIFT: ProductGiftCell.bindGiftCellView(context, data, userData, view, position, listener); break;
                case PRD_STORE: ProductCellStore.setHolderIndex(context, data,userData, view, position,listener); break;
                case PRD_DESCRIPTION_WEB_BANNER: WebBannerCell.bindWebBannerView(context, data, userData,view, position, listener); break;
				case PRD_DELIVERY_INFO: DeliveryInfoCell.bindView(context, data, userData, view, position, listener); break;

				case PRD_RENTAL_DETAIL: RentalDetailCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_FOOTER_BANNER: ProductBannerCell.bindView(context, data, userData, view, position, listener); break;

				case PRD_CONTENTS: RelatedItemsCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_KEYWORD_RECOMMEND: KeywordRecommendCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_MART_DELIVERY: MartDeliveryCell.bind(context, data, userData, view, position, listener); break;
                case PRD_SHOPPING_RECOMMEND: ShoppingRecommendCell.bind(context, data, userData, view, position, listener);break;
				case PRD_SHOPPING_RECOMMEND_TOP: ShoppingRecommendTopCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_MEMBERSHIP_BANNER: ProductCellAtfBenefitBanner.bindView(context, data, userData, view, position, listener); break;

				case PRD_DELIVERY_BANNER: DeliveryBannerCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_REVIEW_BESTPICK: ProductReviewBestPickCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_BRANDING_BANNER: BrandingBannerCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_MONEY_BACK: ProductCellMoneyBack.bindView(context, data, userData, view, position, listener); break;
				case PRD_REVIEW_META_BANNER: ReviewMetaBannerCell.bind(context, data, userData, view, position, listener); break;
				case DIVIDER_THIN: PaddingCell.bindView(context, data, userData, view, position, listener); break;
				case REVIEW_AD: HomeBannerCell.bindView(context, data, userData, view, position, listener); break;

                case VIEW_TOGETHER_ITEM:
                        ProductCellViewTogetherItem.bindView(context,data,userData, view, position, listener);break;

				case VIEW_TOGETHER_DIVIDER:
                    ProductCellTogetherDivider.bindView(context,data,userData, view, position, listener);break;


				case PRD_SHOOTING_BANNER: BannerCell.bind(context, data, userData, view, position, listener); break;
				case PRD_DEAL_TOP: CountdownCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_CATALOG_WINNER_INFO: PriceCell.bind(context, data, userData, view, position, listener); break;
				case PRD_REWARD_POINT: FreePointCell.bind(context, data, userData, view, position, listener); break;
				case USED_PRD_GRADE_BANNER: UsedProductGradeCell.bindView(context, data, userData, view, position, listener); break;
				case PRD_ADDITIONAL_BENEFIT: ProductCellAtfBenefit.bindView(context, data, userData, view, position, listener); break;

                // These types, down to PRD_FAMILY_PLUS_BENEFIT, were given the adapter by their
                // factories in createView. Their binders receive only the six common arguments.
                case DIRECT_DEAL_WARNING_BANNER: WebViewCell.bind(context, data, userData, view, position, listener); break;
                case SELLER_REVIEW_EVENT: ReviewEventInfoCell.bindView(context, data, userData, view, position, listener); break;
                case SELLER_REVIEW_EVENT_EXPANDABLE: ReviewEventBannerCell.bindView(context, data, userData, view, position, listener); break;

                case SPACER: ProductCellSpacer.bindView(context, data, userData, view, position, listener); break;

                case PRD_FAMILY_PLUS_BENEFIT: FamilyPlusBenefitCell.bindView(context, data, userData, view, position, listener); break;

                // A constant with no case leaves the view as it was created. This matches the
                // placeholder that createView inflates for such constants.
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.logException("PCellCreator", e);
        }
    }
}
