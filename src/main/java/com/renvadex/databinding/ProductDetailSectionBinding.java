/*
 * Data-binding class that maps a root FrameLayout and seven child views into slots and gives the
 * child views to its superclass. A 64-bit flag word, guarded by this object's lock, records
 * whether a rebind is pending. The constructor finishes with invalidateAll, which raises the flag
 * and schedules executeBindings, and executeBindings only clears the flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.core.ui.pageindicator.ProductPageIndicatorView;
import com.renvadex.toucheffect.TouchEffectView;

public class ProductDetailSectionBinding extends ProductDetailSectionBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Bit 0x1 marks a rebind as pending. invalidateAll sets it, executeBindings resets the word to
     * 0, and each access is synchronized on this object.
     */
    public long dirtyFlags = -1;

    public final FrameLayout rootFrame;

    public ProductDetailSectionBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an eight-slot array: slot 0 holds the root, and slots 1 to 7 hold the
        // views whose IDs are listed in viewIdsMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, viewIdsMap));
    }

    public static final SparseIntArray viewIdsMap;

    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ViewIds.rootLayout, 1);
        viewIdsMap.put(ViewIds.topBackgroundView, 2);
        viewIdsMap.put(ViewIds.titleTextView, 3);
        viewIdsMap.put(ViewIds.moreImageView, 4);
        viewIdsMap.put(ViewIds.contentTitleTextView, 5);
        viewIdsMap.put(ViewIds.viewPager, 6);
        viewIdsMap.put(ViewIds.pageIndicatorView, 7);
    }

    public ProductDetailSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. Slots are passed in the superclass's parameter
        // order, 5, 4, 7, 1, 3, 2, 6, which differs from slot numbering, and each cast must match
        // the type of the view at that ID.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[4]
                , (ProductPageIndicatorView) bindings[7]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[3]
                , (TouchEffectView) bindings[2]
                , (ViewPager2) bindings[6]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the tag that mapBindings used, and then calling setRootTag, attaches this
        // binding to root so that it can be found from the view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules a later executeBindings, which is what clears the flag set
        // above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
