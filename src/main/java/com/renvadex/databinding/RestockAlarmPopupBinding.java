/*
 * Binds the restock alarm request popup, a FrameLayout root holding a title and a message text
 * view. inflate creates the layout detached, attaches it by hand when asked and passes the root to
 * bind. bind finds the message view and then the title view, and throws naming the first id
 * missing.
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

import com.renvadex.LayoutIds;

public final class RestockAlarmPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  public RestockAlarmPopupBinding(@NonNull FrameLayout root, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Has no one-argument overload: pass null and false for a detached popup view, and a non-null
   * parent whenever attachToParent is true.
   */
  @NonNull
  public static RestockAlarmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater returns the layout root, which bind
    // must receive.
    View root = inflater.inflate(LayoutIds.view_product_restock_alarm_request_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestockAlarmPopupBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.messageTextView;
      TextView messageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new RestockAlarmPopupBinding((FrameLayout) rootView, messageTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
