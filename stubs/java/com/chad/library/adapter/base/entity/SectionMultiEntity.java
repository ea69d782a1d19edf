// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionMultiEntity: a list item that is either a
// section header (isHeader, header text) or a row carrying t; the subclass gives the row's item type.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> implements MultiItemEntity {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionMultiEntity(T t) {
        this.t = t;
    }
}
