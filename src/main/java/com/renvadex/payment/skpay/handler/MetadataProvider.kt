/*
 * Gathers app, device and authentication state into a Metadata object and hands it to
 * metadataCallback as JSON under the name "onPrepareMetadata". prepareMetadata runs the whole
 * sequence inside a coroutine on Common.scope, so the result arrives asynchronously. The steps go
 * in this order: collect device info, initialize the local repository for the member, read the
 * biometric and device-auth state, and look up package info. The repository is initialized before
 * the biometric check, which may clear the stored bio-auth token in that same repository.
 */
package com.renvadex.payment.skpay.handler

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.renvadex.payment.skpay.SKPayPlugin
import com.renvadex.payment.skpay.data.Common
import com.renvadex.payment.skpay.data.Module
import com.renvadex.payment.skpay.data.model.local.Metadata
import com.renvadex.payment.skpay.data.model.local.UserInfo
import com.renvadex.payment.skpay.data.repository.LocalRepository
import com.renvadex.payment.skpay.manager.BiometricAuthManager
import com.renvadex.payment.skpay.setting.SkPaySettings
import com.renvadex.payment.skpay.utils.DeviceIdUtils
import com.renvadex.payment.skpay.utils.DeviceInfo2
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog
import kotlinx.coroutines.launch

class MetadataProvider(
    private val activity: Activity,
    private val metadataCallback: (String, String) -> Unit,
    private val resultCallback: (String, String) -> Unit
) {

    fun prepareMetadata(userInfo: UserInfo?) {
        Common.scope.launch {
            val deviceInfo = DeviceInfo2.collectDeviceInfo(activity)

            // Must run before createBioAuthState, which writes to the same LocalRepository
            // instance.
            initLocalRepository(userInfo)

            val createBioAuthState = createBioAuthState()
            val deviceAuthState = createDeviceAuthState()
            val packageInfo = fetchPackageInfo()

            val metadata = createMetadata(deviceInfo, createBioAuthState, deviceAuthState, packageInfo)

            metadataCallback("onPrepareMetadata", Gson().toJson(metadata))
        }
    }

    private fun createMetadata(
        deviceInfo: String,
        bioState: BioAuthState,
        deviceAuthState: DeviceAuthState,
        packageInfo: PackageInfo?
    ): Metadata {
        // Falls back to "None" if the activity reports no package name.
        val packageName = activity.packageName ?: "None"
        val runningMode = if (SKPayPlugin.AgentMode.isAgentMode) "agent-mode" else "plugin-mode"

        val isDeviceSecure = DeviceUtil.isKeyguardSecure(activity)

        // Arguments are positional, so their order must match Metadata's constructor. Both
        // supported flags come from the state builders, which always set them to true.
        return Metadata(
            Module.supportCardOCR(),
            Module.supportSKeypad(),
            getServerType(),
            runningMode,
            "1.9.6", // const.
            packageInfo?.versionName ?: "0",
            packageName,
            DeviceIdUtils.getDeviceId(activity),
            deviceInfo,
            bioState.isRegistered,
            deviceAuthState.isRegistered,
            isDeviceSecure,
            bioState.isDeviceBioEnabled,
            true, // const.
            false,
            com.samsung.android.qrng.QrngDevice.isDeviceAvailable(),
            bioState.supported, // const.
            deviceAuthState.supported, // const.
            false
        )
    }

    /**
     * Maps SkPaySettings.mode as 0 to DEV, 2 to PRO and 3 to PRO_ALPHA. Any other value, for
     * example 1, maps to DEV_STG.
     */
    private fun getServerType(): String {
        return when (SkPaySettings.mode){
            0 -> "DEV"
            3 -> "PRO_ALPHA"
            2 -> "PRO"
            else -> "DEV_STG"
        }
    }

    private fun initLocalRepository(userInfo: UserInfo?) {
        val member = userInfo?.memberNo
        // With no user, or a null or empty memberNo, the repository is left as it was.
        if (!member.isNullOrEmpty()) {
            LocalRepository.getInstance(activity).init(member)
        }
    }

    private fun createBioAuthState(): BioAuthState {

        val biometricAuthManager = BiometricAuthManager.create(activity, "SK_PAY_KEY")

        // Support requires both fingerprint and biometric availability. If either is missing, the
        // stored bio-auth token is set to null.
        val bioFingerPrintSupport = biometricAuthManager.isFingerprintAvailable && biometricAuthManager.isBiometricAvailable

        if (!bioFingerPrintSupport) {
            LocalRepository.getInstance(activity).setAuthenticatedTokenForBioAuth(null)
        }

        val isRegBioAuth = DeviceUtil.isRegBioAuth(activity)

        // supported is always true. The third field carries the combined availability computed
        // above, not the registration state.
        return BioAuthState(true, isRegBioAuth, bioFingerPrintSupport)
    }

    private fun createDeviceAuthState(): DeviceAuthState {
        return DeviceAuthState(true, DeviceUtil.isRegDeviceAuth(activity))
    }

    private fun fetchPackageInfo(): PackageInfo? {
        return try {
            // Flag 0 requests no extra package details. A missing package yields null, which
            // createMetadata reports as version "0".
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
            null
        }
    }

    /**
     * Plain carriers passed from the state builders into createMetadata.
     */
    data class BioAuthState(val supported: Boolean, val isRegistered: Boolean, val isDeviceBioEnabled: Boolean)
    data class DeviceAuthState(val supported: Boolean, val isRegistered: Boolean)
}
