/*
 * Declares the views of an item detail layout for data binding: a background, three text views and
 * a separator. It also holds a bindable JSON item whose setter a concrete subclass supplies.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.json.JSONObject;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View separatorView;

  @Bindable
  public JSONObject mItemData;

  public ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, TextView titleText, TextView priceText, TextView descriptionText,
      View separatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.titleText = titleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.separatorView = separatorView;
  }

  /**
   * Accepts null, so implementations must handle an absent item.
   */
  public abstract void setItemData(@Nullable JSONObject itemData);
}
