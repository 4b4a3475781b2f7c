/*
 * Binds the views of a delivery cell that has no layout variables or expressions. The public
 * constructor runs mapBindings over the root to collect views by id into an array. The private
 * constructor casts each slot to its field, wraps the included delivery guide in its own binding,
 * tags the root and marks the binding dirty. executeBindings then only clears that flag, so a
 * rebind changes nothing on screen.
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
import com.renvadex.databinding.DeliveryGuideBinding;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout acme_delivery_cell, written from its callers: each field is a view
 * they use, found by its id. The screen creates it through DataBindingUtil, so the app mapper
 * builds it from the layout.
 */
public class AcmeDeliveryCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to its slot in the array mapBindings returns; slot 0 is the root, so numbering
    // starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.more_button, 1);
    sViewsWithIds.put(R.id.deliveryIcon, 2);
    sViewsWithIds.put(ViewIds.deliveryText, 3);
    sViewsWithIds.put(ViewIds.flagText, 4);
    sViewsWithIds.put(ViewIds.subText, 5);
    sViewsWithIds.put(R.id.aiDeliveryTextContainer, 6);
    sViewsWithIds.put(R.id.deliveryGuide, 7);
  }

  @NonNull
  public final View moreButton;

  @NonNull
  public final GlideImageView deliveryIcon;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final LinearLayout aiDeliveryTextContainer;

  @NonNull
  public final DeliveryGuideBinding deliveryGuide;

  private long mDirtyFlags = -1;

  public AcmeDeliveryCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array length: the root in slot 0 plus the seven ids registered above, up to slot 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AcmeDeliveryCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.moreButton = (View) bindings[1];
    this.deliveryIcon = (GlideImageView) bindings[2];
    this.deliveryText = (TextView) bindings[3];
    this.flagText = (TextView) bindings[4];
    this.subText = (TextView) bindings[5];
    this.aiDeliveryTextContainer = (LinearLayout) bindings[6];
    // The guide view is wrapped in its own DeliveryGuideBinding; if mapBindings found no view for
    // that id, the field stays null.
    this.deliveryGuide = bindings[7] != null ? DeliveryGuideBinding.bind((View) bindings[7]) : null;
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root so it can later be looked up from the view.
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
