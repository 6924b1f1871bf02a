/*
 * Wraps one recents row and supplies its list key and day header, both taken from the first entry.
 * An empty entries list makes both methods throw, from first.
 */
package unnamed;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** One row of the recents list: calls with one number on one day, newest first. */
public final class RecordsRef {
    public final List<CallLogEntry> entries;

    public RecordsRef(List<CallLogEntry> entries) {
        this.entries = entries;
    }

    /** The row's list key. */
    public static String key(RecordsRef records) {
        // Fails with NullPointerException on a null argument before anything else runs.
        records.getClass();
        // The key is the first entry's id as text, so records must hold at least
        // one entry.
        return String.valueOf(((CallLogEntry) CollectionsKt.first(records.entries)).id);
    }

    /** The header of the day the row's newest call is on, such as "Today" or "2 days ago". */
    public static String dayHeader(RecordsRef records) {
        records.getClass();
        // The minimum resolution is 86400000 ms, one day, so the span is reported
        // in days rather than hours or minutes.
        return DateUtils.getRelativeTimeSpanString(((CallLogEntry) CollectionsKt.first(records.entries)).date,
                System.currentTimeMillis(), 86400000L).toString();
    }

    /** The local calendar day of a time, as a number that grows by one each day. */
    public static long day(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The year is multiplied by 400, which is more than the 366 days a year can have, so the
        // days of different years never overlap and a later day always gives a larger number.
        return calendar.get(Calendar.YEAR) * 400L + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
