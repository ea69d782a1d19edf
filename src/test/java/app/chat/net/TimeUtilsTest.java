/*
 * Checks TimeUtils parsing and formatting in the China calendar. It covers chat and session
 * labels, picking timestamps out of text, same-week checks across a year boundary, date parsing
 * and duration text. Fixed dates use a known Shanghai instant or the day helper. Relative cases
 * are built from the current clock, so they hold on any day.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    private static final long SEP_18_2019_1430 = 1568788200000L; // 2019-09-18 14:30 in Shanghai, a Wednesday

    private static Date day(int year, int month, int dayOfMonth) {
        // clear resets every field, milliseconds included, so equal arguments always give the same
        // instant.
        Calendar cal = TimeUtils.newChinaCalendar();
        cal.clear();
        // Calendar months count from zero, hence month - 1. Noon keeps the date away from day
        // boundaries.
        cal.set(year, month - 1, dayOfMonth, 12, 0);
        return cal.getTime();
    }

    @Test
    public void chatTimeShowsTheClockTodayAndTheDateOtherwise() {
        long now = System.currentTimeMillis();
        // A timestamp from today is shown as hours and minutes only.
        assertEquals(TimeUtils.formatDate(now, "HH:mm"), TimeUtils.formatChatTime(String.valueOf(now)));
        // Ten digits are read as seconds. 1568788200 is the same instant as the constant, and
        // since it is not today, the full date and time are shown.
        assertEquals("2019-09-18 14:30", TimeUtils.formatChatTime("1568788200"));
        // Text with no digits yields null rather than an exception.
        assertNull(TimeUtils.formatChatTime("no digits"));
    }

    @Test
    public void timestampsAreFoundInTextAndReadAsMilliseconds() {
        // A 13-digit run inside other text is taken as milliseconds.
        assertEquals(Long.valueOf(SEP_18_2019_1430), TimeUtils.parseTimestamp("msg-1568788200000-x"));
        // Surrounding spaces are ignored, and ten digits are scaled up to milliseconds.
        assertEquals(Long.valueOf(SEP_18_2019_1430), TimeUtils.parseTimestamp(" 1568788200 "));
        // An 11-digit run is neither length, so null is returned.
        assertNull(TimeUtils.parseTimestamp("15687882000"));
        assertNull(TimeUtils.parseTimestamp(""));
    }

    @Test
    public void sessionTimeNamesRecentDaysAndDatesFurtherBack() {
        Calendar midnight = TimeUtils.newChinaCalendar();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // The time is one minute past today's midnight, so subtracting whole days still lands at
        // 00:01 on the earlier days.
        long today = midnight.getTimeInMillis() + 60_000;
        long day = 24 * 60 * 60 * 1000L;
        assertEquals("00:01", TimeUtils.formatSessionTime(today, false));
        // With false, the time of day follows the day name. With true, as on the next line, only
        // the name is given.
        assertEquals("昨天 00:01", TimeUtils.formatSessionTime(today - day, false));
        assertEquals("前天", TimeUtils.formatSessionTime(today - 2 * day, true));
        // Dates further back fall through to the full date and time.
        assertEquals("2019-09-18 14:30", TimeUtils.formatSessionTime(SEP_18_2019_1430, false));
        assertEquals("星期三", TimeUtils.getWeekdayName(new Date(SEP_18_2019_1430)));
    }

    @Test
    public void sameWeekHoldsAcrossNewYearButNotForDatesFarApart() {
        assertTrue(TimeUtils.isSameWeek(day(2024, 12, 2), day(2024, 12, 4)));
        // 30 December 2024 and 2 January 2025 count as one week, whichever is passed first.
        assertTrue(TimeUtils.isSameWeek(day(2025, 1, 2), day(2024, 12, 30)));
        assertTrue(TimeUtils.isSameWeek(day(2024, 12, 30), day(2025, 1, 2)));
        // Dates about a year apart do not match, in either order.
        assertFalse(TimeUtils.isSameWeek(day(2025, 12, 3), day(2024, 12, 4)));
        assertFalse(TimeUtils.isSameWeek(day(2024, 12, 4), day(2025, 12, 3)));
    }

    @Test
    public void datesParseAndFormatInShanghaiAndDurationsKeepTheHours() {
        assertEquals(Long.valueOf(SEP_18_2019_1430), TimeUtils.parseDateTime("2019-09-18 14:30:00"));
        // Text that is not in the yyyy-MM-dd HH:mm:ss form yields null.
        assertNull(TimeUtils.parseDateTime("2019/09/18"));
        assertEquals("2019/09/18", TimeUtils.formatDate(SEP_18_2019_1430, "yyyy/MM/dd"));
        // 65 s gives 01:05. Once a duration reaches an hour, the hours are added, so 3,725 s gives
        // 01:02:05.
        assertEquals("01:05", TimeUtils.formatDuration(65_000));
        assertEquals("01:02:05", TimeUtils.formatDuration(3_725_000));
    }
}
