/*
 * Binds the time-deal product list item layout. Both inflate forms end in bind, which fetches
 * seven required children by id, wraps the included layoutDiscount view in ImageInfoBinding, and
 * casts the root to ConstraintLayout. A missing child stops binding with a NullPointerException
 * naming its resource, so no partly filled binding is returned.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;

public final class ProductListTimedealItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BenefitsView benefits;

  /**
   * Held as a plain View, so widget-specific methods need a cast. bind checks only that a view
   * with this id exists.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ProductImageView image;

  /**
   * A nested binding rather than a view, built over the included layout's root by
   * ImageInfoBinding.bind.
   */
  @NonNull
  public final ImageInfoBinding layoutDiscount;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final TagViewGroup tagViewGroup;

  @NonNull
  public final TextView title;

  public ProductListTimedealItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BenefitsView benefits, @NonNull View bottomDivider, @NonNull ProductImageView image,
      @NonNull ImageInfoBinding layoutDiscount, @NonNull AppCompatTextView price,
      @NonNull TagViewGroup tagViewGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.bottomDivider = bottomDivider;
    this.image = image;
    this.layoutDiscount = layoutDiscount;
    this.price = price;
    this.tagViewGroup = tagViewGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root gets no parent layout
   * params and stays detached.
   */
  public static ProductListTimedealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated detached and then added with parent.addView, so attachToParent
   * true requires a non-null parent.
   */
  public static ProductListTimedealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productlist_timedeal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and store each id before searching. The first null breaks out with
   * id unchanged, so a layout lacking both image and title reports only image.
   */
  public static ProductListTimedealItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.benefits;
      BenefitsView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = ViewIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.image;
      ProductImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layoutDiscount;
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // Bound right after its root is found and before the price lookup. Its own bind deals with
      // the included layout's children.
      ImageInfoBinding binding_layoutDiscount = ImageInfoBinding.bind(layoutDiscount);

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a ConstraintLayout.
      return new ProductListTimedealItemBinding((ConstraintLayout) rootView, benefits, bottomDivider,
          image, binding_layoutDiscount, price, tagViewGroup, title);
    }
    // Reached only through a break, so id holds one of the seven ViewIds values checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
