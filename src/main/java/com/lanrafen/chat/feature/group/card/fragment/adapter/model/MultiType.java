/*
 * One row type, GROUP, which stores 1 as its int code.
 */
package com.lanrafen.chat.feature.group.card.fragment.adapter.model;

/** 群名片列表的行类型。 */
public enum MultiType {
    GROUP(1);

    public final int value;

    MultiType(int value) {
        this.value = value;
    }
}
