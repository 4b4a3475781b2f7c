/*
 * Holds one log-20 body as a flat set of mutable, nullable fields that callers fill one by one and
 * read back directly, with toString rendering every listed field into a single debug line. Almost
 * all values are kept as String, even counts, prices and ranks, and a few nested structures are
 * held as org.json JSONObject references. Nothing is validated, parsed or derived here: each field
 * starts as null except log20ActionArea and log20ActionLabel, which start as "unknown". Most
 * fields are @JvmField, so Java code reads and writes them as public fields without getters or
 * setters; the private ones can be reached only inside the class.
 */
package com.renvadex.tracker

import kotlin.jvm.JvmField

import org.json.JSONObject

/**
 * 서버에서 받은 로그 20 바디입니다.
 */
class Log20JsonBodyFromServer {
	/**
	 * The three position levels are independent nullable strings; nothing here requires l2 to be
	 * set before l3 or checks that the levels agree.
	 */
	@JvmField var position_l1 : String? = null
	@JvmField var position_l2 : String? = null
	@JvmField var position_l3 : String? = null
	/**
	 * Unlike the other fields these two start as "unknown", so a body whose action area and label
	 * are never assigned still carries and prints log20ActionArea='unknown' rather than 'null';
	 * the String? type still lets a caller assign null explicitly.
	 */
	@JvmField var log20ActionArea : String? = "unknown"
	@JvmField var log20ActionLabel : String? = "unknown"
	/**
	 * Content number, type and name form one triple, repeated with suffix 2 and, privately, 3; the
	 * triples are separate fields, so filling one never touches another and a caller must set each
	 * member itself.
	 */
	@JvmField var log20ContentNo : String? = null
	@JvmField var log20ContentType : String? = null
	@JvmField var log20ContentName : String? = null
	@JvmField var log20ContentAreaName : String? = null
	@JvmField var log20ContentNo2 : String? = null
	@JvmField var log20ContentType2 : String? = null
	@JvmField var log20ContentName2 : String? = null
	/**
	 * This triple is private with no accessor, so Java callers and other Kotlin classes cannot
	 * assign it; toString prints it, showing 'null' while it is unset.
	 */
	private var log20ContentNo3 : String? = null
	private var log20ContentType3 : String? = null
	private var log20ContentName3 : String? = null
	@JvmField var log20ParentNo : String? = null
	@JvmField var log20ParentType : String? = null
	@JvmField var log20ParentName : String? = null
	/**
	 * Identifiers such as the display-space number and id are kept as text exactly as assigned; no
	 * trimming, number parsing or format check happens here.
	 */
	@JvmField var disp_spce_no : String? = null
	@JvmField var disp_spce_id : String? = null
	@JvmField var ad_yn : String? = null
	@JvmField var ad_typ_gubn : String? = null
	@JvmField var ad_area_gubn : String? = null
	@JvmField var trc_no : String? = null
	/**
	 * The rank is text, so any sorting or arithmetic must parse it first: compared as strings,
	 * "10" comes before "9".
	 */
	@JvmField var ad_rank : String? = null
	@JvmField var link_url : String? = null
	@JvmField var sub_area : String? = null
	@JvmField var colloseo_click_info : String? = null
	@JvmField var colloseo_channel_id : String? = null
	@JvmField var colloseo_tag : String? = null
	@JvmField var colloseo_method : String? = null
	@JvmField var display_order : String? = null
	@JvmField var search_brand_code : String? = null
	@JvmField var seller_no_enc : String? = null
	@JvmField var search_view_type : String? = null
	@JvmField var ad_type : String? = null
	@JvmField var btn_name : String? = null
	@JvmField var group_product_no : String? = null
	/**
	 * Prices are strings too; a value like "12,900" or "12900" is stored and printed unchanged,
	 * with no conversion to a number.
	 */
	@JvmField var last_discount_price : String? = null
	@JvmField var common_info : String? = null
	@JvmField var search_prd_type : String? = null
	@JvmField var cardview_type : String? = null
	@JvmField var pui_block_id : String? = null
	@JvmField var pui_block_sn : String? = null
	@JvmField var pui_carrier_sn : String? = null
	@JvmField var colloseo_select_info : String? = null
	@JvmField var colloseo_common_info : String? = null
	@JvmField var ad_trc_no : String? = null
	@JvmField var label_type : String? = null
	@JvmField var segment_type : String? = null
	@JvmField var middle_category_no : String? = null
	@JvmField var search_keyword : String? = null
	@JvmField var tab_name : String? = null
	@JvmField var collection_id : String? = null
	@JvmField var collection_ver : String? = null
	@JvmField var collection_type : String? = null
	@JvmField var product_no : String? = null
	@JvmField var check_value : String? = null
	@JvmField var send_impression : String? = null
	@JvmField var store_no : String? = null
	@JvmField var category_no : String? = null
	@JvmField var find_type : String? = null
	@JvmField var coupon_type1 : String? = null
	@JvmField var coupon_type2 : String? = null
	@JvmField var coupon_no : String? = null
	/**
	 * Private, like msg_id and catalog_no below; Java code cannot reach it as a field, so through
	 * normal access only this class can assign it, and toString shows it as
	 * app_push_blocked='null' until then.
	 */
	private var app_push_blocked : String? = null
	@JvmField var rank_no : String? = null
	@JvmField var date : String? = null
	private var msg_id : String? = null
	@JvmField var reco_req_id : String? = null
	@JvmField var reco_side_info : String? = null
	@JvmField var current_catalog_no :String? = null
	private var catalog_no :String? = null
	@JvmField var reordering_type1 : String? = null
	@JvmField var reordering_type2 : String? = null
	@JvmField var movie_yn : String? = null
	/**
	 * Assigning a JSONObject stores that reference itself; the class makes no copy, so changes
	 * made to the object afterwards are visible here and in toString.
	 */
	@JvmField var movie_object : JSONObject? = null
	@JvmField var collection_object : JSONObject? = null
	@JvmField var coupon_nos : String? = null
	@JvmField var page_num : String? = null
	@JvmField var page_name : String? = null
	@JvmField var search_no_result_yn : String? = null
	/**
	 * The result count and the no-result flag are separate strings; nothing keeps them consistent,
	 * so a body may say no result while still holding a count.
	 */
	@JvmField var search_result_cnt : String? = null
	@JvmField var info_object : JSONObject? = null
	@JvmField var snippet_object : JSONObject? = null
	@JvmField var seller_name : String? = null
	@JvmField var search_imp_filter : String? = null
	@JvmField var search_reviewer_rank : String? = null
	@JvmField var search_review_type : String? = null
	@JvmField var search_main_tab : String? = null
	@JvmField var search_expert_type : String? = null
	@JvmField var search_except_keyword: String? = null
	@JvmField var org_discount_price: String? = null
	@JvmField var master_product_no: String? = null
	@JvmField var similar_product_code: String? = null
	@JvmField var option_name: String? = null
	@JvmField var bundle_no: String? = null
	@JvmField var amz_yn: String? = null
	@JvmField var order_no: String? = null
	@JvmField var edit_yn: String? = null
	@JvmField var user_input_keyword: String? = null
	@JvmField var first_view_product_no: String? = null
	@JvmField var price_type: String? = null

