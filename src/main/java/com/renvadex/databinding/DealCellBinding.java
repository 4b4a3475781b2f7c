/*
 * Wraps an inflated deal cell. mapBindings walks the root and puts each view whose id is listed in
 * sViewsWithIds into its mapped slot of a twelve-slot array, and the private constructor casts
 * those slots into the final fields. The four data fields (deal JSON, link text and two colors) go
 * through plain accessors that trigger no rebind. executeBindings only resets the dirty flag, so
 * callers must apply these values to the views themselves.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;
import org.json.JSONObject;

/**
 * Holds the views of layout deal_cell, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class DealCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the array slot its field is read from in the private constructor; adding a
    // view means a new slot here, a matching cast there and a larger array size in the public
    // constructor.
    sViewsWithIds.put(ViewIds.chevronIcon, 1);
    sViewsWithIds.put(R.id.dealLayout, 2);
    sViewsWithIds.put(R.id.linkButton, 3);
    sViewsWithIds.put(ViewIds.help_button, 4);
    sViewsWithIds.put(ViewIds.iconImage, 5);
    sViewsWithIds.put(ViewIds.titleText, 6);
    sViewsWithIds.put(R.id.sellingCountText, 7);
    sViewsWithIds.put(R.id.timerText, 8);
    sViewsWithIds.put(ViewIds.link_layout, 9);
    sViewsWithIds.put(ViewIds.linkTextView, 10);
    sViewsWithIds.put(R.id.linkArrowImage, 11);
  }

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final LinearLayout dealLayout;

  @NonNull
  public final View linkButton;

  @NonNull
  public final View helpButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sellingCountText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final ImageView linkArrowImage;

  @Nullable
  public JSONObject mDeal;

  @Nullable
  public CharSequence mLinkText;

  /**
   * Boxed, so it may hold null; unboxing a null value into an int throws NullPointerException.
   */
  @Nullable
  public Integer mLinkTextColor;

  @Nullable
  public Integer mTextColor;

  private long mDirtyFlags = -1;

  public DealCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is one more than the highest slot, 11, since slot 0 holds the root; passing 11 would make
    // the array too short for bindings[11].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DealCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the widget type in the layout; a mismatch throws ClassCastException
    // while the binding is built.
    this.chevronIcon = (ImageView) bindings[1];
    this.dealLayout = (LinearLayout) bindings[2];
    this.linkButton = (View) bindings[3];
    this.helpButton = (View) bindings[4];
    this.iconImage = (ImageView) bindings[5];
    this.titleText = (TextView) bindings[6];
    this.sellingCountText = (TextView) bindings[7];
    this.timerText = (TextView) bindings[8];
    this.linkLayout = (LinearLayout) bindings[9];
    this.linkTextView = (TextView) bindings[10];
    this.linkArrowImage = (ImageView) bindings[11];
    ((View) bindings[0]).setTag(null);
    // The root's own tag was just cleared; this then stores the binding on the root so
    // DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public JSONObject getDeal() {
    return mDeal;
  }

  public void setDeal(@Nullable JSONObject deal) {
    this.mDeal = deal;
  }

  @Nullable
  public CharSequence getLinkText() {
    return mLinkText;
  }

  public void setLinkText(@Nullable CharSequence linkText) {
    this.mLinkText = linkText;
  }

  @Nullable
  public Integer getLinkTextColor() {
    return mLinkTextColor;
  }

  public void setLinkTextColor(@Nullable Integer linkTextColor) {
    this.mLinkTextColor = linkTextColor;
  }

  @Nullable
  public Integer getTextColor() {
    return mTextColor;
  }

  public void setTextColor(@Nullable Integer textColor) {
    this.mTextColor = textColor;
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
    // Returns false for every variable id, so setting variables through the generic
    // ViewDataBinding path has no effect; only the typed setters above store values.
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
