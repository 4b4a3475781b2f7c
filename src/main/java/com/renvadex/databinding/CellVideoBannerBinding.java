/*
 * Binds a banner cell layout: a LinearLayout root with an image, an inner touch-effect
 * LinearLayout, an icon ImageView, a title and a bottom-line view wrapped in a second binding.
 * inflate creates the tree and passes it to bind. bind resolves each child in turn, throwing on
 * the first absent one. It builds the nested DualViewBinding as soon as the bottom-line view is
 * found, so the bottomLine field holds that binding, not a plain View.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class CellVideoBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Unlike the other fields this is a DualViewBinding built in bind from the view with id
   * bottomLine, not the view itself.
   */
  @NonNull
  public final DualViewBinding bottomLine;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final ImageView movieIcon;

  @NonNull
  public final TextView title;

  public CellVideoBannerBinding(@NonNull LinearLayout root, @NonNull DualViewBinding bottomLine,
      @NonNull GlideImageView image, @NonNull TouchEffectLinearLayout layout,
      @NonNull ImageView movieIcon, @NonNull TextView title) {
    this.root = root;
    this.bottomLine = bottomLine;
    this.image = image;
    this.layout = layout;
    this.movieIcon = movieIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellVideoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_video_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoBannerBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      id = ViewIds.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }
      // The nested bind runs right after the bottom-line view is found and before the later
      // lookups, so its work happens first.
      DualViewBinding bindingBottomLine = DualViewBinding.bind(bottomLine);

      // The field image is filled from the id img; the two names differ.
      id = ViewIds.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.movie_icon;
      ImageView movieIcon = ViewBindings.findChildViewById(rootView, id);
      if (movieIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw bottom-line view, into the constructor.
      return new CellVideoBannerBinding((LinearLayout) rootView, bindingBottomLine, image, layout,
          movieIcon, title);
    }
    // Reached only through a break, with id naming the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
