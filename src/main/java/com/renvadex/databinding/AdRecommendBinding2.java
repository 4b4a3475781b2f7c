/*
 * Binds a layout with a FrameLayout root and five views found by id, and hands those views to the
 * TitleRecyclerBinding parent in a fixed slot order. The id table assigns slot numbers, and the
 * constructor reads the resulting array and passes slots 4, 3, 2, 5 and 1 to the parent. There are
 * no variables to bind. invalidateAll only marks the single dirty bit, and executeBindings just
 * clears it, so a rebind changes no view.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvadex.ViewIds;

public class AdRecommendBinding2 extends TitleRecyclerBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its index in the array that mapBindings builds. Index 0 is kept for the
   * root, which is why the numbering starts at 1.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.adRootLayout, 1);
    sViewsWithIds.put(ViewIds.adRecommendTitleTextView, 2);
    sViewsWithIds.put(ViewIds.adDescriptionImageButton, 3);
    sViewsWithIds.put(ViewIds.adBottomDividerView, 4);
    sViewsWithIds.put(ViewIds.adRecyclerView, 5);
  }

  // views
  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public AdRecommendBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five ids mapped in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public AdRecommendBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (com.renvadex.view.HorizontalRecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag this binding defines.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
