package com.renvadex.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.renvadex.manager.SchemeManager;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The Point Plus server's kill (settings "issd" Y) turns Point Plus off: the core shuts down, its service stops, the
 * lock screen no longer shows and the list command only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenShutdownTest {
    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 60 times, each time advancing the main looper 250 ms and sleeping 250 ms of real
     * time so server replies can arrive. After about 15 s it gives up without failing and leaves
     * the asserts that follow to report it.
     */
    private static void idleUntil(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.get(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    @Test
    public void theServersKillTurnsPointPlusOffAndStopsItsService() throws Exception {
        Path data = Files.createTempDirectory("standin-pointplus-kill");
        Path shipped = new File("stubs/standin/data").toPath();
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Relativizing against the shipped folder and resolving that string in the temp
                // folder mirrors the tree. Files.walk visits a directory before its entries, so
                // parents exist before files are copied into them.
                Path to = data.resolve(shipped.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(to);
                else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Overwrites only the copied settings response with issd Y, so the shipped stubs stay
        // unchanged.
        Files.write(data.resolve("api.service.example/NetInsight/get/base"), "{\"issd\":\"Y\"}".getBytes("UTF-8"));
        server = StandInServer.start(data.toFile());

        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityScenario<Intro> scenario = ActivityScenario.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))) {
            idleUntil(() -> Intro.instance != null && Intro.instance.getViewPager() != null && Intro.instance.introOverlay == null);
            String command = "app://pointplus/onandcallback/" + URLEncoder.encode("http://m.shop.example/MW/Advert/pointplusMain.tmall", "utf-8");
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, command, intro)));
            LockScreenManager manager = LockScreenManager.getInstance();
            // The shutdown lands after handleScheme returns, so the test polls the manager instead
            // of asserting at once.
            idleUntil(manager::isShutdown);

            assertTrue(manager.isShutdown());
            assertTrue(manager.isSuppressed());
            // getNextStoppedService takes the oldest stop recorded since launch, which must be the
            // lock-screen service's.
            Intent stopped = shadowOf(app).getNextStoppedService();
            assertEquals(LockScreenService.class.getName(), stopped.getComponent().getClassName());
            scenario.onActivity(intro -> assertTrue(SchemeManager.getInstance().handleScheme(null, "app://pointplus/list", intro)));
            assertEquals(app.getString(R.string.pointplus_shutdown), ShadowToast.getTextOfLatestToast());
        }
    }
}
