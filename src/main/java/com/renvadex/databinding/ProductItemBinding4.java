/*
 * Data binding for a product item layout rooted at a TouchEffectConstraintLayout, with no bindable
 * variables. The short constructor maps sixteen slots through sViewsWithIds. The long constructor
 * hands slots 1 to 15 to ProductPriceBinding2 in that class's parameter order, keeps slot 0 as the
 * root and marks the layout dirty. A rebind only clears the flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProductItemBinding4 extends ProductPriceBinding2 {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots run from 1 to 15 with no gaps, which is why mapBindings is asked for 16 slots,
    // counting the root at 0.
    sViewsWithIds.put(com.renvadex.ViewIds.startGuideLine, 1);
    sViewsWithIds.put(com.renvadex.ViewIds.endGuideLine, 2);
    sViewsWithIds.put(com.renvadex.ViewIds.productImageView, 3);
    sViewsWithIds.put(com.renvadex.ViewIds.productDealFlagView, 4);
    sViewsWithIds.put(com.renvadex.ViewIds.productImageBarrier, 5);
    sViewsWithIds.put(com.renvadex.ViewIds.titleTextView, 6);
    sViewsWithIds.put(com.renvadex.ViewIds.productPriceView, 7);
    sViewsWithIds.put(com.renvadex.ViewIds.productMaxDiscountView, 8);
    sViewsWithIds.put(com.renvadex.ViewIds.flexBoxLayout, 9);
    sViewsWithIds.put(com.renvadex.ViewIds.productReviewStarView, 10);
    sViewsWithIds.put(com.renvadex.ViewIds.purchaseTextView, 11);
    sViewsWithIds.put(com.renvadex.ViewIds.moreGroup, 12);
    sViewsWithIds.put(com.renvadex.ViewIds.moreGradientView, 13);
    sViewsWithIds.put(com.renvadex.ViewIds.moreLayout, 14);
    sViewsWithIds.put(com.renvadex.ViewIds.moreTextView, 15);
  }
  @NonNull
  public final com.renvadex.toucheffect.TouchEffectConstraintLayout mboundView0;

  public ProductItemBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public ProductItemBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order. For example, slot 2
    // (endGuideLine) comes first and slot 1 (startGuideLine) is last but one, so a change to the
    // map needs the same change here.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (com.google.android.flexbox.FlexboxLayout) bindings[9]
        , (android.view.View) bindings[13]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (com.renvadex.productDetail.view.ProductDealFlagView) bindings[4]
        , (androidx.constraintlayout.widget.Barrier) bindings[5]
        , (com.renvadex.view.GlideImageView) bindings[3]
        , (com.renvadex.productDetail.view.ProductMaxDiscountView) bindings[8]
        , (com.renvadex.productDetail.view.ProductItemPriceView) bindings[7]
        , (com.renvadex.productDetail.view.ProductReviewStarView) bindings[10]
        , (com.renvadex.toucheffect.TouchEffectTextView) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[0];
    // Only the root's tag is cleared, because none of the mapped views is bound to an expression.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With a single flag, 0x1 stands for the whole layout, and requestRebind schedules
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // This reports pending work until executeBindings resets the flags to zero.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No view reads a variable, so a rebind only resets the flags, and hasPendingBindings then
    // returns false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
