/*
 * Holds one chat message. It is filled from a server JSON object by parseJson or from a Parcel,
 * and getPreview and getDisplayText turn its type code into text. parseJson routes the "etc"
 * object by type: it becomes raw extraJson, product fields, or thumbnail and size fields. It sets
 * kind to 1 only for type "A". The private Parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package com.skplanet.ec2sdk.data.ChatData;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.util.ChatLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Chat implements Parcelable {

    public static final Integer ZERO = 0;
    public static final Integer ONE = 1;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;

    /**
     * writeLong unboxes chatId, so it must be set before parceling; neither constructor nor
     * parseJson assigns it.
     */
    public Long chatId;
    public String part;         //채팅 키
    public String uuid;
    public String content;      //메시지
    public String type;
    public String createTime;   //채팅 생성시간
    public String writer;       //채팅 보낸사람
    public String seller;
    public String buyer;
    public String buddy;
    public String room;
    public String filePath;
    public String thumbUrl;
    public String price;
    public String productName;
    public String code;
    public String extraJson;
    public Integer kind;        //0: 일반 채팅, 1: 타입 "A" 메시지
    public Integer sendFlag;
    public Integer height;
    public Integer width;
    /**
     * parseJson changes this to "Y" only for a "GS" message whose payload type is "horizon".
     */
    public String horizonFlag="N";
    public Integer status=-1;

    /**
     * Presets kind and sendFlag so a new Chat can be parceled without unboxing null; status
     * already defaults to -1.
     */
    public Chat(){
        kind = 0;
        sendFlag = ZERO;
    }

    /**
     * kind, sendFlag and status are unboxed on write, so they must be non-null before parceling;
     * a null width or height is written as 0. code is not part of the parcel.
     */
    private Chat(Parcel in){
        // The order must match writeToParcel; note that productName comes before price in both.
        chatId = in.readLong();
        part = in.readString();
        uuid = in.readString();
        content = in.readString();
        type = in.readString();
        createTime = in.readString();
        writer = in.readString();
        seller = in.readString();
        buyer = in.readString();
        buddy = in.readString();
        room = in.readString();
        filePath = in.readString();
        thumbUrl = in.readString();
        productName = in.readString();
        price = in.readString();
        extraJson = in.readString();
        kind = in.readInt();
        sendFlag = in.readInt();
        // A width or height that was null before writing comes back as 0, so null does not survive
        // a round trip.
        width = in.readInt();
        height = in.readInt();
        horizonFlag = in.readString();
        status = in.readInt();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(chatId);
        dest.writeString(part);
        dest.writeString(uuid);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(createTime);
        dest.writeString(writer);
        dest.writeString(seller);
        dest.writeString(buyer);
        dest.writeString(buddy);
        dest.writeString(room);
        dest.writeString(filePath);
        dest.writeString(thumbUrl);
        dest.writeString(productName);
        dest.writeString(price);
        dest.writeString(extraJson);
        dest.writeInt(kind);
        dest.writeInt(sendFlag);
        dest.writeInt(width == null ? 0 : width);
        dest.writeInt(height == null ? 0 : height);
        dest.writeString(horizonFlag);
        dest.writeInt(status);
    }

    /**
     * type must be non-null here, since it is compared without a check. "I" gives a fixed word,
     * the listed types give content, and any other type gives "".
     */
    public String getPreview(String textChat) {
        String preview = "";
        if (type.equals("I")) {
            preview = "사진";
        } else if (type.equals("P") || type.equals("R") || type.equals("C") || type.equals("O") || type.equals("T") || type.equals("GS") ) {
            preview = content;
        }
        return preview;
    }

    /**
     * A null or empty type returns "" before any comparison. "I" and "C" come from string
     * resources, "*J" and "*X" give "", and every other type, known or not, gives content.
     */
    public String getDisplayText(Context context) {
        String displayText = "";

        if(TextUtils.isEmpty(type)) {
            return displayText;
        }

        if(type.equals("T")) {
            displayText = content;
        } else if(type.equals("I")) {
            displayText = context.getString(R.string.photo);
        } else if(type.equals("C")) {
            displayText = context.getString(R.string.chat_item_coupon_title);
        } else if(type.equals("O")) {
            displayText = content;
        } else if(type.equals("R")) {
            displayText = content;
        } else if(type.equals("P")) {
            displayText = content;
        } else if(type.equals("*J")) {
            displayText =  "";
        } else if(type.equals("*X")) {
            displayText =  "";
        } else {
            displayText = content;
        }
        return displayText;
    }

    /**
     * Returns false when a JSONException reaches the outer catch, such as a missing uuid or a
     * non-numeric send. It also returns false for a "GS" file payload. Fields set before either
     * exit keep their values.
     */
    public Boolean parseJson(JSONObject chatJson) {
        boolean bResult = true;
        try {
            // part, type and content default to "", while the participant keys default to null.
            part = chatJson.has("part") ? chatJson.getString("part") : "";

            writer = chatJson.has("writer") ? chatJson.getString("writer") : null;
            seller = chatJson.has("seller") ? chatJson.getString("seller") : null;
            buyer = chatJson.has("buyer") ? chatJson.getString("buyer") : null;
            buddy = chatJson.has("buddy") ? chatJson.getString("buddy") : null;
            room = chatJson.has("room") ? chatJson.getString("room") : null;

            type = chatJson.has("type") ? chatJson.getString("type") : "";

            content = chatJson.has("content") ? chatJson.getString("content") : "";

            // uuid is required: getString throws when it is missing, which makes the result false.
            // The only exception is an empty part with type "A". Example: {type:"A",
            // content:"abc"} with no part gives uuid "abc" and kind 1.
            if (TextUtils.isEmpty(part)) {
                //타입 "A" 메시지는 content 를 uuid 로 사용
                uuid = type.equals("A") ? content : chatJson.getString("uuid");
            } else {
                uuid = chatJson.getString("uuid");
            }
            kind = type.equals("A") ? 1 : 0;
            sendFlag = chatJson.has("send") ? chatJson.getInt("send") : 0;
            createTime = chatJson.has("create_time") ? chatJson.getString("create_time") : null;
            filePath = chatJson.has("filepath") ? chatJson.getString("filepath") : null;
            // For "C", "O" and "F", etc is kept whole as a string, and width and height are not
            // read. A non-object etc throws into the outer catch here, so the whole parse fails.
            if(type.equals("C") || type.equals("O") || type.equals("F")) {
                if(chatJson.has("etc")) {
                    JSONObject etc = chatJson.getJSONObject("etc");
                    extraJson = etc.toString();
                }
            } else if (chatJson.has("etc")) {
                // Errors inside this inner try are swallowed. Fields set before the error stay
                // set, and parseJson still returns true.
                try{
                    JSONObject etc = chatJson.getJSONObject("etc");
                    if (true == type.equals("R")) {
                        // "R" reads prod_-prefixed keys, while the final branch reads thumb,
                        // title, code and price for any other type, such as "I" or "T".
                        thumbUrl = etc.has("prod_thumb") ? etc.getString("prod_thumb") : null;
                        productName = etc.has("prod_name") ? etc.getString("prod_name") : "";
                        code = (etc.has("prod_code")) ? etc.getString("prod_code") : "";
                        price = etc.has("prod_price") ? etc.getString("prod_price") : "";
                    } else if (type.equals("*J")) {
                        extraJson = etc.toString();
                    } else if (type.equals("*X")) {
                        extraJson = etc.toString();
                    } else if (type.equals("S")) {
                        extraJson = etc.toString();
                    } else if (type.equals("GS")) {
                        extraJson = etc.toString();
                        // extraJson is already stored before the payload check. A "file" payload
                        // returns false, "horizon" sets the flag, and any other value leaves
                        // horizonFlag at "N".
                        if(etc.has("payload")) {
                            JSONObject payload = etc.getJSONObject("payload");
                            if(payload.has("type")) {
                                String horizontype = payload.getString("type");
                                if(horizontype.equals("horizon")) {
                                    horizonFlag = "Y";

                                } else if(horizontype.equals("file")) {

                                    // 파일 타입은 사용하지 않음
                                    return false;
                                }
                            }
                         }
                     } else {
                        thumbUrl = etc.has("thumb") ? etc.getString("thumb") : null;
                        productName = etc.has("title") ? etc.getString("title") : "";
                        code = (etc.has("code")) ? etc.getString("code") : "";
                        price = etc.has("price") ? etc.getString("price") : "";
                    }
                    // Read for every type routed through this inner block, defaulting to 0. A "GS"
                    // file payload returns before reaching it.
                    width = etc.has("width") ? etc.getInt("width") :0;
                    height = etc.has("height") ? etc.getInt("height"): 0;
                }catch (org.json.JSONException e){
                }
            }
        } catch(JSONException e) {
            bResult = false;
            ChatLog.log("chat_parse_exception: "+e.getMessage());
            e.printStackTrace();
        }
        return bResult;
    }

}
