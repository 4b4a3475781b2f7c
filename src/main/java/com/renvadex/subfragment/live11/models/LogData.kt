/*
 * Mutable data holder for a nullable area, DataBody payload and label.
 */
package com.renvadex.subfragment.live11.models

data class LogData (
                    var area: String?,
                    var dataBody: DataBody?,
                    var label: String?)
