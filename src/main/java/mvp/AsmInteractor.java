/*
 * Each command leaves as one outer TLV item whose value holds nested items, and each response
 * comes back the same way. parseCommandResponse picks a CommandResponse subclass by the outer tag,
 * and the matching process method turns that into the map handed out as ASM data. Registrations
 * live in SharedPreferences under keys "index|appId", each holding comma-separated key ids.
 * processRegisterResponse appends to them and getRegistrations reads them, so a key shows up only
 * after its registration response was processed here.
 */
package mvp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.parser.CommandParseException;
import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.CommandResponse;
import message.CommandTag;
import message.DeregisterResponse;
import message.GetInfoResponse;
import message.KeyEntry;
import message.OpenSettingsResponse;
import message.RegisterResponse;
import message.RegistrationsResult;
import message.SignResponse;
import message.Tlv;

/**
 * The ASM's own logic: builds the UAF TLV commands for the authenticator, parses its responses,
 * turns them into ASM response data, and keeps the registrations (app id and key ids, in the
 * ASM's preferences) for GetRegistrations.
 */
public class AsmInteractor implements AsmResultHandler {
	private static final String TAG = AsmInteractor.class.getSimpleName();
	/**
	 * URL-safe alphabet with no padding and no line breaks: an encoded key id never holds a comma,
	 * which keeps the stored comma-separated lists splittable.
	 */
	private static final int B64 = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

	private final SharedPreferences registrations;

	public AsmInteractor(Context context) {
		// All registrations share this one private preferences file; the keys inside tell
		// authenticator and app apart.
		this.registrations = context.getSharedPreferences("fido_asm_registrations", Context.MODE_PRIVATE);
	}

	@Override
	public byte[] prepareGetInfoCommand() {
		// Only the command tag with an empty value: 4 bytes, 01 34 00 00 (tag 0x3401 then length
		// 0, both little-endian).
		return Tlv.item(CommandTag.TAG_UAFV1_GETINFO_CMD.getValue(), new byte[0]);
	}

