/*
 * Abstract FrameLayout base for a product option drawer. It fixes the API that product screens use
 * to open, close, fill and query the drawer, and leaves most of the behavior to subclasses. Its
 * own state is a few public flags plus the listener that receives option selection, reset, open,
 * close and height events. Cart availability follows drawerOpened, buildOptionJson delegates to
 * findProduct, and getOptionArray and onSelectionChanged supply defaults that subclasses can
 * override.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvadex.subfragment.product.celloption.CellOption;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductOptionDrawer extends FrameLayout {

    /**
     * Passed to the animated openDrawer and closeDrawer overloads; the subclass decides when it
     * fires.
     */
    public interface DrawerCallback {
        void onConfirm();
    }

    public interface OpenDrawerListener {
        void onOptionSelected(JSONObject optionJson);
        void onOptionReset();
        void onDrawerClosed();
        void onDrawerOpened();
        void onDrawerHeightChanged();
    }


    /**
     * Null until setOnOpenDrawerListener is called; only one listener is held, and a later call
     * replaces it.
     */
    public OpenDrawerListener openDrawerListener = null;
    /**
     * Nothing in this class writes drawerOpened; subclasses own it, and isCartEnabled reads it.
     */
    public boolean drawerOpened = false;
    public boolean optionChanged = false;

    public  boolean isPeriodShopping = false;
    /**
     * Starts as "N"; setSmartOptionYn stores whatever it is given, null included.
     */
    public String mSmartOptionYn = "N";


    public abstract void openDrawer(boolean animate, long duration, DrawerCallback callback) ;
    public abstract void closeDrawer(boolean animate, long duration, DrawerCallback callback);
    public abstract void hideDrawer();

    public abstract int getProperHeightByListViewSize() ;

    public abstract boolean isOpen() ;
    public abstract boolean isOptionSelected(String prdNo);

    public abstract JSONObject getOptData();
    public abstract int getOpeningHeight();
    public abstract boolean isValid();
    /**
     * The cart stays disabled while the drawer is marked open.
     */
    public boolean isCartEnabled() {
        return !drawerOpened;
    }
    public void setOnOpenDrawerListener(OpenDrawerListener openDrawerListener){
        this.openDrawerListener = openDrawerListener;
    }
    public abstract void reset();

    public abstract void animateToHeight(int targetHeight, long duration);

    public abstract void updateBuyState(boolean headerExpanded, boolean optionPickerVisible);

    public abstract void setPrdNo(String prdNo);
    public abstract void setData(JSONObject jsonObject);

    public abstract void setSelectable(boolean pick);
    public abstract void showDrawer();
    public abstract void bindOptionData(JSONObject dataObject);
    public abstract void clearOptions();
    public abstract void notifyDataChanged();
    public abstract void addOption(String prdNo, String optNm, String text);

    public abstract void applyOptionResult(JSONObject optJson);
    public abstract void setOptionEnabled(boolean activated);

    public abstract void setBtnBuyString(String prdNo);
    public abstract void setBuyButtonTooltipVisible(JSONObject tooltipStartDt);

    public abstract void setMaxSelectOptionCount(int maxCount);

    public abstract void refresh();

    public abstract void setPayNotice(String installPeriod);

    public void setSmartOptionYn(String smartOptionYn){
        this.mSmartOptionYn = smartOptionYn;
    }
    public abstract void setPeriodMode(boolean bPeriod);
    public abstract void openDrawer();
    public abstract void closeDrawer();
    public abstract void hide();
    public abstract void show3();
    public abstract boolean clearDeliveryCoupon(String prdNo);
    public abstract JSONArray getProductJsonArray(String prdNo, String key);
    public abstract JSONObject findProduct(JSONObject object);

    /**
     * The option data of the product that the given option or product belongs to (findProduct).
     */
    public JSONObject buildOptionJson(JSONObject optTypeAreaJson) {
        return findProduct(optTypeAreaJson);
    }

    /**
     * By default both arguments are ignored and a new empty JSONArray is returned on every call.
     */
    public JSONArray getOptionArray(String number, String count) {
        return new JSONArray();
    }

    public void onSelectionChanged(boolean complete, String year) {

    }
    /**
     * Callback for a picked CellOption; this class declares it but never stores one.
     */
    public abstract interface OptionPickListener {
        void onOptionPicked(CellOption picked);
    }

    /**
     * Standard View constructors for creation in code and for XML inflation; none sets a field
     * beyond the declared defaults.
     */
    public ProductOptionDrawer(Context context) {
        super(context);
    }

    public ProductOptionDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductOptionDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
