/*
 * Wraps the view tree of the cell_pui_contents_scroll_noti_item layout in an object whose final
 * fields point at the root and ten required child views. Callers either inflate the layout through
 * one of the inflate overloads, which passes the new tree to bind, or call bind directly on a tree
 * they already have. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a successfully built object never
 * holds a null field.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.standard.ProductImageView;

public final class PuiContentsScrollNotiItemBinding implements ViewBinding {
  /**
   * The same object bind received, cast to PuiFrameLayout; getRoot returns it.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView countPostfix;

  /**
   * bind needs both alarm containers, opted in and opted out, in the tree; if either is missing,
   * the whole binding fails.
   */
  @NonNull
  public final ConstraintLayout iconAlarmOptedIn;

  @NonNull
  public final ConstraintLayout iconAlarmOptedOut;

  @NonNull
  public final ProductImageView image;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView topTitle;

  public PuiContentsScrollNotiItemBinding(@NonNull PuiFrameLayout rootView,
      @NonNull CardView cardContainer, @NonNull TextView count, @NonNull TextView countPostfix,
      @NonNull ConstraintLayout iconAlarmOptedIn, @NonNull ConstraintLayout iconAlarmOptedOut,
      @NonNull ProductImageView image, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView topText, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.count = count;
    this.countPostfix = countPostfix;
    this.iconAlarmOptedIn = iconAlarmOptedIn;
    this.iconAlarmOptedOut = iconAlarmOptedOut;
    this.image = image;
    this.title1 = title1;
    this.title2 = title2;
    this.topText = topText;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static PuiContentsScrollNotiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuiContentsScrollNotiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root; the code below attaches
    // the root itself, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_scroll_noti_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiContentsScrollNotiItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named below.
    int id;
    // The first failed lookup breaks out with id naming that view, so if count and topTitle are
    // both absent, count is the one reported.
    missingId: {
      id = ViewIds.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.countPostfix;
      TextView countPostfix = ViewBindings.findChildViewById(rootView, id);
      if (countPostfix == null) {
        break missingId;
      }

      id = ViewIds.iconAlarmOptedIn;
      ConstraintLayout iconAlarmOptedIn = ViewBindings.findChildViewById(rootView, id);
      if (iconAlarmOptedIn == null) {
        break missingId;
      }

      id = ViewIds.iconAlarmOptedOut;
      ConstraintLayout iconAlarmOptedOut = ViewBindings.findChildViewById(rootView, id);
      if (iconAlarmOptedOut == null) {
        break missingId;
      }

      id = ViewIds.image;
      ProductImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = ViewIds.topTitle;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a PuiFrameLayout.
      return new PuiContentsScrollNotiItemBinding((PuiFrameLayout) rootView, cardContainer, count,
          countPostfix, iconAlarmOptedIn, iconAlarmOptedOut, image, title1, title2, topText,
          topTitle);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
