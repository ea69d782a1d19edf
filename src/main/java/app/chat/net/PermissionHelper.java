package app.chat.net;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 动态权限：只申请仍被拒的权限。宿主为 Activity 时直接用它申请；Fragment 等宿主由子类改写
 * checkPermissions 和 getActivity2。
 */
public class PermissionHelper<H> {
    public interface PermissionCallback {
        void onGranted();

        void onDenied(@NonNull List<String> deniedPermissions);
    }

    private final H host;

    public PermissionHelper(H host) {
        this.host = host;
    }

    public H getHost() {
        return host;
    }

    /** 申请仍被拒的权限并返回它们；为空表示无需申请。 */
    @NonNull
    public List<String> checkPermissions(int requestCode, List<String> permissions) {
        return PermissionUtils2.requestPermissions((Activity) host, requestCode, permissions);
    }

    public Activity getActivity2() {
        return (Activity) host;
    }
}
