/*
 * Binds a ConstraintLayout container that holds five card views and a vertical guide view. bind
 * finds each card's root by id and wraps it in a nested ReplayCardBinding, so callers reach card
 * contents through photoItem1 to photoItem5. The guide is kept as a plain View. There is no
 * inflate method: this binding only attaches to a view tree that already exists, and that tree's
 * root must be a ConstraintLayout.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class PhotoItemsBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final ReplayCardBinding photoItem1;
    public final ReplayCardBinding photoItem2;
    public final ReplayCardBinding photoItem3;
    public final ReplayCardBinding photoItem4;
    public final ReplayCardBinding photoItem5;
    public final View verticalGuide;

    public PhotoItemsBinding2(final ConstraintLayout root, final ReplayCardBinding photoItem1, final ReplayCardBinding photoItem2, final ReplayCardBinding photoItem3, final ReplayCardBinding photoItem4, final ReplayCardBinding photoItem5, final View verticalGuide) {
        this.root = root;
        this.photoItem1 = photoItem1;
        this.photoItem2 = photoItem2;
        this.photoItem3 = photoItem3;
        this.photoItem4 = photoItem4;
        this.photoItem5 = photoItem5;
        this.verticalGuide = verticalGuide;
    }

    /**
     * Each card is looked up as a plain View and passed to ReplayCardBinding.bind at once, before
     * the next id is searched. The cards are therefore bound in order from photo_item1 to
     * photo_item5, and anything thrown while binding one card ends the method before later ids are
     * tried. For example, if photo_item4 is absent, three nested bindings have already been made,
     * id equals ViewIds.photo_item4, and those bindings are dropped when the exception is thrown.
     */
    public static PhotoItemsBinding2 bind(final View view) {
        int id = ViewIds.photo_item1;
        final View viewById = ViewBindings.findChildViewById(view, id);
        if (viewById != null) {
            final ReplayCardBinding bind = ReplayCardBinding.bind(viewById);
            id = ViewIds.photo_item2;
            final View viewById2 = ViewBindings.findChildViewById(view, id);
            if (viewById2 != null) {
                final ReplayCardBinding bind2 = ReplayCardBinding.bind(viewById2);
                id = ViewIds.photo_item3;
                final View viewById3 = ViewBindings.findChildViewById(view, id);
                if (viewById3 != null) {
                    final ReplayCardBinding bind3 = ReplayCardBinding.bind(viewById3);
                    id = ViewIds.photo_item4;
                    final View viewById4 = ViewBindings.findChildViewById(view, id);
                    if (viewById4 != null) {
                        final ReplayCardBinding bind4 = ReplayCardBinding.bind(viewById4);
                        id = ViewIds.photo_item5;
                        final View viewById5 = ViewBindings.findChildViewById(view, id);
                        if (viewById5 != null) {
                            final ReplayCardBinding bind5 = ReplayCardBinding.bind(viewById5);
                            // The guide is checked last, after all five cards are bound. If it is
                            // missing, the exception names vertical_guide and the bound cards are
                            // discarded.
                            id = ViewIds.vertical_guide;
                            final View viewById6 = ViewBindings.findChildViewById(view, id);
                            if (viewById6 != null) {
                                // The cast requires the bound view to be a ConstraintLayout.
                                return new PhotoItemsBinding2((ConstraintLayout)view, bind, bind2, bind3, bind4, bind5, viewById6);
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the last id assigned, which is the first child not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
