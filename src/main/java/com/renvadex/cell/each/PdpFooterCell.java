package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class PdpFooterCell {
    public static View createListCell(Context context, JSONObject cellData, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_pdp_footer, null, false);

        TextView pc_footer = (TextView) view.findViewById(ViewIds.btn_pc_footer);
        TextView custom_footer = (TextView) view.findViewById(ViewIds.btn_custom_footer);
        TextView seller_zone_footer = (TextView) view.findViewById(ViewIds.btn_seller_zone_footer);
        TextView all_service_footer = (TextView) view.findViewById(ViewIds.btn_all_service_footer);

        // The URL is looked up when the button is tapped, not when the cell is built, so it
        // reflects whatever DataManager holds at that moment.
        pc_footer.setOnClickListener(v -> {
            try{
                ClickTracker.trackClick(v);
                HbComponentManager.getInstance().openUrl(DataManager.getInstance().getUrl("pc"));
                // This runs after openUrl, so if openUrl throws, the popup stays open and the
                // error is only logged.
                if (PopupBrowserManager.getInstance().isTopVisible()) PopupBrowserManager.getInstance().closeTop(null);
            } catch(Exception e) {
                AppLog.printException(e);
            }
        });

        custom_footer.setOnClickListener(v -> {
            try{
                ClickTracker.trackClick(v);
                HbComponentManager.getInstance().openUrl(DataManager.getInstance().getUrl("cvcenter"));
                if (PopupBrowserManager.getInstance().isTopVisible()) PopupBrowserManager.getInstance().closeTop(null);
            } catch(Exception e) {
                AppLog.printException(e);
            }
        });

        // Unlike the other buttons, the seller-zone URL is read once here; an empty value hides
        // both the button and its divider so no gap or stray separator is left.
        String sellerZone = DataManager.getInstance().getUrl("sellerZone");
        if (StringUtil.isEmpty(sellerZone)) {
            seller_zone_footer.setVisibility(View.GONE);
            view.findViewById(ViewIds.btn_seller_zone_footer_divider).setVisibility(View.GONE);
        } else {
            seller_zone_footer.setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.btn_seller_zone_footer_divider).setVisibility(View.VISIBLE);
            // The lambda captures the URL read above, so a later change in DataManager does not
            // affect this button.
            seller_zone_footer.setOnClickListener(v -> {
                try{
                    ClickTracker.trackClick(v);
                    HbComponentManager.getInstance().openUrl(sellerZone);
                    if (PopupBrowserManager.getInstance().isTopVisible()) PopupBrowserManager.getInstance().closeTop(null);
                } catch(Exception e) {
                    AppLog.printException(e);
                }
            });
        }

        all_service_footer.setOnClickListener(v -> {
            try{
                ClickTracker.trackClick(v);
                // Opens an in-app side-menu route rather than a web page.
                HbComponentManager.getInstance().openUrl("app://sidemenu/open");
                if (PopupBrowserManager.getInstance().isTopVisible()) PopupBrowserManager.getInstance().closeTop(null);
            } catch(Exception e) {
                AppLog.printException(e);
            }
        });

        return view;
    }

    public static void updateListCell(Context context, JSONObject cellData, View view, int cellIndex) {
        // Any failure here, such as a missing view or a missing footer object, is caught below and
        // logged, possibly leaving the footer partly updated.
        try {
            if (view != null) {
                final TextView pdp_ftext1 = (TextView) view.findViewById(ViewIds.footer_text1);
                final TextView pdp_login1 = (TextView) view.findViewById(ViewIds.btn_login_footer);
                View pdp_login2 = view.findViewById(ViewIds.login_separator);

                // Without an init response nothing changes, leaving whatever the layout or a
                // previous bind set.
                JSONObject initResponse = DataManager.getInstance().getInitResponse();
                if (initResponse != null) {
                    JSONObject footerInfo = initResponse.optJSONObject("footer");
                    // When logged in, the button text switches to the logout string but the button
                    // and its separator are hidden, so only logged-out users see a login entry.
                    if (LockScreenInstance.getInstance().isLoggedIn()) {
                        pdp_login1.setText(StringResources2.setting_login_group_logout);
                        pdp_login1.setVisibility(View.GONE);
                        pdp_login2.setVisibility(View.GONE);
                    } else {
                        pdp_login1.setText(StringResources2.setting_login_group_login);
                        pdp_login1.setVisibility(View.VISIBLE);
                        pdp_login2.setVisibility(View.VISIBLE);
                    }
                    // The copy text is replaced only when the footer object has an "info2020"
                    // entry; otherwise the previous text stays.
                    if (footerInfo.has("info2020")) {
                        pdp_ftext1.setText(footerInfo.optJSONObject("info2020").optString("copyText"));
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error("CellPdpFooter", e);
        }
    }
}
