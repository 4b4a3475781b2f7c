/*
 * Builds a GET url from RequestParams and a query that addParam accumulates, then reads the
 * response body as UTF-8, trying once more for each retry after an IOException.
 */
package com.quavifen.api.http;

import com.quavifen.api.Code;
import com.quavifen.api.CodeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** 대기열 서버로 보내는 GET 요청. 실패하면 retryCount 만큼 다시 보낸다. */
public class HttpRequest {
	private final StringBuilder query = new StringBuilder();
	private RequestParams params;
	private int retryCount = 0;

	public void setRetryCount(int v) { retryCount = v; }
	public void setParams(RequestParams v) { params = v; }

	public void addParam(String name, String value) {
		try {
			// Values are URL-encoded and names are not; '&' goes before every pair but the first.
			query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 응답 본문을 돌려준다 */
	public String execute() throws CodeException {
		if (params == null) throw new CodeException(Code.ErrorParam);
		IOException last = null;
		// With retryCount 2 the loop makes at most three attempts, with no pause between them.
		for (int i = 0; i <= retryCount; i++) {
			try {
				URL url = new URL(params.scheme + "://" + params.host + ":" + params.port + "/" + params.path + "?" + query);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(10000);
				con.setReadTimeout(10000);
				// An HTTP status of 400 or more makes getInputStream throw, so it is retried like
				// a network failure.
				try (InputStream in = con.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
					return out.toString("UTF-8");
				} finally {
					// Runs after the body is read or the read fails, before the next attempt.
					con.disconnect();
				}
			} catch (IOException e) {
				last = e;
			}
		}
		// Reached only after every attempt has failed; the text of the last IOException becomes
		// the detail.
		throw new CodeException(Code.ErrorSock, String.valueOf(last));
	}
}
