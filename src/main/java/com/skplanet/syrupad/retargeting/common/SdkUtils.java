/*
 * Helpers that move SaidBundle id-and-timestamp pairs between broadcast intents, default shared
 * preferences and the Storage database, create new bundles and pick the oldest. A missing source
 * is represented by a null id and time Long.MAX_VALUE, so it never wins the oldest comparison
 * against a real timestamp.
 */
package com.skplanet.syrupad.retargeting.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.skplanet.syrupad.retargeting.core.SaidBundle;
import com.skplanet.syrupad.retargeting.core.Storage;

import java.util.ArrayList;
import java.util.UUID;

public class SdkUtils {
    public static void sendBroadcastSaid(Context context, SaidBundle bundle) {
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_SAID_CHANGED);
        intent.putExtra(Constant.EXTRA_SAID, bundle.said);
        intent.putExtra(Constant.EXTRA_SAID_TIMESTAMP, bundle.time);
        // The sender's package is included so that receivers can recognise and skip their own
        // broadcasts.
        intent.putExtra(Constant.EXTRA_PACKAGE, context.getPackageName());
        context.sendBroadcast(intent);

        LogUtil.saidSync("[SYNC] sent ACTION_SAID_CHANGED, from : " + context.getPackageName(), bundle);
    }

    public static void writeSaidAndTimestampToPreference(Context context, SaidBundle bundle) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(Constant.PREF_SAID, bundle.said);
        editor.putLong(Constant.PREF_SAID_TIMESTAMP, bundle.time);
        editor.commit();

        LogUtil.saidSync("[SYNC] save local", bundle);
    }

    public static SaidBundle getSaidBundelNew() {
        SaidBundle o = new SaidBundle();
        o.said = UUID.randomUUID().toString();
        o.time = System.currentTimeMillis();
        return o;
    }

    public static SaidBundle getSaidBundleFromIntent(Intent intent) {
        SaidBundle o = new SaidBundle();
        o.said = intent.getStringExtra(Constant.EXTRA_SAID);
        // The Long.MAX_VALUE default marks a missing timestamp, which SyrupAdReceiver uses to
        // reject the broadcast.
        o.time = intent.getLongExtra(Constant.EXTRA_SAID_TIMESTAMP, Long.MAX_VALUE);

        return o;
    }

    public static SaidBundle getSaidBundleFromPreference(Context context) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        SaidBundle o = new SaidBundle();
        o.said = preference.getString(Constant.PREF_SAID, null);
        o.time = preference.getLong(Constant.PREF_SAID_TIMESTAMP, Long.MAX_VALUE);

        return o;
    }

    public static SaidBundle getSaidBundleFromStorage(Context context) {
        SaidBundle o = new SaidBundle();

        Storage storage = new Storage(context);
        SaidBundle bundle = storage.readFromDatabase();

        if(bundle != null) {
            o.said = bundle.said;
            o.time = bundle.time;
        } else {
            o.said = null;
            o.time = Long.MAX_VALUE;
        }
        
        return o;
    }

    /**
     * Returns the element with the smallest time, and a strict less-than keeps the earliest index
     * on ties, so times [MAX, 1500, 1500] give index 1. If every time is MAX, index stays 0 and
     * the first element is returned. An empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public static SaidBundle getOldestSaidBundle(ArrayList<SaidBundle> list) {
        long time = Long.MAX_VALUE;
        int index = 0;

        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).time < time) {
                time = list.get(i).time;
                index = i;
            }
        }

        return list.get(index);
    }
}
