/*
 * Adds nothing to the base view style; every image attribute is parsed by the superclass.
 */
package com.skplanet.ec2sdk.cux.Style;

import ti.AttributeSource;

public class CuxStyleImage extends CuxStyleView {


  public CuxStyleImage(AttributeSource element) {
    super(element);

    setup(element);
  }

  private void setup(AttributeSource element){

  }


}
