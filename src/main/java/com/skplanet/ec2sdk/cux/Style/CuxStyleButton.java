/*
 * Extends the base view style with nested title and icon styles plus icon placement, parsed after
 * the superclass has read the shared attributes.
 */
package com.skplanet.ec2sdk.cux.Style;

import android.text.TextUtils;

import com.skplanet.ec2sdk.util.BundleUtils;

import ti.AttributeSource;

public class CuxStyleButton extends CuxStyleView {

  public CuxStyleText titleStyle;
  public CuxStyleImage iconStyle;

  public String iconPosition;
  public Integer iconSpacing;

  public CuxStyleButton(AttributeSource element) {
    super(element);

    initData();
    setup(element);
  }

  private void initData() {
    this.iconPosition = "left";
    this.iconSpacing = 10;
  }

  private void setup(AttributeSource element) {

    AttributeSource fontStyle = element.getObject("titleStyle");
    AttributeSource iconStyle = element.getObject("iconStyle");

    this.titleStyle = new CuxStyleText(fontStyle);
    this.iconStyle = new CuxStyleImage(iconStyle);

    // iconPosition is overwritten unconditionally here, unlike iconSpacing below, which keeps 10
    // when its attribute is empty.
    this.iconPosition = element.getString("iconPosition");

    String iconSpacingString = element.getString("iconSpacing");
    if( !TextUtils.isEmpty(iconSpacingString) ) {
      this.iconSpacing = BundleUtils.toInt(iconSpacingString);
    }
  }
}
