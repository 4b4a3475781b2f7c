/*
 * Gives a fragment direct references to the profile form's views, so it can read the birth year
 * spinner and gender group and wire the skip and submit buttons without repeated lookups. inflate
 * builds the view tree and hands it to bind, which finds each child by id and passes them all to
 * the private constructor. getRoot returns the top LinearLayout that the caller shows.
 */
package com.skplanet.skpad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.skpad.benefit.base.R;

/**
 * View binding of skpad_profile_form_fragment: the birth year and gender inputs with their guides.
 */
public final class SkpadProfileFormFragmentBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Spinner birthYear;
    @NonNull
    public final View birthYearDivider;
    @NonNull
    public final TextView birthYearGuide;
    @NonNull
    public final RadioGroup gender;
    @NonNull
    public final View genderDivider;
    @NonNull
    public final TextView genderGuide;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final Button submitButton;

    /**
     * Private, so instances come only from bind, after the lookups.
     */
    private SkpadProfileFormFragmentBinding(@NonNull LinearLayout rootView, @NonNull Spinner birthYear, @NonNull View birthYearDivider,
                                            @NonNull TextView birthYearGuide, @NonNull RadioGroup gender, @NonNull View genderDivider,
                                            @NonNull TextView genderGuide, @NonNull Button skipButton, @NonNull Button submitButton) {
        this.rootView = rootView;
        this.birthYear = birthYear;
        this.birthYearDivider = birthYearDivider;
        this.birthYearGuide = birthYearGuide;
        this.gender = gender;
        this.genderDivider = genderDivider;
        this.genderGuide = genderGuide;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkpadProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create layout params from it, while false leaves
        // the attaching to the step below, so the view is added once.
        View root = inflater.inflate(R.layout.skpad_profile_form_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadProfileFormFragmentBinding bind(@NonNull View rootView) {
        // The cast requires the root to be a LinearLayout; children are found by id under the
        // given root, so any view inflated from this layout can be bound.
        return new SkpadProfileFormFragmentBinding((LinearLayout) rootView,
                (Spinner) rootView.findViewById(R.id.birthYear),
                rootView.findViewById(R.id.birthYearDivider),
                (TextView) rootView.findViewById(R.id.birthYearGuide),
                (RadioGroup) rootView.findViewById(R.id.gender),
                rootView.findViewById(R.id.genderDivider),
                (TextView) rootView.findViewById(R.id.genderGuide),
                (Button) rootView.findViewById(R.id.skipButton),
                (Button) rootView.findViewById(R.id.submitButton));
    }
}
