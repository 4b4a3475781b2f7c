/*
 * Holds typed references to the views of the gift-tag product layout, whose root is a FrameLayout.
 * Both inflate overloads create the layout and pass its root to bind. bind looks up five required
 * children by id in a fixed order and builds the instance only when all of them are found. The
 * first lookup that comes back null is reported by throwing, so a caller either gets a fully
 * populated binding or an exception.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.google.android.flexbox.FlexboxLayout;

public final class GiftTagProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView emptyNotice;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView prodContainer;

  @NonNull
  public final FlexboxLayout tagLayout;

  public GiftTagProductBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout emptyLayout,
      @NonNull ImageView emptyNotice, @NonNull TextView emptyTitle,
      @NonNull RecyclerView prodContainer, @NonNull FlexboxLayout tagLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyNotice = emptyNotice;
    this.emptyTitle = emptyTitle;
    this.prodContainer = prodContainer;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftTagProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftTagProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // then casts. The parent is still given so the root's layout params fit it. When
    // attachToParent is true, parent must not be null, because it is then used directly to add the
    // view.
    View root = inflater.inflate(R.layout.cell_search_gift_tag_product_hscroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftTagProductBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyNotice;
      ImageView emptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotice == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.prod_container;
      RecyclerView prodContainer = ViewBindings.findChildViewById(rootView, id);
      if (prodContainer == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or this cast throws ClassCastException.
      return new GiftTagProductBinding((FrameLayout) rootView, emptyLayout, emptyNotice, emptyTitle,
          prodContainer, tagLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view id
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
