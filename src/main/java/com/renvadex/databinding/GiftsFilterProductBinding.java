/*
 * Binds a LinearLayout row holding six product cells, and wraps each cell in its own
 * ProductItemBinding3. inflate creates the row view and passes it to bind. Callers can also pass
 * an existing view to bind directly. bind looks up the six children in a fixed order and returns a
 * binding only when every one is present. Otherwise it throws, naming the first id it could not
 * find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class GiftsFilterProductBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same reference.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProductItemBinding3 product01;

    @NonNull
    public final ProductItemBinding3 product02;

    @NonNull
    public final ProductItemBinding3 product03;

    @NonNull
    public final ProductItemBinding3 product04;

    @NonNull
    public final ProductItemBinding3 product05;

    @NonNull
    public final ProductItemBinding3 product06;

    /**
     * Stores the arguments as given without checking them, so the non-null annotations only hold
     * for instances built by bind.
     */
    public GiftsFilterProductBinding(@NonNull LinearLayout root, @NonNull ProductItemBinding3 product01, @NonNull ProductItemBinding3 product02, @NonNull ProductItemBinding3 product03, @NonNull ProductItemBinding3 product04, @NonNull ProductItemBinding3 product05, @NonNull ProductItemBinding3 product06) {
        this.root = root;
        this.product01 = product01;
        this.product02 = product02;
        this.product03 = product03;
        this.product04 = product04;
        this.product05 = product05;
        this.product06 = product06;
    }

    @NonNull
    public static GiftsFilterProductBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so the throw at the end names the lookup that
        // failed. For example, if product01 to product03 are found but product04 is not, the
        // message names product04, and product05 and product06 are never searched.
        int id = ViewIds.product01;
        View product01View = ViewBindings.findChildViewById(rootView, id);
        if (product01View != null) {
            // Each child is bound as soon as it is found, before the next lookup; anything this
            // nested bind throws is not caught and leaves bind.
            ProductItemBinding3 product01 = ProductItemBinding3.bind(product01View);
            id = ViewIds.product02;
            View product02View = ViewBindings.findChildViewById(rootView, id);
            if (product02View != null) {
                ProductItemBinding3 product02 = ProductItemBinding3.bind(product02View);
                id = ViewIds.product03;
                View product03View = ViewBindings.findChildViewById(rootView, id);
                if (product03View != null) {
                    ProductItemBinding3 product03 = ProductItemBinding3.bind(product03View);
                    id = ViewIds.product04;
                    View product04View = ViewBindings.findChildViewById(rootView, id);
                    if (product04View != null) {
                        ProductItemBinding3 product04 = ProductItemBinding3.bind(product04View);
                        id = ViewIds.product05;
                        View product05View = ViewBindings.findChildViewById(rootView, id);
                        if (product05View != null) {
                            ProductItemBinding3 product05 = ProductItemBinding3.bind(product05View);
                            id = ViewIds.product06;
                            View product06View = ViewBindings.findChildViewById(rootView, id);
                            if (product06View != null) {
                                ProductItemBinding3 product06 = ProductItemBinding3.bind(product06View);
                                // The root cast throws ClassCastException if rootView is not a
                                // LinearLayout, even when all six children were found.
                                return new GiftsFilterProductBinding((LinearLayout) rootView, product01, product02, product03, product04, product05, product06);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static GiftsFilterProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout params. Attaching
        // happens below, and a true attachToParent with a null parent fails at addView.
        View view = inflater.inflate(LayoutIds.cell_search_gifts_filter_product, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
