/*
 * Runs the authentication screen as a stack of fragments. onCreate copies the launch Intent extras
 * into one Bundle and picks MainAuthFragment or AuthFallbackFragment from the request type and
 * server mode. When device authentication is usable, it may stack SubAuthFragment over the
 * fallback, and it then registers a local broadcast receiver that can close the screen with a
 * cancel result. Back presses are offered to AuthFragment instances from the top down, and
 * activity results are forwarded to every attached fragment. The receiver is registered at the end
 * of onCreate and released in onDestroy.
 */
package com.renvadex.payment.skpay.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvadex.core.AnimIds;
import com.renvadex.core.LayoutIds;
import com.renvadex.core.ViewIds;
import com.renvadex.core.auth.device.DeviceAuthManager;
import com.renvadex.core.auth.device.DeviceAuthStatus;
import com.renvadex.core.config.local.PaymentConfig;
import com.renvadex.core.config.local.ServerModeChecker;
import com.renvadex.payment.common.receiver.OperationReceiver;
import com.renvadex.payment.common.utils.AppUtils;
import com.renvadex.payment.skpay.data.SettingMenu;

import java.util.List;

public class AuthActivity extends AppCompatActivity {

    /**
     * Read from the "SETTING_MENU" extra in onCreate and passed on to the fragments in the extras
     * Bundle.
     */
    private SettingMenu settingMenu;
    /**
     * Read from the "req_type" extra in onCreate, with -1 when the extra is absent, and echoed
     * back in the cancel result.
     */
    private int requestType;
    /**
     * Stays null until registerMainReceiver runs, and unregisterMainReceiver checks for that.
     */
    private OperationReceiver receiver;

    /**
     * Container that addFragment and replaceFragment place fragments into; a subclass may override
     * it to use another view.
     */
    @IdRes
    protected int getFragmentContainerId() {
        return ViewIds.fragment_container;
    }

