// Stand-in for the OTP vendor library's missing EMV card: a Card whose IAF_ flags (hex) say which inputs an OTP needs.
package unnamed;

public class IafCard extends Card {
	private int flags() {
		String iaf = getAttribute("IAF_");
		return iaf == null || iaf.length() < 2 ? 0 : Integer.parseInt(iaf.substring(0, 2), 16);
	}

	public boolean isAmountRequired() {
		return (flags() & 0x80) != 0;
	}

	public boolean isCurrencyRequired() {
		return (flags() & 0x40) != 0;
	}
}
