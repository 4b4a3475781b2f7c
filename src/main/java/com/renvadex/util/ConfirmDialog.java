/*
 * Confirmation dialog configured by setters that only store values in fields. onCreate reads those
 * fields once, inflates layoutRes or the default custom_dialog layout, and applies title,
 * messages, progress state, button texts, colors and weights to the views. Changes made through
 * setters after onCreate has run do not reach the views. The ok and cancel buttons pass the view
 * to ClickTracker.trackClick, call the matching listener with self and a button code, then dismiss
 * the dialog.
 */
package com.renvadex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvadex.ColorResources;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectButton;
import com.renvadex.tracker.ClickTracker;

public final class ConfirmDialog extends AlertDialog {
    /**
     * Refers to this dialog and is passed as the DialogInterface argument to the button listeners.
     */
    public final ConfirmDialog self;
    /**
     * Fixed at 1; it is the fallback weight and the value used to detect whether custom weights
     * were set.
     */
    public final int defaultWeight;
    public CharSequence title;
    public CharSequence message;
    public CharSequence subMessage;
    public boolean showProgress;
    public CharSequence positiveText;
    public int positiveWeight;
    public boolean positiveBold;
    public int positiveColor;
    public CharSequence negativeText;
    public int negativeWeight;
    /**
     * When true, onCreate gives the ok button a fixed background color and white text and ignores
     * positiveColor.
     */
    public boolean highlightPositive;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;
    /**
     * Listener that only dismisses the dialog, with the same type as the button listeners.
     */
    public OnClickListener dismissListener;
    public int messageGravity;
    public int subMessageGravity;
    /**
     * Zero selects the default custom_dialog layout; a custom layout must provide the same view
     * ids, with the same view types, that onCreate looks up.
     */
    public int layoutRes;

    public ConfirmDialog(Context context) {
        super(context);
        this.defaultWeight = 1;
        this.positiveWeight = 1;
        this.negativeWeight = 1;
        this.messageGravity = 17;
        this.subMessageGravity = 17;
        this.dismissListener = (dialogInterface, whichButton) -> dismissOnClick(this, dialogInterface, whichButton);
        // Without a context, a fixed color literal is used instead of the resource.
        this.positiveColor = context != null ? ContextCompat.getColor(context, ColorResources.renvadex_red) : Color.parseColor("#FF0038");
        // Requested in the constructor because window features must be set before content is added
        // in onCreate.
        this.requestWindowFeature(1);
        this.self = this;
    }

    /**
     * The first argument is the negative weight and the second the positive; values of 0 or less
     * fall back to defaultWeight, so (0, 3) gives negative 1 and positive 3.
     */
    public final void setButtonWeights(int defaultWeight, int defaultWeight2) {
        this.negativeWeight = defaultWeight <= 0 ? this.defaultWeight : defaultWeight;
        this.positiveWeight = defaultWeight2 <= 0 ? this.defaultWeight : defaultWeight2;
    }

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public final void setMessageRes(int resId) {
        Resources resources = this.getContext().getResources();
        this.message = resources.getString(resId);
    }

    public final void setNegativeButtonRes(int resId, OnClickListener listener) {
        Resources resources = this.getContext().getResources();
        this.negativeText = resources.getString(resId);
        this.negativeListener = listener;
    }

