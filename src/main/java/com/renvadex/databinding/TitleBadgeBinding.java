/*
 * Concrete data binding for a title-with-badge item built on JsonItemBinding; it maps six view
 * slots. setData stores a JSONObject and sets dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings reads text and logo from the stored object, sets the title, and shows or hides
 * the thumbnail.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class TitleBadgeBinding extends JsonItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 and 2, the thumbnail and the title text, are absent from this map. mapBindings
        // fills them from tags on those views, which the constructor then clears.
        sViewsWithIds.put(ViewIds.titleArea, 3);
        sViewsWithIds.put(ViewIds.badge, 4);
        sViewsWithIds.put(ViewIds.itemHolder, 5);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root2;

    public TitleBadgeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public TitleBadgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (com.renvadex.view.GlideImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[3]
        );
        // initialize components
        this.thumbnail.setTag(null);
        this.root2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root2.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the same id that setData passes to notifyPropertyChanged. Any other id is reported
        // as not set and is ignored.
        if (12 == variableId) {
            setData((org.json.JSONObject) variable);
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
            // Bit 0x1 marks data as changed; together with the 0x2 bit from invalidateAll, it
            // forms the 0x3 mask that executeBindings tests.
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
        synchronized (this) {
            // Flags are copied and cleared under the lock. A setData that arrives during this pass
            // sets bits that trigger a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.json.JSONObject data = this.data;
        java.lang.String dataLogo = null;
        java.lang.String dataText = null;
        int thumbnailVisibility = android.view.View.VISIBLE;

        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.text
                dataText = data.optString("text");
                // read data.logo
                dataLogo = data.optString("logo");
            }

            // the thumbnail is hidden when the logo is empty
            boolean hasLogo = !"".equals(dataLogo);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasLogo) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // If data is null, dataLogo stays null and hasLogo is true, so the thumbnail stays
            // visible. A missing logo key makes optString return an empty string, so the thumbnail
            // is hidden.
            if (!hasLogo) {
                thumbnailVisibility = android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: invalidateAll alone gives flags 0x2, and 0x2 & 0x3 is nonzero, so the views
            // are set even if data was never assigned.
            this.thumbnail.setVisibility(thumbnailVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dataText);
        }
    }
}
