/*
 * Adds a download-button switch to the base view style, defaulting to Y.
 */
package com.skplanet.ec2sdk.cux.Style;

import ti.AttributeSource;
import ti.AttributeValue;

public class CuxStyleCoupon extends CuxStyleView {

  private String isDisplayButton;

  public CuxStyleCoupon(AttributeSource element) {
    super(element);

    setup(element);
  }

  private void setup(AttributeSource element) {

    this.isDisplayButton = "Y";

    AttributeValue jsonValue;
    jsonValue = element.getValue("isDisplayButton");
    // Y is kept unless the attribute exists and holds a primitive value.
    if (jsonValue == null || jsonValue.isPrimitive() == false) return;

    this.isDisplayButton = element.getString("isDisplayButton");
  }

  public boolean isVisibleDownloadButton() {
    // Only an exact, case-sensitive Y shows the button; y or N hides it.
    if (this.isDisplayButton.equals("Y")) {
      return true;
    }
    return false;
  }
}
