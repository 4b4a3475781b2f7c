package helper;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The facet id of an app: base64url SHA-256 of its signing certificate. */
public final class SignatureHasher {
	private SignatureHasher() {
	}

	public static String hash(byte[] certificate) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate);
			return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
