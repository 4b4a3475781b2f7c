package skt.tmall.mobile.network;

/**
 * Thrown by HttpClientUtil when a request cannot be made or its response is unusable.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
