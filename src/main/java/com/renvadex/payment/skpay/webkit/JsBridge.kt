/*
 * Turns page calls encoded as URLs into reflective calls on the abstract methods below, which a
 * subclass implements. callMethod reads the host as a method name and up to two query values as
 * String arguments. It then looks for a public method on the runtime class with exactly that many
 * String parameters. Overloads taking Boolean or Int cannot match that lookup, so they are
 * reachable only by direct calls.
 */
package com.renvadex.payment.skpay.webkit

import android.net.Uri
import com.renvadex.payment.skpay.utils.SkPayLog

/**
 * The payment pages' JavaScript API (AndroidSKPaySDK / AndroidIDCardOCR); SKPayPlugin.JsBridgeImpl
 * answers each call, only for pages on the allowed hosts.
 */
abstract class JsBridge {
    /**
     * Runs a call the page makes by URL (skpay-sdk://method?code=..&msg=..): the host names the
     * method, and code and msg, where given, are its String arguments in that order.
     */
    fun callMethod(url: String) {
        val uri = Uri.parse(url)
        // A URL with no host names no method, so it is dropped without logging.
        val name = uri.host ?: return
        // Absent values are skipped, so ?msg=hi alone yields one argument and selects a one-String
        // overload such as showPointRefund(message).
        val args = listOfNotNull(uri.getQueryParameter("code"), uri.getQueryParameter("msg"))
        try {
            // javaClass is the runtime subclass. A failure inside the called method arrives as
            // InvocationTargetException, which the catch below also logs.
            javaClass.getMethod(name, *Array(args.size) { String::class.java }).invoke(this, *args.toTypedArray())
        } catch (e: ReflectiveOperationException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage, e)
        }
    }

    abstract fun showMoneyRefund()
    abstract fun showPointRefund()
    abstract fun requestBioAuth(isReg: Boolean)
    abstract fun signOut()
    abstract fun requestSignature()
    abstract fun onSettingTitle(settingTitle: String)
    abstract fun showPointRefund(message: String)
    abstract fun showMoneyRefund(message: String)
    abstract fun prepareMetadata()
    /**
     * String? still maps to java.lang.String, so a single query value reaches this overload.
     */
    abstract fun prepareMetadata(memberNo: String?)
    abstract fun saveUserInfo(json: String)
    abstract fun onSignUpResult(isSuccess: Boolean, response: String)
    abstract fun onSignInResult(isSuccess: Boolean, response: String)
    abstract fun onPaymentAuthResult(isSuccess: Boolean, response: String)
    abstract fun onSubscriptionAuthResult(isSuccess: Boolean, response: String)
    abstract fun onAuthenticateResult(code: Int, response: String)
    abstract fun onExit()
    abstract fun showMoneyCharge()
    abstract fun showMoneyLink()
    abstract fun showToast(value: String)
    abstract fun showTmoneySetting()
    abstract fun showTmoneyWithdrawal()
    abstract fun showWebView(webPageInfo: String)
    abstract fun updateApp(appStoreLink: String)
    abstract fun unregisterDeviceAuth(authData: String)
    abstract fun registerDeviceAuth(authData: String)
    abstract fun unregisterBioAuth(authData: String)
    abstract fun registerBioAuth(authData: String)
    abstract fun requestLineNumber()
    abstract fun requestAuth(authData: String)
    abstract fun requestAppUpdateInfo()
    abstract fun requestCardRecognize()
    abstract fun requestCardRecognizeWhenPageOpen()
    abstract fun requestSmsReceiver(isEnable: Boolean)
    abstract fun requestIDCardRecognize()
    abstract fun openBrowser(url: String)
    abstract fun requestOSS()
    abstract fun requestFdsMetadata()
    abstract fun requestUserAgent()
}
