/*
 * Wraps an inflated coupon cell root. The constructor asks mapBindings to collect the root and the
 * one id-mapped view into a two-slot array, copies the download button out, tags the root with
 * this binding and marks it dirty. The three model fields are plain holders whose setters only
 * store a value. executeBindings only clears the dirty flag, so no view is written here and any
 * view content must come from callers.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.productDetail.cell.Coupon.CouponApplyInfoModel;
import com.renvadex.productDetail.cell.Coupon.DownloadButtonModel;
import org.json.JSONObject;

/**
 * Holds the views of layout coupon_cell, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class CouponCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the array that mapBindings fills; slot 0 is the root, so the array size passed
    // below is 2.
    sViewsWithIds.put(R.id.downloadButton, 1);
  }

  @NonNull
  public final View downloadButton;

  @Nullable
  public JSONObject mDownloadInfo;

  @Nullable
  public DownloadButtonModel mButtonModel;

  @Nullable
  public CouponApplyInfoModel mApplyInfo;

  /**
   * Starts at -1 so any nonzero value means a rebind is pending; the constructor's invalidateAll
   * sets it to 1 and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1;

  public CouponCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CouponCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.downloadButton = (View) bindings[1];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public JSONObject getDownloadInfo() {
    return mDownloadInfo;
  }

  public void setDownloadInfo(@Nullable JSONObject downloadInfo) {
    // Stores only: it neither sets a dirty bit nor calls requestRebind, so no binding pass follows
    // from it.
    this.mDownloadInfo = downloadInfo;
  }

  @Nullable
  public DownloadButtonModel getButtonModel() {
    return mButtonModel;
  }

  public void setButtonModel(@Nullable DownloadButtonModel buttonModel) {
    this.mButtonModel = buttonModel;
  }

  @Nullable
  public CouponApplyInfoModel getApplyInfo() {
    return mApplyInfo;
  }

  public void setApplyInfo(@Nullable CouponApplyInfoModel applyInfo) {
    this.mApplyInfo = applyInfo;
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
