/*
 * Fetches a page over HTTP on a new thread, pulls its og:title and og:image meta tags out with
 * regular expressions, and posts the outcome back through a main-looper Handler. A failed fetch or
 * parse hands the callback null; a page read fine but lacking the tags gives an OpenGraphData
 * whose fields are null.
 */
package kj;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.skplanet.ec2sdk.util.ChatLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a page's Open Graph tags (og:title, og:image) off the main thread and hands an
 * OpenGraphData to the callback on the main thread; null when the page can't be read.
 */
public final class OpenGraphLoader {
    public interface OpenGraphCallback {
        void onLoaded(Object data);
    }

    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches a property, name or content attribute with a double- or single-quoted value; group 3
     * or group 4 holds the value, depending on the quote used.
     */
    private static final Pattern ATTR = Pattern.compile("(property|name|content)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')",
            Pattern.CASE_INSENSITIVE);

    private OpenGraphLoader() {
    }

    public static void load(final String url, final OpenGraphCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                OpenGraphData data = null;
                try {
                    data = parse(read(url));
                } catch (Exception e) {
                    ChatLog.logException(e);
                }
                final OpenGraphData result = data;
                // The callback runs on the main thread, so it may touch views.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        }).start();
    }

    static OpenGraphData parse(String html) {
        String title = null;
        String image = null;
        Matcher meta = META.matcher(html);
        while (meta.find()) {
            String property = null;
            String content = null;
            Matcher attr = ATTR.matcher(meta.group());
            // Within one tag, a later property or name attribute replaces an earlier one, and a
            // later content replaces an earlier content.
            while (attr.find()) {
                String value = attr.group(3) != null ? attr.group(3) : attr.group(4);
                if (attr.group(1).equalsIgnoreCase("content")) {
                    content = value;
                } else {
                    property = value;
                }
            }
            if (content == null || property == null) {
                continue;
            }
            // Entities are decoded, so content="A &amp; B" becomes "A & B".
            content = Html.fromHtml(content).toString();
            // Only the first og:title and the first og:image of the page are kept.
            if (title == null && property.equalsIgnoreCase("og:title")) {
                title = content;
            } else if (image == null && property.equalsIgnoreCase("og:image")) {
                image = content;
            }
        }
        return new OpenGraphData(title, image);
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200 throws, which load turns into a null result.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the page declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
