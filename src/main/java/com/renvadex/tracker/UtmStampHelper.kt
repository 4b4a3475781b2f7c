/*
 * Copies the utm_source, utm_medium, utm_term and utm_campaign query parameters from a URI onto
 * the GALastStamp that AnalyticsTracker.lastStamps holds for stampUrl. A parameter missing from
 * the URI leaves that stamp value unchanged, a null stampUrl or missing stamp does nothing, and
 * any exception is logged rather than thrown.
 */
package com.renvadex.tracker

import android.net.Uri

import com.renvadex.util.AppLog

import kotlin.jvm.JvmStatic

abstract class UtmStampHelper {
	companion object {
		@JvmStatic
		fun applyUtmParams(stampUrl: String?, uri: Uri) {
			if (stampUrl != null) {
				try {
					val stamp = AnalyticsTracker.lastStamps[stampUrl] as GALastStamp?
					if (stamp != null) {
						val source = uri.getQueryParameter("utm_source")
						if (source != null) stamp.setUtmSource(source)
						val medium = uri.getQueryParameter("utm_medium")
						if (medium != null) stamp.setUtmMedium(medium)
						val term = uri.getQueryParameter("utm_term")
						if (term != null) stamp.setUtmTerm(term)
						val campaign = uri.getQueryParameter("utm_campaign")
						if (campaign != null) stamp.setUtmCampaign(campaign)
					}
				} catch (e: Exception) {
					AppLog.logException("GAStampUtil", e)
				}
			}
		}
	}
}
