/*
 * Converts discount-related network responses into domain models for the product detail screen.
 * toMaxDiscount is the entry point: it turns each of its four discount lists into Discount objects
 * through toDiscount, converts single highlight texts and guidance through HighlightTextMapper,
 * and hands the nested price block to toNetworkMaxDiscountPrice. Nested objects and lists that are
 * absent stay null, while the price block replaces missing strings with empty ones, and missing
 * Boolean flags become false. The methods keep no state, so they can be called in any order.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Discount;
import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.domain.model.Link;
import com.renvadex.productDetail.core.domain.model.ProductData;
import com.renvadex.productDetail.core.domain.model.MaxDiscountPrice;
import com.renvadex.productDetail.core.domain.model.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class DiscountMapper {

  /**
   * Builds a Discount field by field. Text, color, attributes, log data and the sub flag pass
   * through as they are, while each highlight text, price, link, sub-text and linkable sub-text
   * goes through its own mapper only when present, so a missing source yields null rather than an
   * empty list or a default object.
   */
  public static final Discount toDiscount(DiscountResponse $this$toDiscount) {
    String text = $this$toDiscount.getText();
    String color = $this$toDiscount.getColor();
    List attributes = $this$toDiscount.getAttributes();
    Iterable highlightTextArray = $this$toDiscount.getHighlightTextArray();
    List highlightTextList = null;
    if (highlightTextArray != null) {
      // collectionSizeOrDefault presizes the list to the source size when the source is a
      // Collection, and to 10 otherwise. Order is preserved, so a two-entry array gives a
      // two-entry list in the same order.
      List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(highlightTextArray, 10));
      Iterator it = highlightTextArray.iterator();
      while (it.hasNext()) {
        arrayList.add(HighlightTextMapper.toDomain((HighlightTextResponse) it.next()));
      }
      highlightTextList = arrayList;
    }
    String iconUrl = $this$toDiscount.getIconUrl();
    HighlightTextResponse price = $this$toDiscount.getPrice();
    HighlightText2 priceModel = price != null ? HighlightTextMapper.toDomain(price) : null;
    LinkResponse link = $this$toDiscount.getLink();
    Link domain = link != null ? LinkMapper.toDomain(link) : null;
    Iterable subTextArray = $this$toDiscount.getSubTextArray();
    List subTextList;
    if (subTextArray != null) {
      subTextList = new ArrayList(CollectionsKt.collectionSizeOrDefault(subTextArray, 10));
      for (Iterator it = subTextArray.iterator(); it.hasNext(); ) {
        subTextList.add(HighlightTextMapper.toDomain((HighlightTextResponse) it.next()));
      }
    } else {
      subTextList = null;
    }
    LinkableSubTextResponse linkableSubText = $this$toDiscount.getLinkableSubText();
    // The constructor arguments are positional, and text and color are both Strings, so reordering
    // them here would swap those fields without any compile error.
    return new Discount(text, color, attributes, highlightTextList, iconUrl, priceModel, domain, subTextList, linkableSubText != null ? LinkableSubTextMapper.toDomain(linkableSubText) : null, $this$toDiscount.getLogData(), $this$toDiscount.isSub());
  }

  /**
   * Builds ProductData from the max-discount response. Each list is converted element by element
   * in source order. An absent list stays null while an empty one becomes an empty list, so null
   * and empty remain distinct in the result.
   */
  public static final ProductData toMaxDiscount(MaxDiscountResponse $this$toMaxDiscount) {
    List baseDiscountList;
    Iterable baseDiscounts = $this$toMaxDiscount.getBaseDiscounts();
    if (baseDiscounts != null) {
      List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(baseDiscounts, 10));
      Iterator it = baseDiscounts.iterator();
      while (it.hasNext()) {
        arrayList.add(toDiscount((DiscountResponse) it.next()));
      }
      baseDiscountList = arrayList;
    } else {
      baseDiscountList = null;
    }
    HighlightTextResponse discountLimitText = $this$toMaxDiscount.getDiscountLimitText();
    HighlightText2 discountLimitTextModel = discountLimitText != null ? HighlightTextMapper.toDomain(discountLimitText) : null;
    Iterable multipleProductDiscounts = $this$toMaxDiscount.getMultipleProductDiscounts();
    // The list is allocated only when the source is present, so the null check on the list below
    // also serves as the presence check for the source iterable.
    List multipleProductDiscountList = multipleProductDiscounts != null ? new ArrayList(CollectionsKt.collectionSizeOrDefault(multipleProductDiscounts, 10)) : null;
    if (multipleProductDiscountList != null) {
      Iterator it = multipleProductDiscounts.iterator();
      while (it.hasNext()) {
        multipleProductDiscountList.add(toDiscount((DiscountResponse) it.next()));
      }
    }
    Iterable additionalDiscounts = $this$toMaxDiscount.getAdditionalDiscounts();
    List additionalDiscountList = additionalDiscounts != null ? new ArrayList(CollectionsKt.collectionSizeOrDefault(additionalDiscounts, 10)) : null;
    if (additionalDiscountList != null) {
      Iterator it = additionalDiscounts.iterator();
      while (it.hasNext()) {
        additionalDiscountList.add(toDiscount((DiscountResponse) it.next()));
      }
    }
    MaxDiscountResponse.NetworkMaxDiscountPrice maxDiscountPrice = $this$toMaxDiscount.getMaxDiscountPrice();
    // The nested price block goes through toNetworkMaxDiscountPrice, which replaces its missing
    // strings with empty ones.
    MaxDiscountPrice networkMaxDiscountPrice = maxDiscountPrice != null ? toNetworkMaxDiscountPrice(maxDiscountPrice) : null;
    Iterable extraDiscounts = $this$toMaxDiscount.getExtraDiscounts();
    List extraDiscountList = extraDiscounts != null ? new ArrayList(CollectionsKt.collectionSizeOrDefault(extraDiscounts, 10)) : null;
    if (extraDiscountList != null) {
      Iterator it = extraDiscounts.iterator();
      while (it.hasNext()) {
        extraDiscountList.add(toDiscount((DiscountResponse) it.next()));
      }
    }
    HighlightTextResponse creditCardDiscount = $this$toMaxDiscount.getCreditCardDiscount();
    HighlightText2 creditCardDiscountModel = creditCardDiscount != null ? HighlightTextMapper.toDomain(creditCardDiscount) : null;
    Iterable guidance = $this$toMaxDiscount.getGuidance();
    List guidanceList = guidance != null ? new ArrayList(CollectionsKt.collectionSizeOrDefault(guidance, 10)) : null;
    if (guidanceList != null) {
      Iterator it = guidance.iterator();
      while (it.hasNext()) {
        guidanceList.add(HighlightTextMapper.toDomain((HighlightTextResponse) it.next()));
      }
    }
    StatusResponse status = $this$toMaxDiscount.getStatus();
    Status statusModel = status != null ? StatusResponseMapper.toStatusModel(status) : null;
    Boolean leaderPriceSeller = $this$toMaxDiscount.isLeaderPriceSeller();
    // A missing leader-price flag is treated as false, so ProductData always receives a primitive
    // boolean.
    boolean booleanValue = leaderPriceSeller != null ? leaderPriceSeller.booleanValue() : false;
    HighlightTextResponse pricePerUnit = $this$toMaxDiscount.getPricePerUnit();
    return new ProductData(baseDiscountList, discountLimitTextModel, multipleProductDiscountList, additionalDiscountList, networkMaxDiscountPrice, extraDiscountList, creditCardDiscountModel, guidanceList, statusModel, booleanValue, pricePerUnit != null ? HighlightTextMapper.toDomain(pricePerUnit) : null);
  }

  /**
   * Converts the nested price block into MaxDiscountPrice. Every missing string becomes an empty
   * string and a missing hide flag becomes false, so extraDiscountText is the only argument that
   * can be null.
   */
  public static final MaxDiscountPrice toNetworkMaxDiscountPrice(MaxDiscountResponse.NetworkMaxDiscountPrice networkMaxDiscountPrice) {
    String optPrice = networkMaxDiscountPrice.getOptPrice();
    String empty = "";
    if (optPrice == null) {
      optPrice = empty;
    }
    String price = networkMaxDiscountPrice.getPrice();
    if (price == null) {
      price = empty;
    }
    String priceColor = networkMaxDiscountPrice.getPriceColor();
    if (priceColor == null) {
      priceColor = empty;
    }
    String priceUnit = networkMaxDiscountPrice.getPriceUnit();
    if (priceUnit == null) {
      priceUnit = empty;
    }
    String buttonText = networkMaxDiscountPrice.getButtonText();
    if (buttonText == null) {
      buttonText = empty;
    }
    String text = networkMaxDiscountPrice.getText();
    if (text == null) {
      text = empty;
    }
    String discountPercent = networkMaxDiscountPrice.getDiscountPercent();
    if (discountPercent == null) {
      discountPercent = empty;
    }
    HighlightTextResponse extraDiscountText = networkMaxDiscountPrice.getExtraDiscountText();
    HighlightText2 extraDiscountTextModel = extraDiscountText != null ? HighlightTextMapper.toDomain(extraDiscountText) : null;
    Boolean hideFinalDscPrc = networkMaxDiscountPrice.getHideFinalDscPrc();
    boolean hideFinalPrice = hideFinalDscPrc != null ? hideFinalDscPrc.booleanValue() : false;
    // The constructor order differs from the read order above: price comes first and optPrice
    // sixth. Each argument must be matched by name, not by position, when this call is edited.
    return new MaxDiscountPrice(price, buttonText, text, priceUnit, priceColor, optPrice, discountPercent, extraDiscountTextModel, hideFinalPrice);
  }
}
