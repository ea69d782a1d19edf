/*
 * Decides whether a group message counts as a group notice. When the feature toggle is off it
 * returns false. Otherwise it returns true for a command that exactly matches a listed name, or
 * for text containing either of two fixed mute or unmute phrases.
 */
package app.chat.net;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 群通知消息检测
 */
public final class GroupMuteChecker {
    /**
     * Lookup is exact and case-sensitive, so "Join" does not match "join".
     */
    public static final Set<String> ALLOWED_COMMANDS = new HashSet<>(Arrays.asList(
            "friendflag", "exitFlag", "historyflag",
            "applyopen", "applyclose", "reviewopen", "reviewclose",
            "setManager", "cancleManager",
            "forbidden", "cancelforbidden",
            "join", "create"
    ));

    public static boolean isGroupMuteMessage(String cmd, String text) {
        // feature switch
        if (!AppSession.FeatureToggle.isEnabled()) {
            return false;
        }

        if (!TextUtils.isEmpty(cmd) && ALLOWED_COMMANDS.contains(cmd)) {
            return true;
        }

        if (!TextUtils.isEmpty(text)) {
            String trimmedText = text.trim();
            if (trimmedText.contains("本群已禁言") || trimmedText.contains("本群已解除禁言")) {
                return true;
            }
        }

        return false;
    }
}
