package com.renvadex.subfragment.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.product.celloption.CellOption;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.util.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Option drawer variant whose views are built in the constructor. Clicks on option rows are routed
 * through optionEventListener into the dropdown list or into row deletion.
 */
public class ProductOptionDrawerD extends ProductOptionDrawer {

    public String prdNo;
    public String logLabel = "";
    public ProductOptionAdapter optionAdapter = null;
    public ProductOptionSelectAdapter dropdownAdapter = null;

    public int selectedPosition = 0;
    public int lastPosition = 0;
    public String selectedOptionNo = null;
    public View anchorView = null;

    public JSONObject productInfo;
    public boolean loading = false;
    public JSONObject couponInfo;

    public int animationStyle;
    public int expandedOffset;
    public int maxHeight;
    public int defaultOpenHeight;
    public float dimAlpha = 0.9f;
    public boolean dragEnabled = false;
    public int dragStartY;
    public GestureDetector gestureDetector;
    public int handleHeight;

    public View drawerView;
    public View bottomRoot;
    public View footerView;
    public View bottomBar;
    public View tooltipView;

    public ListView optionListView;
    public ListView optionListView2;
    public View optionDrawerRoot;
    public View dropdownHeader;

    public CompleteListener completeListener;

    public View.OnClickListener clickListener = null;

    public boolean initialized = false;
    public boolean dataLoaded = false;
    public boolean isAddOptionLoading = false;

    /**
     * Values must be JSONObject, because the reset in optionEventListener casts each entry's value
     * and writes "selected" into it.
     */
    public HashMap selectedOptions = new HashMap<>();

    public boolean hasCoupon = false;
    public String extraQuery = "";
    public String extraOptNm = "";
    public boolean featureEnabled = true;

    public boolean applyingCoupons = false;
    public boolean couponChanged = false;
    public boolean hasFreePackage = false;

    public String smartOptionYn = null;

    public interface LoadCallback {
        void onResult(JSONObject optionInfo, JSONObject couponInfo);
    }

    public int lastSelectedIndex = -1;

    public interface CompleteListener {
        public void onComplete();
    }

