/*
 * Schedules and cancels one-shot wall-clock alarms that deliver a broadcast to LocalAlarmReceiver,
 * each described by a JSON string with an event id, message, date and event URL. Each event id is
 * hashed into the PendingIntent request code. Adding the same id again therefore replaces its
 * alarm, and removeAlarm can rebuild a matching PendingIntent to cancel it. Adding also sends an
 * access log entry.
 */
package com.renvadex.localalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renvadex.accesslog.AccessLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.util.Trace;

public class LocalAlarmManager {
    private final String TAG = "LocalAlarmManager";


    public static final String PUSH_MESSAGE_TYPE = "localalarm";
    public static final String PARAM_EVENT_ID = "eventid";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_EVENT_URL = "eventurl";

    public static final String AC_ADD = "INSERT_ALARM";
    public static final String AC_CLICK = "OPEN_EVTPAGE";
    public static final String AC_URL = "EVTALARM";



    private static LocalAlarmManager instance;

    /**
     * Lazily creates the single shared instance on the first call; it holds no state besides the
     * log tag.
     */
    public static LocalAlarmManager getInstance() {
        if (instance == null) {
            instance = new LocalAlarmManager();
        }
        return instance;
    }

    /**
     * Schedules a broadcast to LocalAlarmReceiver at the time given in the alarm info.
     *
     * @param context
     * @param strJson alarm info as JSON (eventid, message, date, eventurl)
     * @throws JSONException
     * @throws ParseException
     */
    public void addAlarm (Context context, String strJson) throws JSONException, ParseException {
        Trace.i(TAG, "addAlarm - " + strJson);

        JSONObject json = new JSONObject(strJson);
        String eventId = json.optString(PARAM_EVENT_ID);
        String message = json.optString(PARAM_MESSAGE);
        String date = json.optString(PARAM_DATE);
        String eventurl = json.optString(PARAM_EVENT_URL);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, LocalAlarmReceiver.class);
        i.putExtra(PARAM_EVENT_ID, eventId);
        i.putExtra(PARAM_MESSAGE, message);
        i.putExtra(PARAM_DATE, date);
        i.putExtra(PARAM_EVENT_URL, eventurl);

        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        // The date must be fourteen digits from year to second and is read in the device's default
        // time zone. A missing or malformed date throws ParseException here, before anything is
        // scheduled or logged.
        Date dateDate = sf.parse(date);

        // The same event id gives the same request code; with FLAG_UPDATE_CURRENT the extras of an
        // existing PendingIntent are replaced, and set() on the same PendingIntent replaces its
        // earlier alarm.
        int intEventId = Math.abs(eventId.hashCode());
        PendingIntent pi = PendingIntent.getBroadcast(context, intEventId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        am.set(AlarmManager.RTC_WAKEUP, dateDate.getTime(), pi);

        AccessLogger.getInstance().sendAccessLogStart(context,AC_URL,eventId,AC_ADD);
    }

    public void removeAlarm(Context context, String strJson) throws JSONException {
        Trace.i(TAG, "removeAlarm - " + strJson);
        JSONObject json = new JSONObject(strJson);
        String eventId = json.optString(PARAM_EVENT_ID);
        Intent i = new Intent(context, LocalAlarmReceiver.class);
        i.putExtra(PARAM_EVENT_ID, eventId);
        int intEventId = Math.abs(eventId.hashCode());
        // Intent matching ignores extras, so this PendingIntent equals the one from addAlarm as
        // long as the receiver class and the hashed event id match.
        PendingIntent pi = PendingIntent.getBroadcast(context, intEventId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager =  (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);

    }
}
