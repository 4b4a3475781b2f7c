/*
 * Forwards review log callbacks to the tracker. onSendEvent wraps the action id in a TrackerEvent,
 * copies each listed JSON field that is present under its numeric key, and sends it through
 * Tracker2. logScreen sets the screen name on TrackerDispatcher before sending the screen view.
 */
package com.renvadex.review

import com.renvadex.review.log.ReviewLogCallback
import com.renvadex.tracker.TrackerDispatcher
import com.renvadex.tracker.TrackerEvent
import com.renvadex.tracker.Tracker2
import org.json.JSONObject

class ReviewLogCallbackImpl: ReviewLogCallback {

	private class EventBuilder(actionId: String, private val params: JSONObject?) {

		private val logBuilder = TrackerEvent(actionId)

		/**
		 * Runs the given block against this builder, then returns the filled TrackerEvent.
		 */
		fun build(builder: (EventBuilder) -> Unit) = builder.let {
			it(this)
			logBuilder
		}

		/**
		 * Copies the field as a string only when params is non-null and has the name, so a missing
		 * "order_no" leaves key 104 unset.
		 */
		fun addParam(key: Int, name: String) {
			params?.takeIf {
				it.has(name)
			}?.let { params ->
				params.optString(name)?.also { logBuilder.putParam(key, it) }
			}
		}

	}

	/**
	 * Each pair maps a tracker parameter key to the JSON field read for it.
	 */
	private val eventParams = arrayOf(
		105 to "edit_yn",		//편집유무 Y,N
		104 to "order_no", 		//주문번호
		1 to "content_no", 		//리뷰번호
		7 to "product_no", 		//상품번호
		64 to "send_impression",
		42 to "select_value", 	//선택한 값
		57 to "label_type", 	//태그(라벨) 타입
		33 to "check_value", 	//체크한 값
		32 to "btn_name",  		//버튼 이름
		109 to "menu_name", 	//메뉴 명
		121 to "event_no", 		//이벤트 번호
	)

	override fun onSendEvent(actionId: String, jsonObject: JSONObject?) {
		Tracker2.send(
			EventBuilder(actionId, jsonObject).build {eventBuilder ->
				eventParams.forEach{ (key, name) -> eventBuilder.addParam(key, name) }
			})
	}

	override fun logScreen(screenName: String, jsonObject: JSONObject?) {
		TrackerDispatcher.setScreenName(screenName, false)
		Tracker2.sendScreen(screenName, jsonObject, null)
	}
}
