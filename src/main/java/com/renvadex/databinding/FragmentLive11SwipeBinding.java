/*
 * Holds typed references to the six views of the fragment_live11_swipe layout for the data binding
 * library, and creates them through two static inflate factories. The three-argument inflate
 * supplies the library's default binding component and passes it on to the four-argument form.
 * That form asks the ViewDataBinding base class to inflate the layout and casts the result to this
 * type. The constructor hands the component, root and local field count to the base class and then
 * stores each view reference.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.subfragment.live11.ui.view.Live11DraggableCollapsingView;
import com.renvadex.subfragment.live11.ui.view.Live11TouchControlView;

public abstract class FragmentLive11SwipeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Live11DraggableCollapsingView scrollingLayout;

  @NonNull
  public final Live11TouchControlView touchControlLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each view reference is stored once and the fields are final, so a binding never points at a
   * different view later; _localFieldCount goes to the base class unchanged.
   */
  public FragmentLive11SwipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, LottieAnimationView lottieView, ConstraintLayout rootLayout,
      Live11DraggableCollapsingView scrollingLayout,
      Live11TouchControlView touchControlLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.lottieView = lottieView;
    this.rootLayout = rootLayout;
    this.scrollingLayout = scrollingLayout;
    this.touchControlLayout = touchControlLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentLive11SwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLive11SwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only while inflateInternal returns a binding of this type for this layout id;
    // any other result throws ClassCastException.
    return ((FragmentLive11SwipeBinding)inflateInternal(inflater, LayoutIds.fragment_live11_swipe, parent, attachToParent, component));
  }
}
