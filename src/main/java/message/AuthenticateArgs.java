package message;

import java.util.List;

/** Arguments of an ASM Authenticate request. */
public class AuthenticateArgs {
	private String appID;
	private List<String> keyIDs;
	private String finalChallenge;
}
