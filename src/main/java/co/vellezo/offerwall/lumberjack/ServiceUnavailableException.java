/*
 * Signals an unavailable service and keeps the given header text as an int, or 0 when it is null
 * or not numeric (for example "abc" or "1.5").
 */
package co.vellezo.offerwall.lumberjack;

public final class ServiceUnavailableException extends Exception {

    public final int code;

    public ServiceUnavailableException(String headerRetryAfter) {
        super("Service Unavailable");

        int code = 0;
        try {
            code = Integer.parseInt(headerRetryAfter);
        } catch (NumberFormatException ignore) {
        }
        this.code = code;
    }
}
