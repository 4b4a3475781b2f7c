/*
 * Adds a paging flag to the base view style, read from pagingEnabled and false when absent.
 */
package com.skplanet.ec2sdk.cux.Style;

import ti.AttributeSource;

public class CuxStyleScrollView extends CuxStyleView {

  public boolean pagingEnabled = false;

  public CuxStyleScrollView(AttributeSource element) {
    super(element);

    initData();
    setup(element);
  }

  private void initData() {

  }

  private void setup(AttributeSource element) {
    this.pagingEnabled = element.optBoolean("pagingEnabled", false);
  }
}
