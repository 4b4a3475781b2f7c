/*
 * Robolectric tests open the chat SDK's settings and contact screens by intent and drive them like
 * a user would. Each test signs in through AppConfig and, when it needs data, seeds the local chat
 * store through ChatDatabase or ChatRepository. It then builds the activity and walks its pages
 * with small view-tree helpers. page idles the main looper and returns the fragment container.
 * find returns the first view of a type. rows and tap work on list items by their string form, and
 * textsOf gathers the shown text. waitFor polls whenever an answer from the StandInServer is
 * involved. The outcomes are checked through request logs, toasts, local rows, result codes (100
 * or 200) and the "allow_chat" extra.
 */
package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.skplanet.ec2sdk.activity.RegistContactActivity;
import com.skplanet.ec2sdk.activity.SettingActivity;
import com.skplanet.ec2sdk.activity.TalkPlusSettingActivity;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.manager.BuddyManager;
import com.skplanet.ec2sdk.util.AppContext;

import database.ChatDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The chat SDK's settings (SettingActivity with its pages, TalkPlusSettingActivity's "SETTING_" pages) and the
 * phone number registration (RegistContactActivity), opened by their intents once the chat has set up the SDK,
 * against the stand-in chat API (stubs/standin/data/api.shop.example/chat).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {
    /**
     * A new server is started for each test, so its requests list only holds that test's calls.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
        app = RuntimeEnvironment.getApplication();
        // What the chat main (BaseActivity, SocketService) sets up before any settings screen opens.
        AppConfig.init(app);
        AppContext.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets the buyer flag to the opposite of the seller flag, so exactly one of them is true. The
     * settings menu differs by it: buyer "1001" and seller "coatshop" get different rows.
     */
    private static void signIn(String userId, boolean seller) {
        AppConfig.setUserId(userId);
        AppConfig.setSeller(seller);
        AppConfig.setBuyer(!seller);
    }

    /**
     * Depth-first pre-order search that checks the view itself before its children and returns the
     * first match. It returns null when nothing in the tree has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles first so that pending fragment changes from a tap or a back press are applied before
     * the container is read. Without the idle, the container may still hold the previous page.
     */
    private static View page(Activity activity) {
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.fragment_seller_setting_container);
    }

    /**
     * Items are compared by String.valueOf, meaning their toString, which is what the expected
     * "[...]" lists are built from.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /**
     * Clicks the position of the first item whose string equals row, then idles so the dialog,
     * page change or request the click starts gets under way.
     */
    private static void tap(ListView list, String row) {
        Shadows.shadowOf(list).performItemClick(rows(list).indexOf(row));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Uses the same 40 rounds of 250 ms idle plus 250 ms sleep as elsewhere. It returns quietly on
     * timeout, so the caller's next assertion is what reports the failure.
     */
    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 40 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    @Test
    public void buyerMenuDeletesAllChatsAfterConfirmingAndClosesWithResult100() throws Exception {
        signIn("1001", false);
        // Seeds one chat between seller "coatshop" and buyer "1001", so that the delete-all action
        // has something to remove. The check after the confirm looks for exactly this chat.
        ChatDatabase.getInstance(app).insertChat(new JSONObject().put("part", "S").put("seller", "coatshop")
                .put("buyer", "1001").put("writer", "coatshop").put("content", "주문하신 코트가 오늘 발송됩니다."), "1001", false);

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        ListView menu = find(page(activity), ListView.class);
        assertEquals("[프로필 설정, 친구 관리, 알림 설정, 전체 대화 삭제, 이용 안내, 앱 정보]", rows(menu).toString());

        tap(menu, "전체 대화 삭제");
        // The confirm dialog comes from the tap, so it has to be fetched after tap has idled.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("모든 대화 내용을 삭제하시겠습니까?", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ChatRepository.getInstance(app).getChats("S", null, "coatshop", "1001").isEmpty());

        // Back on the menu closes with result code 100. For a buyer, the result carries no
        // "allow_chat" extra.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
        assertNull(Shadows.shadowOf(activity).getResultIntent().getStringExtra("allow_chat"));
    }

    @Test
    public void sellerChatSettingReturnsAllowChatWhenTheSettingsClose() {
        signIn("coatshop", true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        ListView menu = find(page(activity), ListView.class);
        assertEquals("[차단 목록, 채팅 설정, 전체 대화 삭제, 이용 안내, 앱 정보]", rows(menu).toString());

        tap(menu, "채팅 설정");
        // The chat setting page's first CheckBox is the allow-chat switch. After one click, the
        // closing result reports "N".
        CheckBox allowChat = find(page(activity), CheckBox.class);
        assertEquals("채팅 받기", allowChat.getText().toString());
        allowChat.performClick();

        // Back from a page returns to the menu; back on the menu closes with the choice.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Called for its idle and to confirm that the menu's ListView is back in the container;
        // the returned view is not used.
        find(page(activity), ListView.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
        assertEquals("N", Shadows.shadowOf(activity).getResultIntent().getStringExtra("allow_chat"));
    }

    @Test
    public void sellerBlockListLiftsABlockThroughTheChatApi() throws Exception {
        signIn("coatshop", true);
        // Of the two rooms, only this one is saved with seller_state "C", and the block list shows
        // only this room.
        ChatRepository.getInstance(app).saveSellerRoom(new JSONObject().put("seller", "coatshop").put("buyer", "1001")
                .put("seller_view_title", "구매자 1001").put("seller_state", "C"));
        ChatRepository.getInstance(app).saveSellerRoom(new JSONObject().put("seller", "coatshop").put("buyer", "1002")
                .put("seller_view_title", "구매자 1002"));

        // An "isSellerSetting" of 1 opens the settings directly on the block list rather than the
        // menu.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("isSellerSetting", 1)).setup().get();
        final ListView blocked = find(page(activity), ListView.class);
        assertEquals("[구매자 1001]", rows(blocked).toString());

        tap(blocked, "구매자 1001");
        // The lambda reads the final blocked variable. The row disappears only after the POST to
        // chat/room/state is answered, so the test polls for it.
        waitFor(() -> blocked.getAdapter().getCount() == 0);
        assertTrue(server.requests.contains("POST api.shop.example/chat/room/state"));
        assertEquals("차단을 해제했습니다.", ShadowToast.getTextOfLatestToast());
        // Lifting the block also changes the local room's state from "C" to "A".
        assertEquals("A", ChatRepository.getInstance(app).findSellerRoom("coatshop", "1001").sellerState);

        activity.onBackPressed();
        assertEquals(100, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void friendManagementListsTheBuddiesAndBackOpensTheMenu() throws Exception {
        signIn("1001", false);
        // refresh fetches the buddies over the network, so the test waits for at least two entries
        // in the cache before the page lists them.
        BuddyManager.getInstance().refresh();
        waitFor(() -> BuddyManager.getInstance().cache.size() >= 2);

        // The add-buddy screen opens the settings on friend management ("isSellerSetting" 3).
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("isSellerSetting", 3)).setup().get();
        assertEquals("[김철수, 이영희]", rows(find(page(activity), ListView.class)).toString());

        // Even when opened directly on a page, back goes to the menu instead of closing the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("[프로필 설정, 친구 관리, 알림 설정, 전체 대화 삭제, 이용 안내, 앱 정보]",
                rows(find(page(activity), ListView.class)).toString());
    }

    @Test
    public void talkPlusSettingsStackPagesUnderTheirTagsAndReturn200() {
        signIn("1001", false);
        TalkPlusSettingActivity activity = Robolectric.buildActivity(TalkPlusSettingActivity.class,
                new Intent().putExtra("setting_page", TalkPlusSettingActivity.SettingPage.SHOW_BLOCK_SELLER)).setup().get();
        ShadowLooper.idleMainLooper();
        // The SHOW_BLOCK_SELLER page is added under the tag "SETTING_4".
        assertTrue(TalkPlusSettingActivity.hasFragment(activity.getSupportFragmentManager(), "SETTING_4"));

        // showPage stacks the FAQ page on top. The first back press pops it back to "SETTING_4",
        // and the second closes the activity with 200.
        activity.showPage(TalkPlusSettingActivity.SettingPage.REGIST_FAQ);
        ShadowLooper.idleMainLooper();
        assertTrue(textsOf(page(activity)).contains("자주 묻는 질문"));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals("SETTING_4", activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_seller_setting_container).getTag());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(200, Shadows.shadowOf(activity).getResultCode());

        // The alarm page is the system's notification settings of the app.
        TalkPlusSettingActivity alarm = Robolectric.buildActivity(TalkPlusSettingActivity.class,
                new Intent().putExtra("setting_page", TalkPlusSettingActivity.SettingPage.SET_ALARM)).setup().get();
        // The SET_ALARM page opens no fragment. The activity finishes at once and starts the
        // system notification settings.
        assertTrue(alarm.isFinishing());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                Shadows.shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void contactScreenRegistersTheTypedMobileNumber() throws Exception {
        signIn("1001", false);
        // Granted before the screen is built, so the screen starts with the contacts permission
        // already given.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        FragmentActivity activity = Robolectric.buildActivity(RegistContactActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        View contact = activity.findViewById(R.id.fragment_container);
        assertTrue(contact.toString(), textsOf(contact).contains("내 전화번호: 미등록"));

        // The first Button on the status page opens the number entry page.
        find(contact, Button.class).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up again because the container now holds the entry page, not the status page.
        EditText number = find(activity.findViewById(R.id.fragment_container), EditText.class);
        Button regist = find(activity.findViewById(R.id.fragment_container), Button.class);
        // Seven digits leave the register button disabled and eleven enable it, so the length the
        // screen requires lies somewhere from 8 to 11.
        number.setText("0101234");
        assertFalse("a short number can't be registered", regist.isEnabled());
        number.setText("01012345678");
        assertTrue(regist.isEnabled());

        regist.performClick();
        // The status text changes only after "POST api.shop.example/chat/mdn" is answered, so the
        // test polls for the new number.
        waitFor(() -> textsOf(activity.findViewById(R.id.fragment_container)).contains("내 전화번호: 01012345678"));
        assertTrue(server.requests.contains("POST api.shop.example/chat/mdn"));
        assertTrue(textsOf(activity.findViewById(R.id.fragment_container)).contains("내 전화번호: 01012345678"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Any TextView, including Buttons, EditTexts and CheckBoxes, adds its text and ends the walk
     * there. Only plain ViewGroups are searched further, in child order.
     */
    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
