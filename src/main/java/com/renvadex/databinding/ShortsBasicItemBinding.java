/*
 * Ties the view tree built from LayoutIds.cell_pui_product_scroll_shorts_basic_item, rooted in a
 * FrameLayout, to nine typed children. These include a ProductTimelineVideoPlayer, image views,
 * text views and a touchable shop area. The only inflate overload here takes a parent and an
 * attach flag and passes the new root to bind. bind looks each child up in a fixed order and
 * throws a NullPointerException naming the first absent id. When all nine are found, it casts the
 * root and passes everything to the constructor.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.video.ProductTimelineVideoPlayer;
import com.renvadex.view.GlideBorderImageView;
import com.renvadex.view.GlideImageView;

public final class ShortsBasicItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView playTimeIcon;

  @NonNull
  public final TextView playTimeText;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TouchEffectConstraintLayout shopArea;

  @NonNull
  public final GlideBorderImageView shopIcon;

  @NonNull
  public final TextView shopTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProductTimelineVideoPlayer videoView;

  @NonNull
  public final ImageView vodPlayImage;

  public ShortsBasicItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView playTimeIcon,
      @NonNull TextView playTimeText, @NonNull GlideImageView prdImg,
      @NonNull TouchEffectConstraintLayout shopArea, @NonNull GlideBorderImageView shopIcon,
      @NonNull TextView shopTitle, @NonNull TextView title,
      @NonNull ProductTimelineVideoPlayer videoView, @NonNull ImageView vodPlayImage) {
    this.rootView = rootView;
    this.playTimeIcon = playTimeIcon;
    this.playTimeText = playTimeText;
    this.prdImg = prdImg;
    this.shopArea = shopArea;
    this.shopIcon = shopIcon;
    this.shopTitle = shopTitle;
    this.title = title;
    this.videoView = videoView;
    this.vodPlayImage = vodPlayImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Nine lookups, in the order play_time_icon, play_time_text, prd_img, shop_area, shop_icon,
   * shop_title, title, videoView, vod_play_image. Each result is assigned to its declared type, so
   * a view of another class under one of these ids throws ClassCastException at that line.
   */
  public static ShortsBasicItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if play_time_icon through title are all found but videoView is absent, id holds
    // ViewIds.videoView at the break, and vod_play_image is never looked up.
    missingId: {
      id = ViewIds.play_time_icon;
      ImageView playTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (playTimeIcon == null) {
        break missingId;
      }

      id = ViewIds.play_time_text;
      TextView playTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playTimeText == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.shop_area;
      TouchEffectConstraintLayout shopArea = ViewBindings.findChildViewById(rootView, id);
      if (shopArea == null) {
        break missingId;
      }

      id = ViewIds.shop_icon;
      GlideBorderImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = ViewIds.shop_title;
      TextView shopTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopTitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.videoView;
      ProductTimelineVideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = ViewIds.vod_play_image;
      ImageView vodPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayImage == null) {
        break missingId;
      }

      // The constructor takes several arguments of the same type: the two ImageViews and three
      // TextViews. Swapping two of them still compiles, so the argument order must match the
      // parameter order by name.
      return new ShortsBasicItemBinding((FrameLayout) rootView, playTimeIcon, playTimeText, prdImg,
          shopArea, shopIcon, shopTitle, title, videoView, vodPlayImage);
    }
    // Reached only through a break, with id left at the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ShortsBasicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without attaching it, and inflate returns the root itself. addView attaches it only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_shorts_basic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
