/*
 * Continues handleTypeEleven once the drawer has fetched option info for the picked item. It hides
 * the loading view first. When the result carries noOption, that entry is added directly;
 * otherwise the dropdown adapter is rebuilt with the result as its item. Exceptions are logged.
 */
package com.renvadex.subfragment.product;

import android.widget.LinearLayout;

import com.renvadex.ViewIds;
import com.renvadex.util.Logger;

import org.json.JSONObject;

public class OptionLoadHandler implements ProductOptionDrawerD.LoadCallback {

    public final OptionActionHandler handler;

    public OptionLoadHandler(OptionActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(JSONObject result, JSONObject extra) {
        this.handler.drawer.hideLoadingView();
        try {
            // Matches the noOption/else split in handleTypeEleven's already-initialised path, with
            // the fetched result in place of the cell's optionInfo.
            if (result.has("noOption")) {
                this.handler.drawer.addOption(result.optJSONObject("noOption"));
            } else {
                this.handler.drawer.dropdownAdapter.setupWithFilters(
                    this.handler.drawer.optionAdapter.getData(),
                    this.handler.drawer.productInfo,
                    this.handler.drawer.getOnCellClickListener(),
                    (LinearLayout) this.handler.drawer.findViewById(ViewIds.option_dropdown_listview_header),
                    this.handler.drawer, 0, null, result);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }
}
