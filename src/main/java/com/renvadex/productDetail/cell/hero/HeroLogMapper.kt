/*
 * Builds the TrackingLog objects that HeroEventHandler sends for hero impressions and clicks. Each
 * function creates a log under a fixed event name, marks it with setSendImpression and adds fields
 * taken from its arguments. None of them keep state, so every call returns a new log.
 */
package com.renvadex.productDetail.cell.hero

import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

object HeroLogMapper {
    fun mediaImpression(): TrackingLog {
        return TrackingLog("impression.atf.representative_image").apply { setSendImpression() }
    }

    fun likeImpression(): TrackingLog {
        return TrackingLog("impression.atf.like").apply { setSendImpression() }
    }

    fun shareImpression(hasShareReferrerCode: Boolean): TrackingLog {
        return TrackingLog("impression.atf.share").apply {
            setSendImpression()
            // label_type is Y when the product has a share referrer code, otherwise N.
            putStringField(Log20BodyField.label_type, if (hasShareReferrerCode) "Y" else "N")
        }
    }

    fun imageClick(): TrackingLog {
        return TrackingLog("click.atf.representative_image").apply { setSendImpression() }
    }

    fun messageImpression(messageText: String): TrackingLog {
        return TrackingLog("impression.new_nudge_flag.flag").apply {
            setSendImpression()
            putStringField(Log20BodyField.BTN_NAME, messageText)
        }
    }

    // Reports the state the click switches to, so a liked item logs "off".
    fun likeClick(
        liked: Boolean,
        logData: JSONObject,
    ): TrackingLog? {
        return TrackingLog("click.atf.like").apply {
            setSendImpression()
            putStringField(Log20BodyField.CHECK_VALUE, if (liked) "off" else "on")
            // optInt gives 0 for a missing key and optJSONObject gives null, so absent catalog
            // data doesn't throw.
            putIntField(Log20BodyField.CATALOG_NO, logData.optInt("catalog_no"))
            putIntField(Log20BodyField.BUNDLE_CATALOG_GROUP_NO, logData.optInt("bundle_catalog_group_no"))
            putJsonField(Log20BodyField.PRD_TYPE_VARS, logData.optJSONObject("prd_type_vars"))
        }
    }

    fun shareClick(
        hasShareReferrerCode: Boolean,
        logData: JSONObject,
    ): TrackingLog {
        return TrackingLog("click.atf.share").apply {
            setSendImpression()
            putStringField(Log20BodyField.label_type, if (hasShareReferrerCode) "Y" else "N")
            // Unlike likeClick, only prd_type_vars is copied from logData.
            putJsonField(Log20BodyField.PRD_TYPE_VARS, logData.optJSONObject("prd_type_vars"))
        }
    }
}
