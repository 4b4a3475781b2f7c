/*
 * Abstract data-binding base for a section with a caption, a more button, a divider view and a
 * horizontal recycler inside a ConstraintLayout. Subclasses build it by passing views they already
 * looked up, and each view is stored once in a final field.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renvadex.view.HorizontalRecyclerView;

public abstract class AbstractRecyclerSectionBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView recyclerCaption;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public AbstractRecyclerSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineView, ImageButton moreButton, TextView recyclerCaption,
      HorizontalRecyclerView recyclerView, ConstraintLayout rootLayout) {
    // The local field count tells ViewDataBinding how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.moreButton = moreButton;
    this.recyclerCaption = recyclerCaption;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }
}
