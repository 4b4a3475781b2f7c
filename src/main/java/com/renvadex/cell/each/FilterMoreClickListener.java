/*
 * Handles taps on a filter row's more button. It opens CategoryFilterDialogFragment with the
 * attribute JSON taken from the tapped view's tag. When the dialog is dismissed,
 * FilterSelectionListener rebinds the stored row view with the returned data.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.View;

import com.renvadex.intro.Intro;
import com.renvadex.subfragment.category.CategoryFilterDialogFragment;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public class FilterMoreClickListener implements View.OnClickListener {

    public final Context context;
    /**
     * The filter row view that is rebound after the dialog closes; this is not the tapped button.
     */
    public final View view;

    public FilterMoreClickListener(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            ClickTracker.trackClick(v);

            // The tag holds the attribute object set by bindFilterContent, including all of its
            // values.
            JSONObject parent = (JSONObject) v.getTag();
            CategoryFilterDialogFragment dialog = new CategoryFilterDialogFragment();
            dialog.setFilterData(parent);
            dialog.setShowsDialog(true);
            dialog.setFilterDismissListener( new FilterSelectionListener(this));
            // The dialog is shown with the support fragment manager of Intro.instance, under the
            // tag "dialog".
            dialog.show(Intro.instance.getSupportFragmentManager(), "dialog");

        } catch (Exception e) {
            AppLog.logException("CellCtgrFilter", e);
        }
    }
}
