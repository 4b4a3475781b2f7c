/*
 * Carries an HTTP status code, the body text, optional headers and a caller-supplied tag. toString
 * joins all four into one line.
 */
package com.skt.tid.network.response

import com.skt.tid.TidStringBuilder

class NetworkResponse(var code: Int, var response: String) {
    var headers: Map<String, List<String>>? = null
    /**
     * This is computed once at construction, so a later change to code does not update it. A code
     * of 399 counts as success, while 400 does not.
     */
    val HTTP_SUCCESS = code in 200..399
    var tag: Any? = null
    override fun toString(): String {
        return TidStringBuilder.startBuilder("code:")
            .append(code)
            .append(", response:")
            .append(response)
            .append(", headers:")
            .append(headers)
            .append(", tag:")
            .append(tag)
            .toString()
    }
}
