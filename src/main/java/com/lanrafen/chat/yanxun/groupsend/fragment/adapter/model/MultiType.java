/*
 * Row view types for the contact picker list: 0 for section headers and 1 for contacts.
 */
package com.lanrafen.chat.yanxun.groupsend.fragment.adapter.model;

/** 通讯录选择列表的行类型：分组标题或联系人。 */
public enum MultiType {
    SECTION(0),
    CONTACT(1);

    public final int value;

    MultiType(int value) {
        this.value = value;
    }
}
