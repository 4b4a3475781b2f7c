// Stand-in for the OTP vendor library's missing OTP class: accounts in the set Store, HOTP/TOTP codes (RFC 4226/6238) from the card's UDK_ key.
package com.quateren.aotp.lib;

import android.content.Context;

import com.quateren.aotp.lib.store.Store;
import com.quateren.base.crypto.android.Base64Util;

import java.nio.ByteBuffer;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OTP {
	private final AccountStorage storage = new AccountStorage();

	public OTP(Context context) {
	}

	public void setStore(Store store) {
		storage.setStore(store);
	}

	public Account getAccount(String id) throws OTPException {
		if (id == null) {
			throw Err.create(34);
		}
		return storage.loadAccount(id);
	}

	public String generateOTP(String accountId, String pin, Hashtable params) throws OTPException {
		Account account = getAccount(accountId);
		if (account == null) {
			throw Err.create(34);
		}
		if (account.expiryTime < System.currentTimeMillis()) {
			throw Err.create(44);
		}
		if (account.getMinPINLength() != 0 && (pin == null || pin.length() == 0)) {
			throw Err.create(35);
		}
		String key = account.card.getAttribute("UDK_");
		if (key == null) {
			throw Err.create(1, "no key");
		}
		String digs = account.card.getAttribute("DIGS");
		int digits = digs == null ? 6 : Integer.parseInt(digs);
		long counter;
		if ("totp".equalsIgnoreCase(account.algo)) {
			String step = account.card.getAttribute("TSTP");
			String delta = account.getAttribute(Account.A_DLTA);
			long now = System.currentTimeMillis() + (delta == null ? 0 : Long.parseLong(delta));
			counter = now / 1000 / (step == null ? 30 : Long.parseLong(step));
		} else if ("hotp".equalsIgnoreCase(account.algo)) {
			String ctr = account.card.getAttribute("CTR_");
			counter = ctr == null ? 0 : Long.parseLong(ctr);
			String next = "0000000000000000" + (counter + 1);
			account.card.setAttribute("CTR_", next.substring(next.length() - 16));
		} else {
			throw Err.create(1, "unsupported algorithm " + account.algo);
		}
		String otp;
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(Base64Util.decode(key), "HmacSHA1"));
			byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
			int o = h[h.length - 1] & 0xf;
			int code = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
			otp = Long.toString(1000000000000L + code % (long) Math.pow(10, digits));
			otp = otp.substring(otp.length() - digits);
		} catch (Exception e) {
			throw Err.create(1, e);
		}
		account.lastUsed = System.currentTimeMillis();
		account.uses++;
		storage.saveAccount(account);
		return otp;
	}
}
