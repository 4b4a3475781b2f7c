/*
 * Parses timestamps that carry a numeric zone offset and counts calendar-day differences in the
 * device's default time zone.
 */
package co.vellezo.offerwall.utils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

    public static final DateUtils INSTANCE = new DateUtils();

    public final SimpleDateFormat getDateFormat() {
        // A fresh instance per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public final Date parseDate(@NonNull String dateString) throws ParseException {
        Date parsedDate = getDateFormat().parse(dateString);
        return (parsedDate != null) ? parsedDate : new Date(0);
    }

    public final int getDaysBetween(@NonNull Date startDate, @NonNull Date endDate) {
        int startDay = getDayNumber(startDate);
        int endDay = getDayNumber(endDate);
        return endDay - startDay;
    }

    public final int getDayNumber(Date date) {
        final int offsetMillis = TimeZone.getDefault().getRawOffset();
        // Uses the raw offset, ignoring daylight saving, then rounds up, so at UTC 86,400,000 ms
        // gives day 1 and 86,400,001 ms gives day 2.
        return (int) Math.ceil((date.getTime() + offsetMillis) / (1000.0 * 60.0 * 60.0 * 24));
    }
}
