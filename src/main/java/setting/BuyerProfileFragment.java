package setting;

import com.skplanet.ec2sdk.fragment.setting.ProfileSettingFragment;

/** The buyer's profile page of the TalkPlus settings: the chat settings' profile page. */
public class BuyerProfileFragment extends ProfileSettingFragment {
}
