/*
 * SessionFragment sets P2P for chat mode 1 and GROUP for any other mode.
 */
package com.lanrafen.chat.feature.session.common.model;

/** 会话类型：单聊、群聊。 */
public enum SessionType {
    P2P, GROUP
}
