// Stand-in for Blankj utilcode's PermissionUtils under the short names the app calls:
// c(groups...) names the permission groups, a(rationale) and a(callback) set the listeners, a() asks
// and reports which of the group's permissions the app holds; j() opens the app's settings page.
// No system dialog is shown here: a permission counts as granted when the app holds it.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    public interface ShouldRequest {
        void a(boolean again);
    }

    public interface OnRationaleListener {
        void rationale(Activity activity, ShouldRequest shouldRequest);
    }

    public interface SingleCallback {
        void callback(boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied);
    }

    private final List<String> permissions = new ArrayList<>();
    private SingleCallback callback;

    public static PermissionUtils c(String... groups) {
        PermissionUtils utils = new PermissionUtils();
        for (String group : groups) {
            if ("STORAGE".equals(group)) {
                utils.permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                utils.permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                utils.permissions.add("android.permission." + group);
            }
        }
        return utils;
    }

    public PermissionUtils a(OnRationaleListener rationale) {
        return this;
    }

    public PermissionUtils a(SingleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void a() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (ToastUtils.app().checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED ? granted : denied).add(p);
        }
        if (callback != null) callback.callback(denied.isEmpty(), granted, new ArrayList<>(), denied);
    }

    public static void j() {
        Application app = ToastUtils.app();
        app.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
