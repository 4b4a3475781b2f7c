/*
 * Data-binding class for a layout with a ConstraintLayout root and six id-tagged children, which
 * it passes up to FragmentLive11SwipeBinding. The first constructor maps the view tree into a
 * seven-slot array, and the second unpacks the slots by fixed index. invalidateAll,
 * hasPendingBindings and executeBindings manage one dirty-flag word under the instance lock.
 * executeBindings evaluates nothing and only clears the flags.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.R;

public class Live11ViewBinding extends FragmentLive11SwipeBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child id to its slot in the bindings array. Slot 0 is kept for the root, so,
        // for example, viewpager lands in slot 3 and is cast to ViewPager2 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live11DragView, 1);
        sViewsWithIds.put(R.id.componentContainer, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
        sViewsWithIds.put(R.id.live11TouchControlView, 4);
        sViewsWithIds.put(R.id.coachMarkContainer, 5);
        sViewsWithIds.put(R.id.coachMarkLottie, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public Live11ViewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is one root slot plus the six entries in sViewsWithIds. sIncludes is null,
        // so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public Live11ViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.renvadex.subfragment.live11.ui.view.Live11DraggableCollapsingView) bindings[1]
            , (com.renvadex.subfragment.live11.ui.view.Live11TouchControlView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
