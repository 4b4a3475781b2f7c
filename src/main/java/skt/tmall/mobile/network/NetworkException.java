package skt.tmall.mobile.network;

/**
 * Thrown by HttpClientUtil when a request fails on the network connection.
 */
public class NetworkException extends Exception {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
