/*
 * request asks through checkPermissions and calls onGranted at once if nothing is missing.
 * Otherwise the host must forward its permission or activity result here, and onActivityResult
 * checks the current state again instead of reading grantResults.
 */
package app.chat.net;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 动态权限：只申请仍被拒的权限。宿主为 Activity 时直接用它申请；Fragment 等宿主由子类改写
 * checkPermissions 和 getActivity。
 */
public class PermissionHelper<H> {
    public interface PermissionCallback {
        void onGranted();

        void onDenied(@NonNull List<String> deniedPermissions);
    }

    /**
     * Only results that carry this code are handled; all others are ignored.
     */
    private static final int REQUEST_CODE = 47;

    private final H host;
    /**
     * Set only by the three-argument constructor; request and onActivityResult both use
     * permissions and callback.
     */
    private List<String> permissions;
    private PermissionCallback callback;

    public PermissionHelper(H host) {
        this.host = host;
    }

    public PermissionHelper(H host, List<String> permissions, PermissionCallback callback) {
        this(host);
        this.permissions = permissions;
        this.callback = callback;
    }

    /** 申请构造时给出的权限；都已授予时直接回调 onGranted，否则等申请结果。 */
    public void request() {
        if (checkPermissions(REQUEST_CODE, permissions).isEmpty()) callback.onGranted();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes on the incoming request code with resultCode 0 and no intent; the grant arrays
        // are ignored in favour of a fresh query.
        onActivityResult(requestCode, 0, null);
    }

    /** 申请或从设置页返回后（同一请求码）再查一次：都已授予回调 onGranted，否则 onDenied。 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        List<String> denied = PermissionUtils2.getDeniedPermissions(getActivity(), this.permissions);
        if (denied.isEmpty()) callback.onGranted();
        else callback.onDenied(denied);
    }

    public H getHost() {
        return host;
    }

    /** 申请仍被拒的权限并返回它们；为空表示无需申请。 */
    @NonNull
    public List<String> checkPermissions(int requestCode, List<String> permissions) {
        // This default casts host to Activity, which throws ClassCastException for any other host
        // type.
        return PermissionUtils2.requestPermissions((Activity) host, requestCode, permissions);
    }

    public Activity getActivity() {
        return (Activity) host;
    }
}
