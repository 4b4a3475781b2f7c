package room;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skplanet.ec2sdk.data.chat.Chat;

import database.ChatDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the stored rooms in step with what the relay tells: a room's last message, a block and a
 * delete. A seller room is found by seller and buyer, any other by its room id.
 */
public class ChatRoomManager {
    private static ChatRoomManager instance;

    private final ChatDatabase database;

    private ChatRoomManager(Context context) {
        database = ChatDatabase.getInstance(context);
    }

    public static synchronized ChatRoomManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRoomManager(context);
        }
        return instance;
    }

    public void updateChat(Chat chat) {
        if (chat == null) {
            return;
        }
        String[] key = ChatDatabase.roomKey(chat);
        ContentValues values = new ContentValues();
        values.put("last_message", chat.content);
        values.put("update_time", chat.createTime);
        database.getWritableDatabase().update("room", values, key[0], java.util.Arrays.copyOfRange(key, 1, key.length));
    }

    /** A block ("content" true) closes the room for its writer's side; an unblock opens it again. */
    public void updateBlock(JSONObject data) throws JSONException {
        boolean blocked = data.getBoolean("content");
        String writer = data.getString("writer");
        ContentValues values = new ContentValues();
        if (data.has("seller")) {
            values.put(writer.equals(data.getString("seller")) ? "seller_state" : "buyer_state", blocked ? "C" : "A");
            database.getWritableDatabase().update("room", values, "seller = ? AND buyer = ?",
                    new String[]{data.getString("seller"), data.getString("buyer")});
        } else if (data.has("room")) {
            values.put("seller_state", blocked ? "C" : "A");
            database.getWritableDatabase().update("room", values, "room_id = ?", new String[]{data.getString("room")});
        }
    }

    public void deleteRoom(JSONObject data) throws JSONException {
        SQLiteDatabase db = database.getWritableDatabase();
        if (data.has("seller") && data.has("buyer")) {
            db.delete("room", "seller = ? AND buyer = ?", new String[]{data.getString("seller"), data.getString("buyer")});
        } else if (data.has("room")) {
            db.delete("room", "room_id = ?", new String[]{data.getString("room")});
            db.delete("member", "room_id = ?", new String[]{data.getString("room")});
        }
    }
}
