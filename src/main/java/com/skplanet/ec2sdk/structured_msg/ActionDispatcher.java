package com.skplanet.ec2sdk.structured_msg;

import com.skplanet.ec2sdk.data.ChatData.Chat;

/**
 * Hands the actions of structured-message controls, with the message they belong to, to the chat
 * screen that carries them out.
 */
public final class ActionDispatcher {
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public interface ActionListener {
        void onAction(ActionItem action, Chat message);
    }

    private ActionListener listener;

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public void dispatch(ActionItem action, Chat message) {
        ActionListener current = listener;
        if (current != null) {
            current.onAction(action, message);
        }
    }
}
