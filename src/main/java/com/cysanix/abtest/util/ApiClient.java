/*
 * Performs the SDK's HTTP calls and runs background work with retries. httpGet and httpPost send
 * the app key header, accept only HTTP 200 and return the body as text or null; fetchProject and
 * track build on them. RetryTask turns work that returns an error string into runnables that
 * resubmit themselves with growing delays. All of them run on one single-thread executor, so
 * queued tasks run one at a time and a sleeping retry holds up the rest.
 */
package com.cysanix.abtest.util;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cysanix.abtest.ABTestManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class ApiClient {
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static String getAppKey() {
		if (ABTestManager.debugEnabled) return "YOUR_DEV_APP_KEY";
		return "YOUR_PROD_APP_KEY";
	}

	/**
	 * Example: "project/abc" becomes v1/project/abc on the dev or prod host, chosen by the debug
	 * flag.
	 */
	public static String buildUrl(String resourceName) {
		return String.format(ABTestManager.debugEnabled ? "https://api-dev.abtest.example/v1/%s"
				: "https://api.abtest.example/v1/%s", resourceName);
	}

	/**
	 * A failed request or a body that fails to parse is logged and yields null.
	 */
	public static JSONObject fetchProject(String projectKey) {
		try {
			String response = ApiClient.httpGet(ApiClient.buildUrl(String.format("project/%s", projectKey)));
			return new JSONObject(response);
		} catch (Exception e) {
			AbTestUtils.logException(e);
			return null;
		}
	}

	/**
	 * Only a 200 response returns its body, with a newline after each line. Other codes and
	 * exceptions return null, and the finally block disconnects the connection.
	 */
	public static String httpGet(String urlStr) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);

			String key = getAppKey();
			if (!AbTestUtils.isEmpty(key)) {
				conn.setRequestProperty("appKey", key);
			}

			int respCode = conn.getResponseCode();
			if (respCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				String line = "";
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
				while ((line = br.readLine()) != null) {
					sb.append(line).append('\n');
				}
				br.close();
				return sb.toString();
			}
			return null;
		} catch (Exception e) {
			AbTestUtils.logException(e);
		} finally {
			try {
				if (conn != null) conn.disconnect();
			} catch (Exception e) {
				AbTestUtils.logException(e);
			}
		}
		return null;
	}

	public static String httpPost(String url, String jsonBody) {
		HttpURLConnection conn = null;
		try {
			URL urlObj = new URL(url);
			conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());
			conn.setConnectTimeout(3000);
			// Reads may wait 20 seconds, longer than the 3-second timeout of GET.
			conn.setReadTimeout(20000);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			String key = getAppKey();
			if (!AbTestUtils.isEmpty(key)) {
				conn.setRequestProperty("appKey", key);
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);

			conn.setRequestProperty("Content-Type", "application/json");
			// Concatenation turns a null body into the text "null" rather than throwing.
			String requestBody = "" + jsonBody;
			byte[] contentByte = requestBody.getBytes("utf-8");
			// The length counts UTF-8 bytes, not characters, so it matches the bytes written.
			conn.setRequestProperty("Content-Length", String.valueOf(contentByte.length));
			OutputStream os = conn.getOutputStream();
			os.write(contentByte);
			os.flush();
			int respCode = conn.getResponseCode();
			if (respCode == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				String line = "";
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
				while ((line = br.readLine()) != null) {
					sb.append(line).append('\n');
				}
				br.close();
				return sb.toString();
			}
			return null;
		} catch (Exception e) {
			AbTestUtils.logException(e);
		} finally {
			try {
				if (conn != null) conn.disconnect();
			} catch (Exception e) {
				AbTestUtils.logException(e);
			}
		}
		return null;
	}

	/**
	 * True only when the server answered 200.
	 */
	public static boolean track(String json) {
		return httpPost(buildUrl("track"), json) != null;
	}

	public interface Marker {
	}

	/**
	 * Carries the retry budget and attempt number into each scheduled run.
	 */
	public static abstract class RetryState implements Runnable {
		public int retriesLeft;
		public int attempt;

		public RetryState(int retriesLeft, int attempt) {
			this.retriesLeft = retriesLeft;
			this.attempt = attempt;
		}

		public int getAttempt() {
			return attempt;
		}

		public int getRetriesLeft() {
			return retriesLeft;
		}

	}

	public static abstract class RetryTask {
		public Context context;

		public RetryTask(final Context context) {
			this(context, null);
		}

		public RetryTask(final Context context, Marker marker) {
			this.context = context;
		}

		public abstract String execute(Context context);

		/**
		 * The first run starts at attempt 0, which gives the shortest back-off.
		 */
		public Runnable toRunnable(int maxRetries) {
			return retryRunnable(maxRetries, 0);
		}

		/**
		 * A run whose execute returns non-null retries while budget remains, sleeping on the
		 * executor thread first. The delay is a random 0 to 4 seconds plus 2 to the power of the
		 * attempt in seconds: attempt 0 waits 1 to 5 s, attempt 2 waits 4 to 8 s. With three
		 * retries, execute runs at most four times.
		 */
		public Runnable retryRunnable(final int maxRetries, final int attempt) {
			return new RetryState(maxRetries, attempt) {
				@Override
				public void run() {
					String error = RetryTask.this.execute(context);
					if (error != null) {
						if (getRetriesLeft() > 0) {
							// wait for just enough time before next attempt
							int timespan = 2;
							try {
								Thread.sleep(new Random().nextInt(5) * 1000 + ((int) Math.pow(timespan, this.getAttempt())) * 1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							ApiClient.getExecutor().submit(RetryTask.this.retryRunnable(getRetriesLeft() - 1, getAttempt() + 1));
						}
					}
				}
			};
		}
	}

	/**
	 * Submits with a budget of three retries.
	 */
	public static void submit2(RetryTask task) {
		submitWithRetries(task, 3);
	}

	public static void submitWithRetries(RetryTask task, int maxRetries) {
		ApiClient.getExecutor().submit(task.toRunnable(maxRetries));
	}

}
