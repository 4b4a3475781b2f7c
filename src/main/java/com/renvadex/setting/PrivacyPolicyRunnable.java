/*
 * Opens the privacy-policy link through the hybrid component manager when run, and is posted on a
 * handler by the settings screen shortly before that screen closes; any failure while resolving or
 * opening the link is only logged.
 */
package com.renvadex.setting;

import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

public class PrivacyPolicyRunnable implements Runnable {

    SettingActivity activity = null;

    public PrivacyPolicyRunnable(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {

        try{
            String url = DataManager.getInstance().getUrl("privacy_policy");
            // The data manager's privacy_policy URL is preferred, and the router's configured URL
            // is used only when that one is empty.
            if(StringUtil.isEmpty(url)) url = UrlRouter.getConfiguredUrl("privacy_policy");

            HbComponentManager manager = HbComponentManager.getInstance();
            manager.openAppLink(url);
        }catch(Exception e){
            AppLog.logException("11st-SettingActivity", e);
        }

    }

}
