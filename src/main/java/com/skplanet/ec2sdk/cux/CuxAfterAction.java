/*
 * Enumerates the follow-up actions a CUX message can request and turns incoming strings back into
 * constants. Both lookups scan values() in declaration order, compare without regard to case, and
 * return NONE for null, empty or unknown input, so callers never get null.
 */
package com.skplanet.ec2sdk.cux;

import android.text.TextUtils;

public enum CuxAfterAction {
	CHECK_POPUP("checkPopup"),                 // 팝업 출력
	ADD_FRIEND("addFriend"),                   // 친구추가
	ADD_DIBS("addDibs"),                       // 찜하기
	DONE_DOWNLOAD_EVENT_COUPON("doneDownloadEventCoupon"), // 이벤트 쿠폰 다운로드 상태로 변경
	NONE("none");

	private String type;

	private CuxAfterAction(String type) {
		this.type = type;
	}

	public static CuxAfterAction nameFromString(String name) {
		CuxAfterAction result = NONE;

		if (!TextUtils.isEmpty(name)) {
			CuxAfterAction[] items = values();

			for (CuxAfterAction item : items) {
				if (!name.equalsIgnoreCase(item.name())) {
					continue;
				}

				result = item;
				break;
			}
		}

		return result;
	}

	/**
	 * Matches the wire string, so "addDibs" or "ADDDIBS" both give ADD_DIBS, whereas
	 * nameFromString matches the constant name such as "ADD_DIBS".
	 */
	public static CuxAfterAction typeFromString(String type) {
		CuxAfterAction result = NONE;

		if (!TextUtils.isEmpty(type)) {
			CuxAfterAction[] items = values();

			for (CuxAfterAction item : items) {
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
