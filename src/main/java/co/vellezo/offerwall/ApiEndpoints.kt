/*
 * Holds four fixed presets of the service base URLs the offerwall uses, one per environment: mock,
 * dev, staging and production. Each preset is a UrlInfo value in the companion object, so callers
 * pick one and read its six URLs without building anything at runtime. IntentRouter checks in-app
 * browser URLs against a contactUrl prefix taken from the active server configuration.
 */
package co.vellezo.offerwall

interface ApiEndpoints {
    /**
     * Six base URLs for one environment; being a data class, two presets compare equal only when
     * all six URLs match.
     */
    data class UrlInfo(
        val logicUrl: String,
        val logicListUrl: String,
        val postbackUrl: String,
        val contactUrl: String,
        val pointsUrl: String,
        val endPoint: String
    )

    companion object {
        /**
         * Mock differs from dev only in its two logic URLs, which both point at the same mock
         * host; its other four URLs are dev's.
         */
        val mock = UrlInfo(
            logicUrl = "https://api-mock.offerkit.example",
            logicListUrl = "https://api-mock.offerkit.example",
            postbackUrl = "https://postback-dev.offerkit.example",
            contactUrl = "https://dev.offerkit.example/help_requests/new?headless=true",
            pointsUrl = "https://points-dev.offerkit.example",
            endPoint = "https://tracking-dev.offerkit.example/topics/ofw_lumberjack"
        )
        val dev = UrlInfo(
            logicUrl = "https://api-dev.offerkit.example",
            logicListUrl = "https://api-list-dev.offerkit.example",
            postbackUrl = "https://postback-dev.offerkit.example",
            contactUrl = "https://dev.offerkit.example/help_requests/new?headless=true",
            pointsUrl = "https://points-dev.offerkit.example",
            endPoint = "https://tracking-dev.offerkit.example/topics/ofw_lumberjack",
        )
        /**
         * Staging posts tracking to the same endPoint as production, while its other URLs use stg
         * hosts.
         */
        val staging = UrlInfo(
            logicUrl = "https://api-stg.offerkit.example",
            logicListUrl = "https://api-list-stg.offerkit.example",
            postbackUrl = "https://postback-stg.offerkit.example",
            contactUrl = "https://stg.offerkit.example/help_requests/new?headless=true",
            pointsUrl = "https://points-stg.offerkit.example",
            endPoint = "https://tracking.offerkit.example/topics/ofw_lumberjack"
        )
        val production = UrlInfo(
            logicUrl = "https://api.offerkit.example",
            logicListUrl = "https://api-list.offerkit.example",
            postbackUrl = "https://postback.offerkit.example",
            contactUrl = "https://www.offerkit.example/help_requests/new?headless=true",
            pointsUrl = "https://points.offerkit.example",
            endPoint = "https://tracking.offerkit.example/topics/ofw_lumberjack"
        )
    }
}
