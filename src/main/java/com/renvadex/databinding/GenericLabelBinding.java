/*
 * Abstract holder that stores an anchor view and a label text view alongside the ViewDataBinding
 * state, leaving the binding itself to a subclass.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GenericLabelBinding extends ViewDataBinding {
  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView labelText;

  public GenericLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorView, TextView labelText) {
    // The local field count is forwarded unchanged to size the base class's field tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.labelText = labelText;
  }
}
