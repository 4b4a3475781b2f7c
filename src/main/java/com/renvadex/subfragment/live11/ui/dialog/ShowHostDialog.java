/*
 * Opens a bottom sheet that pages through show-host items in a ViewPager2 fed by ShowHostAdapter,
 * starting at a chosen position, and keeps the open sheet in the static dialog field. The close
 * image and the sheet's dismiss listener both lead to clearing that field, and the dismiss path
 * then runs the caller's Function0 callback. The static show overload substitutes a no-op callback
 * when the mask asks for it, then delegates to the instance show. Neighbouring pages are pulled
 * into view by a page transformer built from fixed dp padding and margin values.
 */
package com.renvadex.subfragment.live11.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.StyleResources;
import com.renvadex.cell.PuiUtil;
import com.renvadex.databinding.ViewPagerLayoutBinding;
import com.renvadex.subfragment.live11.models.ShowHostItemModel;
import com.renvadex.subfragment.live11.ui.adapter.ShowHostAdapter;
import com.renvadex.util.AppLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final public class ShowHostDialog {

    public static BottomSheetDialog dialog;

    public static final int MARGIN = 8;

    public static final ShowHostDialog INSTANCE = new ShowHostDialog();

    public void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog = null;
            }
        } catch (Exception e) {
            AppLog.Companion.logException("ShowHostDialog", e);
        }
    }

    public static void onCloseClick(View view) {
        INSTANCE.dismissDialog();
    }

    public static void onDismiss(Function0<Unit> listener, DialogInterface dialog) {
        // The field is cleared before the callback runs, so the callback already sees no open
        // dialog. The listener must be non-null, because it is invoked unconditionally.
        ShowHostDialog.dialog = null;
        listener.invoke();
    }

    // Falls back to a no-op listener when bit 8 of the mask is set.
    public static void show(ShowHostDialog inst, Context context, List<ShowHostItemModel> list, int position, Function0 listener, int defaultMask, Object marker) {
        if ((defaultMask & 8) != 0) {
            listener = ShowHostDialog::doNothing;
        }

        // Other mask bits are ignored, and the remaining arguments pass through unchanged.
        inst.show(context, list, position, listener);
    }

    public void show(Context context, List<ShowHostItemModel> data, int position, Function0<Unit> listener) {
        // With a null context no sheet is built, the field is untouched and the callback never
        // runs.
        if (context != null) {
            BottomSheetDialog dialog = new BottomSheetDialog(context, StyleResources.NoFloatingBottomSheetDialogTheme);
            ViewPagerLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.layout_live11_show_host_dialog, null, false);
            binding.touchImage.setOnClickListener(ShowHostDialog::onCloseClick);
            dialog.setOnDismissListener((DialogInterface it) -> {
                onDismiss(listener, it);
            });
            ViewPager2 viewPager = binding.viewPager;
            ShowHostAdapter adapter = new ShowHostAdapter();
            viewPager.setAdapter(adapter);
            // Items are set after the adapter is attached and before setCurrentItem, so the
            // requested page falls within the list's size when the pager moves to it.
            adapter.setItems(data);
            viewPager.setCurrentItem(position);
            // Turning off clipping and keeping 3 pages offscreen lets neighbouring pages stay laid
            // out and draw outside the pager bounds, where the transformer shifts them into view.
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(3);
            int margin = PuiUtil.dpToPx(10);
            int padding = PuiUtil.dpToPx(40);
            viewPager.setPageTransformer((view, pos) -> applyOffsetTransform(padding, margin, view, pos));
            dialog.setContentView(binding.getRoot());
            ShowHostDialog.dialog = dialog;
            dialog.show();
        }
    }

    public static void applyOffsetTransform(int padding, int margin, View view, float position) {
        // Shifts each page by -(2*padding + margin) pixels per unit of position. With padding 120
        // and margin 30, a page at position 1 moves 270 px left, one at -1 moves 270 px right, and
        // the current page at 0 stays in place.
        view.setTranslationX((-(padding * 2 + margin)) * position);
    }

    public static Unit doNothing() {
        // Returns Kotlin's Unit so it can serve as the no-op Function0 callback.
        return Unit.INSTANCE;
    }
}
