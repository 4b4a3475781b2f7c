/*
 * Fills two text views from a JSONObject through data binding. setItemData stores the object,
 * marks bit 0 dirty and asks for a rebind. executeBindings later copies the object's title1 and
 * title2 strings into titleText and subtitleText. The dirty flags are shared between these calls
 * and guarded by synchronizing on this. The constructors map the layout's views into four slots
 * and then call invalidateAll, so the first pass always runs.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvadex.ViewIds;

import org.json.JSONObject;

public class ItemTitleDataBinding extends CouponLinkBinding {
    public static final IncludedLayouts includes = null;
    /**
     * Maps the right_chevron id to slot 3 of the bindings array, which the constructor passes to
     * the superclass as the ImageView.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.right_chevron, 3);
    }
    public final com.renvadex.pui.PuiFrameLayout root;
    // Bit 0: item data changed; bit 1: full rebind requested.
    public long mDirtyFlags = -1L;

    @Override
    public void setItemData(@Nullable JSONObject ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies observers of variable id 6, the same id setVariable accepts, before scheduling
        // the rebind.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a setItemData that arrives during the
        // update marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        JSONObject itemJSON = this.mItemData;
        java.lang.String titleText = null;
        java.lang.String subtitleText = null;
        // Mask 3 keeps bits 0 and 1. After invalidateAll (2) and setItemData (1) the flags are 3,
        // and either bit alone is enough to refresh both texts.
        long dirtyFlagsFull = dirtyFlags & 3L;
        if (dirtyFlagsFull != 0L) {
            if (itemJSON != null) {
                // optString gives an empty string rather than null when a key is absent; a null
                // itemJSON leaves both texts null.
                titleText = itemJSON.optString("title1");
                subtitleText = itemJSON.optString("title2");
            }
        }

        if ((dirtyFlagsFull) != 0) {
            // this. is required because the local titleText and subtitleText shadow the view
            // fields of the same names.
            TextViewBindingAdapter.setText(this.titleText, titleText);
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItemData((JSONObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ItemTitleDataBinding(@NonNull DataBindingComponent root, @NonNull View view) {
        this(root, view, mapBindings(root, view, 4, includes, viewsWithIds));
    }
    public ItemTitleDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go to the superclass as the two TextViews and slot 3 as the ImageView;
        // slot 0 is the root frame.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        this.root = (com.renvadex.pui.PuiFrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flags to 2, so the first executeBindings fills both texts even before any
        // setItemData.
        invalidateAll();
    }
}
