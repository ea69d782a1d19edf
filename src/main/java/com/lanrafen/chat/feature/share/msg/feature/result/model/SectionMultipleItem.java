/*
 * Wraps one row of a sectioned multi-type search list. A row is either a group header carrying its
 * counts, or a friend or group entry wrapping a MailItem. getItemType maps headers to HEADER and
 * entries to their ItemType value.
 */
package com.lanrafen.chat.feature.share.msg.feature.result.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import app.chat.net.MailItem;

/** 搜索结果的一项：分组头（共 totalCount 个，显示 showCount 个，收起时 initCount 个）或一行好友/群。 */
public class SectionMultipleItem extends SectionMultiEntity<MailItem> {
    /** 分组头的类型，与各行的类型不同。 */
    public static final int HEADER = 0;

    public ItemType headType;
    public int totalCount;
    public int showCount;
    public int initCount;
    private ItemType type;

    public SectionMultipleItem(ItemType headType, int totalCount, int showCount, int initCount) {
        super(true, headType.title);
        this.headType = headType;
        this.totalCount = totalCount;
        this.showCount = showCount;
        this.initCount = initCount;
    }

    public SectionMultipleItem(MailItem item, ItemType type) {
        super(item);
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Headers give 0 and entries give 1 or 2 from ItemType, so the three view types never
        // collide. The type field is read only for entries.
        return isHeader ? HEADER : type.value;
    }
}
