/*
 * Base for rows in a letter-indexed grid: how many columns a row spans, and the index letter it
 * belongs under.
 */
package app.chat.net;

/** 按字母索引分组的列表项：占几列，归在哪个索引下。 */
public abstract class IndexedItemBase {
    public abstract int getSpanSize();

    public abstract String getIndexTitle();
}
