/*
 * Builds a one-off alert dialog from a fixed layout. The constructor sets up the window, the
 * setters fill or reveal views and return the builder for chaining, and show attaches the button
 * handlers before displaying it. The callback receives true for confirm and false for cancel,
 * after the dialog has been dismissed.
 */
package com.renvadex.payment.skpay.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.payment.PaymentLayoutIds;
import com.renvadex.payment.PaymentStyleIds;
import com.renvadex.payment.PaymentViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlertPopupBuilder {
    public final Dialog dialog;

    public AlertPopupBuilder(Context context) {
        this.dialog = new Dialog(context, PaymentStyleIds.CustomDialogTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(PaymentLayoutIds.sp_popup_alert_view_skpay);
        // Touching outside does not close it; only the two buttons run the callback, so closing
        // the dialog any other way, such as with the back key, reports nothing.
        this.dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public final AlertPopupBuilder setTitle(String title) {
        TextView textView = this.dialog.findViewById(PaymentViewIds.tv_title);
        int i;
        // A null title hides the view (8 is View.GONE, 0 is View.VISIBLE) so it takes no space; an
        // empty string still shows it.
        if (title == null) {
            i = 8;
        } else {
            i = 0;
        }
        textView.setVisibility(i);
        textView.setText(title);
        return this;
    }

    public final AlertPopupBuilder setContentText(String text) {
        TextView tvContent = this.dialog.findViewById(PaymentViewIds.tv_content);
        tvContent.setText(text);
        return this;
    }

    /**
     * Reveals the divider together with the cancel button, so the two stay in step.
     */
    public final AlertPopupBuilder showCancelButton(String cancelText) {
        Button btnCancel = this.dialog.findViewById(PaymentViewIds.bt_cancel);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(cancelText);
        View divide = this.dialog.findViewById(PaymentViewIds.popup_divide);
        divide.setVisibility(View.VISIBLE);
        return this;
    }

    public final AlertPopupBuilder setConfirmText(String text) {
        Button btnConfirm = this.dialog.findViewById(PaymentViewIds.bt_confirm);
        btnConfirm.setText(text);
        return this;
    }

    public final AlertPopupBuilder setImage(int resId) {
        ImageView ivImage = this.dialog.findViewById(PaymentViewIds.iv_image);
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setImageResource(resId);
        return this;
    }

    /**
     * Handlers are attached here rather than in the constructor, so each show call replaces them
     * with ones bound to its own callback.
     */
    public final void show(Function1<? super Boolean, Unit> callback) {
        this.dialog.findViewById(PaymentViewIds.bt_confirm).setOnClickListener(view -> {
            onConfirmClicked(this, callback, view);
        });
        this.dialog.findViewById(PaymentViewIds.bt_cancel).setOnClickListener(view -> {
            onCancelClicked(this, callback, view);
        });
        this.dialog.show();
        // The dim level is changed after the dialog is shown and then written back through
        // setAttributes so the window picks up the new value of 0.7.
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.dimAmount = 0.7f;
        }
        Window window2 = this.dialog.getWindow();
        if (window2 == null) {
            return;
        }
        window2.setAttributes(layoutParams);
    }

    /**
     * Dismisses first, then reports true, so the callback runs with the dialog already closed.
     */
    public static void onConfirmClicked(AlertPopupBuilder builder, Function1 callback, View view) {
        builder.dialog.dismiss();
        callback.invoke(Boolean.TRUE);
    }

    public static void onCancelClicked(AlertPopupBuilder builder, Function1 callback, View view) {
        builder.dialog.dismiss();
        callback.invoke(Boolean.FALSE);
    }
}
