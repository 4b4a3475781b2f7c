/*
 * Connects a product detail screen layout to the data binding runtime. A static table assigns each
 * named child view a slot, mapBindings fills a 14-slot array from the root, and the second
 * constructor casts each slot to its view type for the superclass. The only bindable variable is
 * the adapter item, set by id through setVariable. mDirtyFlags tracks pending work, which
 * executeBindings clears without touching any view, and every read or write of it synchronizes on
 * this instance.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.R;
import com.renvadex.productDetail.adapter.ProductDetailAdapter;

public class ProductDetailFragmentBinding extends ProductDetailBinding2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 holds the root, which
     * is why the numbers run from 1 to 13 and the array size is 14.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.stickyViewContainer, 2);
        sViewsWithIds.put(R.id.floatingLayout, 3);
        sViewsWithIds.put(R.id.floatingPopupGroup, 4);
        sViewsWithIds.put(R.id.floatingPopupTextView, 5);
        sViewsWithIds.put(R.id.floatingArrowImageView, 6);
        sViewsWithIds.put(R.id.floatingButton, 7);
        sViewsWithIds.put(R.id.topScrollButton, 8);
        sViewsWithIds.put(R.id.gnbTop, 9);
        sViewsWithIds.put(R.id.rollingBannerComposeView, 10);
        sViewsWithIds.put(R.id.orderBarView, 11);
        sViewsWithIds.put(R.id.productRestockAlarmRequestView, 12);
        sViewsWithIds.put(R.id.smartPopupBrowserLayout, 13);
    }

    public ProductDetailFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot in sViewsWithIds; a new slot 14 would make
        // bindings[14] in the next constructor index out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ProductDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, matching onFieldChange, which ignores every field
        // change. Each cast follows the slot numbers: bindings[0] is the root ConstraintLayout
        // passed as contentLayout, and floatingLayout, mapped to slot 3, arrives as bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.renvadex.view.GlideImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.renvadex.gnb.GnbSubProductDetail) bindings[9]
            , (com.renvadex.productDetail.feature.orderbar.OrderBarView) bindings[11]
            , (com.renvadex.productDetail.view.ProductRestockAlarmRequestView) bindings[12]
            , (com.renvadex.productDetail.view.ProductDetailRecyclerView) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            );
        // Resets the tag on the root content layout to null before setRootTag records this binding
        // on the root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a binding built through either
        // constructor starts with pending work.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated here; clearing the flags is the whole effect, and
            // hasPendingBindings returns false until something invalidates again.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 2 is the only nonzero value written after construction, so hasPendingBindings
            // reports true from here until executeBindings runs.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the item
        if (1 == variableId) {
            // A value of another type makes this cast throw ClassCastException; null passes the
            // cast and clears the item.
            setItem((ProductDetailAdapter) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ProductDetailAdapter Item) {
        // Only stores the adapter; no dirty flag is set and no rebind is requested.
        this.item = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The all-bits initial value is replaced with 2 by invalidateAll at the end of construction.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
