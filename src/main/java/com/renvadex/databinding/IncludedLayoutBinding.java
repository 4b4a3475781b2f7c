/*
 * Holds an included MoreBinding and a LinearLayout for a data-binding layout. The constructor
 * passes the binding component, root and local field count to ViewDataBinding and stores both
 * views.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MoreBinding includedLayout;

  @NonNull
  public final LinearLayout rootLayout;

  public IncludedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MoreBinding includedLayout, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    this.rootLayout = rootLayout;
  }
}
