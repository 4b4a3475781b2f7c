package message;

import java.util.List;

/** The authenticators that the device can use: one AUTHENTICATOR_INFO item each (none when no authenticator is usable). */
public class GetInfoResponse extends CommandResponse {
	private final List<Tlv> authenticatorInfos;

	public GetInfoResponse(int statusCode, List<Tlv> authenticatorInfos) {
		super(CommandTag.TAG_UAFV1_GETINFO_CMD_RESPONSE, statusCode);
		this.authenticatorInfos = authenticatorInfos;
	}

	public List<Tlv> getAuthenticatorInfos() {
		return authenticatorInfos;
	}
}
