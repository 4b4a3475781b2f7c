/*
 * Abstract data binding holding final references to a divider, a touch-effect content layout,
 * title and footer texts, a RecyclerView and a root ConstraintLayout. The constructor forwards the
 * binding component, root view and observed-field count to ViewDataBinding and assigns each view
 * once. Subclasses supply the binding logic.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.toucheffect.TouchEffectLinearLayout;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

  @NonNull
  public final View dividerView;

  @NonNull
  public final TouchEffectLinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView footerText;

  public RecyclerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, TouchEffectLinearLayout contentLayout, TextView titleText,
      RecyclerView recyclerView, ConstraintLayout rootLayout, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.footerText = footerText;
  }
}
