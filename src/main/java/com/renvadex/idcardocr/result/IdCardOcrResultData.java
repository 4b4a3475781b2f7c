/*
 * Holds one ID card recognition result: a list of encrypted text fields indexed by position, three
 * encrypted image byte arrays with their rectangles, and two card-type flags. Each getter reads
 * its entry by a recognizer enum ordinal and decrypts it with the caller's key through the
 * recognizer's static decrypt. The flags change only when resolveType runs or when they are
 * restored from a Parcel. writeToParcel and the Parcel constructor share one field order, so the
 * object can be passed between components as a Parcelable.
 */
package com.renvadex.idcardocr.result;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.rallelix.selvyocr.idcard.ImageRecognizer;
import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer;

import java.util.ArrayList;

public final class IdCardOcrResultData implements Parcelable {

    /**
     * Indexed by ImageRecognizer.RECOG_FIELD_IDCARD ordinals, and each entry is an encrypted
     * string; writeToParcel writes it as a string list.
     */
    public ArrayList fields;
    public byte[] photoData;
    public byte[] secondaryData;
    public byte[] tertiaryData;
    public Rect photoRect;
    public Rect secondaryRect;
    public Rect tertiaryRect;
    public boolean driverLicense = false;
    public boolean foreignerRegistration = false;

    /**
     * Stores the given references as they are, and the two card-type flags keep their false
     * defaults until resolveType is called.
     */
    public IdCardOcrResultData(ArrayList arraylist, byte[] photoData, byte[] secondaryData, byte[] tertiaryData, Rect rPhoto, Rect rSecondary, Rect rTertiary) {
        fields = arraylist;
        this.photoData = photoData;
        photoRect = rPhoto;
        secondaryRect = rSecondary;
        tertiaryRect = rTertiary;
        this.secondaryData = secondaryData;
        this.tertiaryData = tertiaryData;
    }

    /**
     * Reads in the same order that writeToParcel writes: a string list, two flag bytes, three byte
     * arrays, then three rectangles. Changing the order on one side without the other shifts every
     * later value.
     */
    public IdCardOcrResultData(Parcel parcel) {
        fields = parcel.createStringArrayList();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        driverLicense = (parcel.readByte() != 0) ? true : false;
        foreignerRegistration = (parcel.readByte() != 0) ? true : false;
        photoData = parcel.createByteArray();
        secondaryData = parcel.createByteArray();
        tertiaryData = parcel.createByteArray();
        photoRect = (Rect) parcel.readParcelable(Rect.class.getClassLoader());
        secondaryRect = (Rect) parcel.readParcelable(Rect.class.getClassLoader());
        tertiaryRect = (Rect) parcel.readParcelable(Rect.class.getClassLoader());
    }

    public String getIssueDate(String key) {
        // The list needs at least ordinal plus one entries, or get throws
        // IndexOutOfBoundsException. Unlike the image getters, the string getters let decryption
        // exceptions propagate to the caller.
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.ISSUE_DATE.ordinal());
        return decryptString(field, key);
    }

    /**
     * Returns null both when no data is stored and when decryption throws, so the caller cannot
     * tell the two cases apart.
     */
    public byte[] getPhoto(String key) {
        if (photoData == null) {
            return null;
        }

        try {
            return decryptBytes(photoData, key);
        }
        catch (Exception ex) {
            return null;
       }
    }

    public byte[] getSecondary(String key) {
        if (secondaryData == null) {
            return null;
        }

        try {
            return decryptBytes(secondaryData, key);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public byte[] getTertiary(String key) {
        if (tertiaryData == null) {
            return null;
        }

        try {
            return decryptBytes(tertiaryData, key);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public String getLicenseAptitudeDate(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.LICENSE_APTITUDE_DATE.ordinal());
        return decryptString(field, key);
    }

    public String getLicenseNumber(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.LICENSE_NUMBER.ordinal());
        return decryptString(field, key);
    }

    public String getLicenseType(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.LICENSE_TYPE.ordinal());
        return decryptString(field, key);
    }

    public String getName(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.NAME.ordinal());
        return decryptString(field, key);
    }

    public String getNation(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.NATION.ordinal());
        return decryptString(field, key);
    }

    public String getOrganization(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.ORGANIZATION.ordinal());
        return decryptString(field, key);
    }

    public String getRegistrationNumber(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.REGISTRATION_NUMBER.ordinal());
        return decryptString(field, key);
    }

    public String getResidentStatus(String key) {
        String field = (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.RESIDENT_STATUS.ordinal());
        return decryptString(field, key);
    }

    /**
     * Decrypts the type field and resets both flags on every call, so a type that matches neither
     * constant clears both flags. Only one flag can be true at a time because the two constants
     * differ, and the comparison ignores case.
     */
    public String resolveType(String key) {
        String field =  (String) fields.get(ImageRecognizer.RECOG_FIELD_IDCARD.TYPE.ordinal());
        String type = decryptString(field, key);

        if ("자동차운전면허증".equalsIgnoreCase(type)) {
            driverLicense = true;
        } else {
            driverLicense = false;
        }
        if ("외국인등록증".equalsIgnoreCase(type)) {
            foreignerRegistration = true;
        } else {
            foreignerRegistration = false;
        }
        return type;
    }

    public boolean isForeignerRegistration() {
        return foreignerRegistration;
    }

    public boolean isDriverLicense() { return driverLicense; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(fields);
        // Each boolean is stored as a single byte, 1 or 0, because the Parcel constructor reads it
        // back with readByte.
        parcel.writeByte((byte) ((driverLicense == true) ? 1 : 0));
        parcel.writeByte((byte) ((foreignerRegistration == true) ? 1 : 0));
        parcel.writeByteArray(photoData);
        parcel.writeByteArray(secondaryData);
        parcel.writeByteArray(tertiaryData);
        // writeParcelable records the class name, which is why the constructor reads the
        // rectangles with Rect's class loader. A null rectangle round-trips as null.
        parcel.writeParcelable(photoRect, flags);
        parcel.writeParcelable(secondaryRect, flags);
        parcel.writeParcelable(tertiaryRect, flags);
    }

    public static final Creator<IdCardOcrResultData> CREATOR = new Creator<IdCardOcrResultData>() {
        @Override
        public IdCardOcrResultData createFromParcel(Parcel in) {
            return new IdCardOcrResultData(in);
        }

        @Override
        public IdCardOcrResultData[] newArray(int size) {
            return new IdCardOcrResultData[size];
        }
    };

    /**
     * Both helpers only wrap the recognizer's static decrypt overloads, so every getter uses the
     * same decryption path.
     */
    public static String decryptString(String string, String key) {
            return SelvyIDCardRecognizer.decrypt(string, key);
    }

    public static byte[] decryptBytes(byte[] source, String key) {
        return SelvyIDCardRecognizer.decrypt(source, key);
    }
}
