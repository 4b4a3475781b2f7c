package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of the included layout option_content, written from its callers: each field is a
 * view they use, found by its id.
 */
public final class OptionContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView extra;

  private OptionContentBinding(@NonNull LinearLayout rootView, @NonNull GlideImageView image,
      @NonNull TextView badge, @NonNull TextView extra) {
    this.rootView = rootView;
    this.image = image;
    this.badge = badge;
    this.extra = extra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static OptionContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      return new OptionContentBinding((LinearLayout) rootView, image, badge, extra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
