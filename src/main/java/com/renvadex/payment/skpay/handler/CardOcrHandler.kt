/*
 * Every scan start goes through startWhenReady, which either runs it, parks it in pending or asks
 * for the camera. The parked start reruns when the plugin calls setAwaitingPermission(false) on
 * resume, and permissionAsked lets that rerun tell a refusal from a first ask. Results come back
 * through onActivityResult, which claims only its two request codes.
 */
package com.renvadex.payment.skpay.handler

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.renvadex.payment.skpay.SKPayPlugin
import com.renvadex.payment.skpay.manager.CardOcrHelper
import com.renvadex.payment.skpay.manager.IdCardOcrManager

/**
 * Card and ID-card OCR for the payment pages: asks for the camera once, starts the scanner when the
 * screen is in front (a start asked while the plugin is paused, e.g. behind the permission dialog,
 * waits for onResume) and hands the result JSON to onCardResult / onIdCardResult.
 */
class CardOcrHandler(
    private val activity: Activity,
    private var permissionChecker: SKPayPlugin.PermissionChecker?,
    private val onCardResult: (String) -> Unit,
    private val onIdCardResult: (String) -> Unit
) {
    private var awaitingPermission = false
    private var permissionAsked = false
    private var pending: (() -> Unit)? = null

    fun setAwaitingPermission(awaiting: Boolean) {
        awaitingPermission = awaiting
        // pending is cleared before it runs, so a start that parks itself again is kept rather
        // than wiped.
        if (!awaiting) pending?.let { pending = null; it() }
    }

    fun setPermissionChecker(checker: SKPayPlugin.PermissionChecker?) {
        permissionChecker = checker
    }

    fun startCardRecognize() = startWhenReady(onCardResult) { CardOcrHelper.startCardScan(activity, CardOcrHelper.requestCode) }

    fun startIdCardRecognize() = startWhenReady(onIdCardResult) { IdCardOcrManager.instance.startOcrActivity(activity, ID_CARD_REQUEST_CODE) }

    private fun startWhenReady(onResult: (String) -> Unit, start: () -> Unit) {
        if (awaitingPermission) {
            // Only the latest start is kept; an earlier parked one is dropped.
            pending = { startWhenReady(onResult, start) }
            return
        }
        // Without a checker the camera counts as granted.
        if (permissionChecker?.hasPermission(Manifest.permission.CAMERA) == false) {
            // Example: a first call without the camera sets permissionAsked and shows the dialog;
            // on resume the parked rerun still lacks it, so the flag is reset and "{}" is
            // reported.
            if (permissionAsked) {
                permissionAsked = false
                onResult("{}") // camera refused: nothing was scanned
                return
            }
            permissionAsked = true
            pending = { startWhenReady(onResult, start) }
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
            return
        }
        permissionAsked = false
        start()
    }

    /**
     * Returns false for other codes so the caller can pass them on.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = when (requestCode) {
        CardOcrHelper.requestCode -> {
            onCardResult(CardOcrHelper.parseScanResult(activity, resultCode, data))
            true
        }
        ID_CARD_REQUEST_CODE -> {
            onIdCardResult(IdCardOcrManager.instance.buildOcrResultJson(activity, resultCode, data))
            true
        }
        else -> false
    }

    companion object {
        const val ID_CARD_REQUEST_CODE = 22
        const val CAMERA_PERMISSION_REQUEST_CODE = 23
    }
}
