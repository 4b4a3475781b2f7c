/*
 * Starts an authentication flow by launching a bare relay activity, AuthOp, which forwards the
 * request extras to AuthActivity and passes its result back to the caller's callback. create()
 * stores the newest Authenticator in a static field. authenticate() saves the callback on that
 * object and starts AuthOp. AuthOp's onActivityResult reaches the callback only through that
 * static field, so create() must run before authenticate(), and a later create() redirects results
 * to the new object.
 */
package com.skplanet.payment.elevenpay.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.skplanet.payment.common.device.DeviceSupport;
import com.skplanet.payment.common.log.Logger;
import com.skplanet.payment.elevenpay.auth.ui.AuthActivity;
import com.skplanet.payment.elevenpay.config.ServerConfig;
import com.renvadex.payment.skpay.data.SettingMenu;

public class Authenticator {
    /**
     * Shared with AuthOp, which has no other way to reach the caller; holds only the most recently
     * created object, or null before the first create().
     */
    static Authenticator instance;
    private AuthCallback callback;

    private boolean active = true;
    /**
     * Used in authenticate() both to build the AuthOp intent and to start it.
     */
    private Context context;

    private Authenticator(Context context) {
        this.context = context;
    }

    public static Authenticator create(Context context) {
        instance = new Authenticator(context);
        return instance;
    }

    /**
     * Results that arrive while no callback is set are dropped without notice.
     */
    protected void reportResult(int resultCode, String response) {
        if (callback != null) {
            callback.onResult(resultCode, response);
        }
    }

    public void authenticate(String token, String spassAppId, AuthCallback callback) {
        // Each call replaces the previous callback, so with overlapping requests only the latest
        // caller hears any result.
        this.callback = callback;

        if (!DeviceSupport.isSupported()) {
            // Reports at once and launches nothing, so the callback runs before authenticate()
            // returns.
            reportResult(-6, "Not supported");
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), AuthOp.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // AuthActivity's request-type switch has no case for 11 in either branch, so this request
        // always gets the SpassAuthFragment.
        intent.putExtra("req_type", 11);
        intent.putExtra("token", token);
        intent.putExtra("SERVER_TYPE", ServerConfig.getServerType());
        intent.putExtra("SPASS_APP_ID", spassAppId);

        context.startActivity(intent);
    }

    public interface AuthCallback {
        public void onResult(int resultCode, String response);
    }

    /**
     * Relay activity with an empty layout: it starts AuthActivity for a result and finishes once
     * that result has been passed to Authenticator.instance.
     */
    public static class AuthOp extends Activity {

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            Logger.debug("_func_");

            super.onActivityResult(requestCode, resultCode, data);

            // 1000 is the request code used in onCreate below. Any other code is ignored and
            // leaves this activity open.
            if (requestCode == 1000) {
                String response = null;

                if (data != null) {
                    // The response stays null when AuthActivity finishes without result data, for
                    // example after a plain back press.
                    response = data.getStringExtra("msg");
                }

                if (Authenticator.instance != null) {
                    Authenticator.instance.reportResult(resultCode, response);
                }

                finish();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            Logger.debug("_in_");

            super.onCreate(savedInstanceState);

            // setStatusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            LinearLayout layout = new LinearLayout(this);

            // Must come before setContentView, since requesting a window feature after content is
            // added throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout);

            // data from intent
            Intent prevIntent = getIntent();
            // Extras that authenticate() does not set, such as payment_method_id, offer_token,
            // order_number, url and SETTING_MENU, arrive here as null and are forwarded as null. A
            // missing int becomes -1.
            String token = prevIntent.getStringExtra("token");
            int serverType = prevIntent.getIntExtra("SERVER_TYPE", -1);
            int reqType = prevIntent.getIntExtra("req_type", -1);
            String spassAppId = prevIntent.getStringExtra("SPASS_APP_ID");
            String payMethodId = prevIntent.getStringExtra("payment_method_id");
            String offerToken = prevIntent.getStringExtra("offer_token");
            String orderNum = prevIntent.getStringExtra("order_number");
            String url = prevIntent.getStringExtra("url");

            SettingMenu SETTING_MENU = (SettingMenu) prevIntent.getSerializableExtra("SETTING_MENU");

            // data to AuthActivity
            Intent curIntent = new Intent(this, AuthActivity.class);

            curIntent.setAction(Intent.ACTION_VIEW);

            curIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            curIntent.putExtra("req_type", reqType);
            curIntent.putExtra("token", token);
            curIntent.putExtra("payment_method_id", payMethodId);
            curIntent.putExtra("SERVER_TYPE", serverType);
            curIntent.putExtra("SPASS_APP_ID", spassAppId);
            curIntent.putExtra("offer_token", offerToken);
            curIntent.putExtra("order_number", orderNum);
            curIntent.putExtra("url", url);

            curIntent.putExtra("SETTING_MENU", SETTING_MENU);

            // start AuthActivity
            if (savedInstanceState == null) {
                // Skipped when the activity is recreated from saved state, so AuthActivity is not
                // launched a second time. The pending result is still delivered to the recreated
                // instance.
                startActivityForResult(curIntent, 1000);
            }

            Logger.debug("_out_");
        }

    }
}
