/*
 * Declares a data-binding class for the coupon link contents box: three view fields, an item JSON
 * object, and factories that inflate the layout through the data-binding runtime. The concrete
 * setItemData is left to a subclass.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;

import org.json.JSONObject;

public abstract class CouponLinkBinding  extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageView;

  /**
   * Receives the JSON item set through setItemData; it may be null.
   */
  public JSONObject mItemData;

  public CouponLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
  }

  /**
   * Has a subclass supply the item and apply it to the bound views; null is allowed.
   */
  public abstract void setItemData(@Nullable JSONObject itemData);

  @NonNull
  public static CouponLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CouponLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<CouponLinkBinding>inflateInternal(inflater, LayoutIds.cell_pui_contents_box_coupon_link, null, false, component);
  }
}
