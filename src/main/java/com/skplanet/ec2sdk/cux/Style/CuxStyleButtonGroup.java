/*
 * Adds a column count to the base view style; setup replaces the default of 1 with the converted
 * column-count attribute without checking that it is present.
 */
package com.skplanet.ec2sdk.cux.Style;

import com.skplanet.ec2sdk.util.BundleUtils;

import ti.AttributeSource;

public class CuxStyleButtonGroup  extends CuxStyleView {

  public Integer columnCount;

  public CuxStyleButtonGroup(AttributeSource element) {
    super(element);

    initData();
    setup(element);
  }

  private void initData() {
    this.columnCount = 1;
  }

  private void setup(AttributeSource element){
    this.columnCount = BundleUtils.toInt( element.getString("column-count") );
  }


}
