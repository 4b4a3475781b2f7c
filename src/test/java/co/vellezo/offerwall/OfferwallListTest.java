package co.vellezo.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import co.vellezo.offerwall.ui.activity.OfwListActivity;
import co.vellezo.offerwall.ui.show.AOShowActivity;
import com.renvadex.Mobile11stApplication;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * The offerwall list as the app reaches it: under the app's Application, a page calls showOfferwall() on the
 * "VellezoOfwBridge" that HBBrowser and SPopupBrowser add to their WebViews; that starts the show screen, which
 * opens the list; the list shows the tabs and ads of the list server
 * (stubs/standin/data/api-list.offerkit.example/api/ads). The app gives the SDK no key, so the test initializes
 * it as a host app would.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallListTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // On a device the spinner reports its first selection after layout; Robolectric's shadow would report
        // it at once, inside the list's layout pass.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Thread.sleep(250);
    }

    @Test
    public void aMalformedIntentLinkOpensNothing() {
        // as the offerwall's web page hands a link that is not http to the router; this one lacks its ";end"
        Intent intent = IntentRouter.Companion.buildIntentFromScheme(Uri.parse("intent://open#Intent;scheme=app"), null);
        assertFalse(IntentRouter.Companion.startIntent(ApplicationProvider.getApplicationContext(), intent, true));
    }

    @Test
    public void webBridgeOpensTheListWithTheServersOffers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof Mobile11stApplication);
        Vellezo.initialize(app, "test-app");
        // the bridge as HBBrowser and SPopupBrowser add it to their WebViews; the page calls showOfferwall()
        new VellezoWebViewJsInterface(new WebView(app)).showOfferwall();
        Intent show = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AOShowActivity.class.getName(), show.getComponent().getClassName());
        Activity showActivity = Robolectric.buildActivity(AOShowActivity.class, show).setup().get();
        Intent list = null;
        for (int i = 0; i < 40 && list == null; i++) {
            idle();
            list = Shadows.shadowOf(showActivity).getNextStartedActivity();
        }
        assertNotNull("the show screen opened nothing", list);
        Activity listActivity = Robolectric.buildActivity(OfwListActivity.class, list).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 40 && !texts.contains("쇼핑 앱 설치하기"); i++) {
            idle();
            texts.clear();
            collect(listActivity.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("전체", "앱설치", "포인트 350P", "쇼핑 앱 설치하기", "300")));
        String adsRequest = server.requests.stream().filter(r -> r.startsWith("GET api-list.offerkit.example/api/ads?"))
                .findFirst().orElse("");
        assertTrue(adsRequest, adsRequest.contains("from=ad_list") && adsRequest.contains("app_id=test-app"));
    }
}
