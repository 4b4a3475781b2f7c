/*
 * Models one tracking log record as a fixed set of header and body values and serializes it either
 * as one delimited line or as JSON. Callers fill an instance through the chained setters, then
 * call toString or toHBString for the delimited form, or toJSONObject or toJSONString for the JSON
 * form. Both forms walk the Field lists that the constructor resolves by reflection from
 * headerFieldNameList and bodyFieldNameList, so those two lists decide which values appear and in
 * what order. getSentinelMeta describes that layout, giving each header name its column and the
 * body the column after the last header. The static toJSONObject(JSONObject) builds the same JSON
 * shape from an existing JSON object without an instance, and clearBody nulls only the body values
 * so one instance can keep its header across several events.
 */
package com.skplanet.pdp.sentinel.shuttle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split: each instance holds the record's values plus two reflected Field lists, while
 * the name lists, metadata constants and bodyRule are static and shared by every instance.
 */
public class LogClientTpSentinelShuttle {
    /**
     * Starting value of log_version on every new instance; the static toJSONObject also writes the
     * same literal over whatever log_version its input carried, so both JSON paths report the same
     * version.
     */
    private static final String _$ssVersion = "18.03.22:2.0.1:5";
    /**
     * Written under "_$projectId" in the metadata object built by getSentinelMeta.
     */
    private static final String _$projectId = "projectId";
    /**
     * Written as "_$schemaId" in getSentinelMeta, naming the layout that the field-order map in
     * the same object describes.
     */
    private static final String _$ssSchemaId = "LogClientTp";
    /**
     * Column separator used by toHBString() with no argument. It is a tab, which is why
     * getEscapedValue rewrites tab characters inside values: an unescaped tab in a value would add
     * a column and shift every later one.
     */
    private static final String _$ssDelim = "\t";
    private static final String _$ssTemplateVersion = "0.1.3";
    /**
     * Key that the static toJSONObject overwrites with the version literal after copying the
     * header from its input.
     */
    private static final String _$logVersionKey = "log_version";

    /**
     * Header names whose values getBody joins with ":" into the lookup key for bodyRule. Each must
     * also be a declared field, since getBody resolves them with getDeclaredField on every call.
     */
    private static final ArrayList<String> _$actionKey= new ArrayList<String>() 
    {
        {
            // These three also open headerFieldNameList, so the parts of the action key are header
            // columns 0, 1 and 2.
            add("poc_clf");
            add("page_id");
            add("action_id");
        }
    };

    /**
     * Header column order. The constructor resolves these names to Fields in this order,
     * headerToString and the instance toJSONObject emit them in this order, and getSentinelMeta
     * numbers them 0 to 73 in this order, so adding, removing or moving a name shifts every column
     * after it. Each name must match a declared field exactly; an unmatched name is reported by
     * the constructor and dropped from the Field list, which would leave the delimited output one
     * column short of what getSentinelMeta advertises.
     */
    private static final ArrayList<String> headerFieldNameList = new ArrayList<String>() 
    {
        {
            add("poc_clf");
            add("page_id");
            add("action_id");
            // The three time values are kept as plain strings; no parsing or formatting happens
            // here, so they are written exactly as set apart from escaping.
            add("base_time");
            add("local_time");
            add("recv_time");
            add("os_name");
            add("os_version");
            add("resolution");
            add("screen_width");
            add("screen_height");
            add("language_code");
            add("rake_lib");
            add("rake_lib_version");
            add("ip");
            add("recv_host");
            add("token");
            // log_version sits at zero-based index 17, the column where the constructor-set
            // version appears in every delimited line.
            add("log_version");
            add("device_id");
            add("device_model");
            add("manufacturer");
            add("carrier_name");
            add("network_type");
            add("app_release");
            add("app_build_number");
            add("browser_name");
            add("browser_version");
            add("referrer");
            add("url");
            add("document_title");
            add("pcid");
            add("page_version");
            add("service_country_code");
            add("service_language_code");
            add("service_currency_code");
            add("member_no");
            add("mdn");
            add("birthyear");
            add("gender_code");
            add("pf_clf");
            add("bm_clf");
            add("partner_cd");
            add("advrt_no");
            add("advrt_detail");
            add("gaid");
            add("idfa");
            add("dmpc");
            add("ab_tcs");
            add("atrb_code");
            add("session_id");
            add("xsite_session_id");
            add("eleven_device_id");
            add("app_page_type");
            add("web_log_version");
            add("partner_referrer");
            add("colloseo_ab");
            add("user_agent");
            // reserved04 to reserved20 fill columns 57 to 73, the last header columns before the
            // body, so they are written as empty columns when unset.
            add("reserved04");
            add("reserved05");
            add("reserved06");
            add("reserved07");
            add("reserved08");
            add("reserved09");
            add("reserved10");
            add("reserved11");
            add("reserved12");
            add("reserved13");
            add("reserved14");
            add("reserved15");
            add("reserved16");
            add("reserved17");
            add("reserved18");
            add("reserved19");
            add("reserved20");
        }
    };

    /**
     * Body members, serialized together as one JSON object in the last delimited column and under
     * "_$body" in JSON. This order is the order getBody visits fields. As with the header, each
     * name must match a declared field; a name that does not is logged once by the constructor and
     * then absent from every body output.
     */
    private static final ArrayList<String> bodyFieldNameList = new ArrayList<String>() 
    {
        {
            add("abroad_delivery_tax_info_type");
            add("ad_area_gubn");
            add("ad_rank");
            add("ad_trc_no");
            add("ad_typ_gubn");
            add("ad_type");
            add("ad_type_cd");
            add("ad_yn");
            add("address_name");
            add("address_search_type");
            add("advert_statement");
            add("app_name");
            add("area_code");
            add("area_index");
            add("attribute");
            add("bank_code");
            add("basket_product_list");
            add("basket_product_option_sequence");
            add("basket_sequence");
            add("basket_sequence_list");
            add("benefit");
            add("brand_code");
            add("brand_name");
            add("brand_no");
            add("btn_name");
            add("bundle_check_index");
            add("card_company_code");
            add("card_pay_type_code");
            add("card_pay_type_name");
            add("cash_receipt_type_code");
            add("catalog_no");
            add("category_name");
            add("category_no");
            add("cell_type");
            add("check_value");
            add("colloseo_brand_add_display_category_no");
            add("colloseo_brand_code");
            add("colloseo_click_info");
            add("colloseo_id");
            add("colloseo_item_no");
            add("colloseo_mid");
            // "conten_name" and "content_name" are separate entries, each matching its own
            // declared field, so both can appear in one body.
            add("conten_name");
            add("content_image_url");
            add("content_link_url");
            add("content_name");
            add("content_area_name");
            add("content_no");
            add("content_type");
            add("country");
            add("coupon_issue_no");
            add("coupon_no");
            add("custom_key");
            add("custom_yn");
            add("date");
            add("date_list");
            add("delivery_company");
            add("depth");
            add("detail_category_name");
            add("detail_category_no");
            add("discount_amount");
            add("disp_space_id");
            add("disp_space_no");
            // "disp_spce_no" (String) and "disp_space_no" (Long) are distinct fields with
            // different types; getBody escapes the first and puts the second as a number.
            add("disp_spce_no");
            add("display_category_no");
            add("display_order");
            add("e_coupon_send_type");
            add("end_time");
            add("event_no");
            add("except_keyword");
            add("except_word");
            add("filter_category_name");
            add("filter_category_no");
            add("find_type");
            add("from_time");
            add("generalproduct_prd_cnt");
            add("generalproduct_sub_cnt");
            add("hotkeyword");
            add("include_keyword");
            add("included_ad_type");
            add("index");
            add("input_value");
            add("installment_period_value");
            add("is_adult_product");
            add("is_life_plus");
            add("is_mart");
            add("is_now_delivery");
            add("is_sale");
            add("keyword");
            add("large_category_name");
            add("large_category_no");
            add("last_discount_price");
            add("link_url");
            add("major_product_module_cnt");
            add("mart_basket_sequence");
            add("mart_basket_sequence_list");
            add("menu_name");
            add("meta_category_no");
            add("middle_category_name");
            add("middle_category_no");
            add("movie_name");
            add("movie_no");
            add("notice_no");
            add("number");
            add("option_name");
            add("option_no");
            add("order_no");
            add("order_object");
            add("order_quantity");
            add("order_status");
            add("page_name");
            add("page_no");
            add("page_num");
            add("parent_name");
            add("parent_no");
            add("parent_type");
            add("partner_name");
            add("payment_means_name");
            add("payment_method_code");
            add("payment_method_name");
            add("payment_method_type_name");
            add("plan_name");
            add("plan_no");
            add("position_l1");
            add("position_l2");
            add("position_l3");
            add("price_range_maximum");
            add("price_range_minimum");
            add("product_check_index");
            add("product_image_url");
            add("product_name");
            add("product_no");
            add("product_price");
            add("product_type");
            add("products");
            add("promotion_id");
            add("rank_no");
            add("search_address");
            add("search_call_id");
            add("search_keyword");
            add("search_result_cnt");
            add("search_result_num");
            add("select_value");
            add("seller_name");
            add("seller_nickname");
            add("seller_no");
            add("share_type");
            add("shoppingtalk_id");
            add("small_category_name");
            add("small_category_no");
            add("smartoption");
            add("sohoshop_name");
            add("sort_method");
            add("sort_type");
            add("specialist_name");
            add("specialist_no");
            add("start_time");
            add("stock_no");
            add("store_name");
            add("tab_name");
            add("tag_name");
            add("to_time");
            add("today");
            add("trace_meta_category_no");
            add("trc_no");
            add("user_input_search_keyword");
            add("view_type");
            add("visible");
            add("year_month");
            // The search_ names listed from here follow year_month, so they come after it in
            // getBody's visit order rather than alongside the earlier search_ entries.
            add("search_view_type");
            add("search_sort_type");
            add("search_include_keyword");
            add("search_category_no");
            add("search_brand_code");
            add("search_seller_nos");
            add("search_max_price");
            add("search_min_price");
            add("search_benefit");
            add("search_attribute");
            add("search_ad_show");
            add("search_custom_yn");
            add("search_custom_key");
            add("search_no_result_yn");
            add("rising_keyword");
            add("popular_keyword");
            add("sub_area");
            add("cart_draw_info");
            add("current_product_no");
            add("is_img_search");
            // "disp_spce_id" is distinct from "disp_space_id" listed earlier; both are looked up
            // and serialized independently.
            add("disp_spce_id");
            add("current_meta_category_no");
            add("current_meta_category_name");
            add("current_large_category_no");
            add("current_large_category_name");
            add("current_middle_category_no");
            add("current_middle_category_name");
            add("colloseo_tag");
            add("colloseo_method");
            add("colloseo_channel_id");
            add("search_cosmos_yn");
            add("group_product_no");
            add("group_product_firstview_no");
            add("group_product_category_no");
            add("group_product_count");
            add("group_product_info");
            add("select_filter");
            add("buynow_draw_info");
            add("eleven_pay_draw_info");
            add("type_list");
            add("qrsid");
            add("qrquery");
            add("search_prj");
            add("product_no_list");
            add("store_no");
            // params is a JSONObject field, so getBody includes it whenever it is non-null, even
            // as an empty object, unlike an empty List or Map.
            add("params");
            add("ga_label");
            add("utm_source");
            add("utm_medium");
            add("utm_campaign");
            add("utm_content");
            add("utm_term");
        }
    };

