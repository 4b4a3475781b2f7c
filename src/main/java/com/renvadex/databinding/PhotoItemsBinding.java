/*
 * Binds eight photo item slots and a title text on top of ProductRatingBinding, wrapping each slot
 * with ReviewImageBinding.bind. mapBindings fills a 10-element array: slot 0 is the root
 * ConstraintLayout, slots 1 to 8 are the photo items, and slot 9 is the title, as registered in
 * sViewsWithIds. No expressions are bound. The dirty flag therefore only tracks whether a pass is
 * pending, and executeBindings just clears it.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class PhotoItemsBinding extends ProductRatingBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view IDs to their index in the array mapBindings fills. Every index must stay below the
   * size of 10 passed to mapBindings.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.photo_item_01, 1);
    sViewsWithIds.put(ViewIds.photo_item_02, 2);
    sViewsWithIds.put(ViewIds.photo_item_03, 3);
    sViewsWithIds.put(ViewIds.photo_item_04, 4);
    sViewsWithIds.put(ViewIds.photo_item_05, 5);
    sViewsWithIds.put(ViewIds.photo_item_06, 6);
    sViewsWithIds.put(ViewIds.photo_item_07, 7);
    sViewsWithIds.put(ViewIds.photo_item_08, 8);
    sViewsWithIds.put(ViewIds.title_text, 9);
  }

  /**
   * Read and written only inside synchronized(this). It is 1 after invalidateAll and 0 after
   * executeBindings.
   */
  public long mDirtyFlags;

  @NonNull
  public final ConstraintLayout rootLayout;

  public PhotoItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the array size: the root slot plus the nine IDs registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public PhotoItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A photo slot absent from the inflated layout is null in the array and is passed on as a null
    // binding instead of failing. The title at slot 9 is cast directly and can be null the same
    // way.
    super(bindingComponent, root, 0
        , bindings[1] != null ? ReviewImageBinding.bind((android.view.View) bindings[1]) : null
        , bindings[2] != null ? ReviewImageBinding.bind((android.view.View) bindings[2]) : null
        , bindings[3] != null ? ReviewImageBinding.bind((android.view.View) bindings[3]) : null
        , bindings[4] != null ? ReviewImageBinding.bind((android.view.View) bindings[4]) : null
        , bindings[5] != null ? ReviewImageBinding.bind((android.view.View) bindings[5]) : null
        , bindings[6] != null ? ReviewImageBinding.bind((android.view.View) bindings[6]) : null
        , bindings[7] != null ? ReviewImageBinding.bind((android.view.View) bindings[7]) : null
        , bindings[8] != null ? ReviewImageBinding.bind((android.view.View) bindings[8]) : null
        , (android.widget.TextView) bindings[9]
        );
    // Overwritten to 1 by invalidateAll two lines below.
    this.mDirtyFlags = -1;
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag on the slot 0 view. setRootTag then stores this binding on root so it can be
    // found from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field is registered and no change is ever
    // reported.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and value and stores nothing; executeBindings writes no views.
    boolean variableSet = true;
    return variableSet;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks everything dirty and schedules a pass through requestRebind. Since nothing is bound,
      // that pass only resets the flag.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag; no view is updated here.
      mDirtyFlags = 0;
    }
  }

  /**
   * Gets whether any bindings in this Binding are dirty.
   *
   * @return {@code true} if the Binding has pending updates, {@code false} otherwise.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
}
