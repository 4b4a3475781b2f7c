package com.quateren.aotp.lib.network;

import com.quateren.aotp.lib.Account;

import java.net.HttpURLConnection;
import java.util.Hashtable;

/**
 * The Class OTPProvisionTask.
 */
final class OTPProvisionTask implements Runnable {
	
	/** The connection. */
	private HttpURLConnection connection;
	
	/** The activation code. */
	private String activationCode;
	
	/** The user id. */
	private String userId;
	
	/** The comm. */
	private QuaterenOTPCommClient comm;
	
	/** The response xml. */
	private String responseXml;
	
	/** The response buffer. */
	private StringBuffer responseBuffer;
	
	/**  The url. */
	private String url;

	/**
	 * Instantiates a new OTP provision task.
	 *  @param comm
	 *            the comm
	 * @param responseXml
	 *            the response xml
	 * @param url
	 *            the url
	 * @param activationCode
	 *            the activation code
	 * @param responseBuffer
	 *            the response buffer
	 * @param connection
	 *            the connection
	 * @param userId
	 *            the user id
	 */
	OTPProvisionTask(final QuaterenOTPCommClient comm, final String responseXml,
			final String url, final String activationCode,
			final StringBuffer responseBuffer,
			final HttpURLConnection connection, final String userId) {
		this.comm = comm;
		this.responseXml = responseXml;
		this.url = url;
		this.activationCode = activationCode;
		this.responseBuffer = responseBuffer;
		this.connection = connection;
		this.userId = userId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			Account account = null;

			boolean roaming = false;
			String isRoaming = OTPXmlParser
					.getXmlElement(this.responseXml, "roam");
			// With a null response this throws, and the catch below reports the failure.
			if (isRoaming.equalsIgnoreCase("true")) {
				roaming = true;
			}

			boolean isVersion2 = false;
			String xmlns = OTPXmlParser.getXmlAttribute(this.responseXml,
					"response", "xmlns");
			if (xmlns != null) {
				// Version 2 means the response element's xmlns ends with "2.0".
				isVersion2 = xmlns.endsWith("2.0") ? true : false;
			}
			// Provisioning runs before either branch; a null account fails the algo check and ends
			// in the catch.
			account = this.comm.provision(this.url, this.responseXml,
					this.activationCode, this.responseBuffer);

			// Keys are uploaded only for non-roaming TOTP tokens provisioned
			// with version 2.0.
			if (roaming || !isVersion2
					|| !account.algo.equalsIgnoreCase("totp")) {

				Hashtable retMap = new Hashtable();
				retMap.put(IQuaterenOTPComm.REQUESTTYPE,
						IQuaterenOTPComm.REQTYPE_PROVISION);
				retMap.put(IQuaterenOTPComm.URL, this.url);
				retMap.put(IQuaterenOTPComm.ACCOUNTID, this.userId);
				retMap.put(IQuaterenOTPComm.ACTCODE, this.activationCode);
				retMap.put(IQuaterenOTPComm.ACCOUNTKEY, account.getId());
				// Without an upload, success is reported at once with an empty PIN and the DONE
				// state.
				retMap.put(IQuaterenOTPComm.PINVALUE, "");
				retMap
						.put(IQuaterenOTPComm.STATE,
								IQuaterenOTPComm.DONE);
				this.comm.invokeCallback(IQuaterenOTPComm.STATUS_SUCCESS, retMap);
			} else {
				// Upload the roaming keys
				Hashtable params = new Hashtable();
				params.put("mode", "identify");
				String otp = this.comm.accountManager.generateOTP(account
						.getId(), this.responseBuffer.toString(), params);
				QuaterenOTPCommClient.log("Generated OTP for Upload Keys");

				// Get Roming Keys
				String romingKeys = this.comm.accountManager
						.getRomingKeys(account);
				// A fresh table is built, so the identify-mode params are not sent with the
				// upload.
				params = new Hashtable();
				params.put("reqtype", "uploadkey");
				params.put("uid", account.accountId);
				params.put("uids", account
						.getAttribute("UIDS"));
				params.put("keys", romingKeys);
				params.put("otp", otp);
				params.put("code", this.activationCode);
				params.put("uidf", account.getId());

				// Type 4 matches the type used for errors below. A non-null connection overrides
				// account.provUrl.
				OTPHttpRequestTask hrt = new OTPHttpRequestTask(this.comm,
						4, account.provUrl,
						params, connection);

				// Runs on this thread; send reports its own failures, so they do not reach the
				// catch here.
				hrt.send();
			}

		} catch (Exception e) {
			// Notify error
			QuaterenOTPCommClient.log("Error in provisionUsingResponseParams "
					+ e);
			this.comm.notifyError(4,
					QuaterenOTPCommException.create(1));
		}
	}
}
