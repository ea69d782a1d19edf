/*
 * Process-wide singleton exposing appId as a public mutable field.
 */
package app.chat.net;

/** 推送设置：交给推送服务的应用标识，启动推送时读取。 */
public class PushConfig {
    private static final PushConfig INSTANCE = new PushConfig();

    public String appId = "";

    public static PushConfig get() {
        return INSTANCE;
    }
}
