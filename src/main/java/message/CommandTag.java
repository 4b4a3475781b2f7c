package message;

/** Tags of the UAF authenticator commands and of their responses (UAF TLV). */
public enum CommandTag {
	TAG_UAFV1_GETINFO_CMD(0x3401),
	TAG_UAFV1_REGISTER_CMD(0x3402),
	TAG_UAFV1_SIGN_CMD(0x3403),
	TAG_UAFV1_DEREGISTER_CMD(0x3404),
	TAG_UAFV1_OPEN_SETTINGS_CMD(0x3406),
	TAG_UAFV1_GETINFO_CMD_RESPONSE(0x3601),
	TAG_UAFV1_REGISTER_CMD_RESPONSE(0x3602),
	TAG_UAFV1_SIGN_CMD_RESPONSE(0x3603),
	TAG_UAFV1_DEREGISTER_CMD_RESPONSE(0x3604),
	TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE(0x3606);

	private final int value;

	CommandTag(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The tag of a value, or null when it is no command or response tag. */
	public static CommandTag of(int value) {
		for (CommandTag tag : values()) {
			if (tag.value == value) {
				return tag;
			}
		}
		return null;
	}

	/** The response tag that answers this command tag. */
	public CommandTag response() {
		return of(value + 0x200);
	}
}
