/*
 * Holds one exhibition entry read from a JSON object by parseFromJson and passes it between
 * components as a Parcelable. Only the date part of its begin and end values is kept. A selected
 * flag, set and read through setSelected and isSelected, sits next to the parsed data. The parcel
 * carries the six string fields in one fixed order that writeToParcel and the Parcel constructor
 * must both follow.
 */
package com.skplanet.ec2sdk.data.seller;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Exhibition implements Parcelable
{
    private String planNo;
    private String name;
    private String bannerImage;
    private String url;
    private String beginDate;
    private String endDate;
    /**
     * This flag is not parsed from JSON and not written to the parcel, so an instance rebuilt from
     * a Parcel starts unselected.
     */
    private boolean selected = false;

    public String getBannerImage ()
    {
        return bannerImage;
    }

    public String getBeginDate ()
    {
        return beginDate;
    }

    public String getEndDate ()
    {
        return endDate;
    }

    public String getName ()
    {
        return name;
    }

    public String getUrl ()
    {
        return url;
    }

    public boolean isSelected ()
    {
        return selected;
    }

    /**
     * Missing keys become empty strings. The dates are the exception: they keep their previous
     * value, which is null on a new instance, when the key is missing or empty. Returns false if a
     * present key cannot be read as a string, and fields assigned before that key keep their new
     * values.
     */
    public boolean parseFromJson (JSONObject json)
    {
        try {
            planNo = json.has ("plan_no") ? json.getString ("plan_no") : "";
            name = json.has ("plan_name") ? json.getString ("plan_name") : "";
            bannerImage = json.has ("plan_banner_image") ? json.getString ("plan_banner_image") : "";
            url = json.has ("plan_url") ? json.getString ("plan_url") : "";

            // keep only the date part ("yyyy-MM-dd hh:mm:ss" -> "yyyy-MM-dd")
            String temp = json.has ("plan_begin_date") ? json.getString ("plan_begin_date") : "";
            if (!TextUtils.isEmpty (temp)) {
                // The value is cut only when its first space is past index 0. A value whose first
                // space is at index 10 keeps its first 10 characters, and a value with no space or
                // a leading space is kept whole.
                int index = temp.indexOf (" ");
                beginDate = index > 0 ? temp.substring (0, index) : temp;
            }

            temp = json.has ("plan_end_date") ? json.getString ("plan_end_date") : "";
            if (!TextUtils.isEmpty (temp)) {
                int index = temp.indexOf (" ");
                endDate = index > 0 ? temp.substring (0, index) : temp;
            }

            return true;
        }
        catch (JSONException e) {
            return false;
        }
    }

    public void setSelected (boolean selected)
    {
        this.selected = selected;
    }

    // implements Parcelable
    //-------------------------------------
    public Exhibition () {}

    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeString (planNo);
        dest.writeString (name);
        dest.writeString (bannerImage);
        dest.writeString (url);
        dest.writeString (beginDate);
        dest.writeString (endDate);
    }

    public static final Creator<Exhibition> CREATOR =
        new Creator<Exhibition> ()
        {
            @Override
            public Exhibition createFromParcel (Parcel source)
            {
                return new Exhibition (source);
            }

            @Override
            public Exhibition[] newArray (int size)
            {
                return new Exhibition[size];
            }
        };

    /**
     * Reads in the same order writeToParcel writes, so changing one order without the other shifts
     * every later field.
     */
    public Exhibition (Parcel in)
    {
        planNo = in.readString ();
        name = in.readString ();
        bannerImage = in.readString ();
        url = in.readString ();
        beginDate = in.readString ();
        endDate = in.readString ();
    }
    //-------------------------------------
}
