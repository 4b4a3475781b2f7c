/*
 * Builds GET requests against the API server and decodes their JSON arrays into lists. A Request
 * pairs a path with a Parser. execute fetches the body on a new thread, parses it there, and posts
 * the result or the exception to the main thread. requestExhibitions returns a Request for the
 * caller to execute, while the Service methods execute at once.
 */
package rh;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.data.order.Order;
import com.skplanet.ec2sdk.data.seller.Exhibition;
import com.skplanet.ec2sdk.util.ChatLog;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Requests of the chat SDK to its API server (AppConfig.apiUrl). A request runs off the main
 * thread and its callback is called on the main thread: onSuccess with the parsed result,
 * onFailure with the cause.
 */
public class ApiClient {

    public interface ApiCallback {
        void onSuccess(Object... data);

        void onFailure(Object... data);
    }

    /**
     * Turns the response body into the value onSuccess gets; anything it throws goes to onFailure
     * instead.
     */
    interface Parser {
        Object parse(String body) throws Exception;
    }

    public static class Request {
        private final String path;
        private final Parser parser;

        Request(String path, Parser parser) {
            this.path = path;
            this.parser = parser;
        }

        /**
         * Each call starts its own thread and offers no way to cancel, so the callback fires even
         * if its screen is gone.
         */
        public void execute(final ApiCallback callback) {
            // Bound to the main looper, so execute may be called from any thread and the callbacks
            // still run on the main thread.
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The base URL is read when the thread runs, not when the Request is
                        // built.
                        final Object result = parser.parse(get(AppConfig.apiUrl + path));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The result is the single vararg, so the callback finds it at
                                // data[0].
                                callback.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        ChatLog.logException(e);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /** The seller's exhibitions (plans), as a list of Exhibition. */
    public Request requestExhibitions() {
        // Nothing is sent until execute is called on the returned Request.
        return new Request("/exhibitions", new Parser() {
            @Override
            public Object parse(String body) throws Exception {
                JSONArray array = new JSONArray(body);
                ArrayList<Exhibition> exhibitions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Exhibition exhibition = new Exhibition();
                    // Items whose parseFromJson returns false are left out, so the list can be
                    // shorter than the array.
                    if (exhibition.parseFromJson(array.getJSONObject(i))) {
                        exhibitions.add(exhibition);
                    }
                }
                return exhibitions;
            }
        });
    }

    /** Requests that run as soon as they are called. */
    public Service request() {
        // Each call returns a new inner Service, tied to this client.
        return new Service();
    }

    public class Service {
        /** The member's orders with the seller, as a list of Order (the order check screen). */
        public void getOrderList(String memberId, ApiCallback callback) {
            // The member id is encoded as one path segment, for example "a b" becomes "a%20b".
            new Request("/orders/" + Uri.encode(memberId), new Parser() {
                @Override
                public Object parse(String body) throws Exception {
                    JSONArray array = new JSONArray(body);
                    ArrayList<Order> orders = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Order order = new Order();
                        // Unlike exhibitions, every order item is kept, whatever parseJson makes
                        // of it.
                        order.parseJson(array.getJSONObject(i));
                        orders.add(order);
                    }
                    return orders;
                }
            }).execute(callback);
        }
    }

    static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A plain GET; any status other than 200 is thrown with the code and URL and ends up
            // in onFailure.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the stream reports its end (-1), copying 4096 bytes at most per pass.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs after success and failure alike, so each request releases its connection.
            connection.disconnect();
        }
    }
}
