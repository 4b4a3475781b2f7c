/*
 * Binds a search best-list item under a FrameLayout: product image, title, counsel title, price
 * with prefix and unit, option price text, recommendation text and a nested star rating layout.
 * Two inflate overloads lead to bind. bind resolves nine children by id in a fixed order and wraps
 * the star layout in StarRatingBinding2. It throws NullPointerException with the resource name of
 * the first id it cannot find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.GlideSoldOutAdultImageView;
import com.renvadex.view.text.CharacterTextView;

public final class SearchBestBasicListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView counselTitle;

  @NonNull
  public final GlideSoldOutAdultImageView img;

  @NonNull
  public final TextView optPrcText;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePrefix;

  @NonNull
  public final TextView recommText;

  @NonNull
  public final StarRatingBinding2 starLayout;

  /**
   * Looked up under the id title1, not title.
   */
  @NonNull
  public final CharacterTextView title;

  @NonNull
  public final TextView unitText;

  public SearchBestBasicListItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView counselTitle, @NonNull GlideSoldOutAdultImageView img,
      @NonNull TextView optPrcText, @NonNull TextView price, @NonNull TextView pricePrefix,
      @NonNull TextView recommText, @NonNull StarRatingBinding2 starLayout,
      @NonNull CharacterTextView title, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.counselTitle = counselTitle;
    this.img = img;
    this.optPrcText = optPrcText;
    this.price = price;
    this.pricePrefix = pricePrefix;
    this.recommText = recommText;
    this.starLayout = starLayout;
    this.title = title;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBestBasicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no parent-derived layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBestBasicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled below rather than by the inflater, so the value handed to bind is
    // always the item root.
    View root = inflater.inflate(R.layout.cell_search_best_basic_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBestBasicListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.counsel_title;
      TextView counselTitle = ViewBindings.findChildViewById(rootView, id);
      if (counselTitle == null) {
        break missingId;
      }

      id = R.id.img;
      GlideSoldOutAdultImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.opt_prc_text;
      TextView optPrcText = ViewBindings.findChildViewById(rootView, id);
      if (optPrcText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pricePrefix;
      TextView pricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (pricePrefix == null) {
        break missingId;
      }

      id = R.id.recommText;
      TextView recommText = ViewBindings.findChildViewById(rootView, id);
      if (recommText == null) {
        break missingId;
      }

      id = R.id.star_layout;
      // Kept as a View, since only the nested binding built from it is stored.
      View starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }
      StarRatingBinding2 binding_starLayout = StarRatingBinding2.bind(starLayout);

      // The field title maps to id title1; a layout that uses title instead makes bind fail at
      // this step.
      id = R.id.title1;
      CharacterTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the star layout passed as its
      // binding.
      return new SearchBestBasicListItemBinding((FrameLayout) rootView, counselTitle, img,
          optPrcText, price, pricePrefix, recommText, binding_starLayout, title, unitText);
    }
    // For example, if pricePrefix were missing, counselTitle through price would already be found,
    // the break would leave id at R.id.pricePrefix, and that resource name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
