/*
 * Binds the product card cell layout to typed fields: a title area with two texts, a countdown
 * timer, an ad badge and a help button; a chevron; a navigation list; and a horizontal video item
 * list. inflate builds the view from its layout resource and passes it to bind. bind resolves
 * eleven child views one after another and builds the binding only if all of them are found. The
 * first missing id stops the process and is reported in a NullPointerException. The root must be a
 * PuiFrameLayout, or the cast in bind throws a ClassCastException.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.HorizontalRecyclerView;
import com.renvadex.view.HorizontalVideoRecyclerView;
import com.renvadex.view.standard.GradientCountDownTimerView;

/**
 * View binding for the product card cell with title, timer and scrolling items. All eleven fields
 * are non-null once constructed, since bind throws NullPointerException if any is absent.
 */
public final class ProductCardTitleScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * An ImageButton, so this badge can take clicks like a button.
   */
  @NonNull
  public final ImageButton adBadge;

  @NonNull
  public final ConstraintLayout blockContainer;

  @NonNull
  public final ImageView chevron;

  /**
   * A horizontal recycler view that supports video, found under the itemContainer id; other
   * bindings here use the same id for different view types.
   */
  @NonNull
  public final HorizontalVideoRecyclerView itemContainer;

  /**
   * A second horizontal list, separate from the item list, found under naviListView.
   */
  @NonNull
  public final HorizontalRecyclerView naviListView;

  @NonNull
  public final ImageButton questionMark;

  /**
   * Countdown view with a gradient, found under the timer id.
   */
  @NonNull
  public final GradientCountDownTimerView timer;

  /**
   * title1Text is a plain TextView, while title2Text is a touch-effect text view, so only the
   * second is typed for touch feedback.
   */
  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TouchEffectTextView title2Text;

  /**
   * Found under the title_layout id, not an id named titleLayoutContainer.
   */
  @NonNull
  public final LinearLayout titleLayoutContainer;

  @NonNull
  public final FrameLayout titleLeftLayout;

  public ProductCardTitleScrollBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageButton adBadge, @NonNull ConstraintLayout blockContainer,
      @NonNull ImageView chevron, @NonNull HorizontalVideoRecyclerView itemContainer,
      @NonNull HorizontalRecyclerView naviListView, @NonNull ImageButton questionMark,
      @NonNull GradientCountDownTimerView timer, @NonNull TextView title1Text,
      @NonNull TouchEffectTextView title2Text, @NonNull LinearLayout titleLayoutContainer,
      @NonNull FrameLayout titleLeftLayout) {
    this.rootView = rootView;
    this.adBadge = adBadge;
    this.blockContainer = blockContainer;
    this.chevron = chevron;
    this.itemContainer = itemContainer;
    this.naviListView = naviListView;
    this.questionMark = questionMark;
    this.timer = timer;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.titleLayoutContainer = titleLayoutContainer;
    this.titleLeftLayout = titleLeftLayout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static ProductCardTitleScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  public static ProductCardTitleScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout parameters; the code below attaches the
    // view when requested.
    View root = inflater.inflate(LayoutIds.cell_pui_product_card_title_scroll, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductCardTitleScrollBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // Every lookup that returns null breaks out of this block, so the throw after it runs only on
    // failure.
    missingId: {
      // Lookups go in alphabetical order of their ids, which sets the order in which missing views
      // are detected.
      id = ViewIds.ad_badge;
      ImageButton adBadge = ViewBindings.findChildViewById(rootView, id);
      if (adBadge == null) {
        break missingId;
      }

      id = ViewIds.block_container;
      ConstraintLayout blockContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockContainer == null) {
        break missingId;
      }

      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // The declared type must match the view in the layout; ViewBindings.findChildViewById
      // returns a generic type, so a mismatch surfaces as a ClassCastException at this assignment.
      id = ViewIds.itemContainer;
      HorizontalVideoRecyclerView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.naviListView;
      HorizontalRecyclerView naviListView = ViewBindings.findChildViewById(rootView, id);
      if (naviListView == null) {
        break missingId;
      }

      id = ViewIds.question_mark;
      ImageButton questionMark = ViewBindings.findChildViewById(rootView, id);
      if (questionMark == null) {
        break missingId;
      }

      id = ViewIds.timer;
      GradientCountDownTimerView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = ViewIds.title1_text;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = ViewIds.title2_text;
      TouchEffectTextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutContainer == null) {
        break missingId;
      }

      id = ViewIds.title_left_layout;
      FrameLayout titleLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftLayout == null) {
        break missingId;
      }

      // Constructor arguments match the lookup order, and the casted root is what getRoot later
      // returns.
      return new ProductCardTitleScrollBinding((PuiFrameLayout) rootView, adBadge, blockContainer,
          chevron, itemContainer, naviListView, questionMark, timer, title1Text, title2Text,
          titleLayoutContainer, titleLeftLayout);
    }
    // id still holds the failed lookup, so the exception's message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the views up to and including timer resolve but title1_text does not, id holds
    // ViewIds.title1_text and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
