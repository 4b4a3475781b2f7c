/*
 * Binds a product JSON object to a product item layout. It loads the imgUrl value into badgeImage
 * through ImageUrlBinder and sets finalDscPrc as the text of priceText. The constructor maps
 * fifteen slots, hands every view to the superclass, and calls invalidateAll so a first pass runs.
 * setProductJson stores the object, sets bit 0 and requests a rebind. executeBindings then copies
 * and clears the flags under the lock and writes both views whenever bit 0 or bit 1 was set.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class ProductItemBinding9 extends ProductAdItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseIds = new SparseIntArray();
  static {
    // Ids fill indexes 3 to 14; indexes 0, 1 and 2 have no entry here.
    sparseIds.put(ViewIds.productDealFlagView, 3);
    sparseIds.put(ViewIds.likeView, 4);
    sparseIds.put(ViewIds.cartImageView, 5);
    sparseIds.put(ViewIds.info_area, 6);
    sparseIds.put(ViewIds.deliveryImageView, 7);
    sparseIds.put(ViewIds.title, 8);
    sparseIds.put(ViewIds.price_layout, 9);
    sparseIds.put(ViewIds.discount_percent, 10);
    sparseIds.put(ViewIds.price_unit, 11);
    sparseIds.put(ViewIds.pricePerUnitTextView, 12);
    sparseIds.put(ViewIds.reviewStarView, 13);
    sparseIds.put(ViewIds.productDeliveryView, 14);
  }

  public ProductItemBinding9(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, sparseIds));
  }
  public ProductItemBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass constructor's parameter order, so bindings[5] comes first
    // and bindings[0], the FrameLayout, is sixth; this class keeps no root field of its own.
    super(bindingComponent, root, 0
        , (com.renvadex.toucheffect.TouchEffectImageView) bindings[5]
        , (com.renvadex.view.GlideImageView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (com.renvadex.view.GlideImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[0]
        , (com.renvadex.subfragment.product.view.LikeView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (com.renvadex.productDetail.view.ProductDealFlagView) bindings[3]
        , (com.renvadex.productDetail.view.ProductItemDeliveryView) bindings[14]
        , (com.renvadex.productDetail.view.ProductSimpleReviewSingleStarView) bindings[13]
        , (android.widget.TextView) bindings[8]
        );
    // Clears the tags on three views before setRootTag ties this binding to root.
    this.badgeImage.setTag(null);
    this.wishFrame.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 alone passes the 0x3 masks in executeBindings, so the first pass calls
        // bindImageUrl and setText even with no productJson, passing null to both.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 12 is routed to setProductJson; any other id returns false and changes nothing.
    if (12 == variableId) {
        setProductJson((org.json.JSONObject) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProductJson(@Nullable org.json.JSONObject ProductJson) {
    this.mProductJson = ProductJson;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags in one locked step keeps any flag set by a concurrent
        // setProductJson for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        org.json.JSONObject productJson = this.mProductJson;
        java.lang.String productJsonImgUrl = null;
        java.lang.String productJsonFinalDscPrc = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (productJson != null) {
                    // Both keys are read only when bit 0 or 1 is set; a missing key gives
                    // optString's empty string, while a null productJson leaves null.
                    productJsonImgUrl = productJson.optString("imgUrl");
                }
                if (productJson != null) {
                    productJsonFinalDscPrc = productJson.optString("finalDscPrc");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.renvadex.productDetail.ImageUrlBinder.bindImageUrl(this.badgeImage, productJsonImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, productJsonFinalDscPrc);
        }
  }
  // bit 0: productJson changed, bit 1: full rebind requested
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
