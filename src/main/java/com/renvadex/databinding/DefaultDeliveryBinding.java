/*
 * Wraps an inflated default delivery section. mapBindings fills a 23-slot array from the root and
 * the 22 ids in sViewsWithIds, and the private constructor casts slots 1 to 21 into widget fields.
 * Slot 22 is the root of an included guide layout, handed to DeliveryGuideBinding.bind, so
 * building this binding also requires that layout's four text views. The class keeps no data
 * variables and executeBindings only clears the dirty flag, so callers set all text, icons and
 * visibility through the public fields.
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
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.TextViewWithImages;

/**
 * Holds the views of layout default_delivery, written from its callers: each field is a view they
 * use, found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it
 * from the layout.
 */
public class DefaultDeliveryBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.deliveryTitleView, 1);
    sViewsWithIds.put(R.id.deliveryMoreView, 2);
    sViewsWithIds.put(R.id.dlvCheckLinkLayout, 3);
    sViewsWithIds.put(R.id.deliveryIcon, 4);
    sViewsWithIds.put(R.id.deliveryNoticeTextView, 5);
    sViewsWithIds.put(ViewIds.estimatedSendTextView, 6);
    sViewsWithIds.put(ViewIds.deliveryTextView, 7);
    sViewsWithIds.put(ViewIds.cutOffTimeTextView, 8);
    sViewsWithIds.put(ViewIds.orderEarlyClosingTextView, 9);
    sViewsWithIds.put(R.id.deliverySpecLayout, 10);
    sViewsWithIds.put(R.id.sendDeliveryTextView, 11);
    sViewsWithIds.put(R.id.sendDeliverySubTextView, 12);
    sViewsWithIds.put(ViewIds.deliveryGuideTextView, 13);
    sViewsWithIds.put(ViewIds.benefitLayout, 14);
    sViewsWithIds.put(R.id.benefitIcon, 15);
    sViewsWithIds.put(R.id.benefitTextView, 16);
    sViewsWithIds.put(R.id.taxInfoTextView, 17);
    sViewsWithIds.put(R.id.dlvCheckTextView, 18);
    sViewsWithIds.put(R.id.dlvCheckArrow, 19);
    sViewsWithIds.put(ViewIds.extraCostTextView, 20);
    sViewsWithIds.put(R.id.deliveryMoreArrow, 21);
    // The included layout's root is mapped by id like any other view, while sIncludes stays null;
    // its inner views are looked up by DeliveryGuideBinding.bind.
    sViewsWithIds.put(R.id.additionalGuideLayout, 22);
  }

  @NonNull
  public final TextViewWithImages deliveryTitleView;

  @NonNull
  public final View deliveryMoreView;

  @NonNull
  public final LinearLayout dlvCheckLinkLayout;

  @NonNull
  public final ImageView deliveryIcon;

  @NonNull
  public final TextView deliveryNoticeTextView;

  @NonNull
  public final TextView estimatedSendTextView;

  @NonNull
  public final TextView deliveryTextView;

  @NonNull
  public final TextView cutOffTimeTextView;

  @NonNull
  public final TextView orderEarlyClosingTextView;

  @NonNull
  public final LinearLayout deliverySpecLayout;

  @NonNull
  public final TextView sendDeliveryTextView;

  @NonNull
  public final TextView sendDeliverySubTextView;

  @NonNull
  public final TextView deliveryGuideTextView;

  @NonNull
  public final LinearLayout benefitLayout;

  @NonNull
  public final GlideImageView benefitIcon;

  @NonNull
  public final TextView benefitTextView;

  @NonNull
  public final TextView taxInfoTextView;

  @NonNull
  public final TextView dlvCheckTextView;

  @NonNull
  public final ImageView dlvCheckArrow;

  @NonNull
  public final TextView extraCostTextView;

  @NonNull
  public final ImageView deliveryMoreArrow;

  @NonNull
  public final DeliveryGuideBinding additionalGuideLayout;

  /**
   * Any nonzero value means a rebind is pending; only executeBindings brings it to 0.
   */
  private long mDirtyFlags = -1;

  public DefaultDeliveryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 slots: slot 0 for the root plus slots 1 to 22 from the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private DefaultDeliveryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.deliveryTitleView = (TextViewWithImages) bindings[1];
    this.deliveryMoreView = (View) bindings[2];
    this.dlvCheckLinkLayout = (LinearLayout) bindings[3];
    this.deliveryIcon = (ImageView) bindings[4];
    this.deliveryNoticeTextView = (TextView) bindings[5];
    this.estimatedSendTextView = (TextView) bindings[6];
    this.deliveryTextView = (TextView) bindings[7];
    this.cutOffTimeTextView = (TextView) bindings[8];
    this.orderEarlyClosingTextView = (TextView) bindings[9];
    this.deliverySpecLayout = (LinearLayout) bindings[10];
    this.sendDeliveryTextView = (TextView) bindings[11];
    this.sendDeliverySubTextView = (TextView) bindings[12];
    this.deliveryGuideTextView = (TextView) bindings[13];
    this.benefitLayout = (LinearLayout) bindings[14];
    // GlideImageView rather than a plain ImageView, so the layout must declare that class for this
    // cast to succeed.
    this.benefitIcon = (GlideImageView) bindings[15];
    this.benefitTextView = (TextView) bindings[16];
    this.taxInfoTextView = (TextView) bindings[17];
    this.dlvCheckTextView = (TextView) bindings[18];
    this.dlvCheckArrow = (ImageView) bindings[19];
    this.extraCostTextView = (TextView) bindings[20];
    this.deliveryMoreArrow = (ImageView) bindings[21];
    // DeliveryGuideBinding.bind casts this view to FrameLayout. It throws NullPointerException
    // naming the first of its title, message, guideTitle or guideMessage views it cannot find, so
    // a change to the included layout can make this constructor fail.
    this.additionalGuideLayout = DeliveryGuideBinding.bind((View) bindings[22]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind; the pass that follows only resets the flag
    // to 0.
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
    // No variable is accepted: every id returns false, and the class has no variable fields to
    // store one in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the super constructor was given zero local fields, so nothing is
    // observed here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
