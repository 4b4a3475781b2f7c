/*
 * Binds a benefit row of icon, text and more button, with no variables to bind. mapBindings
 * collects the views into an array indexed as registered below, and the constructor casts each
 * slot into a final field. The constructor then marks the binding dirty, and executeBindings only
 * clears the flag again, so every rebind is empty.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.renvadex.view.GlideImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout additional_benefit_cell, written from its callers: each field is a
 * view they use, found by its id. The screen creates it through DataBindingUtil, so the app mapper
 * builds it from the layout.
 */
public class AdditionalBenefitCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.benefitIcon, 1);
    sViewsWithIds.put(ViewIds.benefit_text, 2);
    sViewsWithIds.put(ViewIds.more_button, 3);
  }

  @NonNull
  public final GlideImageView benefitIcon;

  @NonNull
  public final TextView benefitText;

  @NonNull
  public final View moreButton;

  private long mDirtyFlags = -1;

  public AdditionalBenefitCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array length: slot 0 for the root and slots 1 to 3 for the ids registered in the
    // static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AdditionalBenefitCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.benefitIcon = (GlideImageView) bindings[1];
    this.benefitText = (TextView) bindings[2];
    this.moreButton = (View) bindings[3];
    ((View) bindings[0]).setTag(null);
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
    // No variables are declared for this layout, so every id is refused with false and nothing is
    // stored.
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
