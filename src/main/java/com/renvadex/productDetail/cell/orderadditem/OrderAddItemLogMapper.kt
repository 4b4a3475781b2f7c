/*
 * Builds the tracking records for the add-item cell's impression, checkbox click and info click.
 * setSendImpression is applied to each record before any other fields are added.
 */
package com.renvadex.productDetail.cell.orderadditem

import com.renvadex.productDetail.utils.setSendImpression
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog

internal object OrderAddItemLogMapper {
    fun impression(): TrackingLog {
        return TrackingLog("impression.atf.add_composition").apply {
            setSendImpression(this)
        }
    }

    fun click(isChecked: Boolean): TrackingLog {
        return TrackingLog("click.atf.add_composition").apply {
            setSendImpression(this)
            // A true isChecked gives "on" and false gives "off"; the handler passes the state
            // after the toggle.
            putStringField(Log20BodyField.CHECK_VALUE, if (isChecked) "on" else "off")
        }
    }

    fun infoClick(): TrackingLog {
        return TrackingLog("click.atf.add_composition_info").apply {
            setSendImpression(this)
        }
    }
}
