/*
 * A public static array holding two runtime permission names.
 */
package app.chat.net;

import android.Manifest;

/** 通话需要的运行时权限：摄像头与麦克风。 */
public final class PermissionConstants {
    public static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
