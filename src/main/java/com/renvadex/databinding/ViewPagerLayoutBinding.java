/*
 * Abstract data-binding base for a pager layout: it holds a frame container, title text,
 * touch-effect image and ViewPager2, which subclasses pass in.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.toucheffect.TouchEffectImageView;

public abstract class ViewPagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TouchEffectImageView touchImage;

  @NonNull
  public final ViewPager2 viewPager;

  public ViewPagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchEffectImageView touchImage, TextView titleText, FrameLayout container,
      ViewPager2 viewPager) {
    // The superclass is set up first; the fields are then assigned from arguments whose order
    // (image, title, container, pager) differs from the order the fields are declared in.
    super(_bindingComponent, _root, _localFieldCount);
    this.touchImage = touchImage;
    this.titleText = titleText;
    this.container = container;
    this.viewPager = viewPager;
  }
}
