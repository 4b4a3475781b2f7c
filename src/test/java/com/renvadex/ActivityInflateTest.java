/*
 * Reads every activity declared in the app's manifest and opens each one under Robolectric through
 * open. open returns null when the activity behaves as its table says, or a text naming the fault
 * otherwise, and the test collects every fault and fails once with the whole list. intentFor
 * supplies the extras each onCreate reads, the maps choose which check applies, and the
 * class-level config replaces Robolectric's tab shadows with empty ones. A second test taps the
 * push popup's message area and checks the detail link it starts.
 */
package com.renvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import co.vellezo.offerwall.Vellezo;
import com.renvadex.payment.skpay.SKPayAgent;
import com.renvadex.review.photo.PhotoReviewJson;
import com.skplanet.ec2sdk.util.AppContext;
import com.soltato.magicvkeypad.MagicVKeypad;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import skt.tmall.mobile.push.domain.PushContentsData;
import standin.StandInServer;

/**
 * Every activity that the app declares opens its screen: started with the extras its own onCreate reads, its
 * window's content holds the inflated layout. The few that have no screen of their own are named below with the
 * rule by which they close at once or hand the user on, and the test checks that they do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ActivityInflateTest.RealTabActivity.class, ActivityInflateTest.RealTabHost.class,
        ActivityInflateTest.RealTabSpec.class})
public class ActivityInflateTest {
    /** Robolectric's own TabActivity, TabHost and TabSpec shadows hand out a detached tab host: the A/B test list runs the real ones. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {}

    // These shadows declare no methods, so the real TabHost and TabSpec code runs.
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    /** Activities that close at once by their own rule, and the rule. */
    private static final Map<String, String> CLOSES = Map.ofEntries(
            Map.entry("com.renvadex.activity.PaymentActivity", "a card app's return link: closes so the payment page comes back"),
            Map.entry("com.skplanet.skpad.benefit.presentation.feed.FeedDeepLinkActivity", "hands the link to the feed and always closes"),
            Map.entry("com.skt.tid.view.customtab.TidCustomTabActivity", "no custom-tab state to launch"),
            Map.entry("com.skt.tid.view.AppToAppBridgeActivity", "passes the app-to-app result on and closes"),
            Map.entry("com.skplanet.video.landing.VideoLandingActivity", "no landing data of an ad under EXTRA_LANDING_KEY"),
            Map.entry("com.renvadex.payment.cardocr.CardOcrActivity", "the card OCR licence check refuses"),
            Map.entry("com.renvadex.game.activity.ExAdActivity", "the ad service loads no ad: result N"),
            Map.entry("com.renvadex.ads.ExAdActivity", "the ad service loads no ad: result N"),
            Map.entry("com.renvadex.game.activity.CloverActivity", "no game web view prepared by app://game/start"),
            Map.entry("com.renvadex.game.activity.KittiesActivity", "no game web view prepared by app://game/start"));

    /** What the user reads as one of these closes. */
    private static final Map<String, String> CLOSING_TOAST = Map.of(
            "com.renvadex.payment.cardocr.CardOcrActivity", "카드 인식 기능을 사용할 수 없습니다. (License expired)");

    /** Activities that hand the user on to another screen (class name or intent action). */
    private static final Map<String, String> HANDS_ON = Map.of(
            "co.vellezo.offerwall.ui.show.AOShowActivity", "co.vellezo.offerwall.ui.activity.OfwListActivity",
            "com.renvadex.search.SearchActivity", "com.renvadex.intro.Intro",
            "com.renvadex.shortcut.ShortcutInstallActivity", "com.renvadex.intro.Intro",
            "com.renvadex.gift.SendGiftMessageActivity", "com.renvadex.intro.Intro",
            "com.renvadex.photo.PhotoPickerActivity", "android.provider.action.PICK_IMAGES");

    /** Activities whose screen is a dialog over the caller, and the text it shows (given in the intent below). */
    private static final Map<String, String> DIALOG_ONLY = Map.of("co.vellezo.offerwall.ui.activity.VellezoDialogActivity", "참여할 수 없는 광고입니다.");

    /** Activities that only the virtual keypad starts, once its licence check passes; here it refuses. */
    private static final Map<String, String> BEHIND_LICENCE = Map.of(
            "com.soltato.magicvkeypad.DSNumActivity", "MagicVKeypad.startNumKeypad",
            "com.soltato.magicvkeypad.DSCharActivity", "MagicVKeypad.startCharKeypad");

    /** Activities whose scan timeout runs until the user leaves with back (or a card is read). */
    private static final List<String> LEFT_WITH_BACK = List.of("com.skplanet.syruppay.cardrecognizedlib.CardRecognizedActivity");

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // a device reports the offerwall spinner's first selection after layout, not inside the list's layout pass
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The server is started fresh before each test, so screens that load data over the network
        // get answers.
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is cleared so the spinner setting made in startServer does not carry over
        // into other test classes in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static Intent intentFor(Application app, Class<?> cls) throws Exception {
        Intent i = new Intent(app, cls);
        // Switches on the class name. Cases that fall through share one set of extras, and any
        // activity not named here gets a plain explicit intent.
        switch (cls.getName()) {
            case "co.vellezo.offerwall.ui.activity.OfwDetailActivity":
                // The two offerwall detail screens read the ad id under different keys, AD_ID and
                // ad_id.
                return i.putExtra("AD_ID", 101).putExtra("from", "ad_list");
            case "co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity":
                return i.putExtra("ad_id", 101).putExtra("from", "ad_list").putExtra("video_type", "landscape");
            case "co.vellezo.offerwall.ui.activity.OfwSupportActivity":
            case "co.vellezo.offerwall.ui.HelpWebViewActivity":
            case "co.vellezo.offerwall.ui.web.VellezoOfwWebActivity":
                return i.putExtra("url", "https://m.shop.example/help").putExtra("title", "도움말");
            case "co.vellezo.offerwall.ui.activity.VellezoDialogActivity":
                // The dialog text is taken from DIALOG_ONLY, so open can look for the same string
                // in the dialog.
                return i.putExtra("ERROR_MESSAGE", DIALOG_ONLY.get(cls.getName()));
            case "com.skplanet.payment.elevenpay.activity.AgentActivity":
            case "com.skplanet.payment.syruppay.activity.SyrupPay":
                return i.putExtra("req_type", 0).putExtra("token", "token-1");
            case "com.renvadex.payment.skpay.ui.AgentActivity":
            case "com.renvadex.payment.skpay.SKPayAgent$SKPayOp":
                // SERVER_TYPE travels as an enum, which an intent extra carries as a Serializable.
                return i.putExtra("req_type", 0).putExtra("token", "token-1").putExtra("SERVER_TYPE", SKPayAgent.ServerType.DEVELOPMENT);
            case "com.skt.tid.view.webview.TidAuthWebViewActivity":
                return i.putExtra("INTENT_LOAD_URL", "https://auth.skt-id.example/auth/login");
            case "com.renvadex.review.photo.VideoThumbnailPickerActivity":
                return i.putExtra("extra_video_uri", Uri.fromFile(new File(app.getCacheDir(), "review.mp4")));
            case "com.renvadex.capture.CaptureImgDetailActivity":
                return i.putExtra("FILE_PATH", new File(app.getCacheDir(), "capture.png").getPath());
            case "com.renvadex.setting.AppLoginActivity":
                return i.putExtra("URL", "http://m.shop.example/MW/Login/login.tmall");
            case "com.renvadex.ads.AdsPopupActivity":
                return i.putExtra("URL", "http://m.shop.example/event").putExtra("MESSAGE", "오늘의 특가");
            case "com.renvadex.ads.AdsOneDayPopupActivity":
                return i.putExtra("URL", "http://m.shop.example/event").putExtra("BANNER_URL", "http://m.shop.example/banner.png")
                        .putExtra("JSON_STR", "{}").putExtra("ADS_ID", "1").putExtra("EXPIRED_TIME", "0");
            case "com.renvadex.goldenegg.GoldenEggActivity":
                // The page description is JSON, URL-encoded before it goes into the extra.
                return i.putExtra("okickWebView", URLEncoder.encode("{\"url\":\"http://m.shop.example/goldenegg\"}", StandardCharsets.UTF_8));
            case "com.renvadex.code.QRCodeDetailActivity":
                return i.putExtra("CODE_DATA", "상품;1000원").putExtra("CODE_TIME", "20260101");
            case "com.renvadex.game.activity.ExAdActivity":
            case "com.renvadex.ads.ExAdActivity":
                return i.putExtra("AD_TYPE", "interstitial").putExtra("AD_ID", "ad-1");
            case "skt.tmall.mobile.push.PushMessageActivity":
                // the popup data of a push message as PushManager hands it on
                PushContentsData push = new PushContentsData();
                push.setData(new JSONObject().put("popupTitle", "오늘의 특가").put("popupMessage", "지금 확인하세요")
                        .put("bottomStyle", "01").put("detailButtonText", "보기").put("detailUrl", "http://m.shop.example/event"));
                return i.putExtra("pushContentsData", push);
            case "com.skplanet.ec2sdk.activity.SellerProfileActivity":
                // Only the seller id is set on the seller info; its other fields are left unset.
                com.skplanet.ec2sdk.data.seller.SellerInfo seller = new com.skplanet.ec2sdk.data.seller.SellerInfo();
                seller.sellerId = "coatshop";
                return i.putExtra("seller_info", seller).putExtra("show_mode", "list");
            case "com.renvadex.review.ui.product.ProductReviewActivity":
            case "com.renvadex.review.photo.PhotoReviewMain":
                // the review command's JSON (app://photoReview) that these screens read
                PhotoReviewJson.INSTANCE.parseReviewJson(app, "{\"headTitle\":\"리뷰 쓰기\",\"product\":{\"prdNo\":\"1000\",\"prdNm\":\"운동화\"},"
                        + "\"satisfaction\":{\"options\":[{\"text\":\"좋아요\",\"value\":2}]},\"hiddenItems\":[{\"name\":\"ordNo\",\"value\":\"77\"},"
                        + "{\"name\":\"ordPrdSeq\",\"value\":\"1\"}]}");
                return i;
            default:
                return i;
        }
    }

    // Searches depth first over every TextView, shown or not, and returns true on the first exact
    // text match.
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Starts the activity as the system does: an activity that finishes in onCreate is not started or resumed. */
    private static String open(Application app, ActivityInfo info) throws Exception {
        // These activities are never started here. Instead, the keypad licence is checked on a
        // bare host activity, and only a check that passes counts as a fault.
        if (BEHIND_LICENCE.containsKey(info.name)) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            return new MagicVKeypad().initializeMagicVKeypad(host, "licence-key") ? "the keypad licence passed before " + BEHIND_LICENCE.get(info.name) : null;
        }
        Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
        // Only create runs at first, so an activity that finishes inside onCreate can be seen
        // before it would be started.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intentFor(app, cls)).create();
        Activity activity = controller.get();
        boolean started = false;
        try {
            if (!activity.isFinishing()) {
                // The rest of the lifecycle runs only for an activity that is still open, as the
                // system would skip it otherwise.
                controller.start().postCreate(null).resume().visible();
                started = true;
            }
            // Lets up to 200 ms of posted main-thread work run, such as a finish, a toast or a
            // started activity.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // The tables are checked in this order and each branch returns, so a listed activity
            // never reaches the content check below.
            if (CLOSES.containsKey(info.name)) {
                // An activity listed as closing that is still open after idling is reported with
                // its rule.
                if (!activity.isFinishing()) return "stays open, though " + CLOSES.get(info.name);
                String toast = CLOSING_TOAST.get(info.name);
                // With no toast listed, closing alone passes; otherwise the latest toast must
                // equal the listed text.
                return toast == null || toast.equals(ShadowToast.getTextOfLatestToast()) ? null : "shows no toast: " + toast;
            }
            if (HANDS_ON.containsKey(info.name)) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                // An explicit intent is named by its component class and an implicit one by its
                // action. When nothing was started the target is null, which never equals the
                // expected name and so reports a fault.
                String target = next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
                return HANDS_ON.get(info.name).equals(target) ? null : "opened " + target + " instead of " + HANDS_ON.get(info.name);
            }
            if (DIALOG_ONLY.containsKey(info.name)) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Passes only for a showing dialog whose view tree holds the text that was sent in
                // the intent.
                return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), DIALOG_ONLY.get(info.name))
                        ? null : "shows no dialog saying " + DIALOG_ONLY.get(info.name);
            }
            // An activity named in no table must have inflated something into
            // android.R.id.content.
            if (content.getChildCount() == 0) return "no content view" + (activity.isFinishing() ? " (finished)" : "");
            return null;
        } finally {
            // This runs on every return and on exceptions; the scan activity is left with back
            // before teardown, as LEFT_WITH_BACK describes.
            if (LEFT_WITH_BACK.contains(info.name)) activity.onBackPressed();
            // Only what was started is paused and stopped, but destroy always runs because create
            // always did.
            if (started) controller.pause().stop();
            controller.destroy();
        }
    }

    @Test
    public void everyDeclaredActivityShowsItsLayout() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the app gives the offerwall SDK no key: the offerwall screens run as a host app initializes it
        Vellezo.initialize(app, "test-app");
        // the chat SDK's screens open once its socket service (started by the chat main) keeps the SDK's context
        AppContext.init(app);
        // GET_ACTIVITIES fills the activities array from the app's manifest.
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A floor on the count, so a missing or short list fails instead of passing with nothing
        // checked.
        assertTrue(activities.length > 80);
        List<String> faults = new ArrayList<>();
        for (ActivityInfo info : activities) {
            String fault;
            // An exception or error from one activity becomes that activity's fault, and the loop
            // goes on to the next one.
            try {
                fault = open(app, info);
            } catch (Exception | Error e) {
                // Walks to the deepest cause, so a wrapped failure reads as "outer <- root", for
                // example a RuntimeException wrapping a NullPointerException.
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                fault = e + (root != e ? " <- " + root : "");
            }
            if (fault != null) faults.add(info.name + ": " + fault);
        }
        // The failure message lists one fault per line; the test passes only when there are no
        // faults.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    @Test
    public void pushPopupMessageAreaOpensTheDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Class<? extends Activity> cls = skt.tmall.mobile.push.PushMessageActivity.class;
        // setup runs create, start, resume and visible, so the popup is on screen before the tap.
        Activity popup = Robolectric.buildActivity(cls, intentFor(app, cls)).setup().get();
        // the user taps the message area of the popup
        popup.findViewById(R.id.push_popup_middle_layout).performClick();
        Intent detail = shadowOf(popup).getNextStartedActivity();
        // The detail URL from the push data must come back as the URL extra; if no intent was
        // started, the value compares as null and the test fails.
        assertEquals("http://m.shop.example/event", detail == null ? null : detail.getStringExtra("URL"));
    }
}
