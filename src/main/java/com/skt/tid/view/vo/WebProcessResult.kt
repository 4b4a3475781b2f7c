/*
 * Turns a web-view bridge event and its raw result string into a classified outcome: a ResultType,
 * an optional error code and message, optional extra key-value pairs and a result string for the
 * caller. All classification runs once, from the constructor, in processResult, which branches on
 * the event and reads the result either as a Uri or as an &/= string split by splitQueryMessage.
 * Afterwards getResult returns the stored result or, when that is empty, an error query built from
 * errorCode and errorMessage. getReturnScheme wraps that in returnScheme, which setReturnScheme
 * can replace before the call.
 */
package com.skt.tid.view.vo

import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.extension.StringUtils
import com.skt.tid.view.webview.WebViewJsBridge

class WebProcessResult @JvmOverloads constructor(
    processType: WebViewJsBridge.WebViewEvent?,
    private var result: String? = null,
    private var returnScheme: String? = null
) {
    var errorCode: String? = null
    var errorMessage: String? = null
    /**
     * Stays TYPE_ERROR in every branch that only records an error, such as WEBVIEW_MAIN_CLOSE,
     * WEBVIEW_OPEN_BROWSER or a failed APPVIEW login.
     */
    var resultType: ResultType = ResultType.TYPE_ERROR
    private var displayType: String? = null
    /**
     * Filled only by a successful WEBVIEW_RESOURCE_RESULT; null otherwise.
     */
    var extraResult: Map<String, String>? = null

    @Keep
    companion object {
        /**
         * Resource results report their error under error_code, while every other path reads it
         * from error.
         */
        const val RESPONSE_RESOURCE = "error_code"
        const val RESPONSE_INAPP = "error"
        const val ERROR_DESCRIPTION = "error_description"

        enum class ResultType {
            TYPE_URL,
            TYPE_SCHEME,
            TYPE_ERROR,
            TYPE_RESOURCE,
            TYPE_REOPEN_WEBVIEW,
            TYPE_REOPEN_INAPP,
            TYPE_ERROR_URL,
            TYPE_ERROR_CUSTOMTAB,
            TYPE_ERROR_WEBVIEW_NOT_INSTALLED;
        }
    }

    /**
     * Runs once; result is a constructor value that processResult may replace with a decoded form.
     */
    init {
        processResult(processType)
    }

    private fun processResult(processType: WebViewJsBridge.WebViewEvent?) {
        when (processType) {
            WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_LOGIN_RESULT,
            WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_APP_TO_APP_LOGIN_RESULT -> {
                // The raw result is read as an &/= string whose display value picks the handling
                // below.
                val map: HashMap<String, String> = splitQueryMessage(result)
                displayType = map["display"]
                if (StringUtils.isNotEmpty(displayType)) {
                    // The decoded location replaces result, so getResult later returns that target
                    // rather than the raw message.
                    result = StringUtils.decodeUrl(map["location"])
                    val uri: Uri = Uri.parse(result)
                    when (displayType) {
                        "page", "redirect", "webview" -> {
                            resultType = ResultType.TYPE_URL
                            setError(query(uri, RESPONSE_INAPP), query(uri, ERROR_DESCRIPTION))
                        }

                        "scheme" -> {
                            resultType = ResultType.TYPE_SCHEME
                            if (StringUtils.isNotEmpty(query(uri, "callback"))) {
                                checkQueryError(query(uri, "callback"))
                            } else if (StringUtils.isNotEmpty(query(uri, RESPONSE_INAPP))) {
                                checkQueryError(uri.query)
                            }
                        }

                        else -> {
                            resultType = ResultType.TYPE_ERROR
                            // Here getResult returns the decoded location when it is non-empty; an
                            // empty one yields "error=null&error_description=null", which parses
                            // to the literal string "null" for both fields.
                            checkQueryError(getResult())
                        }
                    }
                } else if (URLUtil.isNetworkUrl(result)) {
                    resultType = ResultType.TYPE_URL
                    val uri: Uri = Uri.parse(result)
                    setError(query(uri, RESPONSE_INAPP), query(uri, ERROR_DESCRIPTION))
                } else if (map.containsKey(RESPONSE_INAPP)) {
                    resultType = ResultType.TYPE_ERROR
                    // Values come straight from the split and are not URL-decoded.
                    setError(map)
                } else {
                    resultType = ResultType.TYPE_ERROR
                    setError(
                        ErrorResponse.Code.EMPTY_RESULT.code.toString(),
                        ErrorResponse.Code.EMPTY_RESULT.message
                    )
                }
            }

            // Result from APPVIEW
            WebViewJsBridge.WebViewEvent.APPVIEW_MAIN_LOGIN_RESULT -> {
                // The parameters are read from the raw result before it is decoded on the next
                // steps; a missing error or "0" counts as success.
                val uri: Uri = Uri.parse(result)
                val code: String? = query(uri, "code")
                val turl: String? = query(uri, "turl")
                val error: String? = query(uri, RESPONSE_INAPP)
                result = StringUtils.decodeUrl(result)
                if (error != null && "0" != error) {
                    // Returns early, so resultType stays TYPE_ERROR while result already holds the
                    // decoded text.
                    setError(error, StringUtils.decodeUrl(query(uri, ERROR_DESCRIPTION)))
                    return
                }
                // A code wins over a turl; with neither, the invalid-result error is recorded and
                // resultType stays TYPE_ERROR.
                if (StringUtils.isNotEmpty(code)) {
                    resultType = ResultType.TYPE_URL
                } else if (StringUtils.isNotEmpty(turl)) {
                    resultType = ResultType.TYPE_REOPEN_WEBVIEW
                } else {   // error
                    setError(
                        ErrorResponse.Code.ERROR_INVALID_RESULT.code.toString(),
                        ErrorResponse.Code.ERROR_INVALID_RESULT.message
                    )
                }
            }

            // Resource result
            WebViewJsBridge.WebViewEvent.WEBVIEW_RESOURCE_RESULT -> {
                result = StringUtils.decodeUrl(result)
                resultType = ResultType.TYPE_RESOURCE
                val uri: Uri = Uri.parse(result)
                val error = query(uri, RESPONSE_RESOURCE) ?: ""
                if (error.isEmpty() || "0" == error) { // success
                    val query: String? = uri.query
                    setExtraResult(query.toString())
                } else { // error
                    setError(error, query(uri, ERROR_DESCRIPTION))
                }
            }

            // Result from WEBVIEW
            WebViewJsBridge.WebViewEvent.WEBVIEW_REOPEN_INAPP_RESULT -> {
                // The error check uses the raw result; only the success path decodes result.
                val uri: Uri = Uri.parse(result)
                val error: String? = query(uri, RESPONSE_INAPP)
                if (error != null && "0" != error) { // error
                    setError(error, StringUtils.decodeUrl(query(uri, ERROR_DESCRIPTION)))
                } else { // success
                    result = StringUtils.decodeUrl(result)
                    resultType = ResultType.TYPE_REOPEN_INAPP
                }
            }

            WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_CLOSE -> {
                setError(ErrorResponse.Code.USER_CANCEL)
            }

            WebViewJsBridge.WebViewEvent.APPVIEW_INVALID_LOGIN_URL -> {
                // These three cases set both the error and a dedicated resultType so callers can
                // tell them apart from a generic error.
                setError(ErrorResponse.Code.ERROR_INVALID_LOGIN_URL)
                resultType = ResultType.TYPE_ERROR_URL
            }

            WebViewJsBridge.WebViewEvent.APPVIEW_FAIL_CUSTOM_TAB -> {
                setError(ErrorResponse.Code.ERROR_LOAD_CUSTOM_TAB)
                resultType = ResultType.TYPE_ERROR_CUSTOMTAB
            }

            WebViewJsBridge.WebViewEvent.WEBVIEW_NOT_AVAILABLE -> {
                setError(ErrorResponse.Code.ERROR_WEBVIEW_NOT_AVAILABLE)
                resultType = ResultType.TYPE_ERROR_WEBVIEW_NOT_INSTALLED
            }

            WebViewJsBridge.WebViewEvent.WEBVIEW_OPEN_BROWSER -> {
                setError(ErrorResponse.Code.WEB_OPEN_ERROR)
            }

            else -> {
                setError(ErrorResponse.Code.UNKNOWN_RESULT)
            }
        }
    }

    /**
     * Keys missing from the split set the matching field to null, overwriting any earlier value.
     */
    private fun checkQueryError(query: String?){
        val resultMap: HashMap<String, String> = splitQueryMessage(query)
        setError(resultMap[RESPONSE_INAPP], resultMap[ERROR_DESCRIPTION])
    }

    /**
     * Builds "error=<code>&error_description=<message>" without encoding; a null value is appended
     * as the text "null".
     */
    private fun getErrorMap(errorCode: String?, errorMessage: String?): String {
        return StringBuilder()
            .append(RESPONSE_INAPP)
            .append("=")
            .append(errorCode)
            .append("&")
            .append(ERROR_DESCRIPTION)
            .append("=")
            .append(errorMessage).toString()
    }

    /**
     * Returns the decoded value of the first matching parameter, or null when the key is absent.
     */
    private fun query(uri: Uri, key: String): String? {
        return uri.getQueryParameter(key)
    }

    /**
     * A new ErrorResponse is built from the current fields on each read.
     */
    val errorResponse: ErrorResponse
        get() = ErrorResponse(errorCode, errorMessage)

    /**
     * Falls back to the error query from getErrorMap when result is null or empty.
     */
    fun getResult(): String {
        return if (result != null && result!!.isNotEmpty()) {
            result!!
        } else {
            getErrorMap(errorCode, errorMessage)
        }
    }

    fun getReturnScheme(): String {
        val result: String = getResult()
        if (result.isEmpty()) {
            val error: String = getErrorMap(
                ErrorResponse.Code.EMPTY_RESULT.code.toString(),
                ErrorResponse.Code.EMPTY_RESULT.message
            )
            return returnScheme + "?" + StringBuilder()
                .append(if (TextUtils.isEmpty(errorCode)) getErrorMap(errorCode, errorMessage) else error)
                .toString()
        }
        // A null returnScheme is compared as "", which every string starts with, so the result is
        // then returned unchanged.
        if (result.startsWith(returnScheme ?: "")) {
            return result
        }
        return if (URLUtil.isNetworkUrl(result)) {
            StringBuilder()
                .append(returnScheme)
                .append("?")
                .append("callback")
                .append("=")
                .append(StringUtils.encodeUrl(result)).toString()
        } else {
            StringBuilder()
                .append(returnScheme)
                .append("?")
                .append(result).toString()
        }
    }

    fun setReturnScheme(returnScheme: String?) {
        this.returnScheme = returnScheme
    }

    private fun setError(map: HashMap<String, String>){
        setError(map[RESPONSE_INAPP], map[ERROR_DESCRIPTION])
    }

    private fun setError(code: ErrorResponse.Code){
        setError(code.code.toString(), code.message)
    }

    private fun setError(errorCode: String?, errorMessage: String?){
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    /**
     * error_code is removed so only the payload pairs remain in extraResult.
     */
    private fun setExtraResult(subResult: String){
        val resultMap: HashMap<String, String> = splitQueryMessage(subResult)
        resultMap.remove(RESPONSE_RESOURCE)
        extraResult = resultMap
    }

    /**
     * Splits on & and then each piece on its first = only, without decoding: "a=1&b&c=x=y" gives
     * {a=1, b="", c="x=y"}. Later duplicate keys overwrite earlier ones, a null message gives an
     * empty map and an empty message gives {""=""}.
     */
    private fun splitQueryMessage(msg: String?): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap<String, String>()
        if (msg != null) {
            // The for loop iterates the array taken here; reassigning params inside the loop does
            // not change which pieces are visited.
            var params: Array<String> = "&".toRegex().split(msg.toString(), 0).toTypedArray()

            for (param: String? in params) {
                if (param != null) {
                    params = "=".toRegex()
                        .split(param.toString(), 2).toTypedArray()
                    if (params.isNotEmpty()) {
                        if (params.size > 1) {
                            map[params[0]] = params[1]
                        } else {
                            map[params[0]] = ""
                        }
                    }
                }
            }
        }
        return map
    }
}
