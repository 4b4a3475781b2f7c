package com.skplanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.skplanet.fido.uaf.tidclient.WebViewInterface;
import com.skplanet.iam.FidoRpClient;
import com.skplanet.iam.network.ResultCallback;
import com.skplanet.iam.oidc.IamClient;
import com.skplanet.iam.oidc.data.AuthRequest;
import com.skplanet.iam.oidc.data.IdentityHint;
import com.skplanet.payment.elevenpay.ElevenPayAgent;
import com.skplanet.payment.elevenpay.activity.AgentActivity;
import com.skplanet.payment.syruppay.SyrupPayAgent;
import com.skplanet.payment.syruppay.activity.SyrupPay;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

/**
 * The SDK agents that the app itself does not call, run as a host app calls them: the IAM client's OIDC authorize
 * request against the stand-in of its server (iam.example), whose FIDO challenge goes to the device's FIDO client
 * (no authenticator on this host: it refuses); the IAM sign-in page's bridge (iamclient:// calls) and the UAF page
 * bridge; the pay agents' relay screens, which open the pay page and hand its result back.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAgentsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static AuthRequest authRequest() {
        return new AuthRequest.Builder().setResponseType("code").setClientId("shop-app")
                .setRedirectUri("https://m.shop.example/oidc/callback").addScope("profile").setState("s-1")
                .setAcrValues("fpt").setIdentityHint(new IdentityHint("phone", "01000000000", null)).build();
    }

    private static String lastPageCall(WebView page) {
        ShadowLooper.idleMainLooper();
        return ((ShadowWebView) shadowOf(page)).getLastLoadedUrl();
    }

    @Test
    public void authorizeRequestReachesTheServerAndItsFidoChallengeEndsInTheDevicesRefusal() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IamClient iam = IamClient.newInstance(FidoRpClient.newInstance(host, null, "rp-key", FidoRpClient.IamMode.PROD));
        List<String> answers = new ArrayList<>();
        ResultCallback callback = (ok, code, text, data) -> answers.add(ok + " " + code + " " + text);
        iam.requestAuth(authRequest(), callback);

        // The server's challenge names two authenticators: the user is asked which one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(server.requests.contains("GET iam.example/v10/oidc/authorize?response_type=code&scope=openid%20profile"
                + "&client_id=shop-app&redirect_uri=https://m.shop.example/oidc/callback&state=s-1&acr_values=fpt"
                + "&identity_hint=" + URLEncoder.encode("{\"type\":\"phone\",\"value\":\"01000000000\"}", "UTF-8")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals("Fingerprint (this phone)", items[0].toString());
        assertEquals("Iris (this phone)", items[1].toString());
        shadowOf(dialog).clickOnItem(0);
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("false -1 DISABLE_NOT_SUPPORTED_DEVICE"), answers);

        // Another mode's server (stg-iam.example) is not on this machine: the caller hears of the failure.
        List<String> failed = new ArrayList<>();
        IamClient staging = IamClient.newInstance(FidoRpClient.newInstance(host, null, "rp-key", FidoRpClient.IamMode.STAGING));
        staging.requestAuth(authRequest(), (ok, code, text, data) -> failed.add(ok + " " + code));
        waitFor(() -> !failed.isEmpty());
        assertEquals(List.of("false -1"), failed);
    }

    @Test
    public void signInPageCallsTheClientThroughItsBridge() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        host.setContentView(page);
        FidoRpClient fido = FidoRpClient.newInstance(host, page, "rp-key", FidoRpClient.IamMode.PROD);
        assertTrue(page.getSettings().getUserAgentString().endsWith(" IamClient/1.0.10"));
        assertFalse(fido.shouldOverrideUrlLoading(page, "https://iam.example/login"));

        // The page asks what this client can do: no usable FIDO client on this device.
        assertTrue(fido.shouldOverrideUrlLoading(page, "iamclient://prepareMetaData"));
        String meta = lastPageCall(page);
        assertTrue(meta, meta.startsWith("javascript:IamClient.Native.onPrepareMetaData("));
        assertTrue(meta, meta.contains("\\\"supportedClientType\\\":\\\"none\\\"") && meta.contains("\\\"enable\\\":false")
                && meta.contains("DISABLE_NOT_SUPPORTED_DEVICE"));

        // The page asks for the FIDO client's update (none here) and times its steps.
        fido.shouldOverrideUrlLoading(page, "iamclient://updateFido");
        assertTrue(lastPageCall(page).startsWith("javascript:IamClient.Native.onUpdateFido(false,\"{"));
        fido.shouldOverrideUrlLoading(page, "iamclient://startProfiler?param=iam.page.step");
        fido.shouldOverrideUrlLoading(page, "iamclient://stopProfiler?param=iam.page.step");
        assertTrue(lastPageCall(page).startsWith("javascript:try{ IamClient.Native.onOperationEvent(\"iam.page.step\","));

        // An answer with a code needs no FIDO operation and goes back to the page as it is.
        String coded = "{\"code\":\"302\",\"body\":\"code=abc&state=s-1\"}";
        fido.shouldOverrideUrlLoading(page, "iamclient://requestFidoAuth?param=" + URLEncoder.encode(coded, "UTF-8"));
        assertEquals("javascript:IamClient.Native.onRequestFidoAuth(\"302\",\"code=abc&state=s-1\")", lastPageCall(page));

        // A challenge with two authenticators: the user cancels the choice and the page is told.
        String challenge = "{\"scope\":\"Auth\",\"acrValues\":\"fpt\",\"requestMessage\":\"[]\",\"authenticators\":"
                + "[{\"id\":\"a\",\"displayName\":\"Fingerprint\"},{\"id\":\"b\",\"displayName\":\"Iris\"}]}";
        fido.shouldOverrideUrlLoading(page, "iamclient://requestFidoAuth?param=" + URLEncoder.encode(challenge, "UTF-8"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.cancel();
        assertEquals("javascript:IamClient.Native.onRequestFidoAuth(\"3\",\"USER_CANCELED\")", lastPageCall(page));

        // A call the client doesn't have ends in the page's error handler.
        fido.shouldOverrideUrlLoading(page, "iamclient://noSuchCall");
        assertTrue(lastPageCall(page).startsWith("javascript:IamClient.Native.onNativeError(-1,\"noSuchCall: "));
    }

    @Test
    public void uafPageBridgeAsksTheDevicesFidoClientAndReportsItsAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(host);
        WebViewInterface uaf = WebViewInterface.getInstance(page, host, "{\"model\":\"robolectric\"}", null);
        assertNull(WebViewInterface.getInstance(null, host, null, null));
        assertEquals("{\"model\":\"robolectric\"}", uaf.getDeviceInfo());

        // The page's discover goes to a FIDO UAF client as the FIDO_OPERATION intent; the client's answer comes back.
        uaf.discover("onDiscovered", "onFailed");
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("org.fidoalliance.intent.FIDO_OPERATION", sent.intent.getAction());
        assertEquals("application/fido.uaf_client+json", sent.intent.getType());
        assertEquals("DISCOVER", sent.intent.getStringExtra("UAFIntentType"));
        Intent answer = new Intent().putExtra("UAFIntentType", "DISCOVER_RESULT").putExtra("errorCode", (short) 0)
                .putExtra("discoveryData", "{\"supportedUAFVersions\":[{\"major\":1,\"minor\":0}]}");
        assertFalse(uaf.setResult(sent.requestCode + 1, Activity.RESULT_OK, answer));
        assertFalse(uaf.setResult(sent.requestCode, Activity.RESULT_OK, new Intent()));
        assertTrue(uaf.setResult(sent.requestCode, Activity.RESULT_OK, answer));
        assertEquals("javascript:onDiscovered('{\"supportedUAFVersions\":[{\"major\":1,\"minor\":0}]}');", lastPageCall(page));

        // The page has moved on since the bridge was made: the operation names the page that asks for it.
        page.loadUrl("https://m.shop.example/fido/auth");
        uaf.processUAFOperation("Auth", "user-1", "[{\"header\":{\"op\":\"Auth\"}}]", "onDone", "onFailed");
        sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("UAF_OPERATION", sent.intent.getStringExtra("UAFIntentType"));
        assertEquals("https://m.shop.example/fido/auth", sent.intent.getStringExtra("origin"));

        // With no UAF client on the device, the page's operation ends in its error callback (255: unknown).
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).checkActivities(true);
        uaf.processUAFOperation("Auth", "user-1", "[{\"header\":{\"op\":\"Auth\"}}]", "onDone", "onFailed");
        assertEquals("javascript:onFailed(255);", lastPageCall(page));
    }

    @Test
    public void payAgentsRelayOpenThePayPageAndCloseOnItsResult() {
        Intent request = new Intent(ApplicationProvider.getApplicationContext(), ElevenPayAgent.ElevenPayOp.class)
                .putExtra("token", "TA-1").putExtra("req_type", 1).putExtra("SERVER_TYPE", ElevenPayAgent.ServerType.PRODUCTION);
        Activity relay = Robolectric.buildActivity(ElevenPayAgent.ElevenPayOp.class, request).setup().get();
        ShadowActivity.IntentForResult opened = shadowOf(relay).getNextStartedActivityForResult();
        assertEquals(AgentActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("TA-1", opened.intent.getStringExtra("token"));

        AgentActivity agent = Robolectric.buildActivity(AgentActivity.class, opened.intent).setup().get();
        WebView page = agent.findViewById(com.skplanet.payment.R.id.wv_main);
        assertTrue(page.getSettings().getUserAgentString().contains("ElevenPayAgent ("));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "syruppay://onPaymentAuthResult?isSuccess=true&msg=PAY-77"));
        assertTrue(agent.isFinishing());
        assertEquals(1, shadowOf(agent).getResultCode());
        Intent result = shadowOf(agent).getResultIntent();
        assertEquals("PAY-77", result.getStringExtra("msg"));
        assertEquals(1, result.getIntExtra("req_type", -1));
        shadowOf(relay).receiveResult(opened.intent, shadowOf(agent).getResultCode(), result);
        assertTrue(relay.isFinishing());

        // Syrup Pay's relay opens its pay screen the same way.
        Intent syrup = new Intent(ApplicationProvider.getApplicationContext(), SyrupPayAgent.SyrupPayOp.class)
                .putExtra("token", "ACC-2").putExtra("req_type", 0);
        Activity syrupRelay = Robolectric.buildActivity(SyrupPayAgent.SyrupPayOp.class, syrup).setup().get();
        ShadowActivity.IntentForResult pay = shadowOf(syrupRelay).getNextStartedActivityForResult();
        assertEquals(SyrupPay.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("ACC-2", pay.intent.getStringExtra("token"));
        shadowOf(syrupRelay).receiveResult(pay.intent, 0, new Intent().putExtra("req_type", 0).putExtra("code", 0).putExtra("msg", "cancel"));
        assertTrue(syrupRelay.isFinishing());
    }
}
