/*
 * Abstract data-binding base that keeps final references to the views of a layout: a Lottie
 * animation, an angular gradient background, an image, a linear layout, a text, a top border, a
 * RecyclerView, a ConstraintLayout and a second text. A concrete subclass locates these views and
 * passes them all to the constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.view.AngularGradientBackgroundView;

public abstract class LottieLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final AngularGradientBackgroundView gradientBackgroundView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topBorder;

  @NonNull
  public final RecyclerView topLaunchsRecyclerview;

  @NonNull
  public final ConstraintLayout topLaunchsView;

  @NonNull
  public final TextView viewAll;

  /**
   * Each view arrives already resolved and is stored once in a final field. The first three
   * arguments go straight to ViewDataBinding, where the local field count sizes the table of
   * observed fields.
   */
  public LottieLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull LottieAnimationView animationView,
      @NonNull View backgroundView, @NonNull AngularGradientBackgroundView gradientBackgroundView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView text, @NonNull View topBorder,
      @NonNull RecyclerView topLaunchsRecyclerview, @NonNull ConstraintLayout topLaunchsView,
      @NonNull TextView viewAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.backgroundView = backgroundView;
    this.gradientBackgroundView = gradientBackgroundView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.text = text;
    this.topBorder = topBorder;
    this.topLaunchsRecyclerview = topLaunchsRecyclerview;
    this.topLaunchsView = topLaunchsView;
    this.viewAll = viewAll;
  }
}
