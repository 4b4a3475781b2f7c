/*
 * Binds the review_title layout's views through data binding without any variables. mapBindings
 * walks the root once and fills a seven-slot array: slot 0 holds the root and slots 1 to 6 hold
 * the views keyed in sViewsWithIds, which the private constructor casts into the public fields. A
 * single dirty flag is raised by invalidateAll and cleared by executeBindings. executeBindings
 * writes nothing to the views, so the rebind cycle only resets what hasPendingBindings reports.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout review_title, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class ReviewTitleBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to its slot in the bindings array; slot numbers must match the casts in the
    // private constructor and stay below the size 7 given to mapBindings.
    sViewsWithIds.put(ViewIds.title_icon, 1);
    sViewsWithIds.put(ViewIds.titleText, 2);
    sViewsWithIds.put(R.id.ratingStar, 3);
    sViewsWithIds.put(R.id.scoreText, 4);
    sViewsWithIds.put(R.id.scoreDivider, 5);
    sViewsWithIds.put(R.id.reviewCount, 6);
  }

  @NonNull
  public final GlideImageView titleIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout ratingStar;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final View scoreDivider;

  @NonNull
  public final TextView reviewCount;

  /**
   * Nonzero means a rebind is pending; -1 sets every bit.
   */
  private long mDirtyFlags = -1;

  public ReviewTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  /**
   * The third argument 0 tells ViewDataBinding there are no observable local fields, which is why
   * onFieldChange has nothing to handle.
   */
  private ReviewTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleIcon = (GlideImageView) bindings[1];
    this.titleText = (TextView) bindings[2];
    this.ratingStar = (LinearLayout) bindings[3];
    this.scoreText = (TextView) bindings[4];
    this.scoreDivider = (View) bindings[5];
    this.reviewCount = (TextView) bindings[6];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can find it later from
    // the view alone.
    setRootTag(root);
    // Raises the dirty flag and asks for the first rebind, which runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
