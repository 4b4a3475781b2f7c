/*
 * Data binding for a layout with a FrameLayout root and three mapped views, built on
 * GlideItemBinding. The one-view constructor gathers views into a four-slot array through
 * mapBindings and viewIdMap. The array constructor passes slots 1 to 3 up to the superclass and
 * keeps slot 0 as rootLayout. mDirtyFlags tracks pending work: invalidateAll sets it and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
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
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public class ProductMetaBinding extends GlideItemBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the bindings array; for example, imgHead goes to slot 2,
   * which the constructor casts to GlideImageView.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.root_layout, 1);
    viewIdMap.put(R.id.imgHead, 2);
    viewIdMap.put(R.id.txtMetaData, 3);
  }

  /**
   * Starts with every bit set, so a new binding reports pending bindings until executeBindings
   * first runs.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout rootLayout;

  public ProductMetaBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // Asks for four slots: slot 0 is read as the root layout and slots 1 to 3 come from viewIdMap.
    this(component, root, ViewDataBinding.mapBindings(component, root, 4, includedLayouts, viewIdMap));
  }

  public ProductMetaBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
    super(component, root, 0, (GlideImageView) bindings[2], (TouchEffectConstraintLayout) bindings[1], (TextView) bindings[3]);
    this.rootLayout = (FrameLayout)bindings[0];
    // Clears the root layout's tag before setRootTag ties this binding to root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    // The scheduled rebind calls executeBindings, which here only resets the flags to 0.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (12 == variableId) {
      // The value is cast to JSONObject, so any other type throws ClassCastException; null passes
      // through.
      setData((JSONObject) variable);
    }
    else {
      // Any other variable id is reported as not handled.
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable JSONObject Data) {
  // Only stores the value in the inherited data field; the dirty flags are not changed.
  data = Data;
}
}
