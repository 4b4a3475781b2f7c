package message;

/** Arguments of an ASM Deregister request. */
public class DeregisterArgs {
	private String appID;
	private String keyID;
}
