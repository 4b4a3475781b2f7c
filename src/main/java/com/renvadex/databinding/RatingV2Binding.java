/*
 * Wraps a rating row rooted in a LinearLayout, with a logo image, a count text and a score text.
 * inflate creates the row from its layout resource and hands it to bind. bind checks the three
 * children in order and throws, naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RatingV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView amazonLogo;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView score;

  public RatingV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView amazonLogo,
      @NonNull TextView count, @NonNull TextView score) {
    this.rootView = rootView;
    this.amazonLogo = amazonLogo;
    this.count = count;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RatingV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when the flag is set, so the value passed to
    // bind is always the row itself; a true flag requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_rating_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind inflates nothing, so it can wrap a row that was already inflated inside a larger layout.
   * It still throws ClassCastException if the root is not a LinearLayout, even when all three
   * children exist.
   */
  public static RatingV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.amazon_logo;
      ImageView amazonLogo = ViewBindings.findChildViewById(rootView, id);
      if (amazonLogo == null) {
        break missingId;
      }

      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new RatingV2Binding((LinearLayout) rootView, amazonLogo, count, score);
    }
    // Reached only by a break, with id holding the lookup that returned null; the message then
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
