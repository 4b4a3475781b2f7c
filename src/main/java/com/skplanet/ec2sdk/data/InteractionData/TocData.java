/*
 * Carries the chat launch settings between components as a Parcelable, built from an app-link JSON
 * object, from an incoming Parcel, or from the no-argument constructor plus setters. Every field
 * has a getter and a setter. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.skplanet.ec2sdk.data.InteractionData;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The host app's launch parcel for the chat screens (extra "data"): who is signed in, and which
 * view ("room", "chat" or "share") opens on which room. Parcel read and write orders match.
 */
public class TocData implements Parcelable {
    private String userId;
    private String authKey;
    private boolean seller;
    /**
     * Defaults to true only for instances made with the no-argument constructor; fromJson and the
     * Parcel constructor both overwrite it.
     */
    private boolean buyer = true;
    private int chatCount;
    private String entryType;
    private String roomId;
    private String productNo;
    /**
     * The view opened when nothing says otherwise; fromJson passes it as its own fallback, so a
     * JSON without startView keeps "room".
     */
    private String startView = "room";
    private String part;
    private String conciergeNew;

    public TocData() {
    }

    /**
     * The parcel of an app link (app://11talk/openChatRoom/<JSON>): the JSON's keys are the
     * field names (userId, authKey, seller, buyer, chatCount, entryType, roomId, productNo,
     * startView, part, conciergeNew); a missing key keeps the default.
     */
    public static TocData fromJson(JSONObject json) {
        TocData data = new TocData();
        data.userId = json.optString("userId", null);
        data.authKey = json.optString("authKey", null);
        data.seller = json.optBoolean("seller", false);
        // The buyer fallback follows seller: {"seller":true} gives buyer false, {} gives seller
        // false and buyer true, and an explicit buyer key wins either way.
        data.buyer = json.optBoolean("buyer", !data.seller);
        data.chatCount = json.optInt("chatCount", 0);
        data.entryType = json.optString("entryType", null);
        data.roomId = json.optString("roomId", null);
        data.productNo = json.optString("productNo", null);
        data.startView = json.optString("startView", data.startView);
        data.part = json.optString("part", null);
        data.conciergeNew = json.optString("conciergeNew", null);
        return data;
    }

    /**
     * Reads in the same order writeToParcel writes; a Parcel carries no field names, so a skipped
     * or swapped read shifts every later field.
     */
    protected TocData(Parcel in) {
        userId = in.readString();
        authKey = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false, matching writeToParcel.
        seller = in.readInt() == 1;
        buyer = in.readInt() == 1;
        chatCount = in.readInt();
        entryType = in.readString();
        roomId = in.readString();
        productNo = in.readString();
        startView = in.readString();
        part = in.readString();
        conciergeNew = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(authKey);
        dest.writeInt(seller ? 1 : 0);
        dest.writeInt(buyer ? 1 : 0);
        dest.writeInt(chatCount);
        dest.writeString(entryType);
        dest.writeString(roomId);
        dest.writeString(productNo);
        dest.writeString(startView);
        dest.writeString(part);
        dest.writeString(conciergeNew);
    }

    /**
     * Zero because the parcel holds only strings and ints, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild a TocData from an intent extra; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<TocData> CREATOR = new Creator<TocData>() {
        public TocData createFromParcel(Parcel in) {
            return new TocData(in);
        }

        public TocData[] newArray(int size) {
            return new TocData[size];
        }
    };

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAuthKey() { return authKey; }
    public void setAuthKey(String authKey) { this.authKey = authKey; }
    public boolean isSeller() { return seller; }
    public void setSeller(boolean seller) { this.seller = seller; }
    public boolean isBuyer() { return buyer; }
    public void setBuyer(boolean buyer) { this.buyer = buyer; }
    public int getChatCount() { return chatCount; }
    public void setChatCount(int chatCount) { this.chatCount = chatCount; }
    public String getEntryType() { return entryType; }
    public void setEntryType(String entryType) { this.entryType = entryType; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getProductNo() { return productNo; }
    public void setProductNo(String productNo) { this.productNo = productNo; }
    public String getStartView() { return startView; }
    public void setStartView(String startView) { this.startView = startView; }
    public String getPart() { return part; }
    public void setPart(String part) { this.part = part; }
    public String getConciergeNew() { return conciergeNew; }
    public void setConciergeNew(String conciergeNew) { this.conciergeNew = conciergeNew; }
}
