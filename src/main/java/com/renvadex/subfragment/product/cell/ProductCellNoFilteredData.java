/*
 * Shows a cell for when a review filter has no results, with a keyword-search control that reopens
 * the review option dialog. The cell and the search control share one CellTag, so the position and
 * data set by bindNoFilteredDataView are what the click handler later reads. When an option is
 * confirmed, its apiUrl goes into the tag's sectionName and its index into
 * ReviewFilterBinder.selectedOptionPos. The listener then receives a REVIEW_OPTION click.
 */
package com.renvadex.subfragment.product.cell;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.ReviewOptionDialog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class ProductCellNoFilteredData {
    
    public static View createNoFilteredDataView(Context context, JSONObject module, Object component, CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_no_filtered_data, null);
        final CellTag tag = new CellTag(cell, (JSONObject)component, 0, 0, 0, 0, 0);
        cell.setTag(tag);
        
        // The search control gets the very same tag object as the cell, so later binds that
        // replace tag.data are seen here without setting the listener again.
        cell.findViewById(ViewIds.review_keyword_search).setTag(tag);
        
        cell.findViewById(ViewIds.review_keyword_search).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                final CellTag tag = (CellTag) v.getTag();
                
                try {
                    // Marks the option filter before the dialog opens. If optionFilter is missing,
                    // optJSONObject gives null and the put throws; that is only logged, and the
                    // dialog is still created.
                    tag.data.optJSONObject("optionFilter").put("hasNoFilterResult", "Y");
                } catch (Exception e) {
                    AppLog.logException("ProductCellNoFilteredData", e);
                }
                
                Dialog dialog = new ReviewOptionDialog(Intro.instance, tag.data.optJSONObject("optionFilter"), -1, new ReviewOptionDialog.OptionConfirmListener() {
                    
                    @Override
                    public void onOptionConfirmed(JSONObject optionData, int position) {
                        try {
                            // The tag is read again from the view when the dialog confirms, so it
                            // reflects any bind that ran while the dialog was open.
                            CellTag ctag = (CellTag) v.getTag();
                            ctag.sectionName = optionData.optString("apiUrl");
                            
                            // The index is stored before onCellClick, so the static field already
                            // holds the new position when the listener runs.
                            ReviewFilterBinder.selectedOptionPos = position;
                            listener.onCellClick(ctag, PCellType.REVIEW_OPTION.ordinal(), 0);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellNoFilteredData", e);
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
            }
        });
        return cell;
    }
    
    /**
     * Only position and data are refreshed; the views themselves are not touched on bind.
     */
    public static void bindNoFilteredDataView(Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {
        CellTag tag = (CellTag)cell.getTag();
        tag.position = pos;
        tag.data = (JSONObject)component;
    }
    
}
