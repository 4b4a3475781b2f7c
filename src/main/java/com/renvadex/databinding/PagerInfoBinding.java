/*
 * Collects six views by id under a FrameLayout root into final fields: a ShareExoPlayerViewPager,
 * a LinearLayout and four text views. bind looks them up in a fixed order and, at the first one
 * not found, throws a NullPointerException naming that id's resource. Otherwise it passes all six
 * to the constructor, which stores them.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;

public final class PagerInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView currentPageText;

  @NonNull
  public final TextView infoText;

  /**
   * Bound from the id page_container, not from an id matching the field name.
   */
  @NonNull
  public final ShareExoPlayerViewPager pager;

  @NonNull
  public final LinearLayout pageLayout;

  /**
   * Taken from the id title, just as infoText comes from the id info.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalPageText;

  public PagerInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView currentPageText,
      @NonNull TextView infoText, @NonNull ShareExoPlayerViewPager pager,
      @NonNull LinearLayout pageLayout, @NonNull TextView titleText,
      @NonNull TextView totalPageText) {
    this.rootView = rootView;
    this.currentPageText = currentPageText;
    this.infoText = infoText;
    this.pager = pager;
    this.pageLayout = pageLayout;
    this.titleText = titleText;
    this.totalPageText = totalPageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PagerInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return, so the code after the block runs only
    // when a lookup returned null.
    missingId: {
      id = ViewIds.currentPageTextView;
      TextView currentPageText = ViewBindings.findChildViewById(rootView, id);
      if (currentPageText == null) {
        break missingId;
      }

      id = ViewIds.info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.page_container;
      ShareExoPlayerViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.pageLayout;
      LinearLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.totalPageTextView;
      TextView totalPageText = ViewBindings.findChildViewById(rootView, id);
      if (totalPageText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type fails here with a
      // ClassCastException rather than the missing-view error.
      return new PagerInfoBinding((FrameLayout) rootView, currentPageText, infoText, pager,
          pageLayout, titleText, totalPageText);
    }
    // id still holds the value set before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
