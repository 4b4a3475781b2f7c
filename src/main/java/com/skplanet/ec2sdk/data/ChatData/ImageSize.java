/*
 * Parcelable pair of int dimensions, both 0 until assigned.
 */
package com.skplanet.ec2sdk.data.ChatData;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSize implements Parcelable {
    public int width;
    public int height;

    public ImageSize(){

    }

    /**
     * Reads width then height, the same order writeToParcel writes, so the two values never swap.
     */
    protected ImageSize(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel in) {
            return new ImageSize(in);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt( height);
    }
}
