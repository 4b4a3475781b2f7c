package com.renvadex.passkey

import android.app.Activity
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.renvadex.manager.HbComponentManager
import com.renvadex.setting.AppLoginActivity
import com.renvadex.util.AppLog
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 *  패스키 사용시 백그라운드로 처리됨 -> 무조건 콜백으로 값을 넘겨줘야만 함.
 */
class PassKeyProcess {

    fun requestAuth(activity: Activity, json: JSONObject?, callback: String?, naviUrl: String?) {
        val credentialManager = CredentialManager.create(activity)

        // Retrieve the user's saved password for your app from their password provider.
        val passwordOption = GetPasswordOption()

        // Get a passkey from the user's public key credential provider.
        AppLog.logger.logDebug("PassKeyProcess", json.toString())
        val getPublicKeyCredentialOption = GetPublicKeyCredentialOption(
                requestJson = json.toString()
        )
        val getCredRequest = GetCredentialRequest(
                listOf(passwordOption, getPublicKeyCredentialOption)
        )

        CoroutineScope(Dispatchers.Default).launch {
            try {
                val result = credentialManager.getCredential(
                        // Use an activity-based context to avoid undefined system UI
                        // launching behavior.
                        activity,
                        getCredRequest
                )
                val responseJson = result.credential.data.getString(
                        "androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON",
                        ""
                ) ?: ""
                if (result.credential.type == PublicKeyCredential.TYPE_PUBLIC_KEY_CREDENTIAL) {
                    sendResponse(activity, "auth", "success", responseJson, callback)
                } else {
                    sendResponse(activity, "auth", "fail", result.credential.type, callback)
                }
            } catch (e: GetCredentialException) {
                AppLog.logger.logException("PassKeyProcess", e)
                sendResponse(activity, "auth", "fail", e.toString(), callback)
            } catch (e : Exception){
                AppLog.logger.logException("PassKeyProcess", e)
                sendResponse(activity, "auth", "fail", "", callback)
            }
        }
    }

    fun requestRegister(activity: Activity, json: JSONObject?, callback: String?, naviUrl: String?) {
        val credentialManager = CredentialManager.create(activity)
        AppLog.logger.logDebug("PassKeyProcess", json.toString())
        val createPublicKeyCredentialRequest =
            CreatePublicKeyCredentialRequest(
                // Contains the request in JSON format. Uses the standard WebAuthn
                // web JSON spec.
                requestJson = json.toString(),
                // Defines whether you prefer to use only immediately available
                // credentials, not hybrid credentials, to fulfill this request.
                // This value is false by default.
                preferImmediatelyAvailableCredentials = true
            )
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val result = credentialManager.createCredential(
                    // Use an activity-based context to avoid undefined
                    // system UI launching behavior
                    activity,
                    createPublicKeyCredentialRequest
                )
                val responseJson = result.data.getString(
                    "androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON",""
                )
                sendResponse(activity, "register", "success", responseJson, callback)

            } catch (e: CreateCredentialException) {
                AppLog.logger.logException("PassKeyProcess", e)
                sendResponse(activity, "register", "fail", e.toString(), callback)
            } catch (e : Exception){
                AppLog.logger.logException("PassKeyProcess", e)
                sendResponse(activity, "auth", "fail", "", callback)
            }
        }
    }

    /**
     * 웹으로 결과값을 보낸다.
     *
     * type 종류
     *  register : 패스키 등록
     *  auth : 패스키 인증
     *
     * @param type 패스키 프로세스 타입
     * @param status  response 결과값 (success, fail)
     * @param data    결과값 데이터
     * @param callback javascript callback function name
     */
    private fun sendResponse(
        activity: Activity, type: String, status: String, data: String, callback: String?
    ) {
        val datajson = JSONObject().apply {
            putOpt("status", status)
            putOpt("type", type)

            if (status == "success") {
                try {
                    putOpt("data", JSONObject(data))
                } catch (e: Exception) {
                    AppLog.logger.logWithThrowable(
                        TAG, "PassKey responseResult data=$data", null, false
                    )
                    putOpt("data", data)
                }
            } else {
                putOpt("data", data)
            }
        }.toString()

        val encodedata = URLEncoder.encode(datajson, "utf-8")

        if (!callback.isNullOrBlank()) {
            activity.runOnUiThread {
                if (activity is AppLoginActivity) {
                    activity.runScript("javascript:$callback('$encodedata');")
                } else {
                    HbComponentManager.getInstance().evaluateScript("javascript:$callback('$encodedata');")
                }
            }
        }
    }

    companion object {
        private const val TAG = "PassKeyProcess"

        @Volatile
        private var instance: PassKeyProcess? = null

        @JvmStatic
        fun getInstance(): PassKeyProcess {
            return instance ?:
            synchronized(this) {
                instance ?: PassKeyProcess().also {
                    instance = it
                }
            }
        }
    }
}
