package app.utils;

import android.text.format.DateUtils;

/**
 * Date and time texts.
 */
public final class TimeUtils {

    /** The time since the given moment (ms since the epoch) as a localized text, e.g. "5 minutes ago". */
    public static String getTimeAgo(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private TimeUtils() {
    }
}
