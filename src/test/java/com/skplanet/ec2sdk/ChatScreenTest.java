/*
 * Checks the exhibition picker and the chat main's room list under Robolectric against a local
 * server, using its recorded request lines to prove which API calls were made. The picker test
 * waits for an adapter, reads row 1's title and period, ticks that row and reads back the list
 * returned in the result intent. The chat main tests open it through the scheme router: one with
 * storage granted beforehand, and one with nothing granted. In that one the requested permissions
 * are checked against the manifest's and answered as granted before the rooms load.
 */
package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.R;
import com.skplanet.ec2sdk.activity.CommMainActivity;
import com.skplanet.ec2sdk.activity.ExhibitionActivity;
import com.renvadex.manager.SchemeManager;
import java.net.URLEncoder;
import com.skplanet.ec2sdk.fragment.chat.ChatFragment;
import com.skplanet.ec2sdk.data.seller.Exhibition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import androidx.test.core.app.ApplicationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The chat's exhibition picker, as a seller's chat opens it: the screen lists the exhibitions of the chat API
 * (stubs/standin/data/api.shop.example/exhibitions) with their periods, and sends back the ones ticked.
 * The chat main, opened by the host's launch parcel, lists the user's rooms from the chat API
 * (stubs/standin/data/api.shop.example/chat/rooms) and opens a room's chat on a tap; with nothing granted, it asks
 * for permissions that the manifest declares and lists the rooms once they are allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * Started before and stopped after each test. Its requests list holds lines of method, then
     * host and path.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void exhibitionPickerShowsTheServersExhibitionsAndSendsTheTickedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(ExhibitionActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The adapter is null until the screen has set one. Up to 40 rounds of looper time plus
        // real sleep give the fetch time to land.
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
        assertTrue(server.requests.contains("GET api.shop.example/exhibitions"));
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for position 1. The title and date
        // are each read from their own built row.
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.textview_title);
        TextView date = list.getAdapter().getView(1, null, list).findViewById(R.id.textview_date);
        assertEquals("Year-end kitchen sale", title.getText().toString());
        assertEquals("2026-12-20 ~ 2026-12-31", date.getText().toString());

        Button send = activity.findViewById(R.id.button_send);
        // Ticking a row is what enables the send button, so the click comes before the enabled
        // check.
        list.performItemClick(null, 1, 1);
        assertTrue(send.isEnabled());
        send.performClick();
        // The shadow keeps the result set by the activity, since nothing launched it for a result.
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(ExhibitionActivity.RESULT_SELECTED, Shadows.shadowOf(activity).getResultCode());
        // The selection travels as a serializable ArrayList, so it is cast back from the extra.
        ArrayList<Exhibition> picked = (ArrayList<Exhibition>) result.getSerializableExtra(ExhibitionActivity.EXTRA_SELECTED);
        assertEquals(1, picked.size());
        assertEquals("Year-end kitchen sale", picked.get(0).getName());
        assertFalse(picked.get(0).getUrl().isEmpty());
    }

    @Test
    public void chatMainListsTheServersRoomsAndOpensTheTappedOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a page's link (as JbpAloneCell builds it) opens the chat main through the app's router
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // conciergeNew is passed in this parcel only; the other chat main tests open without it.
        String parcel = "{\"userId\":\"1001\",\"authKey\":\"auth-1001\",\"startView\":\"room\",\"conciergeNew\":\"Y\"}";
        SchemeManager.getInstance().handleScheme(null, "app://11talk/openChatRoom/" + URLEncoder.encode(parcel, "utf-8"), page);
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        // Confirms the router resolved the link to the chat main before building it.
        assertEquals(CommMainActivity.class.getName(), open.getComponent().getClassName());
        CommMainActivity activity = Robolectric.buildActivity(CommMainActivity.class, open).setup().get();
        ListView list = null;
        for (int i = 0; i < 40 && (list == null || list.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
            list = find(activity.getWindow().getDecorView(), ListView.class);
        }
        // The room list is fetched for the parcel's user id, 1001, with type B.
        assertTrue(server.requests.contains("GET api.shop.example/chat/rooms?user=1001&type=B"));
        // The first TextView in the window is the header, which shows the room count.
        assertEquals("대화방 2", find(activity.getWindow().getDecorView(), TextView.class).getText().toString());
        assertEquals(2, list.getCount());
        // A row reads room name, newline, last message. The seller room's row also ends with a
        // bracketed number.
        assertEquals("겨울 코트 가게\n주문하신 코트가 오늘 발송됩니다. (2)", list.getItemAtPosition(0));
        assertEquals("동창 모임\n내일 봐요", list.getItemAtPosition(1));

        list.performItemClick(null, 0, 0);
        // A single 500 ms idle runs the fragment change that the tap posted.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ChatFragment chat = (ChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The seller room's chat id is the seller's id, coatshop.
        assertEquals("coatshop", chat.getChatId());
    }

    @Test
    public void chatMainAsksOnlyForDeclaredPermissionsAndListsTheRoomsOnceAllowed() throws Exception {
        // nothing granted beforehand: the chat main asks and the user allows; as a device refuses at once
        // a permission that the manifest does not declare, each one asked must stand in the manifest
        Application app = ApplicationProvider.getApplicationContext();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String parcel = "{\"userId\":\"1001\",\"authKey\":\"auth-1001\",\"startView\":\"room\"}";
        SchemeManager.getInstance().handleScheme(null, "app://11talk/openChatRoom/" + URLEncoder.encode(parcel, "utf-8"), page);
        CommMainActivity activity = Robolectric.buildActivity(CommMainActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        // Setup alone triggers the request because no storage permission was granted in this test.
        // The shadow records the request's permissions and code.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(Arrays.toString(asked.requestedPermissions) + " not all in the manifest",
                declared.containsAll(Arrays.asList(asked.requestedPermissions)));
        // Granted in the shadow application before the callback, so permission checks made inside
        // it see them as held.
        Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] allowed = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        // Robolectric shows no permission dialog, so the activity's callback is called directly
        // with the recorded request code.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);

        ListView list = null;
        for (int i = 0; i < 40 && (list == null || list.getCount() == 0); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
            list = find(activity.getWindow().getDecorView(), ListView.class);
        }
        // Two rows show the rooms loaded after the granted answer.
        assertEquals(2, list.getCount());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the view itself, or its first match found depth-first in child order, or null
        // when none matches.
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
