/*
 * Checks the runtime-permission helpers against Robolectric activities whose granted permissions
 * the shadow application controls. Each test grants some of the two wanted permissions and calls a
 * helper. It then reads the shadow activity's last permission request to see what was actually
 * asked for. The tests cover the static utility and the plain helper, then the fragment helper
 * before and after it is attached, then the callback helper across two results and a repeated
 * request.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtils2Test {
    /**
     * Results are compared as lists, so the helpers must keep this order when they filter out
     * granted permissions.
     */
    private static final List<String> WANTED = List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    @Test
    public void onlyDeniedPermissionsAreAskedForAndReturned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With camera granted, only record-audio is returned, and only record-audio is sent in the
        // request.
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), PermissionUtils2.requestPermissions(activity, 7, WANTED));
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Both activities share one application, so the camera grant from above still holds. With
        // record-audio added, nothing is denied, the result is empty and no request is made.
        assertEquals(List.of(), new PermissionHelper<>(granted).checkPermissions(7, WANTED));
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void aFragmentAsksThroughItselfOnceAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        FragmentPermissionHelper helper = new FragmentPermissionHelper(fragment);
        // An unattached fragment has no activity to ask through, so checking throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> helper.checkPermissions(3, WANTED));

        // commitNow attaches the fragment at once, so the helper sees its activity on the next
        // line.
        activity.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertSame(activity, helper.getActivity());
        // Nothing is granted in this test's application, so both wanted permissions come back, in
        // order.
        assertEquals(WANTED, helper.checkPermissions(3, WANTED));
    }

    @Test
    public void theHelperReportsGrantedOrTheStillDeniedPermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> outcome = new ArrayList<>();
        // The callback appends either a granted marker or the denied list, which gives one ordered
        // log of every outcome.
        PermissionHelper<Activity> helper = new PermissionHelper<>(activity, WANTED, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                outcome.add("granted");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                outcome.add(deniedPermissions);
            }
        });
        helper.request();
        // The request code the helper chose is read back from the shadow, so the results below
        // answer the helper's own request.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result arrays are empty, yet the outcome lists record-audio as still denied. The
        // helper therefore rechecks the current grants rather than reading the arrays.
        helper.onRequestPermissionsResult(code, new String[0], new int[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        helper.onRequestPermissionsResult(code, new String[0], new int[0]);
        // With both permissions granted, a fresh request reports granted at once, which gives the
        // third entry.
        helper.request();
        assertEquals(List.of(List.of(Manifest.permission.RECORD_AUDIO), "granted", "granted"), outcome);
    }
}
