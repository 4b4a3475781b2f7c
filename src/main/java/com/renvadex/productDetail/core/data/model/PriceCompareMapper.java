/*
 * Converts a price-comparison response into the domain PriceCompare model. toPriceCompare maps the
 * title and background gradient, then turns each item into a PriceCompare.Item through
 * toPriceCompareItem, keeping the source order. Each item combines pass-through fields with
 * converted compare messages, delivery texts and flags. The review score and purchase count are
 * normalised so that neither is null.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.CompareMessage;
import com.renvadex.productDetail.core.domain.model.BackgroundGradient;
import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.domain.model.PriceCompare;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public abstract class PriceCompareMapper {

  /**
   * Only compareMessage and flags are treated as optional here: both stay null when absent,
   * whereas the delivery fee and full delivery texts are always passed to their mappers.
   */
  public static final PriceCompare.Item toPriceCompareItem(PriceCompareResponse.Item $this$toPriceCompareItem) {
    long productNo = $this$toPriceCompareItem.getProductNo();
    String linkUrl = $this$toPriceCompareItem.getLinkUrl();
    CompareMessageResponse compareMessage = $this$toPriceCompareItem.getCompareMessage();
    CompareMessage compareMessageModel = compareMessage != null ? CompareMessageResponseMapper.toCompareMessageModel(compareMessage) : null;
    long finalDscPrice = $this$toPriceCompareItem.getFinalDscPrice();
    long maxDiscountPrice = $this$toPriceCompareItem.getMaxDiscountPrice();
    String priceUnit = $this$toPriceCompareItem.getPriceUnit();
    String optPrcText = $this$toPriceCompareItem.getOptPrcText();
    String storeName = $this$toPriceCompareItem.getStoreName();
    HighlightText2 deliveryFeeText = DeliveryFeeTextMapper.toDeliveryFeeText($this$toPriceCompareItem.getDeliveryFeeText());
    HighlightText2 deliveryFullText = DeliveryFullTextMapper.toDeliveryFullText($this$toPriceCompareItem.getDeliveryFullText());
    String buttonText = $this$toPriceCompareItem.getButtonText();
    String reviewSatisfy = $this$toPriceCompareItem.getReviewSatisfy();
    double d = 0.0d;
    // Falls back to 0.0 when reviewSatisfy is missing or not a number
    try {
      d = Double.parseDouble(reviewSatisfy);
    } catch (Throwable th) {
      // Catching Throwable also covers a null string, for which Double.parseDouble throws
      // NullPointerException. For example "4.7" gives 4.7, while "" or "n/a" gives 0.0.
      d = 0.0d;
    }
    double reviewScore = d;
    String reviewCount = $this$toPriceCompareItem.getReviewCount();
    String purchaseCount = $this$toPriceCompareItem.getPurchaseCount();
    // A missing purchase count becomes an empty string, unlike reviewCount, which passes through
    // unchanged.
    if (purchaseCount == null) {
      purchaseCount = "";
    }
    boolean isCurrentProduct = $this$toPriceCompareItem.isCurrentProduct();
    boolean isLowestPrice = $this$toPriceCompareItem.isLowestPrice();
    Iterable flags = $this$toPriceCompareItem.getFlags();
    // The flag list is created only when flags is present, so an absent list stays null while an
    // empty one maps to an empty list.
    ArrayList arrayList = flags != null ? new ArrayList(CollectionsKt.collectionSizeOrDefault(flags, 10)) : null;
    if (arrayList != null) {
      for (Iterator it = flags.iterator(); it.hasNext(); ) {
        arrayList.add(FlagMapper.toDomain((FlagResponse) it.next()));
      }
    }
    return new PriceCompare.Item(productNo, linkUrl, compareMessageModel, finalDscPrice, maxDiscountPrice, priceUnit, optPrcText, storeName, deliveryFeeText, deliveryFullText, buttonText, reviewScore, reviewCount, purchaseCount, isCurrentProduct, isLowestPrice, arrayList);
  }

  /**
   * Items are mapped one by one in source order, and the CDP button text and link are copied as
   * they are.
   */
  public static final PriceCompare toPriceCompare(PriceCompareResponse $this$toPriceCompare) {
    HighlightText2 title = HighlightTextMapper.toDomain($this$toPriceCompare.getTitle());
    BackgroundGradient backgroundGradient = BackgroundGradientMapper.toDomain($this$toPriceCompare.getBackgroundGradient());
    Iterable items = $this$toPriceCompare.getItems();
    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (Iterator it = items.iterator(); it.hasNext(); ) {
      arrayList.add(toPriceCompareItem((PriceCompareResponse.Item) it.next()));
    }
    String cdpButtonText = $this$toPriceCompare.getCdpButtonText();
    String cdpLink = $this$toPriceCompare.getCdpLink();
    return new PriceCompare(title, backgroundGradient, arrayList, cdpButtonText, cdpLink);
  }
}
