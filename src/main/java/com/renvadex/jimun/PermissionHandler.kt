/*
 * Answers the payment plugin's permission checks by passing the permission to the intro screen's
 * request flow and returning its result. When that flow reports that not all permissions were
 * granted, an alert is shown.
 */
package com.renvadex.jimun

import android.Manifest
import android.content.DialogInterface
import com.renvadex.intro.Intro
import com.renvadex.payment.skpay.SKPayPlugin
import com.renvadex.util.AppLog
import com.renvadex.util.AlertHelper

class PermissionHandler : SKPayPlugin.PermissionChecker {

    override fun hasPermission(permission: String?): Boolean {
        return try {
            // READ_PHONE_STATE is answered false at once, with no request and no alert.
            val isUnrestrictedGranted = Manifest.permission.READ_PHONE_STATE == permission
            if (isUnrestrictedGranted) {
                return false
            }

            Intro.instance.requestPermissionsIfNeeded(arrayOf(permission), ::showPermissionDialog)
        } catch (e: Exception) {
            // Any exception from the request is logged and counted as not granted.
            AppLog.logThrowable(e)
            false
        }
    }

    companion object {
        private fun showPermissionDialog(isAllGranted: Boolean) {
            if (isAllGranted) {
                return
            }

            AlertHelper(
                Intro.instance,
                "해당 기능을 사용하려면 권한이 필요합니다."
            ).apply {
                setPositiveButton("확인", ::ignoreClick)
                setCloseButton("취소")
            }.show(Intro.instance)
        }

        /**
         * A no-op handler, so the positive button triggers no action of its own.
         */
        private fun ignoreClick(dialog: DialogInterface, buttonId: Int) = Unit
    }
}
