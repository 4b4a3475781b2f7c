/*
 * Declares the typed view references a data-binding holder for a horizontal list section keeps: a
 * divider line, a touch-effect image, the horizontal recycler view, its container and its label.
 * The class is abstract, so a concrete subclass must supply the binding logic and call this
 * constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.HorizontalRecyclerView;

public abstract class HorizontalRecyclerDataBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  @NonNull
  public final TouchEffectImageView touchEffectImageView;

  @NonNull
  public final HorizontalRecyclerView horizontalRecyclerView;

  @NonNull
  public final ConstraintLayout llHorizontalRecyclerviewContainer;

  @NonNull
  public final TextView tvHorizontalRecyclerviewLabel;

  public HorizontalRecyclerDataBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull View lineView,
      @NonNull TouchEffectImageView touchEffectImageView,
      @NonNull HorizontalRecyclerView horizontalRecyclerView,
      @NonNull ConstraintLayout llHorizontalRecyclerviewContainer,
      @NonNull TextView tvHorizontalRecyclerviewLabel) {
    // The superclass receives the binding component, root view and local field count first; the
    // five view references are then stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.touchEffectImageView = touchEffectImageView;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.llHorizontalRecyclerviewContainer = llHorizontalRecyclerviewContainer;
    this.tvHorizontalRecyclerviewLabel = tvHorizontalRecyclerviewLabel;
  }
}
