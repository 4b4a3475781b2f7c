/*
 * Keeps error logs in a local repository and uploads them in batches to a statistics server chosen
 * from a domain string. send stores one entry and then calls sendLogs. sendLogs starts one
 * background job, which fetches the stored logs, turns them into JSON and passes them to a
 * LoggerTransferTask, but only while a network is active. The job handle and the chosen server
 * live in the companion object, so every instance shares them. The constructor or ServerSetter can
 * change the server. Results come back through an EmptyResultCallback that wraps a
 * LogSendController.
 */
package com.skt.tid.common

import android.content.Context
import android.net.ConnectivityManager
import com.skt.tid.common.data.ConvertData
import com.skt.tid.common.network.ErrorLogSender
import com.skt.tid.common.network.LoggerTransferTask
import com.skt.tid.common.repository.ErrorListCoroutine
import com.skt.tid.common.repository.InsertErrorLogJob
import com.skt.tid.common.repository.ErrorLogRepository
import com.skt.tid.common.utils.CommonUtils
import com.skt.tid.common.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SsoLogManager(
    val context: Context,
    var domain: String?
) {
    val repository = ErrorLogRepository(context)
    /**
     * Created on the first send and reused for later sends from this instance.
     */
    var transferTask : LoggerTransferTask? = null

    init {
        // Without a domain, the shared statDomain keeps its current value, which is PROD by
        // default or whatever was set before. Because the value is shared, the most recently built
        // manager with a domain decides it for all instances.
        if (domain != null) {
            statDomain = resolveStatDomain()
            Logger.instance.debug("_SSOCommon_",
                "init statDomain:${statDomain.url}")
        }
    }

    /**
     * "dev" is checked first, so "dev-stg.host" resolves to DEV. "api-qa.host" resolves to STG. A
     * null or unmatched domain resolves to PROD.
     */
    fun resolveStatDomain() =
        when {
            domain?.contains("dev") == true -> StatDomain.DEV
            domain?.contains("stg") == true || domain?.contains("qa") == true -> StatDomain.STG // in case of QA, we use STG server
            else -> StatDomain.PROD
        }

    fun sendLogs() {
        try {
            // senderJob is shared across instances, so only one upload can run at a time. Later
            // calls return until the reference is cleared.
            if(senderJob!= null) {
                Logger.instance.debug("_SSOCommon_", "senderLogJob is Running")
                return
            }
            senderJob = CoroutineScope(Dispatchers.Default).launch {
                val errorLogCount = ErrorListCoroutine(repository).fetch(this)
                // A null result or an empty id list means there is nothing to upload. Clearing the
                // job here lets the next sendLogs call start a new one.
                if (errorLogCount == null || errorLogCount.id.isNullOrEmpty()) {
                    Logger.instance.debug("_SSOCommon_", "No logs to send.")
                    cancelSenderJob()
                    return@launch
                }
                errorLogCount.let {
                    val idCount = errorLogCount.id.size
                    Logger.instance.debug("_SSOCommon_", "Total number of logs : $idCount")
                    // When conversion returns null, nothing is sent.
                    val errorList = CommonUtils.toJson2(errorLogCount)
                    errorList?.let {
                        Logger.instance.debug("_SSOCommon_", "errorString:$it")
                        sendLogWithResultCallback(errorLogCount, it)
                    }
                }
            }
        } catch (e:Exception){
            Logger.instance.error("_SSOCommon_", e.message)
        }
    }

    /**
     * 오류 로그 한 건을 저장하고, 저장되면 보관된 로그를 전송한다.
     */
    suspend fun send(json: String) {
        // The upload is attempted only when the insert returns a positive count.
        if (InsertErrorLogJob(repository, json).insert(CoroutineScope(Dispatchers.IO)) > 0) {
            sendLogs()
        }
    }

    private fun cancelSenderJob() {
        senderJob?.cancel()
        senderJob = null
    }

    private fun sendLogWithResultCallback(errorLogCount : ConvertData, json : String) {

        val resultCallback = LogSendController(this@SsoLogManager)
        // The empty-result callback receives the batch and the controller, so it can handle the
        // outcome for these ids.
        val resultEmptyCallback = EmptyResultCallback(this, errorLogCount, resultCallback)

        if(transferTask == null)
            transferTask = LoggerTransferTask(context)
        transferTask?.let { task ->
            // send only when a network is available, otherwise report failure right away
            val manager = task.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Both an active network and its capabilities must be non-null before the upload is
            // launched.
            if (manager.activeNetwork != null && manager.getNetworkCapabilities(manager.activeNetwork) != null) {
                task.scope.launch {
                    ErrorLogSender(task, json, resultEmptyCallback).send()
                }
            } else {
                // Reports failure with code -1 and no body, so the offline case takes the same
                // error path as a failed request.
                resultEmptyCallback.onError(-1, null)
            }
        }

    }



    class ServerSetter {
        /**
         * Uses the same matching rule as resolveStatDomain but takes a non-null domain. It writes
         * the shared statDomain directly.
         */
        fun setServer(domain: String) {
            statDomain = when {
                domain.contains("dev") -> StatDomain.DEV
                domain.contains("stg") || domain.contains("qa") -> StatDomain.STG
                else -> StatDomain.PROD
            }
            Logger.instance.debug("_SSOCommon_",
                "setServer statDomain:${statDomain.url}")
        }
    }


    enum class StatDomain(val url: String) {
        DEV("https://statlog-dev.logs.example"),
        STG("https://statlog-stg.logs.example"),
        PROD("https://statlog.logs.example")
    }

    /**
     * Utils.sendErrorLog 가 채우는 오류 로그 항목
     */
    class Builder(val context: Context, val errorCode: String, val subCode: String) {
        var clientId: String? = null
        var appName: String? = null
        var loggable: Boolean? = false
        var sent: Boolean? = false
        var sdkVersion: String = ""
        var deviceId: String = ""
        var fidoDeviceId: String? = null
        var browserPackage: String? = null
        var browserVersion: String? = null
        var requestUri: String? = null
        var requestData: String? = null
        var throwable: Throwable? = null
        var accessToken: String? = null
        val maxStackLines = 5

        /**
         * Rejects null, the text "null" in any letter case, and blank strings. For example, "Null"
         * and "   " both return false, while "abc" returns true.
         */
        fun isValid(value: String?): Boolean =
            value != null && !value.equals("null", true) && value.trim().isNotEmpty()
    }

    class LogBuilder(context: Context, errorCode: String, errorSubCode: String) {
        val context = context
        val errorCode = errorCode
        val errorSubCode = errorSubCode
        var sessionId = ""
        var token = ""

        private var appVersion : String = ""
        private var osVersion: String = ""
        private var traceId: String? = null
        private var requestId: String? = null
        private var deviceToken: String? = null
        private var sessionKey: String? = null
        private var errorMessage: String? = null
        private var errorDetail:String? = null
        private var exception:Throwable? = null
        private var loggable : Boolean? = false
        private var sent : Boolean? = false
        private val maxRetries = 5

        /**
         * Uses the same rule as Builder.isValid: null, "null" in any case, and blank input are all
         * invalid.
         */
        fun isValid(value: String?) : Boolean{
            return ((value != null && !value.equals("null", true)) &&
                    (value.trim().isNotEmpty()))
        }
    }


    /**
     * State here is process-wide and shared by every SsoLogManager.
     */
    companion object {
        val serverSetter = ServerSetter()
        // Statistics log server. default is PROD(Product)
        internal var statDomain = StatDomain.PROD
        /**
         * Non-null while an upload job is assigned. It is cleared only by cancelSenderJob.
         */
        internal var senderJob: Job? = null
    }
}
