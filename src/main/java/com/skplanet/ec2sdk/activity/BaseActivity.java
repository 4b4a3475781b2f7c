/*
 * Prepares the shared platform singletons each time an activity is created and, on request, points
 * the static AppConfig host and URL fields at a server set chosen from the site's browser cookies.
 * onCreate runs the initializers in a fixed sequence, each given the application context.
 * applyCookieServer scans the cookies to pick the hosts, then calls readCookieValues to copy the
 * auth and PCID cookie values into AppConfig. Subclasses can read resumed to tell whether onResume
 * has run.
 */
package com.skplanet.ec2sdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.api.ContactLoader;
import com.skplanet.ec2sdk.dialog.ActivityHelper;
import com.skplanet.ec2sdk.manager.BuddyManager;
import com.skplanet.ec2sdk.manager.ComponentManager;
import com.skplanet.ec2sdk.manager.EventManager;
import com.skplanet.ec2sdk.manager.GcmManager;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.util.ChatLog;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * False from onCreate until onResume runs. Nothing in this class sets it back to false.
     */
    protected boolean resumed = false;
    ActivityHelper helper = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumed = false;

        //STEP 1. 플랫폼 초기화.
        AppConfig.loadSettings(getApplicationContext());

        AppConfig.init(getApplicationContext());
        ChatRepository.init(getApplicationContext());
        EventManager.init(getApplicationContext());
        GcmManager.init(getApplicationContext());
        EventManager.init(getApplicationContext());
        ContactLoader.init(getApplicationContext());

        //STEP 3. 플랫폼 컴포넌트 초기화.
        ComponentManager.getInstance().init(getApplicationContext());

        //STEP 4. 플랫폼 버디매니저 초기화.
        BuddyManager.getInstance();
        BuddyManager.init(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ChatLog.log("BaseActivity:onCreate:outState!");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        ChatLog.log("onResume");
    }

    /**
     * Returns true whether or not cookies exist. A null cookie string leaves every AppConfig field
     * unchanged.
     */
    protected boolean applyCookieServer() {
        String cookieString = CookieManager.getInstance().getCookie("http://mobile.shop.example");
        if(cookieString != null) {
            String [] cookies = cookieString.split(";");
            // a TZONE cookie switches to the verify or stage servers
            for (int i = 0; i < cookies.length; i++) {
                String cookie = cookies[i].trim();
                // Matching uses contains, so any cookie whose name or value includes TZONE counts.
                if (cookie.contains("TZONE")) {
                    // The verify branch changes only the scheme, the API host and the API URL.
                    // Chat and image URLs keep their earlier values.
                    if (cookie.contains("verify")) {
                        AppConfig.scheme = "https";
                        AppConfig.apiHost = "qa-api.shop.example";
                        AppConfig.apiUrl = AppConfig.scheme + "://" + AppConfig.apiHost;
                    } else {
                        useStageServers();
                    }
                    break;
                } else {
                    // Every cookie without TZONE sets the non-test API host and the chat service
                    // URL again. A later TZONE cookie overrides them and ends the scan. For
                    // example, with "A=1; TZONE=verify" the first cookie sets the non-test host
                    // and the second switches to the qa host.
                    AppConfig.scheme = "https";
                    AppConfig.apiHost = "api.shop.example";
                    AppConfig.apiUrl = AppConfig.scheme + "://" + AppConfig.apiHost;
                    // parsePort receives the user number here, so a numeric user number gives port
                    // 443.
                    AppConfig.chatServiceUrl = String.format("https://%s:%d/%s", AppConfig.chatHost, parsePort(AppConfig.getUserNo()), "shop");
                }
            }
            // Runs after host selection even when no TZONE cookie was seen.
            readCookieValues();
            return true;
        }
        return true;
    }

    // 443 for a numeric value, 2001 otherwise
    private int parsePort(String domain) {
        // For example, "12345" gives 443, while null, "" and "12a" keep 2001. TextUtils.isEmpty
        // treats null as empty.
        int port = 2001;
        if (!TextUtils.isEmpty(domain)) {
            if(TextUtils.isDigitsOnly(domain)) {
                int last = Integer.parseInt(domain) % 10 + 2001;
                port = 443;
            }
        }

        return port;
    }

    /**
     * Points every host and derived URL field at the test servers. The chat URL uses a fixed port
     * of 2001, while the chat service URL takes its port from parsePort.
     */
    private void useStageServers() {
        AppConfig.scheme = "https";
        AppConfig.apiHost = "test-api.shop.example";
        AppConfig.apiUrl = AppConfig.scheme + "://" + AppConfig.apiHost;

        AppConfig.chatHost = "test-relay.shop.example";
        AppConfig.secondaryHost = "test-backend.shop.example";

        AppConfig.imageHost = "test-api.shop.example";
        AppConfig.transHost = "test-api.shop.example";

        // These URLs are concatenated from the host fields assigned just above, so those
        // assignments must come first.
        AppConfig.chatUrl = AppConfig.scheme + "://" + AppConfig.chatHost + ":2001";
        AppConfig.apiHttpUrl = "http://" + AppConfig.apiHost;
        AppConfig.apiUrl = AppConfig.scheme + "://" + AppConfig.apiHost;
        AppConfig.secondaryUrl = "https://" + AppConfig.secondaryHost;
        AppConfig.chatServiceUrl = String.format("https://%s:%d/%s", AppConfig.chatHost, parsePort(AppConfig.getUserNo()), "shop");

        AppConfig.permImageUrl = "https://" + AppConfig.imageHost + "/chat/perm/";
        AppConfig.permThumbUrl = "https://" + AppConfig.imageHost + "/ex_t/R/150x150/1/85/0/0/src/chat/perm/";
        AppConfig.profileImageUrl = "https://" + AppConfig.imageHost + "/chat/profile/";
        AppConfig.profileThumbUrl = "https://" + AppConfig.imageHost + "/ex_t/R/150x150/1/85/0/0/src/chat/profile/";
        AppConfig.transImageUrl = "https://" + AppConfig.transHost + "/chat/trans/";
        AppConfig.transThumbUrl = "https://" + AppConfig.transHost + "/ex_t/R/150x150/1/85/0/0/src/chat/trans//";
    }

    /**
     * Reads the cookie string again and keeps only the first cookie containing each name. Fields
     * stay unchanged when no cookie matches.
     */
    private void readCookieValues() {
        String cookieString = CookieManager.getInstance().getCookie("http://mobile.shop.example");
        if (cookieString != null) {
            String [] cookies = cookieString.split(";");
            for (int i = 0; i < cookies.length; i++) {
                String cookie = cookies[i].trim();
                if (cookie.contains("TMALL_AUTH")) {
                    // replace removes every occurrence of the prefix, so "TMALL_AUTH=abc" becomes
                    // "abc".
                    AppConfig.tmallAuth = cookie.replace("TMALL_AUTH=", "");
                    break;
                }
            }

            for (int i = 0; i < cookies.length; i++) {
                String cookie = cookies[i].trim();
                if (cookie.contains("PCID")) {
                    AppConfig.pcid = cookie.replace("PCID=", "");
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatLog.log("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Empty hook that subclasses may override. Nothing in this class calls it.
     */
    protected void handleMessage2(Message msg) {
    }
}
