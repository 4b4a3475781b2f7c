package unnamed;

import java.util.StringTokenizer;

/** Splits text at any of the given delimiter characters; nextToken gives null once none are left. */
public class Tokenizer {
	private final StringTokenizer tokens;

	public Tokenizer(String text, String delimiters) {
		tokens = new StringTokenizer(text, delimiters);
	}

	public String nextToken() {
		return tokens.hasMoreTokens() ? tokens.nextToken() : null;
	}

	/** The OTP engine that works on the card. */
	public static OtpEngine getEngine(Card card) {
		return new OtpEngine(card);
	}
}