    /**
     * Creates the fragment through its public no-argument constructor and pushes it on top. The
     * class name serves as both tag and back-stack name, so a back press removes it, and repeated
     * calls add duplicates. If reflection fails, the error is printed and nothing is added.
     */
    public void addFragment(Class<? extends Fragment> fragmentClass, Bundle extras) {
        try {
            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(extras);
            String name = fragment.getClass().getName();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getFragmentContainerId(), fragment, name)
                    .addToBackStack(name)
                    .commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the back stack and makes the new fragment the base. Each popBackStack call is queued,
     * and the queued pops run before the replace commit, so any entry added earlier by addFragment
     * is removed first. The replace itself is not put on the back stack, so a later back press
     * with no entries left falls through to the activity's default handling.
     */
    public void replaceFragment(Class<? extends Fragment> fragmentClass, Bundle extras) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            int backStackCnt = fm.getBackStackEntryCount();
            for (int i = 0; i < backStackCnt; i++) {
                fm.popBackStack();
            }

            Fragment fragment = fragmentClass.newInstance();
            fragment.setArguments(extras);
            fm.beginTransaction()
                    .replace(getFragmentContainerId(), fragment, fragmentClass.getName())
                    .commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the fragments the manager currently holds, not back-stack entries; a null manager is
     * treated as holding one.
     */
    public boolean hasSingleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return true;
        }
        return fragmentManager.getFragments().size() == 1;
    }

    /**
     * Listens for the "SKPayOperation.intent.MAIN" action through LocalBroadcastManager, so only
     * broadcasts sent within this process reach it. Command 100 is the only one handled; every
     * other command is ignored.
     */
    protected void registerMainReceiver() {
        receiver = new OperationReceiver();
        IntentFilter filter = new IntentFilter("SKPayOperation.intent.MAIN");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        receiver.setOperationListener(new OperationReceiver.OperationListener() {
            @Override
            public void onOperation(int cmd) {
                // 100: close request, finish with a cancel result
                if (cmd == 100) {
                    // The result echoes the request type with code 0 and message "Cancel"; finish
                    // then leads to the closing animation in onPause.
                    Intent intent = new Intent();
                    intent.putExtra("req_type", requestType);
                    intent.putExtra("code", 0);
                    intent.putExtra("msg", "Cancel");
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Guards the case where registration never happened before onDestroy.
     */
    protected void unregisterMainReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Removes the last fragment in the manager's list directly, without touching the back stack,
     * then calls onReturn on the fragment beneath it. Expects at least one fragment, and the one
     * beneath must be an AuthFragment for the cast.
     */
    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                int lastIndex = fragments.size() - 1;
                Fragment curFragment = fragments.get(lastIndex);
                fragmentManager
                        .beginTransaction()
                        .remove(curFragment)
                        .commit();

                // With a single fragment, lastIndex is 0 and no previous fragment is notified.
                if (lastIndex > 0) {
                    AuthFragment prevFragment = (AuthFragment) fragments.get(lastIndex - 1);
                    prevFragment.onReturn();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every fragment receives each result, whichever of them started the request, so each must
        // check requestCode itself.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Walks the fragments from last to first; the first AuthFragment whose handleBackPressed
     * returns true consumes the press, and no later one is asked. Fragments of other types are
     * skipped. If none consumes it, the default handling pops the back stack or finishes.
     */
    @Override
    public void onBackPressed() {
        boolean processed = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment != null && fragment instanceof AuthFragment) {
                        if (((AuthFragment) fragment).handleBackPressed()) {
                            processed = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!processed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From Lollipop on, the window draws its own status bar background and makes it
        // transparent.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);


        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.sp_activity_auth);
        Intent intent = getIntent();
        // The "token" extra is kept as userSerialNumber and forwarded under the same "token" key.
        String userSerialNumber = intent.getStringExtra("token");
        requestType = intent.getIntExtra("req_type", -1);
        int serverType = intent.getIntExtra("SERVER_TYPE", -1);

        String paymentMethodId = intent.getStringExtra("payment_method_id");
        String options = intent.getStringExtra("options");

        String offerToken = intent.getStringExtra("offer_token");
        String orderNumber = intent.getStringExtra("order_number");
        String url = intent.getStringExtra("url");

        settingMenu = (SettingMenu) intent.getSerializableExtra("SETTING_MENU");
        String menuParams = intent.getStringExtra("SETTING_MENU_PARAMS");

        String title = intent.getStringExtra("title");


        boolean isRegDeviceAuth = intent.getBooleanExtra("is_reg_device_auth", false);
        boolean isRegBioAuth = intent.getBooleanExtra("is_reg_bio_auth", false);
        boolean isForcedAuth = intent.getBooleanExtra("is_forced_auth", false);

        // One Bundle holding every launch extra; the same instance is given to each fragment
        // created below.
        Bundle extras = new Bundle();
        extras.putInt("req_type", requestType);
        extras.putString("token", userSerialNumber);
        extras.putString("payment_method_id", paymentMethodId);
        extras.putString("options", options);
        extras.putInt("SERVER_TYPE", serverType);
        extras.putString("offer_token", offerToken);
        extras.putString("order_number", orderNumber);
        extras.putString("url", url);
        extras.putSerializable("SETTING_MENU", settingMenu);
        extras.putString("SETTING_MENU_PARAMS", menuParams);
        extras.putString("title", title);
        extras.putBoolean("is_reg_device_auth", isRegDeviceAuth);
        extras.putBoolean("is_reg_bio_auth", isRegBioAuth);
        extras.putBoolean("is_forced_auth", isForcedAuth);

        // request types that start on MainAuthFragment
        boolean onMainAuth;

        // Server mode uses the same list minus 8 and 10. Example: requestType 8 goes to
        // AuthFallbackFragment in server mode but to MainAuthFragment otherwise, while the default
        // -1 matches neither list.
        if (ServerModeChecker.isServerMode()) {
            onMainAuth = (requestType == 0
                    || requestType == 17
                    || requestType == 2
                    || requestType == 7
                    || requestType == 15
                    || requestType == 16
                    || requestType == 23
                    || requestType == 25);
        } else {
            onMainAuth = (requestType == 0
                    || requestType == 17
                    || requestType == 2
                    || requestType == 7
                    || requestType == 8
                    || requestType == 10
                    || requestType == 15
                    || requestType == 16
                    || requestType == 23
                    || requestType == 25);
        }

        boolean checkBioAuth = false;

        // Below Marshmallow, checkBioAuth stays false. Request type 17 clears stored biometric
        // state through AppUtils and also leaves it false. Any other type needs a non-empty public
        // key, supported and enabled device authentication, and a request type other than 15.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (requestType == 17) {
                AppUtils.clearBioAuth(this);
            } else {
                DeviceAuthStatus deviceAuthStatus = DeviceAuthManager.getDeviceAuthStatus(this);
                String publicKey = PaymentConfig.getInstance(this).getPublicKey();

                checkBioAuth = (!TextUtils.isEmpty(publicKey) && deviceAuthStatus.isSupported() && deviceAuthStatus.isEnabled() && requestType != 15);
            }
        }

        // The main path never adds SubAuthFragment. On the fallback path, SubAuthFragment goes on
        // top only when checkBioAuth holds and paymentMethodId is non-empty. replaceFragment runs
        // first so its back-stack pops cannot remove it. Example: requestType 1 with usable device
        // auth and a payment method ID leaves the fallback below and SubAuthFragment above, and
        // popping SubAuthFragment reveals the fallback.
        if (onMainAuth) {
            replaceFragment(MainAuthFragment.class, extras);
        } else {
            replaceFragment(AuthFallbackFragment.class, extras);
            if (checkBioAuth) {
                if (!TextUtils.isEmpty(paymentMethodId))
                    addFragment(SubAuthFragment.class, extras);
            }
        }
        // Registered only after the fragments are set up; onDestroy releases it.
        registerMainReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterMainReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The slide animation applies only when the activity is really finishing, not on an
        // ordinary pause.
        if (isFinishing()) {
            overridePendingTransition(AnimIds.slide_up_info, AnimIds.slide_down_info);
        }
    }
}
