/*
 * Binds the extra popup layout: a ConstraintLayout root holding a CardView popup with a close
 * ImageView and title and message texts. inflate builds the tree and defers to bind. bind looks up
 * close, message, title and popup_view in that order and throws a NullPointerException naming the
 * first id it cannot find. The binding only stores these references; showing, dismissing or wiring
 * the close button is left to its users.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ExtraPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CardView popupView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in a different order from the field declarations (message before title, popup
   * last); bind passes them in this constructor order, so any reordering must change both places.
   */
  public ExtraPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView messageText, @NonNull TextView titleText, @NonNull CardView popupView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.titleText = titleText;
    this.popupView = popupView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.extra_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraPopupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    // id is updated before each lookup so that the throw below reports the exact view that was
    // null.
    missingId: {
      id = ViewIds.extra_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.extra_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.extra_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.popup_view;
      CardView popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      // Every lookup succeeded when this runs; a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new ExtraPopupBinding((ConstraintLayout) rootView, closeButton, messageText, titleText,
          popupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
