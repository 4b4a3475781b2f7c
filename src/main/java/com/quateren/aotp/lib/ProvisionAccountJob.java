/*
 * Turns a provisioning URL and a provisioning payload into a stored Account. execute validates
 * both inputs, derives the PIN bytes, parses the payload, works out the expiry and then protects
 * the parsed credential. It then applies the device lock, wraps the credential in an Account,
 * fills in the metadata and saves it through the manager's storage. The manager's locking and
 * storage are shared with every other job the manager runs.
 */
package com.quateren.aotp.lib;

import java.util.Date;

import unnamed.Card;
import unnamed.CardParser;
import unnamed.KeyProtector;
import unnamed.ProvisioningInfo;
import unnamed.UrlUtil;

final class ProvisionAccountJob extends OTPJob {

	private final OTPManager manager;
	private final char[] pin;
	private final String url, data;
	private final char[] bbKek;

	ProvisionAccountJob(OTPManager manager, char[] pin, String url,
			String data, char[] bbKek) {
		this.manager = manager;
		this.pin = pin;
		this.url = url;
		this.data = data;
		this.bbKek = bbKek;
	}

	@Override
	public final Object execute() throws OTPException {

		char[] pinChars = pin;
		
		if (!OTPManager.validStr(url)) {
			throw OTPManager.err(31);
		}
		if (!OTPManager.validStr(data)) {
			throw OTPManager.err(32);
		}

		OTP_AccountUri provUri = null;
		try {
			provUri = new OTP_AccountUri(url);
		} catch (Exception e) {
			throw Err.create(31);
		}

		//Get the BBKEK
		byte[] _bKEK = null;		
		// When a KEK is given, a PIN type of 0 replaces any caller PIN with the default PIN; any
		// other type requires a caller PIN and otherwise fails with 35.
		if (bbKek != null) {

			_bKEK = OTPManager.toBytes(bbKek);
			
			int pinType = ProvisioningInfo.getPinType(data);
			if (pinType != 0 && pin == null) {
				throw OTPManager.err(35);
			}

			//no PIN type given, the default PIN is used
			if (pinType == 0) {
				pinChars = OTPManager.DEFAULT_PIN.toCharArray();
			}

		}
		
		byte[] _pin = null;
		// Without a KEK, the caller's PIN is used unchanged and may stay null.
		if (pinChars != null) {
			_pin = OTPManager.toBytes(pinChars);
		}

		ProvisioningInfo provInfo = new ProvisioningInfo(data);
		String roam = ProvisioningInfo.getParameter(data, OTPManager.ROAM);
		boolean isRoam = (roam != null && roam.equalsIgnoreCase("true"));

		if (!provInfo.success) {
			throw Err.create(42, provInfo.status);
		}

		long creation = new Date().getTime();
		String expiry = provInfo.expiry;
		long expiryMs = 0;

		if (expiry != null) {
			// The expiry is read in seconds. For example, "2000" becomes 2,000,000 ms, which lies
			// before the creation time and fails with 44; a missing or zero expiry becomes
			// creation plus 365 days.
			expiryMs = Long.parseLong(expiry) * 1000;
		}
		if (expiryMs == 0) {
			expiryMs = creation + 60 * 60 * 24 * 365 * 1000L;
		}
		if (expiryMs - creation < 0) {
			throw OTPManager.err(44);
		}

		Card credential = CardParser.parse(provInfo.credential);

		// Roaming credentials are left unprotected. Otherwise they are protected with the KEK and
		// PIN, or with the PIN alone, or not at all when both are null.
		if(!isRoam) {
		   KeyProtector bb = CardParser.protector(credential);
		   if (bbKek != null) {
			   bb.protectWithKek(_bKEK,_pin);
		   } else if (_pin != null) {
			   bb.protectWithPin(_pin);
		   }
		}

		manager.locking.applyLock(credential);
		// The Account constructor re-parses the encoded credential and reads user, org, type and
		// PIN type from it; the PIN type is overwritten below.
		Account acc = new Account(credential.encode());
		String ns = provUri.getLabel();
		
		//Cross domain stuff
		String host=UrlUtil.getHost(ns);
		if(host!=null) {
		    // Seeding the cross-domain list with the label's host makes allowHost use that list
		    // instead of the namespace.
		    acc.addDomain(host);
		}
		acc.ns = ns;
		acc.accountId = provInfo.accountId;
		acc.name = (provInfo.name != null ? 
					provInfo.name : provInfo.accountId);
		acc.provisioningURL = acc.provUrl = url;
		acc.logoUrl = provInfo.logoUrl;
		acc.creationTime = creation;
		acc.lastUsed = 0;
		acc.expiryTime = expiryMs;
		acc.uses = 0;	  
		
		//Reset support
		acc.protocolVersion = provInfo.protocolVersion;
		// Reset is supported only when the version is not "1.0" and the reset value, after
		// trimming, is exactly "true".
		if("1.0".equals(provInfo.protocolVersion) || provInfo.reset==null || !provInfo.reset.trim().equals("true")) {
			acc.isResetSupported = false;
		} else {
			acc.isResetSupported = true;
		}
		// This writes to the table directly because setAttribute refuses this reserved name.
		acc.att.put(Account.A_RESETSUPPORT, acc.isResetSupported?"true":"false");
		
		acc.pinType = Account.A_PINTYPE_ALPHANUMERIC;
		// Saving computes the storeId from getId, so ns and accountId must be set before this
		// call.
		manager.storage.saveAccount(acc);

		return acc;
	}

	
}
