/*
 * Turns an inflated title cell root into typed view references plus three nullable data fields.
 * The public constructor has mapBindings fill a 15-slot array from sViewsWithIds. The private
 * constructor then casts each slot into its final field, registers itself on the root and calls
 * invalidateAll. mDirtyFlags is the only binding state: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the object's lock. No view is ever written
 * from a variable, so callers fill the views themselves through the fields.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.renvadex.view.FlowLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.view.ProductReviewStarView;
import com.renvadex.review.view.SellerReviewEventView;
import com.renvadex.view.GlideImageView;
import org.json.JSONObject;

/**
 * Holds the views of layout title_cell, written from its callers: each field is a view they use,
 * found by its id. The screen creates it through DataBindingUtil, so the app mapper builds it from
 * the layout.
 */
public class TitleCellBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to the slot its view lands in. Slots run 1 to 14 and slot 0 is the root's,
    // so the size passed to mapBindings below is 14 + 1 = 15.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.promotionFlagLayout, 1);
    sViewsWithIds.put(ViewIds.reviewArea, 2);
    sViewsWithIds.put(R.id.satisfyIcon, 3);
    sViewsWithIds.put(ViewIds.reviewStarView, 4);
    sViewsWithIds.put(R.id.sellerAreaText, 5);
    sViewsWithIds.put(ViewIds.brandTitleLayout, 6);
    sViewsWithIds.put(R.id.brandIcon, 7);
    sViewsWithIds.put(R.id.brandTitleText, 8);
    sViewsWithIds.put(R.id.brandLinkArrow, 9);
    sViewsWithIds.put(R.id.sellerLogoImage, 10);
    sViewsWithIds.put(ViewIds.titleText, 11);
    sViewsWithIds.put(R.id.reviewDivider, 12);
    sViewsWithIds.put(R.id.sellerReviewEventView, 13);
    sViewsWithIds.put(ViewIds.sellerLayout, 14);
  }

  @NonNull
  public final FlowLayout promotionFlagLayout;

  @NonNull
  public final LinearLayout reviewArea;

  @NonNull
  public final GlideImageView satisfyIcon;

  @NonNull
  public final ProductReviewStarView reviewStarView;

  @NonNull
  public final TextView sellerAreaText;

  @NonNull
  public final View brandTitleLayout;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final TextView brandTitleText;

  @NonNull
  public final ImageView brandLinkArrow;

  @NonNull
  public final GlideImageView sellerLogoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View reviewDivider;

  @NonNull
  public final SellerReviewEventView sellerReviewEventView;

  @NonNull
  public final LinearLayout sellerLayout;

  /**
   * These three values are only stored and read back by their accessors. Setting one marks nothing
   * dirty and asks for no rebind, so no view changes because of them.
   */
  @Nullable
  public JSONObject mCellData;

  @Nullable
  public JSONObject mSellerLogo;

  @Nullable
  public String mAdvrtStmt;

  /**
   * Starts with every bit set (-1), so hasPendingBindings is already true before the constructor's
   * invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1;

  public TitleCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings must run before the fields can be assigned, so its array is handed to a second
    // constructor that fills the final fields from it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private TitleCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 tells the base class this binding watches no observable fields, which fits
    // onFieldChange always returning false.
    super(bindingComponent, root, 0);
    // Each cast throws ClassCastException if the layout's view under that id has another type.
    // brandTitleLayout and reviewDivider are plain View, so any view class fits them.
    this.promotionFlagLayout = (FlowLayout) bindings[1];
    this.reviewArea = (LinearLayout) bindings[2];
    this.satisfyIcon = (GlideImageView) bindings[3];
    this.reviewStarView = (ProductReviewStarView) bindings[4];
    this.sellerAreaText = (TextView) bindings[5];
    this.brandTitleLayout = (View) bindings[6];
    this.brandIcon = (ImageView) bindings[7];
    this.brandTitleText = (TextView) bindings[8];
    this.brandLinkArrow = (ImageView) bindings[9];
    this.sellerLogoImage = (GlideImageView) bindings[10];
    this.titleText = (TextView) bindings[11];
    this.reviewDivider = (View) bindings[12];
    this.sellerReviewEventView = (SellerReviewEventView) bindings[13];
    this.sellerLayout = (LinearLayout) bindings[14];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public JSONObject getCellData() {
    return mCellData;
  }

  public void setCellData(@Nullable JSONObject cellData) {
    this.mCellData = cellData;
  }

  @Nullable
  public JSONObject getSellerLogo() {
    return mSellerLogo;
  }

  public void setSellerLogo(@Nullable JSONObject sellerLogo) {
    this.mSellerLogo = sellerLogo;
  }

  @Nullable
  public String getAdvrtStmt() {
    return mAdvrtStmt;
  }

  public void setAdvrtStmt(@Nullable String advrtStmt) {
    this.mAdvrtStmt = advrtStmt;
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
    // Refuses every variable id; the three data fields are reached only through their own setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The whole bind is resetting the flag to 0, after which hasPendingBindings returns false;
      // no view is written here.
      mDirtyFlags = 0;
    }
  }
}
