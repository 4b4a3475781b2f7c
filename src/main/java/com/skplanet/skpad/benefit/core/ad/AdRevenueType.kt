/*
 * Enumerates revenue types, each pairing the string used on the wire with a flag that marks it as
 * an action type. Companion helpers resolve a name to a constant without regard to case and then
 * test it, or write an array of constants out as a JSON-style string array.
 */
package com.skplanet.skpad.benefit.core.ad

import java.util.Locale

enum class AdRevenueType(
    private val revenueType: String,
    private val actionType: Boolean
) {
    CPINSTA("CPInsta", actionType = true),
    CPA("CPA", actionType = true),
    CPE("CPE", actionType = true),
    CPI("CPI", actionType = true),
    CPL("CPL", actionType = true),
    CPS("CPS", actionType = true),
    CPYOUTUBE("CPYoutube", actionType = true),
    CPQ("CPQ", actionType = true),
    CPK("CPK", actionType = true),

    CPC("CPC", actionType = false),
    CPM("CPM", actionType = false),
    CPY("CPY", actionType = false),
    CPV("CPV", actionType = false),
    EXCPS("-CPS", actionType = false),
    CPQE("CPQE", actionType = false),
    CPCA("CPCA", actionType = false);

    companion object {
        @JvmStatic
        fun buildArrayString(types: Array<AdRevenueType>): String {
            // Lowercases with Locale.US so the output does not change with the device locale. For
            // example, [CPA, EXCPS] becomes ["cpa","-cps"], with no spaces after the commas.
            val innerValue = types.map { it.revenueType.lowercase(Locale.US) }
                .joinToString(separator = ",") { "\"$it\"" }
            return "[$innerValue]"
        }

        /**
         * Matches on the wire string rather than the constant name, so "-cps" finds EXCPS while
         * "EXCPS" finds nothing. Null or unknown input gives null.
         */
        @JvmStatic
        fun getAdRevenueTypeFromName(revenueTypeName: String?): AdRevenueType? =
            values().find { it.revenueType.equals(revenueTypeName, ignoreCase = true) }

        @JvmStatic
        fun isActionType(revenueTypeName: String?): Boolean {
            val targetAdRevenueType = getAdRevenueTypeFromName(revenueTypeName)
            // A null or unknown name counts as not an action type.
            return targetAdRevenueType != null && targetAdRevenueType.actionType
        }

        @JvmStatic
        fun isCps(revenueTypeName: String?): Boolean {
            // A failed lookup compares "CPS" with null, so an unknown name yields false.
            return CPS.revenueType == getAdRevenueTypeFromName(revenueTypeName)?.revenueType
        }

        @JvmStatic
        fun isCPQE(revenueTypeName: String?): Boolean {
            return CPQE.revenueType == getAdRevenueTypeFromName(revenueTypeName)?.revenueType
        }

        @JvmStatic
        fun isCPCA(revenueTypeName: String?): Boolean {
            return CPCA.revenueType == getAdRevenueTypeFromName(revenueTypeName)?.revenueType
        }
    }
}
