/*
 * Concrete data binding for a shared video player layout that binds no variables. It maps eight
 * views by index, passes seven of them to ShareViewDataBinding and keeps the FrameLayout root
 * here. dirtyFlags drives the library's rebind cycle: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero. Since nothing
 * is bound, executeBindings only resets the flag.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager;

public class ShareVideoPlayerBinding extends ShareViewDataBinding {

    /**
     * null means the layout has no included layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final FrameLayout rootLayout;

    public ShareVideoPlayerBinding(DataBindingComponent component, View view) {
        // mapBindings fills an array of 8 slots: slot 0 is the root, and slots 1 to 7 come from
        // viewsWithIds below.
        this(component, view, mapBindings(component, view, 8, includedLayouts, viewsWithIds));
    }

    public ShareVideoPlayerBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 0, (TextView) objects[5], (TextView) objects[3], (ShareExoPlayerViewPager) objects[7], (LinearLayout) objects[4], (ConstraintLayout) objects[1], (TextView) objects[2], (TextView) objects[6]);
        // -1 sets every bit so the binding starts out dirty; invalidateAll a few lines below then
        // sets it to 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) objects[0];
        // The root's tag is cleared before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The index given to each ID is the slot in objects that the constructor reads; for
        // example, title maps to 2 and is cast to TextView from objects[2].
        sparseIntArray.put(ViewIds.rootLayout, 1);
        viewsWithIds.put(ViewIds.title, 2);
        viewsWithIds.put(ViewIds.info, 3);
        viewsWithIds.put(ViewIds.pageLayout, 4);
        viewsWithIds.put(ViewIds.currentPageTextView, 5);
        viewsWithIds.put(ViewIds.totalPageTextView, 6);
        viewsWithIds.put(ViewIds.page_container, 7);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int localFieldId, Object object) {
        // Returns true for any variable ID and value and stores nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
