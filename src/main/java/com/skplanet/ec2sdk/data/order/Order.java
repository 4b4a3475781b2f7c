package com.skplanet.ec2sdk.data.order;

import java.io.Serializable;

import org.json.JSONObject;

import com.skplanet.ec2sdk.util.ErrorLogger;

/**
 * An order that a chat message carries in its "etc": number, date, product and its option lines.
 * Values are kept as strings as they arrived; the options stay JSON array text, which
 * OrderOption reads line by line. The order code ("ord_code") is what the host's order list opens at;
 * an order goes back to the chat screen as an intent extra.
 */
public class Order implements Serializable {
    private String orderNo;
    private String orderDate;
    private String productName;
    private String thumbnail;
    private String orderOptions;
    private String orderCode;

    public void parseJson(JSONObject order) {
        try {
            orderNo = order.optString("ord_no");
            orderDate = order.optString("ord_date");
            productName = order.optString("prod_name");
            thumbnail = order.optString("prod_thumb");
            orderCode = order.optString("ord_code");
            orderOptions = order.has("options") ? order.getJSONArray("options").toString() : "[]";
        } catch (Exception e) {
            ErrorLogger.log("Order", e);
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    /** The order's id, its number. */
    public String getOrderId() {
        return orderNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getOrderOptions() {
        return orderOptions;
    }
}
