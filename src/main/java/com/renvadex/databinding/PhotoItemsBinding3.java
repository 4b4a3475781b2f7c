/*
 * Binds a ConstraintLayout holding five replay cards and a vertical guide. bind walks the children
 * in order, and each card view is wrapped by ReplayCardBinding.bind as soon as it is found. The
 * caller reaches those nested bindings through photoItem1 to photoItem5. The first absent id ends
 * the walk with a NullPointerException naming it. Callers pass in a view that is already inflated.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

final public class PhotoItemsBinding3 implements ViewBinding {
    public static PhotoItemsBinding3 bind(@NonNull View view) {
        int i;
        // Declared outside the labeled block but used only inside it.
        View photoItem3View;
        View photoItem4View;
        View photoItem5View;
        missingId:
        {
            i = ViewIds.photo_item1;
            View photoItem1View = ViewBindings.findChildViewById(view, i);
            if (photoItem1View != null) {
                // Bound right after it is found, before the next lookup, so any exception from
                // ReplayCardBinding.bind leaves this method before later children are looked up.
                ReplayCardBinding photoItem1 = ReplayCardBinding.bind(photoItem1View);
                i = ViewIds.photo_item2;
                View photoItem2View = ViewBindings.findChildViewById(view, i);
                if (photoItem2View != null) {
                    ReplayCardBinding photoItem2 = ReplayCardBinding.bind(photoItem2View);
                    i = ViewIds.photo_item3;
                    photoItem3View = ViewBindings.findChildViewById(view, i);
                    if (photoItem3View != null) {
                        ReplayCardBinding photoItem3 = ReplayCardBinding.bind(photoItem3View);
                        i = ViewIds.photo_item4;
                        photoItem4View = ViewBindings.findChildViewById(view, i);
                        if (photoItem4View != null) {
                            ReplayCardBinding photoItem4 = ReplayCardBinding.bind(photoItem4View);
                            i = ViewIds.photo_item5;
                            photoItem5View = ViewBindings.findChildViewById(view, i);
                            if (photoItem5View != null) {
                                ReplayCardBinding photoItem5 = ReplayCardBinding.bind(photoItem5View);
                                // The guide is looked up last and kept as a plain View, not a
                                // nested binding.
                                i = ViewIds.vertical_guide;
                                View verticalGuide = ViewBindings.findChildViewById(view, i);
                                if (verticalGuide != null) {
                                    // The root is cast, not searched; a root that is not a
                                    // ConstraintLayout throws ClassCastException.
                                    return new PhotoItemsBinding3((ConstraintLayout) view, photoItem1, photoItem2, photoItem3, photoItem4, photoItem5, verticalGuide);
                                }
                            }
                        }
                    }
                }
            }
        }

        // i holds the first id that was not found. A NullPointerException naming it is thrown,
        // and no card bindings are kept.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat( missingId));
    }

    public final ConstraintLayout root;

    /**
     * A nested binding, not a view; ReplayCardBinding.bind built it from the child with id
     * photo_item1.
     */
    public final ReplayCardBinding photoItem1;

    public final ReplayCardBinding photoItem2;

    public final ReplayCardBinding photoItem3;


    public final ReplayCardBinding photoItem4;

    public final ReplayCardBinding photoItem5;

    public final View verticalGuide;
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Takes the nested bindings ready-made. photoItem1 to photoItem5 share one type, so their
     * order must match the call in bind.
     */
    public PhotoItemsBinding3(ConstraintLayout rootView, ReplayCardBinding photoItem1, ReplayCardBinding photoItem2, ReplayCardBinding photoItem3, ReplayCardBinding photoItem4, ReplayCardBinding photoItem5, View verticalGuide) {
        this.root = rootView;
        this.photoItem1 = photoItem1;
        this.photoItem2 = photoItem2;
        this.photoItem3 = photoItem3;
        this.photoItem4 = photoItem4;
        this.photoItem5 = photoItem5;
        this.verticalGuide = verticalGuide;
    }
}
