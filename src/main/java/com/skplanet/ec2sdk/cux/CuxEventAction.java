/*
 * Carries one CUX event and maps the event's type string onto an ActionMode. An onPress entry in a
 * message pairs a "Type" string, such as "relayAppURL", with a "Value" object or a "Values" array,
 * and kType, kValue and kValues name those keys. The three public fields have no setters or
 * checks, so whoever builds an event assigns them directly before passing it to CuxEventCallback.
 */
package com.skplanet.ec2sdk.cux;

import android.text.TextUtils;

import ti.AttributeSource;
import ti.JsonArray;

public class CuxEventAction {
	public static final String kType   = "Type";
	public static final String kValue  = "Value";
	public static final String kValues = "Values";

	public AttributeSource cuxJson;
	public JsonArray       values;
	public String          messageUUID;

	public enum ActionMode {
		DELETE_MESSAGE("deleteMessage"),                    // 메시지 삭제
		RELAY_APP_URL("relayAppURL"),                       // 앱 url 호출
		SEND_TEXT_MESSAGE("sendTextMessage"),               // 일반 메시지 생성
		INSERT_TEXT_MESSAGE("insertTextMessage"),
		ELEVEN_DOWN_LOAD_COUPON("11st-downloadCoupon"),      // 쿠폰 다운로드
		ELEVEN_GO_ORDER_LIST("11st-goOrderlist"),            // 주문내역 화면 이동
		ELEVEN_GO_PRODUCT_DETIL("11st-goProductdetail"),     // 상품 상세 화면 이동
		ADD_FRIEND("addFriend"),                             // 친구 추가
		TEL("tel"),                                          // 전화
		SMS("sms"),                                          // 문자
		REQUEST_CONFIRM_API("requestConfirmAPI"),            // 메시지 발송 연동 API 요청
		/**
		 * NONE has an empty type, but typeFromString returns NONE for empty input before the loop,
		 * so the empty type is never what produces a match.
		 */
		NONE("");

		private String type;

		ActionMode(String type) {
			this.type = type;
		}

		public static ActionMode nameFromString(String name) {
			ActionMode result = NONE;

			if (!TextUtils.isEmpty(name)) {
				ActionMode[] items = values();

				for (ActionMode item : items) {
					if (!name.equalsIgnoreCase(item.name())) {
						continue;
					}

					result = item;
					break;
				}
			}

			return result;
		}

		public static ActionMode typeFromString(String type) {
			ActionMode result = NONE;

			if (!TextUtils.isEmpty(type)) {
				ActionMode[] items = values();

				for (ActionMode item : items) {
					if (!type.equalsIgnoreCase(item.type)) {
						continue;
					}

					result = item;
					break;
				}
			}

			return result;
		}
	}

}
