/*
 * Holds one log event as nullable header and body fields, filled through chained setters that each
 * return the same instance, and serializes it in two shapes. The constructor resolves a reflective
 * Field for every name in headerFieldNameList and bodyFieldNameList, and those handle lists fix
 * the order in which headerToString and getBody visit fields. toHBString joins a
 * delimiter-terminated header line with the body JSON text. toJSONObject puts header values at the
 * top level next to an "_$body" object and a "sentinel_meta" block from getSentinelMeta.
 * setBodyByJSonString clears the body fields and makes getBody return the parsed object until
 * clearBody runs, while the static toJSONObject(JSONObject) reshapes an already flat JSON map into
 * the same layout without an instance.
 */
package com.skplanet.pdp.sentinel.shuttle;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LogClientSentinelShuttle
{
  /**
   * Names of the three header fields whose values, joined with colons in this order, form the key
   * that getBody looks up in bodyRule. The key is positional, so reordering these entries changes
   * every key.
   */
  private static final ArrayList<String> _$actionKey = new ArrayList<String>() {{
	add("poc_clf");
	add("page_id");
	add("action_id");
}};
  /**
   * Written under the log_version key by the static toJSONObject, replacing whatever the input
   * carried; the instance field log_version starts with the same text.
   */
  private static final String _$ssVersion = "25.04.08:2.0.6:104";
  private static final String _$ssTemplateVersion = "0.1.4";
  /**
   * _$ssSchemaId, _$ssSchemaLid and _$ssSchemaVersion are copied verbatim into the sentinel_meta
   * block that getSentinelMeta builds.
   */
  private static final String _$ssSchemaId = "LogClient";
  private static final String _$ssSchemaLid = "597184fd2ba34f1180e09b0f";
  /**
   * Placed as-is under "_$projectId" in sentinel_meta; its value is the literal text shown.
   */
  private static final String _$projectId = "projectId";
  /**
   * Key under which the static toJSONObject writes _$ssVersion. It equals the header name
   * log_version, so it overwrites the value copied from the input in the header loop.
   */
  private static final String _$logVersionKey = "log_version";
  private static final String _$ssSchemaVersion = "1.0.104";
  /**
   * Default column separator: the no-argument toHBString, and through it toString, joins header
   * columns with a tab. getEscapedValue rewrites tabs inside values so that a value cannot split a
   * column.
   */
  private static final String _$ssDelim = "\t";
  /**
   * Header field names in output column order. headerToString emits one column per resolved entry,
   * 74 in all, so moving an entry shifts every later column. Each name must match a declared field
   * exactly, because the constructor looks it up with getDeclaredField; the static toJSONObject
   * also uses this list to decide which input keys are header keys.
   */
  private static final ArrayList<String> headerFieldNameList = new ArrayList<String>() {{
  add("poc_clf");
  add("page_id");
  add("action_id");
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
  add("reco_req_id");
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
  add("reco_side_info");
  add("user_agent");
  add("blind_enable");
  add("auid");
  add("app_log_build_time");
  add("ab_test");
  add("movie_auto");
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
}};

  /**
   * Body field names, 303 entries. The constructor resolves each to a Field in this order, getBody
   * includes only those holding a non-null value, and the static toJSONObject copies only these
   * keys into "_$body". bodyToString and getBody return an empty body when this list has no
   * entries.
   */
  private static final ArrayList<String> bodyFieldNameList = new ArrayList<String>() {{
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
  add("params");
  add("common_info");
  add("search_gift_event");
  add("search_gift_target");
  add("search_gift_age");
  add("search_gift_word");
  add("search_prd_type");
  add("gift_filter");
  add("cardview_type");
  add("age_type");
  add("gender_type");
  add("segment_type");
  add("hashed_mbr_id");
  add("pui_block_id");
  add("pui_block_sn");
  add("pui_carrier_sn");
  add("colloseo_select_info");
  add("colloseo_common_info");
  add("label_type");
  add("anchor_id");
  add("current_anchor_id");
  add("current_store_no");
  add("collection_id");
  add("collection_ver");
  add("collection_type");
  add("search_filter");
  add("order_product_sequence");
  add("send_impression");
  add("current_exhibition_no");
  add("join_type");
  add("join_object");
  add("last_discount_price_before");
  add("xsite_code");
  add("utm_source");
  add("utm_medium");
  add("utm_campaign");
  add("utm_content");
  add("utm_term");
  add("encoded_coupon_no");
  add("encoded_coupon_no_list");
  add("coupon_type1");
  add("coupon_type2");
  add("prd_type_vars");
  add("app_push_blocked");
  add("message_id");
  add("search_collection");
  add("reordering_type1");
  add("reordering_type2");
  add("current_catalog_no");
  add("movie_yn");
  add("contents_no");
  add("movie_object");
  add("ad_resp_id");
  add("ad_impr_id");
  add("collection_object");
  add("coupon_nos");
  add("info_object");
  add("snippet_object");
  add("search_imp_filter");
  add("search_reviewer_rank");
  add("search_review_type");
  add("search_main_tab");
  add("search_expert_type");
  add("search_except_keyword");
  add("org_discount_price");
  add("bundle_no");
  add("amz_yn");
  add("master_product_no");
  add("similar_product_code");
  add("car_type");
  add("price_type");
  add("filter_object");
  add("mbr_tp_cd_skpay");
  add("edit_yn");
  add("user_input_keyword");
  add("first_view_product_no");
  add("infl_channel");
  add("group_yn");
  add("bundle_catalog_group_no");
  add("first_view_opt_product_no");
  add("current_opt_product_no");
  add("content_opt_no");
  add("recommend_type");
  add("app_check");
  add("option_yn");
  add("service_type");
  add("flag_type");
  add("martplus_yn");
  add("first_view_content_no");
  add("label_object");
}};
  /**
   * Names of fields whose values go through getEncryptedValue instead of getEscapedValue in
   * headerToString, getBody and toJSONObject; getSentinelMeta also publishes it as
   * _$encryptionFields. It is declared with no entries.
   */
  private static final ArrayList<String> encryptedFieldsList = new ArrayList<String>() {{
}};
  /**
   * Maps a "poc_clf:page_id:action_id" key to a list of body field names; getBody reads it and
   * treats a key with no entry as an empty list. It is declared with no entries.
   */
  private static final LinkedHashMap<String, ArrayList<String>> bodyRule = new LinkedHashMap<String, ArrayList<String>>() {{
}};

  public void setPublicKey(String key, String workId) { }
  private void initCrypto() { }
  private void initCryptoOnce() { }

  /**
   * For HEADER
   */ 
  private String poc_clf = null;
  private String page_id = null;
  private String action_id = null;
  private String base_time = null;
  private String local_time = null;
  private String recv_time = null;
  private String os_name = null;
  private String os_version = null;
  private String resolution = null;
  /**
   * Long header values are written with String.valueOf in headerToString and kept as JSON numbers
   * in toJSONObject.
   */
  private Long screen_width = null;
  private Long screen_height = null;
  private String language_code = null;
  private String rake_lib = null;
  private String rake_lib_version = null;
  private String ip = null;
  private String recv_host = null;
  private String token = null;
  /**
   * Unlike the other header fields, this one is non-null from construction, holding the same text
   * as _$ssVersion, so header column 18 is filled even when no setter touched it.
   */
  private String log_version = "25.04.08:2.0.6:104";
  private String device_id = null;
  private String device_model = null;
  private String manufacturer = null;
  private String carrier_name = null;
  private String network_type = null;
  private String app_release = null;
  private String app_build_number = null;
  private String browser_name = null;
  private String browser_version = null;
  private String referrer = null;
  private String url = null;
  private String document_title = null;
  private String pcid = null;
  private Long page_version = null;
  private String service_country_code = null;
  private String service_language_code = null;
  private String service_currency_code = null;
  private String member_no = null;
  private String reco_req_id = null;
  private String birthyear = null;
  private String gender_code = null;
  private String pf_clf = null;
  private String bm_clf = null;
  private String partner_cd = null;
  private String advrt_no = null;
  private String advrt_detail = null;
  private String gaid = null;
  private String idfa = null;
  private String dmpc = null;
  private String ab_tcs = null;
  private String atrb_code = null;
  private String session_id = null;
  private String xsite_session_id = null;
  private String eleven_device_id = null;
  private String app_page_type = null;
  private String web_log_version = null;
  private String partner_referrer = null;
  private String reco_side_info = null;
  private String user_agent = null;
  private String blind_enable = null;
  private String auid = null;
  private String app_log_build_time = null;
  /**
   * The only JSONObject-typed header field. headerToString prints its JSON text after escaping,
   * while toJSONObject stores the object itself.
   */
  private JSONObject ab_test = null;
  private String movie_auto = null;
  private String reserved09 = null;
  private String reserved10 = null;
  private String reserved11 = null;
  private String reserved12 = null;
  private String reserved13 = null;
  private String reserved14 = null;
  private String reserved15 = null;
  private String reserved16 = null;
  private String reserved17 = null;
  private String reserved18 = null;
  private String reserved19 = null;
  private String reserved20 = null;

  /**
   * For BODY
   */ 
  private String abroad_delivery_tax_info_type = null;
  /**
   * Body fields are typed String, Long or JSONObject. getBody escapes String values and keeps Long
   * and JSONObject values as they are, so the declared type decides the JSON type written into the
   * body.
   */
  private String ad_area_gubn = null;
  private String ad_rank = null;
  private Long ad_trc_no = null;
  private String ad_typ_gubn = null;
  private String ad_type = null;
  private String ad_type_cd = null;
  private String ad_yn = null;
  private String address_name = null;
  private String address_search_type = null;
  private String advert_statement = null;
  private String app_name = null;
  private Long area_code = null;
  private Long area_index = null;
  private String attribute = null;
  private String bank_code = null;
  private String basket_product_list = null;
  private Long basket_product_option_sequence = null;
  private String basket_sequence = null;
  private String basket_sequence_list = null;
  private String benefit = null;
  private String brand_code = null;
  private String brand_name = null;
  private Long brand_no = null;
  private String btn_name = null;
  private String bundle_check_index = null;
  private String card_company_code = null;
  private String card_pay_type_code = null;
  private String card_pay_type_name = null;
  private String cash_receipt_type_code = null;
  private Long catalog_no = null;
  private String category_name = null;
  private Long category_no = null;
  private String cell_type = null;
  private String check_value = null;
  private Long colloseo_brand_add_display_category_no = null;
  private String colloseo_brand_code = null;
  private String colloseo_click_info = null;
  private String colloseo_id = null;
  private Long colloseo_item_no = null;
  private String colloseo_mid = null;
  private String conten_name = null;
  private String content_image_url = null;
  private String content_link_url = null;
  private String content_name = null;
  private String content_area_name = null;
  private String content_no = null;
  private String content_type = null;
  private String country = null;
  private Long coupon_issue_no = null;
  private Long coupon_no = null;
  private String custom_key = null;
  private String custom_yn = null;
  private String date = null;
  private String date_list = null;
  private String delivery_company = null;
  private String depth = null;
  private String detail_category_name = null;
  private Long detail_category_no = null;
  private String discount_amount = null;
  private String disp_space_id = null;
  private Long disp_space_no = null;
  private String disp_spce_no = null;
  private Long display_category_no = null;
  private String display_order = null;
  private String e_coupon_send_type = null;
  private String end_time = null;
  private Long event_no = null;
  private String except_keyword = null;
  private String except_word = null;
  private String filter_category_name = null;
  private Long filter_category_no = null;
  private String find_type = null;
  private String from_time = null;
  private String generalproduct_prd_cnt = null;
  private String generalproduct_sub_cnt = null;
  private String hotkeyword = null;
  private String include_keyword = null;
  private String included_ad_type = null;
  private Long index = null;
  private String input_value = null;
  private String installment_period_value = null;
  private String is_adult_product = null;
  private String is_life_plus = null;
  private String is_mart = null;
  private String is_now_delivery = null;
  private String is_sale = null;
  private String keyword = null;
  private String large_category_name = null;
  private Long large_category_no = null;
  private Long last_discount_price = null;
  private String link_url = null;
  private String major_product_module_cnt = null;
  private Long mart_basket_sequence = null;
  private String mart_basket_sequence_list = null;
  private String menu_name = null;
  private Long meta_category_no = null;
  private String middle_category_name = null;
  private Long middle_category_no = null;
  private String movie_name = null;
  private Long movie_no = null;
  private Long notice_no = null;
  private String number = null;
  private String option_name = null;
  private Long option_no = null;
  private Long order_no = null;
  /**
   * JSONObject body fields are nested as objects in the body and are not passed through
   * getEscapedValue one by one.
   */
  private JSONObject order_object = null;
  private String order_quantity = null;
  private String order_status = null;
  private String page_name = null;
  private Long page_no = null;
  private String page_num = null;
  private String parent_name = null;
  private String parent_no = null;
  private String parent_type = null;
  private String partner_name = null;
  private String payment_means_name = null;
  private String payment_method_code = null;
  private String payment_method_name = null;
  private String payment_method_type_name = null;
  private String plan_name = null;
  private Long plan_no = null;
  private Long position_l1 = null;
  private Long position_l2 = null;
  private Long position_l3 = null;
  private String price_range_maximum = null;
  private String price_range_minimum = null;
  private Long product_check_index = null;
  private String product_image_url = null;
  private String product_name = null;
  private Long product_no = null;
  private Long product_price = null;
  private String product_type = null;
  private String products = null;
  private String promotion_id = null;
  private Long rank_no = null;
  private String search_address = null;
  private String search_call_id = null;
  private String search_keyword = null;
  private String search_result_cnt = null;
  private String search_result_num = null;
  private String select_value = null;
  private String seller_name = null;
  private String seller_nickname = null;
  private String seller_no = null;
  private String share_type = null;
  private String shoppingtalk_id = null;
  private String small_category_name = null;
  private Long small_category_no = null;
  private String smartoption = null;
  private String sohoshop_name = null;
  private String sort_method = null;
  private String sort_type = null;
  private String specialist_name = null;
  private Long specialist_no = null;
  private String start_time = null;
  private Long stock_no = null;
  private String store_name = null;
  private String tab_name = null;
  private String tag_name = null;
  private String to_time = null;
  private String today = null;
  private Long trace_meta_category_no = null;
  private Long trc_no = null;
  private String user_input_search_keyword = null;
  private String view_type = null;
  private String visible = null;
  private String year_month = null;
  private String search_view_type = null;
  private String search_sort_type = null;
  private String search_include_keyword = null;
  private Long search_category_no = null;
  private String search_brand_code = null;
  private String search_seller_nos = null;
  private Long search_max_price = null;
  private Long search_min_price = null;
  private String search_benefit = null;
  private String search_attribute = null;
  private String search_ad_show = null;
  private String search_custom_yn = null;
  private String search_custom_key = null;
  private String search_no_result_yn = null;
  private String rising_keyword = null;
  private String popular_keyword = null;
  private String sub_area = null;
  private JSONObject cart_draw_info = null;
  private Long current_product_no = null;
  private String is_img_search = null;
  private String disp_spce_id = null;
  private Long current_meta_category_no = null;
  private String current_meta_category_name = null;
  private Long current_large_category_no = null;
  private String current_large_category_name = null;
  private Long current_middle_category_no = null;
  private String current_middle_category_name = null;
  private String colloseo_tag = null;
  private String colloseo_method = null;
  private String colloseo_channel_id = null;
  private String search_cosmos_yn = null;
  private Long group_product_no = null;
  private Long group_product_firstview_no = null;
  private Long group_product_category_no = null;
  private Long group_product_count = null;
  private String group_product_info = null;
  private String select_filter = null;
  private JSONObject buynow_draw_info = null;
  private JSONObject eleven_pay_draw_info = null;
  private String type_list = null;
  private String qrsid = null;
  private String qrquery = null;
  private JSONObject search_prj = null;
  private String product_no_list = null;
  private Long store_no = null;
  private JSONObject params = null;
  private String common_info = null;
  private String search_gift_event = null;
  private String search_gift_target = null;
  private String search_gift_age = null;
  private String search_gift_word = null;
  private String search_prd_type = null;
  private JSONObject gift_filter = null;
  private String cardview_type = null;
  private String age_type = null;
  private String gender_type = null;
  private String segment_type = null;
  private String hashed_mbr_id = null;
  private String pui_block_id = null;
  private String pui_block_sn = null;
  private String pui_carrier_sn = null;
  private String colloseo_select_info = null;
  private String colloseo_common_info = null;
  private String label_type = null;
  private String anchor_id = null;
  private String current_anchor_id = null;
  private String current_store_no = null;
  private Long collection_id = null;
  private Long collection_ver = null;
  private String collection_type = null;
  private JSONObject search_filter = null;
  private String order_product_sequence = null;
  private String send_impression = null;
  private String current_exhibition_no = null;
  private String join_type = null;
  private String join_object = null;
  private Long last_discount_price_before = null;
  private Long xsite_code = null;
  private String utm_source = null;
  private String utm_medium = null;
  private String utm_campaign = null;
  private String utm_content = null;
  private String utm_term = null;
  private String encoded_coupon_no = null;
  private JSONObject encoded_coupon_no_list = null;
  private String coupon_type1 = null;
  private String coupon_type2 = null;
  private JSONObject prd_type_vars = null;
  private String app_push_blocked = null;
  private String message_id = null;
  private JSONObject search_collection = null;
  private String reordering_type1 = null;
  private String reordering_type2 = null;
  private String current_catalog_no = null;
  private String movie_yn = null;
  private String contents_no = null;
  private JSONObject movie_object = null;
  private String ad_resp_id = null;
  private String ad_impr_id = null;
  private JSONObject collection_object = null;
  private String coupon_nos = null;
  private JSONObject info_object = null;
  private JSONObject snippet_object = null;
  private String search_imp_filter = null;
  private String search_reviewer_rank = null;
  private String search_review_type = null;
  private String search_main_tab = null;
  private String search_expert_type = null;
  private String search_except_keyword = null;
  private String org_discount_price = null;
  private String bundle_no = null;
  private String amz_yn = null;
  private String master_product_no = null;
  private String similar_product_code = null;
  private String car_type = null;
  private String price_type = null;
  private JSONObject filter_object = null;
  private String mbr_tp_cd_skpay = null;
  private String edit_yn = null;
  private String user_input_keyword = null;
  private Long first_view_product_no = null;
  private String infl_channel = null;
  private String group_yn = null;
  private String bundle_catalog_group_no = null;
  private Long first_view_opt_product_no = null;
  private Long current_opt_product_no = null;
  private String content_opt_no = null;
  private String recommend_type = null;
  private JSONObject app_check = null;
  private String option_yn = null;
  private String service_type = null;
  private String flag_type = null;
  private String martplus_yn = null;
  private Long first_view_content_no = null;
  private JSONObject label_object = null;

  /**
   * Field handles for header columns, filled once by the constructor in headerFieldNameList order.
   * headerToString and toJSONObject iterate this list rather than the name list, so a name the
   * constructor could not resolve simply drops out of the output.
   */
  private ArrayList<Field> privateHeaderMemeberList = new ArrayList<>();
  /**
   * Body counterpart of the header handles: getBody reads values through it and clearBody nulls
   * fields through it.
   */
  private ArrayList<Field> privatebodyMemeberList = new ArrayList<>();

  /**
   * Body supplied whole by setBodyByJSonString. While it is non-null, getBody returns it and
   * ignores the individual body fields; clearBody sets it back to null.
   */
  private JSONObject bodyByJSon = null;
  
  /**
   * Builds the two Field lists once per instance so later serialization calls need no name
   * lookups. Every name must be declared directly on the class; getDeclaredField does not search
   * superclasses.
   */
  public LogClientSentinelShuttle() { 
    Class<?> cls = getClass();
    
    // List order is kept, so the i-th header handle serves the i-th header column.
    for(String s: headerFieldNameList) {
      try {
        privateHeaderMemeberList.add(cls.getDeclaredField(s));
      } catch (NoSuchFieldException e) {
        // A missing name is printed and skipped instead of failing construction. For a header name
        // that means the column is absent and every later column moves one place left.
        e.printStackTrace();
      }
    }

    // Same resolution for body names; a missing one is only absent from getBody and is not reset
    // by clearBody.
    for(String s: bodyFieldNameList) {
      try {
        privatebodyMemeberList.add(cls.getDeclaredField(s));
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }

    initCryptoOnce();
  }

  /**
   * Builds a fresh metadata object on every call and wraps it under the "sentinel_meta" key, which
   * toJSONObject and the static toJSONObject unwrap again with get("sentinel_meta"). If building
   * fails, the exception is printed and the wrapper is returned as far as it got, possibly empty.
   */
  static public JSONObject getSentinelMeta() {
    JSONObject meta = new JSONObject();
    JSONObject ret = new JSONObject();
    
    try {
      meta.put("_$schemaId", _$ssSchemaId);
      meta.put("_$schemaLid", _$ssSchemaLid);
      meta.put("_$schemaVersion", _$ssSchemaVersion);
      // encryptedFieldsList is converted to a JSON array, which is empty when the list holds no
      // names.
      meta.put("_$encryptionFields", new JSONArray(encryptedFieldsList));
      meta.put("_$projectId", _$projectId);

      ret.put("sentinel_meta", meta);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch(Exception e) {
      e.printStackTrace();
    }

    return ret;
  }


  /**
   * Private, unlike the other setters, so callers outside the class cannot replace the default
   * version in header column 18.
   */
  private LogClientSentinelShuttle log_version(String log_version) {
    this.log_version = log_version;
    return this;
  }

  /**
   * Header column 48; like every header value it survives clearBody.
   */
  public LogClientSentinelShuttle ab_tcs(String ab_tcs) {
    this.ab_tcs = ab_tcs;
    return this;
  }

  /**
   * Header column 61. headerToString writes this object's JSON text after getEscapedValue,
   * toJSONObject nests the object unescaped.
   */
  public LogClientSentinelShuttle ab_test(JSONObject ab_test) {
    this.ab_test = ab_test;
    return this;
  }

  /**
   * Body setters only store the value; it reaches output through getBody, which skips nulls.
   * Passing null therefore removes the key from the body rather than writing an empty string,
   * which is the opposite of how header nulls behave.
   */
  public LogClientSentinelShuttle abroad_delivery_tax_info_type(String abroad_delivery_tax_info_type) {
    this.abroad_delivery_tax_info_type = abroad_delivery_tax_info_type;
    return this;
  }

  /**
   * Header column 3 and the last segment of the bodyRule key built in getBody, after which no
   * colon is appended.
   */
  public LogClientSentinelShuttle action_id(String action_id) {
    this.action_id = action_id;
    return this;
  }

  public LogClientSentinelShuttle ad_area_gubn(String ad_area_gubn) {
    this.ad_area_gubn = ad_area_gubn;
    return this;
  }

  public LogClientSentinelShuttle ad_impr_id(String ad_impr_id) {
    this.ad_impr_id = ad_impr_id;
    return this;
  }

  public LogClientSentinelShuttle ad_rank(String ad_rank) {
    this.ad_rank = ad_rank;
    return this;
  }

  public LogClientSentinelShuttle ad_resp_id(String ad_resp_id) {
    this.ad_resp_id = ad_resp_id;
    return this;
  }

  /**
   * Typed Long, so getBody emits it as a JSON number: 42 becomes "ad_trc_no":42, not "42".
   */
  public LogClientSentinelShuttle ad_trc_no(Long ad_trc_no) {
    this.ad_trc_no = ad_trc_no;
    return this;
  }

  public LogClientSentinelShuttle ad_typ_gubn(String ad_typ_gubn) {
    this.ad_typ_gubn = ad_typ_gubn;
    return this;
  }

  public LogClientSentinelShuttle ad_type(String ad_type) {
    this.ad_type = ad_type;
    return this;
  }

  public LogClientSentinelShuttle ad_type_cd(String ad_type_cd) {
    this.ad_type_cd = ad_type_cd;
    return this;
  }

  public LogClientSentinelShuttle ad_yn(String ad_yn) {
    this.ad_yn = ad_yn;
    return this;
  }

  public LogClientSentinelShuttle address_name(String address_name) {
    this.address_name = address_name;
    return this;
  }

  public LogClientSentinelShuttle address_search_type(String address_search_type) {
    this.address_search_type = address_search_type;
    return this;
  }

  public LogClientSentinelShuttle advert_statement(String advert_statement) {
    this.advert_statement = advert_statement;
    return this;
  }

  /**
   * Header column 44.
   */
  public LogClientSentinelShuttle advrt_detail(String advrt_detail) {
    this.advrt_detail = advrt_detail;
    return this;
  }

  /**
   * Header column 43, just before advrt_detail.
   */
  public LogClientSentinelShuttle advrt_no(String advrt_no) {
    this.advrt_no = advrt_no;
    return this;
  }

  public LogClientSentinelShuttle age_type(String age_type) {
    this.age_type = age_type;
    return this;
  }

  public LogClientSentinelShuttle amz_yn(String amz_yn) {
    this.amz_yn = amz_yn;
    return this;
  }

  public LogClientSentinelShuttle anchor_id(String anchor_id) {
    this.anchor_id = anchor_id;
    return this;
  }

  /**
   * Header column 25; stored as text, so a build number keeps any leading zeros.
   */
  public LogClientSentinelShuttle app_build_number(String app_build_number) {
    this.app_build_number = app_build_number;
    return this;
  }

  /**
   * Nested under app_check as a JSON object; its inner strings are not run through getEscapedValue
   * by getBody.
   */
  public LogClientSentinelShuttle app_check(JSONObject app_check) {
    this.app_check = app_check;
    return this;
  }

  /**
   * Header column 60.
   */
  public LogClientSentinelShuttle app_log_build_time(String app_log_build_time) {
    this.app_log_build_time = app_log_build_time;
    return this;
  }

  public LogClientSentinelShuttle app_name(String app_name) {
    this.app_name = app_name;
    return this;
  }

  /**
   * Header column 53.
   */
  public LogClientSentinelShuttle app_page_type(String app_page_type) {
    this.app_page_type = app_page_type;
    return this;
  }

  public LogClientSentinelShuttle app_push_blocked(String app_push_blocked) {
    this.app_push_blocked = app_push_blocked;
    return this;
  }

  /**
   * Header column 24, just before app_build_number.
   */
  public LogClientSentinelShuttle app_release(String app_release) {
    this.app_release = app_release;
    return this;
  }

  /**
   * Long body value written as a JSON number.
   */
  public LogClientSentinelShuttle area_code(Long area_code) {
    this.area_code = area_code;
    return this;
  }

  public LogClientSentinelShuttle area_index(Long area_index) {
    this.area_index = area_index;
    return this;
  }

  /**
   * Header column 49.
   */
  public LogClientSentinelShuttle atrb_code(String atrb_code) {
    this.atrb_code = atrb_code;
    return this;
  }

  public LogClientSentinelShuttle attribute(String attribute) {
    this.attribute = attribute;
    return this;
  }

  /**
   * Header column 59.
   */
  public LogClientSentinelShuttle auid(String auid) {
    this.auid = auid;
    return this;
  }

  public LogClientSentinelShuttle bank_code(String bank_code) {
    this.bank_code = bank_code;
    return this;
  }

  /**
   * Header column 4; stored and emitted as the given text, with no parsing or format check.
   */
  public LogClientSentinelShuttle base_time(String base_time) {
    this.base_time = base_time;
    return this;
  }

  public LogClientSentinelShuttle basket_product_list(String basket_product_list) {
    this.basket_product_list = basket_product_list;
    return this;
  }

  /**
   * Long body value; a null clears it from the body rather than writing 0.
   */
  public LogClientSentinelShuttle basket_product_option_sequence(Long basket_product_option_sequence) {
    this.basket_product_option_sequence = basket_product_option_sequence;
    return this;
  }

  public LogClientSentinelShuttle basket_sequence(String basket_sequence) {
    this.basket_sequence = basket_sequence;
    return this;
  }

  public LogClientSentinelShuttle basket_sequence_list(String basket_sequence_list) {
    this.basket_sequence_list = basket_sequence_list;
    return this;
  }

  public LogClientSentinelShuttle benefit(String benefit) {
    this.benefit = benefit;
    return this;
  }

  /**
   * Header column 38; a String, so the year is emitted as text in both layouts.
   */
  public LogClientSentinelShuttle birthyear(String birthyear) {
    this.birthyear = birthyear;
    return this;
  }

  /**
   * Header column 58.
   */
  public LogClientSentinelShuttle blind_enable(String blind_enable) {
    this.blind_enable = blind_enable;
    return this;
  }

  /**
   * Header column 41, right after pf_clf.
   */
  public LogClientSentinelShuttle bm_clf(String bm_clf) {
    this.bm_clf = bm_clf;
    return this;
  }

  /**
   * Returns the body as compact JSON text passed through getEscapedValue, used as the last column
   * by toHBString, so the body column cannot contain a raw tab, newline, carriage return or
   * character code 11. The text comes from getBody, so a body set by setBodyByJSonString is
   * printed instead of the individual fields.
   */
  public String bodyToString() {
    if( bodyFieldNameList.size() == 0 ) return "{}";
    return getEscapedValue(getBody().toString());
  }

  public LogClientSentinelShuttle brand_code(String brand_code) {
    this.brand_code = brand_code;
    return this;
  }

  public LogClientSentinelShuttle brand_name(String brand_name) {
    this.brand_name = brand_name;
    return this;
  }

  public LogClientSentinelShuttle brand_no(Long brand_no) {
    this.brand_no = brand_no;
    return this;
  }

  /**
   * Header column 26.
   */
  public LogClientSentinelShuttle browser_name(String browser_name) {
    this.browser_name = browser_name;
    return this;
  }

  /**
   * Header column 27, right after browser_name.
   */
  public LogClientSentinelShuttle browser_version(String browser_version) {
    this.browser_version = browser_version;
    return this;
  }

  public LogClientSentinelShuttle btn_name(String btn_name) {
    this.btn_name = btn_name;
    return this;
  }

  public LogClientSentinelShuttle bundle_catalog_group_no(String bundle_catalog_group_no) {
    this.bundle_catalog_group_no = bundle_catalog_group_no;
    return this;
  }

  public LogClientSentinelShuttle bundle_check_index(String bundle_check_index) {
    this.bundle_check_index = bundle_check_index;
    return this;
  }

  public LogClientSentinelShuttle bundle_no(String bundle_no) {
    this.bundle_no = bundle_no;
    return this;
  }

  /**
   * Nested as a JSON object in the body; replacing it requires passing a new object, since the
   * setter stores the reference it is given.
   */
  public LogClientSentinelShuttle buynow_draw_info(JSONObject buynow_draw_info) {
    this.buynow_draw_info = buynow_draw_info;
    return this;
  }

  public LogClientSentinelShuttle car_type(String car_type) {
    this.car_type = car_type;
    return this;
  }

  public LogClientSentinelShuttle card_company_code(String card_company_code) {
    this.card_company_code = card_company_code;
    return this;
  }

  public LogClientSentinelShuttle card_pay_type_code(String card_pay_type_code) {
    this.card_pay_type_code = card_pay_type_code;
    return this;
  }

  public LogClientSentinelShuttle card_pay_type_name(String card_pay_type_name) {
    this.card_pay_type_name = card_pay_type_name;
    return this;
  }

  public LogClientSentinelShuttle cardview_type(String cardview_type) {
    this.cardview_type = cardview_type;
    return this;
  }

  /**
   * Header column 22.
   */
  public LogClientSentinelShuttle carrier_name(String carrier_name) {
    this.carrier_name = carrier_name;
    return this;
  }

  /**
   * JSONObject body value, emitted as a nested object under cart_draw_info.
   */
  public LogClientSentinelShuttle cart_draw_info(JSONObject cart_draw_info) {
    this.cart_draw_info = cart_draw_info;
    return this;
  }

  public LogClientSentinelShuttle cash_receipt_type_code(String cash_receipt_type_code) {
    this.cash_receipt_type_code = cash_receipt_type_code;
    return this;
  }

  public LogClientSentinelShuttle catalog_no(Long catalog_no) {
    this.catalog_no = catalog_no;
    return this;
  }

  public LogClientSentinelShuttle category_name(String category_name) {
    this.category_name = category_name;
    return this;
  }

  public LogClientSentinelShuttle category_no(Long category_no) {
    this.category_no = category_no;
    return this;
  }

  public LogClientSentinelShuttle cell_type(String cell_type) {
    this.cell_type = cell_type;
    return this;
  }

  public LogClientSentinelShuttle check_value(String check_value) {
    this.check_value = check_value;
    return this;
  }

  /**
   * Resets every body field to null and drops any body stored by setBodyByJSonString while leaving
   * header fields untouched, so one instance can be refilled for the next event that shares the
   * same header. A failing set is printed and the loop goes on with the next field.
   */
  public void clearBody() {
    for (Field f : privatebodyMemeberList) {
      // Access is opened for each assignment and closed again right after it.
      f.setAccessible(true); 

      try {
        f.set(this, null);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } 
      
      f.setAccessible(false); 
    }

    // Needed in addition to nulling the fields, because getBody returns bodyByJSon before it looks
    // at any field.
    this.bodyByJSon = null;
  }

  public LogClientSentinelShuttle collection_id(Long collection_id) {
    this.collection_id = collection_id;
    return this;
  }

  /**
   * JSONObject body value, nested as an object.
   */
  public LogClientSentinelShuttle collection_object(JSONObject collection_object) {
    this.collection_object = collection_object;
    return this;
  }

  public LogClientSentinelShuttle collection_type(String collection_type) {
    this.collection_type = collection_type;
    return this;
  }

  public LogClientSentinelShuttle collection_ver(Long collection_ver) {
    this.collection_ver = collection_ver;
    return this;
  }

  public LogClientSentinelShuttle colloseo_brand_add_display_category_no(Long colloseo_brand_add_display_category_no) {
    this.colloseo_brand_add_display_category_no = colloseo_brand_add_display_category_no;
    return this;
  }

  public LogClientSentinelShuttle colloseo_brand_code(String colloseo_brand_code) {
    this.colloseo_brand_code = colloseo_brand_code;
    return this;
  }

  public LogClientSentinelShuttle colloseo_channel_id(String colloseo_channel_id) {
    this.colloseo_channel_id = colloseo_channel_id;
    return this;
  }

  public LogClientSentinelShuttle colloseo_click_info(String colloseo_click_info) {
    this.colloseo_click_info = colloseo_click_info;
    return this;
  }

  public LogClientSentinelShuttle colloseo_common_info(String colloseo_common_info) {
    this.colloseo_common_info = colloseo_common_info;
    return this;
  }

  public LogClientSentinelShuttle colloseo_id(String colloseo_id) {
    this.colloseo_id = colloseo_id;
    return this;
  }

  public LogClientSentinelShuttle colloseo_item_no(Long colloseo_item_no) {
    this.colloseo_item_no = colloseo_item_no;
    return this;
  }

  public LogClientSentinelShuttle colloseo_method(String colloseo_method) {
    this.colloseo_method = colloseo_method;
    return this;
  }

  public LogClientSentinelShuttle colloseo_mid(String colloseo_mid) {
    this.colloseo_mid = colloseo_mid;
    return this;
  }

  public LogClientSentinelShuttle colloseo_select_info(String colloseo_select_info) {
    this.colloseo_select_info = colloseo_select_info;
    return this;
  }

  public LogClientSentinelShuttle colloseo_tag(String colloseo_tag) {
    this.colloseo_tag = colloseo_tag;
    return this;
  }

  public LogClientSentinelShuttle common_info(String common_info) {
    this.common_info = common_info;
    return this;
  }

  public LogClientSentinelShuttle conten_name(String conten_name) {
    this.conten_name = conten_name;
    return this;
  }

  public LogClientSentinelShuttle content_area_name(String content_area_name) {
    this.content_area_name = content_area_name;
    return this;
  }

  public LogClientSentinelShuttle content_image_url(String content_image_url) {
    this.content_image_url = content_image_url;
    return this;
  }

  public LogClientSentinelShuttle content_link_url(String content_link_url) {
    this.content_link_url = content_link_url;
    return this;
  }

  public LogClientSentinelShuttle content_name(String content_name) {
    this.content_name = content_name;
    return this;
  }

  public LogClientSentinelShuttle content_no(String content_no) {
    this.content_no = content_no;
    return this;
  }

  public LogClientSentinelShuttle content_opt_no(String content_opt_no) {
    this.content_opt_no = content_opt_no;
    return this;
  }

  public LogClientSentinelShuttle content_type(String content_type) {
    this.content_type = content_type;
    return this;
  }

  public LogClientSentinelShuttle contents_no(String contents_no) {
    this.contents_no = contents_no;
    return this;
  }

  public LogClientSentinelShuttle country(String country) {
    this.country = country;
    return this;
  }

  public LogClientSentinelShuttle coupon_issue_no(Long coupon_issue_no) {
    this.coupon_issue_no = coupon_issue_no;
    return this;
  }

  public LogClientSentinelShuttle coupon_no(Long coupon_no) {
    this.coupon_no = coupon_no;
    return this;
  }

  public LogClientSentinelShuttle coupon_nos(String coupon_nos) {
    this.coupon_nos = coupon_nos;
    return this;
  }

  public LogClientSentinelShuttle coupon_type1(String coupon_type1) {
    this.coupon_type1 = coupon_type1;
    return this;
  }

  public LogClientSentinelShuttle coupon_type2(String coupon_type2) {
    this.coupon_type2 = coupon_type2;
    return this;
  }

  public LogClientSentinelShuttle current_anchor_id(String current_anchor_id) {
    this.current_anchor_id = current_anchor_id;
    return this;
  }

  public LogClientSentinelShuttle current_catalog_no(String current_catalog_no) {
    this.current_catalog_no = current_catalog_no;
    return this;
  }

  public LogClientSentinelShuttle current_exhibition_no(String current_exhibition_no) {
    this.current_exhibition_no = current_exhibition_no;
    return this;
  }

  public LogClientSentinelShuttle current_large_category_name(String current_large_category_name) {
    this.current_large_category_name = current_large_category_name;
    return this;
  }

  public LogClientSentinelShuttle current_large_category_no(Long current_large_category_no) {
    this.current_large_category_no = current_large_category_no;
    return this;
  }

  public LogClientSentinelShuttle current_meta_category_name(String current_meta_category_name) {
    this.current_meta_category_name = current_meta_category_name;
    return this;
  }

  public LogClientSentinelShuttle current_meta_category_no(Long current_meta_category_no) {
    this.current_meta_category_no = current_meta_category_no;
    return this;
  }

  public LogClientSentinelShuttle current_middle_category_name(String current_middle_category_name) {
    this.current_middle_category_name = current_middle_category_name;
    return this;
  }

  public LogClientSentinelShuttle current_middle_category_no(Long current_middle_category_no) {
    this.current_middle_category_no = current_middle_category_no;
    return this;
  }

  public LogClientSentinelShuttle current_opt_product_no(Long current_opt_product_no) {
    this.current_opt_product_no = current_opt_product_no;
    return this;
  }

  public LogClientSentinelShuttle current_product_no(Long current_product_no) {
    this.current_product_no = current_product_no;
    return this;
  }

  public LogClientSentinelShuttle current_store_no(String current_store_no) {
    this.current_store_no = current_store_no;
    return this;
  }

  public LogClientSentinelShuttle custom_key(String custom_key) {
    this.custom_key = custom_key;
    return this;
  }

  public LogClientSentinelShuttle custom_yn(String custom_yn) {
    this.custom_yn = custom_yn;
    return this;
  }

  /**
   * A String body value, so any date format passes through as given text after escaping.
   */
  public LogClientSentinelShuttle date(String date) {
    this.date = date;
    return this;
  }

  public LogClientSentinelShuttle date_list(String date_list) {
    this.date_list = date_list;
    return this;
  }

  public LogClientSentinelShuttle delivery_company(String delivery_company) {
    this.delivery_company = delivery_company;
    return this;
  }

  public LogClientSentinelShuttle depth(String depth) {
    this.depth = depth;
    return this;
  }

  public LogClientSentinelShuttle detail_category_name(String detail_category_name) {
    this.detail_category_name = detail_category_name;
    return this;
  }

  public LogClientSentinelShuttle detail_category_no(Long detail_category_no) {
    this.detail_category_no = detail_category_no;
    return this;
  }

  /**
   * Header column 19.
   */
  public LogClientSentinelShuttle device_id(String device_id) {
    this.device_id = device_id;
    return this;
  }

  /**
   * Header column 20.
   */
  public LogClientSentinelShuttle device_model(String device_model) {
    this.device_model = device_model;
    return this;
  }

  public LogClientSentinelShuttle discount_amount(String discount_amount) {
    this.discount_amount = discount_amount;
    return this;
  }

  public LogClientSentinelShuttle disp_space_id(String disp_space_id) {
    this.disp_space_id = disp_space_id;
    return this;
  }

  public LogClientSentinelShuttle disp_space_no(Long disp_space_no) {
    this.disp_space_no = disp_space_no;
    return this;
  }

  public LogClientSentinelShuttle disp_spce_id(String disp_spce_id) {
    this.disp_spce_id = disp_spce_id;
    return this;
  }

  public LogClientSentinelShuttle disp_spce_no(String disp_spce_no) {
    this.disp_spce_no = disp_spce_no;
    return this;
  }

  public LogClientSentinelShuttle display_category_no(Long display_category_no) {
    this.display_category_no = display_category_no;
    return this;
  }

  public LogClientSentinelShuttle display_order(String display_order) {
    this.display_order = display_order;
    return this;
  }

  /**
   * Header column 47.
   */
  public LogClientSentinelShuttle dmpc(String dmpc) {
    this.dmpc = dmpc;
    return this;
  }

  /**
   * Header column 30; a title containing a newline is written with the two characters backslash
   * and n, keeping the header on one line.
   */
  public LogClientSentinelShuttle document_title(String document_title) {
    this.document_title = document_title;
    return this;
  }

  public LogClientSentinelShuttle e_coupon_send_type(String e_coupon_send_type) {
    this.e_coupon_send_type = e_coupon_send_type;
    return this;
  }

  public LogClientSentinelShuttle edit_yn(String edit_yn) {
    this.edit_yn = edit_yn;
    return this;
  }

  /**
   * Header column 52.
   */
  public LogClientSentinelShuttle eleven_device_id(String eleven_device_id) {
    this.eleven_device_id = eleven_device_id;
    return this;
  }

  /**
   * JSONObject body value; with it unset the key is absent from the body.
   */
  public LogClientSentinelShuttle eleven_pay_draw_info(JSONObject eleven_pay_draw_info) {
    this.eleven_pay_draw_info = eleven_pay_draw_info;
    return this;
  }

  public LogClientSentinelShuttle encoded_coupon_no(String encoded_coupon_no) {
    this.encoded_coupon_no = encoded_coupon_no;
    return this;
  }

  /**
   * Typed JSONObject, so the value is nested in the body as an object.
   */
  public LogClientSentinelShuttle encoded_coupon_no_list(JSONObject encoded_coupon_no_list) {
    this.encoded_coupon_no_list = encoded_coupon_no_list;
    return this;
  }

  public LogClientSentinelShuttle end_time(String end_time) {
    this.end_time = end_time;
    return this;
  }

  public LogClientSentinelShuttle event_no(Long event_no) {
    this.event_no = event_no;
    return this;
  }

  public LogClientSentinelShuttle except_keyword(String except_keyword) {
    this.except_keyword = except_keyword;
    return this;
  }

  public LogClientSentinelShuttle except_word(String except_word) {
    this.except_word = except_word;
    return this;
  }

  public LogClientSentinelShuttle filter_category_name(String filter_category_name) {
    this.filter_category_name = filter_category_name;
    return this;
  }

  public LogClientSentinelShuttle filter_category_no(Long filter_category_no) {
    this.filter_category_no = filter_category_no;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under filter_object.
   */
  public LogClientSentinelShuttle filter_object(JSONObject filter_object) {
    this.filter_object = filter_object;
    return this;
  }

  public LogClientSentinelShuttle find_type(String find_type) {
    this.find_type = find_type;
    return this;
  }

  public LogClientSentinelShuttle first_view_content_no(Long first_view_content_no) {
    this.first_view_content_no = first_view_content_no;
    return this;
  }

  public LogClientSentinelShuttle first_view_opt_product_no(Long first_view_opt_product_no) {
    this.first_view_opt_product_no = first_view_opt_product_no;
    return this;
  }

  public LogClientSentinelShuttle first_view_product_no(Long first_view_product_no) {
    this.first_view_product_no = first_view_product_no;
    return this;
  }

  public LogClientSentinelShuttle flag_type(String flag_type) {
    this.flag_type = flag_type;
    return this;
  }

  public LogClientSentinelShuttle from_time(String from_time) {
    this.from_time = from_time;
    return this;
  }

  /**
   * Header column 45.
   */
  public LogClientSentinelShuttle gaid(String gaid) {
    this.gaid = gaid;
    return this;
  }

  /**
   * Header column 39.
   */
  public LogClientSentinelShuttle gender_code(String gender_code) {
    this.gender_code = gender_code;
    return this;
  }

  public LogClientSentinelShuttle gender_type(String gender_type) {
    this.gender_type = gender_type;
    return this;
  }

  public LogClientSentinelShuttle generalproduct_prd_cnt(String generalproduct_prd_cnt) {
    this.generalproduct_prd_cnt = generalproduct_prd_cnt;
    return this;
  }

  public LogClientSentinelShuttle generalproduct_sub_cnt(String generalproduct_sub_cnt) {
    this.generalproduct_sub_cnt = generalproduct_sub_cnt;
    return this;
  }

  /**
   * Returns the body either as the object stored by setBodyByJSonString or as a new JSONObject
   * built from the body fields. Only non-null values are added, and String values go through
   * getEscapedValue unless the field is named in encryptedFieldsList. A fresh instance with only
   * header fields set yields an empty object. Any reflection or other exception is printed and
   * null is returned, which bodyToString and toJSONObject then receive.
   */
  public JSONObject getBody() {
    // A stored body wins over field values: setters called after setBodyByJSonString do not change
    // the result until clearBody resets bodyByJSon.
    if( this.bodyByJSon != null ) return this.bodyByJSon;
    // With no body names configured the result is an empty object; bodyToString has the matching
    // "{}" guard.
    if( bodyFieldNameList.size() == 0 ) return new JSONObject();

    // Collects entries in bodyFieldNameList order before they are wrapped in a JSONObject.
    AbstractMap<String, Object> props = new LinkedHashMap<>();
    
    Class<?> cls = getClass();

    try {

      String actionValues = "";
      ArrayList<String> actionFieldsList;

      // Build the "poc_clf:page_id:action_id" key used for the body rule lookup
      for( String actionName: _$actionKey ) {
        // Action fields are fetched by name here rather than from the handle lists; a null value
        // adds an empty segment.
        Field f = cls.getDeclaredField(actionName);

        f.setAccessible(true); 

        Object o = f.get(this);
        String v = (o == null) ? "" : o.toString();
        actionValues += v;

        // A colon follows every name except the last: poc_clf "app", page_id unset and action_id
        // "click" give "app::click".
        if( _$actionKey.indexOf(actionName) != _$actionKey.size() - 1 ) actionValues += ":";

        f.setAccessible(true); 
      }

      // A key with no entry in bodyRule yields null, which the next statement replaces with an
      // empty list.
      actionFieldsList = bodyRule.get(actionValues);
    
      if( actionFieldsList == null ) actionFieldsList = new ArrayList<>();

      for (Field f : privatebodyMemeberList) {
        String fieldName = f.getName();
        // Null values fail the test below, so unset body fields are absent from the result instead
        // of appearing with an empty value.
        Object o = f.get(this);
        // Keeps String, Long, Double and JSONObject values, and List or Map values only when
        // non-empty; a value of any other type is left out.
        if( o != null && (
          o instanceof String    || 
          o instanceof Long      || 
          o instanceof Double    || 

          o instanceof JSONObject || 
          (o instanceof List && ((List<String>)o).size() > 0) ||
          (o instanceof Map && ((Map<String, Object>)o).size() > 0)
        )) {
          if (o == null) {
            props.put(fieldName, "");
          } else if (o instanceof List<?>) {
            props.put(fieldName, new JSONArray((List<?>) o));
          } else if (o instanceof Map<?, ?>) {
            props.put(fieldName, new JSONObject((Map<?,?>) o));
          } else if (encryptedFieldsList.contains(fieldName)) {
            props.put(fieldName, getEncryptedValue(String.valueOf(o)));
          } else if (o instanceof String) {
            props.put(fieldName, getEscapedValue((String)o));
          } else {
            // Long, Double and JSONObject values are stored as they are, keeping their JSON type.
            props.put(fieldName, o);
          }
        }
      }

      // Built anew on each call and not stored in bodyByJSon, so later setter calls are reflected
      // the next time.
      return new JSONObject(props);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch(Exception e) {
      e.printStackTrace();
    }
      
    // Reached only after an exception has been printed.
    return null;
  }

  /**
   * Called in place of getEscapedValue, never in addition to it, for fields named in
   * encryptedFieldsList.
   */
  private String getEncryptedValue(String str) {
    return str; // returned unchanged
  }

  /**
   * Rewrites four control characters as visible backslash sequences so a value cannot break a
   * tab-separated line: character code 11 becomes backslash followed by 0x0b, and newline, tab and
   * carriage return become backslash-n, backslash-t and backslash-r. For example "a<TAB>b<LF>"
   * becomes a\tb\n, six plain characters. The replacements use doubled backslashes because
   * replaceAll treats a single backslash as an escape. A null argument throws
   * NullPointerException, so callers check for null first.
   */
  public String getEscapedValue(String str) {
    return str.replaceAll(Character.toString((char)11), "\\\\0x0b").replaceAll("\n","\\\\n").replaceAll("\t","\\\\t").replaceAll("\r","\\\\r");
  }

  /**
   * JSONObject body value, nested as an object.
   */
  public LogClientSentinelShuttle gift_filter(JSONObject gift_filter) {
    this.gift_filter = gift_filter;
    return this;
  }

  public LogClientSentinelShuttle group_product_category_no(Long group_product_category_no) {
    this.group_product_category_no = group_product_category_no;
    return this;
  }

  public LogClientSentinelShuttle group_product_count(Long group_product_count) {
    this.group_product_count = group_product_count;
    return this;
  }

  public LogClientSentinelShuttle group_product_firstview_no(Long group_product_firstview_no) {
    this.group_product_firstview_no = group_product_firstview_no;
    return this;
  }

  public LogClientSentinelShuttle group_product_info(String group_product_info) {
    this.group_product_info = group_product_info;
    return this;
  }

  public LogClientSentinelShuttle group_product_no(Long group_product_no) {
    this.group_product_no = group_product_no;
    return this;
  }

  public LogClientSentinelShuttle group_yn(String group_yn) {
    this.group_yn = group_yn;
    return this;
  }

  public LogClientSentinelShuttle hashed_mbr_id(String hashed_mbr_id) {
    this.hashed_mbr_id = hashed_mbr_id;
    return this;
  }

  /**
   * Writes one column per resolved header field in list order, appending delim after each column
   * including the last, so the result ends with the separator and bodyToString can be concatenated
   * directly. A null value yields an empty column, keeping positions fixed: poc_clf "app", page_id
   * unset and action_id "v" start the line as app<d><d>v<d>. Other values are converted with
   * String.valueOf, then escaped or passed to getEncryptedValue. Column numbers in these comments
   * count from 1.
   */
  public String headerToString(String delim) {
    StringBuilder sb = new StringBuilder();

    for (Field f : privateHeaderMemeberList) {
      try {
        f.setAccessible(true); 
        
        Object o = f.get(this);
        if (o == null) {
          sb.append("");
        } else {
          // String.valueOf turns Long and JSONObject values into their text form before escaping:
          // a Long 720 becomes "720".
          String s = String.valueOf(o);
          sb.append(encryptedFieldsList.contains(f.getName()) ? getEncryptedValue(s) : getEscapedValue(s));
        }

        sb.append(delim);

        // Access is closed again after each field is read.
        f.setAccessible(false); 
      } catch (IllegalAccessException e) {
        // A failing field is printed and the loop continues; the delimiter is appended only after
        // a successful read.
        e.printStackTrace();
      } catch(Exception e) {
        e.printStackTrace();
      } 
    }
    
    return sb.toString();
  }

  public LogClientSentinelShuttle hotkeyword(String hotkeyword) {
    this.hotkeyword = hotkeyword;
    return this;
  }

  /**
   * Header column 46.
   */
  public LogClientSentinelShuttle idfa(String idfa) {
    this.idfa = idfa;
    return this;
  }

  public LogClientSentinelShuttle include_keyword(String include_keyword) {
    this.include_keyword = include_keyword;
    return this;
  }

  public LogClientSentinelShuttle included_ad_type(String included_ad_type) {
    this.included_ad_type = included_ad_type;
    return this;
  }

  public LogClientSentinelShuttle index(Long index) {
    this.index = index;
    return this;
  }

  public LogClientSentinelShuttle infl_channel(String infl_channel) {
    this.infl_channel = infl_channel;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under info_object.
   */
  public LogClientSentinelShuttle info_object(JSONObject info_object) {
    this.info_object = info_object;
    return this;
  }

  public LogClientSentinelShuttle input_value(String input_value) {
    this.input_value = input_value;
    return this;
  }

  public LogClientSentinelShuttle installment_period_value(String installment_period_value) {
    this.installment_period_value = installment_period_value;
    return this;
  }

  /**
   * Header column 15.
   */
  public LogClientSentinelShuttle ip(String ip) {
    this.ip = ip;
    return this;
  }

  public LogClientSentinelShuttle is_adult_product(String is_adult_product) {
    this.is_adult_product = is_adult_product;
    return this;
  }

  public LogClientSentinelShuttle is_img_search(String is_img_search) {
    this.is_img_search = is_img_search;
    return this;
  }

  public LogClientSentinelShuttle is_life_plus(String is_life_plus) {
    this.is_life_plus = is_life_plus;
    return this;
  }

  public LogClientSentinelShuttle is_mart(String is_mart) {
    this.is_mart = is_mart;
    return this;
  }

  public LogClientSentinelShuttle is_now_delivery(String is_now_delivery) {
    this.is_now_delivery = is_now_delivery;
    return this;
  }

  public LogClientSentinelShuttle is_sale(String is_sale) {
    this.is_sale = is_sale;
    return this;
  }

  public LogClientSentinelShuttle join_object(String join_object) {
    this.join_object = join_object;
    return this;
  }

  public LogClientSentinelShuttle join_type(String join_type) {
    this.join_type = join_type;
    return this;
  }

  /**
   * A keyword holding a tab, such as "a<TAB>b", is stored raw here but appears in the body as a,
   * backslash, t, b after getEscapedValue.
   */
  public LogClientSentinelShuttle keyword(String keyword) {
    this.keyword = keyword;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under label_object.
   */
  public LogClientSentinelShuttle label_object(JSONObject label_object) {
    this.label_object = label_object;
    return this;
  }

  public LogClientSentinelShuttle label_type(String label_type) {
    this.label_type = label_type;
    return this;
  }

  /**
   * Header column 12.
   */
  public LogClientSentinelShuttle language_code(String language_code) {
    this.language_code = language_code;
    return this;
  }

  public LogClientSentinelShuttle large_category_name(String large_category_name) {
    this.large_category_name = large_category_name;
    return this;
  }

  public LogClientSentinelShuttle large_category_no(Long large_category_no) {
    this.large_category_no = large_category_no;
    return this;
  }

  /**
   * Typed Long, so it is emitted as a number, whereas org_discount_price is a String and is
   * emitted quoted.
   */
  public LogClientSentinelShuttle last_discount_price(Long last_discount_price) {
    this.last_discount_price = last_discount_price;
    return this;
  }

  public LogClientSentinelShuttle last_discount_price_before(Long last_discount_price_before) {
    this.last_discount_price_before = last_discount_price_before;
    return this;
  }

  public LogClientSentinelShuttle link_url(String link_url) {
    this.link_url = link_url;
    return this;
  }

  /**
   * Header column 5, kept as unparsed text like base_time.
   */
  public LogClientSentinelShuttle local_time(String local_time) {
    this.local_time = local_time;
    return this;
  }

  public LogClientSentinelShuttle major_product_module_cnt(String major_product_module_cnt) {
    this.major_product_module_cnt = major_product_module_cnt;
    return this;
  }

  /**
   * Header column 21.
   */
  public LogClientSentinelShuttle manufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

  public LogClientSentinelShuttle mart_basket_sequence(Long mart_basket_sequence) {
    this.mart_basket_sequence = mart_basket_sequence;
    return this;
  }

  public LogClientSentinelShuttle mart_basket_sequence_list(String mart_basket_sequence_list) {
    this.mart_basket_sequence_list = mart_basket_sequence_list;
    return this;
  }

  public LogClientSentinelShuttle martplus_yn(String martplus_yn) {
    this.martplus_yn = martplus_yn;
    return this;
  }

  public LogClientSentinelShuttle master_product_no(String master_product_no) {
    this.master_product_no = master_product_no;
    return this;
  }

  public LogClientSentinelShuttle mbr_tp_cd_skpay(String mbr_tp_cd_skpay) {
    this.mbr_tp_cd_skpay = mbr_tp_cd_skpay;
    return this;
  }

  /**
   * Header column 36; a String, so the value is emitted as given text.
   */
  public LogClientSentinelShuttle member_no(String member_no) {
    this.member_no = member_no;
    return this;
  }

  public LogClientSentinelShuttle menu_name(String menu_name) {
    this.menu_name = menu_name;
    return this;
  }

  public LogClientSentinelShuttle message_id(String message_id) {
    this.message_id = message_id;
    return this;
  }

  public LogClientSentinelShuttle meta_category_no(Long meta_category_no) {
    this.meta_category_no = meta_category_no;
    return this;
  }

  public LogClientSentinelShuttle middle_category_name(String middle_category_name) {
    this.middle_category_name = middle_category_name;
    return this;
  }

  public LogClientSentinelShuttle middle_category_no(Long middle_category_no) {
    this.middle_category_no = middle_category_no;
    return this;
  }

  /**
   * Header column 62, the last named column before the reserved ones.
   */
  public LogClientSentinelShuttle movie_auto(String movie_auto) {
    this.movie_auto = movie_auto;
    return this;
  }

  public LogClientSentinelShuttle movie_name(String movie_name) {
    this.movie_name = movie_name;
    return this;
  }

  public LogClientSentinelShuttle movie_no(Long movie_no) {
    this.movie_no = movie_no;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under movie_object.
   */
  public LogClientSentinelShuttle movie_object(JSONObject movie_object) {
    this.movie_object = movie_object;
    return this;
  }

  public LogClientSentinelShuttle movie_yn(String movie_yn) {
    this.movie_yn = movie_yn;
    return this;
  }

  /**
   * Header column 23.
   */
  public LogClientSentinelShuttle network_type(String network_type) {
    this.network_type = network_type;
    return this;
  }

  public LogClientSentinelShuttle notice_no(Long notice_no) {
    this.notice_no = notice_no;
    return this;
  }

  public LogClientSentinelShuttle number(String number) {
    this.number = number;
    return this;
  }

  public LogClientSentinelShuttle option_name(String option_name) {
    this.option_name = option_name;
    return this;
  }

  public LogClientSentinelShuttle option_no(Long option_no) {
    this.option_no = option_no;
    return this;
  }

  public LogClientSentinelShuttle option_yn(String option_yn) {
    this.option_yn = option_yn;
    return this;
  }

  public LogClientSentinelShuttle order_no(Long order_no) {
    this.order_no = order_no;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under order_object.
   */
  public LogClientSentinelShuttle order_object(JSONObject order_object) {
    this.order_object = order_object;
    return this;
  }

  public LogClientSentinelShuttle order_product_sequence(String order_product_sequence) {
    this.order_product_sequence = order_product_sequence;
    return this;
  }

  public LogClientSentinelShuttle order_quantity(String order_quantity) {
    this.order_quantity = order_quantity;
    return this;
  }

  public LogClientSentinelShuttle order_status(String order_status) {
    this.order_status = order_status;
    return this;
  }

  /**
   * A String body value, emitted quoted even when it holds digits.
   */
  public LogClientSentinelShuttle org_discount_price(String org_discount_price) {
    this.org_discount_price = org_discount_price;
    return this;
  }

  /**
   * Header column 7.
   */
  public LogClientSentinelShuttle os_name(String os_name) {
    this.os_name = os_name;
    return this;
  }

  /**
   * Header column 8, right after os_name.
   */
  public LogClientSentinelShuttle os_version(String os_version) {
    this.os_version = os_version;
    return this;
  }

  /**
   * Header column 2 and the middle segment of the bodyRule key; a null value leaves that segment
   * empty, as in "app::click".
   */
  public LogClientSentinelShuttle page_id(String page_id) {
    this.page_id = page_id;
    return this;
  }

  public LogClientSentinelShuttle page_name(String page_name) {
    this.page_name = page_name;
    return this;
  }

  public LogClientSentinelShuttle page_no(Long page_no) {
    this.page_no = page_no;
    return this;
  }

  public LogClientSentinelShuttle page_num(String page_num) {
    this.page_num = page_num;
    return this;
  }

  /**
   * Header column 32; a Long written as decimal text in the header line and as a number in
   * toJSONObject.
   */
  public LogClientSentinelShuttle page_version(Long page_version) {
    this.page_version = page_version;
    return this;
  }

  /**
   * JSONObject body value nested under params.
   */
  public LogClientSentinelShuttle params(JSONObject params) {
    this.params = params;
    return this;
  }

  public LogClientSentinelShuttle parent_name(String parent_name) {
    this.parent_name = parent_name;
    return this;
  }

  public LogClientSentinelShuttle parent_no(String parent_no) {
    this.parent_no = parent_no;
    return this;
  }

  public LogClientSentinelShuttle parent_type(String parent_type) {
    this.parent_type = parent_type;
    return this;
  }

  /**
   * Header column 42.
   */
  public LogClientSentinelShuttle partner_cd(String partner_cd) {
    this.partner_cd = partner_cd;
    return this;
  }

  public LogClientSentinelShuttle partner_name(String partner_name) {
    this.partner_name = partner_name;
    return this;
  }

  /**
   * Header column 55.
   */
  public LogClientSentinelShuttle partner_referrer(String partner_referrer) {
    this.partner_referrer = partner_referrer;
    return this;
  }

  public LogClientSentinelShuttle payment_means_name(String payment_means_name) {
    this.payment_means_name = payment_means_name;
    return this;
  }

  public LogClientSentinelShuttle payment_method_code(String payment_method_code) {
    this.payment_method_code = payment_method_code;
    return this;
  }

  public LogClientSentinelShuttle payment_method_name(String payment_method_name) {
    this.payment_method_name = payment_method_name;
    return this;
  }

  public LogClientSentinelShuttle payment_method_type_name(String payment_method_type_name) {
    this.payment_method_type_name = payment_method_type_name;
    return this;
  }

  /**
   * Header column 31.
   */
  public LogClientSentinelShuttle pcid(String pcid) {
    this.pcid = pcid;
    return this;
  }

  /**
   * Header column 40.
   */
  public LogClientSentinelShuttle pf_clf(String pf_clf) {
    this.pf_clf = pf_clf;
    return this;
  }

  public LogClientSentinelShuttle plan_name(String plan_name) {
    this.plan_name = plan_name;
    return this;
  }

  public LogClientSentinelShuttle plan_no(Long plan_no) {
    this.plan_no = plan_no;
    return this;
  }

  /**
   * Header column 1 and the first segment of the bodyRule key built in getBody; clearBody leaves
   * it set.
   */
  public LogClientSentinelShuttle poc_clf(String poc_clf) {
    this.poc_clf = poc_clf;
    return this;
  }

  public LogClientSentinelShuttle popular_keyword(String popular_keyword) {
    this.popular_keyword = popular_keyword;
    return this;
  }

  public LogClientSentinelShuttle position_l1(Long position_l1) {
    this.position_l1 = position_l1;
    return this;
  }

  public LogClientSentinelShuttle position_l2(Long position_l2) {
    this.position_l2 = position_l2;
    return this;
  }

  public LogClientSentinelShuttle position_l3(Long position_l3) {
    this.position_l3 = position_l3;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under prd_type_vars.
   */
  public LogClientSentinelShuttle prd_type_vars(JSONObject prd_type_vars) {
    this.prd_type_vars = prd_type_vars;
    return this;
  }

  public LogClientSentinelShuttle price_range_maximum(String price_range_maximum) {
    this.price_range_maximum = price_range_maximum;
    return this;
  }

  public LogClientSentinelShuttle price_range_minimum(String price_range_minimum) {
    this.price_range_minimum = price_range_minimum;
    return this;
  }

  public LogClientSentinelShuttle price_type(String price_type) {
    this.price_type = price_type;
    return this;
  }

  public LogClientSentinelShuttle product_check_index(Long product_check_index) {
    this.product_check_index = product_check_index;
    return this;
  }

  public LogClientSentinelShuttle product_image_url(String product_image_url) {
    this.product_image_url = product_image_url;
    return this;
  }

  public LogClientSentinelShuttle product_name(String product_name) {
    this.product_name = product_name;
    return this;
  }

  /**
   * Long body value written as a JSON number.
   */
  public LogClientSentinelShuttle product_no(Long product_no) {
    this.product_no = product_no;
    return this;
  }

  public LogClientSentinelShuttle product_no_list(String product_no_list) {
    this.product_no_list = product_no_list;
    return this;
  }

  /**
   * Long body value; a price such as 15000 appears as 15000 without quotes.
   */
  public LogClientSentinelShuttle product_price(Long product_price) {
    this.product_price = product_price;
    return this;
  }

  public LogClientSentinelShuttle product_type(String product_type) {
    this.product_type = product_type;
    return this;
  }

  public LogClientSentinelShuttle products(String products) {
    this.products = products;
    return this;
  }

  public LogClientSentinelShuttle promotion_id(String promotion_id) {
    this.promotion_id = promotion_id;
    return this;
  }

  public LogClientSentinelShuttle pui_block_id(String pui_block_id) {
    this.pui_block_id = pui_block_id;
    return this;
  }

  public LogClientSentinelShuttle pui_block_sn(String pui_block_sn) {
    this.pui_block_sn = pui_block_sn;
    return this;
  }

  public LogClientSentinelShuttle pui_carrier_sn(String pui_carrier_sn) {
    this.pui_carrier_sn = pui_carrier_sn;
    return this;
  }

  public LogClientSentinelShuttle qrquery(String qrquery) {
    this.qrquery = qrquery;
    return this;
  }

  public LogClientSentinelShuttle qrsid(String qrsid) {
    this.qrsid = qrsid;
    return this;
  }

  /**
   * Header column 13.
   */
  public LogClientSentinelShuttle rake_lib(String rake_lib) {
    this.rake_lib = rake_lib;
    return this;
  }

  /**
   * Header column 14, right after rake_lib.
   */
  public LogClientSentinelShuttle rake_lib_version(String rake_lib_version) {
    this.rake_lib_version = rake_lib_version;
    return this;
  }

  public LogClientSentinelShuttle rank_no(Long rank_no) {
    this.rank_no = rank_no;
    return this;
  }

  /**
   * Header column 37.
   */
  public LogClientSentinelShuttle reco_req_id(String reco_req_id) {
    this.reco_req_id = reco_req_id;
    return this;
  }

  /**
   * Header column 56.
   */
  public LogClientSentinelShuttle reco_side_info(String reco_side_info) {
    this.reco_side_info = reco_side_info;
    return this;
  }

  public LogClientSentinelShuttle recommend_type(String recommend_type) {
    this.recommend_type = recommend_type;
    return this;
  }

  /**
   * Header column 16.
   */
  public LogClientSentinelShuttle recv_host(String recv_host) {
    this.recv_host = recv_host;
    return this;
  }

  /**
   * Header column 6.
   */
  public LogClientSentinelShuttle recv_time(String recv_time) {
    this.recv_time = recv_time;
    return this;
  }

  /**
   * Header column 28.
   */
  public LogClientSentinelShuttle referrer(String referrer) {
    this.referrer = referrer;
    return this;
  }

  public LogClientSentinelShuttle reordering_type1(String reordering_type1) {
    this.reordering_type1 = reordering_type1;
    return this;
  }

  public LogClientSentinelShuttle reordering_type2(String reordering_type2) {
    this.reordering_type2 = reordering_type2;
    return this;
  }

  /**
   * Header columns 63 to 74 are reserved09 to reserved20 in order; this one fills column 63. Unset
   * reserved fields still emit an empty column so the line width stays fixed.
   */
  public LogClientSentinelShuttle reserved09(String reserved09) {
    this.reserved09 = reserved09;
    return this;
  }

  /**
   * Header column 64.
   */
  public LogClientSentinelShuttle reserved10(String reserved10) {
    this.reserved10 = reserved10;
    return this;
  }

  /**
   * Header column 65.
   */
  public LogClientSentinelShuttle reserved11(String reserved11) {
    this.reserved11 = reserved11;
    return this;
  }

  /**
   * Header column 66.
   */
  public LogClientSentinelShuttle reserved12(String reserved12) {
    this.reserved12 = reserved12;
    return this;
  }

  /**
   * Header column 67.
   */
  public LogClientSentinelShuttle reserved13(String reserved13) {
    this.reserved13 = reserved13;
    return this;
  }

  /**
   * Header column 68.
   */
  public LogClientSentinelShuttle reserved14(String reserved14) {
    this.reserved14 = reserved14;
    return this;
  }

  /**
   * Header column 69.
   */
  public LogClientSentinelShuttle reserved15(String reserved15) {
    this.reserved15 = reserved15;
    return this;
  }

  /**
   * Header column 70.
   */
  public LogClientSentinelShuttle reserved16(String reserved16) {
    this.reserved16 = reserved16;
    return this;
  }

  /**
   * Header column 71.
   */
  public LogClientSentinelShuttle reserved17(String reserved17) {
    this.reserved17 = reserved17;
    return this;
  }

  /**
   * Header column 72.
   */
  public LogClientSentinelShuttle reserved18(String reserved18) {
    this.reserved18 = reserved18;
    return this;
  }

  /**
   * Header column 73.
   */
  public LogClientSentinelShuttle reserved19(String reserved19) {
    this.reserved19 = reserved19;
    return this;
  }

  /**
   * Header column 74, the last header column; the body follows it directly in toHBString.
   */
  public LogClientSentinelShuttle reserved20(String reserved20) {
    this.reserved20 = reserved20;
    return this;
  }

  /**
   * Header column 9; a String, unlike screen_width and screen_height, which are Long.
   */
  public LogClientSentinelShuttle resolution(String resolution) {
    this.resolution = resolution;
    return this;
  }

  public LogClientSentinelShuttle rising_keyword(String rising_keyword) {
    this.rising_keyword = rising_keyword;
    return this;
  }

  /**
   * Header column 11; a Long such as 1920 is written as the text 1920 in the header line and kept
   * as a number in toJSONObject.
   */
  public LogClientSentinelShuttle screen_height(Long screen_height) {
    this.screen_height = screen_height;
    return this;
  }

  /**
   * Header column 10, before screen_height; Long, converted like screen_height.
   */
  public LogClientSentinelShuttle screen_width(Long screen_width) {
    this.screen_width = screen_width;
    return this;
  }

  public LogClientSentinelShuttle search_ad_show(String search_ad_show) {
    this.search_ad_show = search_ad_show;
    return this;
  }

  public LogClientSentinelShuttle search_address(String search_address) {
    this.search_address = search_address;
    return this;
  }

  public LogClientSentinelShuttle search_attribute(String search_attribute) {
    this.search_attribute = search_attribute;
    return this;
  }

  public LogClientSentinelShuttle search_benefit(String search_benefit) {
    this.search_benefit = search_benefit;
    return this;
  }

  public LogClientSentinelShuttle search_brand_code(String search_brand_code) {
    this.search_brand_code = search_brand_code;
    return this;
  }

  public LogClientSentinelShuttle search_call_id(String search_call_id) {
    this.search_call_id = search_call_id;
    return this;
  }

  public LogClientSentinelShuttle search_category_no(Long search_category_no) {
    this.search_category_no = search_category_no;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under search_collection.
   */
  public LogClientSentinelShuttle search_collection(JSONObject search_collection) {
    this.search_collection = search_collection;
    return this;
  }

  public LogClientSentinelShuttle search_cosmos_yn(String search_cosmos_yn) {
    this.search_cosmos_yn = search_cosmos_yn;
    return this;
  }

  public LogClientSentinelShuttle search_custom_key(String search_custom_key) {
    this.search_custom_key = search_custom_key;
    return this;
  }

  public LogClientSentinelShuttle search_custom_yn(String search_custom_yn) {
    this.search_custom_yn = search_custom_yn;
    return this;
  }

  public LogClientSentinelShuttle search_except_keyword(String search_except_keyword) {
    this.search_except_keyword = search_except_keyword;
    return this;
  }

  public LogClientSentinelShuttle search_expert_type(String search_expert_type) {
    this.search_expert_type = search_expert_type;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under search_filter.
   */
  public LogClientSentinelShuttle search_filter(JSONObject search_filter) {
    this.search_filter = search_filter;
    return this;
  }

  public LogClientSentinelShuttle search_gift_age(String search_gift_age) {
    this.search_gift_age = search_gift_age;
    return this;
  }

  public LogClientSentinelShuttle search_gift_event(String search_gift_event) {
    this.search_gift_event = search_gift_event;
    return this;
  }

  public LogClientSentinelShuttle search_gift_target(String search_gift_target) {
    this.search_gift_target = search_gift_target;
    return this;
  }

  public LogClientSentinelShuttle search_gift_word(String search_gift_word) {
    this.search_gift_word = search_gift_word;
    return this;
  }

  public LogClientSentinelShuttle search_imp_filter(String search_imp_filter) {
    this.search_imp_filter = search_imp_filter;
    return this;
  }

  public LogClientSentinelShuttle search_include_keyword(String search_include_keyword) {
    this.search_include_keyword = search_include_keyword;
    return this;
  }

  /**
   * Escaped in getBody like keyword, so a newline inside the search text becomes backslash-n.
   */
  public LogClientSentinelShuttle search_keyword(String search_keyword) {
    this.search_keyword = search_keyword;
    return this;
  }

  public LogClientSentinelShuttle search_main_tab(String search_main_tab) {
    this.search_main_tab = search_main_tab;
    return this;
  }

  public LogClientSentinelShuttle search_max_price(Long search_max_price) {
    this.search_max_price = search_max_price;
    return this;
  }

  public LogClientSentinelShuttle search_min_price(Long search_min_price) {
    this.search_min_price = search_min_price;
    return this;
  }

  public LogClientSentinelShuttle search_no_result_yn(String search_no_result_yn) {
    this.search_no_result_yn = search_no_result_yn;
    return this;
  }

  public LogClientSentinelShuttle search_prd_type(String search_prd_type) {
    this.search_prd_type = search_prd_type;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under search_prj.
   */
  public LogClientSentinelShuttle search_prj(JSONObject search_prj) {
    this.search_prj = search_prj;
    return this;
  }

  public LogClientSentinelShuttle search_result_cnt(String search_result_cnt) {
    this.search_result_cnt = search_result_cnt;
    return this;
  }

  public LogClientSentinelShuttle search_result_num(String search_result_num) {
    this.search_result_num = search_result_num;
    return this;
  }

  public LogClientSentinelShuttle search_review_type(String search_review_type) {
    this.search_review_type = search_review_type;
    return this;
  }

  public LogClientSentinelShuttle search_reviewer_rank(String search_reviewer_rank) {
    this.search_reviewer_rank = search_reviewer_rank;
    return this;
  }

  public LogClientSentinelShuttle search_seller_nos(String search_seller_nos) {
    this.search_seller_nos = search_seller_nos;
    return this;
  }

  public LogClientSentinelShuttle search_sort_type(String search_sort_type) {
    this.search_sort_type = search_sort_type;
    return this;
  }

  public LogClientSentinelShuttle search_view_type(String search_view_type) {
    this.search_view_type = search_view_type;
    return this;
  }

  public LogClientSentinelShuttle segment_type(String segment_type) {
    this.segment_type = segment_type;
    return this;
  }

  public LogClientSentinelShuttle select_filter(String select_filter) {
    this.select_filter = select_filter;
    return this;
  }

  public LogClientSentinelShuttle select_value(String select_value) {
    this.select_value = select_value;
    return this;
  }

  public LogClientSentinelShuttle seller_name(String seller_name) {
    this.seller_name = seller_name;
    return this;
  }

  public LogClientSentinelShuttle seller_nickname(String seller_nickname) {
    this.seller_nickname = seller_nickname;
    return this;
  }

  public LogClientSentinelShuttle seller_no(String seller_no) {
    this.seller_no = seller_no;
    return this;
  }

  public LogClientSentinelShuttle send_impression(String send_impression) {
    this.send_impression = send_impression;
    return this;
  }

  /**
   * Header column 33.
   */
  public LogClientSentinelShuttle service_country_code(String service_country_code) {
    this.service_country_code = service_country_code;
    return this;
  }

  /**
   * Header column 35.
   */
  public LogClientSentinelShuttle service_currency_code(String service_currency_code) {
    this.service_currency_code = service_currency_code;
    return this;
  }

  /**
   * Header column 34, between the country and currency codes.
   */
  public LogClientSentinelShuttle service_language_code(String service_language_code) {
    this.service_language_code = service_language_code;
    return this;
  }

  public LogClientSentinelShuttle service_type(String service_type) {
    this.service_type = service_type;
    return this;
  }

  /**
   * Header column 50.
   */
  public LogClientSentinelShuttle session_id(String session_id) {
    this.session_id = session_id;
    return this;
  }

  /**
   * Replaces the body with parsed JSON text. clearBody runs first so no leftover field values or
   * earlier body survive, then the parsed object is stored in bodyByJSon, which getBody returns as
   * is, without escaping its values field by field. When parsing throws JSONException the message
   * is printed and an empty object is stored, so the body serializes as {}. The text must start
   * with a JSON object for the cast to succeed.
   */
  public LogClientSentinelShuttle setBodyByJSonString(String s) {
    this.clearBody();
    
    try {
      JSONObject json = (JSONObject) new JSONTokener(s).nextValue();
      this.bodyByJSon = json;
    } catch (JSONException e) {
      System.err.println("JSONTokener Failed: bodyByJSonString.");
      e.printStackTrace();
      this.bodyByJSon = new JSONObject();
    }

    return this;
  }

  public LogClientSentinelShuttle share_type(String share_type) {
    this.share_type = share_type;
    return this;
  }

  public LogClientSentinelShuttle shoppingtalk_id(String shoppingtalk_id) {
    this.shoppingtalk_id = shoppingtalk_id;
    return this;
  }

  public LogClientSentinelShuttle similar_product_code(String similar_product_code) {
    this.similar_product_code = similar_product_code;
    return this;
  }

  public LogClientSentinelShuttle small_category_name(String small_category_name) {
    this.small_category_name = small_category_name;
    return this;
  }

  public LogClientSentinelShuttle small_category_no(Long small_category_no) {
    this.small_category_no = small_category_no;
    return this;
  }

  public LogClientSentinelShuttle smartoption(String smartoption) {
    this.smartoption = smartoption;
    return this;
  }

  /**
   * JSONObject body value, nested as an object under snippet_object.
   */
  public LogClientSentinelShuttle snippet_object(JSONObject snippet_object) {
    this.snippet_object = snippet_object;
    return this;
  }

  public LogClientSentinelShuttle sohoshop_name(String sohoshop_name) {
    this.sohoshop_name = sohoshop_name;
    return this;
  }

  public LogClientSentinelShuttle sort_method(String sort_method) {
    this.sort_method = sort_method;
    return this;
  }

  public LogClientSentinelShuttle sort_type(String sort_type) {
    this.sort_type = sort_type;
    return this;
  }

  public LogClientSentinelShuttle specialist_name(String specialist_name) {
    this.specialist_name = specialist_name;
    return this;
  }

  public LogClientSentinelShuttle specialist_no(Long specialist_no) {
    this.specialist_no = specialist_no;
    return this;
  }

  public LogClientSentinelShuttle start_time(String start_time) {
    this.start_time = start_time;
    return this;
  }

  public LogClientSentinelShuttle stock_no(Long stock_no) {
    this.stock_no = stock_no;
    return this;
  }

  public LogClientSentinelShuttle store_name(String store_name) {
    this.store_name = store_name;
    return this;
  }

  public LogClientSentinelShuttle store_no(Long store_no) {
    this.store_no = store_no;
    return this;
  }

  public LogClientSentinelShuttle sub_area(String sub_area) {
    this.sub_area = sub_area;
    return this;
  }

  public LogClientSentinelShuttle tab_name(String tab_name) {
    this.tab_name = tab_name;
    return this;
  }

  public LogClientSentinelShuttle tag_name(String tag_name) {
    this.tag_name = tag_name;
    return this;
  }

  /**
   * Header line then body text with nothing in between; the header's trailing delimiter separates
   * them, so the body is column 75 when all 74 header fields resolve.
   */
  public String toHBString(String delim) {
    return this.headerToString(delim) + this.bodyToString();
  }
  
  /**
   * Builds a flat object keyed by header field names, then adds "_$body" from getBody and the
   * unwrapped sentinel metadata. Header strings are escaped, fields in encryptedFieldsList go
   * through getEncryptedValue, and Long or JSONObject values are stored as they are. On an
   * exception the message is printed and the partly built object is returned, so the header keys
   * added before the failure stay in place.
   */
  public JSONObject toJSONObject() {
    JSONObject json = new JSONObject();

    try {
      for (Field f: privateHeaderMemeberList) {
        f.setAccessible(true);
        String key = f.getName();
        Object v = f.get(this);

        if (v != null) {
          if ( encryptedFieldsList.contains( f.getName() )) {
            json.put(key, getEncryptedValue(String.valueOf(v)));
          } else if( v instanceof String ) {
            json.put(key, getEscapedValue((String)v));
          } else {
            json.put(key, v);
          }
        } else {
          // Unset header fields appear as "" so every header key is present, unlike the body,
          // where null fields are omitted.
          json.put(key, "");
        }

        f.setAccessible(false);
      }

      // getBody can return a body stored by setBodyByJSonString, so "_$body" may contain keys
      // outside bodyFieldNameList.
      json.put("_$body", getBody());
      // getSentinelMeta wraps its block under "sentinel_meta"; only the inner object is copied so
      // the key is not nested twice.
      json.put("sentinel_meta", getSentinelMeta().get("sentinel_meta"));
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    } catch(Exception e) {
      e.printStackTrace();
    }

    return json;
  }

  /**
   * JSON layout; toString gives the tab-delimited layout instead.
   */
  public String toJSONString() {
    return this.toJSONObject().toString();
  }

  /**
   * Returns the tab-delimited header-plus-body line built by toHBString with _$ssDelim, not JSON.
   */
  @Override
  public String toString() {
    return this.toHBString();
  }

  public LogClientSentinelShuttle to_time(String to_time) {
    this.to_time = to_time;
    return this;
  }

  public LogClientSentinelShuttle today(String today) {
    this.today = today;
    return this;
  }

  /**
   * Header column 17.
   */
  public LogClientSentinelShuttle token(String token) {
    this.token = token;
    return this;
  }

  public LogClientSentinelShuttle trace_meta_category_no(Long trace_meta_category_no) {
    this.trace_meta_category_no = trace_meta_category_no;
    return this;
  }

  public LogClientSentinelShuttle trc_no(Long trc_no) {
    this.trc_no = trc_no;
    return this;
  }

  public LogClientSentinelShuttle type_list(String type_list) {
    this.type_list = type_list;
    return this;
  }

  /**
   * Header column 29.
   */
  public LogClientSentinelShuttle url(String url) {
    this.url = url;
    return this;
  }

  /**
   * Header column 57; any tab or newline in the text is escaped so the line keeps its 74 header
   * columns.
   */
  public LogClientSentinelShuttle user_agent(String user_agent) {
    this.user_agent = user_agent;
    return this;
  }

  public LogClientSentinelShuttle user_input_keyword(String user_input_keyword) {
    this.user_input_keyword = user_input_keyword;
    return this;
  }

  public LogClientSentinelShuttle user_input_search_keyword(String user_input_search_keyword) {
    this.user_input_search_keyword = user_input_search_keyword;
    return this;
  }

  public LogClientSentinelShuttle utm_campaign(String utm_campaign) {
    this.utm_campaign = utm_campaign;
    return this;
  }

  public LogClientSentinelShuttle utm_content(String utm_content) {
    this.utm_content = utm_content;
    return this;
  }

  public LogClientSentinelShuttle utm_medium(String utm_medium) {
    this.utm_medium = utm_medium;
    return this;
  }

  public LogClientSentinelShuttle utm_source(String utm_source) {
    this.utm_source = utm_source;
    return this;
  }

  public LogClientSentinelShuttle utm_term(String utm_term) {
    this.utm_term = utm_term;
    return this;
  }

  public LogClientSentinelShuttle view_type(String view_type) {
    this.view_type = view_type;
    return this;
  }

  public LogClientSentinelShuttle visible(String visible) {
    this.visible = visible;
    return this;
  }

  /**
   * Header column 54.
   */
  public LogClientSentinelShuttle web_log_version(String web_log_version) {
    this.web_log_version = web_log_version;
    return this;
  }

  /**
   * Long body value, whereas xsite_session_id is a header string in column 51.
   */
  public LogClientSentinelShuttle xsite_code(Long xsite_code) {
    this.xsite_code = xsite_code;
    return this;
  }

  /**
   * Header column 51.
   */
  public LogClientSentinelShuttle xsite_session_id(String xsite_session_id) {
    this.xsite_session_id = xsite_session_id;
    return this;
  }

  public LogClientSentinelShuttle year_month(String year_month) {
    this.year_month = year_month;
    return this;
  }

  /**
   * Overload fixed to _$ssDelim, the tab separator.
   */
  public String toHBString() {
    return this.toHBString(_$ssDelim);
  }

  /**
   * Reshapes a flat JSON map into the instance layout without escaping. Every header name becomes
   * a key, copied when present and set to "" when absent; log_version is then overwritten with
   * _$ssVersion; body names present in the input move under "_$body"; keys in neither list are
   * dropped. For {"page_id":"p1","product_no":5,"foo":1} the result has page_id "p1", other header
   * keys empty, _$body {"product_no":5} and no foo. A null argument makes the first has call
   * throw, which is printed, and an empty object is returned.
   */
  static public JSONObject toJSONObject(JSONObject json) {
    JSONObject newJson = new JSONObject();
    JSONObject newBody = new JSONObject();

    try {
      for (String key: headerFieldNameList) {
        if (json.has(key)) {
          newJson.put(key, json.get(key));
        } else {
          newJson.put(key, "");
        }
      }
      // Placed after the copy loop so the constant replaces any log_version taken from the input.
      newJson.put(_$logVersionKey, _$ssVersion);
      
      // Unlike header keys, absent body keys are left out rather than set to empty strings.
      for (String key: bodyFieldNameList) {
        if (json.has(key)) {
          newBody.put(key, json.get(key));
        }
      }
      newJson.put("_$body", newBody);

      // Only the inner metadata object is stored, matching the instance toJSONObject layout.
      newJson.put("sentinel_meta", getSentinelMeta().get("sentinel_meta"));

      
    } catch (JSONException e) {
      e.printStackTrace();
    } catch(Exception e) {
      e.printStackTrace();
    }

    return newJson;
  }
}
