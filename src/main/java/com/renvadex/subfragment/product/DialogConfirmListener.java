/*
 * On a dialog button click, this listener starts an order through the handler's drawer, passing
 * the handler's option and buy flags. Any exception is logged under the drawer's tag and not
 * rethrown.
 */
package com.renvadex.subfragment.product;

import android.content.DialogInterface;

import com.renvadex.util.Logger;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final OemSuccessHandler handler;

    public DialogConfirmListener(OemSuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // buildBuyParams runs at click time, so the parameters reflect the drawer's state when
            // the user confirms.
            this.handler.drawer.goToOrder(this.handler.optionFlag, this.handler.buyFlag, this.handler.drawer.buildBuyParams());
        } catch (Exception e) {
            Logger.logException("ProductOptionDrawerD", e);
        }
    }
}
