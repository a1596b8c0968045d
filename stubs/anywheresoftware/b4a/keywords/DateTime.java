// Replacement for the B4A runtime: DateTime, ticks (ms since 1970) shown and parsed with process-wide formats.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** The format of every later Date call. */
    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    /** The ticks of today at the given time of day. */
    public static long TimeParse(String time) throws ParseException {
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(timeFormat.parse(time));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, parsed.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }
}
