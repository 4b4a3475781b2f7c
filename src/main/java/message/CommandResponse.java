package message;

/** An authenticator's answer to a command: its tag and status code. */
public abstract class CommandResponse {
	private final CommandTag tag;
	private final int statusCode;

	protected CommandResponse(CommandTag tag, int statusCode) {
		this.tag = tag;
		this.statusCode = statusCode;
	}

	public CommandTag getTag() {
		return tag;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
