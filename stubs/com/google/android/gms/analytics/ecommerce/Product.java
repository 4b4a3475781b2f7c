// Stand-in for Google Analytics for Android (not served): a product's fields for a hit; nothing is sent.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its value under a short key in an ordered map; toString prints that map.
 */
public class Product {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    private Product put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public Product setId(String id) { return put("id", id); }
    public Product setName(String name) { return put("nm", name); }
    public Product setPrice(double price) { return put("pr", price); }
    public Product setPosition(int position) { return put("ps", position); }
    public Product setQuantity(int quantity) { return put("qt", quantity); }
    public Product setVariant(String variant) { return put("va", variant); }
    public Product setCustomDimension(int index, String value) { return put("cd" + index, value); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
