/*
 * Maps a JSON error payload: a language, a defaultMessage and a version, plus a list of Message
 * entries, each grouping numeric codes with a type and Contents texts.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

import java.util.ArrayList;

public class ErrorData {

    @JsonField("language")
    public String language;

    @JsonField("defaultMessage")
    public String defaultMessage;

    @JsonField("version")
    public String version;

    @JsonField("messages")
    public ArrayList<Message> messages;

    public static class Message {

        /**
         * Several numeric codes can share one Message and its Contents.
         */
        @JsonField("codes")
        public ArrayList<Integer> codes;

        @JsonField("type")
        public String type;

        @JsonField("contents")
        public Contents contents;

    }

    public static class Contents {

        @JsonField("normal")
        public String normal;

        @JsonField("reg")
        public String reg; // 결제수단

        @JsonField("auth")
        public String auth; // 인증

    }

}
