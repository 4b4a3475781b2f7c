package com.renvadex.payment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.renvadex.intro.Intro;
import com.renvadex.payment.skpay.data.repository.LocalRepository;
import com.renvadex.payment.skpay.webkit.JsBridge;
import com.renvadex.securekeypad.core.KeypadSession;
import com.renvadex.securekeypad.crypto.DataCreator;
import com.renvadex.securekeypad.views.KeypadView;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/**
 * The payment wallet bridge as a checkout page uses it: a renvadex://loadurl deep link opens the page in Intro's
 * browser, whose SK Pay plugin answers the pages of the pay hosts (DomainValidator) through AndroidSKPaySDK and
 * AndroidIDCardOCR. The OCR scanners open and their licence checks refuse (the engines are native stand-ins,
 * stubs/native), and the page hears so; requestAuth opens the PIN screen with the secure keypad that the
 * stand-in pay server sets up; skeypad://show lays the secure keypad over the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {
    /**
     * Serves both as the deep link's target and as the prefix that picks the page's WebView out of
     * Intro's view tree.
     */
    private static final String CHECKOUT = "https://pay.store-alpha.example/checkout";
    private static StandInServer server;

    // started in each test, inside the sandbox: its https then speaks the TLS that the app's clients speak there
    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Four rounds per second of 250 ms main-looper time plus 250 ms real sleep, so posted UI work
     * and network replies both finish.
     */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    /**
     * A depth-first walk that adds v and each matching descendant in child order; a matching
     * ViewGroup is both added and searched, so matches nested in it come after it.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /**
     * Used on an Activity's decor view and on the page WebView alike, because the keypad is laid
     * either on a screen or over the page.
     */
    private static List<KeypadView> collectKeypads(View root) {
        List<KeypadView> keypads = new ArrayList<>();
        collect(root, KeypadView.class, keypads);
        return keypads;
    }

    /** Intro, started from the deep link, with the checkout page loaded in its browser. */
    private static ActivityScenario<Intro> openCheckout(WebView[] page) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.setData(Uri.parse("renvadex://loadurl?url=" + URLEncoder.encode(CHECKOUT, "utf-8")));
        ActivityScenario<Intro> scenario = ActivityScenario.launch(launch);
        // Polls up to 40 times, one second each. String.valueOf turns a WebView with no address
        // yet into "null", which never matches; if several views match, the last one in tree order
        // wins.
        for (int i = 0; i < 40 && page[0] == null; i++) {
            idle(1);
            scenario.onActivity(intro -> {
                List<WebView> views = new ArrayList<>();
                collect(intro.getWindow().getDecorView(), WebView.class, views);
                for (WebView w : views) if (String.valueOf(w.getUrl()).startsWith(CHECKOUT)) page[0] = w;
            });
        }
        assertNotNull("checkout page loaded", page[0]);
        return scenario;
    }

    /**
     * Returns the object registered under name through addJavascriptInterface, so tests call
     * bridge methods the way page script would, without running any JavaScript.
     */
    private static JsBridge bridge(WebView page, String name) {
        return (JsBridge) shadowOf(page).getJavascriptInterface(name);
    }

    /** Runs the screen the bridge started for a result and hands its result back to Intro. */
    private static void runForResult(ActivityScenario<Intro> intro, ShadowActivity.IntentForResult started,
            Runnable onScreen) throws Exception {
        // The result is read inside the try, before closing the scenario destroys the screen, and
        // is handed to Intro only afterwards.
        Instrumentation.ActivityResult[] result = new Instrumentation.ActivityResult[1];
        try (ActivityScenario<Activity> screen = ActivityScenario.launchActivityForResult(started.intent)) {
            idle(1);
            onScreen.run();
            idle(1);
            result[0] = screen.getResult();
        }
        // Every screen this helper runs must end cancelled, as both OCR scanners do once their
        // licence check refuses.
        assertEquals(Activity.RESULT_CANCELED, result[0].getResultCode());
        // receiveResult calls Intro's onActivityResult with the request code Robolectric recorded
        // for this intent; that is how the bridge learns the outcome and writes back to the page.
        intro.onActivity(a -> shadowOf(a).receiveResult(started.intent, result[0].getResultCode(), result[0].getResultData()));
        idle(1);
    }

    @Test
    public void ocrRequestsOpenScannersWhoseLicenceChecksRefuse() throws Exception {
        // Camera permission is granted up front so both scanners can be started here.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        WebView[] page = new WebView[1];
        try (ActivityScenario<Intro> scenario = openCheckout(page)) {
            String pageUrl = page[0].getUrl();
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

            scenario.onActivity(intro -> bridge(page[0], "AndroidIDCardOCR").requestIDCardRecognize());
            idle(1);
            // getNextStartedActivityForResult removes the intent it returns, so the card scan
            // further down reads its own intent and not this one.
            scenario.onActivity(intro -> started[0] = shadowOf(intro).getNextStartedActivityForResult());
            assertEquals("com.renvadex.idcardocr.activity.SelvyOCRActivity", started[0].intent.getComponent().getClassName());
            runForResult(scenario, started[0], () -> {
                Dialog popup = ShadowDialog.getLatestDialog();
                TextView message = popup.findViewById(com.renvadex.idcardocr.ViewIds.popup_content_title);
                assertEquals("신분증 인식 기능을 사용할 수 없습니다. (EL)", message.getText().toString());
                popup.findViewById(com.renvadex.idcardocr.ViewIds.popup_confirm).performClick();
            });
            // For the cancelled ID-card scan the page hears an empty JSON object.
            assertEquals("javascript:IDCardOCR.Native.onResult('{}')", shadowOf(page[0]).getLastLoadedUrl());

            // Robolectric's WebView takes the last javascript: URL for its address; the page is loaded again
            page[0].loadUrl(pageUrl);
            scenario.onActivity(intro -> bridge(page[0], "AndroidSKPaySDK").requestCardRecognize());
            idle(1);
            scenario.onActivity(intro -> started[0] = shadowOf(intro).getNextStartedActivityForResult());
            assertEquals("com.renvadex.payment.cardocr.CardOcrActivity", started[0].intent.getComponent().getClassName());
            runForResult(scenario, started[0], () ->
                    assertEquals("카드 인식 기능을 사용할 수 없습니다. (License expired)", ShadowToast.getTextOfLatestToast()));
            // The card bridge reports the same cancel as a statusCode object, unlike the empty
            // object the ID-card bridge sends.
            assertEquals("javascript:SKpayNative.Native.onCardRecognize('{\"statusCode\":1}')",
                    shadowOf(page[0]).getLastLoadedUrl());
        }
    }

    @Test
    public void aScannedCardNumberShorterThanTwelveDigitsStillReachesThePage() throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        WebView[] page = new WebView[1];
        try (ActivityScenario<Intro> scenario = openCheckout(page)) {
            ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
            scenario.onActivity(intro -> bridge(page[0], "AndroidSKPaySDK").requestCardRecognize());
            idle(1);
            scenario.onActivity(intro -> started[0] = shadowOf(intro).getNextStartedActivityForResult());
            // the scanner read only the first eight digits
            Intent scanned = new Intent().putExtra("DATA_RECOGNIZED_CARD_NUMBER", "1234 5678");
            // The scanner screen never runs; its RESULT_OK and the number are delivered straight
            // to Intro's result handling.
            scenario.onActivity(intro -> shadowOf(intro).receiveResult(started[0].intent, Activity.RESULT_OK, scanned));
            idle(1);
            String heard = shadowOf(page[0]).getLastLoadedUrl();
            assertTrue(heard, heard.startsWith("javascript:SKpayNative.Native.onCardRecognize("));
            // The eight digits are split at the space into cardNumber1 and cardNumber2; only these
            // two fields are checked.
            assertTrue(heard, heard.contains("\"cardNumber1\":\"1234\",\"cardNumber2\":\"5678\""));
        }
    }

    @Test
    public void requestAuthOpensThePinScreenWithTheSecureKeypad() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        WebView[] page = new WebView[1];
        try (ActivityScenario<Intro> scenario = openCheckout(page)) {
            // subTitle comes back as the first line of the guide text checked below.
            scenario.onActivity(intro -> bridge(page[0], "AndroidSKPaySDK")
                    .requestAuth("{\"authenticatedContext\":\"h.p.s\",\"paymentMethodId\":\"PM-1\",\"subTitle\":\"주문 결제\"}"));
            idle(1);
            Intent op = shadowOf(app).getNextStartedActivity();
            assertEquals("com.renvadex.payment.skpay.auth.Authenticator$AuthOp", op.getComponent().getClassName());
            // Each recorded intent is launched by hand: first the AuthOp relay, then the
            // AuthActivity it started for result.
            try (ActivityScenario<Activity> relay = ActivityScenario.launch(op)) {
                Intent[] auth = new Intent[1];
                relay.onActivity(a -> auth[0] = shadowOf(a).getNextStartedActivityForResult().intent);
                assertEquals("com.renvadex.payment.skpay.ui.AuthActivity", auth[0].getComponent().getClassName());
                try (ActivityScenario<Activity> screen = ActivityScenario.launch(auth[0])) {
                    TreeSet<String> digits = new TreeSet<>();
                    String[] guide = new String[1];
                    // Polls for up to 20 seconds until ten distinct digit keys show, giving the
                    // screen time for its server call, whose request is checked below.
                    for (int i = 0; i < 20 && digits.size() < 10; i++) {
                        idle(1);
                        screen.onActivity(a -> {
                            guide[0] = ((TextView) a.findViewById(PaymentViewIds.tv_title_guide)).getText().toString();
                            List<TextView> keys = new ArrayList<>();
                            for (KeypadView k : collectKeypads(a.getWindow().getDecorView())) collect(k, TextView.class, keys);
                            // The TreeSet counts a key seen on several polls or in several keypads
                            // only once, so a size of 10 means each digit from 0 to 9 is on
                            // screen.
                            for (TextView key : keys) if (key.getText().toString().matches("\\d")) digits.add(key.getText().toString());
                        });
                    }
                    assertEquals("주문 결제\n결제 비밀번호를 입력해주세요.", guide[0]);
                    assertEquals(10, digits.size());
                    // The server records each request as a string, so a substring check on host
                    // and path is enough to show the keypad call was made.
                    assertTrue(server.requests.stream().anyMatch(r -> r.contains("live.backend.example/member-authenticator/")));
                }
            }
        }
    }

    @Test
    public void aPageOffThePayHostsLeavesTheAuthenticatedContextAsItWas() throws Exception {
        WebView[] page = new WebView[1];
        try (ActivityScenario<Intro> scenario = openCheckout(page)) {
            LocalRepository repository = LocalRepository.getInstance(ApplicationProvider.getApplicationContext());
            // The stored value is set before the page leaves the pay hosts, so that an attempt to
            // overwrite it can be seen.
            repository.setAuthenticatedContext("h.p.s");
            // Robolectric's WebView takes this as its current address without fetching anything.
            page[0].loadUrl("https://news.example/article");
            // The call carries a different context, a.b.c, so reading back h.p.s below shows this
            // page's call did not store it.
            scenario.onActivity(intro -> bridge(page[0], "AndroidSKPaySDK").registerBioAuth("{\"authenticatedContext\":\"a.b.c\"}"));
            idle(1);
            assertEquals("h.p.s", repository.getAuthenticatedContext());
        }
    }

    @Test
    public void oneDeviceIdStoredTwiceIsEncryptedDifferentlyAndReadsBack() {
        Application app = ApplicationProvider.getApplicationContext();
        LocalRepository repository = new LocalRepository(app);
        String deviceId = "0f8fad5b-d9cb-469f-a165-70867728950e";
        repository.setDeviceId(deviceId);
        repository.setCacheDeviceId(deviceId);
        SharedPreferences stored = app.getSharedPreferences("SK-PAY-SDK", Context.MODE_PRIVATE);
        // The two keys hold the two stored copies of the same id; different stored strings show
        // the stored form is not a fixed function of the id, and both getters still read the id
        // back.
        assertNotEquals(stored.getString("SP_UUID_NEW", null), stored.getString("SP_UUID", null));
        assertEquals(deviceId, repository.getDeviceId());
        assertEquals(deviceId, repository.getCacheDeviceId());
    }

    @Test
    public void skeypadShowFromThePageLaysTheSecureKeypadOverIt() throws Exception {
        // the page shows the keypad with the public key and transaction that the pay server gave it
        JSONObject init = new JSONObject(Files.readString(new File("stubs/standin/data/live.backend.example/"
                + "member-authenticator/apis/v2/members/me/authentications/pin/keypad/index").toPath()));
        // The rect is given as x 0, y 300, width 360 and height 232; doneTitle is the label looked
        // for among the keys below.
        JSONObject metadata = new JSONObject().put("isInit", true).put("transactionId", init.getString("transactionId"))
                .put("publicKey", init.getString("publicKey")).put("doneTitle", "확인").put("optionText", "")
                .put("maxLength", 6).put("enabledRandomOrder", true).put("enabledPinLayout", true)
                .put("enableAnimation", false).put("rect", new JSONObject().put("x", 0).put("y", 300).put("w", 360).put("h", 232));
        WebView[] page = new WebView[1];
        try (ActivityScenario<Intro> scenario = openCheckout(page)) {
            // The metadata JSON rides as one encoded query parameter, and the WebViewClient is
            // called directly, as if the page had navigated to this URL.
            String url = "skeypad://show?metadata=" + URLEncoder.encode(metadata.toString(), "utf-8");
            boolean[] handled = new boolean[1];
            // A true result means the client took the URL over instead of letting the WebView load
            // it.
            scenario.onActivity(intro -> handled[0] = shadowOf(page[0]).getWebViewClient().shouldOverrideUrlLoading(page[0], url));
            assertTrue(handled[0]);
            idle(1);
            assertEquals("javascript:SKeypad.Native.onShow()", shadowOf(page[0]).getLastLoadedUrl());
            TreeSet<String> digits = new TreeSet<>();
            List<TextView> keys = new ArrayList<>();
            // The keys are searched under the page WebView itself, where show lays the keypad.
            for (KeypadView k : collectKeypads(page[0])) collect(k, TextView.class, keys);
            for (TextView key : keys) if (key.getText().toString().matches("\\d")) digits.add(key.getText().toString());
            assertEquals(10, digits.size());
            assertTrue(keys.stream().anyMatch(k -> "확인".contentEquals(k.getText())));
        }
    }

    @Test
    public void theKeypadsDoneButtonTurnsOnOnceTheShownLengthIsTyped() throws Exception {
        // a keypad with a done title, shown for six digits: five typed keep done off, the sixth turns it on
        JSONObject init = new JSONObject(Files.readString(new File("stubs/standin/data/live.backend.example/"
                + "member-authenticator/apis/v2/members/me/authentications/pin/keypad/index").toPath()));
        // A bare Activity with an empty FrameLayout is enough to host the session; no Intro or
        // page is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        KeypadSession session = new KeypadSession.Builder(host).setListener(new KeypadSession.KeypadListener() {
            @Override public void onShow() {}
            @Override public void onHide() {}
            @Override public void onLength(int i, int len) {}
            @Override public void onResult(String result) {}
            @Override public void onError(int i, String message) {}
            @Override public void onClickOption() {}
        }).setPublicKey(init.getString("publicKey")).setTransactionId(init.getString("transactionId"))
                .setDoneTitle("확인").setOptionText("").build();
        // The listener above ignores every callback, so only the done button's state is checked.
        assertTrue(session.show(container, true, 6, 0, 0, 720, 464));
        // onState is called directly with a typed count instead of tapping keys, so the random
        // layout plays no part.
        session.keypad.onState(5);
        assertFalse(session.keypadView.doneButton.isEnabled());
        session.keypad.onState(6);
        assertTrue(session.keypadView.doneButton.isEnabled());
    }

    @Test
    public void aKeypadAskedForRandomOrderShufflesItsDigits() throws Exception {
        // the page's enabledRandomOrder: each layout holds the ten digits once, and not always in the fixed order
        JSONObject init = new JSONObject(Files.readString(new File("stubs/standin/data/live.backend.example/"
                + "member-authenticator/apis/v2/members/me/authentications/pin/keypad/index").toPath()));
        // The modulus hex from a plain KeypadSession is what DataCreator.init takes, with true
        // asking for random order.
        String modulus = new KeypadSession().toModulusHex(init.getString("publicKey"));
        int[] fixed = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        boolean shuffled = false;
        // A random layout can match the fixed order by chance: 1 in 3,628,800 per try if all
        // orders are equally likely. Up to five tries make a false failure very unlikely, and the
        // loop stops at the first layout that differs.
        for (int i = 0; i < 5 && !shuffled; i++) {
            int[] order = new DataCreator().init(modulus, true).getNumberOrder();
            int[] sorted = order.clone();
            Arrays.sort(sorted);
            // Sorting must give 0 to 9 exactly, which rules out missing or repeated digits in any
            // layout.
            assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, sorted);
            shuffled = !Arrays.equals(fixed, order);
        }
        assertTrue(shuffled);
    }
}