    /**
     * Names in this list take the getEncryptedValue path in headerToString, getBody and the
     * instance toJSONObject instead of getEscapedValue. As shown it holds no names.
     */
    private static final ArrayList<String> encryptedFieldsList = new ArrayList<String>() 
    {
        {
        }
    };

    /**
     * Maps an action key of the form poc_clf:page_id:action_id to a list of body field names.
     * getBody looks up the current record's key here and uses an empty list when the key is
     * absent. As shown the map holds no entries.
     */
    private static final LinkedHashMap<String, ArrayList<String>> bodyRule = new LinkedHashMap<String, ArrayList<String>>() 
    {
        {
        }
    };

    private void initCryptoOnce()
    {
    }

    private void initCrypto()
    {
    }

    /**
     * Builds {"sentinel_meta": {...}} describing the delimited layout: schema id, project id,
     * encrypted-field names and a field-order map. The map gives each header name its zero-based
     * column, and "_$body" gets the loop counter's final value, which equals the header count.
     * With the 74 names listed, poc_clf maps to 0, log_version to 17, reserved20 to 73 and
     * "_$body" to 74, matching toHBString's 74 delimiter-terminated header values followed by the
     * body JSON. It reads only static data, so every call returns an equal object.
     */
    public static JSONObject getSentinelMeta()
    {
        // _$meta is the inner object; _$sentinel_meta is the wrapper returned to callers, who take
        // the inner object back out with get("sentinel_meta").
        JSONObject _$meta = new JSONObject();
        JSONObject _$sentinel_meta = new JSONObject();
        try {
             _$meta.put("_$schemaId", LogClientTpSentinelShuttle._$ssSchemaId);
             JSONObject fieldOrder = new JSONObject();

             // i is declared outside the loop so its value after the last iteration, the header
             // size, can become the body's position.
             int i = 0;
             for(i = 0; i < headerFieldNameList.size(); i++)
             {
                fieldOrder.put(headerFieldNameList.get(i), i);
             }
             fieldOrder.put("_$body", i);
             _$meta.put("_$fieldOrder", fieldOrder);
             // new JSONArray(Collection) takes the list's entries as array elements, so an empty
             // list is written as [].
             _$meta.put("_$encryptionFields", new JSONArray(encryptedFieldsList));
             _$meta.put("_$projectId", LogClientTpSentinelShuttle._$projectId);
             _$sentinel_meta.put("sentinel_meta", _$meta);
        } catch (JSONException e) {
             // A JSON failure is printed and the wrapper is still returned, possibly without the
             // "sentinel_meta" key if the failure came before the final put.
             e.printStackTrace();
        } catch (Exception e) {
             e.printStackTrace();
        }

        return _$sentinel_meta;
    }

    /**
     * Header values. A null here means not set, and is written as an empty string in both the
     * delimited and JSON header forms.
     */
    private String poc_clf;
    private String page_id;
    private String action_id;
    private String base_time;
    private String local_time;
    private String recv_time;
    private String os_name;
    private String os_version;
    private String resolution;
    /**
     * Numeric header values are Long, so the instance toJSONObject puts them as JSON numbers,
     * while headerToString writes their decimal text.
     */
    private Long screen_width;
    private Long screen_height;
    private String language_code;
    private String rake_lib;
    private String rake_lib_version;
    private String ip;
    private String recv_host;
    private String token;
    /**
     * Initialized here and again in the constructor. Only the private log_version setter can
     * change it, so callers outside the class cannot change the version an instance emits.
     */
    private String log_version = _$ssVersion;
    private String device_id;
    private String device_model;
    private String manufacturer;
    private String carrier_name;
    private String network_type;
    private String app_release;
    private String app_build_number;
    private String browser_name;
    private String browser_version;
    private String referrer;
    private String url;
    private String document_title;
    private String pcid;
    private Long page_version;
    private String service_country_code;
    private String service_language_code;
    private String service_currency_code;
    private String member_no;
    private String mdn;
    private String birthyear;
    private String gender_code;
    private String pf_clf;
    private String bm_clf;
    private String partner_cd;
    private String advrt_no;
    private String advrt_detail;
    private String gaid;
    private String idfa;
    private String dmpc;
    private String ab_tcs;
    private String atrb_code;
    private String session_id;
    private String xsite_session_id;
    private String eleven_device_id;
    private String app_page_type;
    private String web_log_version;
    private String partner_referrer;
    private String colloseo_ab;
    private String user_agent;
    private String reserved04;
    private String reserved05;
    private String reserved06;
    private String reserved07;
    private String reserved08;
    private String reserved09;
    private String reserved10;
    private String reserved11;
    private String reserved12;
    private String reserved13;
    private String reserved14;
    private String reserved15;
    private String reserved16;
    private String reserved17;
    private String reserved18;
    private String reserved19;
    private String reserved20;
    /**
     * Body values start here. Unlike header values, a null body value is left out of getBody's
     * JSON entirely instead of being written as an empty string.
     */
    private String abroad_delivery_tax_info_type;
    private String ad_area_gubn;
    private String ad_rank;
    private Long ad_trc_no;
    private String ad_typ_gubn;
    private String ad_type;
    private String ad_type_cd;
    private String ad_yn;
    private String address_name;
    private String address_search_type;
    private String advert_statement;
    private String app_name;
    private Long area_code;
    private Long area_index;
    private String attribute;
    private String bank_code;
    private String basket_product_list;
    private Long basket_product_option_sequence;
    private String basket_sequence;
    private String basket_sequence_list;
    private String benefit;
    private String brand_code;
    private String brand_name;
    private Long brand_no;
    private String btn_name;
    private String bundle_check_index;
    private String card_company_code;
    private String card_pay_type_code;
    private String card_pay_type_name;
    private String cash_receipt_type_code;
    private Long catalog_no;
    private String category_name;
    private Long category_no;
    private String cell_type;
    private String check_value;
    private Long colloseo_brand_add_display_category_no;
    private String colloseo_brand_code;
    private String colloseo_click_info;
    private String colloseo_id;
    private Long colloseo_item_no;
    private String colloseo_mid;
    private String conten_name;
    private String content_image_url;
    private String content_link_url;
    private String content_name;
    private String content_area_name;
    private String content_no;
    private String content_type;
    private String country;
    private Long coupon_issue_no;
    private Long coupon_no;
    private String custom_key;
    private String custom_yn;
    private String date;
    private String date_list;
    private String delivery_company;
    private String depth;
    private String detail_category_name;
    private Long detail_category_no;
    private String discount_amount;
    private String disp_space_id;
    private Long disp_space_no;
    private String disp_spce_no;
    private Long display_category_no;
    private String display_order;
    private String e_coupon_send_type;
    private String end_time;
    private Long event_no;
    private String except_keyword;
    private String except_word;
    private String filter_category_name;
    private Long filter_category_no;
    private String find_type;
    private String from_time;
    private String generalproduct_prd_cnt;
    private String generalproduct_sub_cnt;
    private String hotkeyword;
    private String include_keyword;
    private String included_ad_type;
    /**
     * Long-typed body members pass the presence test in getBody and are put as numbers without
     * escaping.
     */
    private Long index;
    private String input_value;
    private String installment_period_value;
    private String is_adult_product;
    private String is_life_plus;
    private String is_mart;
    private String is_now_delivery;
    private String is_sale;
    private String keyword;
    private String large_category_name;
    private Long large_category_no;
    private Long last_discount_price;
    private String link_url;
    private String major_product_module_cnt;
    private Long mart_basket_sequence;
    private String mart_basket_sequence_list;
    private String menu_name;
    private Long meta_category_no;
    private String middle_category_name;
    private Long middle_category_no;
    private String movie_name;
    private Long movie_no;
    private Long notice_no;
    private String number;
    private String option_name;
    private Long option_no;
    private Long order_no;
    /**
     * JSONObject-typed body members go into the body JSON as nested objects without escaping, and
     * getBody includes them even when they are empty.
     */
    private JSONObject order_object;
    private String order_quantity;
    private String order_status;
    private String page_name;
    private Long page_no;
    private String page_num;
    private String parent_name;
    private String parent_no;
    private String parent_type;
    private String partner_name;
    private String payment_means_name;
    private String payment_method_code;
    private String payment_method_name;
    private String payment_method_type_name;
    private String plan_name;
    private Long plan_no;
    private Long position_l1;
    private Long position_l2;
    private Long position_l3;
    private String price_range_maximum;
    private String price_range_minimum;
    private Long product_check_index;
    private String product_image_url;
    private String product_name;
    private Long product_no;
    private Long product_price;
    private String product_type;
    private String products;
    private String promotion_id;
    private Long rank_no;
    private String search_address;
    private String search_call_id;
    private String search_keyword;
    private String search_result_cnt;
    private String search_result_num;
    private String select_value;
    private String seller_name;
    private String seller_nickname;
    private String seller_no;
    private String share_type;
    private String shoppingtalk_id;
    private String small_category_name;
    private Long small_category_no;
    private String smartoption;
    private String sohoshop_name;
    private String sort_method;
    private String sort_type;
    private String specialist_name;
    private Long specialist_no;
    private String start_time;
    private Long stock_no;
    private String store_name;
    private String tab_name;
    private String tag_name;
    private String to_time;
    private String today;
    private Long trace_meta_category_no;
    private Long trc_no;
    private String user_input_search_keyword;
    private String view_type;
    private String visible;
    private String year_month;
    private String search_view_type;
    private String search_sort_type;
    private String search_include_keyword;
    private Long search_category_no;
    private String search_brand_code;
    private String search_seller_nos;
    private Long search_max_price;
    private Long search_min_price;
    private String search_benefit;
    private String search_attribute;
    private String search_ad_show;
    private String search_custom_yn;
    private String search_custom_key;
    private String search_no_result_yn;
    private String rising_keyword;
    private String popular_keyword;
    private String sub_area;
    /**
     * Stored by reference through its setter, so changes the caller makes to this object before
     * serialization are seen in the output.
     */
    private JSONObject cart_draw_info;
    private Long current_product_no;
    private String is_img_search;
    private String disp_spce_id;
    private Long current_meta_category_no;
    private String current_meta_category_name;
    private Long current_large_category_no;
    private String current_large_category_name;
    private Long current_middle_category_no;
    private String current_middle_category_name;
    private String colloseo_tag;
    private String colloseo_method;
    private String colloseo_channel_id;
    private String search_cosmos_yn;
    private Long group_product_no;
    private Long group_product_firstview_no;
    private Long group_product_category_no;
    private Long group_product_count;
    private String group_product_info;
    private String select_filter;
    private JSONObject buynow_draw_info;
    private JSONObject eleven_pay_draw_info;
    private String type_list;
    private String qrsid;
    private String qrquery;
    private JSONObject search_prj;
    private JSONObject product_no_list;
    private Long store_no;
    private JSONObject params;
    private String ga_label;
    private String utm_source;
    private String utm_medium;
    private String utm_campaign;
    private String utm_content;
    private String utm_term;

