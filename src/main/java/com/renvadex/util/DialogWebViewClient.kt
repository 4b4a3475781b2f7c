/*
 * Handles navigation for the full-screen dialog's WebView. A URL with the in-app close prefix
 * dismisses WebFullDialogUtil's shared dialog, clears that reference and consumes the load. Every
 * other URL, or any thrown error, goes to the base client.
 */
package com.renvadex.util

import android.webkit.WebView
import com.renvadex.browser.BaseWebViewClient2

class DialogWebViewClient : BaseWebViewClient2()
{
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
    {
        try
        {
            AppLog.logger.logDebug(WebFullDialogUtil.LOG_TAG, "WebView : $view, shouldOverrideUrlLoading : $url")
            if(url.startsWith("app://innerWebView/close"))
            {
                WebFullDialogUtil.dialog?.let {  it.dismiss() }
                WebFullDialogUtil.dialog = null
                return true;
            }
        }
        catch (e: Exception)
        {
            AppLog.logger.logException(WebFullDialogUtil.LOG_TAG, e)
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