    public final void setNegativeButton(String text, OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public final void setPositiveBold(boolean bold) {
        this.positiveBold = bold;
    }

    public final void setPositiveButtonRes(int resId, OnClickListener listener) {
        Resources resources = this.getContext().getResources();
        this.positiveText = resources.getString(resId);
        this.positiveListener = listener;
    }

    public final void setPositiveButton(String text, OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public final void setShowProgress(boolean show) {
        this.showProgress = show;
    }

    public final void setSubMessageRes(int resId) {
        Resources resources = this.getContext().getResources();
        this.subMessage = resources.getString(resId);
    }

    public final void setTitleText(String title) {
        this.title = title;
    }

    public final void setPositiveColor(int color) {
        this.positiveColor = color;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        // The animation and dim amount are set before setContentView; getWindow is not
        // null-checked here.
        window.getAttributes().windowAnimations = android.R.style.Animation_Dialog;

        Window window2 = this.getWindow();
        window2.getAttributes().dimAmount = 0.2F;

        int layoutRes = this.layoutRes;
        if (layoutRes == 0) {
            layoutRes = LayoutIds.custom_dialog;
        }

        this.setContentView(layoutRes);
        View divider = this.findViewById(ViewIds.title_divider);
        TextView titleTextView = this.findViewById(ViewIds.title);
        // The title and its divider show only for a non-empty title.
        if (this.title != null && this.title.length() != 0) {
            titleTextView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            titleTextView.setText(this.title);
        } else {
            titleTextView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        TextView messageTextView = this.findViewById(ViewIds.text1);
        messageTextView.setText(this.message);
        messageTextView.setGravity(this.messageGravity);
        TextView submessageTextView = this.findViewById(ViewIds.text2);
        int subMessageVisibility;
        // Sub-message text and gravity are applied only when the sub message is non-empty;
        // otherwise the view is hidden.
        if (this.subMessage != null && this.subMessage.length() != 0) {
            subMessageVisibility = View.VISIBLE;
            submessageTextView.setText(this.subMessage);
            submessageTextView.setGravity(this.subMessageGravity);
        } else {
            subMessageVisibility = View.GONE;
        }

        submessageTextView.setVisibility(subMessageVisibility);
        // Progress mode shows the spinner and hides the bottom divider and the whole button row;
        // the buttons are still configured below.
        if (this.showProgress) {
            this.findViewById(ViewIds.progress_circular).setVisibility(View.VISIBLE);
            this.findViewById(ViewIds.bottom_divider).setVisibility(View.GONE);
            this.findViewById(ViewIds.btn_layout).setVisibility(View.GONE);
        }

        TextView okButton = this.findViewById(ViewIds.ok);
        okButton.setOnClickListener(view -> onPositiveClicked(this, view));
        // When highlighted, the text stays white; otherwise positiveColor is applied below.
        if (this.highlightPositive) {
            okButton.setBackgroundColor(Color.parseColor("#FF0038"));
            okButton.setTextColor(Color.WHITE);
        }

        if (this.positiveBold) {
            okButton.setTypeface((Typeface) null, Typeface.BOLD);
        }

        if (!this.highlightPositive) {
            okButton.setTextColor(this.positiveColor);
        }
        TouchEffectButton cancelButton = this.findViewById(ViewIds.cancel);
        cancelButton.setOnClickListener(view -> onNegativeClicked(this, view));
        // Button texts and visibility are set only when a positive listener exists; with none, the
        // layout's own texts and visibility stay as they are.
        if (this.positiveListener != null) {
            // In the two-button case, both texts and content descriptions are set and the divider
            // between the buttons is shown.
            if (this.negativeListener != null) {
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setText(this.positiveText);
                okButton.setContentDescription(this.positiveText);
                cancelButton.setText(this.negativeText);
                cancelButton.setContentDescription(this.negativeText);
                cancelButton.setVisibility(View.VISIBLE);
                // Weights are applied only if either differs from defaultWeight; both buttons must
                // sit in a LinearLayout for these casts to succeed.
                if (this.positiveWeight != this.defaultWeight || this.negativeWeight != this.defaultWeight) {
                    LinearLayout.LayoutParams positiveLayoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
                    positiveLayoutParams.weight = (float) this.positiveWeight;
                    okButton.setLayoutParams(positiveLayoutParams);
                    LinearLayout.LayoutParams negativeLayoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                    negativeLayoutParams.weight = (float) this.negativeWeight;
                    cancelButton.setLayoutParams(negativeLayoutParams);
                }

                this.findViewById(ViewIds.btn_divider).setVisibility(View.VISIBLE);
            } else {
                // In the single-button case only ok shows, with no content description set here,
                // and the divider is hidden.
                okButton.setText(this.positiveText);
                cancelButton.setVisibility(View.GONE);
                this.findViewById(ViewIds.btn_divider).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    public void setTitle(int resId) {
        Resources resources = this.getContext().getResources();
        this.title = resources.getString(resId);
    }

    public static void dismissOnClick(ConfirmDialog dialog, DialogInterface dialogInterface, int whichButton) {
        dialog.dismiss();
    }

    /**
     * Passes the view to ClickTracker.trackClick, calls negativeListener with code -2 if one is
     * set, then always dismisses, so the listener runs before the dialog closes.
     */
    public static void onNegativeClicked(ConfirmDialog dialog, View view) {
        ClickTracker.trackClick(view);
        DialogInterface.OnClickListener negativeListener = dialog.negativeListener;
        if (negativeListener != null) {
            negativeListener.onClick(dialog.self, -2);
        }

        dialog.dismiss();
    }

    /**
     * Follows the same sequence as onNegativeClicked, using positiveListener and code -1.
     */
    public static void onPositiveClicked(ConfirmDialog dialog, View view) {
        ClickTracker.trackClick(view);
        DialogInterface.OnClickListener positiveListener = dialog.positiveListener;
        if (positiveListener != null) {
            positiveListener.onClick(dialog.self, -1);
        }

        dialog.dismiss();
    }
}
