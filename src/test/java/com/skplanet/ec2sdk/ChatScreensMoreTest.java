/*
 * Robolectric tests drive OrderCheckActivity against a StandInServer that each test starts fresh
 * from stubs/standin/data and stops afterwards, so every test reads its own request log.
 * AppContext is set before any activity is built, matching what the chat service does first. Both
 * tests open the screen through openOrderCheck, which waits until the order list has an adapter.
 * The first test then follows a row's send button through the confirm dialog to the activity
 * result. The second test checks the empty view.
 */
package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.R;
import com.skplanet.ec2sdk.activity.OrderCheckActivity;
import com.skplanet.ec2sdk.data.order.Order;
import com.skplanet.ec2sdk.util.AppContext;

import java.io.File;
import java.util.concurrent.TimeUnit;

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

import standin.StandInServer;

/**
 * The chat's order check screen, as a seller's chat opens it for a customer: it lists the orders that the chat
 * API gives for the seller (stubs/standin/data/api.shop.example/orders/seller01), and sends one back to the chat
 * after the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensMoreTest {
    /**
     * Created in startServer and stopped in stopServer; its requests list records each call as
     * "METHOD host/path", which the tests search.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("stubs/standin/data"));
        // The chat service keeps the SDK's context when it starts, before any chat screen opens.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The "seller" extra decides which orders path the screen asks for: "seller01" leads to "GET
     * api.shop.example/orders/seller01". The buyer is always "buyer01".
     */
    private Activity openOrderCheck(String seller) throws Exception {
        Intent intent = new Intent().putExtra("seller", seller).putExtra("buyer", "buyer01");
        Activity activity = Robolectric.buildActivity(OrderCheckActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.order_listview);
        // Polls at most 40 rounds, each idling the main looper for 250 ms and then sleeping 250 ms
        // in real time, which is about 10 s of real time at most. The sleep gives work off the
        // main thread time to finish, and the idle runs whatever that work posts back, such as
        // setting the adapter. The loop stops as soon as an adapter exists.
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
        // Only reached with a null adapter when all 40 rounds ran out.
        assertNotNull("the order list never came", list.getAdapter());
        return activity;
    }

    @Test
    public void orderCheckListsTheSellersOrdersAndSendsTheConfirmedOne() throws Exception {
        Activity activity = openOrderCheck("seller01");
        assertTrue(server.requests.contains("GET api.shop.example/orders/seller01"));

        ListView list = activity.findViewById(R.id.order_listview);
        // A ListView with headers wraps its adapter, so the count includes the headers: two orders
        // plus getHeaderViewsCount(). The first order therefore sits at the position equal to the
        // header count.
        assertEquals(2 + list.getHeaderViewsCount(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Wool winter coat", ((TextView) row.findViewById(R.id.textview_order_product)).getText().toString());
        assertEquals("Ordered 2026-12-10 · No. 20261210001",
                ((TextView) row.findViewById(R.id.textview_order_date)).getText().toString());
        assertEquals("Navy / M x1", ((TextView) row.findViewById(R.id.textview_order_options)).getText().toString());

        row.findViewById(R.id.btn_send).performClick();
        // Idling lets the click's dialog show before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ask send order", Shadows.shadowOf(confirm).getMessage().toString());
        // Confirming makes the screen set result code 200, put the Order in the "orderData" extra,
        // and finish.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(200, Shadows.shadowOf(activity).getResultCode());
        Order sent = (Order) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("orderData");
        assertEquals("20261210001", sent.getOrderNo());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderCheckShowsTheEmptyViewWhenTheServerHasNoOrders() throws Exception {
        // The stubs hold no orders for this seller, so the adapter holds only the headers, which
        // the next line checks.
        Activity activity = openOrderCheck("seller-without-orders");
        ListView list = activity.findViewById(R.id.order_listview);
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_empty_layout).getVisibility());
    }
}
