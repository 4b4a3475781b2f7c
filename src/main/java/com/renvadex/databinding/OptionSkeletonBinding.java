/*
 * Binds the seven placeholder image views of option_skeleton, which OptionCellBinding uses for its
 * included skeleton block. bind walks a fixed id array, stores each view it finds at the same
 * index, then passes the array to the constructor in that order. The first id with no matching
 * view ends the walk with an exception naming it. The root is kept as a plain View with no cast.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;

/**
 * Holds the views of layout option_skeleton (the placeholder rows of the option cell), written
 * from its callers: each field is a view they use, found by its id.
 */
public final class OptionSkeletonBinding implements ViewBinding {
  /**
   * The field is private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView titleSkeleton;

  @NonNull
  public final ImageView valueSkeleton;

  @NonNull
  public final ImageView optionSkeleton1;

  @NonNull
  public final ImageView optionSkeleton2;

  @NonNull
  public final ImageView optionSkeleton3;

  @NonNull
  public final ImageView optionSkeleton4;

  @NonNull
  public final ImageView optionSkeleton5;

  private OptionSkeletonBinding(@NonNull View rootView, @NonNull ImageView titleSkeleton,
      @NonNull ImageView valueSkeleton, @NonNull ImageView optionSkeleton1,
      @NonNull ImageView optionSkeleton2, @NonNull ImageView optionSkeleton3,
      @NonNull ImageView optionSkeleton4, @NonNull ImageView optionSkeleton5) {
    this.rootView = rootView;
    this.titleSkeleton = titleSkeleton;
    this.valueSkeleton = valueSkeleton;
    this.optionSkeleton1 = optionSkeleton1;
    this.optionSkeleton2 = optionSkeleton2;
    this.optionSkeleton3 = optionSkeleton3;
    this.optionSkeleton4 = optionSkeleton4;
    this.optionSkeleton5 = optionSkeleton5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSkeletonBinding bind(@NonNull View rootView) {
    // The index order here must match the constructor's parameter order: views[0] becomes
    // titleSkeleton and views[6] becomes optionSkeleton5.
    int[] ids = {R.id.titleSkeleton, R.id.valueSkeleton, R.id.optionSkeleton1, R.id.optionSkeleton2,
        R.id.optionSkeleton3, R.id.optionSkeleton4, R.id.optionSkeleton5};
    ImageView[] views = new ImageView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Throwing inside the loop stops at the first gap; for example, if optionSkeleton3 is
        // missing, index 4 throws before the last two ids are looked up.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new OptionSkeletonBinding(rootView, views[0], views[1], views[2], views[3], views[4],
        views[5], views[6]);
  }
}
