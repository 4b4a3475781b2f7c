/*
 * Opens the chat SDK's seller profile, photo viewer and picture editor under Robolectric with
 * intents built as the chat builds them. Each test then checks what the screen shows, the requests
 * that reached the StandInServer and the result the screen hands back. startServer must finish
 * before any screen opens: it starts the server and initialises AppContext and the user id, which
 * the seller request and the chat rows rely on. waitFor advances looper and real time until a
 * condition holds, and text and label read TextViews, the latter from inside compound buttons.
 */
package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvadex.R;
import com.skplanet.ec2sdk.activity.ImageEditActivity;
import com.skplanet.ec2sdk.activity.PhotoViewerActivity;
import com.skplanet.ec2sdk.activity.SellerProfileActivity;
import com.skplanet.ec2sdk.data.chat.Chat;
import com.skplanet.ec2sdk.data.seller.SellerInfo;
import com.skplanet.ec2sdk.util.AppContext;
import com.skplanet.ec2sdk.util.UrlHelper;

import database.ChatDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The chat's seller profile, photo viewer and picture editor, opened from their intents as the chat opens them,
 * against the stand-in chat API (stubs/standin/data/api.shop.example/chat/seller/coatshop, chat/favorite/*, chat/perm/*).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaScreensTest {
    /**
     * Started before each test and stopped after it; its requests list is where the tests look for
     * the calls each screen made.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // A cancelled picture load must not leave the stand-in host unknown for the loads after it.
        java.security.Security.setProperty("networkaddress.cache.negative.ttl", "0");
        // The server is started before the SDK is initialised, so any request made during set-up
        // already has somewhere to go.
        server = StandInServer.start(new File("stubs/standin/data"));
        app = RuntimeEnvironment.getApplication();
        // The chat service keeps the SDK's context and the user when it starts, before any chat screen opens.
        AppContext.init(app);
        // "1001" is the user the seller request carries as user=1001 and the buyer in the photo
        // viewer's chat rows.
        AppConfig.setUserId("1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Up to 40 rounds of 250 ms on both the looper and the real clock, about 10 s in all. It does
     * not fail on timeout, so a condition that never holds shows up as the next assertion failing.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads child 1 of the button's ViewGroup as its caption; this throws a ClassCastException if
     * that child is not a TextView.
     */
    private static String label(Activity activity, int buttonId) {
        ViewGroup button = activity.findViewById(buttonId);
        return text(button.getChildAt(1));
    }

    @Test
    public void sellerProfileShowsTheSellerFromTheApiAndMakesItAFavorite() throws Exception {
        // Only the id and shop name are passed, so the sub-info, coupon and products the screen
        // shows must come from the API's answer for coatshop.
        SellerInfo passed = new SellerInfo();
        passed.sellerId = "coatshop";
        passed.shopName = "Coat House";
        Intent intent = new Intent().putExtra("seller_info", passed).putExtra("show_mode", "list");
        Activity activity = Robolectric.buildActivity(SellerProfileActivity.class, intent).setup().get();
        View products = activity.findViewById(R.id.product_scrollview);
        // The product strip turning visible is the sign that the API answer has been applied.
        waitFor(() -> products.getVisibility() == View.VISIBLE);

        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET api.shop.example/chat/seller/coatshop?")
                && r.contains("user=1001") && r.contains("products=Y")));
        assertEquals("Winter coats and scarves", text(activity.findViewById(R.id.textview_subinfo)));
        assertEquals("Favourite product: Coat House", text(activity.findViewById(R.id.textview_product_title)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_coupon).getVisibility());
        // The first product row holds two product views.
        ViewGroup row = (ViewGroup) ((ViewGroup) products).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("89000 won", text(row.getChildAt(0).findViewById(R.id.price_textview)));

        // The favourite toggle posts to chat/favorite/add, and the button's caption changes only
        // once that call has answered.
        activity.findViewById(R.id.button_favorite).performClick();
        waitFor(() -> label(activity, R.id.button_favorite).equals("Remove favorite"));
        assertEquals("Remove favorite", label(activity, R.id.button_favorite));
        assertTrue(server.requests.contains("POST api.shop.example/chat/favorite/add"));

        // The talk button finishes the screen with result code 200 and returns the seller, now
        // marked as a favourite, under "seller_info".
        activity.findViewById(R.id.button_talk).performClick();
        assertEquals(200, Shadows.shadowOf(activity).getResultCode());
        SellerInfo returned = (SellerInfo) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("seller_info");
        assertTrue(returned.isFavorite());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sellerProfileKeepsThePassedSellerWhenTheApiDoesNotKnowIt() throws Exception {
        SellerInfo passed = new SellerInfo();
        passed.sellerId = "closedshop";
        passed.shopName = "Closed Shop";
        passed.subInfo = "Back in spring";
        Intent intent = new Intent().putExtra("seller_info", passed).putExtra("show_mode", "chat");
        Activity activity = Robolectric.buildActivity(SellerProfileActivity.class, intent).setup().get();
        // Waiting for the request alone is not enough, so a further 500 ms of looper time lets the
        // failed answer be handled before the checks.
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET api.shop.example/chat/seller/closedshop?")));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals("Closed Shop", text(activity.findViewById(R.id.textview_shopname)));
        assertEquals("Back in spring", text(activity.findViewById(R.id.textview_subinfo)));
        // With no API data, the passed name and sub-info stay on screen while the products and
        // coupon stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.product_scrollview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.button_coupon).getVisibility());
        // In a chat the talk button calls the seller.
        assertEquals("Call", label(activity, R.id.button_talk));
    }

    /** The device's gallery, which Robolectric lacks: it holds none of the chat's pictures. */
    public static class EmptyGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * A null cursor means any gallery lookup finds no rows, and the insert, update and delete
         * methods change nothing.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void photoViewerPagesTheRoomsPicturesFromTheChosenOneAndDeletesIt() throws Exception {
        Shadows.shadowOf(app).grantPermissions(jj.PermissionHelper.getStoragePermissions());
        // Registering under the "media" authority routes the screen's gallery queries to
        // EmptyGallery.
        ShadowContentResolver.registerProviderInternal("media", new EmptyGallery());
        ChatDatabase db = ChatDatabase.getInstance(app);
        // Shared room fields: all three rows belong to part S, seller coatshop and buyer 1001.
        String room = "\"part\":\"S\",\"seller\":\"coatshop\",\"buyer\":\"1001\"";
        db.insertChat(new JSONObject("{\"uuid\":\"m-1\",\"type\":\"I\",\"content\":\"coat.png\"," + room + "}"), "1001", false);
        db.insertChat(new JSONObject("{\"uuid\":\"m-2\",\"type\":\"T\",\"content\":\"Is it warm?\"," + room + "}"), "1001", false);
        // Two of the three rows have type "I", and the viewer pages only those two; scarf, the
        // later of them, becomes page 1.
        Chat scarf = db.insertChat(new JSONObject("{\"uuid\":\"m-3\",\"type\":\"I\",\"content\":\"scarf.png\"," + room + "}"), "1001", false);

        Intent intent = new Intent().putExtra("part", "S").putExtra("to", "coatshop")
                .putExtra("selectedMessageId", (long) scarf.messageNo);
        Activity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        // The viewer downloads the chosen picture with GET chat/perm/scarf.png and stores it at
        // this path, so the file's existence shows the load has finished.
        File kept = new File(UrlHelper.toLocalPath("scarf.png"));
        waitFor(kept::exists);

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertNotNull(pager.getAdapter());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(server.requests.contains("GET api.shop.example/chat/perm/scarf.png"));
        assertTrue(kept.exists());

        // Deleting finishes the screen with code 200 and lists the removed uuid "m-3" in
        // deleteList. It also drops the row, leaving 2, and removes the stored file.
        activity.findViewById(R.id.gallery_viewer_menu_right_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Photo viewer image delete complete", ShadowToast.getTextOfLatestToast());
        assertEquals(200, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("m-3"), Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("deleteList"));
        assertEquals(2, db.getChats("S", "coatshop").size());
        assertFalse(kept.exists());
    }

    @Test
    public void pictureEditorCropsThePictureToItsRatioBeforeSending() throws Exception {
        Shadows.shadowOf(app).grantPermissions(jj.PermissionHelper.getStoragePermissions());
        // A 400 by 200 blue PNG, twice as wide as it is high, so cropping it to a ratio of 1.0
        // gives a visible change.
        File picture = new File(app.getFilesDir(), "coat.png");
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The paths, originalname and servername arrays run in parallel, one entry per picture.
        // "uewRatio" together with ratio 1.0 asks for a square crop.
        Intent intent = new Intent().putExtra("from", "chat").putExtra("paths", new String[]{picture.getPath()})
                .putExtra("originalname", new String[]{"coat.jpg"}).putExtra("servername", new String[]{"srv_coat.jpg"})
                .putExtra("uewRatio", true).putExtra("ratio", 1.0f);
        Activity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        waitFor(() -> pager.getChildCount() > 0);
        ImageView page = (ImageView) pager.getChildAt(0);
        assertNotNull(page.getDrawable());

        // A tap on the picture frames the crop; confirm applies it, confirm again sends.
        page.performClick();
        activity.findViewById(R.id.confirm).performClick();
        // The first confirm only applies the crop; the screen stays open until the second.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.confirm).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The result returns the server names as fileNames and the original names as ofn, in the
        // same order as the paths.
        assertEquals(Arrays.asList("srv_coat.jpg"), Arrays.asList(result.getStringArrayExtra("fileNames")));
        assertEquals(Arrays.asList("coat.jpg"), Arrays.asList(result.getStringArrayExtra("ofn")));
        Bitmap sent = BitmapFactory.decodeFile(result.getStringArrayExtra("filePaths")[0]);
        // Cropping 400 by 200 to ratio 1.0 keeps the shorter side, so the sent file is 200 by 200.
        assertEquals(200, sent.getWidth());
        assertEquals(200, sent.getHeight());
    }
}
