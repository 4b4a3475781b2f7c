/*
 * Abstract ViewDataBinding base that adds no members; its constructor passes all three arguments
 * straight to super.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {
  public BaseDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
