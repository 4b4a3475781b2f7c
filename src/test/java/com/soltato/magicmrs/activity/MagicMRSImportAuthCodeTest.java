package com.soltato.magicmrs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltato.magicmrs.MagicMRS;
import com.soltato.magicmrs.etc.ResourceLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Certificate import by auth code, as a host opens it: the screen shows the host's title, takes the two halves of
 * the code, and the import that OK starts is refused on this host (neither the native toolkit nor the relay is there):
 * the host hears step 3 with the error and no certificate, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicMRSImportAuthCodeTest {
    @Test
    public void enteredCodeEndsInTheHostsRefusal() {
        List<Object[]> heard = new ArrayList<>();
        MagicMRS.mThirdCallback = (step, result, certificate) -> heard.add(new Object[] {step, result, certificate});
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MagicMRSImportAuthCodeActivity.class)
                .putExtra("outData", "relay-session").putExtra("title_auth", "인증서 가져오기");
        Activity activity = Robolectric.buildActivity(MagicMRSImportAuthCodeActivity.class, intent).setup().get();
        assertEquals("인증서 가져오기",
                ((TextView) activity.findViewById(ResourceLookup.getId(activity, "import_authcode_title"))).getText().toString());

        ((EditText) activity.findViewById(ResourceLookup.getId(activity, "authcode_first"))).setText("AB12");
        ((EditText) activity.findViewById(ResourceLookup.getId(activity, "authcode_second"))).setText("CD34");
        activity.findViewById(ResourceLookup.getId(activity, "import_authcode_ok_btn")).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals(1, heard.size());
        assertEquals(3, heard.get(0)[0]);
        assertEquals(1001, (int) ReflectionHelpers.getField(heard.get(0)[1], "errorCode"));
        assertNull(heard.get(0)[2]);
        assertTrue(activity.isFinishing());
    }
}
