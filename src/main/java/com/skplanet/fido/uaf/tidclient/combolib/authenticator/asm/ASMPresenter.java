/*
 * Turns ASM request JSON carried in an intent either into an immediate JSON reply for the caller
 * or into a Base64url authenticator command. It also turns the authenticator's Base64url reply
 * back into an ASMResponse JSON, returned through the activity result. processOperationIntent
 * checks the action and MIME type, and processRequest parses the request and dispatches on its
 * type. Results routed to "authenticator" are wrapped by buildAuthenticatorIntent and started
 * through AuthenticatorPresenter. processAuthCommandResponse parses the reply through the
 * interactor; a sign reply with key ids can re-run the stored request through processOperation,
 * and other replies finish the activity. Lifecycle and finish calls are passed straight to the
 * AuthenticatorPresenter built in the constructor.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorConfig;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorPresenter;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.command.parser.CommandParseException;
import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;

import crypto.KeyIdHasher;

import message.AuthenticateArgs;
import message.CommandResponse;
import message.DeregisterArgs;
import message.DeregisterResponse;
import message.GetInfoResponse;
import message.KeyEntry;
import message.OpenSettingsResponse;
import message.RegisterArgs;
import message.RegisterResponse;
import message.RegistrationsResult;
import message.SignResponse;

import mvp.AsmActivityView;
import mvp.AsmInteractor;
import mvp.AsmPresenterContract;
import mvp.AsmResultHandler;

public class ASMPresenter implements AsmPresenterContract {
	private static final String TAG = ASMPresenter.class.getSimpleName();
	/**
	 * Supplies the context, the activity used for setResult and finish, and the user name and
	 * fidoType stamped on replies.
	 */
	private AsmActivityView view;
	private AsmResultHandler interactor;

	private AuthenticatorPresenter authenticatorPresenter;

	/**
	 * Both collaborators are built from the view, so the view must already be able to return an
	 * application context.
	 */
	ASMPresenter(AsmActivityView view) {
		this.view = view;
		this.interactor = new AsmInteractor(this.view.getAppContext());

		this.authenticatorPresenter = new AuthenticatorPresenter(this.view);
	}

	/**
	 * Replies carry the same action and MIME type that processOperationIntent requires on input,
	 * plus fidoType and userName echoed from the launching intent.
	 */
	private Intent createOperationIntent(String operationMsg) {
		Intent operationIntent = new Intent();

		operationIntent.setAction("org.fidoalliance.intent.FIDO_OPERATION");
		operationIntent.setType("application/fido.uaf_asm+json");
		operationIntent.putExtra("message", operationMsg);

		operationIntent.putExtra("fidoType", view.getFidoType());
		operationIntent.putExtra("userName", view.getUserName());

		return operationIntent;
	}

	/**
	 * exts is null in every reply, and responseData is null for errors; Gson's default settings
	 * leave null fields out of the JSON.
	 */
	private String buildResponseJson(int statusCode, Object responseData) {
		ASMResponse asmResponse = new ASMResponse();
		asmResponse.setStatusCode(statusCode);
		asmResponse.setResponseData(responseData);
		asmResponse.setExts(null);

		String responseMessage = new Gson().toJson(asmResponse);
		LogUtil.debug(TAG, "ASM Response: " + responseMessage);
		return responseMessage;
	}

	/**
	 * Returns a result whose returnTo is "client", meaning result is finished response JSON, or
	 * "authenticator", meaning result is a Base64url command to run.
	 */
	private ASMRequestProcessingResult processRequest(String requestMessage, String caller, byte[] challenge) {
		LogUtil.info(TAG, "ASM Request: " + requestMessage);

		Gson gson = new Gson();

		ASMRequest asmRequest;
		try {
			// Malformed JSON becomes an ERR_UNKNOWN reply instead of an exception.
			asmRequest = gson.fromJson(requestMessage, ASMRequest.class);
		} catch (JsonSyntaxException e) {
			LogUtil.info(TAG, "JsonSyntaxException ::: " + e.getMessage());
			return new ASMRequestProcessingResult("client",
					buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
		}

		// Gson returns null for empty input, so an empty message takes this ERR_UNKNOWN path too.
		if (asmRequest == null || !asmRequest.isValid()) {
			LogUtil.info(TAG, "request is Valid ::: " + asmRequest);
			return new ASMRequestProcessingResult("client",
					buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
		}

		String commandBody;
		ASMRequestProcessingResult processingResult = null;

		switch (asmRequest.getRequestType()) {
		case Deregister:
			// Re-serializing the args and parsing them as DeregisterArgs checks their shape; args
			// that fail to parse give ERR_UNKNOWN.
			String deregReqJson = gson.toJson(asmRequest.getArgs());
			LogUtil.debug(TAG, deregReqJson);

			try {
				gson.fromJson(deregReqJson, DeregisterArgs.class);
			} catch (JsonSyntaxException e) {
				return new ASMRequestProcessingResult("client",
						buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
			}

			// no authenticator command is prepared for this request type
			throw null;
		case Register:
			// The same shape check, against RegisterArgs.
			String regReqJson = gson.toJson(asmRequest.getArgs());
			LogUtil.debug(TAG, regReqJson);

			try {
				gson.fromJson(regReqJson, RegisterArgs.class);
			} catch (JsonSyntaxException e) {
				return new ASMRequestProcessingResult("client",
						buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
			}

			// no authenticator command is prepared for this request type
			throw null;
		case Authenticate:
			// The same shape check, against AuthenticateArgs.
			String signReqJson = gson.toJson(asmRequest.getArgs());
			LogUtil.debug(TAG, signReqJson);

			try {
				gson.fromJson(signReqJson, AuthenticateArgs.class);
			} catch (JsonSyntaxException e) {
				return new ASMRequestProcessingResult("client",
						buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
			}

			// no authenticator command is prepared for this request type
			throw null;
		case GetInfo:
			try {
				LogUtil.verbose(TAG, "mASMInteractor.prepareGetInfoCommand() :: " + interactor.prepareGetInfoCommand());
				// URL_SAFE, NO_PADDING and NO_WRAP give the URL-safe alphabet with no '=' and no
				// line breaks; for example, 4 command bytes encode to 6 characters instead of 8.
				// processAuthCommandResponse decodes with the same flags.
				commandBody = Base64.encodeToString(interactor.prepareGetInfoCommand(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

				LogUtil.info(TAG, "GET_INFO_CMD_REQ: " + commandBody);
			} catch (IOException e) {
				LogUtil.info(TAG, "GetInfo IOException ::: " + e.getMessage());
				return new ASMRequestProcessingResult("client",
						buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
			}

			break;
		case OpenSettings:
			try {
				// The request's authenticator index selects the target for the settings command;
				// an IOException while preparing it gives ERR_UNKNOWN.
				commandBody = Base64.encodeToString(
						interactor.prepareOpenSettingsCommand(asmRequest.getAuthenticatorIndex()),
						Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

				LogUtil.info(TAG, "OPENSETTINGS_CMD_REQ: " + commandBody);
			} catch (IOException e) {
				return new ASMRequestProcessingResult("client",
						buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
			}

			break;
		case GetRegistrations:
			// Answered locally without starting an authenticator: the caller hash goes to the
			// interactor and the reply is OK with whatever it returns.
			RegistrationsResult response = interactor.getRegistrations(asmRequest.getAuthenticatorIndex(), caller);

			return new ASMRequestProcessingResult(
					"client",
					buildResponseJson(
							AuthenticatorStatus.OK.getCode(),
							response));
		// Any other request type gets ERR_UNKNOWN.
		default:
			return new ASMRequestProcessingResult("client",
					buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
		}// end of switch block

		// Only GetInfo and OpenSettings reach this point, so commandBody is set. CallerID and the
		// raw request text ride along so that they come back with the authenticator's reply.
		processingResult = new ASMRequestProcessingResult("authenticator", commandBody);
		// A request without an index stores null here, and processAuthCommandResponse later reads
		// that as index 0.
		processingResult.setAuthenticatorIndex(asmRequest.getAuthenticatorIndex() != null ? asmRequest.getAuthenticatorIndex().toString() : null);
		processingResult.setAppID(null);
		processingResult.setCallerID(caller);
		processingResult.setAsmRequest(requestMessage);

		return processingResult;
	}

	@Override
	public void cancelOperation() {
		this.authenticatorPresenter.cancelOperation();
	}

	@Override
	public void onRestart() {
		this.authenticatorPresenter.onRestart();
	}

	@Override
	public void onPause() {
		this.authenticatorPresenter.onPause();
	}

	@Override
	public void processOperationIntent(Intent intent, String caller) {

		// A wrong action or type cancels with no data, while a missing message still returns
		// RESULT_OK with an ERR_UNKNOWN JSON body.
		if ("org.fidoalliance.intent.FIDO_OPERATION".equals(intent.getAction())
				&& "application/fido.uaf_asm+json".equals(intent.getType())) {
			String requestMessage = intent.getStringExtra("message");

			if (requestMessage != null) {
				// No challenge exists on this first pass; only the sign-response path supplies
				// one, through processOperation.
				ASMRequestProcessingResult requestProcessingResult = processRequest(requestMessage, caller, null);

				if ("authenticator".equals(requestProcessingResult.getReturnTo())) {
					Intent authenticatorIntent = buildAuthenticatorIntent(requestProcessingResult);
					this.authenticatorPresenter.startAuthenticator(authenticatorIntent);
				} else {
					Intent operationIntent = createOperationIntent(requestProcessingResult.getResult());
					LogUtil.info(TAG, "ASM Response: " + requestProcessingResult.getResult());
					view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
					view.getActivity().finish();
				}
			} else {
				ASMRequestProcessingResult requestProcessingResult = new ASMRequestProcessingResult("client", buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));
				Intent operationIntent = createOperationIntent(requestProcessingResult.getResult());
				LogUtil.info(TAG, "ASM Response: " + requestProcessingResult.getResult());
				view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
				view.getActivity().finish();
			}
		} else {
			view.getActivity().setResult(Activity.RESULT_CANCELED);
			view.getActivity().finish();
		}
	}

	@Override
	public void processAuthCommandResponse(String authenticatorCommandResponse, String appId, String callerId, String authenticatorIndexString, String asmRequest) {
		// Decoded with the same flags used to encode commands in processRequest.
		byte[] rawAuthenticatorCommandResponse = Base64.decode(authenticatorCommandResponse, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

		int statusCode = AuthenticatorStatus.OK.getCode();

		CommandResponse cmdResp = null;

		// On a parse failure cmdResp stays null and the status is already ERR_UNKNOWN, so all tag
		// handling below is skipped.
		boolean hasException = false;

		try {
			cmdResp = interactor.parseCommandResponse(rawAuthenticatorCommandResponse);
		} catch (CommandParseException | UnsupportedEncodingException e) {
			LogUtil.debug(TAG, e.getMessage());
			statusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
			hasException = true;
		}

		Object regData = null;

		if (!hasException) {
			// The index defaults to 0 when the reply carries none; a non-numeric string throws
			// NumberFormatException out of this method.
			int authenticatorIndex = 0;

			if (authenticatorIndexString != null) {
				authenticatorIndex = Integer.parseInt(authenticatorIndexString);
			}

			// A non-OK authenticator status is passed through as the ASM status, with no response
			// data.
			if (AuthenticatorStatus.OK.getCode() == cmdResp.getStatusCode()) {
				switch (cmdResp.getTag()) {
				case TAG_UAFV1_GETINFO_CMD_RESPONSE:
					LogUtil.info(TAG, "GET_INFO_CMD_RESP: " + authenticatorCommandResponse);
					regData = interactor.processGetInfoResponse((GetInfoResponse) cmdResp);
					break;
				case TAG_UAFV1_REGISTER_CMD_RESPONSE:
					LogUtil.info(TAG, "REGISTER_CMD_RESP: " + authenticatorCommandResponse);
					regData = interactor.processRegisterResponse((RegisterResponse) cmdResp, appId, callerId, authenticatorIndex, view.getUserName());
					break;
				case TAG_UAFV1_SIGN_CMD_RESPONSE:
					LogUtil.info(TAG, "SIGN_CMD_RESP: " + authenticatorCommandResponse);

					SignResponse signResponse = (SignResponse) cmdResp;

					boolean randomSelection = false;

					// Key entries that have user names are collected by their UTF-8 decoded name,
					// and later entries overwrite earlier ones, so the table size counts distinct
					// names. For example, keys for userA and userB give size 2, while two keys
					// both for userA give size 1.
					if ((signResponse.getKeyIds() != null) && (signResponse.getKeyIds().size() > 0)) {
						HashMap<String, KeyEntry> keyHandleTable = new HashMap<String, KeyEntry>();

						for (KeyEntry keyID : (List<KeyEntry>) signResponse.getKeyIds()) {
							if (!keyHandleTable.containsKey(keyID)) {
								try {
									if (keyID.getUserName() != null) {
										keyHandleTable.put(
												new String(keyID.getUserName(), "UTF-8"),
												keyID);
									}
								} catch (UnsupportedEncodingException e) {
									//do nothing
								}
							}
						}

						if (keyHandleTable.size() > 1) {
							randomSelection = true;
						}

						// with several users, only the current user's key is used, and only if its alias is in the key store
						if (randomSelection) {
							boolean aliasExists = false;

							try {
								KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
								mKeyStore.load(null);

								// With more than one distinct name, only the entry for the view's
								// current user name is considered.
								KeyEntry keyID = keyHandleTable.get(view.getUserName());
								if ((keyID != null)) {
									int hashLength = 0;
									// SHA-256 gives a 32-byte hash length; any other configured
									// algorithm leaves it at 0.
									if ("SHA-256".equals(AuthenticatorConfig.HASH_ALGORITHM)) {
										hashLength = 32;
									}

									// The key store alias is the Base64url form of the KeyIdHasher
									// digest of the key id, and a certificate under that alias is
									// what allows the key to be used.
									String param = Base64.encodeToString(
											(new KeyIdHasher(keyID.getKeyId(),
													hashLength)).digest(),
											Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
									LogUtil.print("param : " + param);

									aliasExists = mKeyStore.getCertificate(param) != null;
								}

								if (aliasExists) {
									// Re-runs the original ASM request with the chosen key id as
									// the challenge; returning here leaves the result and finish
									// to processOperation.
									processOperation(asmRequest, callerId, keyID.getKeyId());
									return;
								}
							} catch (
									KeyStoreException | CertificateException
											| NoSuchAlgorithmException
											| IOException e) {
								// do nothing
							}
							// No entry for the current user, no matching alias, or a key store
							// error all give ERR_UNKNOWN; break then falls through to building the
							// reply.
							statusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
							break;
						}

						// With at most one distinct name the first listed key is used whatever its
						// name, including when no entry had a user name and the table is empty.
						if (!randomSelection) {
							processOperation(asmRequest, callerId, ((KeyEntry) signResponse.getKeyIds().get(0)).getKeyId());
							return;
						}
					}

					// Reached only when the sign reply has no key ids.
					regData = interactor.processSignResponse(signResponse, appId, callerId, authenticatorIndex);
					break;
				case TAG_UAFV1_DEREGISTER_CMD_RESPONSE:
					LogUtil.info(TAG, "DEREGISTER_CMD_RESP: " + authenticatorCommandResponse);
					// Deregister and open-settings replies carry only a status, since regData
					// stays null.
					interactor.processDeregisterResponse((DeregisterResponse) cmdResp);
					break;
				case TAG_UAFV1_OPEN_SETTINGS_CMD_RESPONSE:
					LogUtil.info(TAG, "OPENSETTINGS_CMD_RESP: " + authenticatorCommandResponse);

					interactor.processOpenSettingsResponse((OpenSettingsResponse) cmdResp);
					break;
				default:
					// An unrecognised response tag gives ERR_UNKNOWN.
					statusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
				}
			} else {
				try {
					// Any runtime failure while reading the status maps to ERR_UNKNOWN.
					statusCode = cmdResp.getStatusCode();
				} catch (RuntimeException e) {
					LogUtil.debug(TAG, "STATUS CODE MAPPING ERROR: " + e);
					statusCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
				}
			}
		}

		ASMResponse asmResponse = new ASMResponse();
		asmResponse.setStatusCode(statusCode);
		asmResponse.setExts(null);
		// Response data is attached only when the status is OK and a handler produced data.
		if ((AuthenticatorStatus.OK.getCode() == statusCode) && (regData != null)) {
			asmResponse.setResponseData(regData);
		}

		String responseMessage = new Gson().toJson(asmResponse);
		LogUtil.info(TAG, "ASM Response: " + responseMessage);

		Intent operationIntent = createOperationIntent(responseMessage);

		// Failures also return RESULT_OK; the outcome is carried in the JSON status code.
		view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
		view.getActivity().finish();
	}

	@Override
	public void finishFingerprint(int status) {
		this.authenticatorPresenter.finishWithStatus(true, status);
	}

	/**
	 * Carries processRequest's verdict and, for "authenticator" results, the fields
	 * buildAuthenticatorIntent copies into extras.
	 */
	public class ASMRequestProcessingResult {
		private String returnTo;
		private String result;
		private String appID;
		private String authenticatorIndex;
		private String callerID;
		private String asmRequest;

		public ASMRequestProcessingResult(String toWhere, String processingResult) {
			this.returnTo = toWhere;
			this.result = processingResult;
		}

		public String getAppID() {
			return appID;
		}

		public String getAsmRequest() {
			return asmRequest;
		}

		public String getAuthenticatorIndex() {
			return authenticatorIndex;
		}

		public String getCallerID() {
			return callerID;
		}

		public String getResult() {
			return result;
		}

		public String getReturnTo() {
			return returnTo;
		}

		public void setAppID(String appID) {
			this.appID = appID;
		}

		public void setAsmRequest(String asmRequest) {
			this.asmRequest = asmRequest;
		}

		public void setAuthenticatorIndex(String authenticatorIndex) {
			this.authenticatorIndex = authenticatorIndex;
		}

		public void setCallerID(String callerID) {
			this.callerID = callerID;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public void setReturnTo(String returnTo) {
			this.returnTo = returnTo;
		}

	}

	/**
	 * Works like processOperationIntent but without the action and type checks.
	 * processAuthCommandResponse calls it with a key id as the challenge, and a null request
	 * becomes an ERR_UNKNOWN reply.
	 */
	public void processOperation(String asmRequest, String caller, byte[] challenge) {
		if (asmRequest != null) {
			ASMRequestProcessingResult requestProcessingResult = processRequest(asmRequest, caller, challenge);

			if ("authenticator".equals(requestProcessingResult.getReturnTo())) {
				Intent authenticatorIntent = buildAuthenticatorIntent(requestProcessingResult);
				this.authenticatorPresenter.startAuthenticator(authenticatorIntent);
			} else {
				Intent operationIntent = createOperationIntent(requestProcessingResult.getResult());
				view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
				view.getActivity().finish();
			}
		} else {
			ASMRequestProcessingResult requestProcessingResult = new ASMRequestProcessingResult("client", buildResponseJson(AuthenticatorStatus.ERR_UNKNOWN.getCode(), null));

			Intent operationIntent = createOperationIntent(requestProcessingResult.getResult());
			view.getActivity().setResult(Activity.RESULT_OK, operationIntent);
			view.getActivity().finish();
		}
	}

	/**
	 * The extra names match what ASMActivity.handleAuthCommandResponse reads back from the reply,
	 * with the command itself under AuthCommand.
	 */
	private Intent buildAuthenticatorIntent(ASMRequestProcessingResult requestProcessingResult) {
		Intent authenticatorIntent = new Intent();
		authenticatorIntent.putExtra("AuthCommand", requestProcessingResult.getResult());
		authenticatorIntent.putExtra("AppID", requestProcessingResult.getAppID());
		authenticatorIntent.putExtra("CallerID", requestProcessingResult.getCallerID());
		authenticatorIntent.putExtra("AuthenticatorIndex", requestProcessingResult.getAuthenticatorIndex());
		authenticatorIntent.putExtra("ASMRequest", requestProcessingResult.getAsmRequest());

		return authenticatorIntent;
	}

	/**
	 * The false flag marks the passcode path, where finishFingerprint passes true.
	 */
	@Override
	public void finishPasscode(int status) {
		this.authenticatorPresenter.finishWithStatus(false, status);
	}

	@Override
	public void onAuthenticationSuccess(Signature signature) {
		this.authenticatorPresenter.onAuthenticationSuccess(signature);
	}

	@Override
	public void resumeFingerprint() {
		this.authenticatorPresenter.resumeFingerprint();
	}
}
