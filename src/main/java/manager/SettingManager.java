package manager;

import android.content.Intent;
import android.provider.Settings;

import com.skplanet.ec2sdk.util.AppContext;

/** The TalkPlus settings that live outside its screens: the alarm (notification) setting is the system's. */
public class SettingManager {
    private static SettingManager instance;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /** Opens the system's notification settings of this app. */
    public void showAlarmSetting() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, AppContext.getContext().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