    public ProductOptionDrawerD(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Handed to every dropdownAdapter setup, so picks made inside the dropdown report back through
     * this handler.
     */
    public ProductOptionDrawer.OptionListener adapterListener = new OptionActionHandler(this);

    /**
     * Dispatches on option.optionType. sortOrder carries the id of the clicked view and
     * optionCount the row index in the adapter's item copy. Any exception, such as an index
     * outside the list, is logged and ends the whole dispatch.
     */
    public ProductOptionDrawer.OptionListener optionEventListener = new ProductOptionDrawer.OptionListener() {
        @Override
        public void onOptionPicked(CellOption option) {
            try {
                int nType = option.optionType;
                int nId = option.sortOrder;
                int position = option.optionCount;

                JSONObject anchor;
                switch (nType) {
                    case 2:
                        // Opens the dropdown in mode 1, anchored to the tapped row, with JSON
                        // built from that row.
                        anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                        dropdownAdapter.setup(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 1, anchor, buildOptionJson(anchor));
                        showOptionDropdown();
                        break;
                    case 3:
                        // A negative index means there is no row to look up, so the option's own
                        // info is used. Mode 0 gets no anchor, only this JSON.
                        anchor = option.optionInfo;
                        if (position >= 0) {
                            anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                        }
                        dropdownAdapter.setup(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 0, null, anchor);
                        showOptionDropdown();
                        break;
                    case 4:
                    case 6:
                        // Input and calendar buttons open modes 2 and 3. After any branch of this
                        // case, including those that match no id, the list is refreshed and the
                        // header visibility is recomputed.
                        if (nId == ViewIds.btnInput) {
                            anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                            dropdownAdapter.setup(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 2, anchor, buildOptionJson(anchor));
                            showOptionDropdown();
                        } else if (nId == ViewIds.btnCal) {
                            anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                            dropdownAdapter.setup(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 3, anchor, buildOptionJson(anchor));
                            showOptionDropdown();
                        } else if (nId == ViewIds.option_delete) {
                            // View types and items are parallel lists. Both must lose the same
                            // index, or later rows get the wrong view type.
                            optionAdapter.getViewTypesCopy().remove(position);
                            optionAdapter.getItemsCopy().remove(position);

                            boolean hasRemainingOption = false;
                            // Rows of type 4 and 5 both count as selected options here.
                            for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                if ((Integer) optionAdapter.getViewTypesCopy().get(i) == 4 || (Integer) optionAdapter.getViewTypesCopy().get(i) == 5) {
                                    hasRemainingOption = true;
                                    break;
                                }
                            }

                            // No selected option rows are left, so the type 8 rows go as well.
                            if (!hasRemainingOption) {
                                for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                    if ((Integer) optionAdapter.getViewTypesCopy().get(i) == 8) {
                                        optionAdapter.getViewTypesCopy().remove(i);
                                        optionAdapter.getItemsCopy().remove(i);
                                    }
                                }
                            }
                        }
                        // Runs for every click of type 4 or 6, not only after a delete.
                        optionAdapter.notifyDataSetChanged();
                        show3();
                        refresh();
                        // The header is shown only while a special option exists and the second
                        // list is hidden.
                        if (hasSpecialOption() && optionListView2.getVisibility() == View.GONE) {
                            dropdownHeader.setVisibility(View.VISIBLE);
                        } else {
                            dropdownHeader.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        // For type 5 only the delete button acts, but the refresh below still runs
                        // on every click.
                        if (nId == ViewIds.option_delete) {
                            optionAdapter.getViewTypesCopy().remove(position);
                            optionAdapter.getItemsCopy().remove(position);

                            boolean hasRemainingOption = false;
                            for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                if ((Integer) optionAdapter.getViewTypesCopy().get(i) == 5 || (Integer) optionAdapter.getViewTypesCopy().get(i) == 4) {
                                    hasRemainingOption = true;
                                    break;
                                }
                            }

                            if (!hasRemainingOption) {
                                for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                    if ((Integer) optionAdapter.getViewTypesCopy().get(i) == 8) {
                                        optionAdapter.getViewTypesCopy().remove(i);
                                        optionAdapter.getItemsCopy().remove(i);
                                    }
                                }
                            }
                        }
                        optionAdapter.notifyDataSetChanged();
                        show3();
                        refresh();
                        if (hasSpecialOption() && optionListView2.getVisibility() == View.GONE) {
                            dropdownHeader.setVisibility(View.VISIBLE);
                        } else {
                            dropdownHeader.setVisibility(View.GONE);
                        }
                        break;
                    case 9:
                        // Clears the selected flag on every stored option before the list is
                        // rebuilt in mode 4.
                        for (Object entry : selectedOptions.entrySet()) {
                            Map.Entry<Object, JSONObject> e = (Map.Entry<Object, JSONObject>) entry;
                            e.getValue().put("selected", "N");
                        }
                        dropdownAdapter.setupList(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 4);
                        // -1000 resets the selection without opening the dropdown
                        if (nId != -1000) {
                            showOptionDropdown();
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.logException("ProductOptionDrawerD", e);
            }
        }
    };

    /**
     * Kept as a Runnable so it can be posted to run later. A failure in setSelection is only
     * logged.
     */
    public Runnable scrollToTopTask = new Runnable() {
        @Override
        public void run() {
            try {
                optionListView2.setSelection(0);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
    };

    /**
     * Starts from "원" and appends the price text. If "prdPrice" is absent, optJSONObject returns
     * null and the caught exception leaves just "원". An empty "optPrcText" gives the same result.
     */
    private String getGroupBuyingProductUnitStr() {
        String unitStr = "원";
        try {
            unitStr += productInfo.optJSONObject("prdPrice").optString("optPrcText");
        } catch (Exception e) {
        }
        return unitStr;
    }

    public List optionItems = new ArrayList<>();
    public List addOptionItems = new ArrayList<>();
    public List deletedItems = new ArrayList<>();
    public List addedItems = new ArrayList<>();
    public List cellItems = new ArrayList<>();
    public List extraItems = new ArrayList<>();

    /**
     * Counts only type 4 rows in getViewTypes(), not the copy, and not type 5. For example, types
     * [2, 4, 4, 5, 8] give 2. Returns 0 when there is no adapter or the loop throws.
     */
    private int getSelectedOptionCount() {
        int selCount = 0;
        try {
            if (optionAdapter != null) {
                for (Integer viewType : (List<Integer>) optionAdapter.getViewTypes()) {
                    if (viewType == 4) {
                        selCount++;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return selCount;
    }
}
