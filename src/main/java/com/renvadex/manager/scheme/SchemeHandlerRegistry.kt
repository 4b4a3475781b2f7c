package com.renvadex.manager.scheme

import android.app.Activity
import android.view.View
import com.renvadex.util.AppLog
import java.util.function.Supplier

class SchemeHandlerRegistry private constructor(val handlers: Map<String, Supplier<SchemeHandler>>?) {
    private val TAG = "SchemeHandlerRegistry"

    /**
     * Returns false for a null URL, any other scheme, an unknown prefix, a null map, a rejected
     * URL or any exception.
     */
    fun dispatch(webView: View?, url: String?, activity: Activity?): Boolean {
        if (url == null) return false
        try {
            val path = when {
                url.startsWith("app://") -> url.removePrefix("app://")
                url.startsWith("renvadex://") -> url.removePrefix("renvadex://")
                else -> return false
            }
            val prefix = extractPrefix(path)
            val supplier = handlers?.get(prefix) ?: return false
            val handler = supplier.get()
            if (!handler.accepts(url)) return false

            val request = SchemeRequest(url, activity, webView)
            return try {
                handler.handle(request)
            } catch (e: Exception) {
                AppLog.e(TAG, e)
                false
            }
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            return false
        }
    }

    companion object {
        /**
         * Each read builds a new registry and handler map, so the allow filter is consulted again
         * every time.
         */
        @JvmStatic
        val instance: SchemeHandlerRegistry
            get() = createRegistry()

        fun createHandler(key: SchemeHandlerKey): SchemeHandler = key.create()

        private fun buildHandlerMap(): Map<String, Supplier<SchemeHandler>>? {
            // Duplicates are checked only among the allowed keys.
            val selectedKeys = SchemeHandlerKey.entries.filter { SchemeFilter.instance.isAllowed(it.prefix) }
            val duplicatePrefixes = selectedKeys.groupBy { it.prefix }.filterValues { it.size > 1 }.keys
            // 중복된 프리픽스가 있으면 핸들러 맵을 구성하지 않는다
            if (duplicatePrefixes.isNotEmpty()) {
                AppLog.e("SchemeHandlerRegistry", "Duplicate scheme prefix: $duplicatePrefixes")
                return null
            }
            // Empty prefixes are dropped only after the duplicate check, and a null map makes
            // dispatch reject every URL.
            return selectedKeys
                .filter { it.prefix.isNotEmpty() }
                .associate { key -> key.prefix to Supplier<SchemeHandler> { createHandler(key) } }
        }

        private fun createRegistry(): SchemeHandlerRegistry {
            return SchemeHandlerRegistry(buildHandlerMap())
        }

        private fun extractPrefix(path: String): String {
            return path.substringBefore('/', path)
        }
    }
}
