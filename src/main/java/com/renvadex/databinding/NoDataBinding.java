/*
 * Binds the noData string of a product JSON object to the title text view. The constructor maps
 * three slots, passes the image and title views to the superclass, and calls invalidateAll.
 * setProductJson stores the object and marks bit 0. executeBindings, run after requestRebind,
 * reads the flags under the lock and writes the text.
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

public class NoDataBinding extends TextImageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseIds = new SparseIntArray();
  static {
    // Only the image is found by id, at index 2; indexes 0 and 1 have no sparseIds entry.
    sparseIds.put(ViewIds.img, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public NoDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds));
  }
  public NoDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 forces the first pass to set the title text even before any productJson is given;
        // with none, that text is null.
        mDirtyFlags = 0x2L;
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
    // Only id 12 is accepted and routed to setProductJson; false tells the caller the id names no
    // variable here.
    if (12 == variableId) {
        setProductJson((org.json.JSONObject) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProductJson(@Nullable org.json.JSONObject ProductJson) {
    this.mProductJson = ProductJson;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        org.json.JSONObject productJson = this.mProductJson;
        java.lang.String productJsonNoData = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (productJson != null) {
                    // optString gives the empty string for a missing key, while a null productJson
                    // leaves this at null, so the two cases reach setText differently.
                    productJsonNoData = productJson.optString("noData");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, productJsonNoData);
        }
  }
  // bit 0: productJson changed, bit 1: full rebind requested
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
