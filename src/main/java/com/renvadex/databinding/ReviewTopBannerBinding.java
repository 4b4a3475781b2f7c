/*
 * Data-binding class for the review top banner that maps a two-slot view array into
 * JsonBaseBinding: slot 0 is the root touch layout and slot 1 the banner image. setVariable
 * accepts only variable id 12 and passes it to setData, which stores the JSONObject in data. The
 * dirty flag is set on construction and by invalidateAll and is cleared in executeBindings, which
 * updates no views.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvadex.ViewIds;

import org.json.JSONObject;

public class ReviewTopBannerBinding extends JsonBaseBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.imgReviewTopBanner, 1);
    }

    public ReviewTopBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root and 1 for imgReviewTopBanner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ReviewTopBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvadex.view.GlideImageView) bindings[1]
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[0]
            );
        this.touchLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this class sets; hasPendingBindings reports true while
                // any bit remains.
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
        // Any other id returns false, so the caller learns this binding has no such variable; a
        // value that is not a JSONObject throws ClassCastException at the cast.
        if (12 == variableId) {
            setData((JSONObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable JSONObject Product) {
        // Only assigns data; no dirty bit is set and no rebind is requested.
        this.data = Product;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
