/*
 * Tests the daily check-in screen for seeded users: user 1 with a 3-day streak, user 2 with 6, and
 * user 99, whom the server does not know. open signs in and waits until either the streak text or
 * an error toast shows, since a failed load leaves the streak empty. The tests read fields of the
 * activity and of its day adapter, and check the check-in days the server stored.
 */
package com.lanrafen.chat.feature.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Locale;

public class CheckinActivityTest extends AppHost {
    /**
     * The current month is formatted as a four-digit year, a slash and a two-digit month, matching
     * the month label; Locale.US keeps the digits ASCII.
     */
    private static final String THIS_MONTH = String.format(Locale.US, "%tY/%<tm", LocalDate.now());

    private CheckinActivity open(long uid) {
        signIn(uid);
        CheckinActivity activity = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        assertTrue(waitFor(() -> ((TextView) activity.findViewById(R.id.tv_streak)).length() > 0
                || ShadowToast.getLatestToast() != null));
        return activity;
    }

    private static String text(CheckinActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void checkingInMarksTodayAndGrowsTheStreak() {
        CheckinActivity a = open(1);
        assertEquals(THIS_MONTH, text(a, R.id.tv_month));
        assertEquals("已连续签到 3 天", text(a, R.id.tv_streak));
        assertEquals("立即签到", text(a, R.id.btn_checkin));
        assertEquals(Color.parseColor("#E53935"), buttonColor(a));

        a.findViewById(R.id.btn_checkin).performClick();
        // todayChecked turns true once the server confirms the check-in; the streak then counts
        // today as well.
        assertTrue(waitFor(() -> a.todayChecked));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.checkinDays(1).contains(LocalDate.now()));
        assertEquals("已连续签到 4 天", text(a, R.id.tv_streak));
        assertEquals("今日已签到", text(a, R.id.btn_checkin));
        assertFalse(a.findViewById(R.id.btn_checkin).isEnabled());
        assertEquals(Color.parseColor("#BDBDBD"), buttonColor(a));
        // Today's cell in the grid is marked as checked in and lies inside the shown month.
        assertTrue(a.dayAdapter.days.stream().anyMatch(d -> d.isToday && d.checkedIn && d.inMonth));
    }

    @Test
    public void aSeventhDayTurnsTheAccentOrange() {
        CheckinActivity a = open(2);
        assertEquals("已连续签到 6 天", text(a, R.id.tv_streak));
        a.findViewById(R.id.btn_checkin).performClick();
        assertTrue(waitFor(() -> a.todayChecked));
        // Going from 6 to 7 days changes the day adapter's accent colour.
        assertEquals(Color.parseColor("#FB8C00"), a.dayAdapter.accentColor);
    }

    private static int buttonColor(CheckinActivity a) {
        // The button background is a GradientDrawable, and the default colour of its colour list
        // is the one compared.
        return ((GradientDrawable) a.findViewById(R.id.btn_checkin).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void monthsWrapTheYearAndTheLabelFollowsTheGridBackAfterCheckin() {
        CheckinActivity a = open(1);
        // The month is set directly to December 2024, so "next" must wrap the year to January 2025
        // and "previous" must come back. The label changes at once, while the grid follows when
        // its load returns.
        a.year = 2024;
        a.month = 12;
        a.findViewById(R.id.iv_next).performClick();
        assertEquals("2025/01", text(a, R.id.tv_month));
        assertTrue(waitFor(() -> showsMonth(a, "2025-01")));
        a.findViewById(R.id.iv_prev).performClick();
        assertEquals("2024/12", text(a, R.id.tv_month));
        assertTrue(waitFor(() -> showsMonth(a, "2024-12")));

        a.findViewById(R.id.btn_checkin).performClick();
        assertTrue(waitFor(() -> a.todayChecked));
        // A check-in moves both the label and the grid back to the current month, whatever month
        // was being viewed.
        assertEquals(THIS_MONTH, text(a, R.id.tv_month));
        // substring(0, 7) of an ISO date gives the year-month prefix that each in-month cell's
        // date is matched against.
        assertTrue(showsMonth(a, LocalDate.now().toString().substring(0, 7)));
    }

    private static boolean showsMonth(CheckinActivity a, String yearMonth) {
        // Cells not flagged as in the month are ignored, so cells from neighbouring months cannot
        // make a match.
        return a.dayAdapter.days.stream().anyMatch(d -> d.inMonth && d.date.startsWith(yearMonth));
    }

    @Test
    public void aSecondCheckinIsRefusedByTheAppAndByTheServer() {
        // Both screens are for the same user; after fresh checks in, stale still shows today as
        // open.
        CheckinActivity stale = open(1);
        CheckinActivity fresh = open(1);
        fresh.findViewById(R.id.btn_checkin).performClick();
        assertTrue(waitFor(() -> fresh.todayChecked));

        // On the screen that already knows today is done, the refusal toast is there without any
        // wait.
        fresh.doCheckin();
        assertEquals("今天已经签过到了", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // stale's click gets the same refusal, its button stays enabled, and the server keeps
        // exactly one entry for today.
        stale.findViewById(R.id.btn_checkin).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("今天已经签过到了", ShadowToast.getTextOfLatestToast());
        assertTrue(stale.findViewById(R.id.btn_checkin).isEnabled());
        assertEquals(1, server.checkinDays(1).stream().filter(LocalDate.now()::equals).count());
    }

    @Test
    public void aServerErrorIsToastedAndTheGridStillDrawn() {
        CheckinActivity a = open(99);
        // The error is toasted, while the month label and a grid of at least 28 cells are still
        // drawn.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(THIS_MONTH, text(a, R.id.tv_month));
        assertTrue(a.dayAdapter.getItemCount() >= 28);
    }

    @Test
    public void closeAndBackdropFinishTheScreen() {
        CheckinActivity a = open(1);
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
        CheckinActivity b = open(1);
        // Tapping the backdrop root, like the close icon, finishes the screen.
        b.findViewById(R.id.fl_root).performClick();
        assertTrue(b.isFinishing());
    }
}
