/*
 * Wraps an inflated option_cell layout in a data binding that exposes ten child views, among them
 * a nested skeleton block. It also holds five value slots: the cell's data, the checked item and
 * three flags. The constructor takes an eleven-slot array from mapBindings and casts slots 1 to 10
 * into their fields in the order sViewsWithIds assigns. Slot 5 is not cast but passed to
 * OptionSkeletonBinding.bind, which throws if any of its seven placeholder images is missing. The
 * rebind pass clears the dirty flag without touching any view.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;
import org.json.JSONObject;

/**
 * Holds the views of layout option_cell, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class OptionCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each put gives an id a fixed slot, and the constructor reads slots by these same numbers.
    // Adding a view therefore needs a new slot here, a larger count in the public constructor and
    // a matching cast below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.optionLayout, 1);
    sViewsWithIds.put(R.id.jsonArray, 2);
    sViewsWithIds.put(R.id.optionHorizontalScrollView, 3);
    sViewsWithIds.put(R.id.chevronImage, 4);
    // This id names the root of the included skeleton layout.
    sViewsWithIds.put(R.id.skeletonInclude, 5);
    sViewsWithIds.put(R.id.skeletonContainer, 6);
    sViewsWithIds.put(ViewIds.contentLayout, 7);
    sViewsWithIds.put(ViewIds.headerLayout, 8);
    sViewsWithIds.put(R.id.optionScrollView, 9);
    // Slot 10 becomes the bottomSpace field; the field name differs from the id.
    sViewsWithIds.put(ViewIds.bottom_space, 10);
  }

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final View jsonArray;

  @NonNull
  public final View optionHorizontalScrollView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final OptionSkeletonBinding skeletonInclude;

  @NonNull
  public final LinearLayout skeletonContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final HorizontalScrollView optionScrollView;

  @NonNull
  public final View bottomSpace;

  @Nullable
  public JSONObject mCellData;

  @Nullable
  public JSONObject mCheckedItem;

  @Nullable
  public Boolean mHasAddText;

  @Nullable
  public Boolean mIsExpand;

  @Nullable
  public Boolean mIsOverFlow;

  /**
   * Holds -1 until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1;

  public OptionCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root at 0 plus ten mapped ids, ending with slot 10 for bottom_space.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private OptionCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.optionLayout = (LinearLayout) bindings[1];
    this.jsonArray = (View) bindings[2];
    this.optionHorizontalScrollView = (View) bindings[3];
    this.chevronImage = (ImageView) bindings[4];
    // Because the included layout is bound here, a skeleton that lacks any required image makes
    // construction of the whole cell binding fail.
    this.skeletonInclude = OptionSkeletonBinding.bind((View) bindings[5]);
    this.skeletonContainer = (LinearLayout) bindings[6];
    this.contentLayout = (LinearLayout) bindings[7];
    this.headerLayout = (LinearLayout) bindings[8];
    this.optionScrollView = (HorizontalScrollView) bindings[9];
    this.bottomSpace = (View) bindings[10];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public JSONObject getCellData() {
    return mCellData;
  }

  public void setCellData(@Nullable JSONObject cellData) {
    // Plain storage: none of the five setters marks the binding dirty or requests a rebind.
    this.mCellData = cellData;
  }

  @Nullable
  public JSONObject getCheckedItem() {
    return mCheckedItem;
  }

  public void setCheckedItem(@Nullable JSONObject checkedItem) {
    this.mCheckedItem = checkedItem;
  }

  @Nullable
  public Boolean getHasAddText() {
    return mHasAddText;
  }

  public void setHasAddText(@Nullable Boolean hasAddText) {
    this.mHasAddText = hasAddText;
  }

  @Nullable
  public Boolean getIsExpand() {
    return mIsExpand;
  }

  public void setIsExpand(@Nullable Boolean isExpand) {
    this.mIsExpand = isExpand;
  }

  @Nullable
  public Boolean getIsOverFlow() {
    return mIsOverFlow;
  }

  public void setIsOverFlow(@Nullable Boolean isOverFlow) {
    this.mIsOverFlow = isOverFlow;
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
    // Returns false even for the five declared values, so generic variable setting never reaches
    // them.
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
