/*
 * Holds one coupon's fields as strings read from a JSON object and formats them into display
 * labels. parseJson fills the fields from snake_case keys, using an empty string for each missing
 * key, and keeps the full object text in rawJson. The label methods pick a discount text, a period
 * text and a maximum-discount text from those fields. Parcelable support writes and reads every
 * field as a string, in one fixed order.
 */
package com.skplanet.ec2sdk.data;

import com.renvadex.R;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;


import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.BundleUtils;

public class Coupon implements Parcelable {

    public String couponId;
    public String name;
    public String typeName;
    public String kind;
    public String type;
    public String issuerName;
    public String discountAmount;
    public String discountRatio;
    public String maxDiscountAmount;
    public String issueBeginDate;
    public String issueEndDate;
    public String effectiveBeginDate;
    public String effectiveEndDate;
    /**
     * Not set by parseJson; carried only through the parcel.
     */
    public String extraInfo;
    public String isDuplicateDiscount;
    public String limitType;
    public String issueLimitQty;
    public String remainQty;
    /**
     * Full text of the JSON object last given to parseJson.
     */
    public String rawJson;

    /**
     * Prefers a non-zero amount, then the ratio with a percent sign, else an empty string: amount
     * "0" with ratio "10" gives "10%".
     */
    public String getDiscountLabel() {
        if (!TextUtils.isEmpty(discountAmount) && !discountAmount.equals("0")) {
            return discountAmount;
        }

        if (!TextUtils.isEmpty(discountRatio)) {
            return discountRatio + "%";
        }

        return "";

    }

    public String getPeriodText() {
        String periodText = "";

        // Limit type "0" shows the issue limit quantity through the expiration-date string
        // resource; any other type shows the issue dates.
        if (limitType.equals("0")) {
            periodText = String.format(BundleUtils.getString(R.string.tp_expiration_date), issueLimitQty);
        } else {
            try {

                // Expects dates that start with eight digits, year-month-day, and inserts dots
                // between the year, month and day parts; a shorter string throws and the catch
                // leaves the period text empty.
                String issueBeginDateText = issueBeginDate.substring(0, 4) + "."
                    + issueBeginDate.substring(4, 6) + "." +
                    issueBeginDate.substring(6, 8);

                String issueEndDateText = issueEndDate.substring(0, 4) + "."
                    + issueEndDate.substring(4, 6) + "." +
                    issueEndDate.substring(6, 8);

                periodText = String.format("%s ~ %s", issueBeginDateText, issueEndDateText);

            } catch (Exception ex) {
            }
        }

        return periodText;
    }

    public String getIssuePeriodText() {
        String periodText = "";

        // Uses the raw issue dates unformatted, and only when both are present.
        if (!TextUtils.isEmpty(issueBeginDate) && !TextUtils.isEmpty(issueEndDate)) {
            periodText = String.format("%s ~ %s", issueBeginDate, issueEndDate);
        }

        return periodText;
    }

    public String getMaxDiscountText() {
        // A positive all-digit amount is shown with thousands grouping, for example "5000" gives
        // "최대 5,000원"; any other value returns kind instead. A digit string beyond the long range
        // makes parseLong throw.
        if (!TextUtils.isEmpty(maxDiscountAmount) && TextUtils.isDigitsOnly(maxDiscountAmount)) {
            long maxDiscount = Long.parseLong(maxDiscountAmount);
            if (maxDiscount > 0) {
                return String.format(Locale.KOREAN, "최대 %,d원", maxDiscount);
            }
        }

        return kind;
    }

    /**
     * Returns false on a JSONException; fields assigned before the failing key keep their new
     * values and later ones keep their old ones.
     */
    public boolean parseJson(JSONObject json) {
        try {
            couponId = json.has("cpn_id") ? json.getString("cpn_id") : "";
            name = json.has("cpn_name") ? json.getString("cpn_name") : "";
            typeName = json.has("cpn_type_name") ? json.getString("cpn_type_name") : "";
            kind = json.has("cpn_kind") ? json.getString("cpn_kind") : "";
            issuerName = json.has("cpn_iss_name") ? json.getString("cpn_iss_name") : "";
            type = json.has("cpn_type") ? json.getString("cpn_type") : "";
            discountAmount = json.has("disc_amt") ? json.getString("disc_amt") : "";
            discountRatio = json.has("disc_ratio") ? json.getString("disc_ratio") : "";
            maxDiscountAmount = json.has("max_disc_amt") ? json.getString("max_disc_amt") : "";
            issueBeginDate = json.has("iss_begin_date") ? json.getString("iss_begin_date") : "";
            issueEndDate = json.has("iss_end_date") ? json.getString("iss_end_date") : "";
            issueLimitQty = json.has("iss_limit_qty") ? json.getString("iss_limit_qty") : "";
            effectiveBeginDate = json.has("eff_begin_date") ? json.getString("eff_begin_date") : "";
            effectiveEndDate = json.has("eff_end_date") ? json.getString("eff_end_date") : "";
            limitType = json.has("limit_type") ? json.getString("limit_type") : "";
            remainQty = json.has("remain_qty") ? json.getString("remain_qty") : "";
            isDuplicateDiscount = json.has("is_dupl_disc") ? json.getString("is_dupl_disc") : "";

            // Stored last, so it is set only when every key above was read.
            rawJson = json.toString();

            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public Coupon() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor exactly, because parcel
        // values are read back by position.
        dest.writeString(couponId);
        dest.writeString(name);
        dest.writeString(kind);
        dest.writeString(type);
        dest.writeString(issueBeginDate);
        dest.writeString(issueEndDate);
        dest.writeString(discountAmount);
        dest.writeString(maxDiscountAmount);
        dest.writeString(discountRatio);
        dest.writeString(extraInfo);
        dest.writeString(limitType);
        dest.writeString(issueLimitQty);
        dest.writeString(effectiveBeginDate);
        dest.writeString(effectiveEndDate);
        dest.writeString(remainQty);
        dest.writeString(isDuplicateDiscount);
        dest.writeString(issuerName);
        dest.writeString(typeName);
        dest.writeString(rawJson);
    }

    /**
     * Reads the 19 strings in the order writeToParcel wrote them; changing either list alone
     * shifts every later field.
     */
    protected Coupon(Parcel in) {
        couponId = in.readString();
        name = in.readString();
        kind = in.readString();
        type = in.readString();
        issueBeginDate = in.readString();
        issueEndDate = in.readString();
        discountAmount = in.readString();
        maxDiscountAmount = in.readString();
        discountRatio = in.readString();
        extraInfo = in.readString();
        limitType = in.readString();
        issueLimitQty = in.readString();
        effectiveBeginDate = in.readString();
        effectiveEndDate = in.readString();
        remainQty = in.readString();
        isDuplicateDiscount = in.readString();
        issuerName = in.readString();
        typeName = in.readString();
        rawJson = in.readString();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
