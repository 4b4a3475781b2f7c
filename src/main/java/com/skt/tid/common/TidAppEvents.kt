/*
 * Collects SDK error reports, stores them as JSON in a local database and uploads pending ones to
 * a stats endpoint chosen from the host. saveErrorList writes on an IO coroutine and, on a
 * positive save result, calls sendPendingLogs, which loads stored errors and passes them to
 * transferLogs. transferLogs sends them with a LogSendCallback, and a delete result of 1 loops
 * back into sendPendingLogs. One companion-level senderJob, locked on the companion object, keeps
 * at most one send cycle running across all instances. ErrorListBuilder assembles an ErrorList
 * from the context, optional fields and the active network transport.
 */
package com.skt.tid.common

import android.Manifest
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.annotation.RequiresPermission
import com.skt.tid.common.log.TidLog
import com.skt.tid.common.data.ConvertData
import com.skt.tid.common.data.DeviceInfo
import com.skt.tid.common.data.Error
import com.skt.tid.common.data.ErrorList
import com.skt.tid.common.data.Optional
import com.skt.tid.common.data.SdkInfo
import com.skt.tid.common.data.VersionInfo
import com.skt.tid.common.network.LoggerTransferTask
import com.skt.tid.common.repository.DatabaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import callback.DeleteResultCallback
import util.Utils

internal class TidAppEvents(private val context: Context, private val host: String) {

    companion object {
        enum class StatDomain(val url: String) {
            DEV("https://stats-dev.example"),
            STG("https://stats-stg.example"),
            PROD("https://stats.example")
        }

        /**
         * Shared by all instances, and each constructor overwrites it, so the most recently
         * created TidAppEvents decides the domain getStatDomain returns.
         */
        private var statDomain : StatDomain = StatDomain.PROD

        fun getStatDomain(): StatDomain {
            return statDomain
        }

        /**
         * A non-null value means a send cycle is in progress; every read and write of it shown
         * here happens inside synchronized(TidAppEvents).
         */
        private var senderJob: Job? = null

        @JvmStatic
        fun setDebugMode(debug: Boolean = false) {
            TidLog.setDebugMode(debug)
        }
    }

    internal val database = DatabaseManager(context)

    /**
     * Created on the first transfer and reused for later ones.
     */
    private var transferTask: LoggerTransferTask? = null


    init {
        // Branch order matters: "dev." is tested first, so a host containing both "dev." and "qa."
        // maps to DEV; for example "api.stg.host" maps to STG, and any host matching none of the
        // patterns maps to PROD.
        statDomain = when {
            host.contains("dev.") -> StatDomain.DEV
            host.contains("stg.") || host.contains("qa.") -> StatDomain.STG
            else -> StatDomain.PROD
        }
        TidLog.logger.debug(TidLog.tag(), "statDomain:${statDomain.url}")

    }

    /**
     * Clearing the reference under the lock is what lets the next sendPendingLogs call start a new
     * cycle.
     */
    private fun cancelSenderJob() = synchronized(TidAppEvents) {
        senderJob?.cancel()
        senderJob = null
    }

    private fun transferLogs(data: ConvertData) {
        // If serialization yields null, nothing is sent.
        val payloads: String = Utils.toJson(data)?: return

        transferTask?: LoggerTransferTask(context).also { transferTask = it }
        transferTask?.send(payloads,
            LogSendCallback(data, this,
                object : DeleteResultCallback {
                    override fun onResult(result: Int) {
                        // The slot is freed before the retry; otherwise sendPendingLogs below
                        // would still see a running job and return at once.
                        cancelSenderJob()
                        // A result of 1 counts as a successful delete, so another cycle sends
                        // whatever is still stored; the loop ends when loadErrors finds no ids.
                        if (result == 1) {
                            TidLog.logger.debug(TidLog.tag(), "selected logs have been deleted. Retry send remain logs.")
                            sendPendingLogs()
                        } else {
                            TidLog.logger.debug(TidLog.tag(), "send fail")
                        }
                    }
                }))
    }

    /**
     * A null list is ignored, and so is a list that serializes to null.
     */
    fun saveErrorList(errors: ErrorList?) {
        if (errors == null) return
        try {
            val json = Utils.toJson(errors)?: return

            // The save runs on a fresh IO scope off the caller's thread, and only a positive
            // return value triggers a send attempt.
            CoroutineScope(Dispatchers.IO).launch {
                val ret = database.saveError(json)
                if (ret > 0) {
                    sendPendingLogs()
                }
            }
        } catch (e: Exception) {
            TidLog.logger.error(TidLog.tag(), e.message)
        }

    }

