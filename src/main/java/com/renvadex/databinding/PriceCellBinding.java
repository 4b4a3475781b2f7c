/*
 * Binds a price block made of many text views, several linear layouts, plain views, three image
 * views and one ProductDiscountView. mapBindings collects 32 slots: slot 0 is the root and slots 1
 * to 31 are the ids in sViewsWithIds. The private constructor casts each slot to the type of its
 * field. There are no variables or observed fields, so the binding methods only keep a dirty flag,
 * which invalidateAll sets, hasPendingBindings reads and executeBindings clears.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.renvadex.productDetail.core.ui.discount.ProductDiscountView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout price_cell, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class PriceCellBinding extends ViewDataBinding {
  /**
   * With no included layouts, mapBindings resolves every slot from sViewsWithIds alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each put pairs an id with a slot. The slot numbers run from 1 to 31 with no gaps and must
    // agree with the indexes the private constructor reads; for example, R.id.discountView maps to
    // 26 and is read back as a ProductDiscountView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pricePerUnitText, 1);
    sViewsWithIds.put(R.id.selPriceLayout, 2);
    sViewsWithIds.put(R.id.priceLabelText, 3);
    sViewsWithIds.put(R.id.discountRateText, 4);
    sViewsWithIds.put(R.id.finalPriceText, 5);
    sViewsWithIds.put(R.id.selPriceText, 6);
    sViewsWithIds.put(R.id.selPriceUnitText, 7);
    // Ids taken from ViewIds sit in the same map as R.id ones, because only the int value matters
    // to the lookup.
    sViewsWithIds.put(ViewIds.couponButton, 8);
    sViewsWithIds.put(R.id.selPriceWrapLayout, 9);
    sViewsWithIds.put(R.id.disabledText, 10);
    sViewsWithIds.put(ViewIds.priceLayout, 11);
    sViewsWithIds.put(R.id.lowestPriceTriangle, 12);
    sViewsWithIds.put(R.id.lowestPriceInfoText, 13);
    sViewsWithIds.put(R.id.lowestPriceDiscountTriangle, 14);
    sViewsWithIds.put(R.id.lowestPriceDiscountRateText, 15);
    sViewsWithIds.put(R.id.lowestPriceInfoButton, 16);
    sViewsWithIds.put(R.id.finalPriceUnitText, 17);
    sViewsWithIds.put(R.id.selPriceWrapText, 18);
    sViewsWithIds.put(R.id.selPriceWrapUnitText, 19);
    sViewsWithIds.put(R.id.priceMoreInfoText, 20);
    sViewsWithIds.put(ViewIds.maxDiscountLayout, 21);
    sViewsWithIds.put(R.id.maxDiscountSkeleton, 22);
    sViewsWithIds.put(R.id.maxDiscountButtonText, 23);
    sViewsWithIds.put(R.id.maxDiscountArrow, 24);
    sViewsWithIds.put(R.id.maxDiscountRefreshIcon, 25);
    sViewsWithIds.put(R.id.discountView, 26);
    sViewsWithIds.put(R.id.maxDiscountPercentText, 27);
    sViewsWithIds.put(R.id.maxDiscountPriceText, 28);
    sViewsWithIds.put(R.id.maxDiscountUnitText, 29);
    sViewsWithIds.put(ViewIds.extraDiscountLayout, 30);
    sViewsWithIds.put(R.id.extraDiscountText, 31);
  }

  @NonNull
  public final TextView pricePerUnitText;

  @NonNull
  public final LinearLayout selPriceLayout;

  @NonNull
  public final TextView priceLabelText;

  @NonNull
  public final TextView discountRateText;

  @NonNull
  public final TextView finalPriceText;

  @NonNull
  public final TextView selPriceText;

  @NonNull
  public final TextView selPriceUnitText;

  @NonNull
  public final TextView couponButton;

  @NonNull
  public final LinearLayout selPriceWrapLayout;

  @NonNull
  public final TextView disabledText;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final View lowestPriceTriangle;

  @NonNull
  public final TextView lowestPriceInfoText;

  @NonNull
  public final View lowestPriceDiscountTriangle;

  @NonNull
  public final TextView lowestPriceDiscountRateText;

  @NonNull
  public final View lowestPriceInfoButton;

  @NonNull
  public final TextView finalPriceUnitText;

  @NonNull
  public final TextView selPriceWrapText;

  @NonNull
  public final TextView selPriceWrapUnitText;

  @NonNull
  public final TextView priceMoreInfoText;

  @NonNull
  public final LinearLayout maxDiscountLayout;

  @NonNull
  public final ImageView maxDiscountSkeleton;

  @NonNull
  public final TextView maxDiscountButtonText;

  @NonNull
  public final ImageView maxDiscountArrow;

  @NonNull
  public final ImageView maxDiscountRefreshIcon;

  @NonNull
  public final ProductDiscountView discountView;

  @NonNull
  public final TextView maxDiscountPercentText;

  @NonNull
  public final TextView maxDiscountPriceText;

  @NonNull
  public final TextView maxDiscountUnitText;

  @NonNull
  public final LinearLayout extraDiscountLayout;

  @NonNull
  public final TextView extraDiscountText;

  /**
   * Starts at -1 so the binding reports pending work even before the constructor's invalidateAll
   * sets it to 1.
   */
  private long mDirtyFlags = -1;

  public PriceCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length 32 covers slot 0 for the root and slots 1 to 31 for the mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private PriceCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because nothing observable is watched, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0);
    // A slot whose id is absent from the inflated view holds null, and the field keeps that null.
    // A view of another type fails the cast with ClassCastException.
    this.pricePerUnitText = (TextView) bindings[1];
    this.selPriceLayout = (LinearLayout) bindings[2];
    this.priceLabelText = (TextView) bindings[3];
    this.discountRateText = (TextView) bindings[4];
    this.finalPriceText = (TextView) bindings[5];
    this.selPriceText = (TextView) bindings[6];
    this.selPriceUnitText = (TextView) bindings[7];
    this.couponButton = (TextView) bindings[8];
    this.selPriceWrapLayout = (LinearLayout) bindings[9];
    this.disabledText = (TextView) bindings[10];
    this.priceLayout = (LinearLayout) bindings[11];
    this.lowestPriceTriangle = (View) bindings[12];
    this.lowestPriceInfoText = (TextView) bindings[13];
    this.lowestPriceDiscountTriangle = (View) bindings[14];
    this.lowestPriceDiscountRateText = (TextView) bindings[15];
    this.lowestPriceInfoButton = (View) bindings[16];
    this.finalPriceUnitText = (TextView) bindings[17];
    this.selPriceWrapText = (TextView) bindings[18];
    this.selPriceWrapUnitText = (TextView) bindings[19];
    this.priceMoreInfoText = (TextView) bindings[20];
    this.maxDiscountLayout = (LinearLayout) bindings[21];
    this.maxDiscountSkeleton = (ImageView) bindings[22];
    this.maxDiscountButtonText = (TextView) bindings[23];
    this.maxDiscountArrow = (ImageView) bindings[24];
    this.maxDiscountRefreshIcon = (ImageView) bindings[25];
    this.discountView = (ProductDiscountView) bindings[26];
    this.maxDiscountPercentText = (TextView) bindings[27];
    this.maxDiscountPriceText = (TextView) bindings[28];
    this.maxDiscountUnitText = (TextView) bindings[29];
    this.extraDiscountLayout = (LinearLayout) bindings[30];
    this.extraDiscountText = (TextView) bindings[31];
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding, so later lookups on that view return this instance instead
    // of binding again.
    setRootTag(root);
    // Queues the first rebind; executeBindings sets no view, so the rebind only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The lock keeps writes to mDirtyFlags consistent with the reads in hasPendingBindings and
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until executeBindings has run once after the last invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id is rejected and the caller learns that nothing was set.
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
