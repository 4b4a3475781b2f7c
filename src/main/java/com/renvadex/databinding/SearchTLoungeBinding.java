/*
 * Inflates or wraps the lounge search cell and exposes its title, a horizontal tab scroller, five
 * container layouts and ten dot image views as separate fields. inflate hands the new root to
 * bind, which looks up all seventeen child ids in field order. If one is absent, bind throws a
 * NullPointerException naming the first; only otherwise is the root cast to PuiFrameLayout and the
 * immutable binding built. The ten dots are distinct fields rather than an array, so code that
 * walks them must name each one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;

/**
 * A view binding class for the layout: cell_search_t_lounge
 *
 * <p>This class provides direct access to views in an Android layout.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class SearchTLoungeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * First of ten dot image views, dot01 through dot10, each bound by its own id; a layout lacking
   * any of them fails in bind.
   */
  @NonNull
  public final ImageView dot01;

  @NonNull
  public final ImageView dot02;

  @NonNull
  public final ImageView dot03;

  @NonNull
  public final ImageView dot04;

  @NonNull
  public final ImageView dot05;

  @NonNull
  public final ImageView dot06;

  @NonNull
  public final ImageView dot07;

  @NonNull
  public final ImageView dot08;

  @NonNull
  public final ImageView dot09;

  /**
   * Last of the dots; bind resolves all ten, one by one, before any container.
   */
  @NonNull
  public final ImageView dot10;

  /**
   * dotContainer and dotLayout are separate LinearLayouts with separate ids, and bind requires
   * both.
   */
  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final LinearLayout dotLayout;

  @NonNull
  public final LinearLayout productContainer;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final FrameLayout tabContainer;

  /**
   * findChildViewById returns a generic type that is cast on assignment, so a view of another
   * class under tab_hScrollView throws ClassCastException in bind.
   */
  @NonNull
  public final FixedHorizontalScrollView tabHScrollView;

  /**
   * Bound from the title1 id, not title, so a layout that has only a title id fails bind.
   */
  @NonNull
  public final TextView title;

  public SearchTLoungeBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView dot01,
      @NonNull ImageView dot02, @NonNull ImageView dot03, @NonNull ImageView dot04,
      @NonNull ImageView dot05, @NonNull ImageView dot06, @NonNull ImageView dot07,
      @NonNull ImageView dot08, @NonNull ImageView dot09, @NonNull ImageView dot10,
      @NonNull LinearLayout dotContainer, @NonNull LinearLayout dotLayout,
      @NonNull LinearLayout productContainer, @NonNull LinearLayout scrollContainer,
      @NonNull FrameLayout tabContainer, @NonNull FixedHorizontalScrollView tabHScrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dot01 = dot01;
    this.dot02 = dot02;
    this.dot03 = dot03;
    this.dot04 = dot04;
    this.dot05 = dot05;
    this.dot06 = dot06;
    this.dot07 = dot07;
    this.dot08 = dot08;
    this.dot09 = dot09;
    this.dot10 = dot10;
    this.dotContainer = dotContainer;
    this.dotLayout = dotLayout;
    this.productContainer = productContainer;
    this.scrollContainer = scrollContainer;
    this.tabContainer = tabContainer;
    this.tabHScrollView = tabHScrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link SearchTLoungeBinding} from the provided {@link
   * LayoutInflater} and optionally attaches it to a parent view.
   *
   * @param inflater the {@link LayoutInflater} used to inflate the layout.
   * @param parent the optional parent view to attach the inflated layout to. Can be null if {@code
   *     attachToParent} is false.
   * @param attachToParent whether to attach the inflated layout to the {@code parent}.
   * @return a new instance of {@link SearchTLoungeBinding}.
   */
  @NonNull
  public static SearchTLoungeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, but attachment waits for the check below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_search_t_lounge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@link View} to a new instance of {@link SearchTLoungeBinding}.
   *
   * @param rootView the root {@link View} to bind.
   * @return a new instance of {@link SearchTLoungeBinding}.
   */
  @NonNull
  public static SearchTLoungeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Seventeen lookups follow inside this labeled block. A null result breaks straight past the
    // block, skipping the remaining lookups and the constructor call.
    missingId: {
      id = ViewIds.dot01;
      ImageView dot01 = ViewBindings.findChildViewById(rootView, id);
      if (dot01 == null) {
        break missingId;
      }

      id = ViewIds.dot02;
      ImageView dot02 = ViewBindings.findChildViewById(rootView, id);
      if (dot02 == null) {
        break missingId;
      }

      id = ViewIds.dot03;
      ImageView dot03 = ViewBindings.findChildViewById(rootView, id);
      if (dot03 == null) {
        break missingId;
      }

      id = ViewIds.dot04;
      ImageView dot04 = ViewBindings.findChildViewById(rootView, id);
      if (dot04 == null) {
        break missingId;
      }

      id = ViewIds.dot05;
      ImageView dot05 = ViewBindings.findChildViewById(rootView, id);
      if (dot05 == null) {
        break missingId;
      }

      id = ViewIds.dot06;
      ImageView dot06 = ViewBindings.findChildViewById(rootView, id);
      if (dot06 == null) {
        break missingId;
      }

      id = ViewIds.dot07;
      ImageView dot07 = ViewBindings.findChildViewById(rootView, id);
      if (dot07 == null) {
        break missingId;
      }

      id = ViewIds.dot08;
      ImageView dot08 = ViewBindings.findChildViewById(rootView, id);
      if (dot08 == null) {
        break missingId;
      }

      id = ViewIds.dot09;
      ImageView dot09 = ViewBindings.findChildViewById(rootView, id);
      if (dot09 == null) {
        break missingId;
      }

      // Worked case: if dot01 through dot09 exist but dot10 does not, nine lookups succeed, this
      // one breaks, and the message names dot10 even when later ids are also missing.
      id = ViewIds.dot10;
      ImageView dot10 = ViewBindings.findChildViewById(rootView, id);
      if (dot10 == null) {
        break missingId;
      }

      id = ViewIds.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.dot_layout;
      LinearLayout dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = ViewIds.product_container;
      LinearLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = ViewIds.scrollContainer;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = ViewIds.tab_hScrollView;
      FixedHorizontalScrollView tabHScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tabHScrollView == null) {
        break missingId;
      }

      // Last lookup; getting past it means all seventeen ids resolved to non-null views.
      id = ViewIds.title1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root that is not a PuiFrameLayout
      // fails with ClassCastException rather than the missing-view message.
      return new SearchTLoungeBinding((PuiFrameLayout) rootView, dot01, dot02, dot03, dot04, dot05,
          dot06, dot07, dot08, dot09, dot10, dotContainer, dotLayout, productContainer,
          scrollContainer, tabContainer, tabHScrollView, title);
    }
    // Maps the failing id to its full resource name for the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
