// Replacement for the date-utilities code module (b4a.example.dateutils): the period in calendar days between two
// tick values and the text of a tick value, written from the app's calls.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public class dateutils {

    /** The period returned by _periodbetweenindays; Days is negative when the second date is the earlier one. */
    public static class _period {
        public int Days;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /** Calendar days (in the device's time zone) from the date of ticks1 to the date of ticks2. */
    public static _period _periodbetweenindays(BA _ba, long _ticks1, long _ticks2) throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        _period p = new _period();
        p.Days = (int) ChronoUnit.DAYS.between(Instant.ofEpochMilli(_ticks1).atZone(zone).toLocalDate(),
                Instant.ofEpochMilli(_ticks2).atZone(zone).toLocalDate());
        return p;
    }

    /** Date and time of the ticks in the current DateTime formats. */
    public static String _tickstostring(BA _ba, long _ticks) throws Exception {
        return DateTime.Date(_ticks) + " " + DateTime.Time(_ticks);
    }
}
