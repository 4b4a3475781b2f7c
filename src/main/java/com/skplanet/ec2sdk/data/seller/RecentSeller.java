/*
 * Holds one recent-seller entry parsed from a JSON object into public string fields. It can be
 * turned into a Member or a one-element Member list, and it passes between components as a
 * Parcelable. All eight fields go through the parcel in one fixed order shared by writeToParcel
 * and the Parcel constructor.
 */
package com.skplanet.ec2sdk.data.seller;

import android.os.Parcel;
import android.os.Parcelable;

import com.skplanet.ec2sdk.data.RoomData.Member;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentSeller implements Parcelable
{
    public String serialNo;
    public String name;
    public String prodName;
    public String prodThumb;
    public String orderState;
    public String orderDate;
    public String memberId;
    public String profileImage;


    /**
     * Each missing key becomes an empty string. If a present key cannot be read as a string, the
     * stack trace is printed and false is returned, and fields assigned before that key keep their
     * new values.
     */
    public boolean parseFromJson (JSONObject json)
    {
        try {
            serialNo = json.has ("usn") ? json.getString ("usn") : "";
            name = json.has ("name") ? json.getString ("name") : "";
            prodName = json.has("prod_name") ?  json.getString("prod_name") : "";
            orderState = json.has("order_state") ? json.getString("order_state") : "";
            orderDate = json.has("order_date") ? json.getString("order_date") : "";
            prodThumb = json.has("prod_thumb") ? json.getString("prod_thumb") : "";
            profileImage = json.has("profile_image") ? json.getString("profile_image") : "";
            memberId = json.has("id") ? json.getString("id") : "";
        } catch (JSONException e) {
            e.printStackTrace ();
            return false;
        }

        return true;
    }


    /**
     * Uses only serialNo, name and profileImage, so the product, order and member id fields are
     * not carried into the Member. statusCode is always "S".
     */
    public Member toMember ()
    {
        Member member = new Member ();
        member.seqNo = serialNo;
        member.name = name;
        member.imgPath = profileImage;
        member.statusCode = "S";
        return member;
    }

    public ArrayList<Member> toMemberList ()
    {
        ArrayList<Member> list = new ArrayList<> ();
        list.add (toMember ());
        return list;
    }

    // Implements Parcelable
    //--------------------------------

    public RecentSeller () {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString (serialNo);
        dest.writeString (name);
        dest.writeString (prodName);
        dest.writeString (prodThumb);
        dest.writeString (orderState);
        dest.writeString (orderDate);
        dest.writeString (memberId);
        dest.writeString (profileImage);
    }

    public static final Parcelable.Creator<RecentSeller> CREATOR =
            new Creator<RecentSeller> ()
            {
                @Override
                public RecentSeller createFromParcel (Parcel source)
                {
                    return new RecentSeller (source);
                }

                @Override
                public RecentSeller[] newArray (int size)
                {
                    return new RecentSeller[size];
                }
            };

    /**
     * Must read in exactly the order writeToParcel writes, including memberId before profileImage,
     * because a mismatch shifts every later field.
     */
    protected RecentSeller (Parcel in)
    {
        serialNo = in.readString ();
        name = in.readString ();
        prodName = in.readString ();
        prodThumb = in.readString ();
        orderState = in.readString ();
        orderDate = in.readString ();
        memberId = in.readString ();
        profileImage = in.readString ();
    }

    //--------------------------------
}
