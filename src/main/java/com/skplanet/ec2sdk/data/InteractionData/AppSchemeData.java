/*
 * Adds no fields or behaviour of its own. Each public constructor passes its arguments unchanged
 * to the TocData constructor with the same parameter list. The private parcel constructor lets
 * CREATOR rebuild an AppSchemeData rather than a plain TocData.
 */
package com.skplanet.ec2sdk.data.InteractionData;

import android.os.Parcel;
import android.os.Parcelable;

import com.skplanet.ec2sdk.data.order.Order;

import java.util.HashMap;

import listener.TocListener;

public class AppSchemeData extends TocData {

    /**
     * Restores instances through the private parcel constructor, so the fields are read in the
     * order that TocData's parcel constructor uses.
     */
    public static final Parcelable.Creator<AppSchemeData> CREATOR = new Parcelable.Creator<AppSchemeData>() {
        @Override
        public AppSchemeData createFromParcel(Parcel in) {
            return new AppSchemeData(in);
        }

        @Override
        public AppSchemeData[] newArray(int size) {
            return new AppSchemeData[size];
        }
    };

    /**
     * This overload and the two taking Order or String differ only in the sixth parameter. A call
     * that passes a bare null there is ambiguous and will not compile, so the null must be cast to
     * ProductData, Order or String to pick one.
     */
    public AppSchemeData(String sh, String pa, String tp, String ua, HashMap<String, String> param, ProductData prod, String extra, TocListener helper) {
        super(sh, pa, tp, ua, param, prod, extra, helper);
    }

    public AppSchemeData(String sh, String pa, String tp, String ua, String sc, String sp, String st, HashMap<String, String> param, String extra, TocListener helper) {
        super(sh, pa, tp, ua, sc, sp, st, param, extra, helper);
    }

    public AppSchemeData(String sh, String pa, String pathPrefix, String originPackage, HashMap<String, String> queryMap, Order order, String extra, TocListener helper) {
        super(sh, pa, pathPrefix, originPackage, queryMap, order, extra, helper);
    }

    public AppSchemeData(String sh, String pa, String tp, String ua, HashMap<String, String> param, int chatlistPosition, String extra, TocListener helper) {
        super(sh, pa, tp, ua, param, chatlistPosition, extra, helper);
    }

    public AppSchemeData(String sh, String pa, String tp, String ua, HashMap<String, String> param, String sl, String scheme, TocListener helper) {
        super(sh, pa, tp, ua, param, sl, scheme, helper);
    }

    public AppSchemeData(int nEventId, String sh, String pa, String tp, String ua, HashMap<String, String> param, int unreadcount, String currentRoom, TocListener helper) {
        super(nEventId, sh, pa, tp, ua, param, unreadcount, currentRoom, helper);
    }

    private AppSchemeData(Parcel in) {
        super(in);
    }
}
