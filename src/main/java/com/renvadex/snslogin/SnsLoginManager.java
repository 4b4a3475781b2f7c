// Stand-in for the SNS sign-in service (the Naver Login SDK is not served): a login cannot be
// started here, so it ends at once unsigned (an OAuth result that holds no token) and no activity
// result is ever pending.
package com.renvadex.snslogin;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SnsLoginManager {

    public interface LoginCallback {
        void onResult(JSONObject oAuthResult);
    }

    private static SnsLoginManager instance;

    public static synchronized SnsLoginManager getInstance() {
        if (instance == null) {
            instance = new SnsLoginManager();
        }
        return instance;
    }

    public void startLogin(String type, Activity activity, LoginCallback callback) {
        callback.onResult(new JSONObject());
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
