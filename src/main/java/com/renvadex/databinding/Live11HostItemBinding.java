/*
 * Binds a ShowHostItemModel to a host item row. setVariable or setShowHostItem stores the model,
 * sets dirty flag 0x1 and requests a rebind. executeBindings later copies and clears the flags
 * under the lock, reads description, name and linkUrl from the model, and writes them to two text
 * views and to the visibility of itemLayout. invalidateAll uses flag 0x2, so a full refresh takes
 * the same branch even when no model is set.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;

public class Live11HostItemBinding extends Live11ShowHostDialogItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 4 to 6 come from this table. The array of 7 made by the constructor covers
        // them, and slots 0 to 3 are not listed here and are cast below, slot 0 as the root
        // FrameLayout.
        sViewsWithIds.put(ViewIds.container, 4);
        sViewsWithIds.put(ViewIds.imgUrl, 5);
        sViewsWithIds.put(ViewIds.live11Logo, 6);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public Live11HostItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public Live11HostItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.renvadex.toucheffect.TouchEffectLinearLayout) bindings[2]
            , (com.renvadex.view.GlideBorderImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.titleTextView.setTag(null);
        this.itemLayout.setTag(null);
        // Slot 0 is the layout's outer FrameLayout; it is kept in this class rather than passed to
        // the superclass.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemNameTextView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first rebind.
        invalidateAll();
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
        // 21 is the same id setShowHostItem passes to notifyPropertyChanged, and any other id
        // returns false. A non-null value that is not a ShowHostItemModel throws
        // ClassCastException on the cast.
        if (21 == variableId) {
            setShowHostItem((com.renvadex.subfragment.live11.models.ShowHostItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowHostItem(@Nullable com.renvadex.subfragment.live11.models.ShowHostItemModel showHostItem) {
        // The model is stored before the flag is set, so the rebind reads the new value. The flag
        // is ORed in, so a pending 0x2 from invalidateAll is kept.
        this.showHostItem = showHostItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step, so a setShowHostItem during the rest of
        // this method sets a fresh flag and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String showHostItemDescription = null;
        java.lang.String showHostItemName = null;
        int onLinkVISIBLEGONE = 0;
        com.renvadex.subfragment.live11.models.ShowHostItemModel showHostItem = this.showHostItem;
        java.lang.String showHostItemLinkUrl = null;

        // Mask 0x3 matches a new model (0x1) or a full invalidate (0x2). With a null model the
        // three strings stay null and both text views are given null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (showHostItem != null) {
                    // read showHostItem.description
                    showHostItemDescription = showHostItem.getDescription();
                    // read showHostItem.name
                    showHostItemName = showHostItem.getName();
                    // read showHostItem.linkUrl
                    showHostItemLinkUrl = showHostItem.getLinkUrl();
                }


                // read StringUtil.isNotEmpty(showHostItem.linkUrl)
                boolean showHostItemLinkUrlStringUtilIsNotEmptyShowHostItemLinkUrlJavaLangStringBoolean = false;

                // This result alone sets itemLayout's visibility: true gives VISIBLE and false
                // gives GONE. The link URL itself is never displayed.
                showHostItemLinkUrlStringUtilIsNotEmptyShowHostItemLinkUrlJavaLangStringBoolean = com.renvadex.util.StringUtil.isNotEmpty(showHostItemLinkUrl);
            if((dirtyFlags & 0x3L) != 0) {
                if(showHostItemLinkUrlStringUtilIsNotEmptyShowHostItemLinkUrlJavaLangStringBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // read VISIBLE : GONE
                    onLinkVISIBLEGONE = showHostItemLinkUrlStringUtilIsNotEmptyShowHostItemLinkUrlJavaLangStringBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // titleTextView gets the description and itemNameTextView the name. Both texts and
            // itemLayout change only on passes where the 0x3 mask matched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, showHostItemDescription);
            this.itemLayout.setVisibility(onLinkVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameTextView, showHostItemName);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showHostItem
        flag 1 (0x2L): null
        flag 2 (0x4L): StringUtil.isNotEmpty(showHostItem.linkUrl) ? VISIBLE : GONE
        flag 3 (0x8L): StringUtil.isNotEmpty(showHostItem.linkUrl) ? VISIBLE : GONE
    flag mapping end*/
}
