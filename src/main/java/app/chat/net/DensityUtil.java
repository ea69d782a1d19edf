/*
 * Converts dp to pixels using the system display density.
 */
package app.chat.net;

import android.content.res.Resources;

public final class DensityUtil {
    public static int dp2px(float dp) {
        // Uses system resources rather than an app context, and rounds to the nearest pixel: 10dp
        // at density 2.75 is 27.5, which gives 28px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
