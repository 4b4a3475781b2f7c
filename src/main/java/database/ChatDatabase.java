package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skplanet.ec2sdk.data.chat.Chat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat SDK's message store ("ec2chat.db"): the messages the relay delivered or the user sent
 * (table chat, by message number; a message's uuid finds it again), the rooms of the room list
 * (room) and their members (member). The socket service writes it; the screens read it through
 * ChatRepository. All SQL takes its values as parameters.
 */
public class ChatDatabase extends SQLiteOpenHelper {
    private static ChatDatabase instance;

    private ChatDatabase(Context context) {
        super(context, "ec2chat.db", null, 1);
    }

    public static synchronized ChatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized ChatDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat (message_no INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, part TEXT,"
                + " type TEXT, writer TEXT, seller TEXT, buyer TEXT, buddy TEXT, room TEXT, content TEXT,"
                + " create_time TEXT, send_state INTEGER DEFAULT 0, json TEXT)");
        db.execSQL("CREATE TABLE room (part TEXT, room_id TEXT, seller TEXT, buyer TEXT, seller_room_id TEXT,"
                + " product_no TEXT, seller_view_title TEXT, buyer_view_title TEXT, seller_state TEXT DEFAULT 'A',"
                + " buyer_state TEXT DEFAULT 'A', alarm_yn TEXT DEFAULT 'Y', flag TEXT DEFAULT 'N', title TEXT,"
                + " seq INTEGER DEFAULT 0, last_message TEXT, update_time TEXT, unread INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE member (room_id TEXT, user_id TEXT, seq_no TEXT, name TEXT, nickname TEXT,"
                + " img_path TEXT, status_code TEXT, alarm_yn TEXT DEFAULT 'Y')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A message's send state (Chat.STATE_*), by uuid. */
    public void updateState(String uuid, Integer state) {
        ContentValues values = new ContentValues();
        values.put("send_state", state);
        getWritableDatabase().update("chat", values, "uuid = ?", new String[]{uuid});
    }

    /** The stored number of a relayed message (found by its uuid), or -1 when it is new. */
    public long findMessageNo(JSONObject data, String userId) {
        String uuid = data.optString("uuid", null);
        if (uuid == null) {
            return -1;
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT message_no FROM chat WHERE uuid = ?", new String[]{uuid})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /**
     * Stores a relayed message and returns it with its number. A message of the user's own is
     * stored as sent, others as received; a counted one raises its room's unread count.
     */
    public Chat insertChat(JSONObject data, String userId, boolean counted) {
        ContentValues values = new ContentValues();
        values.put("uuid", data.optString("uuid", null));
        values.put("part", data.optString("part", ""));
        values.put("type", data.optString("type", ""));
        values.put("writer", data.optString("writer", null));
        values.put("seller", data.optString("seller", null));
        values.put("buyer", data.optString("buyer", null));
        values.put("buddy", data.optString("buddy", null));
        values.put("room", data.optString("room", null));
        values.put("content", data.optString("content", ""));
        values.put("create_time", data.optString("create_time", String.valueOf(System.currentTimeMillis())));
        values.put("send_state", userId != null && userId.equals(data.optString("writer")) ? Chat.STATE_SENT : Chat.STATE_NORMAL);
        values.put("json", data.toString());
        long no = getWritableDatabase().insert("chat", null, values);
        Chat chat = getChat(no);
        if (chat != null && counted && (userId == null || !userId.equals(chat.writer))) {
            String[] key = roomKey(chat);
            getWritableDatabase().execSQL("UPDATE room SET unread = unread + 1 WHERE " + key[0],
                    java.util.Arrays.copyOfRange(key, 1, key.length));
        }
        return chat;
    }

    public Chat getChat(long messageNo) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT message_no, uuid, part, type, writer, seller, buyer,"
                + " buddy, room, content, create_time, send_state FROM chat WHERE message_no = ?",
                new String[]{String.valueOf(messageNo)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            Chat chat = new Chat();
            chat.messageNo = c.getLong(0);
            chat.uuid = c.getString(1);
            chat.partCode = c.getString(2);
            chat.type = c.getString(3);
            chat.writer = c.getString(4);
            chat.seller = c.getString(5);
            chat.buyer = c.getString(6);
            chat.buddy = c.getString(7);
            chat.room = c.getString(8);
            chat.content = c.getString(9);
            chat.createTime = c.getString(10);
            chat.sendState = c.getInt(11);
            return chat;
        }
    }

    /** The where-clause, then its values, that find a message's room: seller and buyer for a seller room, else the room id. */
    public static String[] roomKey(Chat chat) {
        if (chat.room == null || chat.room.isEmpty()) {
            return new String[]{"seller = ? AND buyer = ?", String.valueOf(chat.seller), String.valueOf(chat.buyer)};
        }
        return new String[]{"room_id = ?", chat.room};
    }
    /** The messages of a room, oldest first: part code and the other side (seller, buyer or room id). */
    public List<Chat> getChats(String part, String to) {
        return readChats(queryChats(part, to));
    }

    public Cursor queryChats(String part, String to) {
        return getReadableDatabase().rawQuery("SELECT message_no, uuid, part, type, writer, seller, buyer, buddy, room,"
                + " content, create_time, send_state FROM chat WHERE part = ? AND (room = ? OR seller = ? OR buyer = ?)"
                + " ORDER BY message_no", new String[]{part, to, to, to});
    }

    /** The messages of a cursor in the column order of queryChats; closes the cursor. */
    public static List<Chat> readChats(Cursor c) {
        List<Chat> chats = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                Chat chat = new Chat();
                chat.messageNo = c.getLong(0);
                chat.uuid = c.getString(1);
                chat.partCode = c.getString(2);
                chat.type = c.getString(3);
                chat.writer = c.getString(4);
                chat.seller = c.getString(5);
                chat.buyer = c.getString(6);
                chat.buddy = c.getString(7);
                chat.room = c.getString(8);
                chat.content = c.getString(9);
                chat.createTime = c.getString(10);
                chat.sendState = c.getInt(11);
                chats.add(chat);
            }
        } finally {
            c.close();
        }
        return chats;
    }

    public void deleteChat(String uuid) {
        getWritableDatabase().delete("chat", "uuid = ?", new String[]{uuid});
    }

    /** A seller room's last message after a change: the newest message left between seller and buyer. */
    public void updateRoomInfo(String part, String me, String seller, String buyer) {
        updateLastMessage("seller = ? AND buyer = ?", new String[]{seller, buyer},
                "seller = ? AND buyer = ?", new String[]{seller, buyer});
    }

    /** A buddy or group room's last message after a change: the newest message left in the room. */
    public void updateRoomInfo(String part, String me, String room) {
        updateLastMessage("room = ?", new String[]{room}, "room_id = ?", new String[]{room});
    }

    private void updateLastMessage(String chatWhere, String[] chatArgs, String roomWhere, String[] roomArgs) {
        String last = "";
        try (Cursor c = getReadableDatabase().rawQuery("SELECT content FROM chat WHERE " + chatWhere
                + " ORDER BY message_no DESC LIMIT 1", chatArgs)) {
            if (c.moveToFirst()) {
                last = c.getString(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("last_message", last);
        getWritableDatabase().update("room", values, roomWhere, roomArgs);
    }
}
