/*
 * View binding for a five-slot thumbnail indicator. For each digit 0 to 4 there is an edge View, a
 * GlideImageView, a FrameLayout item and a TextView title, all found under a FrameLayout root.
 * bind looks up all twenty children by id in a fixed order and fails on the first one absent.
 * inflate creates the layout and then calls bind. The binding holds only view references.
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
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class ThumbnailIndicatorBinding implements ViewBinding {
  /**
   * Each field with a given digit comes from the id with the matching suffix; for example, edge0
   * comes from edge_00.
   */
  @NonNull
  public final View edge0;

  @NonNull
  public final View edge1;

  @NonNull
  public final View edge2;

  @NonNull
  public final View edge3;

  @NonNull
  public final View edge4;

  @NonNull
  public final GlideImageView image0;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final GlideImageView image3;

  @NonNull
  public final GlideImageView image4;

  @NonNull
  public final FrameLayout item0;

  @NonNull
  public final FrameLayout item1;

  @NonNull
  public final FrameLayout item2;

  @NonNull
  public final FrameLayout item3;

  @NonNull
  public final FrameLayout item4;

  /**
   * The inflated root itself, which is never looked up by id. bind casts it to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title0;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  /**
   * Takes views that are already resolved. bind is the path that checks each one is present.
   */
  public ThumbnailIndicatorBinding(@NonNull FrameLayout rootView, @NonNull View edge0,
      @NonNull View edge1, @NonNull View edge2, @NonNull View edge3, @NonNull View edge4,
      @NonNull GlideImageView image0, @NonNull GlideImageView image1,
      @NonNull GlideImageView image2, @NonNull GlideImageView image3,
      @NonNull GlideImageView image4, @NonNull FrameLayout item0, @NonNull FrameLayout item1,
      @NonNull FrameLayout item2, @NonNull FrameLayout item3, @NonNull FrameLayout item4,
      @NonNull TextView title0, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView title4) {
    this.rootView = rootView;
    this.edge0 = edge0;
    this.edge1 = edge1;
    this.edge2 = edge2;
    this.edge3 = edge3;
    this.edge4 = edge4;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.title0 = title0;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, inflate would return the parent rather than the new view that bind
    // needs, so the view is added by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_thumbnail_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailIndicatorBinding bind(@NonNull View rootView) {
    // id always holds the id looked up most recently, so after a break it names the missing view.
    int id;
    // Labeled block: any break skips the return and falls through to the error below. The block
    // can only end normally by returning.
    missingId: {
      id = ViewIds.edge_00;
      // findChildViewById searches rootView's descendants. Edges are checked first, then images,
      // items and titles, so the error names the first absent view in that order.
      View edge0 = ViewBindings.findChildViewById(rootView, id);
      if (edge0 == null) {
        break missingId;
      }

      id = ViewIds.edge_01;
      View edge1 = ViewBindings.findChildViewById(rootView, id);
      if (edge1 == null) {
        break missingId;
      }

      id = ViewIds.edge_02;
      View edge2 = ViewBindings.findChildViewById(rootView, id);
      if (edge2 == null) {
        break missingId;
      }

      id = ViewIds.edge_03;
      View edge3 = ViewBindings.findChildViewById(rootView, id);
      if (edge3 == null) {
        break missingId;
      }

      id = ViewIds.edge_04;
      View edge4 = ViewBindings.findChildViewById(rootView, id);
      if (edge4 == null) {
        break missingId;
      }

      id = ViewIds.image_00;
      // If a view with this id exists but is not a GlideImageView, the cast throws
      // ClassCastException. Only absence leads to the NullPointerException below.
      GlideImageView image0 = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = ViewIds.image_01;
      GlideImageView image1 = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image_02;
      GlideImageView image2 = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.image_03;
      GlideImageView image3 = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ViewIds.image_04;
      GlideImageView image4 = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = ViewIds.item_00;
      FrameLayout item0 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = ViewIds.item_01;
      FrameLayout item1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = ViewIds.item_02;
      FrameLayout item2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = ViewIds.item_03;
      FrameLayout item3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = ViewIds.item_04;
      FrameLayout item4 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = ViewIds.title_00;
      TextView title0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title0 == null) {
        break missingId;
      }

      id = ViewIds.title_01;
      TextView title1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title_02;
      TextView title2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds.title_03;
      TextView title3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = ViewIds.title_04;
      TextView title4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. rootView must be a FrameLayout, or this cast
      // fails.
      return new ThumbnailIndicatorBinding((FrameLayout) rootView, edge0, edge1, edge2, edge3, edge4,
          image0, image1, image2, image3, image4, item0, item1, item2, item3, item4, title0, title1,
          title2, title3, title4);
    }
    // getResourceName turns the numeric id into its package:type/entry name. Example: if every
    // view except title_02 is present, the first nineteen lookups pass, id is ViewIds.title_02
    // when the break fires, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
