/*
 * Runs the chat main against a local server for buyer 1001 and covers three paths. A seller room's
 * talk goes both ways: the buyer's message is relayed with seller and buyer ids, the seller's
 * reply from a second socket appears in the open room, and a later one is notified on the room
 * list. Block and delete controls from other clients change the stored room and the list. The
 * settings screen's delete-all makes the store reload rooms only while a chat main is alive. Each
 * test binds the socket service's binder by hand, opens the chat main through the scheme router,
 * and polls with waitFor. connect supplies a second relay client that logs in and sends one event.
 */
package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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

import com.renvadex.manager.SchemeManager;
import com.skplanet.ec2sdk.activity.CommMainActivity;
import com.skplanet.ec2sdk.activity.SettingActivity;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.fragment.chat.ChatFragment;
import com.skplanet.ec2sdk.service.ISocketService;
import com.skplanet.ec2sdk.service.SocketService;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The chat room's jobs beyond the group room (ChatRelayTest): a seller room's talk, both ways over the relay
 * (stubs/standin/RelayStandIn) and notified on the room list; room controls from the relay (a block, a delete);
 * the settings' delete-all, which has the open chat main reload every stored room.
 * The chat main is opened by a page's app://11talk/openChatRoom link for buyer 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest {
    private StandInServer server;
    /**
     * Built and bound in startServer and destroyed in stopServer. The chat main receives this
     * instance's binder when it binds.
     */
    private ServiceController<SocketService> service;

    @Before
    public void startServer() throws Exception {
        // the device's part: the chat service that the chat main binds (Robolectric binds none by itself)
        Intent bind = new Intent(ApplicationProvider.getApplicationContext(), SocketService.class)
                .setAction(ISocketService.class.getName());
        service = Robolectric.buildService(SocketService.class, bind).create();
        // The shadow application returns this binder for any bind to the service's component.
        // Without it the chat main never gets a socket service.
        Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(ApplicationProvider.getApplicationContext(), SocketService.class), service.get().onBind(bind));
        // Answers API calls and relay traffic from the data folder. It records requests, logins
        // and relayed messages for the assertions.
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
        service.destroy();
    }

    @Test
    public void aSellerRoomsTalkGoesBothWaysOverTheRelay() throws Exception {
        CommMainActivity activity = openChatMain().get();
        ListView rooms = find(activity.getWindow().getDecorView(), ListView.class);
        // Row 0 is the seller room, listed above the group room that ChatRelayTest opens at row 1.
        assertTrue(((String) rooms.getItemAtPosition(0)).startsWith("겨울 코트 가게\n"));
        rooms.performItemClick(null, 0, 0);
        idle();

        View chat = ((ChatFragment) activity.getSupportFragmentManager().findFragmentById(com.renvadex.R.id.fragment_container)).getView();
        final ListView messages = find(chat, ListView.class);
        find(chat, EditText.class).setText("코트 사이즈 교환 되나요?");
        find(chat, Button.class).performClick();
        // messages is final so the polling lambda can read it. The row reads writer id, colon,
        // content.
        waitFor(() -> "1001: 코트 사이즈 교환 되나요?".equals(lastOf(messages)));

        assertEquals("1001: 코트 사이즈 교환 되나요?", lastOf(messages));
        // A seller room message carries part S with seller and buyer ids, where the group room's
        // message carried a room number.
        Map<String, Object> relayed = server.relay.messages.get(0);
        assertEquals("S", relayed.get("part"));
        assertEquals("coatshop", relayed.get("seller"));
        assertEquals("1001", relayed.get("buyer"));

        // the seller answers from the seller's own device; the open room shows it
        Socket seller = connect("auth-coatshop", "message", sellerSays("네, 교환 가능합니다.", "ucoat-1"));
        waitFor(() -> "coatshop: 네, 교환 가능합니다.".equals(lastOf(messages)));
        seller.close();
        assertEquals("coatshop: 네, 교환 가능합니다.", lastOf(messages));

        // back on the room list, the seller's next message is notified under the shop's name
        ((ChatFragment) activity.getSupportFragmentManager().findFragmentById(com.renvadex.R.id.fragment_container)).handleBackPressed();
        idle();
        final NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        seller = connect("auth-coatshop", "message", sellerSays("내일 수거하러 갑니다.", "ucoat-2"));
        waitFor(() -> !Shadows.shadowOf(notifications).getAllNotifications().isEmpty());
        seller.close();
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        // The notification title is the shop's room name, the same text the room list row starts
        // with.
        assertEquals("겨울 코트 가게", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("내일 수거하러 갑니다.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void roomControlsFromTheRelayBlockAndDeleteTheSellerRoom() throws Exception {
        final CommMainActivity activity = openChatMain().get();
        // Controls from other clients only reach this device after buyer 1001's login is recorded
        // by the relay.
        waitFor(() -> server.relay.logins.contains("auth-1001"));
        // the seller blocks the buyer: the buyer's stored room is closed on the seller's side
        Socket other = connect("auth-coatshop", "control", new JSONObject().put("control", "block")
                .put("seller", "coatshop").put("buyer", "1001").put("writer", "coatshop").put("content", true));
        // Only the seller side's state becomes C, while the buyer side stays A. The store looks
        // the room up by seller and buyer id.
        waitFor(() -> "C".equals(ChatRepository.getInstance(activity).findSellerRoom("coatshop", "1001").sellerState));
        other.close();
        assertEquals("C", ChatRepository.getInstance(activity).findSellerRoom("coatshop", "1001").sellerState);
        assertEquals("A", ChatRepository.getInstance(activity).findSellerRoom("coatshop", "1001").buyerState);

        // the buyer deletes the room on another device: it leaves the room list here
        final ListView rooms = find(activity.getWindow().getDecorView(), ListView.class);
        // A second login for buyer 1001 under another auth key plays the buyer's other device. Its
        // delete control names the seller room.
        other = connect("auth-1001-tablet", "control", new JSONObject().put("control", "delete").put("part", "S")
                .put("seller", "coatshop").put("buyer", "1001").put("writer", "1001").put("content", true));
        // rooms was captured before the control, so the same list view is polled. Going from two
        // rows to one shows the seller room left.
        waitFor(() -> rooms.getCount() == 1);
        other.close();
        assertEquals(1, rooms.getCount());
        assertTrue(((String) rooms.getItemAtPosition(0)).startsWith("동창 모임\n"));
    }

    /**
     * The body the seller's device sends into the seller room with buyer 1001. Only content and
     * uuid vary between calls.
     */
    private static JSONObject sellerSays(String content, String uuid) throws Exception {
        return new JSONObject().put("part", "S").put("seller", "coatshop").put("buyer", "1001")
                .put("writer", "coatshop").put("content", content).put("uuid", uuid).put("type", "T");
    }

    @Test
    public void deletingAllChatsReloadsEveryRoomWhileTheChatMainIsOpen() throws Exception {
        ActivityController<CommMainActivity> main = openChatMain();
        waitFor(() -> server.relay.logins.contains("auth-1001"));
        // Before delete-all, the stored seller room still holds the last message loaded when the
        // chat main opened.
        assertEquals("주문하신 코트가 오늘 발송됩니다.",
                ChatRepository.getInstance(main.get()).findSellerRoom("coatshop", "1001").lastMessage);

        deleteAllInTheSettings();
        // After delete-all, the seller room's stored last message becomes empty. The request log
        // then shows a fresh load for both the seller room and group room 77.
        waitFor(() -> "".equals(ChatRepository.getInstance(main.get()).findSellerRoom("coatshop", "1001").lastMessage));
        // The request list is the assertion message, so a failure prints every request the server
        // saw.
        assertTrue(server.requests.toString(), server.requests.contains(
                "GET api.shop.example/chat/seller-room?seller=coatshop&buyer=1001&service=01"));
        assertTrue(server.requests.contains("GET api.shop.example/chat/room/77"));
        assertEquals("", ChatRepository.getInstance(main.get()).findSellerRoom("coatshop", "1001").lastMessage);

        // Once the chat main has closed, no screen sends chats: delete-all reloads nothing.
        main.pause().stop().destroy();
        int asked = server.requests.size();
        deleteAllInTheSettings();
        // One idle round gives any reload time to reach the server before the count is compared.
        idle();
        assertEquals(asked, server.requests.size());
    }

    private static void deleteAllInTheSettings() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // Runs the work the settings screen posted during setup before its menu is read.
        ShadowLooper.idleMainLooper();
        ListView menu = find(settings.getWindow().getDecorView(), ListView.class);
        ArrayList<String> rows = new ArrayList<String>();
        // Menu rows are turned into strings so the delete-all row is found by its text rather than
        // by a fixed position. A missing row gives index -1.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(menu.getAdapter().getItem(i)));
        }
        Shadows.shadowOf(menu).performItemClick(rows.indexOf("전체 대화 삭제"));
        ShadowLooper.idleMainLooper();
        // The confirmation dialog shown for delete-all. Confirming it with the positive button
        // starts the deletion.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The settings screen stays open after the confirmation.
        assertFalse(settings.isFinishing());
    }

    /** The chat main as a page's link opens it for user 1001, once its room list has loaded. */
    private static ActivityController<CommMainActivity> openChatMain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String parcel = "{\"userId\":\"1001\",\"authKey\":\"auth-1001\",\"startView\":\"room\"}";
        SchemeManager.getInstance().handleScheme(null, "app://11talk/openChatRoom/" + URLEncoder.encode(parcel, "utf-8"), page);
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        // The controller is returned rather than the activity so a test can later drive its pause,
        // stop and destroy.
        final ActivityController<CommMainActivity> main = Robolectric.buildActivity(CommMainActivity.class, open).setup();
        waitFor(() -> {
            ListView rooms = find(main.get().getWindow().getDecorView(), ListView.class);
            // Loaded means the first ListView in the window shows at least the seller room and the
            // group room.
            return rooms != null && rooms.getCount() >= 2;
        });
        return main;
    }

    /** Another device of the relay: logs in with its auth key, then sends one message or control. */
    private static Socket connect(final String authKey, final String event, final JSONObject message) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        final Socket other = IO.socket("https://relay.shop.example:2001/shop", options);
        final JSONObject login = new JSONObject().put("control", "login").put("uuid", "device-" + authKey)
                .put("authkey", authKey);
        // once means only the first control reply, the login's answer, sends the event. Later
        // controls on this socket do not send it again.
        other.once("control", args -> other.emit(event, message));
        // Handlers are set before connect() so the connect event cannot fire before the login is
        // registered.
        other.on("connect", args -> other.emit("control", login));
        other.connect();
        return other;
    }

    private static Object lastOf(ListView list) {
        // Null for an empty list, so the polling conditions compare it without an index error.
        return list.getCount() == 0 ? null : list.getItemAtPosition(list.getCount() - 1);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 40 rounds, about 10 s. On timeout it returns quietly and the following assertion
        // reports the failure.
        for (int i = 0; i < 40 && !done.call(); i++) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        // Runs 250 ms of posted main-thread work, then sleeps so socket and network threads can
        // deliver their results.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        Thread.sleep(250);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first and child-ordered: the view itself is checked first, and null comes back
        // when nothing matches.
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
