/*
 * Enum of main tab types, each with its string name; fromTypeName matches the name exactly and
 * returns null when nothing matches.
 */
package com.renvadex.data

enum class MainTabType(val typeName: String) {
    OUT_LINK("outlink"),
    WEB_VIEW("webView"),
    NATIVE("native"),
    HIDDEN("hidden"),
    HIDDEN_NATIVE("hidden_native");

    companion object {
        fun fromTypeName(value: String): MainTabType? {
            return MainTabType.values().find { it.typeName == value }
        }
    }
}
