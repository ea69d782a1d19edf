// Stand-in for MiPush's push-action enum (a push service, not rebuilt), under the short name the app uses.
package com.xiaomi.mipush.sdk;

public enum av {
    DISABLE_PUSH, ENABLE_PUSH, UPLOAD_HUAWEI_TOKEN, UPLOAD_FCM_TOKEN, UPLOAD_COS_TOKEN, UPLOAD_FTOS_TOKEN
}
