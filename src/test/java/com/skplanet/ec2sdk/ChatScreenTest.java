package com.skplanet.ec2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.R;
import com.skplanet.ec2sdk.activity.ExhibitionActivity;
import com.skplanet.ec2sdk.data.seller.Exhibition;

import java.io.File;
import java.util.ArrayList;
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
 * The chat's exhibition picker, as a seller's chat opens it: the screen lists the exhibitions of the chat API
 * (stubs/standin/data/api.shop.example/exhibitions) with their periods, and sends back the ones ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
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
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
        assertTrue(server.requests.contains("GET api.shop.example/exhibitions"));
        assertEquals(2, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.textview_title);
        TextView date = list.getAdapter().getView(1, null, list).findViewById(R.id.textview_date);
        assertEquals("Year-end kitchen sale", title.getText().toString());
        assertEquals("2026-12-20 ~ 2026-12-31", date.getText().toString());

        Button send = activity.findViewById(R.id.button_send);
        list.performItemClick(null, 1, 1);
        assertTrue(send.isEnabled());
        send.performClick();
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(ExhibitionActivity.RESULT_SELECTED, Shadows.shadowOf(activity).getResultCode());
        ArrayList<Exhibition> picked = (ArrayList<Exhibition>) result.getSerializableExtra(ExhibitionActivity.EXTRA_SELECTED);
        assertEquals(1, picked.size());
        assertEquals("Year-end kitchen sale", picked.get(0).getName());
        assertFalse(picked.get(0).getUrl().isEmpty());
    }
}
