// Stand-in for MiPush's set-up entry (a push service, not rebuilt), under the short name the app calls:
// a(config) hands the app's push configuration to the service, which keeps it.
package com.xiaomi.push;

public final class dr {
    /** The configuration the app handed over last, or null. */
    public static Object configuration;

    public static void a(Object config) {
        configuration = config;
    }
}
