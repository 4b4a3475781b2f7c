/*
 * Abstract data binding holding one header text view. The two bind methods get an instance for an
 * existing view through ViewDataBinding's static bind, and the one-argument form uses
 * DataBindingUtil's default component.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;

public abstract class ReviewFilterItemBinding extends ViewDataBinding {
  public final TextView headerTextView;

  public ReviewFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTextView = headerTextView;
  }

  public static ReviewFilterItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ReviewFilterItemBinding bind(View view, Object component) {
    // Passes the component, the view and this layout's id, then casts the returned binding to this
    // type.
    return (ReviewFilterItemBinding)bind(component, view, LayoutIds.pd_review_header_selected_filter_item);
  }
}
