/*
 * Parses and formats chat and session timestamps, computing calendar fields and formatted text in
 * the Asia/Shanghai zone with Locale.CHINA instead of device defaults. parseTimestamp turns loose
 * text into epoch milliseconds for formatChatTime. formatSessionTime chooses a relative label
 * (plain time, R.string.zuotian, R.string.qiantian, weekday, month-day or full date) using
 * isSameWeek, isSameYear and getWeekdayName. Labels come from string resources through
 * ContextHolder.context, which must be set before those methods run.
 */
package app.chat.net;

import android.text.TextUtils;

import com.dw1755.chat.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {


    /**
     * A fixed zone, so day boundaries and printed times follow Shanghai time on every device.
     */
    public static final TimeZone chinaTimeZone = TimeZone.getTimeZone("Asia/Shanghai");

    public static Calendar newChinaCalendar() {
        return Calendar.getInstance(chinaTimeZone, Locale.CHINA);
    }

    /**
     * 聊天时间显示规则：
     * 同一天	显示时间（05:31）
     * 其他	显示日期（2019-09-18 14:30）
     */
    public static String formatChatTime(String timeStr) {
        // 获得消息时间戳
        Long timestamp = parseTimestamp(timeStr);
        if (timestamp == null) return null;
        // 获得消息日期
        Calendar messageDay = newChinaCalendar();
        messageDay.setTimeInMillis(timestamp);
        // 获得当前日期
        Calendar today = newChinaCalendar();
        // 是否是同一天
        boolean isToday = messageDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) && messageDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        // Same day means equal year and day-of-year in Shanghai time, so 23:50 on the previous day
        // prints with its date even if it was only minutes ago.
        if (isToday) {
            return newChinaDateFormat("HH:mm").format(new Date(timestamp));
        } else {
            return newChinaDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
        }
    }

    /**
     * Accepts a bare string of 10 to 13 digits, or text containing a 10- or 13-digit run. Empty
     * input, text with no such run, and results outside 1000000000000 to 10000000000000 ms all
     * give null.
     */
    public static Long parseTimestamp(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) return null;
        timeStr = timeStr.trim();
        // 全部数字直接解析
        if (!timeStr.matches("^\\d{10,13}$")) {
            // 从字符串中查找到13或10位数字
            Pattern pattern = Pattern.compile("(\\d{13}|\\d{10})");
            // At each position the 13-digit alternative is tried first, so "msg_1568788200123"
            // yields 1568788200123 rather than its first ten digits.
            Matcher matcher = pattern.matcher(timeStr);
            if (matcher.find()) {
                timeStr = matcher.group(1);
            } else {
                return null;
            }
        }
        try {
            long timestamp = Long.parseLong(timeStr);
            // 判断是秒级时间戳
            if (timeStr.length() <= 10) {
                timestamp *= 1000;
            }
            // 小于 1000000000000 无效
            if (timestamp < 1000000000000L) return null;
            // 大于 10000000000000 无效
            if (timestamp > 10000000000000L) return null;
            return timestamp;
        } catch (Exception e) {
        }
        return null;
    }

    public static SimpleDateFormat newChinaDateFormat(String format) {
        // A new instance per call, because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setTimeZone(chinaTimeZone);
        return sdf;
    }

    public static String getWeekdayName(Date date) {

        // 星期日， 星期一， 星期二， 星期三， 星期四， 星期五， 星期六
        String[] weekdays = {ContextHolder.context.getString(R.string.xingqiri),
                ContextHolder.context.getString(R.string.xingqiyi),
                ContextHolder.context.getString(R.string.xingqier),
                ContextHolder.context.getString(R.string.xingqisan),
                ContextHolder.context.getString(R.string.xingqisi),
                ContextHolder.context.getString(R.string.xingqiwu),
                ContextHolder.context.getString(R.string.xingqiliu)};
        Calendar cal = newChinaCalendar();
        cal.setTime(date);
        // 这星期日是 1，这星期一是2，依次这样
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 indexes the seven-entry array; for
        // example, Saturday is 7 and reads weekdays[6].
        return weekdays[dayOfWeek - 1];
    }

    /**
     * Compares calendar years in Shanghai time, so two instants on either side of Shanghai's New
     * Year midnight differ even when seconds apart.
     */
    public static boolean isSameYear(Date d1, Date d2) {
        Calendar cal1 = newChinaCalendar();
        Calendar cal2 = newChinaCalendar();
        cal1.setTime(d1);
        cal2.setTime(d2);
        int difYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        return difYear == 0;
    }

    /**
     * 判断两个时间是否在同一个周
     */
    public static boolean isSameWeek(Date d1, Date d2) {
        Calendar cal1 = newChinaCalendar();
        Calendar cal2 = newChinaCalendar();
        cal1.setTime(d1);
        cal2.setTime(d2);
        // Dates a week or more apart never share a week, whatever their week numbers.
        if (Math.abs(d1.getTime() - d2.getTime()) >= 7L * 24 * 60 * 60 * 1000) return false;
        // Within seven days, an equal WEEK_OF_YEAR in the same year means the same week. Across a
        // year change, the December date may already carry week 1 of the next year, which the two
        // branches below compare directly.
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (1 == subYear && Calendar.DECEMBER == cal2.get(Calendar.MONTH)) {
            // 如果12月的最后一周横跨来年第一周的话则最后一周即算做来年的第一周
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (-1 == subYear && Calendar.DECEMBER == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        return false;
    }

    public static String formatSessionTime(long time, boolean hideTimePart) {

        Date d = new Date(time);

        SimpleDateFormat sdf = newChinaDateFormat("HH:mm");
        String timePart = sdf.format(d);

        Calendar today = newChinaCalendar();
        // Zeroing these fields gives midnight today in Shanghai; any time from then on, including
        // a future one, keeps the plain HH:mm.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Date todayBegin = today.getTime();//今天的开始时间

        // Steps of 86,400,000 ms go back one and two days. The checks below run newest first, so
        // yesterday and the day before get their own labels even when they also fall in this week.
        Date yesterdayBegin = new Date(todayBegin.getTime() - 1000 * 60 * 60 * 24);//昨天的开始时间
        Date beforeYesterdayBegin = new Date(yesterdayBegin.getTime() - 1000 * 60 * 60 * 24);//前天的开始时间

        String retVal = timePart;

        if (d.before(todayBegin)) {
            if (!d.before(yesterdayBegin)) {//昨天
                // With hideTimePart only the label is returned; otherwise the HH:mm part follows
                // after a space, e.g. R.string.zuotian then " 21:05".
                if (hideTimePart)
                    retVal = ContextHolder.context.getString(R.string.zuotian);
                else
                    retVal = ContextHolder.context.getString(R.string.zuotian) + " " + timePart;
            } else if (!d.before(beforeYesterdayBegin)) {//前天
                if (hideTimePart)
                    retVal = ContextHolder.context.getString(R.string.qiantian);
                else
                    retVal = ContextHolder.context.getString(R.string.qiantian) + " " + timePart;
            } else if (isSameWeek(d, new Date())) {//这一周
                if (hideTimePart)
                    retVal = getWeekdayName(d);
                else
                    retVal = getWeekdayName(d) + " " + timePart;
            } else if (isSameYear(d, new Date())) {//今年
                if (hideTimePart)
                    retVal = newChinaDateFormat("MM-dd").format(d);
                else
                    retVal = newChinaDateFormat("MM-dd").format(d) + " " + timePart;
            } else {//今年之前
                if (hideTimePart)
                    retVal = newChinaDateFormat("yyyy-MM-dd").format(d);
                else
                    retVal = newChinaDateFormat("yyyy-MM-dd").format(d) + " " + timePart;
            }
        }
        return retVal;
    }

    public static Long parseDateTime(String timeStr) {
        try {
            Date date = newChinaDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeStr);
            // Text is read as Shanghai time in yyyy-MM-dd HH:mm:ss form. Any failure, including
            // null or text in another form, returns null instead of throwing.
            return date != null ? date.getTime() : null;
        } catch (Exception e) {
            return null;
        }
    }


    public static String formatDate(Long time, String format) {
        // A null time gives null rather than an exception.
        if (time == null) return null;
        return newChinaDateFormat(format).format(new Date(time));
    }


    public static String formatDuration(long duration) {
        // Integer division drops leftover milliseconds, so 65,999 ms formats as "01:05".
        long seconds = duration / 1000;
        long minutes = seconds / 60;
        long restSeconds = seconds % 60;
        // Hours are shown only when there are any: 3,725,000 ms is 1 h 2 min 5 s and formats as "01:02:05".
        long hours = minutes / 60;
        minutes = minutes % 60;
        // "00" pads to at least two digits but does not cap them, so 100 hours prints as "100".
        DecimalFormat df = new DecimalFormat("00");
        String format = String.format("%s:%s", df.format(minutes), df.format(restSeconds));
        return hours > 0 ? df.format(hours) + ":" + format : format;
    }


}
