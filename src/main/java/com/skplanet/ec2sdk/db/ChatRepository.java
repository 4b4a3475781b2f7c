/*
 * Wraps one ChatDatabase in a process-wide singleton that reads and writes three tables (chat,
 * room and member) through raw SQL and ContentValues. Rooms come back as GroupRoom or BuddyRoom
 * depending on whether the row has a seller. findRoom results are memoized in a map, which the
 * room-saving, mark-read and block-state methods empty through clearCache. Callers must run init
 * or getInstance(Context) before the no-argument getInstance returns anything but null. Only
 * findRoom and clearCache are synchronized; the other methods work on the database without that
 * lock.
 */
package com.skplanet.ec2sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;
import com.skplanet.ec2sdk.data.RoomData.GroupRoom;
import com.skplanet.ec2sdk.data.RoomData.Member;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.util.Preferences;

import database.ChatDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the chat screens read and change of the SDK's store (database.ChatDatabase): messages,
 * rooms (a seller room by seller and buyer, others by room id) and room members. Rooms the
 * server lists are saved here by ContactLoader. Looked-up rooms are kept in a cache until
 * clearCache.
 */
public class ChatRepository {
    /**
     * Set once by init; it stays null until then, and that null is what the no-argument
     * getInstance returns.
     */
    private static ChatRepository instance;

    private final ChatDatabase database;
    /**
     * Keyed by "part/roomId"; it holds null for rooms that were not found, so a miss is also
     * remembered until the next clearCache.
     */
    private final Map<String, RoomBase> cache = new HashMap<String, RoomBase>();

