/*
 * Data holder for one product in a tracking log; it also builds a Google Analytics ecommerce
 * Product from the product's id, name, price and position.
 */
package com.renvadex.tracker;

import java.util.List;

import org.json.JSONObject;

public final class ProductLog {
    public JSONObject dataBody;
    public String productId;
    public String productName;
    public Integer price;
    public Integer position;
    public List optionList;

    public String option1;
    public String option2;
    public String option3;
    public String option4;

    public String brand;
    public String rank;
    public String displayName;
    public String thumbnail;
    public String extraTitle;
    public String extraSubtitle;
    public boolean isFlagged;
    public Log20JsonBodyFromServer serverBody;
    public com.google.android.gms.analytics.ecommerce.Product product;
    public int index;
    public ProductLog(JSONObject dataBody, String productId, String productName, Integer price, Integer position,
                      List optionList, String[] optionArray, String brand, Integer rank,
                      String displayName, String thumbnail, Log20JsonBodyFromServer serverBody) {
        this.dataBody = dataBody;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.position = position;
        this.optionList = optionList;
        this.brand = brand;
        this.displayName = displayName;
        this.thumbnail = thumbnail;
        this.serverBody = serverBody;
        // A null id or name becomes empty, and a null price or position becomes 0, so the Product
        // never receives null.
        this.product = new com.google.android.gms.analytics.ecommerce.Product().setId(this.productId != null ? this.productId : "").setName(this.productName != null ? this.productName : "").setPrice(this.price != null ? this.price : 0).setPosition(this.position != null ? this.position : 0);

        index = -1;
        // A non-null optionArray must hold at least four elements, or the constructor throws; only
        // the first four are read.
        if (null != optionArray) {
            this.option1 = optionArray[0];
            this.option2 = optionArray[1];
            this.option3 = optionArray[2];
            this.option4 = optionArray[3];
        }
        // String.valueOf(Object) is chosen here, so rank 3 gives "3" and a null rank is stored as
        // the text "null".
        this.rank = String.valueOf(rank);
        // displayName falls back to productName when none is given.
        if (this.displayName == null) {
            this.displayName = this.productName;
        }
    }
}
