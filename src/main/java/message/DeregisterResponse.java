package message;

/** The authenticator's answer to a deregistration: its status only. */
public class DeregisterResponse extends CommandResponse {
	public DeregisterResponse(int statusCode) {
		super(CommandTag.TAG_UAFV1_DEREGISTER_CMD_RESPONSE, statusCode);
	}
}
