/*
 * Declares a data binding that holds twelve views of a product share layout as final fields, plus
 * a JSON object and an action listener as mutable fields. The constructor passes the binding
 * component, root and field count to ViewDataBinding and stores the views. setJsonData and
 * setListener are left to subclasses.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.renvadex.productDetail.listener.ItemActionListener;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

import org.json.JSONObject;

public abstract class ProductShareBinding extends ViewDataBinding {
  /**
   * Neither productJson nor listener is assigned anywhere in this class, so both start null.
   */
  public JSONObject productJson;

  public ItemActionListener listener;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TouchEffectLinearLayout shareLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final Group shareGroup;

  @NonNull
  public final TouchEffectLinearLayout linkLayout;

  @NonNull
  public final TouchEffectConstraintLayout badgeLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView countText;

  /**
   * Views arrive in a fixed positional order that callers must match, and they are stored without
   * checks.
   */
  public ProductShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, LinearLayout contentLayout, TextView titleText, View separatorView,
      TouchEffectLinearLayout shareLayout, ImageView shareIcon, TextView shareText, Group shareGroup,
      TouchEffectLinearLayout linkLayout, TouchEffectConstraintLayout badgeLayout,
      TextView labelText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.shareLayout = shareLayout;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.shareGroup = shareGroup;
    this.linkLayout = linkLayout;
    this.badgeLayout = badgeLayout;
    this.labelText = labelText;
    this.countText = countText;
  }

  public abstract void setJsonData(@Nullable JSONObject JsonData);

  /**
   * As with setJsonData, the annotation allows a null listener.
   */
  public abstract void setListener(@Nullable ItemActionListener listener);
}
