package com.skplanet.ec2sdk.manager;

import android.content.Intent;

import com.skplanet.ec2sdk.action.model.ProductAction;
import com.skplanet.ec2sdk.action.model.SellerAction;
import com.skplanet.ec2sdk.activity.WebViewActivity;
import com.skplanet.ec2sdk.util.AppContext;

import di.ActionData;
import di.ActionType;
import hj.SettingManager;

/**
 * What the chat screens ask of the host app for a seller or a product. The seller's mini mall
 * opens in the SDK's web view at the shop's URL; a product page and a seller's coupon go to the
 * host app (hj.SettingManager), keyed by product number and seller id.
 */
public final class ActionHandler {
    private static final ActionHandler INSTANCE = new ActionHandler();

    private ActionHandler() {
    }

    public static ActionHandler getInstance() {
        return INSTANCE;
    }

    public void openMiniMall(SellerAction action) {
        Intent intent = new Intent(AppContext.getContext(), WebViewActivity.class);
        intent.putExtra("link_url", action.shopUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public void openProduct(ProductAction action) {
        SettingManager.getInstance().sendAction(ActionType.TP_11st_GO_Product,
                new ActionData.Builder(action.productNo).build());
    }

    public void issueCoupon(SellerAction action) {
        SettingManager.getInstance().sendAction(ActionType.TP_11st_IssueCoupon,
                new ActionData.Builder(action.sellerId).build());
    }
}
