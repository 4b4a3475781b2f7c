/*
 * Binds a subscribe popup layout through the data-binding framework. mapBindings fills six slots:
 * the root frame goes into slot 0, and the close button, title, two subtitles and subscribe button
 * go into slots 1 to 5 via sViewsWithIds. The constructor passes those five views to
 * DialogChannelSubscribeBinding and keeps the root itself in rootLayout. A single dirty bit
 * records only whether a rebind is pending.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.ViewIds;

public class PopupSubscribeBinding extends DialogChannelSubscribeBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.close, 1);
        sViewsWithIds.put(ViewIds.popupTitle, 2);
        sViewsWithIds.put(ViewIds.popupSubTitle1, 3);
        sViewsWithIds.put(ViewIds.popupSubTitle2, 4);
        sViewsWithIds.put(ViewIds.subscribe, 5);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public PopupSubscribeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public PopupSubscribeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: 1 (close), then 3
        // and 4 (the subtitles), then 2 (title), then 5 (subscribe).
        super(bindingComponent, root, 0
            , (com.renvadex.toucheffect.TouchEffectImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root frame, which is kept here because the superclass constructor takes no
        // root view.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and returns true without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
