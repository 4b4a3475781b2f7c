/*
 * Handles the UAF client requests that ClientActivity passes in and either answers them or hands
 * them to authenticator (ASM) requesters. processRequest routes by intent type: discovery returns
 * a DiscoveryData result at once; policy checks and UAF operations parse the message into
 * per-operation requests, optionally wait on an asynchronous trusted-facets fetch through
 * TrustedFacetsCallback, then match authenticators by policy. A single match is executed directly;
 * several matches are stored on the shared ASMInfoManager and the user picks one in
 * AuthenticatorSelectorActivity. Each executed ASMRequester is stored in asmInfoManager.requesters
 * under the code its execute call returns, and discoverASM fills the same map with GetInfo
 * requests.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client;

import com.renvadex.R;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.ASMActivity;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorSelectorActivity;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.ASMRequester;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.AuthenticateRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.DeregisterRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.GetInfoRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.service.RegisterRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.exception.UAFClientException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.ChannelBinding;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregisterAuthenticator;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.FinalChallengeParams;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Operation;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Policy;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.TrustedFacetsList;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.DiscoveryData;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;
import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.EncodingUtil;
import common.TagUtil;
import http.HttpResponseHandler;
import manager.ASMInfoManager;
import uaf.UAFProtocol;

public class ClientRequestDispatcher {
  public static String TAG = TagUtil.getTag(ClientRequestDispatcher.class);
  private ClientActivity mClientActivity;
  private ASMInfoManager asmInfoManager;
  private String mComponentName;
  /**
   * HTML escaping is off so characters such as '<', '=' and '&' stay literal in the JSON written
   * here, including the JSON that the final challenge is encoded from.
   */
  private Gson mGson = new GsonBuilder().disableHtmlEscaping().create();

  public ClientRequestDispatcher(ClientActivity pClientActivity, ASMInfoManager pASMInfoManager) {
    this.mClientActivity = pClientActivity;
    asmInfoManager = pASMInfoManager;
    LogUtil.info(TAG, "ClientRequestDispatcher Call Package : " + mClientActivity.getCallingPackage());
    // The flattened component name is stored once and sent back as the "componentName" extra of
    // the discovery result.
    mComponentName = mClientActivity.getComponentName().flattenToString();
  }


  private boolean checkMessageAsVersion(Version pUpv) {
    Version tClientVersion = new Version((short) 1, (short) 0);
    return pUpv.getMajor() != tClientVersion.getMinor() && pUpv.getMinor() == tClientVersion.getMinor();
  }

  /**
   * Runs the full operation path with the check-only flag set, so registration and authentication
   * return as soon as at least one authenticator set matches the policy, without executing any ASM
   * request. It then ends the activity with the OK code, while a failed match surfaces as a
   * UAFClientException from the call.
   */
  private void checkPolicy(UAFProtocol pUA) throws URISyntaxException {
    String tUafProtocolMessage = pUA.getMessage();
    String tCbsStr = pUA.getChannelBindings();
    pUA.getOrigin();

    UAFMessage tUafMessage = mGson.fromJson(tUafProtocolMessage, UAFMessage.class);
    ChannelBinding tCbs = mGson.fromJson(tCbsStr, ChannelBinding.class);
    LogUtil.info(TAG, "uafMessage = " + mGson.toJson(tUafMessage));

    processUAFOperation(pUA, true);
    mClientActivity.finishActivity(AuthenticatorStatus.OK.getCode());
  }


  /**
   * Returns the first request that passes both validation and the version check, or null if none
   * does; getOperationRequest always passes a one-element list, so the result is that element or
   * null.
   */
  private AuthenticationRequest extractAuthenticationRequest(List<AuthenticationRequest> pListAReq) {
    for (AuthenticationRequest tAuthentication : pListAReq) {
      if (RequestValidator.isValidAuthenticationRequest(tAuthentication) == false)
        continue;

      if (checkMessageAsVersion(tAuthentication.getHeader().getUpv()) == false)
        continue;

      return tAuthentication;
    }

    return null;
  }

  /**
   * Same selection rule as extractAuthenticationRequest, applied to deregistration requests.
   */
  private DeregistrationRequest extractDeregistrationRequest(List<DeregistrationRequest> pListDReq) {
    for (DeregistrationRequest tDereg : pListDReq) {
      if (RequestValidator.isValidDeregistrationRequest(tDereg) == false)
        continue;

      if (checkMessageAsVersion(tDereg.getHeader().getUpv()) == false)
        continue;

      return tDereg;
    }

    return null;
  }

  /**
   * Same selection rule as extractAuthenticationRequest, applied to registration requests.
   */
  private RegistrationRequest extractRegistraionRequest(List<RegistrationRequest> pListRReq) {
    for (RegistrationRequest tRegister : pListRReq) {
      if (RequestValidator.isValidRegistrationRequest(tRegister) == false)
        continue;

      if (checkMessageAsVersion(tRegister.getHeader().getUpv()) == false)
        continue;

      return tRegister;
    }

    return null;
  }

  /**
   * Builds an explicit intent for ASMActivity and asks the package manager which activities
   * resolve it; discoverASM sends one GetInfo request to each activity returned that declares no
   * permission.
   */
  private List<ResolveInfo> getASMResolveInfos(Context pContext) {
    Intent tMockIntent = new Intent(pContext, ASMActivity.class);
    return pContext.getPackageManager().queryIntentActivities(tMockIntent, PackageManager.MATCH_DEFAULT_ONLY);
  }

  /**
   * Reads a "major.minor" string resource and falls back to 1.0 if reading or parsing fails. For
   * "1.2" the result is 1.2; for "2" the major is set to 2, then indexing the missing second part
   * throws and is caught, so the result is 2.0.
   */
  private Version getClientVersion() {
    Version tClientVersion = new Version((short) 1, (short) 0);
    try {
      String tVersionStr = mClientActivity.getString(R.string.fido_combo_client_version);
      tClientVersion.setMajor(Short.parseShort(tVersionStr.split("\\.")[0]));
      tClientVersion.setMinor(Short.parseShort(tVersionStr.split("\\.")[1]));
    } catch (Exception ex) {
      LogUtil.warn(TAG, ex.getMessage());
    }
    return tClientVersion;
  }

  /**
   * Reports 1.0 as the only supported UAF version, together with whatever authenticators the
   * manager currently lists as available.
   */
  private DiscoveryData getDiscoveryData() {

    List<Version> tUAFVersions = new ArrayList<Version>();
    tUAFVersions.add(new Version((short) 1, (short) 0));

    List<AuthenticatorInfo> tAuthenticatorInfos = asmInfoManager.getAvailableAuthenticators();

    Version tClientVersion = getClientVersion();

    DiscoveryData tDiscoveryData = new DiscoveryData();
    tDiscoveryData.setSupportedUAFVersions(tUAFVersions);
    tDiscoveryData.setClientVendor("SKPlanet");
    tDiscoveryData.setClientVersion(tClientVersion);
    tDiscoveryData.setAvailableAuthenticators(tAuthenticatorInfos);

    return tDiscoveryData;
  }


  /**
   * Serializes the parameters to JSON with mGson and encodes that text with EncodingUtil. Any
   * failure is logged and rethrown as ERR_UNKNOWN, so callers never receive the empty initial
   * value.
   */
  private String getFinalChallenge(FinalChallengeParams pFcp) {

    String tFinalChallenge = "";
    try {
      String tFinalChallengeParamsJsonStr = mGson.toJson(pFcp);
      tFinalChallenge = EncodingUtil.encode(tFinalChallengeParamsJsonStr);
    } catch (Exception ex) {
      LogUtil.error(TAG, "get error while make finalChallenge" + ex);
      throw new UAFClientException(AuthenticatorStatus.ERR_UNKNOWN.getCode());
    }
    return tFinalChallenge;
  }

  /**
   * The message is read as a JSON array of untyped objects. Each entry is written back to JSON and
   * parsed once as RegistrationRequest only to read its header, then parsed again as the concrete
   * type its op names. Null entries, entries without an op and ops other than Reg, Auth and Dereg
   * are skipped. The map is keyed by each request's header.
   */
  private Map<OperationHeader, Object> getOperationRequest(String pUafProtocolMessage) {
    List<Object> tArrReqMsg = null;
    Map<OperationHeader, Object> tOpRequestMap = new HashMap<OperationHeader, Object>();
    tArrReqMsg = mGson.fromJson(pUafProtocolMessage, new TypeToken<ArrayList<Object>>() {}.getType());
    for (Object tReqMsg : tArrReqMsg) {
      if (tReqMsg == null)
        continue;
      String tReqJson = mGson.toJson(tReqMsg);
      // RegistrationRequest is used only as a carrier to read the header, which every request type
      // has.
      OperationHeader tHeader = mGson.fromJson(tReqJson, RegistrationRequest.class).getHeader();
      if (tHeader == null || tHeader.getOp() == null)
        continue;

      if (tHeader.getOp() == Operation.Reg) {
        RegistrationRequest tReg = extractRegistraionRequest(Collections.singletonList(mGson.fromJson(tReqJson, RegistrationRequest.class)));
        if (tReg != null)
          tOpRequestMap.put(tReg.getHeader(), tReg);
      } else if (tHeader.getOp() == Operation.Auth) {
        AuthenticationRequest tAuth = extractAuthenticationRequest(Collections.singletonList(mGson.fromJson(tReqJson, AuthenticationRequest.class)));
        if (tAuth != null)
          tOpRequestMap.put(tAuth.getHeader(), tAuth);
      } else if (tHeader.getOp() == Operation.Dereg) {
        DeregistrationRequest tDereg = extractDeregistrationRequest(Collections.singletonList(mGson.fromJson(tReqJson, DeregistrationRequest.class)));
        if (tDereg != null)
          tOpRequestMap.put(tDereg.getHeader(), tDereg);
      }
    }

    // Reached when no entry yields a usable request, which is reported as PROTOCOL_ERROR.
    if (tOpRequestMap.size() == 0) {
      throw new UAFClientException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
    }

    return tOpRequestMap;
  }

  /**
   * Callers replace an empty appID with the facet ID before calling this, so the appID placed in
   * the challenge parameters is the substituted value, not the empty one.
   */
  private FinalChallengeParams makeFinalChallengeParams(ChannelBinding pCbs, OperationHeader pOpHeader, String pPreGenChallenge, String pFacetId) {
    FinalChallengeParams tFinCPs = new FinalChallengeParams();
    tFinCPs.setAppID(pOpHeader.getAppID());
    tFinCPs.setChallenge(pPreGenChallenge);
    tFinCPs.setFacetID(pFacetId);
    tFinCPs.setChannelBinding(pCbs);
    return tFinCPs;
  }



  /**
   * The package name is resolved from the appID as it arrived, before an empty appID is replaced
   * by the facet ID. PolicyMatcher returns alternative sets of authenticators, and each inner list
   * is one combination that satisfies the policy.
   */
  private void processAuthentication(UAFProtocol pUA, AuthenticationRequest pAuthentication, ChannelBinding pCbs, boolean pCheckPolicy) {
    OperationHeader tOpHeader = pAuthentication.getHeader();
    Policy tPolicy = pAuthentication.getPolicy();
    String tPreGenChallenge = pAuthentication.getChallenge();
    String tPkgNmFromAppID = FacetVerifier.getPackageNameFromAppID(mClientActivity, tOpHeader.getAppID());
    String tFacetId = FacetVerifier.getFacetID(mClientActivity);

    if (tOpHeader.getAppID() == null || tOpHeader.getAppID().isEmpty()) {
      tOpHeader.setAppID(tFacetId);
    }

    FinalChallengeParams tFcp = makeFinalChallengeParams(pCbs, tOpHeader, tPreGenChallenge, tFacetId);

    String tFinalChallenge = getFinalChallenge(tFcp);

    List<AuthenticatorInfo> tAllAIs = asmInfoManager.getAuthenticatorInfos(tPkgNmFromAppID);

    List<List<AuthenticatorInfo>> tMatchedAuthenticatorInfos = PolicyMatcher.matchAuthenticators(tPolicy, tAllAIs);

    // An empty match list ends the operation with NO_SUITABLE_AUTHENTICATOR in both normal and
    // check-only mode.
    if (tMatchedAuthenticatorInfos.size() < 1) {
      throw new UAFClientException(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
    } else {

      // In check-only mode nothing is executed and no manager state is changed; reaching this
      // point means the policy matched.
      if (pCheckPolicy) {
        return;
      }

      // Only one set holding exactly one authenticator skips the selector. For example, [[A]]
      // executes A directly, while [[A],[B]] or [[A,B]] go to the selector.
      if (tMatchedAuthenticatorInfos.size() == 1 && tMatchedAuthenticatorInfos.get(0).size() == 1) {
        AuthenticatorInfo tMathedAINf = tMatchedAuthenticatorInfos.get(0).get(0);
        ASMRequester tAuthenticateRequest = new AuthenticateRequest(pUA, tMathedAINf, pAuthentication, tFinalChallenge, asmInfoManager);
        int tRCode = tAuthenticateRequest.execute();
        // The requester is stored under the code its execute call returns, so it can be found
        // again by that code.
        asmInfoManager.requesters.put(tRCode, tAuthenticateRequest);
      } else {
        // With several choices, the matched sets and one requester list per set are stored on the
        // shared manager, and the user picks one in the selector.
        asmInfoManager.matchedAuthenticatorInfos = tMatchedAuthenticatorInfos;

        ArrayList<String> tSelectionTitles = new ArrayList<String>();
        List<List<ASMRequester>> tMatchedASMRequesters = new ArrayList<List<ASMRequester>>();
        // Each set becomes one title, with its authenticators' titles joined by ", ". For example,
        // [[A],[B,C]] gives the titles "A" and "B, C" and requester lists of sizes 1 and 2.
        for (List<AuthenticatorInfo> tAIList : tMatchedAuthenticatorInfos) {
          StringBuffer tTitleBuffer = new StringBuffer();
          List<ASMRequester> tASMRs = new ArrayList<ASMRequester>();
          for (int i = 0; i < tAIList.size(); i++) {
            tTitleBuffer.append(tAIList.get(i).getTitle());
            if (i < tAIList.size() - 1)
              tTitleBuffer.append(", ");
            ASMRequester tAuthenticateRequest = new AuthenticateRequest(pUA, tAIList.get(i), pAuthentication, tFinalChallenge, asmInfoManager);
            tASMRs.add(tAuthenticateRequest);
          }
          if (tTitleBuffer.length() > 0)
            tSelectionTitles.add(tTitleBuffer.toString());
          if (tASMRs.size() > 0)
            tMatchedASMRequesters.add(tASMRs);
        }

        // Requesters are stored only when at least one set produced any, so an earlier value on
        // the manager is left in place otherwise.
        if (tMatchedASMRequesters.size() > 0) {
          asmInfoManager.matchedRequesters = tMatchedASMRequesters;
        }

        Intent tAuthnReady = new Intent(mClientActivity.getApplicationContext(), AuthenticatorSelectorActivity.class);
        tAuthnReady.putStringArrayListExtra("authenticatorTitles", tSelectionTitles);
        // The selector's result returns to ClientActivity under request code 32768.
        mClientActivity.startActivityForResult(tAuthnReady, 32768);
      }
    }
  }

  /**
   * Deregistration does no policy matching: each listed authenticator is looked up by AAID among
   * the authenticators known for the appID's package and is deregistered with its key ID.
   */
  private void processDeregistration(UAFProtocol pUA, DeregistrationRequest pDereg) {
    OperationHeader tOpHeader = pDereg.getHeader();
    DeregisterAuthenticator[] tDeregAArr = pDereg.getAuthenticators();
    String tPkgNmFromAppID = FacetVerifier.getPackageNameFromAppID(mClientActivity, tOpHeader.getAppID());
    String tFacetId = FacetVerifier.getFacetID(mClientActivity);

    if (tOpHeader.getAppID() == null || tOpHeader.getAppID().isEmpty()) {
      tOpHeader.setAppID(tFacetId);
    }

    List<AuthenticatorInfo> tAllAIs = asmInfoManager.getAuthenticatorInfos(tPkgNmFromAppID);

    // An empty authenticator list for the package fails the request before any authenticator is
    // contacted.
    if (tAllAIs.size() < 1) {
      throw new UAFClientException(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
    }

    // Requests run one at a time. If a later AAID is not found, ERR_UNKNOWN is thrown after the
    // earlier requests have already been executed and stored in requesters.
    for (DeregisterAuthenticator tDAuthenticator : tDeregAArr) {
      String tAaId = tDAuthenticator.getAaid();
      String tKeyID = tDAuthenticator.getKeyID();

      AuthenticatorInfo tMathedAINf = asmInfoManager.findAuthenticatorInfo(tPkgNmFromAppID, tAaId);

      if (tMathedAINf == null) {
        throw new UAFClientException(AuthenticatorStatus.ERR_UNKNOWN.getCode());
      }

      ASMRequester tDeregisterRequest = new DeregisterRequest(pUA, tMathedAINf, pDereg, tKeyID, asmInfoManager);
      int tRCode = tDeregisterRequest.execute();
      asmInfoManager.requesters.put(tRCode, tDeregisterRequest);
    }
  }

  /**
   * Answers discovery synchronously, putting the result type, component name, discovery JSON and
   * OK code into the result intent, then finishes the activity.
   */
  private void processDiscovery() {
    DiscoveryData tDiscoveryData = getDiscoveryData();


    Intent tResultIntent = new Intent();
    tResultIntent.putExtra("UAFIntentType", UAFIntentType.DISCOVER_RESULT.name());
    tResultIntent.putExtra("componentName", mComponentName);
    tResultIntent.putExtra("discoveryData", mGson.toJson(tDiscoveryData));
    tResultIntent.putExtra("errorCode", AuthenticatorStatus.OK.getCode());

    mClientActivity.setResult(Activity.RESULT_OK, tResultIntent);
    mClientActivity.finish();
  }

  /**
   * Follows the same steps as processAuthentication: substitute the appID, build the final
   * challenge, match the policy, then return in check-only mode, execute a single match, or open
   * the selector.
   */
  private void processRegistration(UAFProtocol pUA, RegistrationRequest pRegister, ChannelBinding pCbs, boolean pCheckPolicy) {

    LogUtil.info(TAG, "processRegistration : " + pUA.toString());

    OperationHeader tOpHeader = pRegister.getHeader();
    Policy tPolicy = pRegister.getPolicy();
    String tPreGenChallenge = pRegister.getChallenge();
    String tPkgNmFromAppID = FacetVerifier.getPackageNameFromAppID(mClientActivity, tOpHeader.getAppID());
    String tFacetId = FacetVerifier.getFacetID(mClientActivity);

    if (tOpHeader.getAppID() == null || tOpHeader.getAppID().isEmpty()) {
      tOpHeader.setAppID(tFacetId);
    }

    FinalChallengeParams tFcp = makeFinalChallengeParams(pCbs, tOpHeader, tPreGenChallenge, tFacetId);

    String tFinalChallenge = getFinalChallenge(tFcp);

    List<AuthenticatorInfo> tAllAIs = asmInfoManager.getAuthenticatorInfos(tPkgNmFromAppID);

    List<List<AuthenticatorInfo>> tMatchedAuthenticatorInfos = PolicyMatcher.matchAuthenticators(tPolicy, tAllAIs);

    if (tMatchedAuthenticatorInfos.size() < 1) {

      LogUtil.error(TAG, "matchedAuthenticatorInfos Empty : " + tAllAIs.toArray().toString() + " \n policy : " + tPolicy.toString());

      throw new UAFClientException(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
    } else {

      if (pCheckPolicy) {
        return;
      }

      if (tMatchedAuthenticatorInfos.size() == 1 && tMatchedAuthenticatorInfos.get(0).size() == 1) {
        AuthenticatorInfo tMathedAINf = tMatchedAuthenticatorInfos.get(0).get(0);
        ASMRequester tRegisterRequest = new RegisterRequest(pUA, tMathedAINf, pRegister, tFinalChallenge, asmInfoManager);
        int tRCode = tRegisterRequest.execute();
        asmInfoManager.requesters.put(tRCode, tRegisterRequest);
      } else {

        // The selector intent for registration also carries the op name and the matched sets as
        // JSON. That JSON is written with a default Gson, which escapes HTML characters, unlike
        // mGson.
        asmInfoManager.matchedAuthenticatorInfos = tMatchedAuthenticatorInfos;

        ArrayList<String> tSelectionTitles = new ArrayList<String>();
        List<List<ASMRequester>> tMatchedASMRequesters = new ArrayList<List<ASMRequester>>();
        for (List<AuthenticatorInfo> tAIList : tMatchedAuthenticatorInfos) {
          StringBuffer tTitleBuffer = new StringBuffer();
          List<ASMRequester> tASMRs = new ArrayList<ASMRequester>();
          for (int i = 0; i < tAIList.size(); i++) {
            tTitleBuffer.append(tAIList.get(i).getTitle());
            if (i < tAIList.size() - 1)
              tTitleBuffer.append(", ");
            ASMRequester tRegisterRequest = new RegisterRequest(pUA, tAIList.get(i), pRegister, tFinalChallenge, asmInfoManager);
            tASMRs.add(tRegisterRequest);
          }
          if (tTitleBuffer.length() > 0)
            tSelectionTitles.add(tTitleBuffer.toString());
          if (tASMRs.size() > 0)
            tMatchedASMRequesters.add(tASMRs);
        }

        if (tMatchedASMRequesters.size() > 0) {
          asmInfoManager.matchedRequesters = tMatchedASMRequesters;
        }

        Intent tRegReady = new Intent(mClientActivity.getApplicationContext(), AuthenticatorSelectorActivity.class);
        tRegReady.putExtra("UAFIntentType", tOpHeader.getOp().name());
        tRegReady.putStringArrayListExtra("authenticatorTitles", tSelectionTitles);
        tRegReady.putExtra("matchedAuthenticatorInfos", new Gson().toJson(asmInfoManager.matchedAuthenticatorInfos));
        mClientActivity.startActivityForResult(tRegReady, 32768);
      }
    }
  }

  /**
   * Normal entry for UAF operations: check-only mode is off, so matched requests are executed.
   */
  private void processUAFOperation(UAFProtocol pUA) throws URISyntaxException {
    this.processUAFOperation(pUA, false);
  }

  /**
   * On a completion-status intent no authenticators are queried; the activity is told discovery is
   * finished at once.
   */
  public void discoverASM(UAFIntentType pUAFIntentType, String pDevType, String pNextDevType, String pUserName) {
    if (pUAFIntentType == UAFIntentType.UAF_OPERATION_COMPLETION_STATUS) {
      mClientActivity.onDiscoveryFinished(true);
      return;
    }

    LogUtil.debug(TAG, "Discovering available authenticators...");
    // A DISCOVER protocol object is built without a source intent and is shared by every GetInfo
    // request sent below.
    UAFProtocol tUA = new UAFProtocol.Builder(mClientActivity, null).setIntentType(UAFIntentType.DISCOVER).build();

    int idx = 0;
    List<ResolveInfo> tResolveInfos = getASMResolveInfos(mClientActivity);

    for (ResolveInfo tResolveInfo : tResolveInfos) {

      ActivityInfo tActivityInfo = tResolveInfo.activityInfo;
      String tPermission = tActivityInfo.permission;

      // Only ASM activities that declare no permission are queried; the rest are skipped silently.
      if (tPermission == null || tPermission.isEmpty()) {

        try {
          CharSequence auth_label = mClientActivity.getPackageManager().getApplicationLabel(tActivityInfo.applicationInfo).toString();
          LogUtil.debug(TAG, auth_label.toString() + "(" + tActivityInfo.name + ")" + " authenticator was discovered.");

          ComponentName cn = new ComponentName(tActivityInfo.packageName, tActivityInfo.name);
          // idx increases only when the label lookup succeeds and the request is constructed, so
          // the indices count attempted requests in resolve order.
          GetInfoRequest tGetInfo = new GetInfoRequest(tUA, cn, idx++, asmInfoManager);

          tGetInfo.setUserName(pUserName);
          tGetInfo.setUserFidoType(pDevType, pNextDevType);

          int tRCode = tGetInfo.execute();

          asmInfoManager.requesters.put(tRCode, tGetInfo);
        } catch (Exception ex) {
          LogUtil.error(TAG, "Can't access to " + tActivityInfo.packageName + " because of permission error of " + tActivityInfo.permission + ex);
        }
      }
    }

    // requesters is the manager's shared map, so its size counts every stored requester. With none
    // stored, the activity ends with NO_SUITABLE_AUTHENTICATOR; otherwise requestCount is set to
    // that size.
    if (asmInfoManager.requesters.size() == 0) {
      LogUtil.debug(TAG, "It was not able to discover for available authenticators.");
      mClientActivity.finishActivity(AuthenticatorStatus.NO_SUITABLE_AUTHENTICATOR.getCode());
      return;
    } else {
      asmInfoManager.requestCount = asmInfoManager.requesters.size();
    }
  }

  /**
   * Intent types other than the four handled here are ignored without any result.
   */
  public void processRequest(Intent pIntent, UAFIntentType pIntentType) throws URISyntaxException {

    LogUtil.info(TAG, "Start " + pIntentType.name() + " request processing.");

    if (pIntentType == UAFIntentType.DISCOVER) {
      processDiscovery();
    } else if (pIntentType == UAFIntentType.CHECK_POLICY) {

      String tMessage = pIntent.getStringExtra("message");
      String tOrigin = pIntent.getStringExtra("origin");

      // A policy check needs a non-empty "message" extra; channel bindings are not required on
      // this path.
      if (tMessage == null || tMessage.isEmpty()) {
        throw new UAFClientException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
      } else {


        UAFProtocol tUA = new UAFProtocol.Builder(mClientActivity, pIntent).build();
        checkPolicy(tUA);
      }

    } else if (pIntentType == UAFIntentType.UAF_OPERATION) {
      UAFProtocol tUA = new UAFProtocol.Builder(mClientActivity, pIntent).build();

      String tMessage = pIntent.getStringExtra("message");
      String tOrigin = pIntent.getStringExtra("origin");
      String tCbs = pIntent.getStringExtra("channelBindings");
      // A UAF operation needs both a non-empty "message" and non-empty "channelBindings",
      // otherwise PROTOCOL_ERROR is thrown before anything is parsed.
      if (tMessage == null || tMessage.isEmpty() || tCbs == null || tCbs.isEmpty()) {
        throw new UAFClientException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
      } else {
        processUAFOperation(tUA);
      }
    } else if (pIntentType == UAFIntentType.UAF_OPERATION_COMPLETION_STATUS) {
      processUAFOperationCompletion(pIntent);
    }
  }

  /**
   * A completion report without a message is rejected with PROTOCOL_ERROR. Otherwise the activity
   * finishes with RESULT_OK and no data intent.
   */
  public void processUAFOperationCompletion(Intent pIntent) {

    String tMessage = pIntent.getStringExtra("message");
    short tResponseCode = pIntent.getShortExtra("responseCode", (short) 32767);

    if (tMessage == null || tMessage.isEmpty() || tResponseCode == -32768) {
      throw new UAFClientException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());
    }

    mClientActivity.setResult(Activity.RESULT_OK, null);
    mClientActivity.finish();
  }

  /**
   * Parses the outer UAFMessage and the channel bindings, validates the message, and splits the
   * inner protocol message into per-operation requests. The map is a HashMap, so entries are
   * handled in hash order, not the order they had in the message.
   */
  private void processUAFOperation(UAFProtocol pUA, final boolean pCheckPolicy) throws URISyntaxException {

    String pUafProtocolMessage = pUA.getMessage();
    String pCbs = pUA.getChannelBindings();
    String pOrigin = pUA.getOrigin();

    UAFMessage uafMessage = mGson.fromJson(pUafProtocolMessage, UAFMessage.class);
    ChannelBinding cbs = mGson.fromJson(pCbs, ChannelBinding.class);
    if (RequestValidator.isValidUAFMessage(uafMessage) == false)
      throw new UAFClientException(AuthenticatorStatus.PROTOCOL_ERROR.getCode());

    Map<OperationHeader, Object> tMapOReq = getOperationRequest(uafMessage.getUafProtocolMessage());

    for (Map.Entry<OperationHeader, Object> opReq : tMapOReq.entrySet()) {
      OperationHeader tOpHeader = opReq.getKey();
      Operation tOp = tOpHeader.getOp();
      String tPkgNmFromAppID = FacetVerifier.getPackageNameFromAppID(mClientActivity, tOpHeader.getAppID());
      String tFacetId = FacetVerifier.getFacetID(mClientActivity);

      // An empty appID is replaced by the caller's facet ID and needs no trust check. A non-empty
      // appID is checked only when FacetVerifier says its package requires it.
      if (tOpHeader.getAppID() == null || tOpHeader.getAppID().isEmpty()) {
        tOpHeader.setAppID(tFacetId);
      } else {
        if (FacetVerifier.requiresTrustedFacetsCheck(tPkgNmFromAppID)) {
          // A facet that matches the appID's package continues straight to dispatch; the empty
          // branch exists only for the else path.
          if (FacetVerifier.isSameFacet(tPkgNmFromAppID, tFacetId)) {
          } else {

            // the operation continues in the callback once the trusted facets are known
            FacetVerifier.requestTrustedFacets(tPkgNmFromAppID, new TrustedFacetsCallback(tPkgNmFromAppID, tFacetId, pUA, opReq.getValue(), cbs, pCheckPolicy));
            // Returning here leaves any remaining map entries unprocessed in this call; the
            // callback later handles just the one deferred request.
            return;
          }
        }
      }

      if (tOp == Operation.Reg) {
        processRegistration(pUA, (RegistrationRequest) opReq.getValue(), cbs, pCheckPolicy);
      } else if (tOp == Operation.Auth) {
        processAuthentication(pUA, (AuthenticationRequest) opReq.getValue(), cbs, pCheckPolicy);
      } else if (tOp == Operation.Dereg) {
        processDeregistration(pUA, (DeregistrationRequest) opReq.getValue());
      }

    }
  }

  /**
   * Carries everything a deferred request needs to resume once the trusted facets arrive. appId
   * holds the package name derived from the appID, not the appID itself. Every outcome either
   * continues the operation or ends ClientActivity with an error code.
   */
  class TrustedFacetsCallback extends HttpResponseHandler {
    private String facetId;
    private String appId;
    private UAFProtocol uafProtocol;
    private Object request;
    private ChannelBinding channelBinding;
    private boolean checkOnly;

    public TrustedFacetsCallback(String pAppId, String pFacetId, UAFProtocol pUA, Object pReq, ChannelBinding pCbs, boolean pCheckPolicy) {

      this.facetId = pFacetId;
      this.appId = pAppId;
      this.uafProtocol = pUA;
      this.request = pReq;
      this.channelBinding = pCbs;
      this.checkOnly = pCheckPolicy;
    }

    @Override
    public void handleFacetsResponse(int statusCode, Map h, byte[] content) {
      try {
        // The response body is decoded as UTF-8 and parsed as a trusted facets list.
        String trustedFacets = new String(content, "UTF-8");
        
        LogUtil.info(HttpResponseHandler.TAG, "trustedFacets = " + trustedFacets);

        TrustedFacetsList tfl = mGson.fromJson(trustedFacets, TrustedFacetsList.class);
        // An untrusted facet is reported through ErrorReporter, then thrown. The catch below turns
        // it into a finishWithResult call carrying UNTRUSTED_FACET_ID.
        if (FacetVerifier.isTrustedFacet(appId, facetId, tfl) == false) {
          ErrorReporter.getInstance().setStatus(AuthenticatorStatus.UNTRUSTED_FACET_ID.name()).setDetail(facetId + "").setMessage("facetID is untrusted").report(true);
          throw new UAFClientException(AuthenticatorStatus.UNTRUSTED_FACET_ID.getCode());
        }

        // Dispatch uses the request's runtime type, because the map value was stored as Object.
        if (request instanceof RegistrationRequest) {
          processRegistration(uafProtocol, (RegistrationRequest) request, channelBinding, checkOnly);
        } else if (request instanceof AuthenticationRequest) {
          processAuthentication(uafProtocol, (AuthenticationRequest) request, channelBinding, checkOnly);
        } else if (request instanceof DeregistrationRequest) {
          processDeregistration(uafProtocol, (DeregistrationRequest) request);
        }
      } catch (Exception e) {
        int tErrorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
        if (e instanceof UAFClientException) {
          tErrorCode = ((UAFClientException) e).getErrorCode();
        }

        UAFIntentType tOpType = uafProtocol.getIntentType();
        // The result type is derived from the intent type of the original protocol object, so the
        // caller gets the result kind that matches its request.
        String tUAFStatusCode = mClientActivity.getResultIntentType(tOpType);
        mClientActivity.finishWithResult(tUAFStatusCode, tErrorCode);
      }
    }

    @Override
    public void handleFailure(Throwable t) {
      int tErrorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
      if (t instanceof UAFClientException) {
        tErrorCode = ((UAFClientException) t).getErrorCode();
      }

      UAFIntentType tOpType = uafProtocol.getIntentType();
      String tUAFStatusCode = mClientActivity.getResultIntentType(tOpType);
      mClientActivity.finishWithResult(tUAFStatusCode, tErrorCode);
    }

    @Override
    public void handleError(int status, Map h, byte[] content) {
      int tErrorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
      UAFIntentType tOpType = uafProtocol.getIntentType();
      String tUAFStatusCode = mClientActivity.getResultIntentType(tOpType);
      mClientActivity.finishWithResult(tUAFStatusCode, tErrorCode);
    }

  }
}
