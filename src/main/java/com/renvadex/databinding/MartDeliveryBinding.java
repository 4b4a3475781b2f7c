/*
 * Binds the mart_delivery views as a data binding with no variables: thirteen tagged views are
 * mapped into slots and kept in final fields for callers to fill. Instances come either from the
 * app mapper or from bind, which routes an already inflated view through ViewDataBinding.bind with
 * the default component. The constructor schedules one rebind, and executeBindings then only
 * clears the pending flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout mart_delivery, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class MartDeliveryBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id is paired with its index in the mapBindings result; index 0 belongs to the root, so
    // the thirteen ids take 1 through 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.martDeliveryText, 1);
    sViewsWithIds.put(R.id.martDeliveryArea, 2);
    sViewsWithIds.put(R.id.linkButton, 3);
    sViewsWithIds.put(ViewIds.linkText, 4);
    sViewsWithIds.put(R.id.alterDeliveryTitle, 5);
    sViewsWithIds.put(ViewIds.alter_delivery_sub_text, 6);
    sViewsWithIds.put(ViewIds.delivery_title, 7);
    sViewsWithIds.put(ViewIds.delivery_sub_text, 8);
    sViewsWithIds.put(R.id.optionList, 9);
    sViewsWithIds.put(ViewIds.headline, 10);
    sViewsWithIds.put(ViewIds.description, 11);
    sViewsWithIds.put(ViewIds.title, 12);
    sViewsWithIds.put(ViewIds.divider, 13);
  }

  @NonNull
  public final TextView martDeliveryText;

  @NonNull
  public final LinearLayout martDeliveryArea;

  @NonNull
  public final View linkButton;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final TextView alterDeliveryTitle;

  @NonNull
  public final TextView alterDeliverySubText;

  @NonNull
  public final TextView deliveryTitle;

  @NonNull
  public final TextView deliverySubText;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  /**
   * Nonzero means a rebind is pending; it begins at -1 and becomes 1 once the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1;

  public MartDeliveryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root plus the thirteen ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private MartDeliveryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable fields, so onFieldChange is never given anything to react to.
    super(bindingComponent, root, 0);
    this.martDeliveryText = (TextView) bindings[1];
    this.martDeliveryArea = (LinearLayout) bindings[2];
    this.linkButton = (View) bindings[3];
    this.linkText = (TextView) bindings[4];
    this.alterDeliveryTitle = (TextView) bindings[5];
    this.alterDeliverySubText = (TextView) bindings[6];
    this.deliveryTitle = (TextView) bindings[7];
    this.deliverySubText = (TextView) bindings[8];
    this.optionList = (RecyclerView) bindings[9];
    this.headline = (TextView) bindings[10];
    this.description = (TextView) bindings[11];
    this.title = (TextView) bindings[12];
    this.divider = (View) bindings[13];
    ((View) bindings[0]).setTag(null);
    // Attaches this binding to the root view so it can be retrieved from that view.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static MartDeliveryBinding bind(@NonNull View view) {
    // Resolves the binding through the data binding library for layout mart_delivery with the
    // default component; the cast holds when the view was inflated from that layout.
    return (MartDeliveryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mart_delivery);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Written under the lock that also guards the reads in hasPendingBindings and the reset in
      // executeBindings.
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
    // No variable id is recognised, since this binding declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole rebind; no view is written, so the views keep whatever their
    // callers set.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
