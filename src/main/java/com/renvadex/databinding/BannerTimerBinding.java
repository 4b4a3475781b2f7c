/*
 * Holds typed references to the views of the banner-timer cell, so callers can reach them without
 * repeated lookups. inflate builds the tree from LayoutIds.cell_pui_contents_banner_timer,
 * attaches it if asked, and passes it to bind. bind looks up every required child by ID and either
 * builds the binding or throws, naming the first ID it could not find. The fields are final and
 * set once in the constructor, so a binding always reflects the tree it was bound to.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class BannerTimerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView hourDivider;

  /**
   * Typed as a plain View because bind does not cast it, so any view class in the layout satisfies
   * it.
   */
  @NonNull
  public final View insetLayer;

  @NonNull
  public final TextView minute;

  @NonNull
  public final TextView minuteDivider;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView subTitle;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to the views it references in
   * the layout.
   */
  @NonNull
  public final Group timerGroup;

  @NonNull
  public final TextView title;

  public BannerTimerBinding(@NonNull PuiFrameLayout rootView, @NonNull ImageView bannerImage,
      @NonNull TextView hourDivider, @NonNull View insetLayer, @NonNull TextView minute,
      @NonNull TextView minuteDivider, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView second, @NonNull TextView subTitle, @NonNull Group timerGroup,
      @NonNull TextView title) {
    this.root = rootView;
    this.bannerImage = bannerImage;
    this.hourDivider = hourDivider;
    this.insetLayer = insetLayer;
    this.minute = minute;
    this.minuteDivider = minuteDivider;
    this.rootLayout = rootLayout;
    this.second = second;
    this.subTitle = subTitle;
    this.timerGroup = timerGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BannerTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters derived from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters from the
    // parent while returning the cell itself rather than the parent. Attaching is then done
    // explicitly below.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_banner_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerTimerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so on break id names exactly the view that
    // was absent. Example: if banner_image and hour_divider are found but inset_layer is not, the
    // block exits with id equal to ViewIds.inset_layer, and the later IDs are never searched.
    missingId: {
      id = ViewIds.banner_image;
      ImageView bannerImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.hour_divider;
      TextView hourDivider = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (hourDivider == null) {
        break missingId;
      }

      id = ViewIds.inset_layer;
      View insetLayer = ViewBindings.findChildViewById(rootView, id);
      if (insetLayer == null) {
        break missingId;
      }

      id = ViewIds.minute;
      TextView minute = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = ViewIds.minute_divider;
      TextView minuteDivider = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (minuteDivider == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.second;
      TextView second = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.timer_group;
      Group timerGroup = (Group)ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a PuiFrameLayout; any other root
      // type fails here with ClassCastException after all children were found.
      return new BannerTimerBinding((PuiFrameLayout) rootView, bannerImage, hourDivider,
          insetLayer, minute, minuteDivider, rootLayout, second, subTitle, timerGroup, title);
    }
    // getResourceName turns the integer ID into its full resource name, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