    /**
     * Fluent builder: each with* method returns the same instance, and most ignore invalid input
     * so that the previous value stays.
     */
    class ErrorListBuilder(
        val context: Context, private val code: String, private val subCode: String) {

        /**
         * sdkName and sdkId start as null, so build throws unless withSdkInfo has supplied valid
         * values for both.
         */
        var sdkName:String ?= null
        var sdkId:String ?= null
        /**
         * The flags default to false, and withSdkInfo never assigns null, so the non-null
         * assertions on them in build hold.
         */
        var mainFlag:Boolean? = false
        var subFlag:Boolean? = false
        var deviceId:String = ""
        var fidoDeviceId:String ?= null
        var sdkVersion:String = ""
        var throwable: Throwable ?= null
        var loginId: String ?= null
        var requestURI: String ?= null

        var accessTokenInfo: String? = null
        var requestData: String ?= null
        var browserPkgName = ""
        var inAppBrowserVer = ""
        /**
         * Passed to Utils.errorContent when a throwable is set.
         */
        private val stackDepth: Int = 5

        fun withSdkInfo( sdkName:String?, sdkId:String?, mainFlag:Boolean?, subFlag:Boolean?): ErrorListBuilder {
            if(sdkName.isValidString()) this.sdkName = sdkName
            if(sdkId.isValidString()) this.sdkId = sdkId
            if (mainFlag != null) this.mainFlag = mainFlag
            if (subFlag != null) this.subFlag = subFlag
            return this

        }
        fun withDeviceId(deviceId:String): ErrorListBuilder{
            this.deviceId = deviceId
            return this
        }

        fun withFidoDeviceId(fidoDeviceId:String?): ErrorListBuilder{
            if(fidoDeviceId.isValidString())this.fidoDeviceId = fidoDeviceId
            return this
        }

        fun withSdkVersion(sdkVersion: String): ErrorListBuilder{
            this.sdkVersion = sdkVersion
            return this
        }

        fun withThrowable(throwable: Throwable?): ErrorListBuilder{
            if(throwable != null)this.throwable = throwable
            return this
        }

        fun withLoginId(id: String?): ErrorListBuilder{
            if(id.isValidString())this.loginId = id
            return this
        }

        fun withRequestURI(requestURI: String?): ErrorListBuilder{
            if(requestURI.isValidString())this.requestURI = requestURI
            return this
        }

        fun withAccessTokenInfo(accesssTokenInfo: String?): ErrorListBuilder{
            if(accesssTokenInfo.isValidString())this.accessTokenInfo = accesssTokenInfo
            return this
        }

        fun withRequestData(requestData: String?): ErrorListBuilder{
            if(requestData.isValidString())this.requestData = requestData
            return this
        }

        // Null, blank and the literal "null" count as missing values.
        fun String?.isValidString(): Boolean {
            // The "null" comparison uses the untrimmed string, so " null " still counts as valid
            // while "NULL" does not.
            return this != null && !this.equals("null", ignoreCase = true) && this.trim().isNotEmpty()
        }

        fun withBrowserPkgName(browserPkgName: String?): ErrorListBuilder{
            // An invalid name is stored as "N"; the elvis only satisfies the type, because the
            // check has already ruled out null.
            if(browserPkgName.isValidString()) this.browserPkgName = browserPkgName ?: ""
            else this.browserPkgName = "N"

            // For "N", the version comes from the current WebView package on API 26 and above,
            // which gives "" when none is reported; below that, it comes from the fixed package
            // name.
            val version = if(this.browserPkgName == "N"){
                val pkgName = "com.google.android.webview"
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    WebView.getCurrentWebViewPackage()?.versionName?: ""
                }else{
                    Utils.versionName(context, pkgName)
                }
            }else{
                Utils.versionName(context, this.browserPkgName)
            }
            inAppBrowserVer = version

            return this
        }

        /**
         * ACCESS_NETWORK_STATE is needed because build queries ConnectivityManager for the active
         * network's capabilities.
         */
        @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
        fun build():ErrorList{

            val error = Error(code, subCode)
            val pkgName = context.packageName
            val appVersion = Utils.versionName(context, pkgName)

            val version = VersionInfo(appVersion, sdkVersion)
            val sdkInfo = SdkInfo(sdkNm=sdkName!!, sdkId=sdkId!!, mainFlag= mainFlag!!, subFlag = subFlag!!)
            val deviceId = deviceId
            val connService = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            val capability = connService.getNetworkCapabilities(connService.activeNetwork)
            // VPN is tested first, so a VPN running over Wi-Fi reports "vpn"; a transport not
            // listed reports "else", and missing capabilities become "" below.
            val networkType = when {
                capability == null -> null
                capability.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                capability.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capability.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capability.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "else"
            }
            val deviceInfo = DeviceInfo(deviceId=deviceId, networkType =networkType?:"")
            val optional = Optional()
            // Optional fields are filled only when present; browserPkgName and inAppBrowserVer are
            // always written and stay "" if withBrowserPkgName was never called.
            throwable?.let { optional.errorContent = Utils.errorContent(throwable = it, stackDepth = stackDepth) }
            loginId?.let { optional.loginId = it }
            requestURI?.let { optional.requestURI = it }
            fidoDeviceId?.let { optional.fidoDeviceId = it }
            accessTokenInfo?.let { optional.accessTokenInfo = it }
            requestData?.let { optional.requestData = it }
            optional.browserPkgName = browserPkgName
            optional.inAppBrowserVer = inAppBrowserVer


            return ErrorList(error, version, sdkInfo, deviceInfo, optional)
        }
    }

    fun sendPendingLogs(){
        try {
            // Check-and-set happens in one locked block, so two callers cannot both launch; the
            // return inside it exits sendPendingLogs itself.
            val job = synchronized(TidAppEvents) {
            if(senderJob != null) {
                TidLog.logger.debug(TidLog.tag(),"senderLogJob is Running")
                return
            }

            // The job is started lazily, only after senderJob is recorded and the lock is
            // released, so no work runs before another caller can see it.
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
                val ret = database.loadErrors()
                // A null result or an empty id list ends the cycle and frees the slot; otherwise
                // senderJob stays set until the delete result callback clears it.
                if (ret?.id.isNullOrEmpty()) {
                    TidLog.logger.debug(TidLog.tag(), "No logs to send.")
                    cancelSenderJob()
                    return@launch
                }

                TidLog.logger.debug(TidLog.tag(), "Total number of logs : ${ret!!.id!!.size}")
                transferLogs(ret)
            }.also { senderJob = it }
            }
            // Starting after the synchronized block keeps the loading and sending out of the lock.
            job.start()
        }catch(e:Exception){
            TidLog.logger.error(TidLog.tag(), e.message)
        }
    }
}
