/*
 * Keeps a FrameLayout root and passes the image view found by id to the superclass, but binds no
 * data to either. Its flag methods only move mDirtyFlags between set and cleared, so a single pass
 * ends any pending state.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class BannerImageBinding extends ImageOnlyBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseIds = new SparseIntArray();
  static {
    sparseIds.put(ViewIds.bannerImageView, 1);
  }

  @NonNull
  public final FrameLayout bannerContainer;

  public BannerImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 becomes bannerContainer, and index 1, from sparseIds, is the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sparseIds));
  }
  public BannerImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.renvadex.view.GlideImageView) bindings[1]
        );
    this.bannerContainer = (android.widget.FrameLayout) bindings[0];
    this.bannerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as set while storing nothing, so no value passed here reaches a
    // view.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass, and that is what makes hasPendingBindings return
        // false afterward.
        mDirtyFlags = 0;
    }
  }
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
