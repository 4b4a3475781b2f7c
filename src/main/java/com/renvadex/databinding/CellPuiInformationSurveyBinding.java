/*
 * Binds the views of the cell_pui_information_survey layout to typed, final public fields, so
 * callers reach the root and twenty-two named children without repeating id lookups. inflate
 * builds the layout from its LayoutIds constant and passes the result to bind. bind looks up each
 * child by its ViewIds constant in a fixed order. Only when every lookup succeeds does bind pass
 * the children and the cast root to the constructor. A missing child aborts bind with a
 * NullPointerException naming its resource, so bind never returns a partly filled binding. The
 * object holds no other state, and its fields never change after construction.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; every view reference is
 * set once, by the constructor.
 */
public final class CellPuiInformationSurveyBinding implements ViewBinding {

    /**
     * Top view of the inflated layout. bind casts the view it is given to PuiFrameLayout, so a
     * root of any other type fails with a ClassCastException instead of being stored.
     */
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final TouchEffectRelativeLayout btnCustomerNeg;

    @NonNull
    public final TouchEffectRelativeLayout btnCustomerPos;

    @NonNull
    public final TextView btnNegNoText;

    @NonNull
    public final TextView btnNegYesText;

    @NonNull
    public final TouchEffectRelativeLayout btnNegativeNeg;

    @NonNull
    public final TouchEffectRelativeLayout btnNegativePos;

    @NonNull
    public final TextView btnPosNoText;

    @NonNull
    public final TextView btnPosYesText;

    @NonNull
    public final TouchEffectRelativeLayout btnPositiveNeg;

    @NonNull
    public final TouchEffectRelativeLayout btnPositivePos;

    @NonNull
    public final LinearLayout customerNegative;

    @NonNull
    public final LinearLayout customerPositive;

    @NonNull
    public final LinearLayout customerQuestion;

    @NonNull
    public final TextView customerTitle;

    @NonNull
    public final ImageView faceBad;

    @NonNull
    public final TextView faceBadText;

    @NonNull
    public final ImageView faceGood;

    @NonNull
    public final TextView faceGoodText;

    @NonNull
    public final LinearLayout layoutCustomerVoice;

    @NonNull
    public final LinearLayout layoutNoneCustomerVoice;

    @NonNull
    public final TextView negativeTitle;

    @NonNull
    public final TextView positiveTitle;

    /**
     * Stores the given views without checking them. bind is the path that confirms each one
     * exists, so code calling this constructor directly must supply non-null views itself.
     */
    public CellPuiInformationSurveyBinding(@NonNull PuiFrameLayout rootView,
            @NonNull TouchEffectRelativeLayout btnCustomerNeg,
            @NonNull TouchEffectRelativeLayout btnCustomerPos, @NonNull TextView btnNegNoText,
            @NonNull TextView btnNegYesText, @NonNull TouchEffectRelativeLayout btnNegativeNeg,
            @NonNull TouchEffectRelativeLayout btnNegativePos, @NonNull TextView btnPosNoText,
            @NonNull TextView btnPosYesText, @NonNull TouchEffectRelativeLayout btnPositiveNeg,
            @NonNull TouchEffectRelativeLayout btnPositivePos,
            @NonNull LinearLayout customerNegative, @NonNull LinearLayout customerPositive,
            @NonNull LinearLayout customerQuestion, @NonNull TextView customerTitle,
            @NonNull ImageView faceBad, @NonNull TextView faceBadText, @NonNull ImageView faceGood,
            @NonNull TextView faceGoodText, @NonNull LinearLayout layoutCustomerVoice,
            @NonNull LinearLayout layoutNoneCustomerVoice, @NonNull TextView negativeTitle,
            @NonNull TextView positiveTitle) {
        this.rootView = rootView;
        this.btnCustomerNeg = btnCustomerNeg;
        this.btnCustomerPos = btnCustomerPos;
        this.btnNegNoText = btnNegNoText;
        this.btnNegYesText = btnNegYesText;
        this.btnNegativeNeg = btnNegativeNeg;
        this.btnNegativePos = btnNegativePos;
        this.btnPosNoText = btnPosNoText;
        this.btnPosYesText = btnPosYesText;
        this.btnPositiveNeg = btnPositiveNeg;
        this.btnPositivePos = btnPositivePos;
        this.customerNegative = customerNegative;
        this.customerPositive = customerPositive;
        this.customerQuestion = customerQuestion;
        this.customerTitle = customerTitle;
        this.faceBad = faceBad;
        this.faceBadText = faceBadText;
        this.faceGood = faceGood;
        this.faceGoodText = faceGoodText;
        this.layoutCustomerVoice = layoutCustomerVoice;
        this.layoutNoneCustomerVoice = layoutNoneCustomerVoice;
        this.negativeTitle = negativeTitle;
        this.positiveTitle = positiveTitle;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        // Returns the PuiFrameLayout stored at construction, a narrower type than the View
        // declared by ViewBinding.
        return rootView;
    }

