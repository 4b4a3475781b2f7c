/*
 * Builds CUX message JSON as text by filling $token$ placeholders in fixed templates. Each public
 * method takes one template and runs a chain of String.replace calls. The inserted values pass
 * through jsonText, so quotes and backslashes cannot break the surrounding JSON strings, and the
 * finished text is returned. makeOrderMessage also adds a block of three components for each order
 * option. Tap behaviour is declared in onPress arrays whose Type strings are the ones
 * CuxEventAction.ActionMode.typeFromString resolves.
 */
package com.skplanet.ec2sdk.cux;

import com.skplanet.ec2sdk.data.order.Order;
import com.skplanet.ec2sdk.data.order.OrderOption;

import java.util.Locale;

import jh.FeatureFlags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CuxMessageMaker {
	/**
	 * Builds an order card: title text, a divider, the thumbnail with order date and product name,
	 * one block per option, another divider and a details button. It throws JSONException when
	 * getOrderOptions() is not a JSON array string, and NumberFormatException when an option price
	 * is not a whole number.
	 */
	public static String makeOrderMessage(String text, Order order) throws JSONException {
		// $order-items$ sits between the product row and the following divider, with only a
		// trailing comma after it. Each inserted block brings its own leading comma, so the
		// Subviews array stays valid with zero options or with many.
		String msg = "{\n" +
			"   \"Template_type\": \"general\",\n" +
			"    \"Render\": {\n" +
			"        \"Component\": \"View\",\n" +
			"        \"Style\": {\"width\": \"250\", \"backgroundColor\": \"#FFFFFF\",\"borderRadius\": \"4\"},\n" +
			"        \"Subviews\": [\n" +
			"            {\n" +
			"                \"Component\": \"Text\",\n" +
			"                \"Style\": { \"margin\" : \"19;12;14;10\",\"fontColor\": \"#111111\",\"fontSize\": \"14\"},\n" +
			"                \"Value\": {\"text\": \"$title$\"}\n" +
			"            },\n" +
			"            {\n" +
			"                \"Component\": \"View\",\n" +
			"                \"Style\": {\"margin\" : \"0;0;0;0\", \"height\": \"1\", \"backgroundColor\": \"#EEEEEE\"}\n" +
			"            },\n" +
			"            {\n" +
			"                \"Component\": \"View\",\n" +
			"                \"Style\": {\"height\": \"86\",\"flexDirection\": \"row\"},\n" +
			"                \"Subviews\": [\n" +
			"                    {\n" +
			"                        \"Component\": \"Image\",\n" +
			"                        \"Style\": { \"margin\" : \"14;14;0;0\", \"width\" : \"58\", \"height\": \"58\",\"borderColor\":\"#EEEEEE\",\"borderWidth\":\"1\"},\n" +
			"                        \"Value\": { \"uri\" : \"$thumnail$\" }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"Component\": \"View\",\n" +
			"                        \"Style\": {\"margin\" : \"0;0;0;0\" },\n" +
			"                        \"Subviews\": [\n" +
			"                            {\n" +
			"                                \"Component\": \"Text\",\n" +
			"                                \"Style\": {\"margin\" : \"14;17;0;0\",\"width\" : \"142\", \"height\": \"14\",\"fontColor\": \"#999999\",\"fontSize\": \"12\"},\n" +
			"                                \"Value\": {\"text\": \"$date$\"}\n" +
			"                            },\n" +
			"                            {\n" +
			"                                \"Component\": \"Text\",\n" +
			"                                \"Style\": {\"margin\" : \"14;4;0;0\",\"width\" : \"142\", \"maxLine\":\"2\", \"fontColor\": \"#666666\",\"fontSize\": \"12\"},\n" +
			"                                 \"Value\": {\"text\": \"$name$\"}\n" +
			"                            }\n" +
			"                        ]\n" +
			"                    }\n" +
			"                ]\n" +
			"            }\n" +
			"            $order-items$,\n" +
			"            {\n" +
			"                \"Component\": \"View\",\n" +
			"                \"Style\": {\"margin\" : \"0;0;0;0\", \"height\": \"1\", \"backgroundColor\": \"#EEEEEE\"}\n" +
			"            },\n" +
			"            {\n" +
			"                \"Component\": \"Button\",\n" +
			"                \"Style\": {\n" +
			"                    \"margin\": \"0;0;0;0\",\n" +
			"                    \"height\": \"44\",\n" +
			"                    \"backgroundColor\": \"#FFFFFF\",\n" +
			"                    \"iconSpacing\": \"10\",\n" +
			"                    \"iconPosition\": \"right\",\n" +
			"                    \"titleStyle\": {\n" +
			"                        \"fontColor\": \"#333333\",\n" +
			"                        \"fontSize\": \"14\"\n" +
			"                    },\n" +
			"                    \"iconStyle\": {\n" +
			"                        \"width\": \"12\",\n" +
			"                        \"height\": \"12\"\n" +
			"                    }\n" +
			"                },\n" +
			"                \"Value\": {\n" +
			"                    \"title\": \"자세히 보기\",\n" +
			"                    \"icon\": \"https:\\\\/\\\\/cdn.shop.example\\\\/ui_img\\\\/chat\\\\/ic_bt_arrow.png\"\n" +
			"                },\n" +
			"                \"onPress\": [\n" +
			"                    {\n" +
			"                        \"Type\": \"relayAppURL\",\n" +
			"                        \"Value\": {\n" +
			"                            \"mobile\": \"$order_detail_url$\"\n" +
			"                        }\n" +
			"                    }\n" +
			"                ]\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"}";

		// Tokens are replaced here, before the option blocks are spliced in, so the $name$ and
		// $price$ inside those blocks are left for the per-option replace. The details URL is the
		// mobileWebUrl flag value plus a fixed path, with the order number as ordNo.
		msg = msg.replace("$title$", jsonText(text))
		         .replace("$thumnail$", jsonText(order.getThumbnail()))
		         .replace("$name$", jsonText(order.getProductName()))
		         .replace("$price$", "")
		         .replace("$date$", jsonText(order.getOrderDate()))
		         .replace("$thumnail$", jsonText(order.getOrderDate()))
		         .replace("$order_detail_url$", jsonText(String.format(Locale.getDefault(), FeatureFlags.mobileWebUrl + "/MW/MyPage/V1/orderDetailV1.tmall?ordNo=%s", order.getOrderNo() )));

		// The options arrive as one JSON array string. Each element is parsed into an OrderOption
		// to read its name, price, quantity and state.
		JSONArray options = new JSONArray(order.getOrderOptions());
		// Collects the option blocks, each already prefixed by a comma.
		String strOptions = "";
		// Blocks are appended in array order, so the options appear in the order the order data
		// lists them.
		for ( int i = 0; i<options.length(); i++ ) {
			JSONObject option = options.getJSONObject(i);
			OrderOption opt = new OrderOption();
			opt.parseFromJson(option);
			// Three components per option: a light divider, the option name, and a row with price
			// and count on the left and order state on the right.
			String format = "{\n" +
				"    \"Component\": \"View\",\n" +
				"    \"Style\": {\"margin\" : \"14;0;14;0\", \"height\": \"1\", \"backgroundColor\": \"#f4f4f4\"}\n" +
				"},\n" +
				"{\n" +
				"    \"Component\": \"Text\",\n" +
				"    \"Style\": {\"margin\" : \"14;14;14;4\", \"maxLine\":\"1\", \"fontColor\": \"#999999\",\"fontSize\": \"13\"},\n" +
				"    \"Value\": {\"text\": \"$name$\"}\n" +
				"},\n" +
				"{\n" +
				"    \"Component\": \"View\",\n" +
				"    \"Style\": {\"margin\" : \"14;0;14;14\",\"height\": \"18\",\"flexDirection\": \"row\"},\n" +
				"    \"Subviews\": [\n" +
				"        {\n" +
				"            \"Component\": \"Text\",\n" +
				"            \"Style\": {\"margin\" : \"0;0;0;0\",\"width\":\"111\", \"maxLine\":\"1\", \"fontColor\": \"#111111\",\"fontSize\": \"13\",\"fontWeight\": \"bold\"},\n" +
				"            \"Value\": {\"text\": \"$price$원 ($count$개)\"}\n" +
				"        },\n" +
				"        {\n" +
				"            \"Component\": \"Text\",\n" +
				"            \"Style\": {\"margin\" : \"0;0;0;0\",\"width\":\"111\", \"maxLine\":\"1\", \"fontColor\": \"#0b83e6\",\"fontSize\": \"13\",\"textAlign\": \"right\"},\n" +
				"            \"Value\": {\"text\": \"$state$\"}\n" +
				"        }\n" +
				"    ]\n" +
				"}\n";
			// The price is printed with the default locale's grouping separators, so an order
			// price of "12000" with quantity "2" gives "12,000원 (2개)". The price skips jsonText
			// because the formatted number holds only digits and separators.
			format = format
				.replace("$name$", jsonText(opt.getOptionName()))
				.replace("$price$", String.format("%,d", Long.parseLong(opt.getOrderPrice())) )
				.replace("$count$", jsonText(opt.getSellQty()))
				.replace("$state$", jsonText(opt.getOrderState()));

			if ( format.length() > 0 ) {
				// The leading comma separates this block from the component before it in the
				// Subviews array.
				strOptions += ",";
				strOptions += format;
			}
		}

		// With no options the token is removed. That leaves the product row's closing brace
		// followed by the template's own comma, which is still valid JSON.
		if ( strOptions.length() > 0 ) {
			msg = msg.replace("$order-items$", strOptions);
		}
		else {
			msg = msg.replace("$order-items$", "");
		}

		return msg;
	}

	/**
	 * Builds a product card. price must be a whole-number string, otherwise NumberFormatException
	 * is thrown. product_code is carried as productCode in an onPress that resolves to
	 * ActionMode.ELEVEN_GO_PRODUCT_DETIL.
	 */
	public static String makeProductMessage(String text, String name, String thumnail, String price, String product_code ) {
		// The onPress is attached to the row View rather than to a Button, so the whole
		// image-and-text row carries the action.
		String msg = "{\n" +
			"    \"Template_type\": \"general\",\n" +
			"    \"Render\": {\n" +
			"        \"Component\": \"View\",\n" +
			"        \"Style\": {\"width\": \"250\", \"backgroundColor\": \"#FFFFFF\",\"borderRadius\": \"4\"},\n" +
			"        \"Subviews\": [\n" +
			"            {\n" +
			"                \"Component\": \"Text\",\n" +
			"                \"Style\": { \"margin\" : \"19;12;14;10\",\"fontColor\": \"#111111\",\"fontSize\": \"14\"},\n" +
			"                \"Value\": {\"text\": \"$title$\"}\n" +
			"            },\n" +
			"            {\n" +
			"                \"Component\": \"View\",\n" +
			"                \"Style\": {\"margin\" : \"0;0;0;0\", \"height\": \"1\", \"backgroundColor\": \"#EEEEEE\"}\n" +
			"            },\n" +
			"            {\n" +
			"                \"Component\": \"View\",\n" +
			"                \"Style\": {\"height\": \"86\",\"flexDirection\": \"row\"},\n" +
			"                \"Subviews\": [\n" +
			"                    {\n" +
			"                        \"Component\": \"Image\",\n" +
			"                        \"Style\": { \"margin\" : \"14;14;0;0\", \"width\" : \"58\", \"height\": \"58\",\"borderColor\":\"#EEEEEE\",\"borderWidth\":\"1\"},\n" +
			"                        \"Value\": { \"uri\" : \"$thumnail$\" }\n" +
			"                    },\n" +
			"                    {\n" +
			"                        \"Component\": \"View\",\n" +
			"                        \"Style\": {\"width\": \"178\"},\n" +
			"                        \"Subviews\": [\n" +
			"                            {\n" +
			"                                \"Component\": \"Text\",\n" +
			"                                \"Style\": {\"margin\" : \"14;16;0;0\",\"width\" : \"150\", \"maxLine\":\"2\", \"fontColor\": \"#666666\",\"fontSize\": \"12\"},\n" +
			"                                \"Value\": {\"text\": \"$name$\"}\n" +
			"                            },\n" +
			"                            {\n" +
			"                                \"Component\": \"View\",\n" +
			"                                \"Style\": {\"margin\" : \"14;4;0;0\",\"width\": \"150\",\"flexDirection\": \"row\"},\n" +
			"                                \"Subviews\": [\n" +
			"                                    {\n" +
			"                                        \"Component\": \"Text\",\n" +
			"                                        \"Style\": {\"fontColor\": \"#111111\",\"fontSize\": \"14\",\"fontWeight\": \"bold\"},\n" +
			"                                        \"Value\": {\"text\": \"$price$\"}\n" +
			"                                    },\n" +
			"                                    {\n" +
			"                                        \"Component\": \"View\",\n" +
			"                                        \"Style\": {\"margin\" : \"0;0;0;0\",\"height\": \"16\"},\n" +
			"                                        \"Subviews\": [\n" +
			"                                            {\n" +
			"                                                \"Component\": \"Text\",\n" +
			"                                                \"Style\": {\"margin\" : \"0;2;0;0\",\"fontColor\": \"#111111\",\"fontSize\": \"11\"},\n" +
			"                                                \"Value\": {\"text\": \"원\"}\n" +
			"                                            }\n" +
			"                                        ]\n" +
			"                                    }\n" +
			"                                ]\n" +
			"                            }\n" +
			"                        ]\n" +
			"                    }\n" +
			"                ],\n" +
			"                \"onPress\": [{\n" +
			"                    \"Type\": \"11st-goProductdetail\",\n" +
			"                    \"Value\": {\n" +
			"                        \"productCode\": \"$product_code$\"\n" +
			"                    }\n" +
			"                }]\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"}\n";
		// The price gets default-locale grouping, so "35900" becomes "35,900", and it is shown
		// next to a separate small "원" text component.
		msg = msg.replace("$title$", jsonText(text))
			       .replace("$thumnail$", jsonText(thumnail))
			       .replace("$name$", jsonText(name))
			       .replace("$price$", String.format("%,d", Long.parseLong(price)))
		         .replace("$product_code$", jsonText(product_code));

		return msg;
	}

	/**
	 * Builds a card with one coupon: a single Coupon component whose Values array holds one entry,
	 * with name placed under the "title" key. Its onPress carries cpndCode as cpn_code for
	 * ActionMode.ELEVEN_DOWN_LOAD_COUPON.
	 */
	public static String makeCouponrMessage(String value, String title, String name, String option, String date, String cpndCode) throws JSONException {
		// Unlike the order and product templates, the coupon data goes under Values (K_VALUES),
		// which is an array, rather than under Value.
		String msg = "{\n" +
			"    \"Template_type\": \"general\",\n" +
			"    \"Render\": {\n" +
			"        \"Component\": \"View\",\n" +
			"        \"Style\": {\"width\": \"250\", \"backgroundColor\": \"#FFFFFF\",\"borderRadius\": \"4\"},\n" +
			"        \"Subviews\": [\n" +
			"            {\n" +
			"                \"Component\": \"Coupon\",\n" +
			"                \"Style\": { \"margin\" : \"0;0;0;0\"},\n" +
			"                \"Values\": [{\"value\":\"$value$\", \"title\":\"$name$\",\"option\":\"$option$\",\"date\":\"$date$\"}],\n" +
			"                \"onPress\": [{\n" +
			"                    \"Type\": \"11st-downloadCoupon\",\n" +
			"                    \"Value\": {\"cpn_code\":\"$cpn_code$\"}\n" +
			"                }]\n" +
			"            }\n" +
			"        ]\n" +
			"    }\n" +
			"}\n" +
			"\n";


		// Every argument passes through jsonText, so any null argument makes replace throw
		// NullPointerException.
		msg = msg.replace("$value$", jsonText(value))
		         .replace("$title$", jsonText(title))
		         .replace("$name$", jsonText(name))
		         .replace("$option$", jsonText(option))
		         .replace("$date$", jsonText(date))
		         .replace("$cpn_code$", jsonText(cpndCode));

		return msg;
	}

	/**
	 * Escapes a value for use inside an existing pair of JSON quotes. JSONObject.quote adds the
	 * escapes and surrounding quotes, and the substring drops those two outer quotes. For example,
	 * say "hi" becomes say \"hi\".
	 */
	private static String jsonText(String value) {
		// null is returned unchanged, and String.replace then throws NullPointerException, so
		// every templated value must be non-null.
		if (value == null) {
			return value;
		}
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * Returns a View with height 1 and an #eeeeee background, parsed into a JSONObject. A parse
	 * failure only prints the stack trace and yields null.
	 */
	private static JSONObject makeCuxLine01() {
		String msg = "{\n" +
			"    \"Component\": \"View\",\n" +
			"    \"Style\": { \"height\":\"1\",\"backgroundColor\":\"#eeeeee\"}\n" +
			"}\n";

		JSONObject obj = null;

		try {
			obj = new JSONObject(msg);
		}
		catch (JSONException ex) {
			ex.printStackTrace();
		}


		return obj;
	}

	/**
	 * Returns a single Image component, not a full message with Template_type and Render. It shows
	 * a fixed error image 120 high with zero margins.
	 */
	public static String makeNotSupportedMessageComponent() {
		return "{\n" +
			"    \"Component\": \"Image\",\n" +
			"    \"Style\": {\n" +
			"        \"margin\": \"0;0;0;0\",\n" +
			"        \"height\": \"120\"\n" +
			"    },\n" +
			"    \"Value\": {\n" +
			"        \"uri\": \"https://cdn.shop.example/ui_img/chat/block_error.png\"\n" +
			"    }\n" +
			"}";
	}
}
