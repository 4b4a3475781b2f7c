package com.skplanet.ec2sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text forms of chat values. */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * A message's create time as the chat shows it ("오후 3:05"). The relay sends epoch
     * milliseconds; any other text is shown as it came, and null as "".
     */
    public static String formatTime(String createTime) {
        if (createTime == null) {
            return "";
        }
        try {
            long millis = Long.parseLong(createTime.trim());
            return new SimpleDateFormat("a h:mm", Locale.KOREA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return createTime;
        }
    }
}