    /**
     * This layout has only the three-argument form, so callers must always name a parent, or null,
     * and say whether to attach.
     */
    public static CellPuiInformationSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. parent, when given, then only
        // supplies layout parameters, and the view returned is the layout's own root rather than
        // parent, which is what bind needs.
        View root = inflater.inflate(LayoutIds.cell_pui_information_survey, parent, false);
        // Attaching is done by hand after inflation. A true attachToParent with a null parent
        // throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child is reported only after the root has
        // already been added to parent.
        return bind(root);
    }

    public static CellPuiInformationSurveyBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each lookup below leaves this block with break on null; falling through to the return
        // means all twenty-two children exist. Example: if every view up to faceBadText is found
        // but faceGood is absent, id holds ViewIds.faceGood at the break and the exception names
        // that resource.
        missingId: {
            id = ViewIds.btnCustomerNeg;
            // findChildViewById searches the views under rootView for the id and returns null when
            // none matches. Its generic result is assigned to the declared type, so a view of the
            // wrong class carrying this id raises a ClassCastException, not a null.
            TouchEffectRelativeLayout btnCustomerNeg = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomerNeg == null) {
                break missingId;
            }

            // Lookups run in field order, so when several children are absent only the first one
            // in this sequence is reported.
            id = ViewIds.btnCustomerPos;
            TouchEffectRelativeLayout btnCustomerPos = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomerPos == null) {
                break missingId;
            }

            id = ViewIds.btnNegNoText;
            TextView btnNegNoText = ViewBindings.findChildViewById(rootView, id);
            if (btnNegNoText == null) {
                break missingId;
            }

            id = ViewIds.btnNegYesText;
            TextView btnNegYesText = ViewBindings.findChildViewById(rootView, id);
            if (btnNegYesText == null) {
                break missingId;
            }

            id = ViewIds.btnNegativeNeg;
            TouchEffectRelativeLayout btnNegativeNeg = ViewBindings.findChildViewById(rootView, id);
            if (btnNegativeNeg == null) {
                break missingId;
            }

            id = ViewIds.btnNegativePos;
            TouchEffectRelativeLayout btnNegativePos = ViewBindings.findChildViewById(rootView, id);
            if (btnNegativePos == null) {
                break missingId;
            }

            id = ViewIds.btnPosNoText;
            TextView btnPosNoText = ViewBindings.findChildViewById(rootView, id);
            if (btnPosNoText == null) {
                break missingId;
            }

            id = ViewIds.btnPosYesText;
            TextView btnPosYesText = ViewBindings.findChildViewById(rootView, id);
            if (btnPosYesText == null) {
                break missingId;
            }

            id = ViewIds.btnPositiveNeg;
            TouchEffectRelativeLayout btnPositiveNeg = ViewBindings.findChildViewById(rootView, id);
            if (btnPositiveNeg == null) {
                break missingId;
            }

            id = ViewIds.btnPositivePos;
            TouchEffectRelativeLayout btnPositivePos = ViewBindings.findChildViewById(rootView, id);
            if (btnPositivePos == null) {
                break missingId;
            }

            id = ViewIds.customerNegative;
            LinearLayout customerNegative = ViewBindings.findChildViewById(rootView, id);
            if (customerNegative == null) {
                break missingId;
            }

            id = ViewIds.customerPositive;
            LinearLayout customerPositive = ViewBindings.findChildViewById(rootView, id);
            if (customerPositive == null) {
                break missingId;
            }

            id = ViewIds.customerQuestion;
            LinearLayout customerQuestion = ViewBindings.findChildViewById(rootView, id);
            if (customerQuestion == null) {
                break missingId;
            }

            id = ViewIds.customerTitle;
            TextView customerTitle = ViewBindings.findChildViewById(rootView, id);
            if (customerTitle == null) {
                break missingId;
            }

            id = ViewIds.faceBad;
            ImageView faceBad = ViewBindings.findChildViewById(rootView, id);
            if (faceBad == null) {
                break missingId;
            }

            id = ViewIds.faceBadText;
            TextView faceBadText = ViewBindings.findChildViewById(rootView, id);
            if (faceBadText == null) {
                break missingId;
            }

            id = ViewIds.faceGood;
            ImageView faceGood = ViewBindings.findChildViewById(rootView, id);
            if (faceGood == null) {
                break missingId;
            }

            id = ViewIds.faceGoodText;
            TextView faceGoodText = ViewBindings.findChildViewById(rootView, id);
            if (faceGoodText == null) {
                break missingId;
            }

            id = ViewIds.layoutCustomerVoice;
            LinearLayout layoutCustomerVoice = ViewBindings.findChildViewById(rootView, id);
            if (layoutCustomerVoice == null) {
                break missingId;
            }

            id = ViewIds.layoutNoneCustomerVoice;
            LinearLayout layoutNoneCustomerVoice = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoneCustomerVoice == null) {
                break missingId;
            }

            id = ViewIds.negativeTitle;
            TextView negativeTitle = ViewBindings.findChildViewById(rootView, id);
            if (negativeTitle == null) {
                break missingId;
            }

            id = ViewIds.positiveTitle;
            TextView positiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (positiveTitle == null) {
                break missingId;
            }

            // Reached only when no lookup returned null. The root is cast here, so a root of
            // another type fails with a ClassCastException even after all children were found.
            return new CellPuiInformationSurveyBinding((PuiFrameLayout) rootView, btnCustomerNeg,
                    btnCustomerPos, btnNegNoText, btnNegYesText, btnNegativeNeg, btnNegativePos,
                    btnPosNoText, btnPosYesText, btnPositiveNeg, btnPositivePos, customerNegative,
                    customerPositive, customerQuestion, customerTitle, faceBad, faceBadText,
                    faceGood, faceGoodText, layoutCustomerVoice, layoutNoneCustomerVoice,
                    negativeTitle, positiveTitle);
        }
        // Runs only after a break. getResourceName turns the integer id of the failed lookup into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means callers never receive a binding with a null field, despite every
        // field being marked NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
