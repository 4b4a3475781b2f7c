/*
 * Shows a bottom-sheet notice whose layout is data-bound to a Live11ViewModel, and tracks the
 * sheet currently held in the static dialog field. show builds the sheet, wires the close icon to
 * dismissDialog and the sheet's dismiss listener to onDismiss, then stores and shows it. Both
 * dismissal paths leave the field null.
 */
package com.renvadex.subfragment.live11.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.databinding.LiveSubfragmentBinding;
import com.renvadex.subfragment.live11.viewModel.Live11ViewModel;
import com.renvadex.util.AppLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

final public class NoticeDialog {

    /**
     * Shared by INSTANCE and the static handlers; it is null whenever no notice sheet is held.
     */
    public static BottomSheetDialog dialog;

    public static final int MARGIN = 8;

    public static final NoticeDialog INSTANCE = new NoticeDialog();

    public void dismissDialog() {
        // Exceptions from isShowing or dismiss are logged under the NoticeDialog tag and not
        // rethrown.
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog = null;
            }
        } catch (Exception e) {
            AppLog.Companion.logException("NoticeDialog", e);
        }
    }

    public static void onCloseClick(View view) {
        INSTANCE.dismissDialog();
    }

    public static void onDismiss(DialogInterface dialog) {
        // Runs however the sheet closes, including back press or swipe, so the static field is
        // cleared even when dismissDialog is not used.
        NoticeDialog.dialog = null;
    }

    public void show(Context context, Live11ViewModel viewModel) {
        // A null context makes show do nothing: no dialog is created and the field keeps its old
        // value.
        if (context != null) {
            BottomSheetDialog dialog = new BottomSheetDialog(context, StyleResources.NoFloatingBottomSheetDialogTheme);
            LiveSubfragmentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.layout_live11_notice_dialog, null, false);
            binding.setViewModel(viewModel);
            binding.iconView.setOnClickListener(NoticeDialog::onCloseClick);
            dialog.setOnDismissListener(NoticeDialog::onDismiss);
            dialog.setContentView(binding.getRoot());
            NoticeDialog.dialog = dialog;
            NoticeDialog.dialog.show();
        }
    }
}
