/*
 * Data binding for a horizontal section: a FrameLayout root around a ConstraintLayout with a
 * title, a more button, a HorizontalRecyclerView and a bottom divider. The two-argument
 * constructor maps the tree into a six-slot array, and the three-argument one passes five slots to
 * HorizontalRecyclerDataBinding and keeps slot 0 as rootFrame. Dirty tracking works as in the
 * other data bindings: invalidateAll sets a bit and requests a rebind, and executeBindings clears
 * it without touching any view.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.HorizontalRecyclerView;

public class HorizontalSectionBinding extends HorizontalRecyclerDataBinding  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdToIndex;
    // Maps each view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.rootLayout, 1);
        viewIdToIndex.put(ViewIds.titleTextView, 2);
        viewIdToIndex.put(ViewIds.moreImageView, 3);
        viewIdToIndex.put(ViewIds.recyclerView, 4);
        // Indexes 1 to 5 must match the casts in the three-argument constructor, and index 0 is
        // the root frame, so the array size passed to mapBindings is 6.
        viewIdToIndex.put(ViewIds.bottomDividerView, 5);
    }
    public final FrameLayout rootFrame;


    public HorizontalSectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdToIndex));
    }
    public HorizontalSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order rather than index order (5, 3, 4, 1,
        // 2). Swapping two of them would either fail a cast or bind the wrong view.
        super(bindingComponent, root, 0
                , (View) bindings[5]
                , (TouchEffectImageView) bindings[3]
                , (HorizontalRecyclerView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[2]
        );
        // Only this root frame has its tag cleared; the section views passed to the superclass
        // keep theirs.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
