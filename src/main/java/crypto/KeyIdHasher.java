package crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** The key store alias digest of a key id: its SHA-256, cut to length bytes; length 0 keeps the key id itself. */
public class KeyIdHasher {
	private final byte[] keyId;
	private final int length;

	public KeyIdHasher(byte[] keyId, int length) {
		this.keyId = keyId;
		this.length = length;
	}

	public byte[] digest() {
		if (length <= 0) {
			return keyId.clone();
		}
		try {
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyId), length);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
