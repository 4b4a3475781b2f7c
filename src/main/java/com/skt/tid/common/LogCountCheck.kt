/*
 * Inserts an error log for the domain and sends stored logs whenever the insert reports a positive
 * count.
 */
package com.skt.tid.common

internal class LogCountCheck (
    private val manager: SsoLogManager,
    private val domain: String?) {

    suspend fun check() {
        if (manager.repository.insertErrorLog(domain) > 0) {
            manager.sendLogs()
        }
    }

}