    /**
     * Field handles for the header and body names, resolved once per instance by the constructor
     * in list order and then reused by headerToString, getBody, toJSONObject and clearBody.
     */
    private ArrayList<Field> privateHeaderMemeberList;
    private ArrayList<Field> privatebodyMemeberList;

    /**
     * Starts every value at null except log_version, then resolves each header and body name to
     * its Field. Lookup is by exact name among this class's own declared fields, and the lists
     * keep the name-list order, so declaration order in the class has no effect on output order.
     */
    public LogClientTpSentinelShuttle()
    {

        this.poc_clf = null;
        this.page_id = null;
        this.action_id = null;
        this.base_time = null;
        this.local_time = null;
        this.recv_time = null;
        this.os_name = null;
        this.os_version = null;
        this.resolution = null;
        this.screen_width = null;
        this.screen_height = null;
        this.language_code = null;
        this.rake_lib = null;
        this.rake_lib_version = null;
        this.ip = null;
        this.recv_host = null;
        this.token = null;
        // log_version is the only value given a non-null start, so a fresh instance with nothing
        // else set still emits the version in column 17.
        this.log_version = LogClientTpSentinelShuttle._$ssVersion;
        this.device_id = null;
        this.device_model = null;
        this.manufacturer = null;
        this.carrier_name = null;
        this.network_type = null;
        this.app_release = null;
        this.app_build_number = null;
        this.browser_name = null;
        this.browser_version = null;
        this.referrer = null;
        this.url = null;
        this.document_title = null;
        this.pcid = null;
        this.page_version = null;
        this.service_country_code = null;
        this.service_language_code = null;
        this.service_currency_code = null;
        this.member_no = null;
        this.mdn = null;
        this.birthyear = null;
        this.gender_code = null;
        this.pf_clf = null;
        this.bm_clf = null;
        this.partner_cd = null;
        this.advrt_no = null;
        this.advrt_detail = null;
        this.gaid = null;
        this.idfa = null;
        this.dmpc = null;
        this.ab_tcs = null;
        this.atrb_code = null;
        this.session_id = null;
        this.xsite_session_id = null;
        this.eleven_device_id = null;
        this.app_page_type = null;
        this.web_log_version = null;
        this.partner_referrer = null;
        this.colloseo_ab = null;
        this.user_agent = null;
        this.reserved04 = null;
        this.reserved05 = null;
        this.reserved06 = null;
        this.reserved07 = null;
        this.reserved08 = null;
        this.reserved09 = null;
        this.reserved10 = null;
        this.reserved11 = null;
        this.reserved12 = null;
        this.reserved13 = null;
        this.reserved14 = null;
        this.reserved15 = null;
        this.reserved16 = null;
        this.reserved17 = null;
        this.reserved18 = null;
        this.reserved19 = null;
        this.reserved20 = null;
        this.abroad_delivery_tax_info_type = null;
        this.ad_area_gubn = null;
        this.ad_rank = null;
        this.ad_trc_no = null;
        this.ad_typ_gubn = null;
        this.ad_type = null;
        this.ad_type_cd = null;
        this.ad_yn = null;
        this.address_name = null;
        this.address_search_type = null;
        this.advert_statement = null;
        this.app_name = null;
        this.area_code = null;
        this.area_index = null;
        this.attribute = null;
        this.bank_code = null;
        this.basket_product_list = null;
        this.basket_product_option_sequence = null;
        this.basket_sequence = null;
        this.basket_sequence_list = null;
        this.benefit = null;
        this.brand_code = null;
        this.brand_name = null;
        this.brand_no = null;
        this.btn_name = null;
        this.bundle_check_index = null;
        this.card_company_code = null;
        this.card_pay_type_code = null;
        this.card_pay_type_name = null;
        this.cash_receipt_type_code = null;
        this.catalog_no = null;
        this.category_name = null;
        this.category_no = null;
        this.cell_type = null;
        this.check_value = null;
        this.colloseo_brand_add_display_category_no = null;
        this.colloseo_brand_code = null;
        this.colloseo_click_info = null;
        this.colloseo_id = null;
        this.colloseo_item_no = null;
        this.colloseo_mid = null;
        this.conten_name = null;
        this.content_image_url = null;
        this.content_link_url = null;
        this.content_name = null;
        this.content_area_name = null;
        this.content_no = null;
        this.content_type = null;
        this.country = null;
        this.coupon_issue_no = null;
        this.coupon_no = null;
        this.custom_key = null;
        this.custom_yn = null;
        this.date = null;
        this.date_list = null;
        this.delivery_company = null;
        this.depth = null;
        this.detail_category_name = null;
        this.detail_category_no = null;
        this.discount_amount = null;
        this.disp_space_id = null;
        this.disp_space_no = null;
        this.disp_spce_no = null;
        this.display_category_no = null;
        this.display_order = null;
        this.e_coupon_send_type = null;
        this.end_time = null;
        this.event_no = null;
        this.except_keyword = null;
        this.except_word = null;
        this.filter_category_name = null;
        this.filter_category_no = null;
        this.find_type = null;
        this.from_time = null;
        this.generalproduct_prd_cnt = null;
        this.generalproduct_sub_cnt = null;
        this.hotkeyword = null;
        this.include_keyword = null;
        this.included_ad_type = null;
        this.index = null;
        this.input_value = null;
        this.installment_period_value = null;
        this.is_adult_product = null;
        this.is_life_plus = null;
        this.is_mart = null;
        this.is_now_delivery = null;
        this.is_sale = null;
        this.keyword = null;
        this.large_category_name = null;
        this.large_category_no = null;
        this.last_discount_price = null;
        this.link_url = null;
        this.major_product_module_cnt = null;
        this.mart_basket_sequence = null;
        this.mart_basket_sequence_list = null;
        this.menu_name = null;
        this.meta_category_no = null;
        this.middle_category_name = null;
        this.middle_category_no = null;
        this.movie_name = null;
        this.movie_no = null;
        this.notice_no = null;
        this.number = null;
        this.option_name = null;
        this.option_no = null;
        this.order_no = null;
        this.order_object = null;
        this.order_quantity = null;
        this.order_status = null;
        this.page_name = null;
        this.page_no = null;
        this.page_num = null;
        this.parent_name = null;
        this.parent_no = null;
        this.parent_type = null;
        this.partner_name = null;
        this.payment_means_name = null;
        this.payment_method_code = null;
        this.payment_method_name = null;
        this.payment_method_type_name = null;
        this.plan_name = null;
        this.plan_no = null;
        this.position_l1 = null;
        this.position_l2 = null;
        this.position_l3 = null;
        this.price_range_maximum = null;
        this.price_range_minimum = null;
        this.product_check_index = null;
        this.product_image_url = null;
        this.product_name = null;
        this.product_no = null;
        this.product_price = null;
        this.product_type = null;
        this.products = null;
        this.promotion_id = null;
        this.rank_no = null;
        this.search_address = null;
        this.search_call_id = null;
        this.search_keyword = null;
        this.search_result_cnt = null;
        this.search_result_num = null;
        this.select_value = null;
        this.seller_name = null;
        this.seller_nickname = null;
        this.seller_no = null;
        this.share_type = null;
        this.shoppingtalk_id = null;
        this.small_category_name = null;
        this.small_category_no = null;
        this.smartoption = null;
        this.sohoshop_name = null;
        this.sort_method = null;
        this.sort_type = null;
        this.specialist_name = null;
        this.specialist_no = null;
        this.start_time = null;
        this.stock_no = null;
        this.store_name = null;
        this.tab_name = null;
        this.tag_name = null;
        this.to_time = null;
        this.today = null;
        this.trace_meta_category_no = null;
        this.trc_no = null;
        this.user_input_search_keyword = null;
        this.view_type = null;
        this.visible = null;
        this.year_month = null;
        this.search_view_type = null;
        this.search_sort_type = null;
        this.search_include_keyword = null;
        this.search_category_no = null;
        this.search_brand_code = null;
        this.search_seller_nos = null;
        this.search_max_price = null;
        this.search_min_price = null;
        this.search_benefit = null;
        this.search_attribute = null;
        this.search_ad_show = null;
        this.search_custom_yn = null;
        this.search_custom_key = null;
        this.search_no_result_yn = null;
        this.rising_keyword = null;
        this.popular_keyword = null;
        this.sub_area = null;
        this.cart_draw_info = null;
        this.current_product_no = null;
        this.is_img_search = null;
        this.disp_spce_id = null;
        this.current_meta_category_no = null;
        this.current_meta_category_name = null;
        this.current_large_category_no = null;
        this.current_large_category_name = null;
        this.current_middle_category_no = null;
        this.current_middle_category_name = null;
        this.colloseo_tag = null;
        this.colloseo_method = null;
        this.colloseo_channel_id = null;
        this.search_cosmos_yn = null;
        this.group_product_no = null;
        this.group_product_firstview_no = null;
        this.group_product_category_no = null;
        this.group_product_count = null;
        this.group_product_info = null;
        this.select_filter = null;
        this.buynow_draw_info = null;
        this.eleven_pay_draw_info = null;
        this.type_list = null;
        this.qrsid = null;
        this.qrquery = null;
        this.search_prj = null;
        this.product_no_list = null;
        this.store_no = null;
        this.params = null;
        this.ga_label = null;
        this.utm_source = null;
        this.utm_medium = null;
        this.utm_campaign = null;
        this.utm_content = null;
        this.utm_term = null;

        // The lists belong to the instance, so every new instance repeats the 294 reflective
        // lookups (74 header plus 220 body names).
        this.privateHeaderMemeberList = new ArrayList<Field>();
        this.privatebodyMemeberList = new ArrayList<Field>();

        // Resolved header Fields are what headerToString and toJSONObject iterate, so a name
        // missing from the class produces neither a column nor a JSON key.
        for(String _fieldName : LogClientTpSentinelShuttle.headerFieldNameList)
        {
            try {
                // A name with no matching field prints the stack trace and is skipped; the
                // constructor still completes, but the list ends up shorter than
                // headerFieldNameList.
                this.privateHeaderMemeberList.add(LogClientTpSentinelShuttle.class.getDeclaredField(_fieldName));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        // Body Fields are resolved the same way; a miss here only removes that name from getBody's
        // output and from clearBody's reset.
        for(String _fieldName : LogClientTpSentinelShuttle.bodyFieldNameList)
        {
            try {
                this.privatebodyMemeberList.add(LogClientTpSentinelShuttle.class.getDeclaredField(_fieldName));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
		}

        initCryptoOnce();
    }

    /**
     * Private, so the version emitted by an instance can only be changed from inside this class.
     */
    private LogClientTpSentinelShuttle log_version(String log_version)
    { 
        this.log_version = log_version; 
        return this; 
    }

    /**
     * Builds the JSON form straight from a JSON input, without an instance or reflection. Every
     * header name appears in the result, with the input's value when present and "" otherwise.
     * Body names are copied only when present, into a nested "_$body" object, and input keys in
     * neither list are dropped. Values are copied as they are, with no escaping and no encryption
     * check. Example: {"page_id":"p1","keyword":"x","foo":1} yields page_id "p1", the other header
     * keys "" except the forced log_version, "_$body" {"keyword":"x"}, and the metadata.
     */
    public static JSONObject toJSONObject(JSONObject input)
    {
        JSONObject sentinel = new JSONObject();
        JSONObject body = new JSONObject();

        try
 {
            for(String _fieldName : LogClientTpSentinelShuttle.headerFieldNameList)
            {
                 // Presence is decided by has(), so a key the input holds is copied whatever its
                 // value, while a missing key becomes "".
                 if(input.has(_fieldName))
                 {
                    sentinel.put(_fieldName, input.get(_fieldName));
                 }
                 else
                 {
                    sentinel.put(_fieldName, "");
                 }
            }
            // Runs after the header loop so the version literal replaces any log_version copied
            // from the input.
            sentinel.put(LogClientTpSentinelShuttle._$logVersionKey, "18.03.22:2.0.1:5");

            for(String _fieldName : LogClientTpSentinelShuttle.bodyFieldNameList)
            {
                 // Body keys are copied only when present; no "" placeholder is written for body
                 // names, keeping the nested object limited to what the input supplied.
                 if(input.has(_fieldName))
                 {
                    body.put(_fieldName, input.get(_fieldName));
                 }
            }
            // "_$body" is attached even when empty, so the result always has the key.
            sentinel.put("_$body", body);
        
            // Only the inner metadata object is attached, not getSentinelMeta's wrapper. If the
            // wrapper lacks it, get throws, the exception is caught here, and the result is
            // returned without "sentinel_meta".
            sentinel.put("sentinel_meta", getSentinelMeta().get("sentinel_meta"));
        } 
        catch(JSONException e)
        {
            // Errors are printed and whatever was built so far is returned, so callers receive a
            // JSONObject rather than an exception.
            e.printStackTrace();
        } 
        catch(Exception e)
        {
             e.printStackTrace();
        }

        return sentinel;
    }

/**
 * Setters store the value as given and return this, so calls chain, for example new
 * LogClientTpSentinelShuttle().page_id("p").action_id("a").keyword("k").toString(). Passing null
 * clears a value: for header values that means an empty column, for body values it means the key
 * is omitted.
 */
public LogClientTpSentinelShuttle ab_tcs(String ab_tcs) { this.ab_tcs = ab_tcs; return this; }
public LogClientTpSentinelShuttle abroad_delivery_tax_info_type(String abroad_delivery_tax_info_type) { this.abroad_delivery_tax_info_type = abroad_delivery_tax_info_type; return this; }
public LogClientTpSentinelShuttle action_id(String action_id) { this.action_id = action_id; return this; }
public LogClientTpSentinelShuttle ad_area_gubn(String ad_area_gubn) { this.ad_area_gubn = ad_area_gubn; return this; }
public LogClientTpSentinelShuttle ad_rank(String ad_rank) { this.ad_rank = ad_rank; return this; }
/**
 * Long parameters keep these values numeric in the JSON output; headerToString and getBody never
 * convert them to strings except through String.valueOf for header text.
 */
public LogClientTpSentinelShuttle ad_trc_no(Long ad_trc_no) { this.ad_trc_no = ad_trc_no; return this; }
public LogClientTpSentinelShuttle ad_typ_gubn(String ad_typ_gubn) { this.ad_typ_gubn = ad_typ_gubn; return this; }
public LogClientTpSentinelShuttle ad_type(String ad_type) { this.ad_type = ad_type; return this; }
public LogClientTpSentinelShuttle ad_type_cd(String ad_type_cd) { this.ad_type_cd = ad_type_cd; return this; }
public LogClientTpSentinelShuttle ad_yn(String ad_yn) { this.ad_yn = ad_yn; return this; }
public LogClientTpSentinelShuttle address_name(String address_name) { this.address_name = address_name; return this; }
public LogClientTpSentinelShuttle address_search_type(String address_search_type) { this.address_search_type = address_search_type; return this; }
public LogClientTpSentinelShuttle advert_statement(String advert_statement) { this.advert_statement = advert_statement; return this; }
public LogClientTpSentinelShuttle advrt_detail(String advrt_detail) { this.advrt_detail = advrt_detail; return this; }
public LogClientTpSentinelShuttle advrt_no(String advrt_no) { this.advrt_no = advrt_no; return this; }
public LogClientTpSentinelShuttle app_build_number(String app_build_number) { this.app_build_number = app_build_number; return this; }
public LogClientTpSentinelShuttle app_name(String app_name) { this.app_name = app_name; return this; }
public LogClientTpSentinelShuttle app_page_type(String app_page_type) { this.app_page_type = app_page_type; return this; }
public LogClientTpSentinelShuttle app_release(String app_release) { this.app_release = app_release; return this; }
public LogClientTpSentinelShuttle area_code(Long area_code) { this.area_code = area_code; return this; }
public LogClientTpSentinelShuttle area_index(Long area_index) { this.area_index = area_index; return this; }
public LogClientTpSentinelShuttle atrb_code(String atrb_code) { this.atrb_code = atrb_code; return this; }
public LogClientTpSentinelShuttle attribute(String attribute) { this.attribute = attribute; return this; }
public LogClientTpSentinelShuttle bank_code(String bank_code) { this.bank_code = bank_code; return this; }
public LogClientTpSentinelShuttle base_time(String base_time) { this.base_time = base_time; return this; }
public LogClientTpSentinelShuttle basket_product_list(String basket_product_list) { this.basket_product_list = basket_product_list; return this; }
public LogClientTpSentinelShuttle basket_product_option_sequence(Long basket_product_option_sequence) { this.basket_product_option_sequence = basket_product_option_sequence; return this; }
public LogClientTpSentinelShuttle basket_sequence(String basket_sequence) { this.basket_sequence = basket_sequence; return this; }
public LogClientTpSentinelShuttle basket_sequence_list(String basket_sequence_list) { this.basket_sequence_list = basket_sequence_list; return this; }
public LogClientTpSentinelShuttle benefit(String benefit) { this.benefit = benefit; return this; }
public LogClientTpSentinelShuttle birthyear(String birthyear) { this.birthyear = birthyear; return this; }
public LogClientTpSentinelShuttle bm_clf(String bm_clf) { this.bm_clf = bm_clf; return this; }
public LogClientTpSentinelShuttle brand_code(String brand_code) { this.brand_code = brand_code; return this; }
public LogClientTpSentinelShuttle brand_name(String brand_name) { this.brand_name = brand_name; return this; }
public LogClientTpSentinelShuttle brand_no(Long brand_no) { this.brand_no = brand_no; return this; }
public LogClientTpSentinelShuttle browser_name(String browser_name) { this.browser_name = browser_name; return this; }
public LogClientTpSentinelShuttle browser_version(String browser_version) { this.browser_version = browser_version; return this; }
public LogClientTpSentinelShuttle btn_name(String btn_name) { this.btn_name = btn_name; return this; }
public LogClientTpSentinelShuttle bundle_check_index(String bundle_check_index) { this.bundle_check_index = bundle_check_index; return this; }
/**
 * The JSONObject is kept by reference; getBody puts it into the body as it is, without escaping
 * its contents.
 */
public LogClientTpSentinelShuttle buynow_draw_info(JSONObject buynow_draw_info) { this.buynow_draw_info = buynow_draw_info; return this; }
public LogClientTpSentinelShuttle card_company_code(String card_company_code) { this.card_company_code = card_company_code; return this; }
public LogClientTpSentinelShuttle card_pay_type_code(String card_pay_type_code) { this.card_pay_type_code = card_pay_type_code; return this; }
public LogClientTpSentinelShuttle card_pay_type_name(String card_pay_type_name) { this.card_pay_type_name = card_pay_type_name; return this; }
public LogClientTpSentinelShuttle carrier_name(String carrier_name) { this.carrier_name = carrier_name; return this; }
public LogClientTpSentinelShuttle cart_draw_info(JSONObject cart_draw_info) { this.cart_draw_info = cart_draw_info; return this; }
public LogClientTpSentinelShuttle cash_receipt_type_code(String cash_receipt_type_code) { this.cash_receipt_type_code = cash_receipt_type_code; return this; }
public LogClientTpSentinelShuttle catalog_no(Long catalog_no) { this.catalog_no = catalog_no; return this; }
public LogClientTpSentinelShuttle category_name(String category_name) { this.category_name = category_name; return this; }
public LogClientTpSentinelShuttle category_no(Long category_no) { this.category_no = category_no; return this; }
public LogClientTpSentinelShuttle cell_type(String cell_type) { this.cell_type = cell_type; return this; }
public LogClientTpSentinelShuttle check_value(String check_value) { this.check_value = check_value; return this; }

    /**
     * Nulls every resolved body field by reflection and leaves header fields untouched. Afterwards
     * getBody skips all body members and returns an empty object until new body values are set, so
     * one instance can carry the same header into the next event. Accessibility is switched on
     * only around each write.
     */
    public void clearBody()
    {
        for(Field f : privatebodyMemeberList)
        {
            f.setAccessible(true);
            try {
                // Only Fields that were resolved in the constructor are cleared; a body name that
                // failed lookup never entered the list and has no field to clear.
                f.set(this, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            f.setAccessible(false);
        }
    }

/**
 * colloseo_ab is a header value, so clearBody leaves it in place while the colloseo_ body values
 * set by the neighbouring setters are reset.
 */
public LogClientTpSentinelShuttle colloseo_ab(String colloseo_ab) { this.colloseo_ab = colloseo_ab; return this; }
public LogClientTpSentinelShuttle colloseo_brand_add_display_category_no(Long colloseo_brand_add_display_category_no) { this.colloseo_brand_add_display_category_no = colloseo_brand_add_display_category_no; return this; }
public LogClientTpSentinelShuttle colloseo_brand_code(String colloseo_brand_code) { this.colloseo_brand_code = colloseo_brand_code; return this; }
public LogClientTpSentinelShuttle colloseo_channel_id(String colloseo_channel_id) { this.colloseo_channel_id = colloseo_channel_id; return this; }
public LogClientTpSentinelShuttle colloseo_click_info(String colloseo_click_info) { this.colloseo_click_info = colloseo_click_info; return this; }
public LogClientTpSentinelShuttle colloseo_id(String colloseo_id) { this.colloseo_id = colloseo_id; return this; }
public LogClientTpSentinelShuttle colloseo_item_no(Long colloseo_item_no) { this.colloseo_item_no = colloseo_item_no; return this; }
public LogClientTpSentinelShuttle colloseo_method(String colloseo_method) { this.colloseo_method = colloseo_method; return this; }
public LogClientTpSentinelShuttle colloseo_mid(String colloseo_mid) { this.colloseo_mid = colloseo_mid; return this; }
public LogClientTpSentinelShuttle colloseo_tag(String colloseo_tag) { this.colloseo_tag = colloseo_tag; return this; }
public LogClientTpSentinelShuttle conten_name(String conten_name) { this.conten_name = conten_name; return this; }
public LogClientTpSentinelShuttle content_area_name(String content_area_name) { this.content_area_name = content_area_name; return this; }
public LogClientTpSentinelShuttle content_image_url(String content_image_url) { this.content_image_url = content_image_url; return this; }
public LogClientTpSentinelShuttle content_link_url(String content_link_url) { this.content_link_url = content_link_url; return this; }
public LogClientTpSentinelShuttle content_name(String content_name) { this.content_name = content_name; return this; }
public LogClientTpSentinelShuttle content_no(String content_no) { this.content_no = content_no; return this; }
public LogClientTpSentinelShuttle content_type(String content_type) { this.content_type = content_type; return this; }
public LogClientTpSentinelShuttle country(String country) { this.country = country; return this; }
public LogClientTpSentinelShuttle coupon_issue_no(Long coupon_issue_no) { this.coupon_issue_no = coupon_issue_no; return this; }
public LogClientTpSentinelShuttle coupon_no(Long coupon_no) { this.coupon_no = coupon_no; return this; }
public LogClientTpSentinelShuttle current_large_category_name(String current_large_category_name) { this.current_large_category_name = current_large_category_name; return this; }
public LogClientTpSentinelShuttle current_large_category_no(Long current_large_category_no) { this.current_large_category_no = current_large_category_no; return this; }
public LogClientTpSentinelShuttle current_meta_category_name(String current_meta_category_name) { this.current_meta_category_name = current_meta_category_name; return this; }
public LogClientTpSentinelShuttle current_meta_category_no(Long current_meta_category_no) { this.current_meta_category_no = current_meta_category_no; return this; }
public LogClientTpSentinelShuttle current_middle_category_name(String current_middle_category_name) { this.current_middle_category_name = current_middle_category_name; return this; }
public LogClientTpSentinelShuttle current_middle_category_no(Long current_middle_category_no) { this.current_middle_category_no = current_middle_category_no; return this; }
public LogClientTpSentinelShuttle current_product_no(Long current_product_no) { this.current_product_no = current_product_no; return this; }
public LogClientTpSentinelShuttle custom_key(String custom_key) { this.custom_key = custom_key; return this; }
public LogClientTpSentinelShuttle custom_yn(String custom_yn) { this.custom_yn = custom_yn; return this; }
public LogClientTpSentinelShuttle date(String date) { this.date = date; return this; }
public LogClientTpSentinelShuttle date_list(String date_list) { this.date_list = date_list; return this; }
public LogClientTpSentinelShuttle delivery_company(String delivery_company) { this.delivery_company = delivery_company; return this; }
public LogClientTpSentinelShuttle depth(String depth) { this.depth = depth; return this; }
public LogClientTpSentinelShuttle detail_category_name(String detail_category_name) { this.detail_category_name = detail_category_name; return this; }
public LogClientTpSentinelShuttle detail_category_no(Long detail_category_no) { this.detail_category_no = detail_category_no; return this; }
public LogClientTpSentinelShuttle device_id(String device_id) { this.device_id = device_id; return this; }
public LogClientTpSentinelShuttle device_model(String device_model) { this.device_model = device_model; return this; }
public LogClientTpSentinelShuttle discount_amount(String discount_amount) { this.discount_amount = discount_amount; return this; }
public LogClientTpSentinelShuttle disp_space_id(String disp_space_id) { this.disp_space_id = disp_space_id; return this; }
public LogClientTpSentinelShuttle disp_space_no(Long disp_space_no) { this.disp_space_no = disp_space_no; return this; }
public LogClientTpSentinelShuttle disp_spce_id(String disp_spce_id) { this.disp_spce_id = disp_spce_id; return this; }
public LogClientTpSentinelShuttle disp_spce_no(String disp_spce_no) { this.disp_spce_no = disp_spce_no; return this; }
public LogClientTpSentinelShuttle display_category_no(Long display_category_no) { this.display_category_no = display_category_no; return this; }
public LogClientTpSentinelShuttle display_order(String display_order) { this.display_order = display_order; return this; }
public LogClientTpSentinelShuttle dmpc(String dmpc) { this.dmpc = dmpc; return this; }
public LogClientTpSentinelShuttle document_title(String document_title) { this.document_title = document_title; return this; }
public LogClientTpSentinelShuttle e_coupon_send_type(String e_coupon_send_type) { this.e_coupon_send_type = e_coupon_send_type; return this; }
public LogClientTpSentinelShuttle eleven_device_id(String eleven_device_id) { this.eleven_device_id = eleven_device_id; return this; }
public LogClientTpSentinelShuttle eleven_pay_draw_info(JSONObject eleven_pay_draw_info) { this.eleven_pay_draw_info = eleven_pay_draw_info; return this; }
public LogClientTpSentinelShuttle end_time(String end_time) { this.end_time = end_time; return this; }
public LogClientTpSentinelShuttle event_no(Long event_no) { this.event_no = event_no; return this; }
public LogClientTpSentinelShuttle except_keyword(String except_keyword) { this.except_keyword = except_keyword; return this; }
public LogClientTpSentinelShuttle except_word(String except_word) { this.except_word = except_word; return this; }
public LogClientTpSentinelShuttle filter_category_name(String filter_category_name) { this.filter_category_name = filter_category_name; return this; }
public LogClientTpSentinelShuttle filter_category_no(Long filter_category_no) { this.filter_category_no = filter_category_no; return this; }
public LogClientTpSentinelShuttle find_type(String find_type) { this.find_type = find_type; return this; }
public LogClientTpSentinelShuttle from_time(String from_time) { this.from_time = from_time; return this; }
public LogClientTpSentinelShuttle ga_label(String ga_label) { this.ga_label = ga_label; return this; }
public LogClientTpSentinelShuttle gaid(String gaid) { this.gaid = gaid; return this; }
public LogClientTpSentinelShuttle gender_code(String gender_code) { this.gender_code = gender_code; return this; }
public LogClientTpSentinelShuttle generalproduct_prd_cnt(String generalproduct_prd_cnt) { this.generalproduct_prd_cnt = generalproduct_prd_cnt; return this; }
public LogClientTpSentinelShuttle generalproduct_sub_cnt(String generalproduct_sub_cnt) { this.generalproduct_sub_cnt = generalproduct_sub_cnt; return this; }
public LogClientTpSentinelShuttle group_product_category_no(Long group_product_category_no) { this.group_product_category_no = group_product_category_no; return this; }
public LogClientTpSentinelShuttle group_product_count(Long group_product_count) { this.group_product_count = group_product_count; return this; }
public LogClientTpSentinelShuttle group_product_firstview_no(Long group_product_firstview_no) { this.group_product_firstview_no = group_product_firstview_no; return this; }
public LogClientTpSentinelShuttle group_product_info(String group_product_info) { this.group_product_info = group_product_info; return this; }
public LogClientTpSentinelShuttle group_product_no(Long group_product_no) { this.group_product_no = group_product_no; return this; }
public LogClientTpSentinelShuttle hotkeyword(String hotkeyword) { this.hotkeyword = hotkeyword; return this; }
public LogClientTpSentinelShuttle idfa(String idfa) { this.idfa = idfa; return this; }
public LogClientTpSentinelShuttle include_keyword(String include_keyword) { this.include_keyword = include_keyword; return this; }
public LogClientTpSentinelShuttle included_ad_type(String included_ad_type) { this.included_ad_type = included_ad_type; return this; }
public LogClientTpSentinelShuttle index(Long index) { this.index = index; return this; }
public LogClientTpSentinelShuttle input_value(String input_value) { this.input_value = input_value; return this; }
public LogClientTpSentinelShuttle installment_period_value(String installment_period_value) { this.installment_period_value = installment_period_value; return this; }
public LogClientTpSentinelShuttle ip(String ip) { this.ip = ip; return this; }
public LogClientTpSentinelShuttle is_adult_product(String is_adult_product) { this.is_adult_product = is_adult_product; return this; }
public LogClientTpSentinelShuttle is_img_search(String is_img_search) { this.is_img_search = is_img_search; return this; }
public LogClientTpSentinelShuttle is_life_plus(String is_life_plus) { this.is_life_plus = is_life_plus; return this; }
public LogClientTpSentinelShuttle is_mart(String is_mart) { this.is_mart = is_mart; return this; }
public LogClientTpSentinelShuttle is_now_delivery(String is_now_delivery) { this.is_now_delivery = is_now_delivery; return this; }
public LogClientTpSentinelShuttle is_sale(String is_sale) { this.is_sale = is_sale; return this; }
public LogClientTpSentinelShuttle keyword(String keyword) { this.keyword = keyword; return this; }
public LogClientTpSentinelShuttle language_code(String language_code) { this.language_code = language_code; return this; }
public LogClientTpSentinelShuttle large_category_name(String large_category_name) { this.large_category_name = large_category_name; return this; }
public LogClientTpSentinelShuttle large_category_no(Long large_category_no) { this.large_category_no = large_category_no; return this; }
public LogClientTpSentinelShuttle last_discount_price(Long last_discount_price) { this.last_discount_price = last_discount_price; return this; }
public LogClientTpSentinelShuttle link_url(String link_url) { this.link_url = link_url; return this; }
public LogClientTpSentinelShuttle local_time(String local_time) { this.local_time = local_time; return this; }
public LogClientTpSentinelShuttle major_product_module_cnt(String major_product_module_cnt) { this.major_product_module_cnt = major_product_module_cnt; return this; }
public LogClientTpSentinelShuttle manufacturer(String manufacturer) { this.manufacturer = manufacturer; return this; }
public LogClientTpSentinelShuttle mart_basket_sequence(Long mart_basket_sequence) { this.mart_basket_sequence = mart_basket_sequence; return this; }
public LogClientTpSentinelShuttle mart_basket_sequence_list(String mart_basket_sequence_list) { this.mart_basket_sequence_list = mart_basket_sequence_list; return this; }
public LogClientTpSentinelShuttle mdn(String mdn) { this.mdn = mdn; return this; }
public LogClientTpSentinelShuttle member_no(String member_no) { this.member_no = member_no; return this; }
public LogClientTpSentinelShuttle menu_name(String menu_name) { this.menu_name = menu_name; return this; }
public LogClientTpSentinelShuttle meta_category_no(Long meta_category_no) { this.meta_category_no = meta_category_no; return this; }
public LogClientTpSentinelShuttle middle_category_name(String middle_category_name) { this.middle_category_name = middle_category_name; return this; }
public LogClientTpSentinelShuttle middle_category_no(Long middle_category_no) { this.middle_category_no = middle_category_no; return this; }
public LogClientTpSentinelShuttle movie_name(String movie_name) { this.movie_name = movie_name; return this; }
public LogClientTpSentinelShuttle movie_no(Long movie_no) { this.movie_no = movie_no; return this; }
public LogClientTpSentinelShuttle network_type(String network_type) { this.network_type = network_type; return this; }
public LogClientTpSentinelShuttle notice_no(Long notice_no) { this.notice_no = notice_no; return this; }
public LogClientTpSentinelShuttle number(String number) { this.number = number; return this; }
public LogClientTpSentinelShuttle option_name(String option_name) { this.option_name = option_name; return this; }
public LogClientTpSentinelShuttle option_no(Long option_no) { this.option_no = option_no; return this; }
public LogClientTpSentinelShuttle order_no(Long order_no) { this.order_no = order_no; return this; }
public LogClientTpSentinelShuttle order_object(JSONObject order_object) { this.order_object = order_object; return this; }
public LogClientTpSentinelShuttle order_quantity(String order_quantity) { this.order_quantity = order_quantity; return this; }
public LogClientTpSentinelShuttle order_status(String order_status) { this.order_status = order_status; return this; }
public LogClientTpSentinelShuttle os_name(String os_name) { this.os_name = os_name; return this; }
public LogClientTpSentinelShuttle os_version(String os_version) { this.os_version = os_version; return this; }
public LogClientTpSentinelShuttle page_id(String page_id) { this.page_id = page_id; return this; }
public LogClientTpSentinelShuttle page_name(String page_name) { this.page_name = page_name; return this; }
public LogClientTpSentinelShuttle page_no(Long page_no) { this.page_no = page_no; return this; }
public LogClientTpSentinelShuttle page_num(String page_num) { this.page_num = page_num; return this; }
public LogClientTpSentinelShuttle page_version(Long page_version) { this.page_version = page_version; return this; }
/**
 * params is stored by reference as a JSONObject and appears in the body whenever it is non-null.
 */
public LogClientTpSentinelShuttle params(JSONObject params) { this.params = params; return this; }
public LogClientTpSentinelShuttle parent_name(String parent_name) { this.parent_name = parent_name; return this; }
public LogClientTpSentinelShuttle parent_no(String parent_no) { this.parent_no = parent_no; return this; }
public LogClientTpSentinelShuttle parent_type(String parent_type) { this.parent_type = parent_type; return this; }
public LogClientTpSentinelShuttle partner_cd(String partner_cd) { this.partner_cd = partner_cd; return this; }
public LogClientTpSentinelShuttle partner_name(String partner_name) { this.partner_name = partner_name; return this; }
public LogClientTpSentinelShuttle partner_referrer(String partner_referrer) { this.partner_referrer = partner_referrer; return this; }
public LogClientTpSentinelShuttle payment_means_name(String payment_means_name) { this.payment_means_name = payment_means_name; return this; }
public LogClientTpSentinelShuttle payment_method_code(String payment_method_code) { this.payment_method_code = payment_method_code; return this; }
public LogClientTpSentinelShuttle payment_method_name(String payment_method_name) { this.payment_method_name = payment_method_name; return this; }
public LogClientTpSentinelShuttle payment_method_type_name(String payment_method_type_name) { this.payment_method_type_name = payment_method_type_name; return this; }
public LogClientTpSentinelShuttle pcid(String pcid) { this.pcid = pcid; return this; }
public LogClientTpSentinelShuttle pf_clf(String pf_clf) { this.pf_clf = pf_clf; return this; }
public LogClientTpSentinelShuttle plan_name(String plan_name) { this.plan_name = plan_name; return this; }
public LogClientTpSentinelShuttle plan_no(Long plan_no) { this.plan_no = plan_no; return this; }
/**
 * poc_clf, page_id and action_id are the three header values getBody joins into the bodyRule key,
 * so setting them affects the lookup as well as header columns 0 to 2.
 */
public LogClientTpSentinelShuttle poc_clf(String poc_clf) { this.poc_clf = poc_clf; return this; }
public LogClientTpSentinelShuttle popular_keyword(String popular_keyword) { this.popular_keyword = popular_keyword; return this; }
public LogClientTpSentinelShuttle position_l1(Long position_l1) { this.position_l1 = position_l1; return this; }
public LogClientTpSentinelShuttle position_l2(Long position_l2) { this.position_l2 = position_l2; return this; }
public LogClientTpSentinelShuttle position_l3(Long position_l3) { this.position_l3 = position_l3; return this; }
public LogClientTpSentinelShuttle price_range_maximum(String price_range_maximum) { this.price_range_maximum = price_range_maximum; return this; }
public LogClientTpSentinelShuttle price_range_minimum(String price_range_minimum) { this.price_range_minimum = price_range_minimum; return this; }
public LogClientTpSentinelShuttle product_check_index(Long product_check_index) { this.product_check_index = product_check_index; return this; }
public LogClientTpSentinelShuttle product_image_url(String product_image_url) { this.product_image_url = product_image_url; return this; }
public LogClientTpSentinelShuttle product_name(String product_name) { this.product_name = product_name; return this; }
public LogClientTpSentinelShuttle product_no(Long product_no) { this.product_no = product_no; return this; }
public LogClientTpSentinelShuttle product_no_list(JSONObject product_no_list) { this.product_no_list = product_no_list; return this; }
public LogClientTpSentinelShuttle product_price(Long product_price) { this.product_price = product_price; return this; }
public LogClientTpSentinelShuttle product_type(String product_type) { this.product_type = product_type; return this; }
public LogClientTpSentinelShuttle products(String products) { this.products = products; return this; }
public LogClientTpSentinelShuttle promotion_id(String promotion_id) { this.promotion_id = promotion_id; return this; }
public LogClientTpSentinelShuttle qrquery(String qrquery) { this.qrquery = qrquery; return this; }
public LogClientTpSentinelShuttle qrsid(String qrsid) { this.qrsid = qrsid; return this; }
public LogClientTpSentinelShuttle rake_lib(String rake_lib) { this.rake_lib = rake_lib; return this; }
public LogClientTpSentinelShuttle rake_lib_version(String rake_lib_version) { this.rake_lib_version = rake_lib_version; return this; }
public LogClientTpSentinelShuttle rank_no(Long rank_no) { this.rank_no = rank_no; return this; }
public LogClientTpSentinelShuttle recv_host(String recv_host) { this.recv_host = recv_host; return this; }
public LogClientTpSentinelShuttle recv_time(String recv_time) { this.recv_time = recv_time; return this; }
public LogClientTpSentinelShuttle referrer(String referrer) { this.referrer = referrer; return this; }
/**
 * The reserved setters fill header columns 57 to 73; values set here survive clearBody since they
 * are header values.
 */
public LogClientTpSentinelShuttle reserved04(String reserved04) { this.reserved04 = reserved04; return this; }
public LogClientTpSentinelShuttle reserved05(String reserved05) { this.reserved05 = reserved05; return this; }
public LogClientTpSentinelShuttle reserved06(String reserved06) { this.reserved06 = reserved06; return this; }
public LogClientTpSentinelShuttle reserved07(String reserved07) { this.reserved07 = reserved07; return this; }
public LogClientTpSentinelShuttle reserved08(String reserved08) { this.reserved08 = reserved08; return this; }
public LogClientTpSentinelShuttle reserved09(String reserved09) { this.reserved09 = reserved09; return this; }
public LogClientTpSentinelShuttle reserved10(String reserved10) { this.reserved10 = reserved10; return this; }
public LogClientTpSentinelShuttle reserved11(String reserved11) { this.reserved11 = reserved11; return this; }
public LogClientTpSentinelShuttle reserved12(String reserved12) { this.reserved12 = reserved12; return this; }
public LogClientTpSentinelShuttle reserved13(String reserved13) { this.reserved13 = reserved13; return this; }
public LogClientTpSentinelShuttle reserved14(String reserved14) { this.reserved14 = reserved14; return this; }
public LogClientTpSentinelShuttle reserved15(String reserved15) { this.reserved15 = reserved15; return this; }
public LogClientTpSentinelShuttle reserved16(String reserved16) { this.reserved16 = reserved16; return this; }
public LogClientTpSentinelShuttle reserved17(String reserved17) { this.reserved17 = reserved17; return this; }
public LogClientTpSentinelShuttle reserved18(String reserved18) { this.reserved18 = reserved18; return this; }
public LogClientTpSentinelShuttle reserved19(String reserved19) { this.reserved19 = reserved19; return this; }
public LogClientTpSentinelShuttle reserved20(String reserved20) { this.reserved20 = reserved20; return this; }
public LogClientTpSentinelShuttle resolution(String resolution) { this.resolution = resolution; return this; }
public LogClientTpSentinelShuttle rising_keyword(String rising_keyword) { this.rising_keyword = rising_keyword; return this; }
/**
 * Screen dimensions are Long and appear as numbers in JSON but as decimal text in the delimited
 * header.
 */
public LogClientTpSentinelShuttle screen_height(Long screen_height) { this.screen_height = screen_height; return this; }
public LogClientTpSentinelShuttle screen_width(Long screen_width) { this.screen_width = screen_width; return this; }
public LogClientTpSentinelShuttle search_ad_show(String search_ad_show) { this.search_ad_show = search_ad_show; return this; }
public LogClientTpSentinelShuttle search_address(String search_address) { this.search_address = search_address; return this; }
public LogClientTpSentinelShuttle search_attribute(String search_attribute) { this.search_attribute = search_attribute; return this; }
public LogClientTpSentinelShuttle search_benefit(String search_benefit) { this.search_benefit = search_benefit; return this; }
public LogClientTpSentinelShuttle search_brand_code(String search_brand_code) { this.search_brand_code = search_brand_code; return this; }
public LogClientTpSentinelShuttle search_call_id(String search_call_id) { this.search_call_id = search_call_id; return this; }
public LogClientTpSentinelShuttle search_category_no(Long search_category_no) { this.search_category_no = search_category_no; return this; }
public LogClientTpSentinelShuttle search_cosmos_yn(String search_cosmos_yn) { this.search_cosmos_yn = search_cosmos_yn; return this; }
public LogClientTpSentinelShuttle search_custom_key(String search_custom_key) { this.search_custom_key = search_custom_key; return this; }
public LogClientTpSentinelShuttle search_custom_yn(String search_custom_yn) { this.search_custom_yn = search_custom_yn; return this; }
public LogClientTpSentinelShuttle search_include_keyword(String search_include_keyword) { this.search_include_keyword = search_include_keyword; return this; }
public LogClientTpSentinelShuttle search_keyword(String search_keyword) { this.search_keyword = search_keyword; return this; }
public LogClientTpSentinelShuttle search_max_price(Long search_max_price) { this.search_max_price = search_max_price; return this; }
public LogClientTpSentinelShuttle search_min_price(Long search_min_price) { this.search_min_price = search_min_price; return this; }
public LogClientTpSentinelShuttle search_no_result_yn(String search_no_result_yn) { this.search_no_result_yn = search_no_result_yn; return this; }
public LogClientTpSentinelShuttle search_prj(JSONObject search_prj) { this.search_prj = search_prj; return this; }
public LogClientTpSentinelShuttle search_result_cnt(String search_result_cnt) { this.search_result_cnt = search_result_cnt; return this; }
public LogClientTpSentinelShuttle search_result_num(String search_result_num) { this.search_result_num = search_result_num; return this; }
public LogClientTpSentinelShuttle search_seller_nos(String search_seller_nos) { this.search_seller_nos = search_seller_nos; return this; }
public LogClientTpSentinelShuttle search_sort_type(String search_sort_type) { this.search_sort_type = search_sort_type; return this; }
public LogClientTpSentinelShuttle search_view_type(String search_view_type) { this.search_view_type = search_view_type; return this; }
public LogClientTpSentinelShuttle select_filter(String select_filter) { this.select_filter = select_filter; return this; }
public LogClientTpSentinelShuttle select_value(String select_value) { this.select_value = select_value; return this; }
public LogClientTpSentinelShuttle seller_name(String seller_name) { this.seller_name = seller_name; return this; }
public LogClientTpSentinelShuttle seller_nickname(String seller_nickname) { this.seller_nickname = seller_nickname; return this; }
public LogClientTpSentinelShuttle seller_no(String seller_no) { this.seller_no = seller_no; return this; }
public LogClientTpSentinelShuttle service_country_code(String service_country_code) { this.service_country_code = service_country_code; return this; }
public LogClientTpSentinelShuttle service_currency_code(String service_currency_code) { this.service_currency_code = service_currency_code; return this; }
public LogClientTpSentinelShuttle service_language_code(String service_language_code) { this.service_language_code = service_language_code; return this; }
public LogClientTpSentinelShuttle session_id(String session_id) { this.session_id = session_id; return this; }
public LogClientTpSentinelShuttle share_type(String share_type) { this.share_type = share_type; return this; }
public LogClientTpSentinelShuttle shoppingtalk_id(String shoppingtalk_id) { this.shoppingtalk_id = shoppingtalk_id; return this; }
public LogClientTpSentinelShuttle small_category_name(String small_category_name) { this.small_category_name = small_category_name; return this; }
public LogClientTpSentinelShuttle small_category_no(Long small_category_no) { this.small_category_no = small_category_no; return this; }
public LogClientTpSentinelShuttle smartoption(String smartoption) { this.smartoption = smartoption; return this; }
public LogClientTpSentinelShuttle sohoshop_name(String sohoshop_name) { this.sohoshop_name = sohoshop_name; return this; }
public LogClientTpSentinelShuttle sort_method(String sort_method) { this.sort_method = sort_method; return this; }
public LogClientTpSentinelShuttle sort_type(String sort_type) { this.sort_type = sort_type; return this; }
public LogClientTpSentinelShuttle specialist_name(String specialist_name) { this.specialist_name = specialist_name; return this; }
public LogClientTpSentinelShuttle specialist_no(Long specialist_no) { this.specialist_no = specialist_no; return this; }
public LogClientTpSentinelShuttle start_time(String start_time) { this.start_time = start_time; return this; }
public LogClientTpSentinelShuttle stock_no(Long stock_no) { this.stock_no = stock_no; return this; }
public LogClientTpSentinelShuttle store_name(String store_name) { this.store_name = store_name; return this; }
public LogClientTpSentinelShuttle store_no(Long store_no) { this.store_no = store_no; return this; }
public LogClientTpSentinelShuttle sub_area(String sub_area) { this.sub_area = sub_area; return this; }
public LogClientTpSentinelShuttle tab_name(String tab_name) { this.tab_name = tab_name; return this; }
public LogClientTpSentinelShuttle tag_name(String tag_name) { this.tag_name = tag_name; return this; }
public LogClientTpSentinelShuttle to_time(String to_time) { this.to_time = to_time; return this; }
public LogClientTpSentinelShuttle today(String today) { this.today = today; return this; }
/**
 * token is a header value and, since encryptedFieldsList holds no names, it is written through
 * getEscapedValue like any other string.
 */
public LogClientTpSentinelShuttle token(String token) { this.token = token; return this; }
public LogClientTpSentinelShuttle trace_meta_category_no(Long trace_meta_category_no) { this.trace_meta_category_no = trace_meta_category_no; return this; }
public LogClientTpSentinelShuttle trc_no(Long trc_no) { this.trc_no = trc_no; return this; }
public LogClientTpSentinelShuttle type_list(String type_list) { this.type_list = type_list; return this; }
public LogClientTpSentinelShuttle url(String url) { this.url = url; return this; }
public LogClientTpSentinelShuttle user_agent(String user_agent) { this.user_agent = user_agent; return this; }
public LogClientTpSentinelShuttle user_input_search_keyword(String user_input_search_keyword) { this.user_input_search_keyword = user_input_search_keyword; return this; }
public LogClientTpSentinelShuttle utm_campaign(String utm_campaign) { this.utm_campaign = utm_campaign; return this; }
public LogClientTpSentinelShuttle utm_content(String utm_content) { this.utm_content = utm_content; return this; }
public LogClientTpSentinelShuttle utm_medium(String utm_medium) { this.utm_medium = utm_medium; return this; }
public LogClientTpSentinelShuttle utm_source(String utm_source) { this.utm_source = utm_source; return this; }
public LogClientTpSentinelShuttle utm_term(String utm_term) { this.utm_term = utm_term; return this; }
public LogClientTpSentinelShuttle view_type(String view_type) { this.view_type = view_type; return this; }
public LogClientTpSentinelShuttle visible(String visible) { this.visible = visible; return this; }
public LogClientTpSentinelShuttle web_log_version(String web_log_version) { this.web_log_version = web_log_version; return this; }
public LogClientTpSentinelShuttle xsite_session_id(String xsite_session_id) { this.xsite_session_id = xsite_session_id; return this; }
public LogClientTpSentinelShuttle year_month(String year_month) { this.year_month = year_month; return this; }


    /**
     * Builds the body object from the body fields that hold a value. It first joins poc_clf,
     * page_id and action_id with ":" into an action key and looks it up in bodyRule. Then each
     * body Field is read in list order: non-empty Lists and Maps become JSON arrays and objects,
     * listed encrypted names go through getEncryptedValue, Strings are escaped, and Long or
     * JSONObject values are put as they are. Null values and empty Lists or Maps are omitted. On a
     * reflection or other error it prints the trace and returns null.
     */
    public JSONObject getBody()
    {
        // An empty body-name list short-circuits to an empty object without any reflection.
        if( LogClientTpSentinelShuttle.bodyFieldNameList.size() == 0 )
            return new JSONObject();

        LinkedHashMap<String, Object> linkedhash = new LinkedHashMap<String, Object>(); 
        try {
            // Example: poc_clf "app", page_id null, action_id "click" gives "app::click"; null
            // parts become empty strings so both colons are always present.
            String actionString = "";

            for(String actionName : LogClientTpSentinelShuttle._$actionKey)
            {
                // The three action names are resolved by reflection on each call rather than taken
                // from the constructor's header list.
                Field actionField = LogClientTpSentinelShuttle.class.getDeclaredField(actionName);
                actionField.setAccessible(true);
                Object actionFieldObject = actionField.get(this);
                String actionFieldObjectString;

                if(actionFieldObject == null)
                    actionFieldObjectString = "";
                else
                    actionFieldObjectString = actionFieldObject.toString();

                actionString += actionFieldObjectString;
                
                // indexOf finds the name's position, which is unique because the three names
                // differ, so a colon follows every part except the last.
                if(LogClientTpSentinelShuttle._$actionKey.indexOf(actionName) != (LogClientTpSentinelShuttle._$actionKey.size() -1))
                    actionString += ":";
                actionField.setAccessible(true);
            }

            ArrayList<String> includes = LogClientTpSentinelShuttle.bodyRule.get(actionString);
            if(includes == null) {
                includes = new ArrayList<String>();
            }

            // Iteration follows privatebodyMemeberList, which mirrors bodyFieldNameList order
            // minus any names that failed lookup.
            for(Field f : this.privatebodyMemeberList)
            {
                String fieldName = f.getName();
                // Reading a private field through reflection from inside its own class passes
                // Java's access check, so no setAccessible call is needed before get.
                Object fieldObject = f.get(this);
                boolean fieldExist = false;

                // Only these types count as present. null fails every instanceof test, so unset
                // fields never reach the map, and a List or Map must hold at least one entry; a
                // JSONObject counts even when empty.
                if(fieldObject instanceof String || fieldObject instanceof Long || fieldObject instanceof Double || fieldObject instanceof JSONObject ||
                     (fieldObject instanceof java.util.List && ((java.util.List) fieldObject).size() > 0) || (fieldObject instanceof java.util.Map && ((java.util.Map)fieldObject).size() > 0) ) {
                    fieldExist = true;
                }

                if(fieldExist == true) {
                    if(fieldObject == null) {
                        linkedhash.put(fieldName, "");
                    } else if((fieldObject instanceof java.util.List)) {
                        // new JSONArray(List) takes the list's elements as array entries, so the
                        // field's collection becomes a JSON array in the body.
                        linkedhash.put(fieldName, new JSONArray((java.util.List)fieldObject));  // List
                    } else if(fieldObject instanceof java.util.Map) {
                        linkedhash.put(fieldName, new JSONObject((java.util.Map) fieldObject)); // Map
                    } else if(encryptedFieldsList.contains(fieldName)) {
                        linkedhash.put(fieldName, getEncryptedValue(String.valueOf(fieldObject))); // Encrypted Field
                    } else if(fieldObject instanceof String) {
                        // Strings are escaped here before entering the body; bodyToString later
                        // escapes the serialized object text as a whole as well.
                        linkedhash.put(fieldName, getEscapedValue((String) fieldObject)); // String Field
                    } else {
                        // Reached by Long, Double and JSONObject values, which go in without
                        // conversion so they stay numbers or nested objects.
                        linkedhash.put(fieldName, fieldObject);  // Other Field
                    }
                }
            }        
            return new JSONObject(linkedhash);
        } 
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        } 
        catch (IllegalAccessException e) {
            e.printStackTrace();
        } 
        catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception; callers receive null instead of a partial body.
        return null;
    }

    /**
     * Body column of the delimited form: "{}" when no body names are defined, otherwise getBody's
     * JSON text passed through getEscapedValue so that it contains no raw tabs or line breaks and
     * stays one column.
     */
    public String bodyToString()
    {
        if( LogClientTpSentinelShuttle.bodyFieldNameList.size() == 0 )
            return "{}";
        else 
            return getEscapedValue(getBody().toString());
    }

    /**
     * Rewrites control characters so a value stays on one line and within one column: vertical tab
     * (char 11) is replaced by a textual marker, and newline, tab and carriage return become the
     * two-character sequences backslash-n, backslash-t and backslash-r. Example: "a", tab, "b",
     * newline, "c" becomes a, backslash, t, b, backslash, n, c. The input must not be null, since
     * replaceAll is called on it directly; the callers shown reach it only with non-null strings.
     */
    public String getEscapedValue(String tempValue) 
    {
        String value = tempValue;   
        value = value.replaceAll(Character.toString ((char) 11), "\\0x0b");
        // In a replaceAll replacement string a backslash escapes the next character, so the source
        // text "\\\\n" yields a literal backslash followed by n in the output.
        value = value.replaceAll("\n", "\\\\n");
        value = value.replaceAll("\t", "\\\\t");
        value = value.replaceAll("\r", "\\\\r");
        return value;
    }

    /**
     * Writes each resolved header value followed by the delimiter, including after the last value,
     * so toHBString can append the body directly. Null values leave an empty column between
     * delimiters; other values are turned into text with String.valueOf and escaped, or passed to
     * getEncryptedValue for listed names. With the 74 header names and no failed field read, the
     * result contains exactly 74 delimiters however many values are set.
     */
    public String headerToString(String delim)
    {
        StringBuilder retStringBuilder = new StringBuilder();
        for(Field idx : this.privateHeaderMemeberList )
        {
            try {
                idx.setAccessible(true);
                // Accessibility is enabled just before the read and disabled again after the
                // delimiter is appended.
                Object objectValue = idx.get(this);
                if(objectValue == null)
                {
                    retStringBuilder.append("");
                }
                else
                {
                    // String.valueOf turns Long values into decimal text, so numeric header values
                    // are escaped like strings in this form.
                    String stringValue = String.valueOf(objectValue);
                    if(encryptedFieldsList.contains(idx.getName()))
                        retStringBuilder.append(getEncryptedValue(stringValue));
                    else
                        retStringBuilder.append(getEscapedValue(stringValue));
                }

                // The delimiter is appended for null and non-null values alike, which keeps every
                // column at its fixed position.
                retStringBuilder.append(delim);
                idx.setAccessible(false);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return retStringBuilder.toString();
    }

    /**
     * JSON text of the instance toJSONObject; the delimited form is produced by toString instead.
     */
    public String toJSONString() {
        return toJSONObject().toString();
    }

    /**
     * The default string form is the delimited header plus body line, so logging or concatenating
     * an instance yields that line.
     */
    @Override
    public String toString() {
        return toHBString();
    }

    /**
     * Concatenates the header, which already ends with delim, and the body JSON text. A custom
     * delimiter changes only the header separators; getEscapedValue escapes tab, newline and
     * carriage return only, so with another delimiter a value containing it is written as is.
     */
    public String toHBString(String delim)
    {
        return (headerToString(delim) + bodyToString());
    }

    /**
     * Uses the tab delimiter, the separator whose occurrences inside values getEscapedValue
     * rewrites.
     */
    public String toHBString()
    {
        return toHBString(LogClientTpSentinelShuttle._$ssDelim);
    }

    /**
     * Builds the instance JSON form: every resolved header name appears, set String values
     * escaped, other set values put as they are, unset ones as "". The body object from getBody
     * goes under "_$body" and the inner metadata under "sentinel_meta", the same keys the static
     * toJSONObject uses, so both paths give the same shape. Errors are printed and the partly
     * filled object is returned.
     */
    public JSONObject toJSONObject()
    {
        JSONObject shuttle = new JSONObject();

        try
 {

            for(Field idx : this.privateHeaderMemeberList)
            {
                idx.setAccessible(true);
                String fieldName = idx.getName();
                Object fieldObject = idx.get(this);
                // Header keys are always written, with "" for null, unlike the body where unset
                // fields are omitted.
                if(fieldObject != null) {
                    if(encryptedFieldsList.contains(idx.getName()))
                        shuttle.put(fieldName, getEncryptedValue(String.valueOf(fieldObject)));
                    else if(fieldObject instanceof String)
                        shuttle.put(fieldName, getEscapedValue((String) fieldObject));
                    else
                        shuttle.put(fieldName, fieldObject);
                }
                else {
                    shuttle.put(fieldName, "");
                }
                // Accessibility is turned off after each header read, as in headerToString.
                idx.setAccessible(false);
            }

            // getBody's escaping and omission rules apply here too, so the nested body matches the
            // delimited form's last column before that column's extra escaping.
            shuttle.put("_$body", getBody());
            // Only the inner metadata object is attached; the wrapper from getSentinelMeta is
            // unwrapped with get.
            shuttle.put("sentinel_meta", getSentinelMeta().get("sentinel_meta"));
        } 
        catch (IllegalAccessException e) {
            e.printStackTrace();
        } 
        catch(JSONException e) {
            e.printStackTrace();
        } 
        catch(Exception e) {
            e.printStackTrace();
        }
        // Returned even after a caught error, so callers always receive an object, possibly
        // missing later keys.
        return shuttle;
    }

    private String getEncryptedValue(String value)
    {
        return value;
    }

    public void setPublicKey(String _$publicKey, String _$privateKey)
    {
    }
}
