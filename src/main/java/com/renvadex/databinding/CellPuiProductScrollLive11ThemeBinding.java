/*
 * Holds typed references to the root PuiFrameLayout and ten child views of
 * LayoutIds.cell_pui_product_scroll_live11_theme. These are a horizontal item list, current and
 * total position text views, two titles, a subtitle with a link icon, a more-button with its text,
 * and an image. inflate builds the tree and passes it to bind, which resolves each id in a fixed
 * order. It builds the binding only when all ten are found and otherwise throws. Fields are final
 * and set once, so the binding keeps the same views for its lifetime.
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
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalVideoRecyclerView;

public final class CellPuiProductScrollLive11ThemeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView currentPositionTextView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final HorizontalVideoRecyclerView itemContainer;

  @NonNull
  public final LinearLayout moreButton;

  @NonNull
  public final TextView moreButtonText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView subtitleLinkIcon;

  /**
   * Found under id title1, while secondaryTitle is found under title2, so errors about these
   * fields name title1 or title2.
   */
  @NonNull
  public final TouchEffectTextView primaryTitle;

  @NonNull
  public final TouchEffectTextView secondaryTitle;

  @NonNull
  public final TextView totalPositionTextView;

  /**
   * Parameter order must match the argument list in bind. primaryTitle and secondaryTitle share a
   * type, as do several TextView parameters, so a swap would compile and silently bind the wrong
   * views.
   */
  public CellPuiProductScrollLive11ThemeBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TextView currentPositionTextView, @NonNull GlideImageView image,
      @NonNull HorizontalVideoRecyclerView itemContainer, @NonNull LinearLayout moreButton,
      @NonNull TextView moreButtonText, @NonNull TextView subtitle,
      @NonNull ImageView subtitleLinkIcon, @NonNull TouchEffectTextView primaryTitle,
      @NonNull TouchEffectTextView secondaryTitle, @NonNull TextView totalPositionTextView) {
    this.rootView = rootView;
    this.currentPositionTextView = currentPositionTextView;
    this.image = image;
    this.itemContainer = itemContainer;
    this.moreButton = moreButton;
    this.moreButtonText = moreButtonText;
    this.subtitle = subtitle;
    this.subtitleLinkIcon = subtitleLinkIcon;
    this.primaryTitle = primaryTitle;
    this.secondaryTitle = secondaryTitle;
    this.totalPositionTextView = totalPositionTextView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiProductScrollLive11ThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiProductScrollLive11ThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params because attachToRoot is false.
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_live11_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind fails after addView, the root stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static CellPuiProductScrollLive11ThemeBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so after a break it names the first view in this
    // order that was missing.
    int id;
    missingId: {
      id = ViewIds.current_position_textview;
      TextView currentPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionTextView == null) {
        break missingId;
      }

      // The field image is looked up under the id image1, and subtitle further down under
      // subtitle1. Exception messages use these id names, not the field names.
      id = ViewIds.image1;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      // findChildViewById searches below rootView, not rootView itself, and returns null for a
      // root that is not a ViewGroup. Such a root fails at the first lookup.
      HorizontalVideoRecyclerView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.more_button;
      LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = ViewIds.more_button_text;
      TextView moreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonText == null) {
        break missingId;
      }

      id = ViewIds.subtitle1;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.subtitle_link_icon;
      ImageView subtitleLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLinkIcon == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TouchEffectTextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TouchEffectTextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = ViewIds.total_position_textview;
      TextView totalPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPositionTextView == null) {
        break missingId;
      }

      // rootView is cast to PuiFrameLayout only after all ten lookups succeed. A root of another
      // class throws ClassCastException at this point.
      return new CellPuiProductScrollLive11ThemeBinding((PuiFrameLayout) rootView,
          currentPositionTextView, image, itemContainer, moreButton, moreButtonText, subtitle,
          subtitleLinkIcon, primaryTitle, secondaryTitle, totalPositionTextView);
    }
    // Reached only via a break. bind, and so inflate, then throws a NullPointerException naming
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
