/*
 * Search-result groups for friends and group chats, where value is the row view type and title is
 * the header text.
 */
package com.lanrafen.chat.feature.share.msg.feature.result.model;

/** 搜索结果的分组：好友、群聊；value 为行的类型。 */
public enum ItemType {
    FRIEND(1, "好友"),
    GROUP(2, "群聊");

    public final int value;
    public final String title;

    ItemType(int value, String title) {
        this.value = value;
        this.title = title;
    }
}
