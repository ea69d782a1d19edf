/*
 * Mutable display row for a red packet, which starts with preset text in every field and is
 * unchecked by default.
 */
package app.chat.net;

public class RedPacketInfo {
    public String type = "普通红包";
    public String timeRange = "9-12";
    public String amount = "2.12元";
    /**
     * This is a CharSequence instead of a String, so it can also hold styled text.
     */
    public CharSequence count = "1/1个";

    /**
     * Selection state that callers set through setChecked, independent of the other fields.
     */
    public boolean checked;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public CharSequence getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setCount(CharSequence count) {
        this.count = count;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
