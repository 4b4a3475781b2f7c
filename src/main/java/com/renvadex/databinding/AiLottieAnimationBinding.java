/*
 * Binds a layout that has no variables: ten child views and a FrameLayout root are mapped once
 * into an array, most are handed to the superclass constructor as typed fields, and the root is
 * kept here. After tagging the root, the constructor schedules a first bind. From then on the
 * dirty flag only records that a rebind is pending, and executeBindings clears it without touching
 * any view.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AiLottieAnimationBinding extends LottieLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so 11
     * slots cover the root plus ten ids. For example, aiLottieAnimationView maps to 3, and the
     * constructor casts bindings[3] to LottieAnimationView.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.renvadex.ViewIds.rootLayout, 1);
        sViewsWithIds.put(com.renvadex.ViewIds.gradientBackgroundView, 2);
        sViewsWithIds.put(com.renvadex.ViewIds.aiLottieAnimationView, 3);
        sViewsWithIds.put(com.renvadex.ViewIds.titleTextView, 4);
        sViewsWithIds.put(com.renvadex.ViewIds.infoLayout, 5);
        sViewsWithIds.put(com.renvadex.ViewIds.infoTextView, 6);
        sViewsWithIds.put(com.renvadex.ViewIds.infoIconImageView, 7);
        sViewsWithIds.put(com.renvadex.ViewIds.recyclerView, 8);
        sViewsWithIds.put(com.renvadex.ViewIds.marginView, 9);
        sViewsWithIds.put(com.renvadex.ViewIds.bottomDividerView, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public AiLottieAnimationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AiLottieAnimationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast must match
        // the view whose id maps to that slot.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.view.View) bindings[10]
            , (com.renvadex.view.AngularGradientBackgroundView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root that mapBindings places first; it is kept in this class rather than
        // passed to the superclass.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it from that
        // view later.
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
