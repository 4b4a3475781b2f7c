package com.skt.tid.view.customtab

import android.content.Context
import com.skt.tid.TidAuthLib
import com.skt.tid.view.ITidLoginProcessResult

/**
 * 진행 중인 흐름의 결과 콜백 (custom tab, 웹뷰 화면, 웹뷰)
 */
internal object CustomTabInterfaces {
    fun getCustomTabInterface(context: Context): ITidLoginProcessResult? =
        TidAuthLib.getInstance(context).getCustomTabInterfaceResult()

    fun getPresentWebInterface(context: Context): ITidLoginProcessResult? =
        TidAuthLib.getInstance(context).getPresentWebInterfaceResult()

    fun getWebViewInterface(context: Context): ITidLoginProcessResult? =
        TidAuthLib.getInstance(context).getWebViewInterfaceResult()
}
