// Stand-in for Google Analytics for Android (not served): a product action's fields for a hit; nothing is sent.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The action goes under "pa" first; each setter adds a short-keyed value, and toString prints them
 * in that order.
 */
public class ProductAction {
    public static final String ACTION_ADD = "add";
    public static final String ACTION_PURCHASE = "purchase";
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public ProductAction(String action) {
        fields.put("pa", action);
    }

    private ProductAction put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public ProductAction setTransactionAffiliation(String value) { return put("ta", value); }
    public ProductAction setTransactionShipping(double value) { return put("ts", value); }
    public ProductAction setTransactionCouponCode(String value) { return put("tcc", value); }
    public ProductAction setTransactionId(String value) { return put("ti", value); }
    public ProductAction setTransactionRevenue(double value) { return put("tr", value); }
    public ProductAction setCheckoutOptions(String value) { return put("col", value); }
    public ProductAction setCheckoutStep(int value) { return put("cos", value); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
