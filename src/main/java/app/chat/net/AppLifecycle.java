/*
 * Registers activity lifecycle callbacks that keep CallManager's active flag in step with the
 * screens. Any activity resuming sets the flag to true, and any activity pausing sets it to false.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** 跟踪页面前后台：有页面在前台时 CallManager 为 active。 */
public final class AppLifecycle {
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                CallManager.getInstance().setActive(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // When one app activity opens another, the old one pauses before the new one
                // resumes, so the flag reads false for a moment.
                CallManager.getInstance().setActive(false);
            }

            // The remaining callbacks are required by the interface and do nothing.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
