/*
 * Shows a monthly check-in calendar with a colored streak summary and a check-in button. onCreate
 * wires the views, sets year and month to the current month and calls loadInfo; the previous and
 * next arrows call shiftMonth and then reload. loadInfo asks for the selected month's info, and
 * applyInfo copies the streak count, today's flag and the checked dates into fields before calling
 * renderStreak and renderDays. renderStreak recolors the streak number, button, banner and adapter
 * by streak tier, and renderDays builds the week-aligned grid. doCheckin posts a check-in, and on
 * success jumps back to the current month before applying the returned info.
 */
package com.lanrafen.chat.feature.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.request.CheckinDoReq;
import com.nortanex.httpclient.model.request.CheckinInfoReq;
import com.nortanex.httpclient.model.response.CheckinInfoResp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.chat.net.HttpCallback;

/**
 * 签到页：
 * - 顶部 banner + 连签天数文案 + 立即签到按钮
 * - 月份显示 + 前后月切换
 * - 日历网格：已签 / 今日 → 强调色实心圆（今日显示"今"），其余当月日期 → 深灰字，非当月 → 浅灰字
 */
public class CheckinActivity extends TioActivity {

    /**
     * Holds "YYYY-MM-DD" keys in the same format renderDays builds for each cell, so matching is
     * plain string equality; applyInfo clears and refills it on every response.
     */
    public final Set<String> checkedDates = new HashSet<>();
    public TextView streakView;
    public TextView checkinButton;
    public TextView monthView;
    public ImageView bannerView;
    public CheckinDayAdapter dayAdapter;

    /**
     * year and month pick the displayed month; shiftMonth carries month overflow into year so
     * month stays within 1..12.
     */
    public int year;
    public int month; // 1-12
    public int streakDays;
    public boolean todayChecked;

