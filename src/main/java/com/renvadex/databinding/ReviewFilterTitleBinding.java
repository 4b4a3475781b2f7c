/*
 * Declares a data binding holding a divider, an icon and a title text view, with inflate overloads
 * that build it from the review filter title layout.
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

import com.renvadex.LayoutIds;

public abstract class ReviewFilterTitleBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  public ReviewFilterTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView icon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.titleText = titleText;
  }

  public static ReviewFilterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ReviewFilterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate: root may be null, and the inflated
    // layout is added to root only when attachToRoot is true.
    return (ReviewFilterTitleBinding)inflateInternal(inflater, LayoutIds.review_filter_item_title, root, attachToRoot, component);
  }
}
