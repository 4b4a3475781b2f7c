/*
 * Declares the views of a review section, a video pager with its page count texts, as public final
 * fields of a ViewDataBinding. The constructor passes the binding component, root and local field
 * count to the base class and stores each given view. It finds none itself, so the caller must
 * already hold them from the inflated layout.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;

/**
 * Abstract data binding of layout pd_bestpick_review: a review section with a video pager and its
 * page counter. The generated ShareVideoPlayerBinding maps the views.
 */
public abstract class ShareViewDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentIndex;

  @NonNull
  public final TextView info;

  @NonNull
  public final ShareExoPlayerViewPager viewPager;

  @NonNull
  public final LinearLayout pageLayout;

  @NonNull
  public final ConstraintLayout reviewSection;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalCount;

  /**
   * currentIndex, info, title and totalCount are all TextView, so swapped arguments compile
   * without error and bind the wrong views.
   */
  public ShareViewDataBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView currentIndex, TextView
      info, ShareExoPlayerViewPager viewPager, LinearLayout pageLayout, ConstraintLayout
      reviewSection, TextView title, TextView totalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentIndex = currentIndex;
    this.info = info;
    this.viewPager = viewPager;
    this.pageLayout = pageLayout;
    this.reviewSection = reviewSection;
    this.title = title;
    this.totalCount = totalCount;
  }
}
