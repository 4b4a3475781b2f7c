/*
 * Builds the body of a JSON object that lists the requested ad types with their subformats. Plain
 * types add their fixed fragment in input order. The three SDK variants are merged into one
 * trailing "SDK" entry, whose values depend on which third-party SDKs the SdkIntegrationChecker
 * reports as integrated.
 */
package com.skplanet.skpad.benefit.core.ad

import com.skplanet.adnadloader.SdkIntegrationChecker

enum class AdType(
    val jsonString: String
) {
    NATIVE("\"NATIVE\":[]"),
    IMAGE("\"IMAGE\":[\"FULLSCREEN\", \"INTERSTITIAL\", \"VERTICAL\"]"),
    VAST("\"VAST\":[]"),
    WEB("\"WEB\":[]"),
    HTML("\"HTML\":[]"),
    // SDK types, combined into a single "SDK" entry
    SDK(""),
    SDK_BANNER(""),
    SDK_BANNER_LARGE(""),
    WEB_BANNER("\"WEBBANNER\":[]"),
    TOPDA("\"TOPDA\":[]");

    companion object {
        private const val TAG = "AdType"

        @JvmStatic
        fun buildJsonString(
            types: Array<AdType>,
            sdkIntegrationChecker: SdkIntegrationChecker
        ): String {
            val elements = ArrayList<String>()
            val mainTypes = ArrayList<AdType>()
            val sdkTypes = ArrayList<AdType>()
            types.forEach {
                when (it) {
                    // The when picks the target list and add is applied to that list, so the empty
                    // jsonString of the SDK constants is never emitted.
                    SDK, SDK_BANNER, SDK_BANNER_LARGE -> sdkTypes
                    else -> mainTypes
                }.add(it)
            }

            mainTypes.forEach { elements += it.jsonString }

            buildSdkString(sdkTypes, sdkIntegrationChecker)?.also {
                elements += it
            }

            // The default separator is a comma and a space. For example, [NATIVE, SDK] with AdFit
            // native integrated gives {"NATIVE":[], "SDK":["ADFIT_NATIVE"]}, and an empty array
            // gives {}.
            return elements.joinToString(prefix = "{", postfix = "}")
        }

        fun buildSdkString(
            sdkTypes: List<AdType>,
            sdkIntegrationChecker: SdkIntegrationChecker
        ): String? {
            val sdkElements = ArrayList<String>()
            // Each variant is checked for presence only, so a variant repeated in the input adds
            // its SDK names once.
            if (sdkTypes.contains(SDK)) {
                sdkElements += collectNativeSdks(sdkIntegrationChecker)
            }

            if (sdkTypes.contains(SDK_BANNER)) {
                sdkElements += collectBannerSdks(sdkIntegrationChecker)
            }

            if (sdkTypes.contains(SDK_BANNER_LARGE)) {
                sdkElements += collectBannerLargeSdks(sdkIntegrationChecker)
            }

            // Returns null when no requested variant has an integrated SDK, so the SDK key is left
            // out rather than sent as an empty array.
            return if (sdkElements.isEmpty()) null else {
                "\"SDK\":[" + sdkElements.joinToString { "\"$it\"" } + "]"
            }
        }

        fun collectNativeSdks(sdkIntegrationChecker: SdkIntegrationChecker): List<String> {
            return ArrayList<String>().also {
                if (sdkIntegrationChecker.hasAdFitIntegrated()) {
                    it += "ADFIT_NATIVE"
                }
            }
        }

        fun collectBannerSdks(sdkIntegrationChecker: SdkIntegrationChecker): List<String> {
            return ArrayList<String>().also {
                if (sdkIntegrationChecker.hasAdFitBannerIntegrated()) {
                    it += "ADFIT"
                }
            }
        }

        fun collectBannerLargeSdks(sdkIntegrationChecker: SdkIntegrationChecker): List<String> {
            return ArrayList<String>().also {
                // Each check is independent, so from zero to three names may be returned, always
                // in this order.
                if (sdkIntegrationChecker.hasFiveBannerIntegrated()) {
                    it += "FIVE"
                }
                if (sdkIntegrationChecker.hasIgaworksNativeIntegrated()) {
                    it += "IGAW_NATIVE"
                }
                if (sdkIntegrationChecker.hasIgaworksBannerIntegrated()) {
                    it += "IGAW_BANNER"
                }
            }

        }
    }
}
