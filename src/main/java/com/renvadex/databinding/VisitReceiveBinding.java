/*
 * Wraps the visit receive layout so callers reach its seven id-bearing views as typed fields,
 * including a toggle, a link button and a help button whose listeners callers attach themselves.
 * The public constructor lets mapBindings fill an 8-slot array that the private one unpacks. The
 * binding holds no variables, so its only state is the dirty flag that invalidateAll sets and
 * executeBindings clears.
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
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout visit_receive, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class VisitReceiveBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id's value is the array slot its view lands in. The highest is 7 (container), so
    // mapBindings is asked for 8 slots, with slot 0 being the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.titleText, 1);
    sViewsWithIds.put(ViewIds.contentText, 2);
    sViewsWithIds.put(R.id.visitToggle, 3);
    sViewsWithIds.put(ViewIds.iconImage, 4);
    sViewsWithIds.put(R.id.linkButton, 5);
    sViewsWithIds.put(ViewIds.help_button, 6);
    sViewsWithIds.put(ViewIds.container, 7);
  }

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View visitToggle;

  @NonNull
  public final GlideImageView iconImage;

  @NonNull
  public final View linkButton;

  @NonNull
  public final View helpButton;

  @NonNull
  public final LinearLayout container;

  private long mDirtyFlags = -1;

  public VisitReceiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VisitReceiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleText = (TextView) bindings[1];
    this.contentText = (TextView) bindings[2];
    // visitToggle, linkButton and helpButton are kept as plain View, so the layout may use any
    // view class for them. iconImage must be a GlideImageView or its cast throws.
    this.visitToggle = (View) bindings[3];
    this.iconImage = (GlideImageView) bindings[4];
    this.linkButton = (View) bindings[5];
    this.helpButton = (View) bindings[6];
    this.container = (LinearLayout) bindings[7];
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
      // Reads under the same lock that invalidateAll and executeBindings write under, so a caller
      // on another thread sees a consistent value.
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
