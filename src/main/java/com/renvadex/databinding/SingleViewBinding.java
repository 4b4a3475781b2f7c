/*
 * A data binding for a layout with a single root view and no bound values. The constructor maps
 * one slot, keeps the root and calls invalidateAll. executeBindings only clears the dirty flag, so
 * a binding pass changes nothing on screen. mDirtyFlags, guarded by this, is the only state.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleViewBinding extends BaseDataBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final View root;

  public long mDirtyFlags = -1;

  public SingleViewBinding(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
    // One slot suffices because only the root is mapped, so no include table or ID table is
    // needed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public SingleViewBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0);

    this.root = (View) bindings[0];
    this.root.setTag(null);

    setRootTag(root);

    // Sets bit 0x1 and requests a rebind, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable ID as handled, yet stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