	@Override
	public byte[] prepareOpenSettingsCommand(Integer authenticatorIndex) {
		// A null index means authenticator 0; the cast keeps only the low 8 bits, so the index
		// must lie in 0 to 255.
		byte index = (byte) (authenticatorIndex == null ? 0 : authenticatorIndex);
		// The command's value is itself one AUTHENTICATOR_INDEX item. For index 2 the bytes are 06
		// 34 05 00 0D 28 01 00 02.
		return Tlv.item(CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD.getValue(),
				Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] {index}));
	}

	/** The key ids registered for each app on this authenticator (none before a registration). */
	@Override
	public RegistrationsResult getRegistrations(Integer authenticatorIndex, String caller) {
		RegistrationsResult result = new RegistrationsResult();
		// The trailing "|" keeps index 1 from matching keys of index 12, because "12|app" does not
		// start with "1|".
		String prefix = (authenticatorIndex == null ? 0 : authenticatorIndex) + "|";
		for (Map.Entry<String, ?> entry : registrations.getAll().entrySet()) {
			if (entry.getKey().startsWith(prefix)) {
				List<String> keyIds = new ArrayList<String>();
				// String.valueOf copes with any stored type, and the empty check drops the single
				// empty piece an empty stored value would give.
				for (String keyId : String.valueOf(entry.getValue()).split(",")) {
					if (!keyId.isEmpty()) {
						keyIds.add(keyId);
					}
				}
				// The app id is whatever follows the prefix in the key, exactly as
				// processRegisterResponse wrote it.
				result.add(entry.getKey().substring(prefix.length()), keyIds);
			}
		}
		return result;
	}

	@Override
	public CommandResponse parseCommandResponse(byte[] response) throws CommandParseException, UnsupportedEncodingException {
		List<Tlv> outer = Tlv.parse(response);
		// The whole buffer must be exactly one complete item with a known tag. Trailing bytes, a
		// cut item or an unknown tag all fail here, and this check also keeps the switch below
		// from getting null.
		if (outer == null || outer.size() != 1 || CommandTag.of(outer.get(0).tag) == null) {
			throw new CommandParseException("not a UAF command response");
		}
		List<Tlv> items = Tlv.parse(outer.get(0).value);
		// An inner value that does not parse is reported the same way as a missing status.
		Tlv status = items == null ? null : Tlv.find(items, Tlv.TAG_STATUS_CODE);
		if (status == null) {
			throw new CommandParseException("response without status code");
		}
		// One or two little-endian bytes; for example 01 00 gives 1.
		int statusCode = status.intValue();
		// Command tags are valid here too, so they reach the default branch and are rejected
		// there.
		switch (CommandTag.of(outer.get(0).tag)) {
			case TAG_UAFV1_GETINFO_CMD_RESPONSE:
				List<Tlv> infos = new ArrayList<Tlv>();
				for (Tlv item : items) {
					// Only AUTHENTICATOR_INFO items are kept, in their order; the status item and
					// any other tag are dropped.
					if (item.tag == Tlv.TAG_AUTHENTICATOR_INFO) {
						infos.add(item);
					}
				}
				return new GetInfoResponse(statusCode, infos);
			case TAG_UAFV1_REGISTER_CMD_RESPONSE:
				// A missing assertion or key id becomes a null field rather than an error.
				return new RegisterResponse(statusCode, valueOf(items, Tlv.TAG_AUTHENTICATOR_ASSERTION), valueOf(items, Tlv.TAG_KEYID));
			case TAG_UAFV1_SIGN_CMD_RESPONSE:
				List<KeyEntry> keys = new ArrayList<KeyEntry>();
				for (Tlv item : items) {
					if (item.tag == Tlv.TAG_USERNAME_AND_KEYHANDLE) {
						// Each user name and key entry is itself a TLV list; an entry lacking a
						// key id or user name still gives a KeyEntry, holding null there.
						List<Tlv> entry = Tlv.parse(item.value);
						if (entry == null) {
							throw new CommandParseException("bad user name and key entry");
						}
						keys.add(new KeyEntry(valueOf(entry, Tlv.TAG_KEYID), valueOf(entry, Tlv.TAG_USERNAME)));
					}
				}
				return new SignResponse(statusCode, valueOf(items, Tlv.TAG_AUTHENTICATOR_ASSERTION), keys);
			case TAG_UAFV1_DEREGISTER_CMD_RESPONSE:
				return new DeregisterResponse(statusCode);
			case TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE:
				return new OpenSettingsResponse(statusCode);
			default:
				throw new CommandParseException("a command, not a response: " + outer.get(0).tag);
		}
	}

	private static byte[] valueOf(List<Tlv> items, int tag) {
		Tlv item = Tlv.find(items, tag);
		return item == null ? null : item.value;
	}

	/** GetInfoOut: one entry (index and AAID) for each usable authenticator. */
	@Override
	public Object processGetInfoResponse(GetInfoResponse response) {
		List<Map<String, Object>> authenticators = new ArrayList<Map<String, Object>>();
		for (Tlv info : response.getAuthenticatorInfos()) {
			// An info item whose value does not parse is skipped, so one bad entry does not lose
			// the others.
			List<Tlv> fields = Tlv.parse(info.value);
			if (fields == null) {
				continue;
			}
			Map<String, Object> authenticator = new LinkedHashMap<String, Object>();
			Tlv index = Tlv.find(fields, Tlv.TAG_AUTHENTICATOR_INDEX);
			Tlv aaid = Tlv.find(fields, Tlv.TAG_AAID);
			// A missing index defaults to 0 and a missing AAID to "", which is decoded with the
			// platform's default charset.
			authenticator.put("authenticatorIndex", index == null ? 0 : index.intValue());
			authenticator.put("aaid", aaid == null ? "" : new String(aaid.value));
			authenticators.add(authenticator);
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("Authenticators", authenticators);
		return out;
	}

	/** RegisterOut; the new key is kept as registered for the app. */
	@Override
	public Object processRegisterResponse(RegisterResponse response, String appId, String callerId, int authenticatorIndex, String userName) {
		if (response.getKeyId() != null) {
			// The key falls back to the caller id when there is no app id, matching the prefix
			// that getRegistrations looks for.
			String key = authenticatorIndex + "|" + (appId != null ? appId : callerId);
			String keyIds = registrations.getString(key, "");
			String keyId = Base64.encodeToString(response.getKeyId(), B64);
			// Read, append, write back: stored "a1" plus new key "b2" becomes "a1,b2". apply
			// writes to disk in the background.
			registrations.edit().putString(key, keyIds.isEmpty() ? keyId : keyIds + "," + keyId).apply();
			LogUtil.d(TAG, "registered " + userName + " for " + key);
		}
		return assertion(response.getAssertion());
	}

	/** AuthenticateOut. */
	@Override
	public Object processSignResponse(SignResponse response, String appId, String callerId, int authenticatorIndex) {
		return assertion(response.getAssertion());
	}

	private static Object assertion(byte[] assertion) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("assertionScheme", "UAFV1TLV");
		// A null assertion, for example from a sign response that lists keys instead, is sent as
		// "".
		out.put("assertion", assertion == null ? "" : Base64.encodeToString(assertion, B64));
		return out;
	}

	@Override
	public void processDeregisterResponse(DeregisterResponse response) {
		// Nothing beyond a log line is produced for a deregistration.
		LogUtil.d(TAG, "deregistered, status " + response.getStatusCode());
	}

	@Override
	public void processOpenSettingsResponse(OpenSettingsResponse response) {
		LogUtil.d(TAG, "settings opened, status " + response.getStatusCode());
	}
}
