package setting;

import com.skplanet.ec2sdk.activity.TalkPlusSettingActivity;

/** What a TalkPlus settings page asks of its host: show another page, or go back. */
public interface SettingPageListener {
    void showPage(TalkPlusSettingActivity.SettingPage page);

    void goBack();
}
