/*
 * Sends one form-encoded POST to the provisioning server and hands the reply back to the owning
 * QuaterenOTPCommClient. send adds language, request id and version fields to the caller's params,
 * then opens a connection unless one was passed in. It writes the body from buildPostData, reads
 * the reply with readResponse and passes it to handleResponse along with the request type, URL,
 * activation code and params. Any failure goes to notifyError, with an error key chosen by the
 * kind of exception.
 */
package com.quateren.aotp.lib.network;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * The Class OTPHttpRequestTask.
 */
final class OTPHttpRequestTask {

	/** The comm. */
	private QuaterenOTPCommClient comm;

	/** The connection. */
	private HttpURLConnection connection;

	/**  The url. */
	private String url;

	/** The params. */
	private Hashtable params;

	/** The type. */
	private int type;

	/**
	 * Instantiates a new OTP http request task.
	 * 
	 * @param comm
	 *            the comm
	 * @param type
	 *            the type
	 * @param url
	 *            the url
	 * @param params
	 *            the params
	 * @param connection
	 *            the connection
	 */
	public OTPHttpRequestTask(final QuaterenOTPCommClient comm, final int type,
			final String url, final Hashtable params,
			final HttpURLConnection connection) {
		this.comm = comm;
		this.connection = null;
		// When a connection is supplied, its URL takes precedence over the url argument, so the
		// recorded url matches where the request is really sent.
		this.url = (connection != null) ? connection.getURL().toString() : url;

		this.params = params;
		this.type = type;
		this.connection = connection;
	}

	/** 
	 * Send the request.
	 */
	public final void send() {

		DataOutputStream wr = null;
		try {

			String lang = Locale.getDefault().getLanguage();
			// These puts change the caller's Hashtable, so the added fields are also returned
			// later as reqparams.
			params.put("lang", lang);
			params.put("reqid", "1");
			params.put("version", "2.0");

			if (connection == null) {
				URL u = new URL(url);
				QuaterenOTPCommClient.log("Connecting to url " + url);
				this.connection = (HttpURLConnection) u.openConnection();
				// The 60-second timeouts apply only to connections opened here; a passed-in
				// connection keeps its own settings.
				connection.setConnectTimeout(60000);
				connection.setReadTimeout(60000);
			} else {
				QuaterenOTPCommClient.log("Connecting using passed in conneciton- url "
						+ connection.getURL().toString());
			}

			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			connection.setRequestProperty("Content-Type",
					("application/x-www-form-urlencoded" + ";charset="
							+ "UTF-8"));
			connection.setRequestProperty("Connection", "close");

			String postdata = comm.buildPostData(params);
			// writeBytes writes one byte per char, so the char count used here equals the number
			// of bytes written.
			connection.setRequestProperty("Content-Length",
					"" + postdata.length());

			wr = new DataOutputStream(connection.getOutputStream());
			wr.writeBytes(postdata);
			wr.flush();
			wr.close();
			QuaterenOTPCommClient.log("reponse code: "
					+ connection.getResponseCode());
			String resp = comm.readResponse(connection);
			QuaterenOTPCommClient.log("response string: " + resp);
			Map data = new HashMap();
			data.put("type", this.type + "");
			data.put("url", this.url);
			// Null when the caller set no "code" param.
			data.put("activationcode", params.get("code"));
			data.put("reqparams", params);
			comm.handleResponse(data, resp);

		} catch (SocketTimeoutException timeout) {
			QuaterenOTPCommClient.log("Caught SocketTimeout: "
					+ timeout.toString());
			this.comm.notifyError(this.type,
					QuaterenOTPCommException.create(21));
		} catch (IOException e) {
			QuaterenOTPCommClient.log("Caught IOException: " + e.toString());
			this.comm.notifyError(this.type,
					QuaterenOTPCommException.create(20));
		} catch (Exception e) {
			QuaterenOTPCommClient.log("Caught Generic Exception: "
					+ e.toString());
			this.comm.notifyError(this.type,
					QuaterenOTPCommException.create(1));
		} finally {
			try {
				// If the failure came before the stream was opened, wr is null, and the resulting
				// exception is swallowed here.
				wr.close();
			} catch (Exception e2) {
				// do nothing
			}
		}
	}

}
