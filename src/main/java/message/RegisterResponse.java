package message;

/** The authenticator's registration: the assertion for the server and the new key's id. */
public class RegisterResponse extends CommandResponse {
	private final byte[] assertion;
	private final byte[] keyId;

	public RegisterResponse(int statusCode, byte[] assertion, byte[] keyId) {
		super(CommandTag.TAG_UAFV1_REGISTER_CMD_RESPONSE, statusCode);
		this.assertion = assertion;
		this.keyId = keyId;
	}

	public byte[] getAssertion() {
		return assertion;
	}

	public byte[] getKeyId() {
		return keyId;
	}
}
