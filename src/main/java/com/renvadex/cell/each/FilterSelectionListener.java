/*
 * On dismissal of the filter dialog, rebinds the row kept by its FilterMoreClickListener with the
 * attribute data the dialog returns.
 */
package com.renvadex.cell.each;

import com.renvadex.subfragment.category.CategoryFilterDialogFragment;

import org.json.JSONObject;

public class FilterSelectionListener implements CategoryFilterDialogFragment.FilterDismissListener {

    public final FilterMoreClickListener outer;

    public FilterSelectionListener(FilterMoreClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFilterDismissed(CategoryFilterDialogFragment src, JSONObject data) {
        CategoryFilterCell.bindFilterContent(outer.context, data, outer.view);
    }
}
