package com.skt.tid.view.customtab

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * Custom Tab 을 지원하는 기본 브라우저 패키지를 찾는다.
 */
internal object CustomTabsHelper {
    fun getPreferredPackage(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
