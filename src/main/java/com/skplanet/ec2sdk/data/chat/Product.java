package com.skplanet.ec2sdk.data.chat;

import org.json.JSONObject;

/**
 * A product offered in a chat (share list, seller profile, recommendation), read from the
 * product JSON with the keys that chat messages use for products.
 */
public class Product {
    private String code;
    private String name;
    private String price;
    private String imageUrl;
    private boolean checked;

    public void fromJson(JSONObject json) {
        code = json.optString("prod_id", json.optString("prod_code", ""));
        name = json.optString("prod_name", "");
        price = json.optString("prod_price", "");
        imageUrl = json.optString("prod_thumb", null);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
