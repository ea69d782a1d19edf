/*
 * Holds the system language code, read once when the class loads.
 */
package com.nortanex.httpclient.model;

import java.util.Locale;

/** 请求公共参数：当前界面语言（如 "zh"、"vi"），取自系统语言。 */
public class TioMap {
    public static String currentLau = Locale.getDefault().getLanguage();
}
