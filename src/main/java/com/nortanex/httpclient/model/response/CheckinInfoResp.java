/*
 * Public-field holder with a month string, a date list, a today flag and a consecutive-day count.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

public class CheckinInfoResp {
    public String yearMonth;
    public List<String> checkedDates;
    public boolean todayChecked;
    public int consecutiveDays;
}
