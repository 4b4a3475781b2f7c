/*
 * Gives a data-binding object typed access to the views of one layout. A static table assigns
 * fourteen view ids to slots 1 to 14. The first constructor fills a 15-slot array from the
 * inflated view through mapBindings, and the second hands those slots to the superclass and keeps
 * slot 0 as the root. Construction ends in invalidateAll, which marks the binding dirty and
 * requests a rebind. executeBindings then only clears the flag, so hasPendingBindings stays true
 * from construction until that first pass. Every read and write of dirtyFlags is made while
 * holding the binding's own lock.
 */
package com.renvadex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.renvadex.ViewIds;

public class AnswerItemBinding extends LayoutBindingBase {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
     * highest slot, 14, needs an array of 15.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.question_icon, 1);
        viewsWithIds.put(ViewIds.question_text, 2);
        viewsWithIds.put(ViewIds.question_info, 3);
        viewsWithIds.put(ViewIds.btn_edit, 4);
        viewsWithIds.put(ViewIds.btn_delete, 5);
        viewsWithIds.put(ViewIds.btn_barrier, 6);
        viewsWithIds.put(ViewIds.question_divider, 7);
        viewsWithIds.put(ViewIds.answer_icon, 8);
        viewsWithIds.put(ViewIds.answer_text, 9);
        viewsWithIds.put(ViewIds.answer_info, 10);
        viewsWithIds.put(ViewIds.answer_divider, 11);
        viewsWithIds.put(ViewIds.answer_arrow, 12);
        viewsWithIds.put(ViewIds.answer_click, 13);
        viewsWithIds.put(ViewIds.answer_area, 14);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    // Dirty flag value, all ones until invalidateAll runs
    public long dirtyFlags = -1L;


    public AnswerItemBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View view) {
        // The 15 is the array length: slot 0 for the root plus the 14 slots listed in
        // viewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15,
                includedLayouts, viewsWithIds));
    }
    public AnswerItemBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] bindings) {
        // Each cast picks a slot by the index set in viewsWithIds, for example bindings[14] is the
        // view with id answer_area. The argument order must match the superclass constructor's
        // parameters, and a view of another type at that id fails here with ClassCastException.
        super(bindingComponent, view, 0
                , (androidx.constraintlayout.widget.Group) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (com.renvadex.toucheffect.TouchEffectView) bindings[13]
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (com.renvadex.view.text.SelectableTextView) bindings[9]
                , (androidx.constraintlayout.widget.Barrier) bindings[6]
                , (com.renvadex.toucheffect.TouchEffectTextView) bindings[5]
                , (com.renvadex.toucheffect.TouchEffectTextView) bindings[4]
                , (android.view.View) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                );
        // Slot 0 is the root of the inflated view; its tag is cleared and setRootTag links this
        // binding to the view before the first rebind is requested.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks for a rebind outside it, so a later
     * executeBindings pass clears the flag.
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
        // Any nonzero value counts as pending, including the -1 that the field holds before the
        // constructor's invalidateAll.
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
