/*
 * Builds a full-screen, cancelable popup dialog that shows an optional image and a confirm label,
 * where the buttons, the root view and touches outside all close it.
 */
package com.renvadex.game.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvadex.game.IdRes2;
import com.renvadex.game.LayoutRes2;
import com.renvadex.game.StyleRes;
import com.renvadex.game.util.ViewUtils;

import kotlin.text.StringsKt;

public abstract class CounterPopupDialogs {
    public static void onDismissClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static final Dialog createCounterPopup(Context context, String imageUrl, String confirmText) {
        // Returns null when the context or image URL is null, so callers must check the result
        // before showing it.
        if (context == null || imageUrl == null) {
            return null;
        }
        Dialog dialog = new Dialog(context, StyleRes.StandardPopup);
        dialog.setContentView(LayoutRes2.layout_game_kitties_mission_counter_popup);
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the window to match its parent in both directions; this step is skipped
            // when the dialog has no window.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(true);
        // One listener is shared by the ok, close and root views, so tapping anywhere in the
        // layout dismisses the dialog.
        View.OnClickListener dismissListener = clicked -> onDismissClick(dialog, clicked);
        ((TextView) dialog.findViewById(IdRes2.confirmText)).setText(confirmText == null ? "확인" : confirmText);
        dialog.findViewById(IdRes2.ok).setOnClickListener(dismissListener);
        dialog.findViewById(IdRes2.close).setOnClickListener(dismissListener);
        dialog.findViewById(IdRes2.root).setOnClickListener(dismissListener);
        dialog.setCanceledOnTouchOutside(true);
        AppCompatImageView appCompatImageView = (AppCompatImageView) dialog.findViewById(IdRes2.popupImageUrl);
        // An empty or whitespace-only URL hides the image. For example, "  " is blank, so the view
        // becomes GONE and no load starts.
        if (imageUrl.length() <= 0 || StringsKt.isBlank(imageUrl)) {
            appCompatImageView.setVisibility(View.GONE);
        } else {
            ViewUtils.loadThumbnail(appCompatImageView, imageUrl);
            appCompatImageView.setVisibility(View.VISIBLE);
        }
        // The dialog is returned without being shown, so the caller decides when to call show().
        return dialog;
    }
}
