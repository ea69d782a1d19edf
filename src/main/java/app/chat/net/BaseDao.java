/*
 * Keeps the column properties passed at construction. getProperties returns that same array, not a
 * copy.
 */
package app.chat.net;

/** 一张表的 DAO：它的属性（列）。 */
public class BaseDao<T, K> {
    private final Property[] properties;

    public BaseDao(Property... properties) {
        this.properties = properties;
    }

    public Property[] getProperties() {
        return properties;
    }
}
