/*
 * Maps phone numbers to contact names. The first lookup loads the whole phone table into memory,
 * keyed by digits only. Later lookups are plain map reads until clear drops the map, and the next
 * lookup then reloads it.
 */
package com.skplanet.ec2sdk.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the phone's contacts by number, read once from the contacts provider (when the user
 * registered the contacts and the permission is granted) and kept until clear.
 */
public class BuddyListLoader {
    private static BuddyListLoader instance;

    private final Context context;
    private Map<String, String> names;

    private BuddyListLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BuddyListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BuddyListLoader(context);
        }
        return instance;
    }

    public synchronized String findContactName(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        if (names == null) {
            names = new HashMap<String, String>();
            // Without the contacts permission the query throws SecurityException; the map then
            // stays empty but not null, so no reload is tried until clear.
            try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    // When two numbers reduce to the same digits, the name read last wins.
                    names.put(digits(c.getString(0)), c.getString(1));
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return names.get(digits(phoneNumber));
    }

    public synchronized void clear() {
        names = null;
    }

    private static String digits(String number) {
        // Keeps only the digits, e.g. "+1 (555) 010-2000" becomes "15550102000"; null becomes "",
        // so both sides of a lookup reduce the same way.
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }
}
