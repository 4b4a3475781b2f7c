package com.renvadex.product;

import android.app.Activity;
import android.widget.Button;

/**
 * The screen that hosts the option drawer's list: it opens the drop-down menus of the list's
 * select rows.
 */
public abstract class OptionActivity extends Activity {
    public abstract void showShippingHowDropDownMenu(Button button);

    public abstract void showShippingPaymentDropDownMenu(Button button);

    public abstract void showSelectOptionDropDownMenu(Button button, int selectionNo);
}
