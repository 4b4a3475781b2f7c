/*
 * Maps a delivery-fee response to the domain HighlightText2 by handing its text and text colour,
 * unchanged, to SpannedTextKt.createModel.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.ui.util.SpannedTextKt;

public abstract class DeliveryFeeTextMapper {

  public static final HighlightText2 toDeliveryFeeText(DeliveryFeeTextResponse $this$toDeliveryFeeText) {
    return SpannedTextKt.createModel($this$toDeliveryFeeText.getText(), $this$toDeliveryFeeText.getTextColor());
  }
}
