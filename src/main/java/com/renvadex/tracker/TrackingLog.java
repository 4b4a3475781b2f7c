/*
 * Builds one analytics event record: an event name plus a map of body fields keyed by
 * Log20BodyField. Most JSON constructors pass their arguments on to the seven-argument
 * constructor. That constructor finds a logData object in a server JSON element, builds a click or
 * impression event name from its area and label, copies known dataBody keys into the map and adds
 * position fields. Other constructors take the event name and field pairs directly. Callers read
 * fields back through typed getters, and stripMovieFields can drop content fields from movie
 * events.
 */
package com.renvadex.tracker;

import com.renvadex.cell.CellCreator;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances are mutable, and their state is in public fields, so callers can read or replace
 * eventName, bodyFields and logObject directly as well as through the methods below.
 */
public class TrackingLog {

    /**
     * Set of movie event names, compared with the last dot-separated segment of eventName in
     * stripMovieFields. Every entry maps to true. Map.ofEntries builds an immutable map and
     * rejects duplicate keys when the class loads, so each new event must be a unique entry.
     */
    public static final Map movieEvents = Map.ofEntries(new Map.Entry[]{
            Map.entry("movie_start", true),
            Map.entry("movie_stop", true),
            Map.entry("movie_end", true),
            Map.entry("movie_fail", true),
            Map.entry("movie_play_start", true),
            Map.entry("movie_play_stop", true),
            Map.entry("movie_play_end", true),
            Map.entry("movie_click_replay", true),
            Map.entry("movie_click_start", true),
            Map.entry("movie_click_mute", true),
            Map.entry("movie_click_pause", true),
            Map.entry("movie_click_fullscreen", true)
    });

