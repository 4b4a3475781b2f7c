/*
 * Subclass of TocData that declares no fields of its own. Each constructor forwards its arguments
 * unchanged to the matching superclass constructor. CREATOR rebuilds instances through the private
 * Parcel constructor, so the superclass alone decides which values a parcel carries and in what
 * order.
 */
package com.skplanet.ec2sdk.data.InteractionData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ActionData extends TocData {
    public ActionData() {
        super();
    }
    public ActionData(String part , String openUrl , String seller, String buyer ,String key, HashMap<String,String> etc) {
        super(part , openUrl , seller , buyer , key , etc);
    }
    public ActionData(String pkgName , String actionCode , String args, String actionUrl ,HashMap<String,String> etc , int retry) {
        super(pkgName, actionCode , args , actionUrl , etc , retry);
    }

    /**
     * Private, so parcels reach it only through CREATOR; all reading is done by super(in).
     */
    private ActionData(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ActionData> CREATOR = new Parcelable.Creator<ActionData>() {
        @Override
        public ActionData createFromParcel(Parcel in) {
            return new ActionData(in);
        }

        @Override
        public ActionData[] newArray(int size) {
            return new ActionData[size];
        }
    };
}
