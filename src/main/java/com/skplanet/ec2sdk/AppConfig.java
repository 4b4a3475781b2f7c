package com.skplanet.ec2sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.skplanet.ec2sdk.activity.CommMainActivity;
import com.skplanet.ec2sdk.data.InteractionData.TocData;
import com.skplanet.ec2sdk.fragment.chat.ChatSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts of the chat SDK. They start on the production servers; BaseActivity switches them to the
 * verify or stage servers when the mobile web's TZONE cookie asks for it.
 * Beside the hosts it keeps the signed-in chat user that the host app's launch parcel (TocData)
 * hands in, and the few settings the SDK saves between runs ("ec2sdk" preferences).
 */
public final class AppConfig {
    public static String scheme = "https";
    public static String apiHost = "api.shop.example";
    public static String apiUrl = scheme + "://" + apiHost;
    public static String apiHttpUrl = "http://" + apiHost;

    /** The chat relay (socket.io) host and the URL the socket service connects to. */
    public static String chatHost = "relay.shop.example";
    public static String chatUrl = scheme + "://" + chatHost + ":2001";
    public static String chatServiceUrl = String.format("https://%s:%d/%s", chatHost, 2001, "shop");

    public static String secondaryHost = "backend.shop.example";
    public static String secondaryUrl = "https://" + secondaryHost;

    public static String imageHost = "api.shop.example";
    public static String transHost = "api.shop.example";
    public static String permImageUrl = "https://" + imageHost + "/chat/perm/";
    public static String permThumbUrl = "https://" + imageHost + "/ex_t/R/150x150/1/85/0/0/src/chat/perm/";
    public static String profileImageUrl = "https://" + imageHost + "/chat/profile/";
    public static String profileThumbUrl = "https://" + imageHost + "/ex_t/R/150x150/1/85/0/0/src/chat/profile/";
    public static String transImageUrl = "https://" + transHost + "/chat/trans/";
    public static String transThumbUrl = "https://" + transHost + "/ex_t/R/150x150/1/85/0/0/src/chat/trans/";

    /** Cookies of the mobile web that BaseActivity reads. */
    public static String tmallAuth;
    public static String pcid;

    /** The host app's service: "01" notifies simply, "03" with a badge, "04" with the buyer's title. */
    public static String serviceCode = "01";
    /** "03" shows a buddy's own name instead of the contact name. */
    public static String countryCode = "01";
    /** The relay's namespace, the last path part of chatServiceUrl. */
    public static String nameSpace = "shop";

    /** Kinds of chat room; a message's or room's part code gives one (see getRoomType). */
    public enum RoomType {
        e_seller_room, e_buddy_room, e_group_room, e_concierge_room
    }

    private static final String PREFS = "ec2sdk";

    private static Context context;
    private static String userId;
    private static String authKey;
    private static String savedUserId;
    private static Boolean seller = false;
    private static Boolean buyer = true;
    private static int chatMode = 0;
    private static String optionFlag;
    private static long messageTime;
    private static ChatSender chatSender;
    private static final Map<String, Boolean> writingStates = new HashMap<String, Boolean>();

    private AppConfig() {
    }

    /** Reads the settings saved by an earlier run: the last user and the message time. */
    public static void loadSettings(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        savedUserId = prefs.getString("saved_user_id", null);
        messageTime = prefs.getLong("message_time", 0L);
        optionFlag = prefs.getString("option_flag", optionFlag);
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Forgets the screen that sends chats; the settings stay. */
    public static void release() {
        chatSender = null;
        writingStates.clear();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The part code's room: "S" (and "SB"), an empty part and the concierge chat "C" are seller
     * rooms (one seller, one buyer); "B" and "OB" one-to-one buddy rooms; others ("G", "O") group
     * rooms. No part code of the tree names a room of its own for e_concierge_room.
     */
    public static RoomType getRoomType(String part) {
        if (TextUtils.isEmpty(part) || part.startsWith("S") || part.equals("C")) {
            return RoomType.e_seller_room;
        } else if (part.equals("B") || part.equals("OB")) {
            return RoomType.e_buddy_room;
        }
        return RoomType.e_group_room;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** The user the settings were last saved for; a different one means the caches belong to someone else. */
    public static void setSavedUserId(String id) {
        savedUserId = id;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("saved_user_id", id).apply();
        }
    }

    public static boolean isUserChanged(String id) {
        return !TextUtils.isEmpty(savedUserId) && !savedUserId.equals(id);
    }

    /** The user number: the numeric user id, or "" when the id is not a number. */
    public static String getUserNo() {
        return (userId != null && TextUtils.isDigitsOnly(userId)) ? userId : "";
    }

    public static String getAuthKey() {
        return authKey;
    }

    public static void setAuthKey(String key) {
        authKey = key;
    }

    public static Boolean isSeller() {
        return seller;
    }

    public static void setSeller(Boolean value) {
        seller = value != null && value;
    }

    public static Boolean isBuyer() {
        return buyer;
    }

    public static void setBuyer(Boolean value) {
        buyer = value != null && value;
    }

    /** 0: the seller/buyer chat, 3: the concierge chat. */
    public static void setChatMode(int mode) {
        chatMode = mode;
    }

    /** The user works as a seller in the seller/buyer chat. */
    public static boolean isSellerMode() {
        return seller && chatMode == 0;
    }

    public static boolean isConciergeEnabled() {
        return chatMode == 3;
    }

    /** "S" for a seller, "B" for a buyer. */
    public static String getUserType() {
        return seller ? "S" : "B";
    }

    public static String getServerUri() {
        return chatServiceUrl;
    }

    public static String getNameSpace() {
        return nameSpace;
    }

    public static String getServiceCode() {
        return serviceCode;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static String getOptionFlag() {
        return optionFlag;
    }

    public static void setOptionFlag(String flag) {
        optionFlag = flag;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("option_flag", flag).apply();
        }
    }

    /** Whether the user is writing in a room; code is "part:room-or-seller:buddy-or-buyer:user". */
    public static void setWritingState(String code, Boolean state) {
        writingStates.put(code, state);
    }

    public static long getMessageTime() {
        return messageTime;
    }

    public static void setMessageTime(long time) {
        messageTime = time;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("message_time", time).apply();
        }
    }

    public static ChatSender getChatSender() {
        return chatSender;
    }

    /** The chat main, once its socket service is bound: the screen that sends chats. */
    public static void setChatSender(ChatSender sender) {
        chatSender = sender;
    }

    /** Shows the SDK's version in a dialog. */
    public static void showAppInfo(Activity activity) {
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity).setMessage("Version " + version)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Opens the chat main on a room: the seller (or buyer) of the part, about a product. */
    public static void startRoomActivity(Activity activity, String part, String productNo, String buyerId) {
        TocData data = new TocData();
        data.setUserId(userId);
        data.setAuthKey(authKey);
        data.setSeller(seller);
        data.setBuyer(buyer);
        data.setPart(part);
        data.setRoomId(buyerId);
        data.setProductNo(productNo);
        data.setStartView("chat");
        Intent intent = new Intent(activity, CommMainActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /** Points the relay URL at the port the server reserved for this user. */
    public static void parsePort(Activity activity, String reservePort) {
        if (!TextUtils.isEmpty(reservePort) && TextUtils.isDigitsOnly(reservePort)) {
            chatServiceUrl = String.format("https://%s:%s/%s", chatHost, reservePort, nameSpace);
        }
    }
}
