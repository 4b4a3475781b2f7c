package hj;

import com.skplanet.ec2sdk.util.ChatLog;

import di.ActionData;
import di.ActionType;

/**
 * Hands the chat screens' host actions (open the order list ...) to the host app, which registers
 * its ActionListener; with none registered the action is only logged.
 */
public final class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();

    public interface ActionListener {
        void onAction(ActionType type, ActionData data);
    }

    private ActionListener listener;

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public void sendAction(ActionType type, ActionData data) {
        ChatLog.log("action " + type);
        ActionListener current = listener;
        if (current != null) {
            current.onAction(type, data);
        }
    }
}
