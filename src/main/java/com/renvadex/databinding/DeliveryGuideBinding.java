/*
 * Looks up the four text views of a delivery guide layout below a FrameLayout root and keeps them
 * in final fields. The only way in is bind, which either returns a complete binding or throws.
 * DefaultDeliveryBinding calls bind on its included guide layout, so a missing view here makes
 * that binding fail too.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout delivery_guide, written from its callers: each field is a view they
 * use, found by its id.
 */
public final class DeliveryGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView guideMessage;

  private DeliveryGuideBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull
      TextView message, @NonNull TextView guideTitle, @NonNull TextView guideMessage) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.guideTitle = guideTitle;
    this.guideMessage = guideMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static DeliveryGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still set to
    // the id just tried; for example, a missing guideTitle leaves id at R.id.guideTitle.
    missingId: {
      id = ViewIds.title;
      // findChildViewById searches the views below rootView, not rootView itself, so a root
      // carrying this id would not count.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.guideTitle;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.guideMessage;
      TextView guideMessage = ViewBindings.findChildViewById(rootView, id);
      if (guideMessage == null) {
        break missingId;
      }

      return new DeliveryGuideBinding((FrameLayout) rootView, title, message, guideTitle,
          guideMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
