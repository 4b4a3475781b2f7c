/*
 * Gives access to the payment plugin with a PermissionHandler installed on it. getInstance builds
 * a new holder on every call, so the checker is set again each time.
 */
package com.renvadex.jimun

import com.renvadex.payment.skpay.SKPayPlugin

class PluginHolder {

    companion object {
        @JvmStatic
        fun getInstance(): PluginHolder {
            return PluginHolder()
        }
    }

    val plugin: SKPayPlugin? = SKPayPlugin.getInstance()?.apply {
        setPermissionChecker(PermissionHandler())
    }

    fun getPluginFor(key: String): SKPayPlugin? = plugin
}
