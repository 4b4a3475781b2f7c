/*
 * Binds a highlight item to a pager item's views, filling a time label and a text label from it.
 * Changes are tracked in mDirtyFlags: setItem sets bit 0x1, invalidateAll sets 0x2, and each then
 * asks for a rebind. executeBindings later takes and clears the flags under the object's lock and,
 * if either bit was set, reads the item and pushes both strings into the text views. The
 * constructor maps the view tree once, hands the views to the superclass and forces a first full
 * bind.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.subfragment.live11.models.HighlightsItem;

public class HighlightsItemBinding extends Live11HighlightPagerItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sparseIntArray = new SparseIntArray();

    static {
        // These entries give the views found by id their slots in the five-slot bindings array,
        // indexes 3 and 4. The constructor reads them back at those same indexes.
        sparseIntArray.put(ViewIds.imgUrl, 3);
        sparseIntArray.put(ViewIds.enterProductContainer, 4);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public HighlightsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
    }
    public HighlightsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[0]
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.renvadex.view.GlideBorderImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        // Resets the tags on these three views once they are mapped; the root's tag is then set by
        // setRootTag.
        this.firstLayout.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit, which changes nothing
                // because the 0x3 mask in executeBindings treats both bits alike.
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
        // Only variable id 9 is handled, the same id setItem reports through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (9 == variableId) {
            setItem((HighlightsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HighlightsItem Item) {
        // The item is stored before the dirty bit is raised, so a bind triggered by that bit sees
        // the new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the superclass got a local field count of 0, so
        // there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setItem arriving during this pass sets a
        // fresh bit that schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHighlightTime = null;
        com.renvadex.subfragment.live11.models.HighlightsItem item = this.mItem;
        java.lang.String itemText = null;

        // Either bit in 0x3 leads here, so the first bind after construction and any later setItem
        // read the item the same way; the time then gets a " ~" suffix, so "12:30" becomes "12:30
        // ~".
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.highlightTime
                    itemHighlightTime = item.getHighlightTime();
                    // read item.text
                    itemText = item.getText();
                }


                    // read item.highlightTime + " ~"
                    itemHighlightTime = (itemHighlightTime) + " ~";
        }
        // The same mask guards the view updates, so the text views are touched only on a pass
        // where something was marked dirty.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemHighlightTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemText);
        }
    }
}
