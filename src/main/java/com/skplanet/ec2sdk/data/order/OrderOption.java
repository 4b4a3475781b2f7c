/*
 * Holds one option line of an order as six strings. parseFromJson fills them from a JSON object,
 * or the parcel constructor fills them from a parcel. writeToParcel writes them in the same order
 * the parcel constructor reads them, so the object survives a round trip. The getters return the
 * stored values directly, so an object made with the no-argument constructor and never parsed
 * returns null from each.
 */
package com.skplanet.ec2sdk.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.skplanet.ec2sdk.util.ErrorLogger;

public class OrderOption implements Parcelable {
    private String optionName;
    private String orderPrice;
    private String sellQty;
    private String orderState;
    private String orderSeq;
    private String deliverAt;

    public String getDeliverAt() {
        return deliverAt;
    }

    public String getSellQty() {

        return sellQty;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public void parseFromJson(JSONObject option) {
        try {
            // isNull is true both for an absent key and for JSON null, so either case gives "".
            // Other values are converted to text by optString: an ord_price of 15000 becomes
            // "15000".
            optionName = option.isNull("opt_name") ? "" : option.optString("opt_name");
            orderPrice = option.isNull("ord_price") ? "" : option.optString("ord_price");
            sellQty = option.isNull("sell_qty") ? "" : option.optString("sell_qty");
            orderState = option.isNull("ord_state") ? "" : option.optString("ord_state");
            orderSeq = option.isNull("ord_seq") ? "" : option.optString("ord_seq");
            deliverAt = option.isNull("deliver_at") ? "" : option.optString("deliver_at");

        } catch (Exception e) {
            // A null option throws on the first lookup. The exception is logged here and every
            // field stays unchanged. The method returns nothing, so callers cannot tell that
            // parsing failed.
            ErrorLogger.log("OrderOption", e);
        }
    }

    public static final Parcelable.Creator<OrderOption> CREATOR = new Parcelable.Creator<OrderOption>() {
        public OrderOption createFromParcel(Parcel in) {
            return new OrderOption(in);
        }

        public OrderOption[] newArray(int size) {
            return new OrderOption[size];
        }
    };

    public OrderOption() {
    }

    /**
     * Must read the six fields in the order that writeToParcel writes them.
     */
    protected OrderOption(Parcel in) {
        optionName = in.readString();
        orderPrice = in.readString();
        sellQty = in.readString();
        orderState = in.readString();
        orderSeq = in.readString();
        deliverAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionName);
        dest.writeString(orderPrice);
        dest.writeString(sellQty);
        dest.writeString(orderState);
        dest.writeString(orderSeq);
        dest.writeString(deliverAt);
    }
}
