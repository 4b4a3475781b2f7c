/*
 * Concrete data binding for a FrameLayout-rooted section with no bindable variables. The short
 * constructor maps the view tree into a six-slot array through sViewsWithIds. The long constructor
 * passes slots 1 to 5 to ButtonRecyclerBinding, keeps slot 0 as the root and schedules one full
 * rebind. executeBindings has no expressions, so a rebind only clears the dirty flags.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HorizontalSectionBinding2 extends ButtonRecyclerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its slot in the bindings array, so slots 1 to 5 are filled here and slot 0
    // stays for the root.
    sViewsWithIds.put(com.renvadex.ViewIds.rootLayout, 1);
    sViewsWithIds.put(com.renvadex.ViewIds.titleTextView, 2);
    sViewsWithIds.put(com.renvadex.ViewIds.adImageButton, 3);
    sViewsWithIds.put(com.renvadex.ViewIds.bottomDividerView, 4);
    sViewsWithIds.put(com.renvadex.ViewIds.recyclerView, 5);
  }
  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public HorizontalSectionBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public HorizontalSectionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.view.View) bindings[4]
        , (com.renvadex.view.HorizontalRecyclerView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, so this marks the whole layout dirty, and requestRebind then
        // schedules executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only a nonzero value counts, and the field starts as all ones. After construction the
        // flags hold 0x1 until the first executeBindings.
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
