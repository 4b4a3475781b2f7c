/*
 * Completes handleLevelTwoDeep once the next option level arrives. On status 200 it marks the
 * picked item selected and tags the response and each returned option with the picked item's
 * KEY_PRD_NO. It then closes the picked group, opens the next group with the returned optList, and
 * removes optItemList from every group beyond it. Other codes show the server's d_message. The
 * loading view is hidden after every response and every failure.
 */
package com.renvadex.subfragment.product;

import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptionListCallback implements Callback {

    public final OptionActionHandler handler;
    public final JSONArray optionArray;
    public final JSONObject selectedItem;
    public final JSONObject groupItem;
    public final JSONObject nextItem;
    /**
     * The picked group's zero-based position; groups from index + 2 onward are cleared on success.
     */
    public final int index;

    public OptionListCallback(OptionActionHandler handler, JSONArray optionArray, JSONObject selectedItem,
                              JSONObject groupItem, JSONObject nextItem, int index) {
        this.handler = handler;
        this.optionArray = optionArray;
        this.selectedItem = selectedItem;
        this.groupItem = groupItem;
        this.nextItem = nextItem;
        this.index = index;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.handler.drawer.hideLoadingView();
        Logger.logWarning("ProductOptionDrawerD", t.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A null body makes this parse throw; the exception is logged and the loading view is
            // still hidden below.
            JSONObject json = new JSONObject((String) response.body());
            if (json.optJSONObject("status").optInt("code") == 200) {
                this.handler.drawer.selectOption(this.optionArray, this.selectedItem.optString("optNo"));

                // Later picks read KEY_PRD_NO from each item, for handleTypeTwo's duplicate check
                // and request URL, so every returned option gets the picked item's value.
                json.put("KEY_PRD_NO", this.selectedItem.optString("KEY_PRD_NO"));
                JSONArray optList = json.optJSONArray("optList");
                if (optList != null) {
                    for (int i = 0; i < optList.length(); i++) {
                        optList.optJSONObject(i).put("KEY_PRD_NO", this.selectedItem.optString("KEY_PRD_NO"));
                    }
                }

                this.groupItem.put("isClosed", "Y");
                this.nextItem.remove("isClosed");
                // A missing optList stores null, and JSONObject.put with a null value removes the
                // key.
                this.nextItem.put("optItemList", optList);

                // Example: with 4 groups, a pick at index 0 clears optItemList from groups 2 and
                // 3.
                for (int j = this.index + 2; j < this.optionArray.length(); j++) {
                    this.optionArray.optJSONObject(j).remove("optItemList");
                }

                CellOptionUtil.emptyText = "";
                this.handler.drawer.animateToHeight(-1, 200L);
                this.handler.drawer.dropdownAdapter.notifyDataSetChanged();
                this.handler.drawer.optionListView2.setSelection(0);
            } else {
                new AlertHelper(this.handler.drawer.getContext(),
                    json.optJSONObject("status").optString("d_message")).show(Intro.instance);
            }
        } catch (Exception e) {
            Logger.logException("ProductOptionDrawerD", e);
        }
        // Runs after success, the error alert or a caught exception alike.
        this.handler.drawer.hideLoadingView();
    }
}
