/*
 * Wraps an inflated trade-in section. mapBindings fills a four-slot array from the root and the
 * ids of an info view, a container and a title, which the private constructor casts into final
 * fields before tagging the root with this binding and marking it dirty. No data variables exist
 * and the binding pass only resets the dirty flag, so the section's contents come from callers
 * writing to these fields.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout forward_trade_in, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class ForwardTradeInBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.infoView, 1);
    sViewsWithIds.put(ViewIds.container, 2);
    sViewsWithIds.put(ViewIds.titleText, 3);
  }

  /**
   * Typed as plain View, so callers get only View methods such as visibility and click handling
   * without casting.
   */
  @NonNull
  public final View infoView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  private long mDirtyFlags = -1;

  public ForwardTradeInBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: root at 0, then infoView, container and titleText at 1 to 3 as mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ForwardTradeInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.infoView = (View) bindings[1];
    this.container = (LinearLayout) bindings[2];
    this.titleText = (TextView) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it inline, so the flag stays 1
    // until that pass runs.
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
