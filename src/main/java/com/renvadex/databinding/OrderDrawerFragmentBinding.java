/*
 * Holds the child views of the order drawer layout under a ConstraintLayout root: add-on and
 * option rows, coupon, gift and packaging controls, cart and purchase buttons, a bottom-sheet
 * list, a tooltip, total price and quantity texts, and a ComposeView. inflate creates the layout
 * against the given parent, attaches it only on request and passes it to bind. bind looks up each
 * child by id in one fixed order, and calls the constructor only when every lookup has returned a
 * view. The first null lookup breaks out, and the method throws a NullPointerException that names
 * that id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerTooltipView;
import com.renvadex.subfragment.product.BottomSheetRecyclerView;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.toucheffect.TouchEffectTextView;

public final class OrderDrawerFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TouchEffectConstraintLayout addonLayout;

    @NonNull
    public final ImageView addonMoreImageView;

    @NonNull
    public final TextView addonTextView;

    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final TouchEffectTextView cartTextView;

    @NonNull
    public final TouchEffectTextView couponButtonTextView;

    @NonNull
    public final TextView couponDiscountTextView;

    @NonNull
    public final CheckBox giftPackageCheckBox;

    @NonNull
    public final TouchEffectTextView giftTextView;

    @NonNull
    public final TouchEffectConstraintLayout optionSelectionLayout;

    @NonNull
    public final ImageView optionSelectionMoreImageView;

    @NonNull
    public final TextView optionSelectionTextView;

    @NonNull
    public final TextView packageDescriptionTextView;

    /**
     * Typed as plain View, so a view of any class with this id satisfies its lookup.
     */
    @NonNull
    public final View packageDividerView;

    @NonNull
    public final CheckBox packageWithCheckBox;

    @NonNull
    public final TouchEffectTextView purchaseTextView;

    @NonNull
    public final BottomSheetRecyclerView recyclerView;

    @NonNull
    public final OrderDrawerTooltipView tooltipView;

    @NonNull
    public final TextView totalPriceLabelTextView;

    @NonNull
    public final TextView totalPriceTextView;

    @NonNull
    public final TextView totalPriceUnitTextView;

    @NonNull
    public final TextView totalQuantityTextView;

    /**
     * A Compose host placed inside this view layout; nothing in this class sets its content.
     */
    @NonNull
    public final ComposeView visitReceiveComposeView;

    /**
     * Stores the references without checking them, so a direct caller must pass the non-null views
     * that the annotations promise, in exactly this parameter order.
     */
    public OrderDrawerFragmentBinding(@NonNull ConstraintLayout root,
                                      @NonNull TouchEffectConstraintLayout addonLayout, @NonNull ImageView addonMoreImageView,
                                      @NonNull TextView addonTextView, @NonNull Barrier bottomBarrier,
                                      @NonNull TouchEffectTextView cartTextView,
                                      @NonNull TouchEffectTextView couponButtonTextView, @NonNull TextView couponDiscountTextView,
                                      @NonNull CheckBox giftPackageCheckBox, @NonNull TouchEffectTextView giftTextView,
                                      @NonNull TouchEffectConstraintLayout optionSelectionLayout,
                                      @NonNull ImageView optionSelectionMoreImageView,
                                      @NonNull TextView optionSelectionTextView,
                                      @NonNull TextView packageDescriptionTextView, @NonNull View packageDividerView,
                                      @NonNull CheckBox packageWithCheckBox, @NonNull TouchEffectTextView purchaseTextView,
                                      @NonNull BottomSheetRecyclerView recyclerView,
                                      @NonNull OrderDrawerTooltipView tooltipView, @NonNull TextView totalPriceLabelTextView,
                                      @NonNull TextView totalPriceTextView, @NonNull TextView totalPriceUnitTextView,
                                      @NonNull TextView totalQuantityTextView, @NonNull ComposeView visitReceiveComposeView) {
        this.root = root;
        this.addonLayout = addonLayout;
        this.addonMoreImageView = addonMoreImageView;
        this.addonTextView = addonTextView;
        this.bottomBarrier = bottomBarrier;
        this.cartTextView = cartTextView;
        this.couponButtonTextView = couponButtonTextView;
        this.couponDiscountTextView = couponDiscountTextView;
        this.giftPackageCheckBox = giftPackageCheckBox;
        this.giftTextView = giftTextView;
        this.optionSelectionLayout = optionSelectionLayout;
        this.optionSelectionMoreImageView = optionSelectionMoreImageView;
        this.optionSelectionTextView = optionSelectionTextView;
        this.packageDescriptionTextView = packageDescriptionTextView;
        this.packageDividerView = packageDividerView;
        this.packageWithCheckBox = packageWithCheckBox;
        this.purchaseTextView = purchaseTextView;
        this.recyclerView = recyclerView;
        this.tooltipView = tooltipView;
        this.totalPriceLabelTextView = totalPriceLabelTextView;
        this.totalPriceTextView = totalPriceTextView;
        this.totalPriceUnitTextView = totalPriceUnitTextView;
        this.totalQuantityTextView = totalQuantityTextView;
        this.visitReceiveComposeView = visitReceiveComposeView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static OrderDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build the root's
        // LayoutParams from parent without adding the view, so the addView below is the only
        // attachment.
        View root = inflater.inflate(R.layout.fragment_order_drawer, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is then called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout with a missing child throws while its root is
        // already attached to parent.
        return bind(root);
    }

    /**
     * Throws NullPointerException if any required child is absent. A
     * rootView that is not a ConstraintLayout fails with ClassCastException only after all 23
     * lookups succeed.
     */
    public static OrderDrawerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the id being searched,
        // and the code after the block turns that id into the error message.
        missingId: {
            // Lookups run in alphabetical order of id name, and this order only decides which id
            // is reported when several are absent. For example, if giftTextView and tooltipView
            // are both missing, only giftTextView is named, because its lookup comes first.
            id = R.id.addonLayout;
            TouchEffectConstraintLayout addonLayout = ViewBindings.findChildViewById(rootView, id);
            if (addonLayout == null) {
                break missingId;
            }

            // Every step sets id before its lookup. At any break, id therefore names the view that
            // was just searched, never the one before it.
            id = R.id.addonMoreImageView;
            ImageView addonMoreImageView = ViewBindings.findChildViewById(rootView, id);
            if (addonMoreImageView == null) {
                break missingId;
            }

            id = R.id.addonTextView;
            TextView addonTextView = ViewBindings.findChildViewById(rootView, id);
            if (addonTextView == null) {
                break missingId;
            }

            id = R.id.bottomBarrier;
            // The Barrier draws nothing, but it is still required. Removing it from the layout
            // makes the whole bind throw NullPointerException.
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.cartTextView;
            TouchEffectTextView cartTextView = ViewBindings.findChildViewById(rootView, id);
            if (cartTextView == null) {
                break missingId;
            }

            id = R.id.couponButtonTextView;
            TouchEffectTextView couponButtonTextView = ViewBindings.findChildViewById(rootView, id);
            if (couponButtonTextView == null) {
                break missingId;
            }

            id = R.id.couponDiscountTextView;
            TextView couponDiscountTextView = ViewBindings.findChildViewById(rootView, id);
            if (couponDiscountTextView == null) {
                break missingId;
            }

            // The lookup checks only the declared type, so any CheckBox subclass with this id
            // passes, and the same holds for packageWithCheckBox below.
            id = R.id.giftPackageCheckBox;
            CheckBox giftPackageCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (giftPackageCheckBox == null) {
                break missingId;
            }

            id = R.id.giftTextView;
            TouchEffectTextView giftTextView = ViewBindings.findChildViewById(rootView, id);
            if (giftTextView == null) {
                break missingId;
            }

            // The option selection row repeats the add-on row's pattern: a
            // TouchEffectConstraintLayout, an ImageView and a TextView, each of which is required.
            id = R.id.optionSelectionLayout;
            TouchEffectConstraintLayout optionSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionSelectionLayout == null) {
                break missingId;
            }

            id = R.id.optionSelectionMoreImageView;
            ImageView optionSelectionMoreImageView = ViewBindings.findChildViewById(rootView, id);
            if (optionSelectionMoreImageView == null) {
                break missingId;
            }

            id = R.id.optionSelectionTextView;
            TextView optionSelectionTextView = ViewBindings.findChildViewById(rootView, id);
            if (optionSelectionTextView == null) {
                break missingId;
            }

            // The packaging description, divider and checkbox are required like the rest, so a
            // layout variant that leaves out any one of them cannot be bound by this class.
            id = R.id.packageDescriptionTextView;
            TextView packageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (packageDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.packageDividerView;
            View packageDividerView = ViewBindings.findChildViewById(rootView, id);
            if (packageDividerView == null) {
                break missingId;
            }

            id = R.id.packageWithCheckBox;
            CheckBox packageWithCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (packageWithCheckBox == null) {
                break missingId;
            }

            id = R.id.purchaseTextView;
            TouchEffectTextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
            if (purchaseTextView == null) {
                break missingId;
            }

            // The variable is typed BottomSheetRecyclerView, so a view with this id must be that
            // subclass and not just any RecyclerView.
            id = R.id.recyclerView;
            BottomSheetRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tooltipView;
            OrderDrawerTooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
            if (tooltipView == null) {
                break missingId;
            }

            id = R.id.totalPriceLabelTextView;
            TextView totalPriceLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceLabelTextView == null) {
                break missingId;
            }

            id = R.id.totalPriceTextView;
            TextView totalPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceTextView == null) {
                break missingId;
            }

            id = R.id.totalPriceUnitTextView;
            TextView totalPriceUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPriceUnitTextView == null) {
                break missingId;
            }

            // Worked case: a layout lacking totalQuantityTextView passes the first 21 lookups and
            // breaks out at this 22nd one with id still R.id.totalQuantityTextView.
            id = R.id.totalQuantityTextView;
            TextView totalQuantityTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalQuantityTextView == null) {
                break missingId;
            }

            id = R.id.visitReceiveComposeView;
            // findChildViewById casts to the variable's type. A view with this id but another
            // class throws ClassCastException here.
            ComposeView visitReceiveComposeView = ViewBindings.findChildViewById(rootView, id);
            if (visitReceiveComposeView == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Swapping two of the
            // same type, such as two TextViews, would still compile but would wire the wrong views
            // to the fields.
            return new OrderDrawerFragmentBinding((ConstraintLayout) rootView, addonLayout,
                    addonMoreImageView, addonTextView, bottomBarrier, cartTextView, couponButtonTextView,
                    couponDiscountTextView, giftPackageCheckBox, giftTextView, optionSelectionLayout,
                    optionSelectionMoreImageView, optionSelectionTextView, packageDescriptionTextView,
                    packageDividerView, packageWithCheckBox, purchaseTextView, recyclerView, tooltipView,
                    totalPriceLabelTextView, totalPriceTextView, totalPriceUnitTextView,
                    totalQuantityTextView, visitReceiveComposeView);
        }
        // getResourceName turns the int id back into its package:type/entry form, so the message
        // ends in something like id/totalQuantityTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
