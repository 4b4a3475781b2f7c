/*
 * Builds a cancelable popup with the SmallPopup style and the given layout. bindPadding pads the
 * layout's xyroot view, and a tap on that view records a click through ClickTracker and then
 * dismisses the dialog. The constructor sets the content view, which bindPadding needs because
 * findViewById searches it.
 */
package com.renvadex.cell;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.renvadex.StyleResources;
import com.renvadex.ViewIds;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

public final class CellPopupDialog extends Dialog {
    public final String tag;

    /**
     * Only left and top take the arguments; right and bottom are forced to 0. If the view is
     * absent, neither padding nor the click listener is applied.
     */
    public final void bindPadding(int left, int top) {
        try {
            View titleBg = this.findViewById(ViewIds.xyroot);
            if (titleBg != null) {
                titleBg.setPadding(left, top, 0, 0);
                titleBg.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                    public final void onClick(View view) {
                        onRootClick(CellPopupDialog.this, view);
                    }
                }));
            }
        } catch (Exception e) {
            AppLog.logger.logError(this.tag, e);
        }
    }

    public static void onRootClick(CellPopupDialog dialog, View v) {
        ClickTracker.trackClick(v);
        dialog.dismiss();
    }

    public CellPopupDialog(Context context, int layoutId) {
        super(context, StyleResources.SmallPopup);
        this.tag = "CellPopupDialog";
        this.setContentView(layoutId);
        this.setCancelable(true);
    }
}
