/*
 * Gives a fragment direct references to the privacy screen's agree and disagree buttons. inflate
 * builds the view tree and hands it to bind, which finds both buttons by id and passes them to the
 * private constructor. getRoot returns the top LinearLayout that the caller shows.
 */
package com.skplanet.skpad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skplanet.skpad.benefit.base.R;

/**
 * View binding of skpad_view_privacy_policy_fragment: the agree and disagree buttons.
 */
public final class SkpadViewPrivacyPolicyFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button privacyAgreeButton;
    @NonNull
    public final Button privacyDisagreeButton;

    private SkpadViewPrivacyPolicyFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button privacyAgreeButton,
                                                  @NonNull Button privacyDisagreeButton) {
        this.rootView = rootView;
        this.privacyAgreeButton = privacyAgreeButton;
        this.privacyDisagreeButton = privacyDisagreeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkpadViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater create layout params from it, while false leaves
        // the attaching to the step below, so the view is added once.
        View root = inflater.inflate(R.layout.skpad_view_privacy_policy_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewPrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
        // The cast requires the root to be a LinearLayout; both buttons are found by id under the
        // given root.
        return new SkpadViewPrivacyPolicyFragmentBinding((LinearLayout) rootView,
                (Button) rootView.findViewById(R.id.privacyAgreeButton),
                (Button) rootView.findViewById(R.id.privacyDisagreeButton));
    }
}
