package com.skplanet.ec2sdk;

import android.content.Context;

import com.skplanet.ec2sdk.util.Notifier;

/**
 * Tells the user, while the chat screens are open, of a message that came in for another room:
 * a notification titled with the room or writer, keyed by the room.
 */
public class MessageSender {
    private static MessageSender instance;

    public static synchronized MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public void send(Context context, String part, String room, String title, String writer, String userId, String text) {
        if (writer != null && writer.equals(userId)) {
            return;
        }
        Notifier.showSimpleNotification(context, part + room, title, text);
    }
}
