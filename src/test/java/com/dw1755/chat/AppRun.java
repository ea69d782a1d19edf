/*
 * Runs one activity, named by system properties, inside Robolectric for a signed-in user, then
 * prints its visible texts and writes a 1080x1920 PNG of it. run builds the intent from the
 * extra.* properties. It can grant the manifest's permissions before the activity is built, or
 * refuse the activity's last permission request after it. It then waits 1.5 seconds of wall time
 * and reads the window's decor view. printTexts walks that view tree depth first and skips hidden
 * branches.
 */
package com.dw1755.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * Starts one screen: mvn -q test -Dtest=AppRun -Dscreen=CLASS -Duser=ID [-Dextra.NAME=VALUE]
 * [-Dpermissions=granted|denied]. Prints the screen's visible texts and saves target/screen.png. An extra
 * of digits goes as an int, one in double quotes as the string inside them. granted: the manifest's permissions
 * are granted first; denied: a permission request of the screen is answered as refused.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppHost {
    @Test
    public void run() throws Exception {
        // Without -Duser the screen opens as user 1.
        signIn(Long.parseLong(System.getProperty("user", "1")));
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(System.getProperty("screen"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            if (!key.startsWith("extra.")) continue;
            String value = e.getValue().toString();
            // The length check keeps a lone double quote from being stripped to nothing; such a
            // value falls through and is put as the one-character string itself.
            boolean quoted = value.length() > 1 && value.startsWith("\"") && value.endsWith("\"");
            // substring(6) drops the "extra." prefix. For example, -Dextra.count=42 puts the int
            // 42 and -Dextra.count="42" puts the string 42. A value of 1234567890 stays a string
            // because the pattern allows at most nine digits, and nine digits always fit an int.
            if (quoted) intent.putExtra(key.substring(6), value.substring(1, value.length() - 1));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(key.substring(6), Integer.parseInt(value));
            else intent.putExtra(key.substring(6), value);
        }
        String permissions = System.getProperty("permissions", "");
        if (permissions.equals("granted")) {
            // Permissions are granted before the activity is built so that checks made during
            // setup already see them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // This is null when the screen asked for no permission, and then "denied" has no effect.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (permissions.equals("denied") && asked != null) {
            // The result holds one PERMISSION_DENIED entry per requested permission, matching the
            // length of the request's array.
            int[] refused = new int[asked.requestedPermissions.length];
            Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        }
        // This is a fixed wall-clock pause rather than a condition, giving asynchronous loads time
        // to land before the texts are read.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view is measured and laid out at exactly 1080x1920, so the drawing fills the
        // bitmap whatever display size is emulated.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative and resolves against the working directory, so a run from the
        // project root writes into target.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden container
        // silences its whole subtree.
        if (!view.isShown()) return;
        // Empty TextViews are skipped, and texts print in tree order with a parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
