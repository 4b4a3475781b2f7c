/*
 * Plain class with a read-only nullable duration and text, both initialised to null.
 */
package com.renvadex.subfragment.live11.models

class NoticeInfoModel {

    val duration: Long? = null
    val text: String? = null
}
