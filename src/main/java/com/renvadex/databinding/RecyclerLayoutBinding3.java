/*
 * Abstract data-binding base that holds nine views of a layout with a photo, a recycler view,
 * title and sub texts, dividers and a touch-effect area. A subclass finds the views and passes
 * them to the constructor. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding and stores each view in a final field.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public abstract class RecyclerLayoutBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final GlideImageView photoImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TouchEffectConstraintLayout touchLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subTextView;

  public RecyclerLayoutBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, View topDivider, GlideImageView photoImage, RecyclerView recyclerView,
      TouchEffectConstraintLayout touchLayout, View dividerView, TextView titleTextView,
      ConstraintLayout contentLayout, TextView subTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.topDivider = topDivider;
    this.photoImage = photoImage;
    this.recyclerView = recyclerView;
    this.touchLayout = touchLayout;
    this.dividerView = dividerView;
    this.titleTextView = titleTextView;
    this.contentLayout = contentLayout;
    this.subTextView = subTextView;
  }
}
