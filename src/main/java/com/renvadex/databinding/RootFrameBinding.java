/*
 * Abstract data-binding base whose only view field is the root FrameLayout, passed in by the
 * subclass constructor along with the component and local field count.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RootFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  public RootFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
