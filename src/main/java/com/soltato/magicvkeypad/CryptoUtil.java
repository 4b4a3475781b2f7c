package com.soltato.magicvkeypad;

/**
 * The keypad screens' access to the native cipher (DSVirtualKeyPad): the input is kept encrypted,
 * and is decrypted only for a moment to add a key or to show it. Each method answers null when
 * the cipher fails.
 */
class CryptoUtil {

	private DSVirtualKeyPad cipher() {
		return MagicVKeypadUtil.getInstance().getVirtualKeyPad();
	}

	/** The plain input of an encrypted buffer (empty for none). The key argument is not used. */
	byte[] transform(byte[] encData, byte[] key) {
		return decryptData(encData, key);
	}

	byte[] decryptData(byte[] encData, byte[] key) {
		if (encData == null) {
			return new byte[0];
		}
		try {
			return cipher().decryptData(encData);
		} catch (Exception e) {
			Logger.error("MagicVKeypad", e.getMessage());
			return null;
		}
	}

	byte[] encryptData(byte[] plainData) {
		if (plainData == null) {
			return null;
		}
		try {
			return cipher().encryptData(plainData.clone());
		} catch (Exception e) {
			Logger.error("MagicVKeypad", e.getMessage());
			return null;
		}
	}

	/** The plain input encrypted for the server with the E2E public key. */
	byte[] wrap(byte[] plainData) {
		try {
			return cipher().encryptE2E(plainData);
		} catch (Exception e) {
			Logger.error("MagicVKeypad", e.getMessage());
			return null;
		}
	}

	/** The last character of an encrypted input; the rest of the plain copy is wiped. */
	byte encodeBytes(byte[] encData) {
		byte[] plain = decryptData(encData, null);
		if (plain == null || plain.length == 0) {
			return 0;
		}
		byte last = plain[plain.length - 1];
		MagicVKeypadUtil.clearBuffer(plain);
		return last;
	}

	byte encodeData(byte[] encData) {
		return encodeBytes(encData);
	}

	/** The encrypted input with one plain character added (or removed, for add == 0). */
	byte[] append(byte[] encData, byte add) {
		byte[] plain = decryptData(encData, null);
		if (plain == null) {
			return encData;
		}
		byte[] next;
		if (add == 0) {
			next = java.util.Arrays.copyOf(plain, Math.max(0, plain.length - 1));
		} else {
			next = java.util.Arrays.copyOf(plain, plain.length + 1);
			next[plain.length] = add;
		}
		MagicVKeypadUtil.clearBuffer(plain);
		byte[] enc = next.length == 0 ? null : encryptData(next);
		MagicVKeypadUtil.clearBuffer(next);
		return enc;
	}

	/** The number of characters in an encrypted input. */
	int length(byte[] encData) {
		byte[] plain = decryptData(encData, null);
		int n = plain == null ? 0 : plain.length;
		MagicVKeypadUtil.clearBuffer(plain);
		return n;
	}
}
