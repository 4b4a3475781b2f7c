/*
 * Binds a banner layout to two variables: a JSON object that supplies an image URL and a colour
 * model that supplies a background colour. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings copies and clears the bits, then reapplies only the views
 * whose inputs changed. The data bit drives the image, the colour-model bit drives the touch
 * area's background, and the invalidate-all bit drives both.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class BannerBackgroundBinding extends ReviewOmBannerBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  public BannerBackgroundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: slot 1 goes to the parent as the image view and slot 0 as the touch area.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public BannerBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.renvadex.view.GlideImageView) bindings[1]
        , (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[0]
        );
    this.image.setTag(null);
    this.touchArea.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 2 (0x4) stands for everything, and it is part of both masks tested in executeBindings.
      mDirtyFlags = 0x4L;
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
        // Variable id 12 selects data and id 3 selects the colour model. Any other id returns
        // false, so the caller knows it was not handled.
        if (12 == variableId) {
      setData((org.json.JSONObject) variable);
    }
        else 
            if (3 == variableId) {
      setBgColorModel((com.renvadex.productDetail.cell.ReviewOmBanner.BgColorModel) variable);
    }
        else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setData(@Nullable org.json.JSONObject Data) {
    this.data = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setBgColorModel(@Nullable com.renvadex.productDetail.cell.ReviewOmBanner.BgColorModel BgColorModel) {
    this.bgColorModel = BgColorModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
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
      // Copying and clearing under the lock means a setter that runs during binding sets fresh
      // bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataBannerImgUrl = null;
    org.json.JSONObject data = this.data;
    int androidxDatabindingAdaptersViewBindingAdapterBgColor = 0;
    com.renvadex.productDetail.cell.ReviewOmBanner.BgColorModel bgColorModel = this.bgColorModel;

    // 0x5 is the data bit plus the invalidate-all bit. For example, after setData alone the flags
    // are 0x1, so this block runs and the 0x6 block is skipped.
    if ((dirtyFlags & 0x5L) != 0) {


            // With null data the URL stays null and is still passed to bindImageUrl. When the key
            // is missing, optString returns the empty string instead of null.
            if (data != null) {
                // read data.bannerImgUrl
                dataBannerImgUrl = data.optString("bannerImgUrl");
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves the colour at 0, which converts to a transparent
                // ColorDrawable.
                if (bgColorModel != null) {
                // read bgColorModel.getBgColor()
                androidxDatabindingAdaptersViewBindingAdapterBgColor = bgColorModel.getBgColor();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        com.renvadex.productDetail.ImageUrlBinder.bindImageUrl(this.image, dataBannerImgUrl);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.touchArea, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingAdaptersViewBindingAdapterBgColor));
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): bgColorModel
      flag 2 (0x4L): null
    flag mapping end*/
}
