/*
 * Data binding for a product info row that shows a caller-set string and fields read from a
 * JSONObject. setText and setJsonData, which setVariable can also reach, store the value, set a
 * dirty bit and request a rebind. executeBindings then snapshots and clears the bits, reads
 * addText, text and imageUrl from the JSON and writes them into countText, subtitleText and the
 * thumbnail. It hides each of those views whose value is empty. The plain string goes to
 * priceText. The bits are 0x1 for text, 0x2 for data and 0x4 for a full rebind.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProductInfoBinding5 extends ProductCellBinding2 {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The map lists only slots 5 to 10. Slots 1 to 4 are the views whose tags are cleared below,
    // and slot 0 is the root.
    sViewsWithIds.put(com.renvadex.ViewIds.help_button, 5);
    sViewsWithIds.put(com.renvadex.ViewIds.divide_line, 6);
    sViewsWithIds.put(com.renvadex.ViewIds.top_space, 7);
    sViewsWithIds.put(com.renvadex.ViewIds.info_text, 8);
    sViewsWithIds.put(com.renvadex.ViewIds.bottom_barrier, 9);
    sViewsWithIds.put(com.renvadex.ViewIds.bottom_space, 10);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ProductInfoBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public ProductInfoBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[9]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[6]
        , (com.renvadex.toucheffect.TouchEffectImageView) bindings[5]
        , (com.renvadex.view.GlideImageView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[7]
        );
    this.thumbnail.setTag(null);
    this.subtitleText.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.countText.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies inside both 0x6 and 0x5, so a full rebind runs both write blocks in
        // executeBindings.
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
    // Any other id leaves the binding unchanged and returns false.
    if (22 == variableId) {
          setText((java.lang.String) variable);
    }
    else if (12 == variableId) {
          setJsonData((org.json.JSONObject) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable java.lang.String Text) {
    // The value is stored before the bit is set, so the next executeBindings reads it. The bit is
    // ORed in so a pending data change is kept, and notifyPropertyChanged uses the same id that
    // setVariable matched.
    this.mText = Text;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  @Override
  public void setJsonData(@Nullable org.json.JSONObject Data) {
    // Null is accepted. The three strings then stay null, which counts as non-empty, so all three
    // JSON-driven views are made visible.
    this.mJsonData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    // The flags are copied and cleared under the lock, so a setter that runs during binding sets
    // its bit for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String text = mText;
    java.lang.String strCount = null;
    org.json.JSONObject data = mJsonData;
    java.lang.String strPrice = null;
    int strThumbVisible = 0;
    int txtSubtitleVisible = 0;
    java.lang.String objThumbURL = null;
    int objPriceVisibleCount = 0;

    if ((dirtyFlags & 0x6L) != 0) {

        // optString gives an empty string, not null, for an absent key. For example,
        // {"text":"9,900"} yields an empty addText and imageUrl, so only subtitleText stays
        // visible.
        if (data != null) {
            // read data.addText
            strCount = data.optString("addText");
            // read data.text
            strPrice = data.optString("text");
            // read data.imageUrl
            objThumbURL = data.optString("imageUrl");
        }

        // read data.addText.isEmpty()
        boolean strCountUtilIsEmpty = false;
        if (strCount != null) {
            strCountUtilIsEmpty = strCount.isEmpty();
        }
        // read data.text.isEmpty()
        boolean strPriceUtilIsEmpty = false;
        if (strPrice != null) {
            strPriceUtilIsEmpty = strPrice.isEmpty();
        }
        // read data.imageUrl.isEmpty()
        boolean objThumbURLUtilIsEmpty = false;
        if (objThumbURL != null) {
            objThumbURLUtilIsEmpty = objThumbURL.isEmpty();
        }

        if((dirtyFlags & 0x6L) != 0) {
            if(strCountUtilIsEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(strPriceUtilIsEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(objThumbURLUtilIsEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // Empty addText hides countText. Any other value, or null data, shows it.
        if(strCountUtilIsEmpty) {
            objPriceVisibleCount = android.view.View.GONE;
        }
        else {
            objPriceVisibleCount = android.view.View.VISIBLE;
        }
        if(strPriceUtilIsEmpty) {
            // An empty text hides subtitleText with GONE so it takes no space; otherwise it is
            // shown.
            txtSubtitleVisible = android.view.View.GONE;
        }
        else {
            txtSubtitleVisible = android.view.View.VISIBLE;
        }
        if(objThumbURLUtilIsEmpty) {
            // The same rule applies to the thumbnail, where an empty imageUrl hides it.
            strThumbVisible = android.view.View.GONE;
        }
        else {
            strThumbVisible = android.view.View.VISIBLE;
        }
    }

    // A text-only change (flags 0x1) skips this block, so the thumbnail, subtitleText and countText
    // keep their current content.
    if ((dirtyFlags & 0x6L) != 0) {
        // The URL goes to ImageUrlBinder even when it is empty, and visibility is set right after.
        com.renvadex.productDetail.ImageUrlBinder.bindImageUrl(this.thumbnail, objThumbURL);
        this.thumbnail.setVisibility(strThumbVisible);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, strPrice);
        this.subtitleText.setVisibility(txtSubtitleVisible);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, strCount);
        this.countText.setVisibility(objPriceVisibleCount);
    }
    // Runs on a text change or a full rebind (0x1 | 0x4). Example: after setText alone the flags
    // are 0x1, so only priceText is rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, text);
    }

}
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): text
      flag 1 (0x2L): data
      flag 2 (0x4L): null
    flag mapping end*/
}
