/*
 * Runtime permission helpers that request only the permissions not yet granted. Both
 * requestPermissions overloads filter the list through getDeniedPermissions, which checks each
 * entry with isPermissionDenied. That check is false below Android 6.0, so on older systems
 * nothing is requested and an empty list comes back. The returned list lets callers tell whether a
 * request was sent: if it is empty, every permission is already held and no result callback will
 * follow.
 */
package app.chat.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {
    /**
     * 申请权限
     *
     * @param permissions 要申请的权限集合
     */
    @NonNull
    public static List<String> requestPermissions(@NonNull Fragment fragment, int requestCode, @Nullable List<String> permissions) {
        // getContext() is null while the fragment is detached, so the method fails early with an
        // IllegalStateException naming the fragment instead of requesting.
        Context context = fragment.getContext();
        if (context == null) {
            // If we have a fragment but its not attached to an activity
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        // 只申请被拒的权限
        List<String> deniedPermissions = getDeniedPermissions(context, permissions);
        // 有要申请的权限时才申请
        if (!deniedPermissions.isEmpty()) {
            // Fragment's own request delivers the result to the fragment's
            // onRequestPermissionsResult with this requestCode.
            fragment.requestPermissions(deniedPermissions.toArray(new String[0]), requestCode);
        }
        return deniedPermissions;
    }

    @NonNull
    public static List<String> requestPermissions(@NonNull Activity activity, int requestCode, @Nullable List<String> permissions) {
        // 只申请被拒的权限
        List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
        // 有要申请的权限时才申请
        if (!deniedPermissions.isEmpty()) {
            // ActivityCompat delivers the result to the activity's onRequestPermissionsResult with
            // this requestCode.
            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[0]), requestCode);
        }
        return deniedPermissions;
    }

    /**
     * 获取被拒的权限
     */
    @NonNull
    public static List<String> getDeniedPermissions(@NonNull Context context, @Nullable List<String> permissions) {
        // A null permissions list yields an empty result. Duplicates are kept, so a permission
        // that is listed twice and denied appears twice in the request.
        List<String> result = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (isPermissionDenied(context, permission)) {
                    result.add(permission);
                }
            }
        }
        return result;
    }

    /**
     * 用户是否是拒绝的，当再次申请时应该显示提示
     */
    public static boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permission) {
        // Returns true after the user has denied the permission once without choosing not to be
        // asked again; a first-time request returns false.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 是否是拒绝的
     */
    public static boolean isPermissionDenied(@NonNull Context context, @NonNull String permission) {
        // Short-circuits on pre-6.0 systems, where nothing counts as denied. On 6.0 and later, an
        // ungranted CAMERA permission, for example, gives true.
        return isMarshmallowOrLater()
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 是否是 6.0 以上
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
