/*
 * Declares the typed views of a review filter dialog layout, from the close icon and filter list
 * to the confirm and reset actions, for a subclass to bind. Both inflate methods create the layout
 * with no parent and never attach it. The caller is responsible for placing the root.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.LayoutIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GifImageView;

public abstract class ReviewFilterDialogBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final TouchEffectImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final GifImageView gifImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TouchEffectLinearLayout filterContainer;

  @NonNull
  public final TouchEffectTextView confirmText;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final View bottomDivider;

  public ReviewFilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, TouchEffectImageView closeImage, ImageView iconImage, GifImageView gifImage,
      RecyclerView recyclerView, TouchEffectLinearLayout filterContainer,
      TouchEffectTextView confirmText, TextView resetText, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.gifImage = gifImage;
    this.recyclerView = recyclerView;
    this.filterContainer = filterContainer;
    this.confirmText = confirmText;
    this.resetText = resetText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static ReviewFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which the library returns as null unless one has been
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReviewFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach are fixed here, so root layout attributes that need a
    // parent are not applied at inflation. The result is cast to this type.
    return (ReviewFilterDialogBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, LayoutIds.review_filter_dialog, null, false, component);
  }
}
