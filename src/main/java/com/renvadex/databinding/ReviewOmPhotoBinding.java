/*
 * Data-binding class for the review_om_photo layout, mapping five thumbnail views and a movie
 * view. Each thumbnail slot is wrapped in its own OmPhotoThumbnailGridLayoutBinding through that
 * class's bind, so callers reach a thumbnail's inner views through the nested binding. The movie
 * view stays a plain View. No variables are accepted, and executeBindings only clears the dirty
 * flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.databinding.OmPhotoThumbnailGridLayoutBinding;

/**
 * Holds the views of layout review_om_photo, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class ReviewOmPhotoBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // thumbnail1 to thumbnail5 take slots 1 to 5 in order and movieView takes slot 6; the
    // constructor reads the same indices.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.thumbnail1, 1);
    sViewsWithIds.put(R.id.thumbnail2, 2);
    sViewsWithIds.put(R.id.thumbnail3, 3);
    sViewsWithIds.put(R.id.thumbnail4, 4);
    sViewsWithIds.put(R.id.thumbnail5, 5);
    sViewsWithIds.put(R.id.movieView, 6);
  }

  @NonNull
  public final OmPhotoThumbnailGridLayoutBinding thumbnail1;

  @NonNull
  public final OmPhotoThumbnailGridLayoutBinding thumbnail2;

  @NonNull
  public final OmPhotoThumbnailGridLayoutBinding thumbnail3;

  @NonNull
  public final OmPhotoThumbnailGridLayoutBinding thumbnail4;

  @NonNull
  public final OmPhotoThumbnailGridLayoutBinding thumbnail5;

  @NonNull
  public final View movieView;

  private long mDirtyFlags = -1;

  public ReviewOmPhotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 sizes the array: the root in slot 0 plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ReviewOmPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Only a slot that mapBindings filled is passed to OmPhotoThumbnailGridLayoutBinding.bind,
    // which builds a nested binding over that thumbnail view; the same pattern repeats for
    // thumbnails 2 to 5.
    this.thumbnail1 = bindings[1] != null ? OmPhotoThumbnailGridLayoutBinding.bind((View) bindings[1]) : null;
    this.thumbnail2 = bindings[2] != null ? OmPhotoThumbnailGridLayoutBinding.bind((View) bindings[2]) : null;
    this.thumbnail3 = bindings[3] != null ? OmPhotoThumbnailGridLayoutBinding.bind((View) bindings[3]) : null;
    this.thumbnail4 = bindings[4] != null ? OmPhotoThumbnailGridLayoutBinding.bind((View) bindings[4]) : null;
    this.thumbnail5 = bindings[5] != null ? OmPhotoThumbnailGridLayoutBinding.bind((View) bindings[5]) : null;
    this.movieView = (View) bindings[6];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Called last, so the dirty flag is set and a rebind requested only after all six fields are
    // assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting bit 0 marks the binding dirty, and hasPendingBindings reports true until
      // executeBindings resets the flag.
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
