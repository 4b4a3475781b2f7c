/*
 * Declares the abstract data-binding class for a cart recommendation title row, which holds one
 * title TextView and an itemData JSON slot. Its inflate factories hand layout inflation and
 * binding creation to ViewDataBinding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;

import org.json.JSONObject;

public abstract class CartRecommendTitleBinding extends ViewDataBinding {
  public JSONObject itemData;

  @NonNull
  public final TextView titleTextView;

  public CartRecommendTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
  }

  public abstract void bindData(@Nullable JSONObject itemData);

  @NonNull
  public static CartRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default binding component, so callers without a custom component can
    // use this shorter overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CartRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<CartRecommendTitleBinding>inflateInternal(inflater, LayoutIds.layout_product_cart_recommend_item_title, parent, attachToParent, component);
  }
}
