/*
 * Describes one mapped column (ordinal, Java type, property name, primary-key flag, column name)
 * and builds WhereCondition objects for it. Each builder pairs this property with an SQL operator
 * fragment ending in a ? placeholder. The value is kept as a separate argument for binding rather
 * than written into the fragment.
 */
package app.chat.net;

import org.greenrobot.greendao.internal.SqlUtils;

public class Property {


    public final int ordinal;
    public final Class<?> type;
    /**
     * 属性名
     */
    public final String name;

    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    public WhereCondition eq(Object value) {
        return new WhereCondition.PropertyCondition(this, "=?", value);
    }

    public WhereCondition ge(Object value) {
        return new WhereCondition.PropertyCondition(this, ">=?", value);
    }

    public WhereCondition notEq(Object value) {
        return new WhereCondition.PropertyCondition(this, "<>?", value);
    }


    /**
     * The pattern is passed through as given, so any % or _ wildcards must already be in value.
     */
    public WhereCondition like(String value) {
        return new WhereCondition.PropertyCondition(this, " LIKE ?", value);
    }

    public WhereCondition in(Object... values) {
        // Adds one placeholder per value: in(1, 2, 3) yields " IN (?,?,?)", with the values array
        // carried alongside.
        StringBuilder sb = new StringBuilder(" IN (");
        SqlUtils.appendPlaceholders(sb, values.length);
        sb.append(')');
        return new WhereCondition.PropertyCondition(this, sb.toString(), values);
    }

}
