/*
 * Gives typed access to a label, a count text and an icon from the review filter item layout, and
 * inflates that layout through the data-binding framework. Both inflate overloads end in
 * inflateInternal, and the shorter one passes the default binding component.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;

public abstract class FilterItemSelectableBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView icon;

  public FilterItemSelectableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, TextView count, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.count = count;
    this.icon = icon;
  }

  @NonNull
  public static FilterItemSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which stays null unless one was set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterItemSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot is passed through unchanged, so with true the inflated view is added to root.
    return ViewDataBinding.<FilterItemSelectableBinding>inflateInternal(inflater, R.layout.review_filter_item_seletable, root, attachToRoot, bindingComponent);
  }
}
