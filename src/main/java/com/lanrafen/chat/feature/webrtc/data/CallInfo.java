/*
 * Holds the other party of a call, with id, nickname and avatar, parsed by Gson from the callInfo
 * extra.
 */
package com.lanrafen.chat.feature.webrtc.data;

/** 通话信息：对方是谁。 */
public class CallInfo {
    public Target target;

    public static class Target {
        public long id;
        public String nick;
        public String avatar;

        public long getId() {
            return id;
        }
    }
}
