package com.skplanet.ec2sdk.fragment.setting;

import android.os.Bundle;

import com.skplanet.ec2sdk.R;

/**
 * The usage info page of a seller ("S") or a buyer ("B"). Its text is not in this SDK's sources: it
 * shows its title, and back.
 */
public class SettingInfoFragment extends SettingPageFragment {
    public static SettingInfoFragment newInstance(String userType) {
        SettingInfoFragment fragment = new SettingInfoFragment();
        Bundle args = new Bundle();
        args.putString("user_type", userType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_info;
    }
}
