package com.skplanet.ec2sdk.data.seller;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A seller's profile as the seller profile screen shows it (shop, pictures, coupon, phone, mini
 * mall and the seller's products as JSON text), read from the seller API's answer. It travels in
 * the "seller_info" intent extra.
 */
public class SellerInfo implements Serializable {
    public String sellerId = "";
    public String shopName = "";
    public String subInfo = "";
    public String backgroundImageUrl = "";
    public String profileImageUrl = "";
    public String couponYn = "N";
    /** "01" an amount in won, "02" a rate in percent. */
    public String couponType = "";
    public String couponValue = "";
    /** The seller's products, a JSON array of chat products as text ("" for none). */
    public String productsJson = "";
    public String phoneNumber = "";
    public String shopCode = "";
    public String shopUrl = "";
    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** Missing keys become "" ("N" for the coupon flag). */
    public static SellerInfo fromJson(JSONObject json) {
        SellerInfo seller = new SellerInfo();
        seller.sellerId = json.optString("seller_id");
        seller.shopName = json.optString("shop_name");
        seller.subInfo = json.optString("sub_info");
        seller.backgroundImageUrl = json.optString("bg_image");
        seller.profileImageUrl = json.optString("profile_image");
        seller.couponYn = json.optString("coupon_yn", "N");
        seller.couponType = json.optString("coupon_type");
        seller.couponValue = json.optString("coupon_value");
        seller.productsJson = json.has("products") ? json.optJSONArray("products").toString() : "";
        seller.phoneNumber = json.optString("phone");
        seller.shopCode = json.optString("shop_code");
        seller.shopUrl = json.optString("shop_url");
        seller.favorite = "Y".equals(json.optString("favorite_yn"));
        return seller;
    }
}
