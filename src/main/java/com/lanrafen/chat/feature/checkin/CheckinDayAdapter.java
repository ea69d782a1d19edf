/*
 * Draws the calendar cells that CheckinActivity.renderDays builds, one TextView per day. The
 * adapter keeps its own copy of the day list and the accent color; each setter replaces that state
 * and calls notifyDataSetChanged, so every visible cell is rebound. Binding picks one of three
 * looks: light grey text for days outside the month, an accent-colored circle with white text for
 * checked days or today, and dark text for all other days.
 */
package com.lanrafen.chat.feature.checkin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;

import java.util.ArrayList;
import java.util.List;

/** 签到页日历格。 */
public class CheckinDayAdapter extends RecyclerView.Adapter<CheckinDayAdapter.DayViewHolder> {

    public final List<DayItem> days = new ArrayList<>();
    /**
     * Starts as the same color getStreakColor returns below 7 days, and is used until the activity
     * calls setAccentColor.
     */
    public int accentColor = Color.parseColor("#E53935");

    public void setAccentColor(int color) {
        this.accentColor = color;
        notifyDataSetChanged();
    }

    public static class DayItem {
        /**
         * Must use the same format as the activity's checkedDates keys; the adapter only stores it
         * and does not read it.
         */
        public String date; // YYYY-MM-DD
        public String text;
        public boolean checkedIn;
        public boolean isToday;
        public boolean inMonth;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_checkin_day, parent, false);
        return new DayViewHolder(view);
    }

    public void setDays(List<DayItem> newDays) {
        days.clear();
        // The items are copied into this adapter's own list; null just clears the grid.
        if (newDays != null) days.addAll(newDays);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        DayItem item = days.get(position);
        holder.dayText.setText(item.text == null ? "" : item.text);

        if (!item.inMonth) {
            // 月份外日期：浅灰文字，无圈
            holder.dayText.setBackground(null);
            holder.dayText.setTextColor(Color.parseColor("#CCCCCC"));
            return;
        }
        if (item.isToday || item.checkedIn) {
            // 已签 / 今日：实色圆圈 + 白字（今日额外显示"今"）
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(accentColor);
            holder.dayText.setBackground(circle);
            holder.dayText.setTextColor(Color.WHITE);
            // Set after the number, so today's cell shows "今" in place of its day number.
            if (item.isToday) holder.dayText.setText("今");
        } else {
            // Cleared again for the same recycling reason, so plain days lose any leftover circle.
            holder.dayText.setBackground(null);
            holder.dayText.setTextColor(Color.parseColor("#333333"));
        }
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_day);
        }
    }
}
