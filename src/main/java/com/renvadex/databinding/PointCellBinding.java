/*
 * Binds a cell with a toggle view, a detail block, two nested benefit bindings and a clickable row
 * holding an image view and two text views. mapBindings gathers nine slots. The private
 * constructor casts slots 1, 2 and 5 to 8 to views, and passes slots 3 and 4 to the static bind of
 * the nested binding classes. There are no variables, so the dirty flag only tracks whether a
 * pending rebind has run.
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
import com.renvadex.view.GlideImageView;
import com.renvadex.ViewIds;
import com.renvadex.databinding.MemberBenefitBinding;
import com.renvadex.databinding.NonmemberBenefitBinding;

/**
 * Holds the views of layout point_cell, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class PointCellBinding extends ViewDataBinding {
  /**
   * No included layouts are declared, so the two nested layouts are found by their ids like plain
   * views and wrapped afterwards.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.expandToggle, 1);
    sViewsWithIds.put(ViewIds.detailLayout, 2);
    // Slots 3 and 4 hold the root views of the nested layouts, not binding objects.
    sViewsWithIds.put(R.id.memberBinding, 3);
    sViewsWithIds.put(R.id.nonmemberBinding, 4);
    sViewsWithIds.put(ViewIds.clickArea, 5);
    sViewsWithIds.put(ViewIds.icon, 6);
    sViewsWithIds.put(ViewIds.titleText, 7);
    sViewsWithIds.put(ViewIds.point_text, 8);
  }

  @NonNull
  public final View expandToggle;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final MemberBenefitBinding memberBinding;

  @NonNull
  public final NonmemberBenefitBinding nonmemberBinding;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final GlideImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView pointText;

  private long mDirtyFlags = -1;

  public PointCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PointCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.expandToggle = (View) bindings[1];
    this.detailLayout = (LinearLayout) bindings[2];
    // The nested binding is built only when its view was found; otherwise the field holds null.
    this.memberBinding = bindings[3] != null ? MemberBenefitBinding.bind((View) bindings[3]) : null;
    this.nonmemberBinding = bindings[4] != null ? NonmemberBenefitBinding.bind((View) bindings[4]) : null;
    this.clickArea = (LinearLayout) bindings[5];
    // A ClassCastException here means the view with ViewIds.icon is not a GlideImageView.
    this.icon = (GlideImageView) bindings[6];
    this.titleText = (TextView) bindings[7];
    this.pointText = (TextView) bindings[8];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root so it can be found from that view later.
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
