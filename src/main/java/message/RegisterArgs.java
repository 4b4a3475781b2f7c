package message;

/** Arguments of an ASM Register request. */
public class RegisterArgs {
	private String appID;
	private String username;
	private String finalChallenge;
	private int attestationType;
}
