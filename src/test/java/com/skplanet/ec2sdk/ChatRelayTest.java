/*
 * Drives the chat main under Robolectric against a local server, checking two things: a message
 * typed in the group room goes to the relay, comes back as the last row and is stored, and a
 * message from a second socket client is stored and shown as a notification. Each test first hands
 * the socket service's binder to the shadow application, then opens the chat main through the
 * scheme router. It then polls by running the main looper and sleeping until the expected state
 * appears.
 */
package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.renvadex.R;
import com.renvadex.manager.SchemeManager;
import com.skplanet.ec2sdk.activity.CommMainActivity;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.fragment.chat.ChatFragment;
import com.skplanet.ec2sdk.service.ISocketService;
import com.skplanet.ec2sdk.service.SocketService;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The chat room over the relay: the chat main, opened by a page's app://11talk/openChatRoom link, binds the socket
 * service, which logs in to the relay (stubs/standin/RelayStandIn); a message written in a room goes to the relay
 * and comes back into the room, stored in the SDK's message store; another member's message is stored and notified.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRelayTest {
    private StandInServer server;
    /**
     * Created in startServer. Its binder is what the chat main gets when it binds, and stopServer
     * destroys it.
     */
    private ServiceController<SocketService> service;

    @Before
    public void startServer() throws Exception {
        // the device's part: the chat service that the chat main binds (Robolectric binds none by itself)
        Intent bind = new Intent(ApplicationProvider.getApplicationContext(), SocketService.class)
                .setAction(ISocketService.class.getName());
        service = Robolectric.buildService(SocketService.class, bind).create();
        // Without this mapping the shadow application hands the activity no binder, so the chat
        // main would never reach the relay. The binder comes from the same service instance this
        // controller owns.
        Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(ApplicationProvider.getApplicationContext(), SocketService.class), service.get().onBind(bind));
        // Answers API and relay traffic from the given data folder. The tests read its
        // relay.messages, relay.logins and requests to check what the app sent.
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        // Runs after every test, pass or fail, so the next test starts with a fresh server and
        // service.
        server.stop();
        service.destroy();
    }

    @Test
    public void aMessageWrittenInARoomComesBackFromTheRelayAndIsStored() throws Exception {
        CommMainActivity activity = openChatMain();
        ListView rooms = find(activity.getWindow().getDecorView(), ListView.class);
        // Row 1 is the group room. A row reads room name, newline, last message, so only the name
        // prefix is checked.
        assertTrue(((String) rooms.getItemAtPosition(1)).startsWith("동창 모임\n"));
        rooms.performItemClick(null, 1, 1);
        idle();

        View chat = ((ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getView();
        find(chat, EditText.class).setText("내일 몇 시에 볼까?");
        find(chat, Button.class).performClick();
        ListView messages = find(chat, ListView.class);
        // Up to 40 rounds of about 250 ms each, roughly 10 s, waiting for the relay's echo to
        // become the last row. A row reads writer id, colon, content.
        for (int i = 0; i < 40 && !"1001: 내일 몇 시에 볼까?".equals(lastOf(messages)); i++) {
            idle();
        }

        assertEquals("1001: 내일 몇 시에 볼까?", lastOf(messages));
        // The first relayed record is the message just sent, since nothing else writes in this
        // test. The relay carries the room as the integer 77, while the stored chat keeps it as
        // the string "77".
        Map<String, Object> relayed = server.relay.messages.get(0);
        assertEquals("T", relayed.get("type"));
        assertEquals(77, relayed.get("room"));
        // The relayed uuid is the key the store is searched by, tying the relay's copy to the
        // stored chat.
        Chat stored = ChatRepository.getInstance(activity).findChat((String) relayed.get("uuid"));
        assertEquals("내일 몇 시에 볼까?", stored.content);
        assertEquals("77", stored.room);
    }

    @Test
    public void anotherMembersMessageIsStoredAndNotifiedOnTheRoomList() throws Exception {
        CommMainActivity activity = openChatMain();
        // The other client's message can only reach this device after user 1001 has logged in to
        // the relay, so that login is awaited first.
        for (int i = 0; i < 40 && !server.relay.logins.contains("auth-1001"); i++) {
            idle();
        }
        // member 2002 of room 77 writes from another device
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        // forceNew gives this client its own connection rather than reusing a manager shared with
        // the app's socket in the same JVM.
        Socket other = IO.socket("https://relay.shop.example:2001/shop", options);
        JSONObject message = new JSONObject().put("part", "G").put("room", 77).put("writer", "2002")
                .put("content", "7시 어때?").put("uuid", "u2002-1").put("type", "T");
        // On connect the client logs in as 2002, and the relay's control reply then triggers the
        // message. Both handlers are registered before connect() so the first event is not missed.
        other.on("control", args -> other.emit("message", message));
        other.on("connect", args -> other.emit("control", loginOf("auth-2002")));
        other.connect();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 40 && Shadows.shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            idle();
        }
        other.close();

        // The room list is showing rather than the room, so the message surfaces as a notification
        // with the group chat title.
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("그룹대화", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("7시 어때?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("2002", ChatRepository.getInstance(activity).findChat("u2002-1").writer);
    }

    /** The chat main as a page's link opens it for user 1001, once its room list has loaded. */
    private static CommMainActivity openChatMain() throws Exception {
        // Storage is granted first so the chat main skips its permission request and loads rooms
        // at once. ChatScreenTest covers the asking path.
        Application app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String parcel = "{\"userId\":\"1001\",\"authKey\":\"auth-1001\",\"startView\":\"room\"}";
        SchemeManager.getInstance().handleScheme(null, "app://11talk/openChatRoom/" + URLEncoder.encode(parcel, "utf-8"), page);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // here and the activity built from it by hand.
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        CommMainActivity activity = Robolectric.buildActivity(CommMainActivity.class, open).setup().get();
        ListView rooms = null;
        // Loaded means at least two rows. After 40 rounds the activity is returned anyway, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 40 && (rooms == null || rooms.getCount() < 2); i++) {
            idle();
            rooms = find(activity.getWindow().getDecorView(), ListView.class);
        }
        return activity;
    }

    /**
     * The JSONException is rethrown unchecked so this can be called inside a socket event lambda.
     */
    private static JSONObject loginOf(String authKey) {
        try {
            return new JSONObject().put("control", "login").put("uuid", "device-" + authKey).put("authkey", authKey);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object lastOf(ListView list) {
        // Null for an empty list, so the polling loops can compare it without an index error.
        return list.getCount() == 0 ? null : list.getItemAtPosition(list.getCount() - 1);
    }

    private static void idle() throws InterruptedException {
        // Runs 250 ms of posted main-thread work, then sleeps the test thread so socket and
        // network threads can deliver.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Thread.sleep(250);
    }

    /**
     * Depth-first search that returns the view itself or its first match in child order, or null.
     * Callers expecting "the" ListView therefore depend on layout order.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
