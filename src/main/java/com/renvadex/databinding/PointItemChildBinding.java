/*
 * Abstract data-binding base for the point item child layout, holding three icons, the title and
 * sub texts and a touch-effect container. Both inflate methods go through inflateInternal with no
 * parent and no attach, so the result is detached and has no container layout parameters. The
 * concrete object is whatever binding is registered for pd_point_item_child.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvadex.LayoutIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public abstract class PointItemChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconCenter;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TouchEffectConstraintLayout itemLayout;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  public PointItemChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView iconCenter, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull TextView titleText, @NonNull TouchEffectConstraintLayout itemLayout,
      @NonNull TextView subText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconCenter = iconCenter;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleText = titleText;
    this.itemLayout = itemLayout;
    this.subText = subText;
  }

  @NonNull
  public static PointItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PointItemChildBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // The cast assumes the layout's registered binding extends this class; otherwise a
    // ClassCastException is thrown here.
    return (PointItemChildBinding)inflateInternal(inflater, LayoutIds.pd_point_item_child, null, false, _bindingComponent);
  }
}
