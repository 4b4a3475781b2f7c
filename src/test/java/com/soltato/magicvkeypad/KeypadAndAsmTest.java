/*
 * Robolectric tests that drive three SDK screens and read what each hands back through shadows.
 * The keypad test calls the SDK object directly on a bare host activity. Each ASM test goes
 * through two helpers in order: runAsm builds the activity, and answer checks how it finished and
 * parses its JSON reply. The Syrup Pay test feeds the page's WebViewClient a bridge URL, or sends
 * a broadcast, and then reads the activity's result.
 */
package com.soltato.magicvkeypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.os.Looper;
import android.webkit.WebView;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.ASMActivity;
import com.skplanet.payment.syruppay.activity.SyrupPay;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The virtual keypad SDK and the FIDO ASM on this host. The keypad's native licence check (its stand-in in
 * stubs/native) refuses, so the keypad reports the refusal to its listener and opens nothing; the ASM finds no
 * usable authenticator on this device (no secure lock screen, fingerprint or Android key store) and answers
 * GetInfo with an empty list. The Syrup Pay screen hands the result of its page (bridge URLs) or a cancel
 * broadcast back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadAndAsmTest {
    /**
     * The request's action, and also the action that answer expects on the ASM's result intent.
     */
    private static final String FIDO_OPERATION = "org.fidoalliance.intent.FIDO_OPERATION";
    /**
     * Only this MIME type gets a JSON reply; the text/plain request in
     * asmRefusesMalformedRequestsAndOtherIntents is cancelled instead.
     */
    private static final String ASM_TYPE = "application/fido.uaf_asm+json";

    @Test
    public void keypadReportsTheLicenceRefusalAndOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MagicVKeypad keypad = new MagicVKeypad();
        // The false return does not stop later calls: each start below still answers through its
        // listener.
        assertFalse(keypad.initializeMagicVKeypad(host, "licence-key"));

        List<MagicVKeypadResult> results = new ArrayList<>();
        // Covers both modes and both keypad kinds, so a refusal on any one path would show as a
        // missing result.
        keypad.setFullMode(true);
        keypad.startNumKeypad(results::add);
        keypad.setFullMode(false);
        keypad.startCharKeypad(results::add);

        // One result per start call, and each carries licence result 1.
        assertEquals(2, results.size());
        assertEquals(1, results.get(0).getLicenseResult());
        assertEquals(1, results.get(1).getLicenseResult());
        // Nothing opened: no activity was started, the keypad is not open and no view was added to
        // the host's content frame.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(keypad.isKeyboardOpen());
        assertEquals(0, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
        // Finalizing after a refused start must not throw.
        keypad.finalizeMagicVKeypad();
    }

    /** The app's own FIDO client calls the ASM: Robolectric's package has no signing certificate, so the test gives it one. */
    private static ASMActivity runAsm(String type, String message) {
        Context app = ApplicationProvider.getApplicationContext();
        // The certificate is put on the package info before the activity exists, because the ASM
        // answers during create.
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        Intent request = new Intent(FIDO_OPERATION).setType(type).putExtra("message", message);
        ActivityController<ASMActivity> controller = Robolectric.buildActivity(ASMActivity.class, request);
        // The caller is the app's own package, matching the signed package info above.
        shadowOf(controller.get()).setCallingPackage(app.getPackageName());
        // Only create runs; answer can check the result right after it, because the ASM finishes
        // within onCreate.
        return controller.create().get();
    }

    private static JsonObject answer(ASMActivity asm) {
        // A reply means finishing with RESULT_OK, the FIDO action and a JSON object in the message
        // extra; JsonParser throws if that extra is not JSON.
        assertTrue(asm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(asm).getResultCode());
        Intent result = shadowOf(asm).getResultIntent();
        assertEquals(FIDO_OPERATION, result.getAction());
        return JsonParser.parseString(result.getStringExtra("message")).getAsJsonObject();
    }

    @Test
    public void asmAnswersGetInfoWithNoAuthenticator() {
        // A well-formed GetInfo for ASM version 1.0: statusCode 0 with an empty Authenticators
        // array.
        JsonObject response = answer(runAsm(ASM_TYPE, "{\"requestType\":\"GetInfo\",\"asmVersion\":{\"major\":1,\"minor\":0}}"));
        assertEquals(0, response.get("statusCode").getAsInt());
        assertEquals(0, response.getAsJsonObject("responseData").getAsJsonArray("Authenticators").size());
    }

    @Test
    public void asmRefusesMalformedRequestsAndOtherIntents() {
        // Bad JSON and an unknown requestType still finish with RESULT_OK, but carry statusCode 1
        // instead of a cancel.
        assertEquals(1, answer(runAsm(ASM_TYPE, "{not json")).get("statusCode").getAsInt());
        assertEquals(1, answer(runAsm(ASM_TYPE, "{\"requestType\":\"OpenSettings\"}")).get("statusCode").getAsInt());

        // Another MIME type gets no JSON reply at all, only RESULT_CANCELED.
        ASMActivity other = runAsm("text/plain", "{\"requestType\":\"GetInfo\"}");
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void syrupPayReturnsThePageResultOrTheCancel() {
        Intent request = new Intent().putExtra("req_type", 1).putExtra("token", "token-1");
        SyrupPay pay = Robolectric.buildActivity(SyrupPay.class, request).setup().get();
        // The bridge URL is handed straight to the page's WebViewClient, so no page has to load.
        WebView page = pay.findViewById(com.skplanet.payment.R.id.wv_main);
        page.getWebViewClient().shouldOverrideUrlLoading(page, "syruppay://onSignInResult?code=0&msg=AUTH-42");
        assertTrue(pay.isFinishing());
        // For code=0 the result code is 1, and msg is copied from the URL, here AUTH-42.
        assertEquals(1, shadowOf(pay).getResultCode());
        assertEquals("AUTH-42", shadowOf(pay).getResultIntent().getStringExtra("msg"));

        // A fresh screen built from the same request, this time for the cancel path.
        SyrupPay cancelled = Robolectric.buildActivity(SyrupPay.class, request).setup().get();
        cancelled.sendBroadcast(new Intent("SyrupPayOperation.intent.MAIN").putExtra("skpay_pay_operation", 100));
        // The broadcast reaches the receiver only once the main looper runs; without idle the
        // screen would not be finishing yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        // A cancel gives result code 0 and msg "cancel".
        assertEquals(0, shadowOf(cancelled).getResultCode());
        assertEquals("cancel", shadowOf(cancelled).getResultIntent().getStringExtra("msg"));
    }
}
