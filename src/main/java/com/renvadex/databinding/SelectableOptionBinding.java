/*
 * Data binding for selectable_option. Its one mapped child, the optionLayout view, is wrapped in a
 * SelectableOptionItemBinding during construction, so building this binding also checks the
 * included row's three views and fails if any is absent. It declares no variables. Its dirty flag
 * is set by invalidateAll and cleared by executeBindings without touching the views.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout selectable_option, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class SelectableOptionBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only slot 1 is mapped; slot 0 is the root, hence the size 2 passed to mapBindings.
    sViewsWithIds.put(ViewIds.optionLayout, 1);
  }

  @NonNull
  public final SelectableOptionItemBinding optionLayout;

  private long mDirtyFlags = -1;

  public SelectableOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SelectableOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // bind throws NullPointerException from inside this constructor when the row lacks
    // optionImage, optionTitle or deliveryText.
    this.optionLayout = SelectableOptionItemBinding.bind((View) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so hasPendingBindings is true until
    // executeBindings runs.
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
    // No variables exist on this layout, so every id is refused.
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
