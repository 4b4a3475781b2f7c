/*
 * Shows a JSON item and an integer position in a touch layout and an image: the position is used
 * as the layout's background color and the item's img string as the image URL. Setters store a
 * value, raise one dirty bit and request a rebind. executeBindings takes and clears the bits under
 * the lock, then updates only the views whose inputs changed.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ImageBackgroundBinding extends TouchLinearBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; mapBindings fills both slots from the layout's binding tags,
     * with the touch layout at 0 and the image at 1.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.renvadex.view.GlideImageView imageView;

    public ImageBackgroundBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ImageBackgroundBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[0]
            );
        this.imageView = (com.renvadex.view.GlideImageView) bindings[1];
        this.imageView.setTag(null);
        this.touchLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks everything and falls inside both masks that executeBindings tests, so
                // assigning it rather than ORing still rebinds both views.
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
        // A value of the wrong class throws ClassCastException in the cast, and any id other than
        // 12 or 2 returns false.
        if (12 == variableId) {
            setItemData((org.json.JSONObject) variable);
        }
        else if (2 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable org.json.JSONObject ItemData) {
        this.itemData = ItemData;
        synchronized(this) {
            // 0x1 marks itemData and 0x2 marks position; ORing lets changes to both pile up until
            // the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // A setter that runs after this snapshot raises its bit again and requests another rebind,
        // so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.json.JSONObject itemData = this.itemData;
        java.lang.Integer position = this.position;
        java.lang.String itemDataImg = null;

        // 0x6 means position or full invalidation. After only setItemData the snapshot is 0x1, and
        // 0x1 & 0x6 is 0, so the background stays as it was. A null position unboxes to color 0.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.touchLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(ViewDataBinding.safeUnbox(position)));
        }
        // 0x5 means itemData or full invalidation. A null itemData leaves itemDataImg null, and
        // that null still reaches bindImageUrl.
        if ((dirtyFlags & 0x5L) != 0) {
            // read itemData.optString("img")
            if (itemData != null) {
                itemDataImg = itemData.optString("img");
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.renvadex.productDetail.ImageUrlBinder.bindImageUrl(this.imageView, itemDataImg);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