	@JvmField var store_name : String? = null
	@JvmField var partner_name : String? = null
	@JvmField var brand_no : String? = null
	private var bundle_catalog_group_no: String? = null
	private var buynow_draw_info: String? = null
	@JvmField var content_opt_no: String? = null
	@JvmField var current_opt_product_no: String? = null
	@JvmField var first_view_opt_product_no: String? = null
	private var stock_no: String? = null
	private var event_no : String? = null
	@JvmField var tag_name : String? = null
	/**
	 * prd_type_vars is a nested JSONObject; toString embeds its JSON text without surrounding
	 * quotes, or the word null when it is unset.
	 */
	@JvmField var prd_type_vars : JSONObject? = null
	@JvmField var promotion_id : String? = null
	@JvmField var number : String? = null

	/**
	 * service_type, flag_type, martplus_yn and recommend_type are stored as given, with no check
	 * against any fixed set of values.
	 */
	@JvmField var service_type : String? = null

	/**
	 * Another nested JSONObject, held by reference like movie_object.
	 */
	@JvmField var label_object : JSONObject? = null

	@JvmField var flag_type : String? = null

	@JvmField var martplus_yn : String? = null

	@JvmField var recommend_type : String? = null

	@JvmField var filter_object : JSONObject? = null

	/**
	 * Held by reference like the other JSONObject fields, so the caller keeps ownership and any
	 * later edits to the object change what this body holds.
	 */
	@JvmField var brazeImpression : JSONObject? = null
	@JvmField var first_view_content_no : String? = null
	@JvmField var area_index : String? = null
	@JvmField var select_value : String? = null