    /** 按连签天数挑强调色：7 / 14 / 30 天为分档 */
    public final int getStreakColor() {
        // Tiers are tested from the highest down, so 20 days fails the 30 check and returns the
        // 14-day color.
        if (streakDays >= 30) return Color.parseColor("#F9A825"); // 金
        if (streakDays >= 14) return Color.parseColor("#8E24AA"); // 紫
        if (streakDays >= 7) return Color.parseColor("#FB8C00"); // 橙
        return Color.parseColor("#E53935"); // 默认红
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        streakView = findViewById(R.id.tv_streak);
        checkinButton = findViewById(R.id.btn_checkin);
        monthView = findViewById(R.id.tv_month);
        bannerView = findViewById(R.id.iv_banner);
        RecyclerView daysView = findViewById(R.id.rv_days);
        dayAdapter = new CheckinDayAdapter();
        // Seven columns make each grid row one Sunday-to-Saturday week, matching the Sunday
        // alignment done in renderDays.
        daysView.setLayoutManager(new GridLayoutManager(this, 7));
        daysView.setAdapter(dayAdapter);

        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;

        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Tapping the root layout dismisses the page just like the close icon.
        findViewById(R.id.fl_root).setOnClickListener(v -> finish());

        findViewById(R.id.iv_prev).setOnClickListener(v -> {
            shiftMonth(-1);
            // Reload after shifting, because the month label, request key and grid all read the
            // new year and month.
            loadInfo();
        });
        findViewById(R.id.iv_next).setOnClickListener(v -> {
            shiftMonth(1);
            loadInfo();
        });
        checkinButton.setOnClickListener(v -> doCheckin());

        loadInfo();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckinActivity.class));
    }

    /**
     * Stepping back from January makes month 0, which wraps to 12 and decrements year; stepping
     * forward from December wraps to 1 and increments year.
     */
    public final void shiftMonth(int delta) {
        month += delta;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
    }

    public final String getMonthKey() {
        // Locale.US keeps ASCII digits whatever the device locale; month 3 is padded to "03" to
        // give the YYYY-MM request key.
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    public final void loadInfo() {
        // The label is updated before the request, so it shows the new month even if loading
        // fails.
        monthView.setText(String.format(Locale.US, "%04d/%02d", year, month));
        new CheckinInfoReq(getMonthKey())
            .setCancelTag(this)
            .request(new HttpCallback<CheckinInfoResp>() {
                @Override
                public void onSuccess(CheckinInfoResp info) {
                    applyInfo(info);
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.d(TextUtils.isEmpty(msg)
                        ? getString(R.string.checkin_load_fail) : msg);
                    // On failure the grid is still redrawn for the new month using the checked
                    // dates and accent already held, while the streak text is left as it was.
                    renderDays();
                }
            });
    }

    public final void doCheckin() {
        // The button is already disabled by renderStreak when today is checked, so this only
        // guards against a click that arrives anyway.
        if (todayChecked) {
            ToastUtils.a(R.string.checkin_already);
            return;
        }
        // Disabled while the request is pending to stop repeat taps; both callbacks re-enable it.
        checkinButton.setEnabled(false);
        new CheckinDoReq()
            .setCancelTag(this)
            .request(new HttpCallback<CheckinInfoResp>() {
                @Override
                public void onSuccess(CheckinInfoResp info) {
                    checkinButton.setEnabled(true);
                    ToastUtils.a(R.string.checkin_success);
                    // 签到成功后切回当前月份再刷新
                    Calendar now = Calendar.getInstance();
                    year = now.get(Calendar.YEAR);
                    month = now.get(Calendar.MONTH) + 1;
                    // applyInfo never sets the month label, so it is refreshed here after jumping
                    // back.
                    monthView.setText(String.format(Locale.US, "%04d/%02d", year, month));
                    // renderStreak, called from here, sets the button's enabled state again from
                    // todayChecked, overriding the enable done above.
                    applyInfo(info);
                }

                @Override
                public void onFailure(String msg) {
                    checkinButton.setEnabled(true);
                    ToastUtils.d(TextUtils.isEmpty(msg)
                        ? getString(R.string.checkin_fail) : msg);
                }
            });
    }

    public final void applyInfo(CheckinInfoResp info) {
        // A null response keeps the previous streak, flag and dates and only redraws the grid.
        if (info == null) {
            renderDays();
            return;
        }
        streakDays = info.consecutiveDays;
        todayChecked = info.todayChecked;
        checkedDates.clear();
        // A null date list leaves the set empty, so no cell is drawn as checked.
        if (info.checkedDates != null) checkedDates.addAll(info.checkedDates);
        renderStreak();
        renderDays();
    }

    public final void renderStreak() {
        int accent = getStreakColor();
        String text = getString(R.string.checkin_streak_fmt, streakDays);
        SpannableString spannable = new SpannableString(text);
        String num = String.valueOf(streakDays);
        // Only the first occurrence of the number in the formatted text is colored; if it is not
        // found, the text is shown without color.
        int idx = text.indexOf(num);
        if (idx >= 0) {
            spannable.setSpan(new ForegroundColorSpan(accent), idx,
                idx + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        streakView.setText(spannable);
        // 按钮背景色跟随强调色
        GradientDrawable pill = new GradientDrawable();
        // 24 dp is turned into pixels through dpToPx so the rounded corners look the same at any
        // screen density.
        pill.setCornerRadius(dpToPx(24));
        // Once today is checked the button turns grey instead of the accent color.
        pill.setColor(todayChecked ? Color.parseColor("#BDBDBD") : accent);
        checkinButton.setBackground(pill);
        checkinButton.setText(todayChecked
            ? R.string.checkin_already_btn : R.string.checkin_now);
        checkinButton.setEnabled(!todayChecked);
        // banner 蒙版色调也跟随
        if (bannerView != null) bannerView.setColorFilter(accent);
        // setAccentColor triggers a full adapter refresh, so the circles pick up the new tier
        // color.
        dayAdapter.setAccentColor(accent);
    }

    public final void renderDays() {
        List<CheckinDayAdapter.DayItem> items = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDow = cal.get(Calendar.DAY_OF_WEEK); // 1=Sun..7=Sat
        // Moving back firstDow - 1 days reaches the Sunday that opens the first week: if the 1st
        // is a Wednesday (DAY_OF_WEEK 4), the grid starts 3 days earlier.
        cal.add(Calendar.DAY_OF_MONTH, -(firstDow - 1));

        Calendar today = Calendar.getInstance();
        String todayKey = String.format(Locale.US, "%04d-%02d-%02d",
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH) + 1,
            today.get(Calendar.DAY_OF_MONTH));

        // Forty-two cells are six full weeks, enough for any month however its 1st falls.
        for (int i = 0; i < 42; i++) {
            CheckinDayAdapter.DayItem item = new CheckinDayAdapter.DayItem();
            int y = cal.get(Calendar.YEAR);
            int m = cal.get(Calendar.MONTH) + 1;
            int d = cal.get(Calendar.DAY_OF_MONTH);
            item.date = String.format(Locale.US, "%04d-%02d-%02d", y, m, d);
            // Both year and month are compared, so spill-over days from an adjacent year are never
            // marked as in the month.
            item.inMonth = (m == month && y == year);
            item.text = String.valueOf(d);
            item.checkedIn = checkedDates.contains(item.date);
            item.isToday = item.date.equals(todayKey);
            items.add(item);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 移除尾部全是非当月的整行
        while (items.size() >= 7) {
            boolean allEmpty = true;
            for (int i = items.size() - 7; i < items.size(); i++) {
                if (items.get(i).inMonth) {
                    allEmpty = false;
                    break;
                }
            }
            if (allEmpty) {
                for (int i = 0; i < 7; i++) items.remove(items.size() - 1);
            } else {
                break;
            }
        }

        dayAdapter.setDays(items);
    }

    public final float dpToPx(int dp) {
        // Multiplies by display density, e.g. 24 dp at density 2.0 gives 48 px.
        return dp * getResources().getDisplayMetrics().density;
    }
}
