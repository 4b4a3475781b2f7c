/*
 * Identifies a browser by package name, user agent and custom-tab support, with value equality
 * over all three fields.
 */
package com.skt.tid.view.browser

class BrowserMatchKey(
    val packageName: String,
    val userAgent: String,
    val customTabSupported: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrowserMatchKey) return false

        return packageName == other.packageName && userAgent == other.userAgent && customTabSupported == other.customTabSupported
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        // Combines the same three fields that equals compares, so equal keys always hash alike.
        result = 92821 * result + userAgent.hashCode()
        result = 92821 * result + if (customTabSupported) 1 else 0
        return result
    }
}
