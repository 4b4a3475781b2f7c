/*
 * Data-binding class for a tag row of an icon and a label, driven by one String variable. setData
 * and setVariable mark dirtyFlags and request a rebind. executeBindings later takes and clears the
 * flags under a lock and applies icon visibility, image URL and label padding. Apart from its
 * initializer, dirtyFlags is only touched inside synchronized blocks on this instance.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renvadex.ViewIds;
import com.renvadex.DimenResources;
import com.renvadex.productDetail.ImageUrlBinder;
import com.renvadex.view.GlideImageView;

public class TagContainerBinding extends ItemDataBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps tag_container to slot 3 of the four-slot array that mapBindings fills; the constructor
     * reads slot 0 as the root frame and slots 1 and 2 as the icon and label.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(ViewIds.tag_container, 3);
    }

    public final FrameLayout rootFrame;

    public long dirtyFlags = -1;

    public TagContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    public TagContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[3], (GlideImageView) bindings[1], (TextView) bindings[2]
        );
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        icon.setTag(null);
        label.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 2, so the first executeBindings applies the current data even if
        // setData is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setData(@Nullable String data) {
        this.mData = data;
        synchronized (this) {
            // Bit 1 marks the data as changed; executeBindings tests bits 1 and 2 together with
            // mask 3, so either setData or invalidateAll triggers the full update.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long LongFieldData;
        String StringFieldData;
        int IntFieldGone = 0;
        float IntFieldPaddingLeftPx0dp121dp;

        synchronized (this) {
            LongFieldData = dirtyFlags;
            dirtyFlags = 0;
        }
        StringFieldData = this.mData;
        if ((LongFieldData & 3L) != 0) {
            boolean isEmptyDataForIfAboutDataIsEmpty = false;
            if(StringFieldData != null){
                isEmptyDataForIfAboutDataIsEmpty = StringFieldData.isEmpty();
            }
            if((LongFieldData & 3L) != 0) {
                LongFieldData |= isEmptyDataForIfAboutDataIsEmpty ? 40L : 20L;
            }
            // 8 is View.GONE. An empty string hides the icon and sets the label's left padding to
            // twelve_dp; anything else keeps the icon visible with six_dp. A null value is not
            // treated as empty, so it keeps the icon visible and passes null to bindImageUrl.
            IntFieldGone = isEmptyDataForIfAboutDataIsEmpty ? 8 : 0;
            IntFieldPaddingLeftPx0dp121dp = label.getResources().getDimension(isEmptyDataForIfAboutDataIsEmpty ? DimenResources.twelve_dp : DimenResources.six_dp);
        } else {
            IntFieldPaddingLeftPx0dp121dp = 0.0F;
        }
        if ((LongFieldData & 3L) != 0) {
            this.icon.setVisibility(IntFieldGone);
            ImageUrlBinder.bindImageUrl(this.icon, StringFieldData);
            ViewBindingAdapter.setPaddingLeft(this.label, IntFieldPaddingLeftPx0dp121dp);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 10 is the id of the data variable
            if (10 == variableId) {
                // A non-null value that is not a String throws ClassCastException here.
                setData((String) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
    }

}
