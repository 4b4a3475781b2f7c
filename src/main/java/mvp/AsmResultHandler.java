/*
 * Declares the ASM steps that the presenter hands on. The prepare methods return encoded command
 * bytes, and parseCommandResponse turns raw response bytes into a typed response or throws. The
 * process methods turn each typed response into output data; deregister and open settings produce
 * none. getRegistrations takes no command bytes at all.
 */
package mvp;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.parser.CommandParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import message.CommandResponse;
import message.DeregisterResponse;
import message.GetInfoResponse;
import message.OpenSettingsResponse;
import message.RegisterResponse;
import message.RegistrationsResult;
import message.SignResponse;

/** The ASM's work that ASMPresenter hands on: authenticator commands out, their responses back into ASM data. */
public interface AsmResultHandler {
	byte[] prepareGetInfoCommand() throws IOException;

	byte[] prepareOpenSettingsCommand(Integer authenticatorIndex) throws IOException;

	RegistrationsResult getRegistrations(Integer authenticatorIndex, String caller);

	/**
	 * Callers must pass the result to the process method that matches its subclass.
	 */
	CommandResponse parseCommandResponse(byte[] response) throws CommandParseException, UnsupportedEncodingException;

	Object processGetInfoResponse(GetInfoResponse response);

	Object processRegisterResponse(RegisterResponse response, String appId, String callerId, int authenticatorIndex, String userName);

	Object processSignResponse(SignResponse response, String appId, String callerId, int authenticatorIndex);

	void processDeregisterResponse(DeregisterResponse response);

	void processOpenSettingsResponse(OpenSettingsResponse response);
}
