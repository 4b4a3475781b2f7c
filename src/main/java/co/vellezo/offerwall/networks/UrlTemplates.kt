/*
 * Expands SDK template parameters into URLs, either by adding them as query parameters or by
 * substituting placeholder keys in the URL text. Both methods return the input URL unchanged if
 * anything throws.
 */
package co.vellezo.offerwall.networks

import co.vellezo.offerwall.VellezoInternal
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

interface UrlTemplates {
    companion object UrlTemplateHelper {
        internal fun getTemplateValues(): HashMap<String, String> =
            VellezoInternal.instance.params.getTemplateParams()

        /**
         * A key such as {USER_ID} becomes the query name user_id; if url does not parse,
         * toHttpUrlOrNull gives null, the !! throws, and the url comes back unchanged.
         */
        fun replaceUrlParams(url: String): String {
            var resultUrl = ""

            try {
                val urlBuilder = url.toHttpUrlOrNull()!!.newBuilder()

                for ((key, value) in getTemplateValues()) {
                    val paramName = key.replace("{", "").replace("}", "").lowercase()
                    urlBuilder.addQueryParameter(paramName, value)
                }

                for ((key, value) in VellezoInternal.instance.session.toMap()) {
                    if (value != null) {
                        urlBuilder.addQueryParameter(key, value)
                    }
                }

                resultUrl = urlBuilder.build().toString()
            } catch (e: Exception) {
                resultUrl = url
            }

            return resultUrl
        }

        fun replaceTemplates(url: String, values: Map<String, String>? = null): String {
            try {
                var replacedUrl = url

                if (values != null) {
                    getTemplateValues().putAll(values)
                }

                for ((key, value) in getTemplateValues()) {
                    // Matching ignores case, so a {user_id} placeholder in the URL is replaced by
                    // the value stored under {USER_ID}.
                    replacedUrl = replacedUrl.replace(key, value, true)
                }

                return replacedUrl
            } catch (e: Exception) {
                return url
            }
        }
    }
}
