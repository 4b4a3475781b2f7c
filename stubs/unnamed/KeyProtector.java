// Stand-in for the OTP vendor library's missing key protector: opens card keys that arrive masked with the activation secret (KEK) and binds the card to a PIN (PINH holds the PIN's SHA-256).
package unnamed;

import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;
import com.quateren.base.crypto.android.Base64Util;

import java.security.MessageDigest;
import java.util.Arrays;

public class KeyProtector {
	private static final String[] KEYS = {"UDK_", "UDKA", "UDKB"};
	private final Card card;

	KeyProtector(Card card) {
		this.card = card;
	}

	/** The keys the card holds (Base64), in UDK_, UDKA, UDKB order; null when it holds none. */
	public String[] getKeys() {
		int n = 0;
		String[] keys = new String[KEYS.length];
		for (String name : KEYS) {
			if (card.getAttribute(name) != null) {
				keys[n++] = card.getAttribute(name);
			}
		}
		return n == 0 ? null : Arrays.copyOf(keys, n);
	}

	/** Unmasks the keys with the KEK, then binds the PIN when one is given. */
	public void protectWithKek(byte[] kek, byte[] pin) throws OTPException {
		byte[] mask = digest(kek);
		for (String name : KEYS) {
			String key = card.getAttribute(name);
			if (key != null) {
				card.setAttribute(name, new String(Base64Util.encode(Camouflage.apply(Base64Util.decode(key), mask))));
			}
		}
		if (pin != null) {
			protectWithPin(pin);
		}
	}

	public void protectWithPin(byte[] pin) throws OTPException {
		card.setAttribute("PINH", new String(Base64Util.encode(digest(pin))));
	}

	/** A card bound to a PIN refuses any other PIN with error 35. */
	void checkPin(byte[] pin) throws OTPException {
		String bound = card.getAttribute("PINH");
		if (bound != null && !bound.equals(new String(Base64Util.encode(digest(pin))))) {
			throw Err.create(35);
		}
	}

	private static byte[] digest(byte[] data) throws OTPException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (Exception e) {
			throw Err.create(1, e);
		}
	}
}
