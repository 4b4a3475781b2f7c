package com.skplanet.ec2sdk.data.ChatData;

import com.skplanet.ec2sdk.data.chat.Product;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A product of the share grid: the chat's Product, made from the product JSON (parse) or from its
 * values; grid header and filler cells are products with code "-1" or "-2".
 */
public class ChatProduct extends Product {

    public ChatProduct() {
    }

    public ChatProduct(String name, String code, String price, String thumbnail) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("prod_name", name);
        values.put("prod_code", code);
        values.put("prod_price", price);
        values.put("prod_thumb", thumbnail);
        fromJson(new JSONObject(values));
    }

    public void parse(JSONObject json) {
        fromJson(json);
    }

    public String getThumbnail() {
        return getImageUrl();
    }
}
