/*
 * Carries the images, texts and layout flags for a top-positioned dialog as a Parcelable. compact
 * and gravity are fixed when the Builder is constructed, and compact decides which message
 * readFrom takes from a SpassDialogSource; the other fields are filled by readFrom or directly by
 * CREATOR. build copies the Builder into final fields. writeToParcel and CREATOR must agree on
 * order: image, logo, message, compact, checkable, gravity, then the four strings.
 */
package com.skplanet.fido.uaf.spasswrapper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

class SpassTopPositionDialogCustomUIArgs implements Parcelable {
    private final Bitmap image;
    private final Bitmap logo;
    private final CharSequence message;
    private final boolean compact;
    private final boolean checkable;
    private final int gravity;
    private final String title;
    private final String description;
    private final String buttonText;
    private final String linkText;

    // Reads the fields back in the order written by writeToParcel
    public static final Parcelable.Creator<SpassTopPositionDialogCustomUIArgs> CREATOR = new Parcelable.Creator<SpassTopPositionDialogCustomUIArgs>() {
        @Override
        public SpassTopPositionDialogCustomUIArgs createFromParcel(Parcel parcel) {
            // image, logo and message come before compact and gravity in the stream, so they are
            // held in locals until the Builder can be constructed.
            Bitmap image = parcel.readParcelable(Bitmap.class.getClassLoader());
            Bitmap logo = parcel.readParcelable(Bitmap.class.getClassLoader());
            CharSequence message = (CharSequence) parcel.readValue(SpassTopPositionDialogCustomUIArgs.class.getClassLoader());
            // Booleans travel as a single byte; any nonzero byte reads back as true, so 1 gives
            // true and 0 gives false.
            boolean compact = parcel.readByte() != 0;
            boolean checkable = parcel.readByte() != 0;
            int gravity = parcel.readInt();
            // Setting message directly here keeps the text that was written, rather than picking
            // the compact or full message again.
            Builder builder = new Builder(compact, gravity);
            builder.image = image;
            builder.logo = logo;
            builder.message = message;
            builder.checkable = checkable;
            builder.title = parcel.readString();
            builder.description = parcel.readString();
            builder.buttonText = parcel.readString();
            builder.linkText = parcel.readString();
            return builder.build();
        }

        @Override
        public SpassTopPositionDialogCustomUIArgs[] newArray(int size) {
            return new SpassTopPositionDialogCustomUIArgs[size];
        }
    };

    String buttonText() {
        return buttonText;
    }

    String title() {
        return title;
    }

    CharSequence message() {
        return message;
    }

    String description() {
        return description;
    }

    String linkText() {
        return linkText;
    }

    Bitmap logo() {
        return logo;
    }

    int gravity() {
        return gravity;
    }

    Bitmap image() {
        return image;
    }

    boolean checkable() {
        return checkable;
    }

    boolean compact() {
        return compact;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(image, flags);
        parcel.writeParcelable(logo, flags);
        parcel.writeValue(message);
        // Written as 1 or 0, matching the nonzero test in CREATOR.
        parcel.writeByte(compact ? (byte) 1 : (byte) 0);
        parcel.writeByte(checkable ? (byte) 1 : (byte) 0);
        // gravity is written and read as a plain int, so any value passes through unchanged.
        parcel.writeInt(gravity);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(buttonText);
        parcel.writeString(linkText);
    }

    private SpassTopPositionDialogCustomUIArgs(Builder builder) {
        image = builder.image;
        logo = builder.logo;
        message = builder.message;
        compact = builder.compact;
        checkable = builder.checkable;
        gravity = builder.gravity;
        title = builder.title;
        description = builder.description;
        buttonText = builder.buttonText;
        linkText = builder.linkText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static class Builder {
        private Bitmap image;
        private Bitmap logo;
        private CharSequence message;
        private boolean compact;
        private boolean checkable;
        private int gravity;
        private String title;
        private String description;
        private String buttonText;
        private String linkText;

        /**
         * compact must be known before readFrom runs, because it chooses the message.
         */
        Builder(boolean compact, int gravity) {
            this.compact = compact;
            this.gravity = gravity;
        }

        Builder readFrom(SpassDialogSource source) {
            image = source.getImage();
            logo = source.getLogo();
            // Example: with compact true the message is getCompactMessage; with false it is
            // getFullMessage.
            message = compact ? source.getCompactMessage() : source.getFullMessage();
            checkable = source.isCheckable();
            title = source.getTitle();
            description = source.getDescription();
            buttonText = source.getButtonText();
            // linkText is the last field in the parcel order.
            linkText = source.getLinkText();
            return this;
        }

        SpassTopPositionDialogCustomUIArgs build() {
            return new SpassTopPositionDialogCustomUIArgs(this);
        }
    }
}
