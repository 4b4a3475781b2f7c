/*
 * Inflates or wraps the anchored info popup layout and exposes its card, close button, content
 * area, message and title as final fields. Both inflate overloads lead into bind, which looks up
 * each required child under the root. If a child is absent, bind throws a NullPointerException
 * naming the first such id; otherwise it builds one immutable instance. The root must be a
 * FrameLayout, and frameRoot and rootView then refer to that same view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class AnchoredInfoPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView popupCard;

  @NonNull
  public final TouchEffectImageView popupClose;

  @NonNull
  public final ConstraintLayout popupContent;

  @NonNull
  public final TextView popupMessage;

  /**
   * Holds the same FrameLayout object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final TextView popupTitle;

  public AnchoredInfoPopupBinding(@NonNull FrameLayout rootView, @NonNull CardView popupCard,
      @NonNull TouchEffectImageView popupClose, @NonNull ConstraintLayout popupContent,
      @NonNull TextView popupMessage, @NonNull FrameLayout frameRoot,
      @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.popupCard = popupCard;
    this.popupClose = popupClose;
    this.popupContent = popupContent;
    this.popupMessage = popupMessage;
    this.frameRoot = frameRoot;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchoredInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchoredInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent for the root's
    // layout params while attachment waits for the check below. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.layout_anchored_info_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchoredInfoPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return so control reaches the
    // throw. Lookups run in field order, so with several views absent only the first one's id is
    // reported.
    missingId: {
      id = ViewIds.popup_card;
      CardView popupCard = ViewBindings.findChildViewById(rootView, id);
      if (popupCard == null) {
        break missingId;
      }

      id = ViewIds.popup_close;
      TouchEffectImageView popupClose = ViewBindings.findChildViewById(rootView, id);
      if (popupClose == null) {
        break missingId;
      }

      id = ViewIds.popup_content;
      ConstraintLayout popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = ViewIds.popup_message;
      TextView popupMessage = ViewBindings.findChildViewById(rootView, id);
      if (popupMessage == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = ViewIds.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      return new AnchoredInfoPopupBinding((FrameLayout) rootView, popupCard, popupClose,
          popupContent, popupMessage, frameRoot, popupTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
