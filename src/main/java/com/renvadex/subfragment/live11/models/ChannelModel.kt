/*
 * Four nullable strings start as null, and private setters block assignment from outside the
 * class.
 */
package com.renvadex.subfragment.live11.models

class ChannelModel {

    var eventType: String? = null
        private set
    var imgUrl: String? = null
        private set
    var linkUrl: String? = null
        private set
    var title: String? = null
        private set
}
