/*
 * Data-binding class that maps a root view and three child views into slots and hands the child
 * views to its superclass. A 64-bit flag word, guarded by this object's lock, tracks whether a
 * rebind is pending. The constructor ends with invalidateAll, which raises the flag and schedules
 * executeBindings, and executeBindings only clears it again.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public class ExpandableTitleBinding extends ReviewFilterTitleBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Bit 0x1 marks a rebind as pending. invalidateAll sets it, executeBindings resets the word to
     * 0, and every access happens under this object's lock.
     */
    public long dirtyFlags = -1;

    public final TouchEffectConstraintLayout rootLayout;

    public ExpandableTitleBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: slot 0 holds the root, and slots 1 to 3 hold the
        // views whose IDs are listed in viewIdsMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, viewIdsMap));
    }

    public static final SparseIntArray viewIdsMap;

    static {
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(ViewIds.titleTextView, 1);
        viewIdsMap.put(ViewIds.expandImageView, 2);
        viewIdsMap.put(ViewIds.dividerView, 3);
    }

    public ExpandableTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. Slots 3, 2 and 1 are the divider, expand image
        // and title text from viewIdsMap, given in the positional order of the superclass
        // constructor.
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (TouchEffectConstraintLayout) bindings[0];
        // Clearing the tag that mapBindings used, and then calling setRootTag, stores this binding
        // on root so that it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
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
