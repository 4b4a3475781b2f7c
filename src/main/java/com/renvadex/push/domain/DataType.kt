/*
 * Lists the value kinds a field may take; the constant names are lowercase, so valueOf only
 * matches lowercase strings.
 */
package com.renvadex.push.domain

/**
 *  field 타입
 */
enum class DataType {
    bool, list, url, timeRange, time
}
