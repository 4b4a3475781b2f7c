/*
 * Binds a product JSON object to a product card's views through the data binding framework.
 * setItemData, or setVariable with ID 11, stores the object, sets a dirty bit and requests a
 * rebind. executeBindings later takes and clears the dirty bits under a lock, reads the fields
 * from the JSON, and writes discount, image, price, title and description to the views.
 * mDirtyFlags is the state shared between the setters and executeBindings, guarded by
 * synchronizing on this. The static table maps view IDs to slots of the bindings array that the
 * constructor reads.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.R;
import com.renvadex.productDetail.ImageUrlBinder;
import com.renvadex.productDetail.view.ProductItemDeliveryView;
import com.renvadex.subfragment.product.view.LikeView;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public class ProductItemBinding extends ReviewAdItemBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a new itemData and 0x2 a full invalidate; the initial -1 has every bit set, so
   * the binding counts as pending until the first pass.
   */
  public long mDirtyFlags = -1;

  @NonNull
  public final FrameLayout root;

  public ProductItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the layout into a 15-slot array, with slot 0 the root and slots 6 to 14
    // placed by sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public ProductItemBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Each cast fixes which slot feeds each parent constructor parameter, so any change to the
    // slot numbers in the static table must be mirrored here.
    super(component, root, 0, (TextView) bindings[3], (GlideImageView) bindings[1], (ConstraintLayout) bindings[7], (LikeView) bindings[6], (TextView) bindings[4], (ProductItemDeliveryView) bindings[14], (TextView) bindings[13], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (ImageView) bindings[12], (TextView) bindings[2], (TextView) bindings[5]);

    this.titleTextView.setTag(null);
    this.thumbnailImageView.setTag(null);

    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);

    this.labelTextView.setTag(null);
    this.countTextView.setTag(null);
    this.descTextView.setTag(null);

    setRootTag(root);

    // Sets the full-invalidate bit and requests a rebind, so the views are filled on the first
    // pass even before any item is set.
    invalidateAll();
  }

  @Override
  public void setItemData(JSONObject objectData) {
    this.itemData = objectData;

    synchronized (this) {
      // Bit 0x1 marks a new item; notifyPropertyChanged(11) then tells observers of variable 11
      // before the rebind is scheduled.
      mDirtyFlags |= 0x1L;
    }

    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long oDirtyFlags;
    // The flags are copied and cleared under the lock, so a setItemData arriving while this pass
    // runs sets a fresh bit and schedules another pass instead of being lost.
    synchronized (this) {
      oDirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String strPrice = null;
    String strOption = null;
    String strUnitTxt = null;
    String strDiscountRate = null;
    String strImgUrl = null;
    String strText = null;
    String strDesc = null;
    int angelVisibility = 0;
    JSONObject root = this.itemData;

    // Mask 0x3 covers both the item bit and the full-invalidate bit, so either one recomputes
    // every value.
    if ((oDirtyFlags & 0x3L) != 0L) {
      int discountRate = 0;
      // With a null item, the strings stay null and discountRate stays 0, so the string
      // concatenation below yields "null%" and "nullnull" while the label is hidden; with
      // discountRate 15, the label reads "15%" and is VISIBLE.
      if(root != null) {
        strPrice = root.optString("finalDscPrc");
        strOption = root.optString("optPrcText");
        strUnitTxt = root.optString("unitTxt");

        strText = root.optString("title");
        strDiscountRate = root.optString("discountRate");
        discountRate = root.optInt("discountRate");

        strImgUrl = root.optString("imgUrl");
      }
      strDiscountRate += "%";

      boolean bRet = discountRate > 0;

      if ((oDirtyFlags & 0x3L) != 0L) {
        // bRet 조건에 따른 분기
        if (bRet) {
          oDirtyFlags |= 0x8L;
        } else {
          oDirtyFlags |= 0x4L;
        }
      }

      // Only a positive rate shows the discount label; zero, a negative rate or a value that
      // optInt cannot parse hides it with GONE, so it takes no space.
      angelVisibility = bRet ? View.VISIBLE : View.GONE;

      // The unit text comes first and the option text is appended with no separator.
      strDesc = strUnitTxt + strOption;
    }

    if ((oDirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleTextView, strDiscountRate);
      this.titleTextView.setVisibility(angelVisibility);

      ImageUrlBinder.bindImageUrl(this.thumbnailImageView, strImgUrl);

      TextViewBindingAdapter.setText(this.labelTextView, strPrice);
      TextViewBindingAdapter.setText(this.countTextView, strText);
      TextViewBindingAdapter.setText(this.descTextView, strDesc);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any remaining bit, including the initial -1, means a binding pass is still due.
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 11 is the only variable ID this binding accepts; any other ID returns false to signal that
    // it was not handled.
    if (11 == variableId) {
      setItemData((JSONObject) variable);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so field changes never trigger a rebind.
    return false;
  }

  static {
    sIncludes = null;
    // Assigns these view IDs to slots 6 to 14 of the array mapBindings fills, matching the casts
    // in the constructor; for example, R.id.star1 lands in slot 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.likeView, 6);
    sViewsWithIds.put(R.id.infoArea, 7);
    sViewsWithIds.put(R.id.star1, 8);
    sViewsWithIds.put(R.id.star2, 9);
    sViewsWithIds.put(R.id.star3, 10);
    sViewsWithIds.put(R.id.star4, 11);
    sViewsWithIds.put(R.id.star5, 12);
    sViewsWithIds.put(R.id.review_count, 13);
    sViewsWithIds.put(R.id.productDeliveryView, 14);
  }
}