    private ChatRepository(Context context) {
        database = ChatDatabase.getInstance(context);
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls keep the first instance and
     * ignore later contexts.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ChatRepository(context);
        }
    }

    public static synchronized ChatRepository getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized ChatRepository getInstance() {
        return instance;
    }

    private SQLiteDatabase db() {
        return database.getWritableDatabase();
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    // ---- messages ----

    public Chat getChat(Long messageNo) {
        return readChat("message_no = ?", String.valueOf(messageNo));
    }

    /** A message by its uuid (or number). */
    public Chat findChat(String id) {
        Chat chat = readChat("uuid = ?", id);
        // Falls back to the message number only when no uuid matched and the id is all digits, for
        // example "1234"; a non-digit id that missed returns null.
        return chat != null || !TextUtils.isDigitsOnly(id) ? chat : readChat("message_no = ?", id);
    }

    private Chat readChat(String where, String value) {
        // The column order here fixes the indexes used below: 0 is the message number, 1 the JSON
        // and 2 the send state.
        try (Cursor c = db().rawQuery("SELECT message_no, json, send_state FROM chat WHERE " + where, new String[]{value})) {
            if (!c.moveToFirst()) {
                return null;
            }
            Chat chat = new Chat();
            // A JSON parse failure is printed, and the Chat is still returned with its number and
            // send state taken from the row.
            try {
                chat.parseJson(new JSONObject(c.getString(1)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            chat.chatId = c.getLong(0);
            chat.sendFlag = c.getInt(2);
            return chat;
        }
    }

    public void updateSendState(String uuid, Integer state) {
        database.updateState(uuid, state);
    }

    /** The messages of a room, oldest first: a seller room by [seller, buyer], others by room id. */
    public List<Chat> getChats(String part, String roomId, String... sellerBuyer) {
        List<Chat> chats = new ArrayList<Chat>();
        // Exactly two varargs select the seller room query; any other count, including none,
        // queries by room id. For example, getChats(part, null, "s1", "b9") matches seller s1 and
        // buyer b9.
        String where = sellerBuyer.length == 2 ? "seller = ? AND buyer = ?" : "room = ?";
        String[] args = sellerBuyer.length == 2 ? sellerBuyer : new String[]{roomId};
        try (Cursor c = db().rawQuery("SELECT message_no FROM chat WHERE " + where + " ORDER BY message_no", args)) {
            while (c.moveToNext()) {
                // Each row is reloaded by number through getChat, which costs one extra query per
                // message.
                chats.add(getChat(c.getLong(0)));
            }
        }
        return chats;
    }

    public void deleteAllChats() {
        db().delete("chat", null, null);
    }

    /** Keeps the message time that "delete all chats" sets (text), beside the emptied chat table. */
    public void saveMessageTime(String time) {
        new Preferences(AppConfig.getContext()).putString("message_time", time);
    }

    // ---- rooms ----

    /** Saves (or replaces) a seller room the server gave: seller, buyer, titles, states, alarm. */
    public GroupRoom saveSellerRoom(JSONObject json) throws JSONException {
        ContentValues v = new ContentValues();
        v.put("part", json.optString("part", "S"));
        v.put("seller", json.getString("seller"));
        v.put("buyer", json.getString("buyer"));
        // Missing keys fall back to the ids: seller "s1" and buyer "b9" give room id "s1:b9",
        // seller room id "b9", seller-side title "b9" and buyer-side title "s1".
        v.put("room_id", json.optString("room_id", json.getString("seller") + ":" + json.getString("buyer")));
        v.put("seller_room_id", json.optString("seller_room_id", json.getString("buyer")));
        v.put("product_no", json.optString("product_no", ""));
        v.put("seller_view_title", json.optString("seller_view_title", json.getString("buyer")));
        v.put("buyer_view_title", json.optString("buyer_view_title", json.getString("seller")));
        v.put("seller_state", json.optString("seller_state", "A"));
        v.put("buyer_state", json.optString("buyer_state", "A"));
        v.put("alarm_yn", json.optString("alarm_yn", "Y"));
        v.put("seq", json.optLong("seq", 0));
        v.put("last_message", json.optString("last_message", ""));
        v.put("update_time", json.optString("update_time", ""));
        v.put("unread", json.optInt("unread", 0));
        // Deleting before inserting replaces the pair's rows, leaving only the new row for this
        // seller and buyer.
        db().delete("room", "seller = ? AND buyer = ?", new String[]{json.getString("seller"), json.getString("buyer")});
        db().insert("room", null, v);
        // The cache is cleared so that later findRoom calls do not serve a stale copy; the
        // returned room comes from findSellerRoom, which bypasses the cache.
        clearCache();
        return findSellerRoom(json.getString("seller"), json.getString("buyer"));
    }

    /** Saves (or replaces) a buddy or group room the server gave, with its "members". */
    public RoomBase saveRoom(JSONObject json) throws JSONException {
        String roomId = json.getString("room_id");
        ContentValues v = new ContentValues();
        v.put("part", json.optString("part", "B"));
        v.put("room_id", roomId);
        v.put("title", json.optString("title", ""));
        v.put("alarm_yn", json.optString("alarm_yn", "Y"));
        v.put("seq", json.optLong("seq", 0));
        v.put("last_message", json.optString("last_message", ""));
        v.put("update_time", json.optString("update_time", ""));
        v.put("unread", json.optInt("unread", 0));
        // The room row and all its member rows are dropped before reinsertion, so members absent
        // from the new JSON disappear, and a missing members array leaves the room with none.
        db().delete("room", "room_id = ?", new String[]{roomId});
        db().insert("room", null, v);
        db().delete("member", "room_id = ?", new String[]{roomId});
        JSONArray members = json.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            ContentValues mv = new ContentValues();
            mv.put("room_id", roomId);
            // getString throws JSONException when a member has no user_id, which stops the loop
            // after the room row and the earlier members were already written.
            mv.put("user_id", m.getString("user_id"));
            mv.put("seq_no", m.optString("seq_no", ""));
            mv.put("name", m.optString("name", ""));
            mv.put("nickname", m.optString("nickname", ""));
            mv.put("img_path", m.optString("img_path", ""));
            mv.put("status_code", m.optString("status_code", ""));
            mv.put("alarm_yn", m.optString("alarm_yn", "Y"));
            db().insert("member", null, mv);
        }
        clearCache();
        return findRoom(json.optString("part", "B"), roomId);
    }

    /** Every stored room, the latest first. */
    public List<RoomBase> getRooms() {
        List<RoomBase> rooms = new ArrayList<RoomBase>();
        // Sorted by update_time as text and then by seq, so the time strings must sort in the same
        // order as the times they represent.
        try (Cursor c = db().rawQuery("SELECT * FROM room ORDER BY update_time DESC, seq DESC", null)) {
            while (c.moveToNext()) {
                rooms.add(readRoom(c));
            }
        }
        return rooms;
    }

    public synchronized RoomBase findRoom(String part, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        // The query ignores part; part only separates cache entries, so the same room id asked
        // under two parts is read twice and cached twice.
        String key = part + "/" + roomId;
        if (!cache.containsKey(key)) {
            // Matching seller_room_id as well lets a seller room be found by the counterpart's id;
            // the first matching row is used.
            try (Cursor c = db().rawQuery("SELECT * FROM room WHERE room_id = ? OR seller_room_id = ?",
                    new String[]{roomId, roomId})) {
                cache.put(key, c.moveToFirst() ? readRoom(c) : null);
            }
        }
        return cache.get(key);
    }

    public GroupRoom findSellerRoom(String seller, String buyer) {
        try (Cursor c = db().rawQuery("SELECT * FROM room WHERE seller = ? AND buyer = ?",
                new String[]{String.valueOf(seller), String.valueOf(buyer)})) {
            // Not cached. The cast holds because the WHERE clause requires a seller, which makes
            // readRoom build a GroupRoom.
            return c.moveToFirst() ? (GroupRoom) readRoom(c) : null;
        }
    }

    /** The one-to-one room whose members are exactly these users. */
    public BuddyRoom findBuddyRoom(List<Long> userIds) {
        for (RoomBase room : getRooms()) {
            if (room instanceof BuddyRoom && "B".equals(room.part)) {
                List<Member> members = getBuddyMembers(((BuddyRoom) room).roomId);
                // A room matches only if its member count equals the list size and every member's
                // id is in the list. For example, users [1, 2] match members 1 and 2, but not
                // members 1, 2 and 3.
                if (members.size() == userIds.size()) {
                    int found = 0;
                    for (Member m : members) {
                        if (userIds.contains(Long.valueOf(m.userId))) {
                            found++;
                        }
                    }
                    if (found == userIds.size()) {
                        return (BuddyRoom) room;
                    }
                }
            }
        }
        return null;
    }

    private RoomBase readRoom(Cursor c) {
        String seller = c.getString(c.getColumnIndexOrThrow("seller"));
        RoomBase room;
        // A non-null seller column is what makes the row a GroupRoom; saveRoom writes no seller
        // value, so its rows are read as BuddyRoom.
        if (seller != null) {
            GroupRoom g = new GroupRoom();
            g.roomId = c.getString(c.getColumnIndexOrThrow("room_id"));
            g.sellerRoomId = c.getString(c.getColumnIndexOrThrow("seller_room_id"));
            g.seller = seller;
            g.buyer = c.getString(c.getColumnIndexOrThrow("buyer"));
            g.productNo = c.getString(c.getColumnIndexOrThrow("product_no"));
            g.sellerViewTitle = c.getString(c.getColumnIndexOrThrow("seller_view_title"));
            g.buyerViewTitle = c.getString(c.getColumnIndexOrThrow("buyer_view_title"));
            g.sellerState = c.getString(c.getColumnIndexOrThrow("seller_state"));
            g.buyerState = c.getString(c.getColumnIndexOrThrow("buyer_state"));
            g.alarmYn = c.getString(c.getColumnIndexOrThrow("alarm_yn"));
            room = g;
        } else {
            BuddyRoom b = new BuddyRoom();
            b.roomId = c.getString(c.getColumnIndexOrThrow("room_id"));
            b.title = c.getString(c.getColumnIndexOrThrow("title"));
            room = b;
        }
        room.part = c.getString(c.getColumnIndexOrThrow("part"));
        // roomType is a copy of part, not a separate column.
        room.roomType = room.part;
        room.seq = c.getLong(c.getColumnIndexOrThrow("seq"));
        room.lastMessage = c.getString(c.getColumnIndexOrThrow("last_message"));
        room.updateTime = c.getString(c.getColumnIndexOrThrow("update_time"));
        room.unreadCount = c.getInt(c.getColumnIndexOrThrow("unread"));
        return room;
    }

    /** Marks a room read up to seq: by room id, or for a seller room (empty id) by [seller, buyer]. */
    public void markRead(String part, String roomId, String seq, String[] sellerBuyer) {
        ContentValues v = new ContentValues();
        v.put("unread", 0);
        // seq must be a decimal number, or parseLong throws before anything is written.
        v.put("seq", Long.parseLong(seq));
        // The seller/buyer path needs both an empty room id and a two-element array; otherwise the
        // update goes by room id.
        if (TextUtils.isEmpty(roomId) && sellerBuyer.length == 2) {
            db().update("room", v, "seller = ? AND buyer = ?", sellerBuyer);
        } else {
            db().update("room", v, "room_id = ?", new String[]{roomId});
        }
        clearCache();
    }

    /** A seller room's new-message flag ("Y" or "N"). */
    public void setSellerRoomFlag(String seller, String buyer, String flag) {
        ContentValues v = new ContentValues();
        v.put("flag", flag);
        // Unlike the other room updates, this one leaves the cache as it is.
        db().update("room", v, "seller = ? AND buyer = ?", new String[]{String.valueOf(seller), String.valueOf(buyer)});
    }

    /** A block control of a seller room: the side's state code ("A", or "C" when closed) the server answered. */
    public void updateBlockState(JSONObject control, String code) throws JSONException {
        String writer = control.getString("writer");
        String seller = control.getString("seller");
        ContentValues v = new ContentValues();
        // The writer's side gets the code: seller_state changes if the writer equals the seller,
        // and buyer_state otherwise. For example, writer "b9" with seller "s1" updates
        // buyer_state.
        v.put(writer.equals(seller) ? "seller_state" : "buyer_state", code);
        db().update("room", v, "seller = ? AND buyer = ?", new String[]{seller, control.getString("buyer")});
        clearCache();
    }

    // ---- members ----

    public Member findMember(String roomId, String userId) {
        List<Member> members = readMembers("room_id = ? AND user_id = ?", String.valueOf(roomId), String.valueOf(userId));
        // Only the first matching row is returned; the result is null when the user is not a
        // member.
        return members.isEmpty() ? null : members.get(0);
    }

    public List<Member> getGroupMembers(String roomId) {
        return readMembers("room_id = ?", String.valueOf(roomId));
    }

    /**
     * Same query as getGroupMembers; both read every member row stored under the room id.
     */
    public List<Member> getBuddyMembers(String roomId) {
        return readMembers("room_id = ?", String.valueOf(roomId));
    }

    private List<Member> readMembers(String where, String... args) {
        List<Member> members = new ArrayList<Member>();
        // The select order fixes the indexes read below, from 0 for seq_no through 6 for alarm_yn.
        try (Cursor c = db().rawQuery("SELECT seq_no, user_id, name, nickname, img_path, status_code, alarm_yn"
                + " FROM member WHERE " + where, args)) {
            while (c.moveToNext()) {
                Member m = new Member();
                m.seqNo = c.getString(0);
                m.userId = c.getString(1);
                m.name = c.getString(2);
                m.nickname = c.getString(3);
                m.imgPath = c.getString(4);
                m.statusCode = c.getString(5);
                m.alarmYn = c.getString(6);
                members.add(m);
            }
        }
        return members;
    }
}
