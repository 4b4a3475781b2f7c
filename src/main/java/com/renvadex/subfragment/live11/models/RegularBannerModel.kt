/*
 * Banner fields with private setters, so outside code only reads them; the impression and
 * visibility flags stay writable.
 */
package com.renvadex.subfragment.live11.models

class RegularBannerModel {
    var eventType: String? = null
        private set
    var imgUrl: String? = null
        private set
    var linkUrl: String? = null
        private set

    var sendImpression= false
    var visible : Boolean? = null
}
