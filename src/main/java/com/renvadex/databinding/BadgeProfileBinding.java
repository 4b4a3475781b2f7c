/*
 * Binds a product JSON object to a profile card layout, where the only view it writes to is
 * checkImage, whose visibility it sets. The constructor maps the layout's views into a seven-slot
 * array, passes most of them to the superclass, and calls invalidateAll. setProductJson stores the
 * object, marks bit 0 and asks for a rebind. executeBindings then takes the flags and decides
 * visibility from the object's title and shareUrl keys.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class BadgeProfileBinding extends ProductCardBinding2 {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseIds = new SparseIntArray();
  static {
    // Each entry puts the view with that id at the given index of the bindings array; indexes 0
    // and 1 have no entry here.
    sparseIds.put(ViewIds.image_profile, 2);
    sparseIds.put(ViewIds.id_text, 3);
    sparseIds.put(ViewIds.badge_layout, 4);
    sparseIds.put(ViewIds.rank_text, 5);
    sparseIds.put(ViewIds.exp_badge, 6);
  }

  @NonNull
  public final com.renvadex.toucheffect.TouchEffectConstraintLayout rootLayout;

  public BadgeProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven is the array size, one more than the highest index used in sparseIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds));
  }
  public BadgeProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass constructor's parameter order, not index order, so
    // bindings[4] is passed first and the two lists must stay aligned.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.renvadex.toucheffect.TouchEffectImageView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (com.renvadex.view.GlideImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        );
    this.rootLayout = (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.checkImage.setTag(null);
    setRootTag(root);
    // Sets bit 1 so the first pass writes checkImage even if setProductJson is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces any earlier flags; bit 1 alone is enough because every write in
        // executeBindings is guarded by mask 0x3.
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
    // 12 is the id this binding maps to productJson; any other id is reported unhandled with
    // false.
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
        // Copying and clearing under the lock means a setProductJson call made during this pass
        // sets bit 0 again and gets its own pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        org.json.JSONObject productJson = this.mProductJson;
        int checkImageVisibility = 0;
        boolean productJsonHasTitle = false;
        boolean hideCheckImage = false;

        if ((dirtyFlags & 0x3L) != 0) {
                if (productJson != null) {
                    productJsonHasTitle = productJson.has("title");
                }

            if((dirtyFlags & 0x3L) != 0) {
                if(productJsonHasTitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // the share URL is only looked at when there is no title
        if((dirtyFlags & 0x10L) != 0) {
                // With no title and a shareUrl equal to "", the image is hidden. With a non-empty
                // shareUrl, or a null productJson where "" is compared with null, it stays at
                // visibility 0.
                hideCheckImage = "".equals(productJson != null ? productJson.optString("shareUrl") : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A title always hides the image, whatever the share URL holds.
            if (productJsonHasTitle) {
                hideCheckImage = true;
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Of the branch bits 0x4, 0x8, 0x10 and 0x20, only 0x10 is read later in this
                // method.
                if(hideCheckImage) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if (hideCheckImage) {
                checkImageVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkImage.setVisibility(checkImageVisibility);
        }
  }
  // bit 0: productJson changed, bit 1: full rebind requested, higher bits: branch taken
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