    /**
     * Removes CONTENT_TYPE, CONTENT_NO and LINK_URL when the event is a movie event, and returns
     * this so the call can be chained after a constructor. For example,
     * "click.player.movie_play_start" ends in "movie_play_start", which is in movieEvents, so the
     * three fields are dropped. "click.player.banner" leaves the map untouched.
     */
    public TrackingLog stripMovieFields() {
        try {
            if (eventName != null) {
                // The dot is escaped because split takes a regular expression. split discards
                // trailing empty segments, so a name made only of dots gives an empty array, which
                // the length check skips.
                String[] split = eventName.split("\\.");
                if (split.length >= 1) {
                    // Only the last segment is compared, so the click or impression prefix and the
                    // area make no difference.
                    String event = split[split.length - 1];
                    Object value = movieEvents.get(event);
                    // The cast is needed because the map is raw. A name that is not in the map
                    // gives null and counts as not a movie event.
                    if (value != null && (boolean) value) {
                        removeField(Log20BodyField.CONTENT_TYPE);
                        removeField(Log20BodyField.CONTENT_NO);
                        removeField(Log20BodyField.LINK_URL);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and the instance is returned with whatever
            // fields it already had.
            AppLog.logThrowable(e);
        }

        return this;
    }

    /**
     * Full dotted event name, such as click.area.label. It is null when built from a null string,
     * and stripMovieFields allows for that.
     */
    public String eventName;
    /**
     * Values may be String, Integer, Long or JSONObject, depending on how they were put. Null
     * values can be stored, and hasField and the getters treat a null value as absent.
     */
    public Map<Log20BodyField, Object> bodyFields = new HashMap<Log20BodyField, Object>();
    /**
     * The logData object found by the JSON constructor. It is null when none was found or when
     * another constructor was used.
     */
    public JSONObject logObject = null;

    /**
     * Only the two-string constructor assigns this field. The JSON constructor uses its sourceId
     * argument to replace eventName instead of storing it.
     */
    public String sourceId;

    /**
     * Sets the name and the source only, and the body map starts empty.
     */
    public TrackingLog(String sourceId, String eventName) {
        super();
        this.sourceId = sourceId;
        this.eventName = eventName;
    }

    /**
     * Looks up logData under a caller-chosen key, with no suffix, no ordinal and a click prefix.
     */
    public TrackingLog(JSONObject jsonObject, String logDataKey) {
        this(null, jsonObject, null, -1, -1, false, logDataKey);
    }

    /**
     * Same as above, with a suffix that changes the derived event name as described at the main
     * constructor.
     */
    public TrackingLog(JSONObject jsonObject, String actionSuffix, String logDataKey) {
        this(null, jsonObject, actionSuffix, -1, -1, false, logDataKey);
    }

    /**
     * Click event read from the default logData key. It gets position fields only if the element
     * itself has PL1, PL2 or PL3.
     */
    public TrackingLog(JSONObject jsonObject) {
        this(null, jsonObject, null, -1, -1, false, null);
    }

    /**
     * isImpression selects the impression. prefix instead of click.
     */
    public TrackingLog(JSONObject jsonObject, boolean isImpression) {
        this(null, jsonObject, null, -1, -1, isImpression, null);
    }

    /**
     * Passes the cell's position as the position argument and -1 as the ordinal, so POSITION_L2
     * comes only from a PL2 key in the cell data.
     */
    public TrackingLog(CellCreator.CellTag cellTag) {
        this(cellTag.data, cellTag.position, -1);
    }

    /**
     * Suffix form for a cell. The ordinal is -1 here as well, so no one-based position is
     * produced.
     */
    public TrackingLog(CellCreator.CellTag cellTag, String actionSuffix) {
        this(null, cellTag.data, actionSuffix, cellTag.position, -1, false, null);
    }

    /**
     * When the element has no PL2 key and ordinalNo is 0 or more, it becomes POSITION_L2 =
     * ordinalNo + 1.
     */
    public TrackingLog(JSONObject jsonObject, int position, int ordinalNo) {
        this(jsonObject, null, position, ordinalNo, false);
    }

    /**
     * The action goes into the sourceId slot. When it is non-empty it replaces the derived event
     * name entirely, with no click. or impression. prefix, while the body fields and positions are
     * still collected.
     */
    public TrackingLog(String action, JSONObject jsonObject) {
        this(action, jsonObject, null, -1, -1, false, null);
    }

    /**
     * Same override of the name by action, with an ordinal that can fill POSITION_L2.
     */
    public TrackingLog(String action, JSONObject jsonObject, int position, int ordinalNo) {
        this(action, jsonObject, null, position, ordinalNo, false, null);
    }

    /**
     * Click variant with a suffix and an ordinal.
     */
    public TrackingLog(JSONObject jsonObject, String actionSuffix, int position, int ordinalIndex) {
        this(jsonObject, actionSuffix, position, ordinalIndex, false);
    }

    /**
     * Impression or click variant with an ordinal but no suffix.
     */
    public TrackingLog(JSONObject jsonObject, int position, int ordinalIndex, boolean isImpression) {
        this(jsonObject, null, position, ordinalIndex, isImpression);
    }

    public TrackingLog(JSONObject jsonObject, String suffix, int position, int ordinalIndex, boolean isImpression) {
        this(null, jsonObject, suffix, position, ordinalIndex, isImpression, null);
    }

    /**
     * jsonObject must be non-null, because it is dereferenced at once. Suffix rule: a suffix
     * starting with * replaces the label, and any other suffix is appended as is. Example with
     * area "home" and label "banner": "*more" gives click.home.more, ".close" gives
     * click.home.banner.close, and with isImpression the latter becomes
     * impression.home.banner.close.
     */
    public TrackingLog(String sourceId, JSONObject jsonObject, String actionSuffix, int position, int ordinalIndex, boolean isImpression, String logDataKey) {
        // A null key falls back to the default key, so every lookup below uses a concrete key.
        if (logDataKey == null) logDataKey = "logData";
        // logData가 없으면 jsonObject 엘리먼트에서 logData 객체를 scan한다.
        JSONObject logData = jsonObject.optJSONObject(logDataKey);
        // Second place to look: the object stored under the key named by the element's own
        // groupName value.
        if (logData == null && jsonObject.optJSONObject(jsonObject.optString("groupName")) != null) {
            logData = jsonObject.optJSONObject(jsonObject.optString("groupName")).optJSONObject(logDataKey);
        }
        // Searches for an array in a fixed order: list, items, then the same two keys inside the
        // groupName object. The first non-null array wins. Only the first entry's logData is used,
        // and this branch does not copy dataBody, so it sets only the event name, logObject and
        // positions.
        if (logData == null) {
            JSONArray listArray = null;
            if (jsonObject.has("list")) {
                listArray = jsonObject.optJSONArray("list");
            }
            // Each later candidate is tried only while listArray is still null, so an element that
            // has both list and items uses list.
            if (listArray == null && jsonObject.has("items")) {
                listArray = jsonObject.optJSONArray("items");
            }
            if (listArray == null && jsonObject.optJSONObject(jsonObject.optString("groupName")) != null && jsonObject.optJSONObject(jsonObject.optString("groupName")).has("list")) {
                listArray = jsonObject.optJSONObject(jsonObject.optString("groupName")).optJSONArray("list");
            }
            if (listArray == null && jsonObject.optJSONObject(jsonObject.optString("groupName")) != null && jsonObject.optJSONObject(jsonObject.optString("groupName")).has("items")) {  // 추가적으로 items도 체크
                listArray = jsonObject.optJSONObject(jsonObject.optString("groupName")).optJSONArray("items");
            }
            // An empty array, or a first entry that is not an object, leaves logData null and
            // falls into the unknown case below.
            if (listArray != null && listArray.length() > 0) {
                logData = listArray.optJSONObject(0) != null ? listArray.optJSONObject(0).optJSONObject(logDataKey) : null;
                if (logData != null) {
                    // 로그데이터에서 action자동추출
                    eventName = logData.optString("area", "unknown") + "." + logData.optString("label", "unknown");
                    if (actionSuffix != null) {
                        if (actionSuffix.startsWith("*")) {
                            eventName = logData.optString("area", "unknown") + "." + actionSuffix.substring(1, actionSuffix.length());
                        } else {
                            // A suffix without * is joined with no separator, so ".close" gives
                            // area.label.close while "close" gives area.labelclose.
                            eventName += actionSuffix;
                        }
                    }

                    String action = eventName;

                    // The type prefix is added after the suffix, so every derived name has the
                    // form click.X or impression.X.
                    if (isImpression) {
                        eventName = "impression." + action;
                    } else {
                        eventName = "click." + action;
                    }
                }
            }
            // 파싱할 수 없는 케이스일 경우 unknown 이라고 붙여줍니다.
            if (logData == null) {
                // With no logData at all the name is a fixed placeholder, and logObject below ends
                // up null.
                if (isImpression) {
                    eventName = "impression.unknown.unknown";
                } else {
                    eventName = "click.unknown.unknown";
                }
            }
        } else {
            // 로그데이터에서 action자동추출
            eventName = logData.optString("area", "unknown") + "." + logData.optString("label", "unknown");
            // Same suffix rule as in the list branch, applied to the directly found logData.
            if (actionSuffix != null) {
                if (actionSuffix.startsWith("*")) {
                    eventName = logData.optString("area", "unknown") + "." + actionSuffix.substring(1, actionSuffix.length());
                } else {
                    eventName += actionSuffix;
                }
            }
            if (StringUtil.isEmpty(eventName)) {
                eventName = "unknown";
            }

            String action = eventName;

            if (isImpression) {
                eventName = "impression." + action;
            } else {
                eventName = "click." + action;
            }

            // Only this branch copies dataBody. Each listed key present in dataBody is stored
            // under its enum constant, and keys not listed here are ignored. Scalar values are
            // read with optString, so a JSON number is stored as its string form and getLongValue
            // parses it back.
            JSONObject dataBody = logData.optJSONObject("dataBody");
            if (dataBody != null && bodyFields != null) {
                if (dataBody.has("content_no")) {
                    bodyFields.put(Log20BodyField.CONTENT_NO, dataBody.optString("content_no", null));
                }
                if (dataBody.has("content_name")) {
                    bodyFields.put(Log20BodyField.CONTENT_NAME, dataBody.optString("content_name", null));
                }
                if (dataBody.has("content_type")) {
                    bodyFields.put(Log20BodyField.CONTENT_TYPE, dataBody.optString("content_type", null));
                }
                if (dataBody.has("parent_type")) {
                    bodyFields.put(Log20BodyField.PARENT_TYPE, dataBody.optString("parent_type", null));
                }
                if (dataBody.has("link_url")) {
                    bodyFields.put(Log20BodyField.LINK_URL, dataBody.optString("link_url", null));
                }
                if (dataBody.has("colloseo_channel_id")) {
                    bodyFields.put(Log20BodyField.COLLOSEO_CHANNEL_ID, dataBody.optString("colloseo_channel_id", null));
                }
                if (dataBody.has("colloseo_tag")) {
                    bodyFields.put(Log20BodyField.COLLOSEO_TAG, dataBody.optString("colloseo_tag", null));
                }
                if (dataBody.has("colloseo_method")) {
                    bodyFields.put(Log20BodyField.COLLOSEO_METHOD, dataBody.optString("colloseo_method", null));
                }
                if (dataBody.has("colloseo_click_info")) {
                    bodyFields.put(Log20BodyField.COLLOSEO_CLICK_INFO, dataBody.optString("colloseo_click_info", null));
                }
                if (dataBody.has("seller_no")) {
                    bodyFields.put(Log20BodyField.SELLER_NO, dataBody.optString("seller_no", null));
                }
                if (dataBody.has("disp_spce_no")) {
                    // The JSON keys disp_spce_no and disp_spce_id map to DISP_SPACE_NO and
                    // DISP_SPACE_ID. The mapping follows this code, not the spelling.
                    bodyFields.put(Log20BodyField.DISP_SPACE_NO, dataBody.optString("disp_spce_no", null));
                }
                if (dataBody.has("disp_spce_id")) {
                    bodyFields.put(Log20BodyField.DISP_SPACE_ID, dataBody.optString("disp_spce_id", null));
                }
                if (dataBody.has("ad_yn")) {
                    bodyFields.put(Log20BodyField.AD_YN, dataBody.optString("ad_yn", null));
                }
                if (dataBody.has("ad_typ_gubn")) {
                    bodyFields.put(Log20BodyField.AD_TYP_GUBN, dataBody.optString("ad_typ_gubn", null));
                }
                if (dataBody.has("ad_area_gubn")) {
                    bodyFields.put(Log20BodyField.AD_AREA_GUBN, dataBody.optString("ad_area_gubn", null));
                }
                if (dataBody.has("trc_no")) {
                    bodyFields.put(Log20BodyField.TRC_NO, dataBody.optString("trc_no", null));
                }
                if (dataBody.has("ad_rank")) {
                    bodyFields.put(Log20BodyField.AD_RANK, dataBody.optString("ad_rank", null));
                }
                if (dataBody.has("btn_name")) {
                    bodyFields.put(Log20BodyField.BTN_NAME, dataBody.optString("btn_name", null));
                }
                if (dataBody.has("select_value")) {
                    bodyFields.put(Log20BodyField.SELECT_VALUE, dataBody.optString("select_value", null));
                }
                if (dataBody.has("select_filter")) {
                    bodyFields.put(Log20BodyField.SELECT_FILTER, dataBody.optString("select_filter", null));
                }
                if (dataBody.has("product_price")) {
                    bodyFields.put(Log20BodyField.PRODUCT_PRICE, dataBody.optString("product_price", null));
                }
                if (dataBody.has("ad_trc_no")) {
                    bodyFields.put(Log20BodyField.AD_TRC_NO, dataBody.optString("ad_trc_no", null));
                }
                if (dataBody.has("group_product_no")) {
                    bodyFields.put(Log20BodyField.GROUP_PRODUCT_NO, dataBody.optString("group_product_no", null));
                }
                if (dataBody.has("common_info")) {
                    bodyFields.put(Log20BodyField.COMMON_INFO, dataBody.optString("common_info", null));
                }
                if (dataBody.has("last_discount_price")) {
                    bodyFields.put(Log20BodyField.LAST_DISCOUNT_PRICE, dataBody.optString("last_discount_price", null));
                }
                if (dataBody.has("parent_name")) {
                    bodyFields.put(Log20BodyField.PARENT_NAME, dataBody.optString("parent_name", null));
                }
                if (dataBody.has("cardview_type")) {
                    bodyFields.put(Log20BodyField.CARDVIEW_TYPE, dataBody.optString("cardview_type", null));
                }
                if (dataBody.has("middle_category_no")) {
                    bodyFields.put(Log20BodyField.MIDDLE_CATEGORY_NO, dataBody.optString("middle_category_no", null));
                }
                if (dataBody.has("pui_block_id")) {
                    bodyFields.put(Log20BodyField.pui_block_id, dataBody.optString("pui_block_id", null));
                }
                if (dataBody.has("pui_block_sn")) {
                    bodyFields.put(Log20BodyField.pui_block_sn, dataBody.optString("pui_block_sn", null));
                }
                if (dataBody.has("pui_carrier_sn")) {
                    bodyFields.put(Log20BodyField.pui_carrier_sn, dataBody.optString("pui_carrier_sn", null));
                }
                if (dataBody.has("colloseo_select_info")) {
                    bodyFields.put(Log20BodyField.colloseo_select_info, dataBody.optString("colloseo_select_info", null));
                }
                if (dataBody.has("colloseo_common_info")) {
                    bodyFields.put(Log20BodyField.colloseo_common_info, dataBody.optString("colloseo_common_info", null));
                }
                if (dataBody.has("label_type")) {
                    bodyFields.put(Log20BodyField.label_type, dataBody.optString("label_type", null));
                }
                if (dataBody.has("segment_type")) {
                    bodyFields.put(Log20BodyField.segment_type, dataBody.optString("segment_type", null));
                }
                if (dataBody.has("search_keyword")) {
                    bodyFields.put(Log20BodyField.SEARCH_KEYWORD, dataBody.optString("search_keyword", null));
                }
                if (dataBody.has("tab_name")) {
                    bodyFields.put(Log20BodyField.TAB_NAME, dataBody.optString("tab_name", null));
                }
                if (dataBody.has("collection_id")) {
                    bodyFields.put(Log20BodyField.COLLECTION_ID, dataBody.optString("collection_id", null));
                }
                if (dataBody.has("collection_ver")) {
                    bodyFields.put(Log20BodyField.COLLECTION_VER, dataBody.optString("collection_ver", null));
                }
                if (dataBody.has("collection_type")) {
                    bodyFields.put(Log20BodyField.COLLECTION_TYPE, dataBody.optString("collection_type", null));
                }
                if (dataBody.has("product_no")) {
                    bodyFields.put(Log20BodyField.PRODUCT_NO, dataBody.optString("product_no", null));
                }
                if (dataBody.has("check_value")) {
                    bodyFields.put(Log20BodyField.CHECK_VALUE, dataBody.optString("check_value", null));
                }
                if (dataBody.has("display_order")) {
                    bodyFields.put(Log20BodyField.DISPLAY_ORDER, dataBody.optString("display_order", null));
                }
                if (dataBody.has("send_impression")) {
                    bodyFields.put(Log20BodyField.SEND_IMPRESSION, dataBody.optString("send_impression", null));
                }
                if (dataBody.has("search_prd_type")) {
                    bodyFields.put(Log20BodyField.SEARCH_PRD_TYPE, dataBody.optString("search_prd_type", null));
                }
                if (dataBody.has("store_no")) {
                    bodyFields.put(Log20BodyField.STORE_NO, dataBody.optString("store_no", null));
                }
                if (dataBody.has("category_no")) {
                    bodyFields.put(Log20BodyField.CATEGORY_NO, dataBody.optString("category_no", null));
                }
                if (dataBody.has("find_type")) {
                    bodyFields.put(Log20BodyField.FIND_TYPE, dataBody.optString("find_type", null));
                }
                if (dataBody.has("coupon_type1")) {
                    bodyFields.put(Log20BodyField.COUPON_TYPE1, dataBody.optString("coupon_type1", null));
                }
                if (dataBody.has("coupon_type2")) {
                    bodyFields.put(Log20BodyField.COUPON_TYPE2, dataBody.optString("coupon_type2", null));
                }
                if (dataBody.has("coupon_no")) {
                    bodyFields.put(Log20BodyField.COUPON_NO, dataBody.optString("coupon_no", null));
                }
                if (dataBody.has("app_push_blocked")) {
                    bodyFields.put(Log20BodyField.APP_PUSH_BLOCKED, dataBody.optString("app_push_blocked", null));
                }
                if (dataBody.has("rank_no")) {
                    bodyFields.put(Log20BodyField.RANK_NO, dataBody.optString("rank_no", null));
                }
                if (dataBody.has("date")) {
                    bodyFields.put(Log20BodyField.DATE, dataBody.optString("date", null));
                }
                if (dataBody.has("msg_id")) {
                    bodyFields.put(Log20BodyField.MSG_ID, dataBody.optString("msg_id", null));
                }
                if (dataBody.has("reco_req_id")) {
                    bodyFields.put(Log20BodyField.RECO_REQ_ID, dataBody.optString("reco_req_id", null));
                }
                if (dataBody.has("reco_side_info")) {
                    bodyFields.put(Log20BodyField.RECO_SIDE_INFO, dataBody.optString("reco_side_info", null));
                }
                if (dataBody.has("current_catalog_no")) {
                    bodyFields.put(Log20BodyField.CURRENT_CATALOG_NO, dataBody.optString("current_catalog_no", null));
                }
                if (dataBody.has("catalog_no")) {
                    bodyFields.put(Log20BodyField.CATALOG_NO, dataBody.optString("catalog_no", null));
                }
                if (dataBody.has("reordering_type1")) {
                    bodyFields.put(Log20BodyField.REORDERING_TYPE1, dataBody.optString("reordering_type1", null));
                }
                if (dataBody.has("reordering_type2")) {
                    bodyFields.put(Log20BodyField.REORDERING_TYPE2, dataBody.optString("reordering_type2", null));
                }

                if (dataBody.has("movie_yn")) {
                    bodyFields.put(Log20BodyField.MOVIE_YN, dataBody.optString("movie_yn", null));
                }
                if (dataBody.has("movie_object")) {
                    // Object-valued keys use optJSONObject. A key that is present but whose value
                    // is not a JSON object is stored as null, and hasField then reports it as
                    // absent. Read these fields with getJsonValue.
                    bodyFields.put(Log20BodyField.MOVIE_OBJECT, dataBody.optJSONObject("movie_object"));
                }
                if (dataBody.has("collection_object")) {
                    bodyFields.put(Log20BodyField.COLLECTION_OBJECT, dataBody.optJSONObject("collection_object"));
                }
                if (dataBody.has("coupon_nos")) {
                    bodyFields.put(Log20BodyField.COUPON_NOS, dataBody.optString("coupon_nos", null));
                }
                if (dataBody.has("parent_no")) {
                    bodyFields.put(Log20BodyField.PARENT_NO, dataBody.optString("parent_no", null));
                }
                if (dataBody.has("page_num")) {
                    bodyFields.put(Log20BodyField.PAGE_NUM, dataBody.optString("page_num", null));
                }
                if (dataBody.has("page_name")) {
                    bodyFields.put(Log20BodyField.PAGE_NAME, dataBody.optString("page_name", null));
                }
                if (dataBody.has("search_no_result_yn")) {
                    bodyFields.put(Log20BodyField.SEARCH_NO_RESULT_YN, dataBody.optString("search_no_result_yn", null));
                }
                if (dataBody.has("search_result_cnt")) {
                    bodyFields.put(Log20BodyField.SEARCH_RESULT_CNT, dataBody.optString("search_result_cnt", null));
                }
                if (dataBody.has("snippet_object")) {
                    bodyFields.put(Log20BodyField.SNIPPET_OBJECT, dataBody.optJSONObject("snippet_object"));
                }
                if (dataBody.has("seller_name")) {
                    bodyFields.put(Log20BodyField.SELLER_NAME, dataBody.optString("seller_name", null));
                }
                if (dataBody.has("search_imp_filter")) {
                    bodyFields.put(Log20BodyField.SEARCH_IMP_FILTER, dataBody.optString("search_imp_filter", null));
                }
                if (dataBody.has("search_reviewer_rank")) {
                    bodyFields.put(Log20BodyField.SEARCH_REVIEWER_RANK, dataBody.optString("search_reviewer_rank", null));
                }
                if (dataBody.has("search_review_type")) {
                    bodyFields.put(Log20BodyField.SEARCH_REVIEW_TYPE, dataBody.optString("search_review_type", null));
                }
                if (dataBody.has("search_main_tab")) {
                    bodyFields.put(Log20BodyField.SEARCH_MAIN_TAB, dataBody.optString("search_main_tab", null));
                }
                if (dataBody.has("search_expert_type")) {
                    bodyFields.put(Log20BodyField.SEARCH_EXPERT_TYPE, dataBody.optString("search_expert_type", null));
                }
                if (dataBody.has("search_except_keyword")) {
                    bodyFields.put(Log20BodyField.SEARCH_EXCEPT_KEYWORD, dataBody.optString("search_except_keyword", null));
                }

                if (dataBody.has("org_discount_price")) {
                    bodyFields.put(Log20BodyField.ORG_DISCOUNT_PRICE, dataBody.optString("org_discount_price", null));
                }
                if (dataBody.has("master_product_no")) {
                    bodyFields.put(Log20BodyField.MASTER_PRODUCT_NO, dataBody.optString("master_product_no", null));
                }
                if (dataBody.has("similar_product_code")) {
                    bodyFields.put(Log20BodyField.SIMILAR_PRODUCT_CODE, dataBody.optString("similar_product_code", null));
                }
                if (dataBody.has("option_name")) {
                    bodyFields.put(Log20BodyField.OPTION_NAME, dataBody.optString("option_name", null));
                }
                if (dataBody.has("content_area_name")) {
                    bodyFields.put(Log20BodyField.CONTENT_AREA_NAME, dataBody.optString("content_area_name", null));
                }
                if (dataBody.has("bundle_no")) {
                    bodyFields.put(Log20BodyField.BUNDLE_NO, dataBody.optString("bundle_no", null));
                }
                if (dataBody.has("amz_yn")) {
                    bodyFields.put(Log20BodyField.AMZ_YN, dataBody.optString("amz_yn", null));
                }
                if (dataBody.has("info_object")) {
                    bodyFields.put(Log20BodyField.INFO_OBJECT, dataBody.optJSONObject("info_object"));
                }
                if (dataBody.has("amz_yn")) {
                    bodyFields.put(Log20BodyField.AMZ_YN, dataBody.optString("amz_yn", null));
                }
                if (dataBody.has("order_no")) {
                    bodyFields.put(Log20BodyField.ORDER_NO, dataBody.optString("order_no", null));
                }
                if (dataBody.has("edit_yn")) {
                    bodyFields.put(Log20BodyField.EDIT_YN, dataBody.optString("edit_yn", null));
                }
                if (dataBody.has("user_input_keyword")) {
                    bodyFields.put(Log20BodyField.USER_INPUT_KEYWORD, dataBody.optString("user_input_keyword", null));
                }
                if (dataBody.has("first_view_product_no")) {
                    bodyFields.put(Log20BodyField.FIRST_VIEW_PRODUCT_NO, dataBody.optString("first_view_product_no", null));
                }
                if (dataBody.has("custom_yn")) {
                    bodyFields.put(Log20BodyField.CUSTOM_YN, dataBody.optString("custom_yn", null));
                }
                if (dataBody.has("menu_name")) {
                    bodyFields.put(Log20BodyField.MENU_NAME, dataBody.optString("menu_name", null));
                }
                if (dataBody.has("product_no_list")) {
                    bodyFields.put(Log20BodyField.PRODUCT_NO_LIST, dataBody.optString("product_no_list", null));
                }
                if (dataBody.has("price_type")) {
                    bodyFields.put(Log20BodyField.PRICE_TYPE, dataBody.optString("price_type", null));
                }
                if (dataBody.has("store_name")) {
                    bodyFields.put(Log20BodyField.STORE_NAME, dataBody.optString("store_name", null));
                }
                if (dataBody.has("partner_name")) {
                    bodyFields.put(Log20BodyField.PARTNER_NAME, dataBody.optString("partner_name", null));
                }
                if (dataBody.has("bundle_catalog_group_no")) {
                    bodyFields.put(Log20BodyField.BUNDLE_CATALOG_GROUP_NO, dataBody.optString("bundle_catalog_group_no", null));
                }
                if (dataBody.has("buynow_draw_info")) {
                    bodyFields.put(Log20BodyField.BUYNOW_DRAW_INFO, dataBody.optString("buynow_draw_info", null));
                }
                if (dataBody.has("content_opt_no")) {
                    bodyFields.put(Log20BodyField.CONTENT_OPT_NO, dataBody.optString("content_opt_no", null));
                }
                if (dataBody.has("current_opt_product_no")) {
                    bodyFields.put(Log20BodyField.CURRENT_OPT_PRODUCT_NO, dataBody.optString("current_opt_product_no", null));
                }
                if (dataBody.has("first_view_opt_product_no")) {
                    bodyFields.put(Log20BodyField.FIRST_VIEW_OPT_PRODUCT_NO, dataBody.optString("first_view_opt_product_no", null));
                }
                if (dataBody.has("stock_no")) {
                    bodyFields.put(Log20BodyField.STOCK_NO, dataBody.optString("stock_no", null));
                }
                if (dataBody.has("page_no")) {
                    bodyFields.put(Log20BodyField.PAGE_NO, dataBody.optString("page_no", null));
                }
                if (dataBody.has("keyword")) {
                    bodyFields.put(Log20BodyField.KEYWORD, dataBody.optString("keyword", null));
                }
                if (dataBody.has("event_no")) {
                    bodyFields.put(Log20BodyField.EVENT_NO, dataBody.optString("event_no", null));
                }
                if (dataBody.has("tag_name")) {
                    bodyFields.put(Log20BodyField.TAG_NAME, dataBody.optString("tag_name", null));
                }
                if (dataBody.has("prd_type_vars")) {
                    bodyFields.put(Log20BodyField.PRD_TYPE_VARS, dataBody.optJSONObject("prd_type_vars"));
                }
                if (dataBody.has("promotion_id")) {
                    bodyFields.put(Log20BodyField.PROMOTION_ID, dataBody.optString("promotion_id", null));
                }
                if (dataBody.has("number")) {
                    bodyFields.put(Log20BodyField.NUMBER, dataBody.optString("number", null));
                }
                if (dataBody.has("option_yn")) {
                    bodyFields.put(Log20BodyField.OPTION_YN, dataBody.optString("option_yn", null));
                }
                if (dataBody.has("service_type")) {
                    bodyFields.put(Log20BodyField.SERVICE_TYPE, dataBody.optString("service_type", null));
                }
                if (dataBody.has("label_object")) {
                    bodyFields.put(Log20BodyField.LABEL_OBJECT, dataBody.optJSONObject("label_object"));
                }
                if (dataBody.has("flag_type")) {
                    bodyFields.put(Log20BodyField.FLAG_TYPE, dataBody.optString("flag_type", null));
                }
                if (dataBody.has("martplus_yn")) {
                    bodyFields.put(Log20BodyField.MARTPLUS_YN, dataBody.optString("martplus_yn", null));
                }
                if (dataBody.has("ad_type")) {
                    bodyFields.put(Log20BodyField.AD_TYPE, dataBody.optString("ad_type", null));
                }
                if (dataBody.has("recommend_type")) {
                    bodyFields.put(Log20BodyField.RECOMMEND_TYPE, dataBody.optString("recommend_type", null));
                }

                if (dataBody.has("first_view_content_no")) {
                    bodyFields.put(Log20BodyField.FIRST_VIEW_CONTENT_NO, dataBody.optString("first_view_content_no", null));
                }
                if (dataBody.has("area_index")) {
                    bodyFields.put(Log20BodyField.AREA_INDEX, dataBody.optString("area_index", null));
                }
                if (dataBody.has("filter_object")) {
                    bodyFields.put(Log20BodyField.FILTER_OBJECT, dataBody.optJSONObject("filter_object"));
                }
                // This JSON key is camelCase, unlike the others, and must match exactly.
                if (dataBody.has("brazeImpression")) {
                    bodyFields.put(Log20BodyField.BRAZE_IMPRESSION, dataBody.optJSONObject("brazeImpression"));
                }
            }
        }

        // Stored even when null, so getLogObject tells callers whether any logData was found.
        this.logObject = logData;

        // A non-empty sourceId overrides every name derived above, including the unknown
        // placeholder.
        if (StringUtil.isNotEmpty(sourceId)) {
            this.eventName = sourceId;
        }

        // Position keys are read from the top-level element, not from logData. This runs after
        // every branch, so even an unknown event carries them.
        if (jsonObject.has("PL1")) {
            bodyFields.put(Log20BodyField.POSITION_L1, jsonObject.optString("PL1", null));
        }
        if (jsonObject.has("PL2")) {
            bodyFields.put(Log20BodyField.POSITION_L2, jsonObject.optString("PL2", null));
        } else if (ordinalIndex >= 0) {
            bodyFields.put(Log20BodyField.POSITION_L2, String.valueOf(ordinalIndex + 1));
        }
        if (jsonObject.has("PL3")) {
            bodyFields.put(Log20BodyField.POSITION_L3, jsonObject.optString("PL3", null));
        }
    }

    /**
     * Bare event with an empty body map, and logObject stays null.
     */
    public TrackingLog(String eventName) {
        this.eventName = eventName;
    }

    /**
     * optString without a default never returns null, so both positions are always stored.
     * hasField reports them as present even when the cell data lacks PL1 or PL2. cellTag and its
     * data must be non-null.
     */
    public TrackingLog(String action, CellCreator.CellTag cellTag) {
        this.eventName = action;
        bodyFields.put(Log20BodyField.POSITION_L1, cellTag.data.optString("PL1"));
        bodyFields.put(Log20BodyField.POSITION_L2, cellTag.data.optString("PL2"));
    }

    /**
     * Puts the pairs in order, so when the same field is passed twice the later value wins. Null
     * values are stored but read back as absent.
     */
    public TrackingLog(String action, Log20BodyField f1, String v1, Log20BodyField f2, String v2, Log20BodyField f3, String v3, Log20BodyField f4, String v4, Log20BodyField f5, String v5, Log20BodyField f6, String v6) {
        this.eventName = action;
        bodyFields.put(f1, v1);
        bodyFields.put(f2, v2);
        bodyFields.put(f3, v3);
        bodyFields.put(f4, v4);
        bodyFields.put(f5, v5);
        bodyFields.put(f6, v6);
    }

    /**
     * Five-pair form, with the same ordering and null rules as the six-pair constructor.
     */
    public TrackingLog(String action, Log20BodyField f1, String v1, Log20BodyField f2, String v2, Log20BodyField f3, String v3, Log20BodyField f4, String v4, Log20BodyField f5, String v5) {
        this.eventName = action;
        bodyFields.put(f1, v1);
        bodyFields.put(f2, v2);
        bodyFields.put(f3, v3);
        bodyFields.put(f4, v4);
        bodyFields.put(f5, v5);
    }

    /**
     * Four-pair form, with the same ordering and null rules.
     */
    public TrackingLog(String action, Log20BodyField f1, String v1, Log20BodyField f2, String v2, Log20BodyField f3, String v3, Log20BodyField f4, String v4) {
        this.eventName = action;
        bodyFields.put(f1, v1);
        bodyFields.put(f2, v2);
        bodyFields.put(f3, v3);
        bodyFields.put(f4, v4);
    }

    /**
     * Three-pair form, with the same ordering and null rules.
     */
    public TrackingLog(String action, Log20BodyField f1, String v1, Log20BodyField f2, String v2, Log20BodyField f3, String v3) {
        this.eventName = action;
        bodyFields.put(f1, v1);
        bodyFields.put(f2, v2);
        bodyFields.put(f3, v3);
    }

    /**
     * Two-pair form, with the same ordering and null rules.
     */
    public TrackingLog(String action, Log20BodyField f1, String v1, Log20BodyField f2, String v2) {
        this.eventName = action;
        bodyFields.put(f1, v1);
        bodyFields.put(f2, v2);
    }

    /**
     * Stores an Integer. getStringValue returns its decimal text, getLongValue parses it back, and
     * getJsonValue cannot be used on it.
     */
    public TrackingLog(String action, Log20BodyField f1, int v1) {
        this.eventName = action;
        bodyFields.put(f1, v1);
    }

    /**
     * Single-pair form. A null value is stored here, unlike in putStringField.
     */
    public TrackingLog(String action, Log20BodyField f1, String v1) {
        this.eventName = action;
        bodyFields.put(f1, v1);
    }

    /**
     * Copies every entry of the raw map. A key that is not a Log20BodyField is stored, but the
     * typed getters cannot reach it. A null params leaves the map empty.
     */
    public TrackingLog(String action, Map params) {
        this.eventName = action;

        if (params != null) {
            this.bodyFields.putAll(params);
        }
    }

    /**
     * The stored value is cast, so a field holding a String or a number throws ClassCastException.
     * An absent or null field returns null.
     */
    public JSONObject getJsonValue(Log20BodyField field) {
        if (bodyFields.get(field) != null) {
            return (JSONObject) bodyFields.get(field);
        }
        return null;
    }

    /**
     * Returns the logData found at construction, or null.
     */
    public JSONObject getLogObject() {
        return logObject;
    }

    /**
     * Converts any stored value through its string form, so "12" and Integer 12 both give 12. A
     * missing field returns 0. A value that does not parse, such as "1.5" or "abc", is logged
     * quietly and also returns 0, so callers cannot tell zero from absent or invalid.
     */
    public long getLongValue(Log20BodyField field) {
        if (bodyFields.get(field) != null) {
            try {
                return Long.parseLong(String.valueOf(bodyFields.get(field)));
            } catch (Exception e) {
                // 초기값 반환
                AppLog.logExceptionQuietly(e);
            }
        }
        return 0;
    }

    /**
     * Only BTN_NAME has a default, "-", used when it is missing or null. Other missing fields
     * return null. Present values of any type go through String.valueOf, so a JSONObject comes
     * back as its JSON text.
     */
    public String getStringValue(Log20BodyField field) {
        if (field == Log20BodyField.BTN_NAME && bodyFields.get(field) == null) {
            return "-";
        } else if (bodyFields.get(field) != null) {
            return String.valueOf(bodyFields.get(field));
        }
        return null;
    }

    /**
     * Present means a non-null value, so a field put with null counts as missing.
     */
    public boolean hasField(Log20BodyField field) {
        return (bodyFields.get(field) != null) ? true : false;
    }

    /**
     * Returns this for chaining, unlike the other put methods.
     */
    public TrackingLog putIntField(Log20BodyField field, int value) {
        bodyFields.put(field, value);
        return this;
    }

    /**
     * Stores a Long, which getLongValue and getStringValue both read back.
     */
    public void putLongField(Log20BodyField field, long value) {
        bodyFields.put(field, value);
    }

    /**
     * A null value is ignored and any existing value stays in place, so this cannot clear a field;
     * use removeField for that.
     */
    public void putStringField(Log20BodyField field, String value) {
        if (value != null) {
            bodyFields.put(field, value);
        }
    }

    /**
     * Null is stored as given, which makes hasField false while the key stays in the map.
     */
    public void putJsonField(Log20BodyField field, JSONObject json) {
        bodyFields.put(field, json);
    }

    /**
     * Removing an absent field does nothing. stripMovieFields relies on this when a movie event
     * lacks some of its three fields.
     */
    public void removeField(Log20BodyField field) {
        bodyFields.remove(field);
    }
}
