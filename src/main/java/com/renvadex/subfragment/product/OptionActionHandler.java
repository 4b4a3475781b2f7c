/*
 * Reacts to a picked option cell by branching on its optionType and changing ProductOptionDrawerD
 * to match. Most branches edit the drawer's adapters in place, then ask them to redraw. Some
 * insert rows into optionAdapter's parallel viewTypes and itemList lists. Others toggle the
 * "isClosed" flag on dropdownAdapter rows. A multi-level option whose next level must be fetched
 * goes out through ApiCalls with an OptionListCallback. Uninitialised option info is requested
 * with an OptionLoadHandler. Both callbacks hold this handler so they can reach the drawer when
 * the response arrives. Exceptions from any branch are caught and logged in onOptionPicked rather
 * than thrown.
 */
package com.renvadex.subfragment.product;

import android.widget.LinearLayout;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.celloption.CellOption;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionActionHandler implements ProductOptionDrawer.OptionPickListener {

    /**
     * The drawer whose adapters, list views and request helpers every branch reads and changes;
     * the callbacks created here also reach it through this field.
     */
    public final ProductOptionDrawerD drawer;

    public OptionActionHandler(ProductOptionDrawerD drawer) {
        this.drawer = drawer;
    }

    /**
     * The cell's sortOrder acts as a header code and its optionCount as a row index into
     * dropdownAdapter's data. Types not listed in the switch do nothing.
     */
    @Override
    public void onOptionPicked(CellOption option) {
        try {
            int type = option.optionType;
            int header = option.sortOrder;
            int index = option.optionCount;
            JSONObject item = option.calcOptInfo;

            switch (type) {
                case 0:
                    // For type 0, only a sortOrder of 2 opens the dropdown list; any other value
                    // leaves the drawer untouched.
                    if (header == 2) {
                        this.drawer.showDropdownListView();
                        this.drawer.notifyDataChanged();
                        this.drawer.refresh();
                    }
                    break;

                case 1:
                    handleTypeOne(item);
                    break;

                case 2:
                    handleTypeTwo(item);
                    break;

                case 3:
                    handleTypeThree(index);
                    break;

                case 7:
                    handleTypeSeven(index);
                    break;

                case 9:
                    handleTypeNine(item);
                    break;

                case 10:
                    handleTypeTen(index);
                    break;

                case 11:
                    handleTypeEleven(option);
                    break;
            }
        } catch (Exception e) {
            Logger.logException("ProductOptionDrawerD", e);
        }
    }

    /**
     * Adds an additional-product row for the picked item. An item already flagged selected is
     * ignored without an alert. If its prdCompNo is already among the add-ons chosen for its
     * product, an alert says the option is already selected. Otherwise a new row object is built
     * and inserted into optionAdapter.
     */
    private void handleTypeOne(JSONObject item) throws Exception {
        if ("Y".equals(item.optString("selected"))) {
            return;
        }

        if (!this.drawer.isNotDuplicateComp(this.drawer.getAddPrdListByPrdNo(item),
                item.optString("prdCompNo"))) {
            new AlertHelper(this.drawer.getContext(), "이미 선택되어 있는 옵션입니다.").show(Intro.instance);
            return;
        }

        long price = item.optLong("addCompPrc");
        String name = item.optString("prdNm");

        JSONObject newOption = new JSONObject();
        newOption.put("optDispName", name);
        // The quantity starts at the drawer's minimum order quantity, looked up with a null
        // argument.
        newOption.put("optQty", this.drawer.getMinOrderQty(null));
        newOption.put("stckQty", item.optLong("stckQty"));
        newOption.put("price", price);
        newOption.put("prdNo", item.optString("prdNo"));
        newOption.put("prdStckNo", item.optString("prdStckNo"));
        newOption.put("prdCompNo", item.optString("prdCompNo"));
        // addCompPrc is stored twice: as a long under price and as the raw string under
        // addCompPrc.
        newOption.put("addCompPrc", item.optString("addCompPrc"));

        // Position of the first row of type 5 (the list size if there is none)
        int insertIdx = 0;
        int i = 0;
        while (i < this.drawer.optionAdapter.getViewTypes().size()
                && this.drawer.optionAdapter.getViewTypes().get(i) != 5) {
            i++;
            insertIdx = i;
        }
        // viewTypes and itemList are changed at the same index so position j still means the same
        // row in both. Example: viewTypes [2,2,5] gives insertIdx 2 and becomes [2,2,5,5], which
        // places the new row ahead of the existing type-5 rows.
        this.drawer.optionAdapter.getViewTypes().add(insertIdx, 5);
        this.drawer.optionAdapter.getItemList().add(insertIdx, newOption);

        // Renames the first type-2 group row whose addPrdGrpNo matches the item's, so that group
        // header shows the chosen product name; the loop stops at that match.
        for (int j = 0; j < this.drawer.optionAdapter.getViewTypes().size(); j++) {
            if (this.drawer.optionAdapter.getViewTypes().get(j) == 2) {
                JSONObject group = (JSONObject) this.drawer.optionAdapter.getItemList().get(j);
                if (group.optString("addPrdGrpNo").equals(item.optString("addPrdGrpNo"))) {
                    group.put("optDispName", name);
                    break;
                }
            }
        }

        this.drawer.notifyDataChanged();
        this.drawer.refresh();
        this.drawer.showDropdownListView();
        this.drawer.clearOptions();
        this.drawer.optionListView.setSelection(insertIdx);
        // newOption is the same object held in itemList, so the adapter sees this flag whenever it
        // next binds the row.
        newOption.put("animationYN", "Y");
    }

    /**
     * Handles a pick in a multi-level option list. A leaf item (IS_LEAF "Y") that is already
     * chosen for the same KEY_PRD_NO triggers the already-selected alert, and nothing else
     * happens. Otherwise the method chooses between finishing the selection, opening the next
     * level locally, or fetching that level.
     */
    private void handleTypeTwo(JSONObject item) throws Exception {
        if ("Y".equals(item.optString("IS_LEAF"))) {
            JSONArray currentItems = this.drawer.getOptionListOf(item);
            if (!this.drawer.isNewOption(currentItems, item.optString("optNo"), item.optString("KEY_PRD_NO"))) {
                new AlertHelper(this.drawer.getContext(), "이미 선택되어 있는 옵션입니다.").show(Intro.instance);
                return;
            }
        }

        boolean isTwoLevel;
        try {
            // The list counts as two-level when its first group has optClfCd "02". An empty list
            // makes optJSONObject(0) return null and the call throw, which falls back to false.
            isTwoLevel = "02".equals(this.drawer.getOptionListOf(item).optJSONObject(0).optString("optClfCd"));
        } catch (Exception e) {
            Logger.logThrowable(e);
            isTwoLevel = false;
        }

        JSONArray items = this.drawer.getOptionListOf(item);
        // If isLastOptionNo reports the picked optNo, the pick either opens its input sub-options
        // or completes the selection. Otherwise, two-level lists open the next group locally and
        // deeper lists fetch it from the server.
        if (this.drawer.isLastOptionNo(items, item.optString("optNo"))) {
            JSONArray subOptions = this.drawer.getInputListOf(item);
            if (subOptions.length() > 0) {
                this.handleLevelTwoWithChildren(item, items, subOptions);
            } else {
                this.drawer.selectOption(item, isTwoLevel);
            }
        } else {
            if (isTwoLevel) {
                this.handleLevelTwoFinal(items, item);
            } else {
                this.handleLevelTwoDeep(item, items);
            }
        }
    }

    /**
     * Marks the pick selected, closes its group and opens the first input sub-option row.
     * subOptions is known to be non-empty here, so that first row exists.
     */
    private void handleLevelTwoWithChildren(JSONObject item, JSONArray items, JSONArray subOptions) throws Exception {
        this.drawer.findOptionGroupIndex(items, item.optString("optNo"));
        this.drawer.selectOption(items, item.optString("optNo"));
        JSONObject group = this.drawer.findOptionGroupByNo(items, item.optString("optNo"));
        JSONObject optValue = subOptions.optJSONObject(0);
        group.put("isClosed", "Y");
        optValue.put("isClosed", "N");
        this.drawer.dropdownAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes a level of a two-level list without a request. It closes the picked group, reopens
     * the next group if there is one, clears CellOptionUtil.emptyText and scrolls the second list
     * view back to the top.
     */
    private void handleLevelTwoFinal(JSONArray items, JSONObject item) throws Exception {
        this.drawer.selectOption(items, item.optString("optNo"));
        JSONObject group = this.drawer.findOptionGroupByNo(items, item.optString("optNo"));
        JSONObject optValue = this.drawer.findNextOptionGroup(items, item.optString("optNo"));

        group.put("isClosed", "Y");
        // When optValue is null, only the current group is closed.
        if (optValue != null) {
            optValue.remove("isClosed");
        }

        this.drawer.animateToHeight(-1, 200L);
        CellOptionUtil.emptyText = "";
        this.drawer.dropdownAdapter.notifyDataSetChanged();
        this.drawer.optionListView2.setSelection(0);
    }

    private void handleLevelTwoDeep(JSONObject item, JSONArray items) throws Exception {
        int index = this.drawer.findOptionGroupIndex(items, item.optString("optNo"));

        String apiUrl;
        // index is the picked group's zero-based position, so index + 2 is one past the next
        // group's index. While selOpt < length the next group is not the last, and the sub-option
        // endpoint is used. Example: with 4 groups, a pick at index 1 gives 3 < 4, so the
        // sub-option list is requested. A pick at index 2 gives 4, so the last-option list is
        // requested.
        int selOpt = index + 2;
        if (selOpt < items.length()) {
            apiUrl = "http://" + UrlRouter.getHost2() + "/MW/api/app/renvadex/product/getProductDetailSubOptionList.tmall?prdNo=" + item.optString("KEY_PRD_NO");
        } else {
            apiUrl = "http://" + UrlRouter.getHost2() + "/MW/api/app/renvadex/product/getProductDetailLastOptionList.tmall?prdNo=" + item.optString("KEY_PRD_NO");
        }

        JSONObject group = this.drawer.findOptionGroupByNo(items, item.optString("optNo"));
        JSONObject child = this.drawer.findNextOptionGroup(items, item.optString("optNo"));

        String apiUrlWithOpt = "";
        // Joins with commas the optNo of each group's selected item up to index, using the
        // just-picked item at index itself; a null item adds nothing. Example: selections 11 and
        // 22 in groups 0 and 1, with pick 33 at index 2, give "11,22,33".
        for (int i = 0; i <= index; i++) {
            JSONObject o = this.drawer.getSelectedOptionItem(items, i);
            if (i == index) {
                o = item;
            }
            if (o != null) {
                apiUrlWithOpt = apiUrlWithOpt + (i > 0 ? "," : "") + o.optString("optNo");
            }
        }

        // selOptCnt repeats index + 2. drawer.extraQuery is appended as is, and extraOptNm only
        // when it is non-empty.
        String finalUrlBase = apiUrl + "&optNo=" + apiUrlWithOpt + "&selOptCnt=" + (index + 2) + this.drawer.extraQuery;
        String finalUrl = StringUtil.isNotEmpty(this.drawer.extraOptNm) ? finalUrlBase + this.drawer.extraOptNm : finalUrlBase;

        this.drawer.showLoading();
        // The callback gets the picked group, the next group and index, so it can fill the next
        // group and clear deeper ones once the response arrives.
        ApiCalls.startCall(finalUrl, 0, false, new OptionListCallback(this, items, item, group, child, index));
    }

    /**
     * Nothing happens unless the row at index has a non-empty optItemList. Every type-3 row is
     * then closed, and the tapped row's flag is removed, leaving it the only type-3 row without
     * isClosed.
     */
    private void handleTypeThree(int index) throws Exception {
        JSONArray items = ((JSONObject) this.drawer.dropdownAdapter.getItemData().get(index)).optJSONArray("optItemList");
        if (items == null || items.length() == 0) {
            return;
        }

        for (int i = 0; i < this.drawer.dropdownAdapter.getItemTypes().size(); i++) {
            int current = (Integer) this.drawer.dropdownAdapter.getItemTypes().get(i);
            if (current == 3) {
                ((JSONObject) this.drawer.dropdownAdapter.getItemData().get(i)).put("isClosed", "Y");
            }
        }

        ((JSONObject) this.drawer.dropdownAdapter.getItemData().get(index)).remove("isClosed");
        this.drawer.dropdownAdapter.notifyDataSetChanged();
    }

    private void handleTypeSeven(int index) throws Exception {
        JSONObject data = (JSONObject) this.drawer.dropdownAdapter.getItemData().get(index);
        if (!data.has("prdList")) {
            return;
        }

        // The tapped row's state must be read before the loop below overwrites it with "Y". If the
        // row was closed it is set to "N", becoming the only open type-7 row. If it was open it
        // stays "Y", so a second tap collapses it.
        boolean isClosed = "Y".equals(data.optString("isClosed"));
        for (int i = 0; i < this.drawer.dropdownAdapter.getItemTypes().size(); i++) {
            int current = (Integer) this.drawer.dropdownAdapter.getItemTypes().get(i);
            if (current == 7) {
                ((JSONObject) this.drawer.dropdownAdapter.getItemData().get(i)).put("isClosed", "Y");
            }
        }

        if (isClosed) {
            data.put("isClosed", "N");
        } else {
            data.put("isClosed", "Y");
        }
        this.drawer.dropdownAdapter.notifyDataSetChanged();
    }

    /**
     * Re-selects the first item in the last group's optItemList that is flagged selected; if none
     * is flagged, nothing happens. An empty option list, or a last group without optItemList,
     * throws, and onOptionPicked logs it.
     */
    private void handleTypeNine(JSONObject item) throws Exception {
        JSONArray arr = this.drawer.getOptionListOf(item);
        JSONObject last = arr.optJSONObject(arr.length() - 1);
        JSONArray items = last.optJSONArray("optItemList");

        for (int i = 0; i < items.length(); i++) {
            if ("Y".equals(items.optJSONObject(i).optString("selected"))) {
                this.drawer.selectOption(items.optJSONObject(i), false);
                return;
            }
        }
    }

    /**
     * Applies the same open-one rule as type 3 to type-10 rows. It then rebuilds the dropdown
     * through setupWithFilters, passing 4 and no extra item, instead of calling
     * notifyDataSetChanged.
     */
    private void handleTypeTen(int index) throws Exception {
        for (int i = 0; i < this.drawer.dropdownAdapter.getItemTypes().size(); i++) {
            int current = (Integer) this.drawer.dropdownAdapter.getItemTypes().get(i);
            if (current == 10) {
                ((JSONObject) this.drawer.dropdownAdapter.getItemData().get(i)).put("isClosed", "Y");
            }
        }

        ((JSONObject) this.drawer.dropdownAdapter.getItemData().get(index)).remove("isClosed");
        this.drawer.dropdownAdapter.setupWithFilters(
            this.drawer.optionAdapter.getData(),
            this.drawer.productInfo,
            this.drawer.getOnCellClickListener(),
            (LinearLayout) this.drawer.findViewById(ViewIds.option_dropdown_listview_header),
            this.drawer, 4, null, null);
    }

    /**
     * Clears selected on every value in drawer.selectedOptions, then marks the cell's optionInfo
     * as selected. A noOption entry is added directly. An item that still needs initialising is
     * requested, and OptionLoadHandler finishes the work. Any other item rebuilds the dropdown at
     * once.
     */
    private void handleTypeEleven(CellOption option) throws Exception {
        for (Object entry : this.drawer.selectedOptions.entrySet()) {
            ((JSONObject) ((Map.Entry) entry).getValue()).put("selected", "N");
        }

        JSONObject item = option.optionInfo;
        item.put("selected", "Y");

        if (item.has("noOption")) {
            this.drawer.addOption(item.optJSONObject("noOption"));
        } else {
            boolean isInit = item.optBoolean("KEY_JSON_IS_INIT_REQ");
            // optBoolean returns false when KEY_JSON_IS_INIT_REQ is missing, so such items are
            // fetched.
            if (!isInit) {
                this.drawer.showLoading();
                this.drawer.requestOptionInfo(item, new OptionLoadHandler(this));
            } else {
                this.drawer.dropdownAdapter.setupWithFilters(
                    this.drawer.optionAdapter.getData(),
                    this.drawer.productInfo,
                    this.drawer.getOnCellClickListener(),
                    (LinearLayout) this.drawer.findViewById(ViewIds.option_dropdown_listview_header),
                    this.drawer, 0, null, item);
            }
        }
    }
}
