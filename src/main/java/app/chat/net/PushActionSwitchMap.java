/*
 * Lookup table from each av constant's ordinal to a fixed branch number from 1 to 6, filled once
 * in the static initializer. The array has one slot per av value, and any constant not listed
 * keeps 0.
 */
package app.chat.net;

/**
 * 推送动作枚举序号到 switch 分支序号的映射
 */
public class PushActionSwitchMap {
    public static final int[] $SwitchMap$com$xiaomi$mipush$sdk$av = new int[com.xiaomi.mipush.sdk.av.values().length];

    static {
        // Each entry has its own try block, so a constant missing from av at runtime throws
        // NoSuchFieldError and leaves only its own slot at 0 while the rest are still filled.
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$av[com.xiaomi.mipush.sdk.av.DISABLE_PUSH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$av[com.xiaomi.mipush.sdk.av.ENABLE_PUSH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$av[com.xiaomi.mipush.sdk.av.UPLOAD_HUAWEI_TOKEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$av[com.xiaomi.mipush.sdk.av.UPLOAD_FCM_TOKEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$av[com.xiaomi.mipush.sdk.av.UPLOAD_COS_TOKEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$mipush$sdk$av[com.xiaomi.mipush.sdk.av.UPLOAD_FTOS_TOKEN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
