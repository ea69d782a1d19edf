/*
 * Shares a location. A tap asks for storage permission and, once all is granted, opens
 * MapPickerActivity from the fragment's activity with request code 54. A matching result with
 * RESULT_OK gives the coordinates, address and snapshot, which are sent as a location message to
 * every chat link id of the fragment.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;
import com.lanrafen.chat.yanxun.map.MapPickerActivity;

public class MapAction extends BaseUploadAction {
    public MapAction() {
        super(R.drawable.icon_im_weizhi, R.string.chat_loc);
    }

    @Override
    public void onClick() {
        // The picker opens only from the permission callback, after every requested permission is
        // granted.
        requestStoragePermission(() -> openMapPicker());
    }

    public final void openMapPicker() {
        Intent intent = new Intent(fragment.getActivity(), MapPickerActivity.class);
        intent.putExtra("from_chat_activity", true);
        // Request code 54 must match the check in onActivityResult.
        fragment.getActivity().startActivityForResult(intent, 54);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 54 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;

            // 接收位置信息
            double latitude = data.getDoubleExtra("latitude", 0);
            // Missing coordinates default to 0, so they are sent as the string "0.0".
            double longitude = data.getDoubleExtra("longitude", 0);
            // Address and snapshot may be null and are passed on unchanged.
            String address = data.getStringExtra("address");
            String snapshot = data.getStringExtra("snapshot");

            // 发送位置消息
            if (fragment != null && fragment.getChatLinkIds() != null
                    && fragment.getChatLinkIds().size() >= 1) {
                getUploadPresenter().sendLocation(fragment.getChatLinkIds(), snapshot,
                        String.valueOf(latitude), String.valueOf(longitude), address);
            }
        }
    }

    /**
     * Static helper that runs the given Runnable only after every requested permission is granted.
     */
    public static void requestStoragePermission(Runnable runnable) {
        PermissionUtils permission = PermissionUtils.c("STORAGE");
        permission.a((activity, shouldRequest) -> shouldRequest.a(true));
        permission.a((isAllGranted, granted, deniedForever, denied) -> {
            if (isAllGranted) {
                runnable.run();
            } else {
                // A plain denial does nothing; only a permission denied forever shows a toast and
                // takes the further step below.
                if (!deniedForever.isEmpty()) {
                    ToastUtils.d("存储权限被禁用，请打开权限！");
                    PermissionUtils.j();
                }
            }
        });
        permission.a();
    }
}