	/**
	 * Builds the text by chaining + over every listed field; a null String field renders as the
	 * four letters null, and a JSONObject renders as its compact JSON through its own toString.
	 */
	override fun toString(): String {
		// Example: with only position_l1 = "home" set, the text begins
		// Log20JsonBodyFromServer{position_l1='home', position_l2='null', position_l3='null',
		// log20ActionArea='unknown' and continues the same way through every listed field.
		return "Log20JsonBodyFromServer{" +
				"position_l1='" + position_l1 + '\'' +
				", position_l2='" + position_l2 + '\'' +
				", position_l3='" + position_l3 + '\'' +
				", log20ActionArea='" + log20ActionArea + '\'' +
				", log20ActionLabel='" + log20ActionLabel + '\'' +
				", log20ContentNo='" + log20ContentNo + '\'' +
				", log20ContentType='" + log20ContentType + '\'' +
				", log20ContentName='" + log20ContentName + '\'' +
				", log20ContentAreaName='" + log20ContentAreaName + '\'' +
				", log20ContentNo2='" + log20ContentNo2 + '\'' +
				", log20ContentType2='" + log20ContentType2 + '\'' +
				", log20ContentName2='" + log20ContentName2 + '\'' +
				", log20ContentNo3='" + log20ContentNo3 + '\'' +
				", log20ContentType3='" + log20ContentType3 + '\'' +
				", log20ContentName3='" + log20ContentName3 + '\'' +
				", log20ParentNo='" + log20ParentNo + '\'' +
				", log20ParentType='" + log20ParentType + '\'' +
				", log20ParentName='" + log20ParentName + '\'' +
				", disp_spce_no='" + disp_spce_no + '\'' +
				", disp_spce_id='" + disp_spce_id + '\'' +
				", ad_yn='" + ad_yn + '\'' +
				", ad_typ_gubn='" + ad_typ_gubn + '\'' +
				", ad_area_gubn='" + ad_area_gubn + '\'' +
				", trc_no='" + trc_no + '\'' +
				", ad_rank='" + ad_rank + '\'' +
				", link_url='" + link_url + '\'' +
				", sub_area='" + sub_area + '\'' +
				", colloseo_click_info='" + colloseo_click_info + '\'' +
				", colloseo_channel_id='" + colloseo_channel_id + '\'' +
				", colloseo_tag='" + colloseo_tag + '\'' +
				", colloseo_method='" + colloseo_method + '\'' +
				", display_order='" + display_order + '\'' +
				", search_brand_code='" + search_brand_code + '\'' +
				", seller_no_enc='" + seller_no_enc + '\'' +
				", search_view_type='" + search_view_type + '\'' +
				", ad_type='" + ad_type + '\'' +
				", btn_name='" + btn_name + '\'' +
				", group_product_no='" + group_product_no + '\'' +
				", last_discount_price='" + last_discount_price + '\'' +
				", common_info='" + common_info + '\'' +
				", search_prd_type='" + search_prd_type + '\'' +
				", cardview_type='" + cardview_type + '\'' +
				", pui_block_id='" + pui_block_id + '\'' +
				", pui_block_sn='" + pui_block_sn + '\'' +
				", pui_carrier_sn='" + pui_carrier_sn + '\'' +
				", colloseo_select_info='" + colloseo_select_info + '\'' +
				", colloseo_common_info='" + colloseo_common_info + '\'' +
				", ad_trc_no='" + ad_trc_no + '\'' +
				", label_type='" + label_type + '\'' +
				", segment_type='" + segment_type + '\'' +
				", middle_category_no='" + middle_category_no + '\'' +
				", search_keyword='" + search_keyword + '\'' +
				", tab_name='" + tab_name + '\'' +
				", collection_id='" + collection_id + '\'' +
				", collection_ver='" + collection_ver + '\'' +
				", collection_type='" + collection_type + '\'' +
				", product_no='" + product_no + '\'' +
				", check_value='" + check_value + '\'' +
				", send_impression='" + send_impression + '\'' +
				", store_no='" + store_no + '\'' +
				", category_no='" + category_no + '\'' +
				", find_type='" + find_type + '\'' +
				", coupon_type1='" + coupon_type1 + '\'' +
				", coupon_type2='" + coupon_type2 + '\'' +
				", coupon_no='" + coupon_no + '\'' +
				", app_push_blocked='" + app_push_blocked + '\'' +
				", rank_no='" + rank_no + '\'' +
				", date='" + date + '\'' +
				", msg_id='" + msg_id + '\'' +
				", reco_req_id='" + reco_req_id + '\'' +
				", reco_side_info='" + reco_side_info + '\'' +
				", current_catalog_no='" + current_catalog_no + '\'' +
				", catalog_no='" + catalog_no + '\'' +
				", reordering_type1='" + reordering_type1 + '\'' +
				", reordering_type2='" + reordering_type2 + '\'' +
				", movie_yn='" + movie_yn + '\'' +
				", movie_object=" + movie_object +
				", collection_object=" + collection_object +
				", coupon_nos='" + coupon_nos + '\'' +
				", page_num='" + page_num + '\'' +
				", page_name='" + page_name + '\'' +
				", search_no_result_yn='" + search_no_result_yn + '\'' +
				", search_result_cnt='" + search_result_cnt + '\'' +
				", info_object=" + info_object +
				", snippet_object=" + snippet_object +
				", seller_name='" + seller_name + '\'' +
				", search_imp_filter='" + search_imp_filter + '\'' +
				", search_reviewer_rank='" + search_reviewer_rank + '\'' +
				", search_review_type='" + search_review_type + '\'' +
				", search_main_tab='" + search_main_tab + '\'' +
				", search_expert_type='" + search_expert_type + '\'' +
				", search_except_keyword='" + search_except_keyword + '\'' +
				", org_discount_price='" + org_discount_price + '\'' +
				", master_product_no='" + master_product_no + '\'' +
				", similar_product_code='" + similar_product_code + '\'' +
				", option_name='" + option_name + '\'' +
				", bundle_no='" + bundle_no + '\'' +
				", amz_yn='" + amz_yn + '\'' +
				", order_no='" + order_no + '\'' +
				", edit_yn='" + edit_yn + '\'' +
				", user_input_keyword='" + user_input_keyword + '\'' +
				", first_view_product_no='" + first_view_product_no + '\'' +
				", price_type='" + price_type + '\'' +
				", store_name='" + store_name + '\'' +
				", partner_name='" + partner_name + '\'' +
				", brand_no='" + brand_no + '\'' +
				", bundle_catalog_group_no='" + bundle_catalog_group_no + '\'' +
				", buynow_draw_info='" + buynow_draw_info + '\'' +
				", content_opt_no='" + content_opt_no + '\'' +
				", current_opt_product_no='" + current_opt_product_no + '\'' +
				", first_view_opt_product_no='" + first_view_opt_product_no + '\'' +
				", stock_no='" + stock_no + '\'' +
				", event_no='" + event_no + '\'' +
				", tag_name='" + tag_name + '\'' +
				", prd_type_vars=" + prd_type_vars +
				"', promotion_id=" + promotion_id +
				"', number=" + number +
				"', service_type=" + service_type +
				"', flag_type=" + flag_type +
				"', martplus_yn=" + martplus_yn +
				"', recommend_type=" + recommend_type +
				"', filter_object=" + filter_object +
				", brazeImpression=" + brazeImpression +
				"', select_value=" + select_value +
				"'}"
	}
}
