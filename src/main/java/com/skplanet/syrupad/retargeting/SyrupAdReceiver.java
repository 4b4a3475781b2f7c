/*
 * Receives SAID_CHANGED broadcasts from other apps and reconciles the identifier across three
 * copies: the received bundle, local shared preferences and the Storage database. The copy with
 * the earliest timestamp is written everywhere. Broadcasts from this app's own package are ignored
 * by comparing the package extra. If the received bundle is not the oldest, the oldest is
 * broadcast back, so apps converge on the earliest identifier.
 */
package com.skplanet.syrupad.retargeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.skplanet.syrupad.retargeting.common.Constant;
import com.skplanet.syrupad.retargeting.common.LogUtil;
import com.skplanet.syrupad.retargeting.common.SdkUtils;
import com.skplanet.syrupad.retargeting.core.SaidBundle;
import com.skplanet.syrupad.retargeting.core.Storage;

import java.util.ArrayList;

public class SyrupAdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            LogUtil.debug("[SYNC] received " + intent.getAction() + " " + intent.getStringExtra(Constant.EXTRA_PACKAGE) + " => " +  context.getPackageName());
            // Ignore self
            if(!context.getPackageName().equals(intent.getStringExtra(Constant.EXTRA_PACKAGE))) {
                if(Constant.ACTION_SAID_CHANGED.equals(intent.getAction())) {
                    this.syncSaid(context, intent);
                }
            }
        }
    }

    private void syncSaid(Context context, Intent intent) {
        SaidBundle receive = SdkUtils.getSaidBundleFromIntent(intent);
        // Long.MAX_VALUE is the default when the timestamp extra is absent, so a broadcast missing
        // its timestamp or its id is discarded.
        if(receive.time == Long.MAX_VALUE || TextUtils.isEmpty(receive.said)) return;

        SaidBundle local = SdkUtils.getSaidBundleFromPreference(context);
        SaidBundle store = SdkUtils.getSaidBundleFromStorage(context);

        LogUtil.saidSync("[SYNC] ls : ", local);
        LogUtil.saidSync("[SYNC] es : ", store);
        LogUtil.saidSync("[SYNC] rv : ", receive);

        // Order matters for ties, because getOldestSaidBundle uses a strict less-than and keeps
        // the first earliest entry, so the received bundle wins an exact tie.
        ArrayList<SaidBundle> list = new ArrayList<SaidBundle>();
        list.add(receive);
        list.add(local);
        list.add(store);

        SaidBundle oldest = SdkUtils.getOldestSaidBundle(list);
        LogUtil.saidSync("[SYNC] oldest : ", oldest);

        // Copies are compared by timestamp only, so a copy with the same time but a different id
        // is not rewritten.
        if(local.time != oldest.time) {
            SdkUtils.writeSaidAndTimestampToPreference(context, oldest);
        }

        if(store.time != oldest.time) {
            Storage storage = new Storage(context);
            storage.writeToDatabase(oldest);
        }

        // For example, with received 2000, local 1500 and no database entry (MAX), the oldest is
        // local. The preference is left alone, the database gets the 1500 bundle, and 1500 is
        // broadcast back.
        if(receive.time != oldest.time) {
            SdkUtils.sendBroadcastSaid(context, oldest);
        }
    }
}
