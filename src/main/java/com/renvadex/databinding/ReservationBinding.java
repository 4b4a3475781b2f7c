/*
 * Data-binding class for the reservation layout that has no variables. It maps the sale date and
 * arrival date text views once, at construction, and after that only tracks a dirty flag.
 * Construction marks the binding dirty and requests a rebind; executeBindings later clears the
 * flag without touching any view.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;

/**
 * Holds the views of layout reservation, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class ReservationBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 holds the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.saleDateText, 1);
    sViewsWithIds.put(R.id.arrivalDateText, 2);
  }

  @NonNull
  public final TextView saleDateText;

  @NonNull
  public final TextView arrivalDateText;

  private long mDirtyFlags = -1;

  public ReservationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the bindings array: slot 0 for the root, plus slots 1 and 2 for the ids in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ReservationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.saleDateText = (TextView) bindings[1];
    this.arrivalDateText = (TextView) bindings[2];
    ((View) bindings[0]).setTag(null);
    // After the root's layout tag is cleared, this tags the root with this binding so that data
    // binding can later find this object from the root view.
    setRootTag(root);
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
    // The layout declares no variables, so every variableId is rejected.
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
