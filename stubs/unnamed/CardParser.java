// Stand-in for the OTP vendor library's missing card parser: reads Card.encode text back, and splits lists like Tokenizer.
package unnamed;

import com.quateren.aotp.lib.Err;
import com.quateren.aotp.lib.OTPException;

import java.net.URLDecoder;

public class CardParser extends Tokenizer {
	public CardParser(String text, String delimiters) {
		super(text, delimiters);
	}

	/** A card carrying IAF_ flags is an IafCard. */
	public static Card parse(String text) throws OTPException {
		if (text == null) {
			throw Err.create(1, "no card");
		}
		Card card = new Card();
		try {
			Tokenizer st = new Tokenizer(text, ":");
			String att;
			while ((att = st.nextToken()) != null) {
				int pos = att.indexOf('=');
				card.setAttribute(att.substring(0, pos), URLDecoder.decode(att.substring(pos + 1), "UTF-8"));
			}
		} catch (Exception e) {
			throw Err.create(1, e);
		}
		if (card.getAttribute("IAF_") != null) {
			IafCard iafCard = new IafCard();
			iafCard.attributes.putAll(card.attributes);
			card = iafCard;
		}
		return card;
	}

	/** The key protector of the card. */
	public static KeyProtector protector(Card card) {
		return new KeyProtector(card);
	}
}
