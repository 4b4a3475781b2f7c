/*
 * Wraps an inflated option_card layout in a data binding with two list views and a nested view
 * binding for an included title block. The constructor takes a four-slot array from mapBindings
 * and casts slots 1 and 2 to the lists. It binds slot 3 through OptionTitleBinding.bind, which
 * throws if the title or subtitle view is absent. A static bind lets callers attach to a view that
 * is already inflated. No variables exist, so rebinding only clears the dirty flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import com.renvadex.productDetail.core.ui.option.OptionRecyclerView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.databinding.OptionTitleBinding;

/**
 * Holds the views of layout option_card, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class OptionCardBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 3 holds the root of the included title layout rather than a leaf view; the constructor
    // hands it to OptionTitleBinding instead of casting it.
    sViewsWithIds.put(R.id.optionList, 1);
    sViewsWithIds.put(ViewIds.recyclerView, 2);
    sViewsWithIds.put(R.id.titleBinding, 3);
  }

  @NonNull
  public final OptionRecyclerView optionList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final OptionTitleBinding titleBinding;

  private long mDirtyFlags = -1;

  public OptionCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OptionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.optionList = (OptionRecyclerView) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    // If slot 3 comes back null, the field is left null and bind is not called on it.
    this.titleBinding = bindings[3] != null ? OptionTitleBinding.bind((View) bindings[3]) : null;
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static OptionCardBinding bind(@NonNull View view) {
    // The layout id tells the data binding mapper which binding class to build for the view, and
    // the generic result is cast to this class.
    return (OptionCardBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.option_card);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The title block is a plain view binding, so this pass has nothing to rebind in it.
      mDirtyFlags = 0;
    }
  }
}
