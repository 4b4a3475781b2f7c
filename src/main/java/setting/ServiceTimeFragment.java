package setting;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.fragment.setting.SettingPageFragment;

/** A TalkPlus settings page whose content this SDK's sources don't give: it shows its title, and back. */
public class ServiceTimeFragment extends SettingPageFragment {
    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_service_time;
    }
}
