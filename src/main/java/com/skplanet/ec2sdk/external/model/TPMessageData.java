/*
 * Carries a message's type, receiver, subject, content and sender, and passes them between
 * components as a Parcelable. Instances are built through MessageBuilder, which takes type and
 * receiver up front and lets the other three be set by chained calls. Its build method copies the
 * builder's fields into a new instance.
 */
package com.skplanet.ec2sdk.external.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TPMessageData implements Parcelable {
    public String messageType;
    public String subject;
    public String content;
    public String sender;
    public String receiver;

    public TPMessageData(MessageBuilder builder) {
        this.messageType = builder.messageType;
        this.receiver = builder.receiver;
        this.subject = builder.subject;
        this.content = builder.content;
        this.sender = builder.sender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes subject first and messageType last rather than in declaration order, and the Parcel
     * constructor reads back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString (this.subject);
        dest.writeString (this.content);
        dest.writeString (this.sender);
        dest.writeString (this.receiver);
        dest.writeString (this.messageType);
    }

    public static final Creator<TPMessageData> CREATOR =
            new Creator<TPMessageData> ()
            {
                @Override
                public TPMessageData createFromParcel (Parcel source)
                {
                    return new TPMessageData (source);
                }

                @Override
                public TPMessageData[] newArray (int size)
                {
                    return new TPMessageData[size];
                }
            };

    protected TPMessageData(Parcel in) {
        this.subject = in.readString();
        this.content = in.readString();
        this.sender = in.readString();
        this.receiver = in.readString();
        this.messageType = in.readString();
    }

    /**
     * subject, content and sender default to empty strings when never set. messageType and
     * receiver come only from the constructor and hold whatever it was given.
     */
    public static class MessageBuilder {
        public String messageType = null;
        public String receiver = null;
        public String subject = "";
        public String content = "";
        public String sender = "";

        public MessageBuilder(String messageType, String receiver) {
            this.messageType = messageType;
            this.receiver = receiver;
        }

        /**
         * Each setter returns this builder, so calls can be chained before build.
         */
        public MessageBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public MessageBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public MessageBuilder setSender(String sender) {
            this.sender = sender;
            return this;
        }

        public TPMessageData build() {
            return new TPMessageData(this);
        }
    }
}
