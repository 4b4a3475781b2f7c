package com.skplanet.ec2sdk.fragment.setting;

/**
 * What the settings pages ask of the activity that hosts them (SettingActivity): open the screen of
 * a main-menu item, or leave a page.
 */
public interface SettingCallback {
    /** e_main leaves the settings (the main menu's back); e_buyer_manage_friend opens friend management. */
    enum NavigationTarget {
        e_main, e_buyer_manage_friend
    }

    /** A main-menu item's type, as SettingActivity.onSettingItemSelected lists them. */
    void onSettingItemSelected(int type);

    void onSettingNavigated(NavigationTarget type);
}
