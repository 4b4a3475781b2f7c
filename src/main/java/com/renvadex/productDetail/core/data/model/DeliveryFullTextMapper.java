/*
 * Maps a full delivery-text response to HighlightText2 by handing its text and text colour,
 * unchanged, to SpannedTextKt.createModel.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.HighlightText2;
import com.renvadex.productDetail.core.ui.util.SpannedTextKt;

public abstract class DeliveryFullTextMapper {

  public static final HighlightText2 toDeliveryFullText(DeliveryFullTextResponse $this$toDeliveryFullText) {
    return SpannedTextKt.createModel($this$toDeliveryFullText.getText(), $this$toDeliveryFullText.getTextColor());
  }
}
