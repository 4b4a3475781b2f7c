/*
 * Wraps the benefits match item layout, whose root is a LinearLayout, and exposes its description
 * TextView and ExtendGlideImageView as final fields. inflate builds the view tree and passes its
 * root to bind, and bind finds each child by id and calls the constructor. Use inflate for new
 * views and bind for a tree that already exists.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.ExtendGlideImageView;

/** {@link androidx.viewbinding.ViewBinding} class for {@code view_benefits_horizontal_match_item.xml}. */
public final class BenefitsHorizontalMatchItemBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull
  public final LinearLayout rootView;

  /** {@code @+id/desc} */
  @NonNull
  public final TextView descriptionText;

  /** {@code @+id/image} */
  @NonNull
  public final ExtendGlideImageView imageView;

  public BenefitsHorizontalMatchItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull ExtendGlideImageView imageView) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BenefitsHorizontalMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root instead of
    // parent, and bind needs that root; attaching is then done by hand. parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.view_benefits_horizontal_match_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If desc or image is absent, bind throws a NullPointerException naming the resource of the
   * first missing id. rootView must be a LinearLayout.
   */
  public static BenefitsHorizontalMatchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view that was not
    // found, which skips the return so the code below can report it.
    missingId: {
      id = ViewIds.desc;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.image;
      ExtendGlideImageView imageView = (ExtendGlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new BenefitsHorizontalMatchItemBinding((LinearLayout) rootView, descriptionText,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
