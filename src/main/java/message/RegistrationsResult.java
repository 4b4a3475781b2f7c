package message;

import java.util.ArrayList;
import java.util.List;

/** The ASM's GetRegistrations answer: for each app, the key ids registered with this authenticator. */
public class RegistrationsResult {
	public static class AppRegistration {
		private final String appID;
		private final List<String> keyIDs;

		public AppRegistration(String appID, List<String> keyIDs) {
			this.appID = appID;
			this.keyIDs = keyIDs;
		}
	}

	private final List<AppRegistration> appRegs = new ArrayList<AppRegistration>();

	public void add(String appID, List<String> keyIDs) {
		appRegs.add(new AppRegistration(appID, keyIDs));
	}
}
