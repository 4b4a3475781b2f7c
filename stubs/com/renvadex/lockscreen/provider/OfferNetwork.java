/*
 * Stand-in for the outside offer networks whose offers the lock-screen core merges with its own (pan, tnk, ohc,
 * iga, syr): ad services, not rebuilt. Each answers no fill, in its own form: an empty offer list, and a click or
 * join refused because the offer is gone.
 */
package com.renvadex.lockscreen.provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferNetwork {

    private OfferNetwork() {
    }

    /** The network's offer list: none. */
    public static JSONObject offers(String network) {
        try {
            if ("pan".equals(network)) return new JSONObject().put("result", 0).put("items", new JSONArray());
            if ("tnk".equals(network)) return new JSONObject().put("ret_cd", "S").put("list", new JSONArray());
            if ("iga".equals(network)) return new JSONObject().put("CampaignInfo", new JSONArray());
            return new JSONObject().put("list", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The network's answer to joining an offer: refused, with its (empty) list. */
    public static JSONObject join(String network, JSONObject item) {
        try {
            JSONObject refused = "tnk".equals(network) ? new JSONObject().put("ret_cd", "E1") : new JSONObject().put("resultCode", "E02");
            return refused.put("list", new JSONArray()).put("items", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The network's answer to a click: refused as a join is. */
    public static JSONObject click(String network, JSONObject item) {
        return join(network, item);
    }
}
