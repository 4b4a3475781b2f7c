package message;

import java.util.List;

/**
 * The authenticator's signature: the assertion, or, when several keys fit and the user must be
 * chosen first, the keys (user name and key id) without an assertion.
 */
public class SignResponse extends CommandResponse {
	private final byte[] assertion;
	private final List<KeyEntry> keyIds;

	public SignResponse(int statusCode, byte[] assertion, List<KeyEntry> keyIds) {
		super(CommandTag.TAG_UAFV1_SIGN_CMD_RESPONSE, statusCode);
		this.assertion = assertion;
		this.keyIds = keyIds;
	}

	public byte[] getAssertion() {
		return assertion;
	}

	public List getKeyIds() {
		return keyIds;
	}
}
