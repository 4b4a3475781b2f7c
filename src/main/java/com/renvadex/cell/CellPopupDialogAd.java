/*
 * Builds and shows an ad popup on Intro.instance directly from its constructors. Each constructor
 * normalizes its input to a title and message: a title and message pair, a JSON object's adTitle
 * and adText, or a message alone. bindAd then inflates PopupAdBinding, gives the window a
 * transparent background, no title, a 280dp centered width and a light dim, and wires both close
 * buttons to onCloseClick. It picks one of two layouts by whether a title is present, and shows
 * the dialog unless Intro is finishing.
 */
package com.renvadex.cell;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.databinding.PopupAdBinding;
import com.renvadex.intro.Intro;
import com.renvadex.util.AppLog;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class CellPopupDialogAd extends Dialog {
    public final String tag;

    /**
     * Dismisses only while showing, so repeated taps or a dialog that was never shown do nothing.
     */
    public static void onCloseClick(CellPopupDialogAd dialog, View v) {
        try {
            if (dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            AppLog.logger.logError(dialog.tag, e);
        }
    }

    public final void bindAd(String title, CharSequence message) {
        try {
            // && binds tighter, so the popup is built when the title is non-blank or the message
            // is non-blank. For example, a null title with an empty message shows nothing. A title
            // of "  " with message "Hi" passes here and, being non-empty, later takes the titled
            // layout with a blank title.
            if (title != null && !StringsKt.isBlank(title) || !StringsKt.isBlank(message)) {
                // 뷰 가져오기
                PopupAdBinding popupAdBinding = PopupAdBinding.inflate(this.getLayoutInflater());

                Window window = this.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }

                // The window feature is requested before setContentView, which the framework
                // requires.
                this.requestWindowFeature(1);
                this.setContentView(popupAdBinding.getRoot());
                this.setCancelable(true);
                Window layoutWindow = this.getWindow();
                if (layoutWindow != null) {
                    int width = PuiUtil.dpToPx(280);
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutWindow.setGravity(Gravity.CENTER);
                    layoutWindow.setLayout(width, height);
                    WindowManager.LayoutParams attributes = layoutWindow.getAttributes();
                    // 0.2 dims what lies behind lightly, on the 0 (none) to 1 (opaque) scale.
                    attributes.dimAmount = 0.2f;
                    layoutWindow.setAttributes(attributes);
                }

                // One listener serves both close buttons; each layout branch below leaves just one
                // of them visible.
                View.OnClickListener closeListener = (View.OnClickListener) (new View.OnClickListener() {
                    public final void onClick(View view) {
                        onCloseClick(CellPopupDialogAd.this, view);
                    }
                });
                popupAdBinding.adClose.setOnClickListener(closeListener);
                popupAdBinding.adCloseWithTitle.setOnClickListener(closeListener);
                popupAdBinding.adText.setText(message);

                ConstraintLayout.LayoutParams lp = null;
                // With no title, the title and its close button are hidden, the standalone close
                // is shown, and the text's right margin becomes 40dp instead of the application's
                // 16dp value.
                if (title == null || title.length() == 0) {
                    View titleView = popupAdBinding.adTitle;
                    titleView.setVisibility(View.GONE);

                    View closeWithTitleView = popupAdBinding.adCloseWithTitle;
                    closeWithTitleView.setVisibility(View.GONE);

                    View closeView = popupAdBinding.adClose;
                    closeView.setVisibility(View.VISIBLE);

                    View textView = popupAdBinding.adText;
                    lp = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
                    lp.setMargins(Mobile11stApplication.dp16, Mobile11stApplication.dp16, PuiUtil.dpToPx(40), Mobile11stApplication.dp16);
                    textView.setLayoutParams((ViewGroup.LayoutParams)lp);
                } else {
                    View titleView = popupAdBinding.adTitle;
                    titleView.setVisibility(View.VISIBLE);

                    View closeWithTitleView = popupAdBinding.adCloseWithTitle;
                    closeWithTitleView.setVisibility(View.VISIBLE);

                    View closeView = popupAdBinding.adClose;
                    closeView.setVisibility(View.GONE);

                    popupAdBinding.adTitle.setText((CharSequence)title);

                    View textView = popupAdBinding.adText;
                    lp = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
                    lp.setMargins(Mobile11stApplication.dp16, Mobile11stApplication.dp8, Mobile11stApplication.dp16, Mobile11stApplication.dp16);
                    textView.setLayoutParams((ViewGroup.LayoutParams)lp);
                }

                // The dialog's context is Intro.instance, so nothing is shown while that activity
                // is finishing.
                if (!Intro.instance.isFinishing()) {
                    this.show();
                }
            }
        } catch (Exception e) {
            AppLog.logger.logError(this.tag, e);
        }
    }

    public CellPopupDialogAd(String title, CharSequence message) {
        super(Intro.instance);
        this.tag = "CellPopupDialogAd";
        this.bindAd(title, message == null ? (CharSequence)"" : message);
    }

    public CellPopupDialogAd(JSONObject obj) {
        super(Intro.instance);
        this.tag = "CellPopupDialogAd";
        // A null object skips bindAd entirely, so the dialog is never shown. optString returns ""
        // for a missing key, so a missing adTitle gives the untitled layout, and missing both keys
        // shows nothing.
        if (obj != null) {
            String title = obj.optString("adTitle");
            String message = obj.optString("adText");
            this.bindAd(title, (CharSequence)message);
        }

    }

    public CellPopupDialogAd(String message) {
        super(Intro.instance);
        this.tag = "CellPopupDialogAd";
        // A null title always selects the untitled layout.
        String title = null;
        CharSequence text = message == null ? (CharSequence)"" : message;
        this.bindAd(title, text);
    }
}
