/*
 * Carries the image and texts for a centered dialog across process or component boundaries as a
 * Parcelable. Values enter a Builder, either from a SpassDialogSource through readFrom or directly
 * from CREATOR, and build copies them into final fields. writeToParcel and CREATOR must use the
 * same field order (image, message, title, positiveText, negativeText), so adding or moving a
 * field means changing both in step.
 */
package com.skplanet.fido.uaf.spasswrapper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

class SpassCenterPositionDialogCustomUIArgs implements Parcelable {
    private final Bitmap image;
    private final CharSequence message;
    private final String title;
    private final String positiveText;
    private final String negativeText;

    // Reads the fields back in the order written by writeToParcel
    public static final Parcelable.Creator<SpassCenterPositionDialogCustomUIArgs> CREATOR = new Parcelable.Creator<SpassCenterPositionDialogCustomUIArgs>() {
        @Override
        public SpassCenterPositionDialogCustomUIArgs createFromParcel(Parcel parcel) {
            Builder builder = new Builder();
            builder.image = parcel.readParcelable(Bitmap.class.getClassLoader());
            // readValue restores whatever concrete CharSequence type writeValue tagged, using this
            // class's loader.
            builder.message = (CharSequence) parcel.readValue(SpassCenterPositionDialogCustomUIArgs.class.getClassLoader());
            builder.title = parcel.readString();
            builder.positiveText = parcel.readString();
            builder.negativeText = parcel.readString();
            return builder.build();
        }

        @Override
        public SpassCenterPositionDialogCustomUIArgs[] newArray(int size) {
            return new SpassCenterPositionDialogCustomUIArgs[size];
        }
    };

    String negativeText() {
        return negativeText;
    }

    String title() {
        return title;
    }

    CharSequence message() {
        return message;
    }

    String positiveText() {
        return positiveText;
    }

    Bitmap image() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the Bitmap's class as well as its content, so a null image is
        // written and read back as null.
        parcel.writeParcelable(image, flags);
        parcel.writeValue(message);
        parcel.writeString(title);
        parcel.writeString(positiveText);
        parcel.writeString(negativeText);
    }

    private SpassCenterPositionDialogCustomUIArgs(Builder builder) {
        image = builder.image;
        message = builder.message;
        title = builder.title;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * CREATOR sets these private fields directly, which the nested class allows; readFrom is the
     * path for filling them from a dialog source.
     */
    static class Builder {
        private Bitmap image;
        private CharSequence message;
        private String title;
        private String positiveText;
        private String negativeText;

        Builder readFrom(SpassDialogSource source) {
            image = source.getImage();
            message = source.getMessage();
            title = source.getTitle();
            // positiveText takes the source's description and negativeText takes its button text.
            positiveText = source.getDescription();
            negativeText = source.getButtonText();
            return this;
        }

        SpassCenterPositionDialogCustomUIArgs build() {
            return new SpassCenterPositionDialogCustomUIArgs(this);
        }
    }
}
