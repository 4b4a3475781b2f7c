/*
 * Holds typed references to a horizontal benefits row: a description TextView and an
 * ExtendGlideImageView inside a LinearLayout root. inflate builds the layout and hands the root to
 * bind. bind looks up each child by id and either returns a filled binding or throws, naming the
 * first id it could not find.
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

public final class BenefitsHorizontalItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final ExtendGlideImageView imageView;

  public BenefitsHorizontalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descTextView, @NonNull ExtendGlideImageView imageView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and
    // attaching is done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_benefits_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsHorizontalItemBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so it names the missing one on failure.
    int id;
    // Each failed lookup breaks out of this block with id still set, so if both children were
    // absent the message would name desc, which is checked before image.
    missingId: {
      id = ViewIds.desc;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = ViewIds.image;
      ExtendGlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new BenefitsHorizontalItemBinding((LinearLayout) rootView, descTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
