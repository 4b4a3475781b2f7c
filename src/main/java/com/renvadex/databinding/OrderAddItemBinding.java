/*
 * Wraps an inflated order_add_item layout in a data binding that exposes a container layout, a
 * help icon and a check image, plus one JSON data slot. The constructor takes a four-slot array
 * from mapBindings and casts slots 1 to 3 into the fields. It then tags the root with this binding
 * and marks it dirty. The data slot is only stored and read back, and the later rebind just clears
 * the dirty flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import org.json.JSONObject;

/**
 * Holds the views of layout order_add_item, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class OrderAddItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Mapped ids get slots 1 to 3 in put order, matching the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addItemLayout, 1);
    sViewsWithIds.put(R.id.helpIcon, 2);
    sViewsWithIds.put(R.id.checkImage, 3);
  }

  @NonNull
  public final LinearLayout addItemLayout;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView checkImage;

  @Nullable
  public JSONObject mData;

  private long mDirtyFlags = -1;

  public OrderAddItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OrderAddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.addItemLayout = (LinearLayout) bindings[1];
    this.helpIcon = (ImageView) bindings[2];
    this.checkImage = (ImageView) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public JSONObject getData() {
    return mData;
  }

  public void setData(@Nullable JSONObject data) {
    // Only stores the value: it marks nothing dirty and requests no rebind.
    this.mData = data;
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
    // No variable id is accepted, so data binding cannot set mData through this path.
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
