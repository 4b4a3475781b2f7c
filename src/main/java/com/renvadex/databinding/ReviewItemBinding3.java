/*
 * Gives a data-binding object typed access to the views of one layout with a FrameLayout root. A
 * static table assigns twenty-four view ids to slots 1 to 24. The first constructor fills a
 * 25-slot array through mapBindings, and the second passes those slots to the superclass in its
 * parameter order. Construction ends in invalidateAll, which sets the dirty flag and requests a
 * rebind, and executeBindings only clears that flag again. Every access to dirtyFlags happens
 * under the binding's own lock, so hasPendingBindings reports a consistent value across threads.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.renvadex.ViewIds;

public class ReviewItemBinding3 extends AbstractReviewBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 stays free for the root, so ids at slots 1 to 24 need a 25-slot array; adding a view
     * means a new slot here, a larger array size, and a matching superclass argument.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.layout, 1);
        viewsWithIds.put(ViewIds.badgeLayout, 2);
        viewsWithIds.put(ViewIds.titleTextView, 3);
        viewsWithIds.put(ViewIds.arrowImageView, 4);
        viewsWithIds.put(ViewIds.likeLayout, 5);
        viewsWithIds.put(ViewIds.likeImageView, 6);
        viewsWithIds.put(ViewIds.talkLayout, 7);
        viewsWithIds.put(ViewIds.talkImageView, 8);
        viewsWithIds.put(ViewIds.ratingLayout, 9);
        viewsWithIds.put(ViewIds.positiveReviewTextView, 10);
        viewsWithIds.put(ViewIds.responseTextView, 11);
        viewsWithIds.put(ViewIds.responseBarView, 12);
        viewsWithIds.put(ViewIds.volumeTextView, 13);
        viewsWithIds.put(ViewIds.volumeStickView01, 14);
        viewsWithIds.put(ViewIds.volumeStickView02, 15);
        viewsWithIds.put(ViewIds.volumeStickView03, 16);
        viewsWithIds.put(ViewIds.volumeStickView04, 17);
        viewsWithIds.put(ViewIds.volumeStickView05, 18);
        viewsWithIds.put(ViewIds.questionImageView, 19);
        viewsWithIds.put(ViewIds.coupon_info_layout, 20);
        viewsWithIds.put(ViewIds.coupon_text_area, 21);
        viewsWithIds.put(ViewIds.coupon_info_text, 22);
        viewsWithIds.put(ViewIds.coupon_info_sub_text, 23);
        viewsWithIds.put(ViewIds.coupon_button_area, 24);
    }

    @NonNull
    public final FrameLayout rootLayout;

    // Dirty flag value, all ones until invalidateAll runs
    public long dirtyFlags = -1L;


    public ReviewItemBinding3(@NonNull DataBindingComponent bindingComponent,
            @NonNull View view) {
        // 25 is the bindings length: the root in slot 0 plus the 24 mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 25,
                includedLayouts, viewsWithIds));
    }
    public ReviewItemBinding3(@NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] bindings) {
        // Slots are passed in the order the superclass constructor expects, not in index order.
        // For example bindings[4] (arrowImageView) goes first and bindings[2] (badgeLayout)
        // second, and slots 14 to 18 come before slot 13. Changing the index table or this order
        // without the other hands a view to the wrong parameter or fails the cast.
        super(bindingComponent, view, 0
                , (android.widget.ImageView) bindings[4]
                , (com.google.android.flexbox.FlexboxLayout) bindings[2]
                , (android.widget.ImageView) bindings[24]
                , (com.renvadex.toucheffect.TouchEffectConstraintLayout) bindings[20]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.LinearLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (com.renvadex.toucheffect.TouchEffectFrameLayout) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[9]
                , (android.view.View) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[8]
                , (com.renvadex.toucheffect.TouchEffectFrameLayout) bindings[7]
                , (com.renvadex.review.toucheffect.TouchEffectTextView) bindings[3]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[18]
                , (android.widget.TextView) bindings[13]
                );
        // Slot 0 is the inflated root; its tag is cleared and setRootTag links this binding to the
        // view before the first rebind is requested.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock, then requests a rebind outside it so executeBindings
     * can later clear the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the -1 the field holds before the
        // constructor calls invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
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
            this.dirtyFlags = 0;
        }
    }
}
