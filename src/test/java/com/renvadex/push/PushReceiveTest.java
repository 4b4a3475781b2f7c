package com.renvadex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.renvadex.Mobile11stApplication;
import com.renvadex.intro.Intro;
import com.renvadex.push.domain.PushContentsData;
import com.renvadex.push.service.FCMListenerService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * FCM push as the program joins it: a data message reaches FCMListenerService, which enqueues PushWorker under the
 * unique work "renvadexPush"; WorkManager's in-process scheduler runs it, and the worker posts the notification
 * whose tap opens Intro with start_option=push and the message's detail URL.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    @Test
    public void dataMessageBecomesNotificationThatOpensIntro() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof Mobile11stApplication);
        // A device's package manager names the main process after the package; Robolectric leaves it null, so it
        // skips the manifest's startup provider and WorkManager's GreedyScheduler takes this for a secondary process.
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Intro makes the channel on its first run (after the push key is sent); pushes arrive after that.
        PushNotificationUtil.createNotificationChannel(app);

        Bundle data = new Bundle();
        data.putString("msgID", "m100");
        data.putString("msgType", "1");
        data.putString("notiTitle", "Sale starts");
        data.putString("notiMessage", "Today only");
        data.putString("detailUrl", "app://gopage/BEST");
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));

        WorkInfo.State state = null;
        for (int i = 0; i < 60 && (state == null || !state.isFinished()); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("renvadexPush").get();
            state = infos.isEmpty() ? null : infos.get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Sale starts", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Today only", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intro.class.getName(), tap.getComponent().getClassName());
        assertEquals("push", tap.getStringExtra("start_option"));
        assertEquals("m100", tap.getStringExtra("msgID"));
        assertEquals("app://gopage/BEST", ((PushContentsData) tap.getParcelableExtra("pushContentsData")).getDetailUrl());
    }
}
