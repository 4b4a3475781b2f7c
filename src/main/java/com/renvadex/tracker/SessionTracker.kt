/*
 * Holds two session ids on one shared instance, each regenerated on read when unset or older than
 * 1800000 ms by its own start time. Regenerating either id clears AnalyticsTracker's xsiteCode and
 * pendingName, and only sessionId also resets AbTestManager. touchSession restarts both clocks,
 * which keeps the current ids alive.
 */
package com.renvadex.tracker

import com.renvadex.Mobile11stApplication
import com.cysanix.abtest.AbTestManager

class SessionTracker {

	// 마지막 발급 후 30분이 지나면 새 세션 id 를 발급
	var sessionId: String? = null
		get() {
			val now = System.currentTimeMillis()
			if (field == null || now - sessionStartTime > 1800000) {
				// A userAgent of "a_b" read at time 1000 yields "a-b_1000", leaving "_" only
				// before the timestamp.
				field = Mobile11stApplication.userAgent?.replace("_", "-") + "_" + now
				sessionStartTime = now
				AnalyticsTracker.xsiteCode = null
				AnalyticsTracker.pendingName = null
				AbTestManager.reset()
			}
			return field
		}
		private set


	var altSessionId: String? = null
		get() {
			val now = System.currentTimeMillis()
			if (field == null || now - altSessionStartTime > 1800000) {
				field = Mobile11stApplication.userAgent?.replace("_", "-") + "_" + now
				altSessionStartTime = now
				AnalyticsTracker.xsiteCode = null
				AnalyticsTracker.pendingName = null
			}
			return field
		}
		private set

	private var sessionStartTime = -1L
	private var altSessionStartTime = -1L

	fun resetSessionId() {
		// Reading right after clearing makes the getter issue the new id and run its resets
		// immediately.
		sessionId = null
		sessionId
	}

	fun touchSession() {
		altSessionStartTime = System.currentTimeMillis()
		sessionStartTime = altSessionStartTime
	}

	companion object {
		private var instance: SessionTracker? = null

		@JvmStatic
		fun getSharedInstance(): SessionTracker {
			if (instance == null)
				instance = SessionTracker()
			return instance!!
		}
	}

}
