/*
 * Maps domain product models back into their response types, the opposite direction from the other
 * mappers here. toVariations is the root: it calls the option, price, discount and order mappers,
 * which in turn call smaller mappers for option items, highlight texts, deal flags, coupons,
 * groups and add-on products. toOrderJson reuses the order, discount and price mappers and builds
 * a JSONObject by serializing each response with kotlinx.serialization and parsing the string back
 * with org.json. Nested nullable parts are mapped only when present, and several response fields
 * with no domain source are filled with fixed values.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.AddProductGroup;
import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.BuyLimitInfo;
import com.renvadex.productDetail.core.domain.model.BuyQty;
import com.renvadex.productDetail.core.domain.model.CouponButton;
import com.renvadex.productDetail.core.domain.model.DealFlag;
import com.renvadex.productDetail.core.domain.model.GroupInfo;
import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.domain.model.InputOptions;
import com.renvadex.productDetail.core.domain.model.LowestPriceInfo;
import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo;
import com.renvadex.productDetail.core.domain.model.Option;
import com.renvadex.productDetail.core.domain.model.OptionInfo;
import com.renvadex.productDetail.core.domain.model.OrderAddItem;
import com.renvadex.productDetail.core.domain.model.OrderInfo;
import com.renvadex.productDetail.core.domain.model.Price;
import com.renvadex.productDetail.core.domain.model.PriceMoreInfo;
import com.renvadex.productDetail.core.domain.model.ProductVariations;
import com.renvadex.productDetail.core.domain.model.SelectableOption;
import com.renvadex.util.JsonConfigDefault;

import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import org.json.JSONObject;

public abstract class ProductDetailResponseMapper {

    /**
     * Option info, price, max discount info and order info are mapped without null checks, so the
     * domain model must hold all four; group info and the virtual option are optional. The image
     * list is recast to List<String> through an unchecked cast, and the virtual option is mapped
     * as a single option item.
     */
    public static final VariationsResponse toVariations(ProductVariations domainModel) {
        return new VariationsResponse(
                toOptionInfo(domainModel.getOptionInfo()),
                toPrice(domainModel.getPrice()),
                toMaxDiscountPriceInfo(domainModel.getMaxDiscountPriceInfo()),
                toOrderInfo(domainModel.getOrderInfo()),
                domainModel.getDescriptionUrl(),
                (java.util.List<String>) (java.util.List<?>) domainModel.getImages(),
                Integer.valueOf(domainModel.getFocusedImageIndex()),
                domainModel.getDisabledFlag(),
                domainModel.getDisabledText(),
                domainModel.getDisabledTextColor(),
                domainModel.getOptDrawerYn(),
                domainModel.getGroupInfo() != null ? toGroupInfo(domainModel.getGroupInfo()) : null,
                domainModel.getVirtualOption() != null ? toOptionItem(domainModel.getVirtualOption()) : null
        );
    }
    /**
     * The option list is streamed without a null check, so it must be non-null; each entry goes
     * through toOption, and a missing selectable option stays null.
     */
    public static final OptionInfoResponse toOptionInfo(OptionInfo domainModel) {
        return new OptionInfoResponse(
                domainModel.getOptions().stream().map(item -> toOption(item)).collect(Collectors.toList()),
                domainModel.getSelectableOption() != null ? toSelectableOption(domainModel.getSelectableOption()) : null,
                domainModel.isCard()
        );
    }

    /**
     * Fields are copied in order; only the delivery text is converted, through toHighlightText,
     * and a null one stays null.
     */
    public static final SelectableOptionResponse toSelectableOption(SelectableOption domainModel) {
        return new SelectableOptionResponse(
                domainModel.getApiUrl(),
                domainModel.getImageUrl(),
                domainModel.getNoticeText(),
                domainModel.getDeliveryText() != null ? toHighlightText(domainModel.getDeliveryText()) : null,
                domainModel.getPrefix(),
                domainModel.getTitle(),
                domainModel.getLogData()
        );
    }

    /**
     * Each entry of the option's list, which must be non-null, goes through toOptionItem; the
     * remaining fields pass through unchanged.
     */
    public static final OptionResponse toOption(Option domainModel) {
        return new OptionResponse(
                domainModel.getExpanded(),
                domainModel.getList().stream().map(item -> toOptionItem(item)).collect(Collectors.toList()),
                domainModel.getTitle(),
                domainModel.getType(),
                domainModel.getImageUrl(),
                domainModel.getOptionListApiUrl()
        );
    }

    /**
     * A null unit text becomes "", while other nullable texts pass through as null. isClickable
     * (true) and hasGroupProductOption (false) are the same for every item, whatever the domain
     * model holds.
     */
    public static final OptionResponse.Item toOptionItem(Option.OptionItem domainModel) {
        // prdNo is boxed to Long; delivery text, price per unit and deal flag are converted only
        // when present and otherwise stay null.
        return new OptionResponse.Item(
                Long.valueOf(domainModel.getPrdNo()),
                domainModel.getTitle(),
                domainModel.getImg(),
                domainModel.getSelected(),
                domainModel.getDisabled(),
                true,
                domainModel.getText(),
                domainModel.getTextColor(),
                domainModel.getDeliveryText() != null ? toHighlightText(domainModel.getDeliveryText()) : null,
                domainModel.getLink(),
                domainModel.getSellPrice(),
                domainModel.getFinalDiscountPrice(),
                domainModel.getDiscountRate(),
                domainModel.getUnitText() != null ? domainModel.getUnitText() : "",
                domainModel.getMaxDiscountPrice(),
                domainModel.getMaxDiscountRate(),
                domainModel.getPricePerUnit() != null ? toHighlightText(domainModel.getPricePerUnit()) : null,
                domainModel.isLowestPrice(),
                domainModel.getDealFlag() != null ? toDealFlag(domainModel.getDealFlag()) : null,
                domainModel.getOptPrcText(),
                false,
                domainModel.getLogData()
        );
    }

    /**
     * Coupon button and price-more-info are mapped without null checks, so both must be present;
     * lowest-price info is optional. finalDscPrc and selPrc are boxed to Long, and the last
     * constructor argument is always null.
     */
    public static final PriceResponse toPrice(Price domainModel) {
        return new PriceResponse(
                domainModel.getDiscountRate(),
                Long.valueOf(domainModel.getFinalDscPrc()),
                domainModel.getOptPrcText(),
                Long.valueOf(domainModel.getSelPrc()),
                domainModel.getUnitTxt(),
                toCouponButton(domainModel.getCouponButton()),
                domainModel.getOptionalText(),
                domainModel.getText(),
                toPriceMoreInfo(domainModel.getPriceMoreInfo()),
                domainModel.getLowestPriceInfo() != null ? toLowestPriceInfo(domainModel.getLowestPriceInfo()) : null,
                null
        );
    }

    /**
     * The timer flag is boxed, a missing gradient stays null, and the final two response fields
     * are always null.
     */
    public static final DealFlagResponse toDealFlag(DealFlag domainModel) {
        return new DealFlagResponse(
                domainModel.getText(),
                domainModel.getTextColor(),
                Boolean.valueOf(domainModel.isTimer()),
                domainModel.getEndTime(),
                domainModel.getGradient() != null ? toDealFlagGradient(domainModel.getGradient()) : null,
                domainModel.getSellingCountMessage(),
                null,
                null
        );
    }

    public static final DealFlagResponse.Gradient toDealFlagGradient(DealFlag.Gradient domainModel) {
        return new DealFlagResponse.Gradient(
                domainModel.getStartColor(),
                domainModel.getEndColor()
        );
    }

    /**
     * Text and download URL are copied as they are; log data is not carried back, since the third
     * argument is always null.
     */
    public static final CouponButtonResponse toCouponButton(CouponButton domainModel) {
        return new CouponButtonResponse(
                domainModel.getCupnText(),
                domainModel.getCupnDownloadUrl(),
                null
        );
    }


    /**
     * The domain link is flattened into separate URL and title fields, each null when there is no
     * link; the text array is recast to List<String> unchecked.
     */
    public static final LowestPriceInfoResponse toLowestPriceInfo(LowestPriceInfo domainModel) {
        return new LowestPriceInfoResponse(
                (java.util.List<String>) (java.util.List<?>) domainModel.getTextArray(),
                domainModel.getLink() != null ? domainModel.getLink().getUrl() : null,
                domainModel.getAttributes(),
                domainModel.getTextColor(),
                domainModel.getLink() != null ? domainModel.getLink().getTitle() : null,
                domainModel.isOnlineLowestPrice()
        );
    }


    /**
     * The highlight text array is streamed without a null check, so it must be non-null, and each
     * entry is cast to HighlightText2 before toHighlightText; the link is flattened into URL and
     * title, both null when absent.
     */
    public static final PriceMoreInfoResponse toPriceMoreInfo(PriceMoreInfo domainModel) {
        return new PriceMoreInfoResponse(
                domainModel.getText(),
                domainModel.getColor(),
                (java.util.List<String>) (java.util.List<?>) domainModel.getAttributes(),
                domainModel.getHighlightTextArray().stream().map(item -> toHighlightText((HighlightText2) item)).collect(Collectors.toList()),
                domainModel.getLink() != null ? domainModel.getLink().getUrl() : null,
                domainModel.getLink() != null ? domainModel.getLink().getTitle() : null
        );
    }
    /**
     * Recursive: each nested highlight text is mapped by this same method, so a tree of any depth
     * is copied level by level. For example, a text with two children, one of which has a child of
     * its own, yields a root plus three nested responses. A null nested array stays null rather
     * than becoming empty.
     */
    public static final HighlightTextResponse toHighlightText(HighlightText2 domainModel) {
        return new HighlightTextResponse(
                domainModel.getText(),
                domainModel.getColor(),
                domainModel.getAttributes(),
                domainModel.getHighlightTextArray() != null ? domainModel.getHighlightTextArray().stream().map(item -> toHighlightText(item)).collect(Collectors.toList()) : null
        );
    }

    /**
     * API URL and request body are copied as they are, with no defaults; a domain object built by
     * MaxDiscountPriceResponseMapper therefore maps back to "" and an empty JSONObject where the
     * original response had nulls.
     */
    public static final MaxDiscountPriceInfoResponse toMaxDiscountPriceInfo(MaxDiscountPriceInfo domainModel) {
        return new MaxDiscountPriceInfoResponse(
                domainModel.getApiUrl(),
                domainModel.getRequestBody()
        );
    }


    /**
     * Buy quantity is mapped without a null check and must be present; order add item, input
     * options, add-on groups, buy-limit info and group info become null when absent. Requirements
     * are recast to List<String> unchecked, and the other fields are copied in constructor order.
     */
    public static final OrderInfoResponse toOrderInfo(OrderInfo domainModel) {
        return new OrderInfoResponse(
                domainModel.getEnableImmediatePurchase(),
                toBuyQty(domainModel.getBuyQty()),
                domainModel.getCanAddMultipleProduct(),
                domainModel.getCouponPriceParameter(),
                domainModel.getDeliveryLogo(),
                domainModel.getImg(),
                domainModel.getOrder(),
                domainModel.getOrderAddItem() != null ? toOrderAddItem(domainModel.getOrderAddItem()) : null,
                domainModel.getPrefix(),
                domainModel.getPrdNm(),
                domainModel.getPrice(),
                domainModel.getPriceUnit(),
                (java.util.List<String>) (java.util.List<?>) domainModel.getRequirements(),
                domainModel.getStockQty(),
                domainModel.getSubText(),
                domainModel.getUseRemoveButton(),
                domainModel.getMemberShipLogo(),
                domainModel.isShowCouponButton(),
                domainModel.getInputOptions() != null ? toInputOptions(domainModel.getInputOptions()) : null,
                domainModel.getAddProductGroups() != null ? domainModel.getAddProductGroups().stream().map(item -> toAddProductGroup(item)).collect(Collectors.toList()) : null,
                domainModel.getOptionApiUrl(),
                domainModel.getBuyLimitInfo() != null ? toBuyLimitInfo(domainModel.getBuyLimitInfo()) : null,
                domainModel.getGroupInfo() != null ? toGroupInfo(domainModel.getGroupInfo()) : null
        );
    }


    /**
     * Copies the key and recasts the requirements list to List<String>.
     */
    public static final BuyLimitInfoResponse toBuyLimitInfo(BuyLimitInfo domainModel) {
        return new BuyLimitInfoResponse(
                domainModel.getKey(),
                (java.util.List<String>) (java.util.List<?>) domainModel.getRequirements()
        );
    }


    /**
     * Copies five fields in order; the same mapper serves both toVariations and toOrderInfo.
     */
    public static final GroupInfoResponse toGroupInfo(GroupInfo domainModel) {
        return new GroupInfoResponse(
                domainModel.getLink(),
                domainModel.getPrefix(),
                domainModel.getTitle(),
                domainModel.getPrdNo(),
                domainModel.getImageUrl()
        );
    }


    /**
     * The argument order is step, then maximum, then minimum quantity.
     */
    public static final BuyQtyResponse toBuyQty(BuyQty domainModel) {
        return new BuyQtyResponse(
                domainModel.getStep(),
                domainModel.getMaxQuantity(),
                domainModel.getMinQuantity()
        );
    }


    /**
     * The link is flattened into title and URL, but unlike the other link flattening here each
     * missing part becomes an empty string, not null; the subtitle is converted only when present.
     */
    public static final OrderAddItemResponse toOrderAddItem(OrderAddItem domainModel) {
        return new OrderAddItemResponse(
                domainModel.getHeader(),
                domainModel.getIconUrl(),
                domainModel.getTitle(),
                domainModel.getAddText(),
                domainModel.getPrice(),
                domainModel.getPriceUnit(),
                domainModel.getSubTitle() != null ? toHighlightText(domainModel.getSubTitle()) : null,
                domainModel.getLink() != null && domainModel.getLink().getTitle() != null ? domainModel.getLink().getTitle() : "",
                domainModel.getLink() != null && domainModel.getLink().getUrl() != null ? domainModel.getLink().getUrl() : "",
                domainModel.getOrder()
        );
    }

    /**
     * A null item list stays null; otherwise each item goes through toInputOptionsItem.
     */
    public static final InputOptionsResponse toInputOptions(InputOptions domainModel) {
        return new InputOptionsResponse(
                domainModel.getPlaceholder(),
                domainModel.getItems() != null ? domainModel.getItems().stream().map(item -> toInputOptionsItem(item)).collect(Collectors.toList()) : null
        );
    }


    public static final InputOptionsResponse.Item toInputOptionsItem(InputOptions.Item2 domainModel) {
        return new InputOptionsResponse.Item(
                domainModel.getName(),
                domainModel.getPlaceholder(),
                domainModel.getOptItemNo(),
                domainModel.getOptClfCd()
        );
    }

    /**
     * Here a null item list becomes an empty list rather than null, unlike toInputOptions.
     */
    public static final AddProductGroupResponse toAddProductGroup(AddProductGroup domainModel) {
        return new AddProductGroupResponse(
                domainModel.getGroupNo(),
                domainModel.getGroupName(),
                domainModel.getItems() != null ? domainModel.getItems().stream().map(item -> toAddProductGroupItem(item)).collect(Collectors.toList()) : CollectionsKt.emptyList()
        );
    }


    /**
     * Copies the seven item fields in constructor order.
     */
    public static final AddProductGroupResponse.Item toAddProductGroupItem(AddProductGroup.ProductGroupItem domainModel) {
        return new AddProductGroupResponse.Item(
                domainModel.getName(),
                domainModel.getProductNo(),
                domainModel.getMainProductNo(),
                domainModel.getProductComponentNo(),
                domainModel.getPrice(),
                domainModel.getPriceUnit(),
                domainModel.getStockNo()
        );
    }

    /**
     * Builds a JSONObject with the keys orderInfo, maxDiscountPriceInfo and price. Each part is
     * converted to its response type, encoded to a JSON string with a nullable serializer under
     * JsonConfigDefault settings, then parsed back into an org.json object.
     */
    public static final JSONObject toOrderJson(AppDetail response) {
        try {
            JSONObject source = new JSONObject();

            OrderInfo orderInfo = response.getOrderInfo();
            // A missing domain part gives a null response, which the nullable serializer still
            // accepts.
            OrderInfoResponse orderInfoResponse = orderInfo != null ? toOrderInfo(orderInfo) : null;
            // A new Json instance is built from Json.Default with JsonConfigDefault.instance for
            // each part.
            Json orderInfoJson = JsonKt.Json(Json.Default, JsonConfigDefault.instance);
            orderInfoJson.getSerializersModule();
            // getNullable wraps the generated serializer so a null response can be encoded; a
            // missing orderInfo encodes to the text null.
            String orderInfoString = orderInfoJson.encodeToString((kotlinx.serialization.SerializationStrategy) kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(OrderInfoResponse.Companion.serializer()),
                    orderInfoResponse);
            JSONObject orderInfoResult;
            // Parsing the text null, or anything that is not a JSON object, into a JSONObject
            // throws, and the catch turns that into a null result for this key.
            try {
                orderInfoResult = new JSONObject(orderInfoString);
            } catch (Throwable e) {
                orderInfoResult = null;
            }
            // org.json's put removes the key when the value is null, so a missing or unparsable
            // part leaves no orderInfo entry at all.
            source.put("orderInfo", orderInfoResult);

            // Same encode-and-parse steps as for orderInfo, applied to the max discount info.
            MaxDiscountPriceInfo maxDiscountPriceInfo = response.getMaxDiscountPriceInfo();
            MaxDiscountPriceInfoResponse maxDiscountPriceInfoResponse = maxDiscountPriceInfo != null ? toMaxDiscountPriceInfo(maxDiscountPriceInfo) : null;
            Json maxDiscountPriceInfoJson = JsonKt.Json(Json.Default, JsonConfigDefault.instance);
            maxDiscountPriceInfoJson.getSerializersModule();
            String maxDiscountPriceInfoString = maxDiscountPriceInfoJson.encodeToString((kotlinx.serialization.SerializationStrategy) kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(MaxDiscountPriceInfoResponse.Companion.serializer()),
                    maxDiscountPriceInfoResponse);
            JSONObject maxDiscountPriceInfoResult;
            try {
                maxDiscountPriceInfoResult = new JSONObject(maxDiscountPriceInfoString);
            } catch (Throwable e) {
                maxDiscountPriceInfoResult = null;
            }
            source.put("maxDiscountPriceInfo", maxDiscountPriceInfoResult);

            // Same steps again for price; toPrice needs coupon button and price-more-info to be
            // present.
            Price price = response.getPrice();
            PriceResponse priceResponse = price != null ? toPrice(price) : null;
            Json priceJson = JsonKt.Json(Json.Default, JsonConfigDefault.instance);
            priceJson.getSerializersModule();
            String priceString = priceJson.encodeToString((kotlinx.serialization.SerializationStrategy) kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(PriceResponse.Companion.serializer()),
                    priceResponse);
            JSONObject priceResult;
            try {
                priceResult = new JSONObject(priceString);
            } catch (Throwable e) {
                priceResult = null;
            }
            source.put("price", priceResult);
            return source;
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException from put, is rethrown unchanged
            // through sneakyThrow; the throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception (such as JSONException from put) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is.
        throw (T) thrown;
    }
}
