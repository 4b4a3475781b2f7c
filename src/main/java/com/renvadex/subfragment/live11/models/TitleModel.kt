/*
 * Holds a nullable event type, title and title color, and its setters are private, so code outside
 * the class can only read them.
 */
package com.renvadex.subfragment.live11.models

class TitleModel {
    var eventType: String? = null
        private set
    var title: String? = null
        private set
    var titleColor: String? = null
        private set
}
