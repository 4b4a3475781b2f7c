package message;

/** A registered key as an authenticator lists it: the key id and the user name it was registered for. */
public class KeyEntry {
	private final byte[] keyId;
	private final byte[] userName;

	public KeyEntry(byte[] keyId, byte[] userName) {
		this.keyId = keyId;
		this.userName = userName;
	}

	public byte[] getKeyId() {
		return keyId;
	}

	public byte[] getUserName() {
		return userName;
	}
}
