/*
 * Represents one chat message and moves it between three forms. parseFromJson fills the public
 * fields from a server JSON object. writeToParcel and the private Parcel constructor copy the
 * fields across Android parcels, and must keep the same field order. The getters return null or
 * empty strings as "". getTitle returns the message content or, when that is empty, a localized
 * default chosen from the message's ChatType.
 */
package com.skplanet.ec2sdk.data.chat;

import com.renvadex.R;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.TextUtil;

import zh.ChatType;

public class Chat implements Parcelable {
    /**
     * Values for sendState. They are boxed Integers, so they are compared with equals, as
     * isSendDone does.
     */
    public static final Integer STATE_NORMAL = 0;
    public static final Integer STATE_SENT = 1;
    public static final Integer STATE_FAILED = 2;
    public static final Integer STATE_READ = 3;

    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };
    /**
     * parseFromJson never sets this. It starts as "N" and only changes when a caller assigns it or
     * a parcel is read.
     */
    public String readFlag = "N";
    public boolean flag;
    public Long messageNo;
    public String partCode;
    public String uuid;
    public String content;
    public String type;
    public String createTime;
    public String pushNo;
    public String writer;
    public String seller;
    public String buyer;
    public String buddy;
    public String room;
    public String filePath;
    public String prodThumb;
    public String prodName;
    public String prodPrice;
    public String productId;
    public String etc;
    public String extra;
    public Integer width;
    public Integer height;

    public boolean parsed;

    /**
     * Both constructors restore these defaults. The parcel constructor then overwrites them with
     * the stored values.
     */
    public Integer position = -1;
    public Integer count = 0;
    public Integer limit = -1;

    public Integer autoFlag = 0;
    public Integer sendState = 0;

    /**
     * Maps a ChatType to its localized title. RECOM_PRODUCT shares the PRODUCT string, and any
     * type without a case, such as INVITE or EXIT, yields "".
     */
    public static String getDefaultTitle(ChatType tp) {
        String title = "";
        switch (tp) {
            case COUPON:
                title = BundleUtils.getString(R.string.tp_chat_item_coupon_title);
                break;
            case ORDER:
                title = BundleUtils.getString(R.string.tp_chat_item_order_title);
                break;
            case PRODUCT:
                title = BundleUtils.getString(R.string.tp_chat_item_product_title);
                break;
            case RECOM_PRODUCT:
                title = BundleUtils.getString(R.string.tp_chat_item_product_title);
                break;
            case RECOM_PRODUCT_SELLER:
                title = BundleUtils.getString(R.string.tp_chat_item_product_title2);
                break;
            case RECOM_PRODUCT_FRIEND:
                title = BundleUtils.getString(R.string.tp_chat_item_product_title3);
                break;
            case IMAGE:
                title = BundleUtils.getString(R.string.tp_photo);
                break;
        }
        return title;
    }

    /**
     * Non-empty content wins. Otherwise the type code goes through ChatType.fromCode, so an IMAGE
     * message with empty content is titled with the photo string.
     */
    public String getTitle() {
        String title = "";
        if (TextUtils.isEmpty(this.content)) {
            ChatType tp = ChatType.fromCode(this.type);
            title = getDefaultTitle(tp);
        } else {
            title = this.content;
        }
        return title;
    }

    public String getCreateTimeText() {
        return TextUtil.formatTime(this.createTime);
    }

    /**
     * Only null is mapped to "" here, unlike the isEmpty checks below. An empty createTime already
     * returns "", so the result is the same.
     */
    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getRoom() {
        return TextUtils.isEmpty(room) ? "" : room;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public String getUuid() {
        return TextUtils.isEmpty(uuid) ? "" : uuid;
    }

    public String getWriter() {
        return getWriterOrDefault("");
    }

    /**
     * def is returned for both a null and an empty writer.
     */
    public String getWriterOrDefault(String def) {
        return !TextUtils.isEmpty(writer) ? writer : def;
    }

    /**
     * Only the exact code "G" counts. null or any other code, including "g", gives false.
     */
    public Boolean isGroupPart() {
        return partCode != null && partCode.equals("G");
    }

    /**
     * True only when sendState equals STATE_READ (3). STATE_SENT (1) does not count as done.
     */
    public Boolean isSendDone() {
        return sendState != null && sendState.equals(STATE_READ);
    }

    /**
     * Fills this object in place and returns false on the first JSONException. Fields assigned
     * before the failure keep their new values, so a failed parse leaves the Chat partly updated.
     * The parsed field is never changed here.
     */
    public Boolean parseFromJson(JSONObject chat) {
        try {
            // Missing part, type and content become "", while the other string keys become null.
            // Because type defaults to "", the type.equals calls below cannot throw
            // NullPointerException.
            partCode = chat.has("part") ? chat.getString("part") : "";
            writer = chat.has("writer") ? chat.getString("writer") : null;
            seller = chat.has("seller") ? chat.getString("seller") : null;
            buyer = chat.has("buyer") ? chat.getString("buyer") : null;
            buddy = chat.has("buddy") ? chat.getString("buddy") : null;
            room = chat.has("room") ? chat.getString("room") : null;
            type = chat.has("type") ? chat.getString("type") : "";
            content = chat.has("content") ? chat.getString("content") : "";

            // With no part code, a type "A" message takes its uuid from content. Every other case
            // requires a uuid key; if it is absent, getString throws and the whole parse returns
            // false.
            if (TextUtils.isEmpty(partCode)) {
                uuid = type.equals("A") ? content : chat.getString("uuid");
            } else {
                uuid = chat.getString("uuid");
            }

            // Type "A" gives autoFlag 1, and any other type gives 0.
            autoFlag = type.equals("A") ? 1 : 0;
            // getInt throws if send is present but cannot be converted to an int, which fails the
            // whole parse.
            sendState = chat.has("send") ? chat.getInt("send") : 0;

            createTime = chat.has("create_time") ? chat.getString("create_time") : null;
            // optString yields "" rather than null when grpTalkMsgPushNo is absent.
            pushNo = chat.optString("grpTalkMsgPushNo");
            filePath = chat.has("filepath") ? chat.getString("filepath") : null;

            // For these four types, etc must be a JSON object. This getJSONObject sits outside the
            // inner try, so an etc that is not an object fails the whole parse. width and height
            // are not read for these types.
            if ((ChatType.fromCode(this.type)).equals(ChatType.COUPON) ||
                    (ChatType.fromCode(this.type)).equals(ChatType.ORDER) ||
                    (ChatType.fromCode(this.type)).equals(ChatType.FAKE) ||
                    (ChatType.fromCode(this.type)).equals(ChatType.NEWFAKE)) {
                if (chat.has("etc")) {
                    etc = chat.getJSONObject("etc").toString();
                }
            } else if (chat.has("etc")) {
                // a malformed "etc" payload is skipped without failing the parse
                try {
                    JSONObject chatData = chat.getJSONObject("etc");
                    // RECOM_PRODUCT and the final else branch read the same product keys.
                    // prod_code is used only when prod_id is missing or empty: an etc of
                    // {"prod_code":"123"} gives productId "123".
                    if ((ChatType.fromCode(this.type)).equals(ChatType.RECOM_PRODUCT)) {
                        prodThumb = chatData.has("prod_thumb") ? chatData.getString("prod_thumb") : null;
                        prodName = chatData.has("prod_name") ? chatData.getString("prod_name") : "";
                        productId = chatData.has("prod_id") ? chatData.getString("prod_id") : "";
                        prodPrice = chatData.has("prod_price") ? chatData.getString("prod_price") : "";
                        if (TextUtils.isEmpty(productId)) {
                            productId = chatData.has("prod_code") ? chatData.getString("prod_code") : "";
                        }
                    } else if ((ChatType.fromCode(this.type)).equals(ChatType.INVITE)) {
                        // INVITE, EXIT and the structured template types keep the whole etc object
                        // as a JSON string instead of reading product fields.
                        etc = chatData.toString();
                    } else if ((ChatType.fromCode(this.type)).equals(ChatType.EXIT)) {
                        etc = chatData.toString();
                    } else if ((ChatType.fromCode(this.type)).equals(ChatType.STRUCTURED_TEMPLATE) ||
                            (ChatType.fromCode(this.type)).equals(ChatType.STRUCTURED_TEMPLATE_PUSH) ||
                            (ChatType.fromCode(this.type)).equals(ChatType.STRUCTURED_TEMPLATE_NOT_PUSH) ||
                            (ChatType.fromCode(this.type)).equals(ChatType.STRUCTURED_TEMPLATE_ENCRYPT)) {
                        etc = chatData.toString();
                    } else {
                        prodThumb = chatData.has("prod_thumb") ? chatData.getString("prod_thumb") : null;
                        prodName = chatData.has("prod_name") ? chatData.getString("prod_name") : "";
                        productId = chatData.has("prod_id") ? chatData.getString("prod_id") : "";
                        prodPrice = chatData.has("prod_price") ? chatData.getString("prod_price") : "";
                        if (TextUtils.isEmpty(productId)) {
                            productId = chatData.has("prod_code") ? chatData.getString("prod_code") : "";
                        }
                    }
                    // Read for every type handled in this inner try. Absent keys give 0. A
                    // non-integer value jumps to the inner catch, which skips the etc fallback
                    // below.
                    width = chatData.has("width") ? chatData.getInt("width") : 0;
                    height = chatData.has("height") ? chatData.getInt("height") : 0;
                    // The product branches never assign etc, so etc gets the raw object here. If
                    // etc still held text from an earlier use of this Chat, that text is kept
                    // instead.
                    if (TextUtils.isEmpty(etc)) {
                        etc = chatData.toString();
                    }
                } catch (JSONException ignored) {
                }
            }


        } catch (JSONException e) {
            ChatLog.log("chat_parse_exception: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Sets the same defaults as the field initializers and marks the chat as unparsed.
     */
    public Chat() {
        position = -1;
        count = 0;
        autoFlag = 0;
        sendState = 0;
        limit = -1;
        parsed = false;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. productId and flag are not in the
     * parcel, so a rebuilt Chat has productId null and flag false. A width or height that was null
     * comes back as 0.
     */
    private Chat(Parcel in) {
        position = -1;
        count = 0;
        limit = -1;
        messageNo = in.readLong();
        partCode = in.readString();
        uuid = in.readString();
        content = in.readString();
        type = in.readString();
        createTime = in.readString();
        pushNo = in.readString();
        writer = in.readString();
        seller = in.readString();
        buyer = in.readString();
        buddy = in.readString();
        room = in.readString();
        filePath = in.readString();
        prodThumb = in.readString();
        prodName = in.readString();
        prodPrice = in.readString();
        etc = in.readString();
        extra = in.readString();
        autoFlag = in.readInt();
        sendState = in.readInt();
        width = in.readInt();
        height = in.readInt();
        readFlag = in.readString();
        position = in.readInt();
        count = in.readInt();
        limit = in.readInt();
        parsed = false;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed fields are unboxed here, so messageNo, autoFlag and sendState must be non-null
        // before writing. A null width or height is written as 0.
        dest.writeLong(messageNo);
        dest.writeString(partCode);
        dest.writeString(uuid);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(createTime);
        dest.writeString(pushNo);
        dest.writeString(writer);
        dest.writeString(seller);
        dest.writeString(buyer);
        dest.writeString(buddy);
        dest.writeString(room);
        dest.writeString(filePath);
        dest.writeString(prodThumb);
        dest.writeString(prodName);
        dest.writeString(prodPrice);
        dest.writeString(etc);
        dest.writeString(extra);
        dest.writeInt(autoFlag);
        dest.writeInt(sendState);
        dest.writeInt(width == null ? 0 : width);
        dest.writeInt(height == null ? 0 : height);
        dest.writeString(readFlag);
        // position, count and limit are unboxed as well. They are only null if a caller assigns
        // null to these public fields.
        dest.writeInt(position);
        dest.writeInt(count);
        dest.writeInt(limit);
    }
}
