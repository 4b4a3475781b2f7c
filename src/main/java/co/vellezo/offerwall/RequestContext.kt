/*
 * Keeps the identifiers attached to offerwall requests: a requestId fixed at construction, plus an
 * actionId and tab and tag slugs that startAction sets and reset clears, leaving requestId
 * untouched.
 */
package co.vellezo.offerwall

import java.util.UUID

internal class RequestContext {
    var requestId: String? = generateRequestId()
        private set
    var actionId: String? = null
        private set
    var tabSlug: String? = null
        private set
    var tagSlug: String? = null
        private set

    fun reset() {
        actionId = null
        tabSlug = null
        tagSlug = null
    }

    /**
     * The format is "t", the current epoch seconds, a hyphen, then a random UUID.
     */
    fun generateRequestId(): String {
        return "t${System.currentTimeMillis() / 1000}-${UUID.randomUUID()}"
    }

    fun startAction(tabSlug: String?, tagSlug: String?) {
        this.actionId = generateRequestId()
        this.tabSlug = tabSlug
        this.tagSlug = tagSlug
    }

    /**
     * Unset fields stay in the map as null values.
     */
    fun toMap(): HashMap<String, String?> = hashMapOf(
        "request_id" to requestId,
        "action_id" to actionId,
        "tab_slug" to tabSlug,
        "tag_slug" to tagSlug,
    )

    override fun toString(): String {
        return "\nrequestId: $requestId\nactionId: $actionId\ntabSlug: $tabSlug\ntagSlug: $tagSlug"
    }

    companion object
}
