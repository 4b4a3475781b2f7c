/*
 * Data binding for a help link row driven by one JSONObject. setData stores the object, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings
 * snapshots and clears the flags under the lock. If either bit is set, it reads title and
 * helpLinkUrl, shows the title, hides closeButton for an empty URL and tags closeButton with the
 * JSON.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

import org.json.JSONObject;

public class HelpLinkItemBinding extends ImageButtonRecyclerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final FrameLayout mRootView;

    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps three view ids to slots 3, 4 and 5 of the six-slot array from mapBindings. The
        // constructor reads slot 0 as the root, 1 as titleText and 2 as closeButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rootLayout, 3);
        sViewsWithIds.put(ViewIds.item_container, 4);
        sViewsWithIds.put(ViewIds.divide_line, 5);
    }

    public HelpLinkItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public HelpLinkItemBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not the slot order, so the indices
        // are not ascending.
        super(bindingComponent, root, 0, (android.widget.ImageButton) bindings[2]
                , (android.view.View) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.closeButton.setTag(null);
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        // Sets bit 0x2, so the first executeBindings fills the views even before setData is
        // called.
        invalidateAll();
    }

    @Override
    public void setData(@Nullable JSONObject Data) {
        this.jsonData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same variable id that setVariable routes to setData.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setData during the rest of this method sets
        // fresh bits for another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.json.JSONObject data = jsonData;
        java.lang.String titleString = null;
        int closeButtonBindValueInt1 = 0;
        boolean isUrlTextEmptyBindValue = false;
        java.lang.String helpLinkUrlJsonObjectOptStringString = null;

        // Example: after setData alone the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so the views
        // update; a snapshot of 0 touches nothing.
        if((dirtyFlags & 0x3L) != 0) {

            // With null data both strings stay null, the empty check yields false, closeButton
            // stays VISIBLE and titleText gets null.
            if(data != null) {
                // read helpLinkUrl
                helpLinkUrlJsonObjectOptStringString = data.optString("helpLinkUrl");
                // read title
                titleString = data.optString("title");
            }


            // read helpLinkUrl.isEmpty()
            isUrlTextEmptyBindValue = helpLinkUrlJsonObjectOptStringString != null?helpLinkUrlJsonObjectOptStringString.isEmpty():false;
            if((dirtyFlags & 0x3L) != 0) {
                if(isUrlTextEmptyBindValue == true) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read helpLinkUrl.isEmpty() ? GONE : VISIBLE
            closeButtonBindValueInt1 = (isUrlTextEmptyBindValue == true) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.closeButton.setVisibility(closeButtonBindValueInt1);
            this.closeButton.setTag(data);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other variable id returns false and leaves the binding unchanged.
        if (12 == variableId) {
            setData((JSONObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
}
