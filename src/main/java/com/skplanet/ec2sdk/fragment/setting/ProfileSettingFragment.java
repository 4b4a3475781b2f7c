package com.skplanet.ec2sdk.fragment.setting;

import com.skplanet.ec2sdk.R;

/** A settings page whose content this SDK's sources don't give: it shows its title, and back. */
public class ProfileSettingFragment extends SettingPageFragment {
    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_profile;
    }
}
