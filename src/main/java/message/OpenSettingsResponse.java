package message;

/** The authenticator's answer to opening its settings: its status only. */
public class OpenSettingsResponse extends CommandResponse {
	public OpenSettingsResponse(int statusCode) {
		super(CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE, statusCode);
	}
}
