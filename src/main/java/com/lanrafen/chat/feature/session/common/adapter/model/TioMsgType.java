/*
 * of finds the constant for a JSON code by scanning values() in order, and returns null for any
 * unknown code such as 0 or 12.
 */
package com.lanrafen.chat.feature.session.common.adapter.model;

/** 消息种类，code 为消息 JSON 里的 msgType。 */
public enum TioMsgType {
    text(1), image(2), file(3), audio(4), video(5), card(6), redPaper(7), location(8), faceEmotion(9),
    transAmount(10), transMessage(11);

    public final int code;

    TioMsgType(int code) {
        this.code = code;
    }

    public static TioMsgType of(int code) {
        for (TioMsgType type : values()) {
            if (type.code == code) return type;
        }
        return null;
    }
}
