/*
 * Binds a caption row layout with a ConstraintLayout root to typed fields for its title, subtitle,
 * icons, more area, divider and underline. The one-argument inflate delegates to the
 * three-argument one with no parent, which inflates the layout resource and hands the root to
 * bind. bind looks up nine child ids in a fixed order and builds the object only when every one is
 * found. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class SearchCaptionUnderlineBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TouchEffectImageView adIcon;

  public final View divide;

  public final TouchEffectImageView infoIcon;

  /**
   * A ConstraintLayout nested inside the root. rightChevronIcon is still looked up from the root,
   * not from this layout.
   */
  public final ConstraintLayout moreLayout;

  public final ImageView rightChevronIcon;

  public final TextView subtitle;

  public final TextView title;

  public final FrameLayout titleLayout;

  public final View underLine;

  /**
   * Stores the references unchecked. bind calls this only after all nine lookups have succeeded.
   */
  public SearchCaptionUnderlineBinding(ConstraintLayout rootView,
      TouchEffectImageView adIcon, View divide, TouchEffectImageView infoIcon,
      ConstraintLayout moreLayout, ImageView rightChevronIcon, TextView subtitle, TextView title,
      FrameLayout titleLayout, View underLine) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.divide = divide;
    this.infoIcon = infoIcon;
    this.moreLayout = moreLayout;
    this.rightChevronIcon = rightChevronIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
    this.underLine = underLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching. The root's layout attributes are not turned into layout params
   * until a parent later adds the view.
   */
  public static SearchCaptionUnderlineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchCaptionUnderlineBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs, not the
    // parent.
    View root = inflater.inflate(LayoutIds.cell_search_caption_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchCaptionUnderlineBinding bind(View rootView) {
    // A missing child view breaks out with its id left in "id".
    int id;
    // Order matters for the message. For example, if title and underLine are both absent, only
    // title is reported.
    missingId: {
      id = ViewIds.ad_icon;
      TouchEffectImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = ViewIds.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = ViewIds.info_icon;
      TouchEffectImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.moreLayout;
      ConstraintLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.right_chevron_icon;
      ImageView rightChevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightChevronIcon == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all lookups have passed.
      return new SearchCaptionUnderlineBinding((ConstraintLayout) rootView, adIcon, divide, infoIcon,
          moreLayout, rightChevronIcon, subtitle, title, titleLayout, underLine);
    }
    // Reached only through a break. The failing id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
