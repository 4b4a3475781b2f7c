/*
 * Hosts one settings screen at a time in a fragment container, chosen by a SettingPage value from
 * the launching intent or from saved state. onPostCreate calls showPage, which replaces the
 * container with the matching fragment and pushes it on the back stack under the tag from
 * SettingPage.toTag. onBackPressed reads the previous entry's tag back into settingPage, or
 * finishes with code 200 when one page is left. A local broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, finishes the activity with code 500 and passes on the broadcast
 * intent.
 */
package com.skplanet.ec2sdk.activity;

import com.renvadex.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import manager.SettingManager;

import setting.BuyerProfileFragment;
import setting.FaqFragment;
import setting.SellerBlockFragment;
import setting.SellerProfileFragment;
import setting.ServiceTimeFragment;
import setting.SettingPageListener;

import com.skplanet.ec2sdk.util.AppContext;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.DisplayUtils;

public class TalkPlusSettingActivity extends TalkPlusActivity implements SettingPageListener {
    private BroadcastReceiver receiver;
    private SettingPage settingPage = SettingPage.NONE;
    private boolean allowBackStack = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // settingPage and allowBackStack are saved so a recreated activity comes back on the same
        // page.
        super.onSaveInstanceState(outState);
        outState.putSerializable("setting_page", settingPage);
        outState.putBoolean("allowBackStack", this.allowBackStack);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            settingPage = (SettingPage) BundleUtils.getSerializable(savedInstanceState, "setting_page", SettingPage.NONE);
            allowBackStack = savedInstanceState.getBoolean("allowBackStack", true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tp_activity_setting);

        DisplayUtils.applyWindowStyle(getWindow());

        // Intent extras take priority here, but on recreation onRestoreInstanceState runs after
        // onCreate and before onPostCreate, so showPage sees the saved page.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : savedInstanceState;
        if (extras != null) {
            settingPage = (SettingPage) BundleUtils.getSerializable(extras, "setting_page", SettingPage.NONE);
            allowBackStack = extras.getBoolean("allowBackStack", true);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.skplanet.ec2sdk.MESSAGE_TOAST_CLICK");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finishWithResult(intent);
            }
        };
        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(receiver, filter);
    }

    private void finishWithResult(Intent intent) {
        setResult(500, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Deferred to onPostCreate so showPage sees settingPage after any restore; on recreation
        // the fragment manager has already restored the tagged fragment, so showPage returns early
        // instead of stacking a copy.
        showPage(settingPage);
    }

    /**
     * True when the manager finds a fragment with this tag.
     */
    public static boolean hasFragment(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        return (f != null);
    }

    @Override
    public void showPage(SettingPage page) {
        // Keeps a page from being pushed twice, e.g. a second request for SET_SERVICE_TIME while
        // SETTING_0 is present does nothing.
        if (hasFragment(getSupportFragmentManager(), SettingPage.toTag(page))) {
            return;
        }

        String tag = SettingPage.toTag(page);

        switch(page) {
            case SET_SERVICE_TIME:
                ServiceTimeFragment timeFragment = new ServiceTimeFragment();
                FragmentTransaction timeFt = getSupportFragmentManager().beginTransaction();
                timeFt.replace(R.id.fragment_seller_setting_container, timeFragment, tag);
                timeFt.addToBackStack(tag);
                timeFt.commit();
                break;
            case SET_SELLER_PROFILE:
                SellerProfileFragment sellerProfileFragment = new SellerProfileFragment();
                FragmentTransaction profileFt = getSupportFragmentManager().beginTransaction();
                profileFt.replace(R.id.fragment_seller_setting_container, sellerProfileFragment, tag);
                profileFt.addToBackStack(tag);
                profileFt.commit();
                break;
            case REGIST_FAQ:
                FaqFragment faqFragment = new FaqFragment();
                FragmentTransaction faqFt = getSupportFragmentManager().beginTransaction();
                faqFt.replace(R.id.fragment_seller_setting_container, faqFragment, tag);
                faqFt.addToBackStack(tag);
                faqFt.commit();
                break;
            case SHOW_BLOCK_SELLER:
                SellerBlockFragment blockFragment = SellerBlockFragment.newInstance("SB");
                FragmentTransaction blockFt = getSupportFragmentManager().beginTransaction();
                blockFt.replace(R.id.fragment_seller_setting_container, blockFragment, tag);
                blockFt.addToBackStack(tag);
                blockFt.commit();
                break;
            // These cases add no fragment, yet settingPage is still updated below.
            case SHOW_BLOCK_FRIEND:
                break;
            case SET_BUYER_PROFILE:
                BuyerProfileFragment buyerProfileFragment = new BuyerProfileFragment();
                FragmentTransaction buyerProfileFt = getSupportFragmentManager().beginTransaction();
                buyerProfileFt.replace(R.id.fragment_seller_setting_container, buyerProfileFragment, tag);
                buyerProfileFt.addToBackStack(tag);
                buyerProfileFt.commit();
                break;
            case SET_BUYER_FRIEND:
                break;
            case DELETE_CHAT_MSG:
                break;
            case SET_ALARM:
                // Alarm settings are handed to SettingManager, and this activity closes without
                // setting a result.
                SettingManager.getInstance().showAlarmSetting();
                finish();
                break;
            // NONE falls through to here and opens the buyer profile under the tag SETTING_-1.
            default:
                BuyerProfileFragment builder = new BuyerProfileFragment();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_seller_setting_container, builder, tag);
                ft.addToBackStack(tag);
                ft.commit();
                break;
        }

        // Set after the switch, so the page saved in onSaveInstanceState is the last one
        // requested, including pages that add no fragment.
        this.settingPage = page;
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With more than one entry, the entry below the top becomes the current page and the stack
        // is popped, e.g. entries [SETTING_1, SETTING_0] go back to SET_SELLER_PROFILE. With one
        // entry or none, the activity finishes with code 200.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 1) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 2);
            settingPage = SettingPage.fromTag(entry.getName());
        }
        allowBackStack = (backStackCount > 1);
        if (backStackCount > 1) {
            super.onBackPressed();
        } else {
            setResult(200, new Intent());
            finish();
        }
    }

    /**
     * Each page's code forms its fragment and back-stack tag as SETTING_ followed by the code;
     * fromTag reverses this and returns NONE for an unknown or null tag.
     */
    public enum SettingPage {
        SET_SERVICE_TIME(0)
        , SET_SELLER_PROFILE(1)
        , DELETE_CHAT_MSG(2)
        , SET_ALARM(3)
        , SHOW_BLOCK_SELLER(4)
        , SET_BUYER_PROFILE(5)
        , SET_BUYER_FRIEND(6)
        , SHOW_BLOCK_FRIEND(7)
        , REGIST_FAQ(8)
        , NONE(-1);

        private int value;

        private SettingPage(int value) {
            this.value = value;
        }

        public static SettingPage fromTag(String tag) {
            for (SettingPage item : SettingPage.values()) {
                if (SettingPage.toTag(item).equals(tag)) {
                    return item;
                }
            }
            return SettingPage.NONE;
        }

        public static String toTag(SettingPage page) {
            return "SETTING_" + page.getCode();
        }

        public int getCode() {
            return value;
        }
    }
}
