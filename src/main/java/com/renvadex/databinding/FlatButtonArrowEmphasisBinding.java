/*
 * Binds the emphasised flat button layout, which has an arrow image and a title text, to typed
 * fields. inflate creates the view and hands it to bind, which looks up the arrow first and then
 * the title. Both must be present for the binding to be built; otherwise bind throws a
 * NullPointerException naming the first id it could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class FlatButtonArrowEmphasisBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Taken from the ViewIds.title id, not an id named titleText.
   */
  @NonNull
  public final EllipsizeNoneTextView titleText;

  public FlatButtonArrowEmphasisBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView arrow, @NonNull EllipsizeNoneTextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static FlatButtonArrowEmphasisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static FlatButtonArrowEmphasisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is used only for layout parameters until
    // addView runs below.
    View root = inflater.inflate(LayoutIds.cell_pui_flat_button_arrow_emphasis, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FlatButtonArrowEmphasisBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported.
    int id;
    // A missing view breaks out of this block; a successful pass returns from inside it.
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.title;
      EllipsizeNoneTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a PuiFrameLayout, or a ClassCastException is thrown.
      return new FlatButtonArrowEmphasisBinding((PuiFrameLayout) rootView, arrow, titleText);
    }
    // For example, if the arrow is found but the title is not, id is ViewIds.title here and that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
