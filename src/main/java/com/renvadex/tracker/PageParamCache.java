/*
 * Caches per-page parameter objects taken from server log bodies, keyed by page_id, in a static
 * map that every caller shares.
 */
package com.renvadex.tracker;

import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PageParamCache {

    public static final PageParamCache instance = new PageParamCache();

    public static final Map<String, JSONObject> params = new HashMap();

    public static final JSONObject getParams(String pageId) {
        // Returns null for a page that was never stored, or after clearParams.
        return params.get(pageId);
    }

    public static final void clearParams() {
        params.clear();
    }

    /**
     * Stores serverBody.dataBody.params under page_id. A null body, an empty page_id, or a missing
     * dataBody or params leaves the map unchanged, and a later store for the same page replaces
     * the earlier object.
     */
    public static final void storeParams(JSONObject serverBody) {
        if (serverBody == null) {
            return;
        }
        try {
            String pageId = serverBody.optString("page_id");
            if (StringUtil.isEmpty(pageId)) {
                return;
            }
            JSONObject dataBody = serverBody.optJSONObject("dataBody");
            if (dataBody == null) {
                return;
            }
            JSONObject pageParams = dataBody.optJSONObject("params");
            if (pageParams != null) {
                params.put(pageId, pageParams);
            }
        } catch (Exception e) {
            Logger.logger.logExceptionQuietly(e);
        }
    }
}
