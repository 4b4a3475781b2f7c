package co.vellezo.offerwall

/**
 * Vellezo Server Types
 */
enum class Server {
    /**
     * Four environments. The enum holds no hosts or URLs itself.
     */
    Development,
    Staging,
    Production,
    Test
}
