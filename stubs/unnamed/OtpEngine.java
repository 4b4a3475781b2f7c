// Stand-in for the OTP vendor library's missing OTP engine of a card: HOTP/TOTP codes (RFC 4226/6238) from the card's UDK_ key once the PIN passes, and the PIN reset.
package unnamed;

import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;
import com.quateren.base.crypto.android.Base64Util;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OtpEngine {
	private final Card card;

	OtpEngine(Card card) {
		this.card = card;
	}

	/** TOTP counts TSTP-second steps (30) of the clock moved by the context's DLTA ms; HOTP counts CTR_ up. */
	public String generateOtp(byte[] pin, Hashtable context) throws OTPException {
		new KeyProtector(card).checkPin(pin);
		String key = card.getAttribute("UDK_");
		if (key == null) {
			throw Err.create(1, "no key");
		}
		String type = card.getAttribute("TYPE");
		String digs = card.getAttribute("DIGS");
		int digits = digs == null ? 6 : Integer.parseInt(digs);
		long counter;
		if ("totp".equalsIgnoreCase(type)) {
			String step = card.getAttribute("TSTP");
			Object delta = context == null ? null : context.get("DLTA");
			long now = System.currentTimeMillis() + (delta == null ? 0 : Long.parseLong(delta.toString()));
			counter = now / 1000 / (step == null ? 30 : Long.parseLong(step));
		} else if ("hotp".equalsIgnoreCase(type)) {
			String ctr = card.getAttribute("CTR_");
			counter = ctr == null ? 0 : Long.parseLong(ctr);
			String next = "0000000000000000" + (counter + 1);
			card.setAttribute("CTR_", next.substring(next.length() - 16));
		} else {
			throw Err.create(1, "unsupported algorithm " + type);
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(Base64Util.decode(key), "HmacSHA1"));
			byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
			int o = h[h.length - 1] & 0xf;
			int code = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
			String otp = Long.toString(1000000000000L + code % (long) Math.pow(10, digits));
			return otp.substring(otp.length() - digits);
		} catch (Exception e) {
			throw Err.create(1, e);
		}
	}

	/** Binds the new PIN; the two entries must match (error 35). */
	public void resetPin(byte[] pin, byte[] confirmPin) throws OTPException {
		if (!Arrays.equals(pin, confirmPin)) {
			throw Err.create(35);
		}
		new KeyProtector(card).protectWithPin(pin);
	}
}
