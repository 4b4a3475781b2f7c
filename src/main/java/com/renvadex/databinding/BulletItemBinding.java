/*
 * Data-binding holder for a bullet row. The constructor maps the views into slots, passes them to
 * the PointItemChildBinding superclass and marks the binding dirty. It declares no variables and
 * binds no expressions, so executeBindings only clears the dirty flag and setVariable stores
 * nothing.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public class BulletItemBinding extends PointItemChildBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass;
     * invalidateAll in the constructor then sets it to 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers are indexes into the Object[] that mapBindings returns. Slot 0 is the root,
        // so the array has 6 entries.
        sViewsWithIds.put(ViewIds.bulletImageView, 1);
        sViewsWithIds.put(ViewIds.iconImageView, 2);
        sViewsWithIds.put(ViewIds.titleTextView, 3);
        sViewsWithIds.put(ViewIds.moreImageView, 4);
        sViewsWithIds.put(ViewIds.pointTextView, 5);
    }

    public BulletItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public BulletItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in slot order. For example,
        // bindings[4] comes before bindings[5], and bindings[0], the root, is cast to
        // TouchEffectConstraintLayout.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[4], (TextView) bindings[5], (TouchEffectConstraintLayout) bindings[0], (TextView) bindings[3]);
        itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Every read and write of mDirtyFlags happens under the same lock on this object.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Setting the flag before requestRebind means the scheduled pass sees pending work.
        requestRebind();
    }
}
