/*
 * Binds the views of a vertical billboard item layout to typed fields so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind finds five child views by id in a fixed order and hands them, with the root,
 * to the constructor. A missing child stops binding with an exception naming that id, and the
 * finished binding holds fixed references and keeps no other state.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.view.ExtendGlideImageView;
import com.renvadex.view.live.Live11MainCardVideoPlayerLayout;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class BillboardMartVerticalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectGlideImageView img;

  @NonNull
  public final ExtendGlideImageView logo;

  @NonNull
  public final EllipsizeNoneTextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Live11MainCardVideoPlayerLayout videoPlayer;

  /**
   * Stores the references as given; bind supplies them only after confirming that each lookup
   * returned a view.
   */
  public BillboardMartVerticalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectGlideImageView img, @NonNull ExtendGlideImageView logo,
      @NonNull EllipsizeNoneTextView subtitle, @NonNull TextView title,
      @NonNull Live11MainCardVideoPlayerLayout videoPlayer) {
    this.rootView = rootView;
    this.img = img;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and is
   * left detached.
   */
  public static BillboardMartVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached so the inflater can still use parent to build layout params; when
   * attachToParent is true, parent must be non-null or addView throws.
   */
  public static BillboardMartVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_billboard_mart_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BillboardMartVerticalItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the search, so a break out of this block leaves id
    // naming the first missing view; for example, if img is found but logo is not, the message
    // names logo and the later three views are never searched.
    missingId: {
      id = R.id.img;
      TouchEffectGlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.logo;
      ExtendGlideImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      EllipsizeNoneTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      Live11MainCardVideoPlayerLayout videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new BillboardMartVerticalItemBinding((ConstraintLayout) rootView, img, logo, subtitle,
          title, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
