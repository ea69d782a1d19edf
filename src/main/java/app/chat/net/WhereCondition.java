/*
 * Each condition writes its SQL text and, separately, the values for its placeholders into a
 * builder and a value list that the caller shares. Values must therefore be appended in the same
 * order as the fragments.
 */
package app.chat.net;

import java.util.Collections;
import java.util.List;

/** WHERE 子句中的一个条件：SQL 片段和它的 ? 对应的值。 */
public interface WhereCondition {
    void appendTo(StringBuilder builder, String tableAlias);

    void appendValuesTo(List<Object> values);

    /** 某属性（列）加运算片段，如 "=?"、" IN (?,?)"。 */
    class PropertyCondition implements WhereCondition {
        public final Property property;
        public final String op;
        public final Object[] values;

        public PropertyCondition(Property property, String op, Object value) {
            // A single value is wrapped in a one-element array; e.g. (property, "=?", 5) stores
            // values [5].
            this(property, op, new Object[]{value});
        }

        public PropertyCondition(Property property, String op, Object[] values) {
            this.property = property;
            this.op = op;
            this.values = values;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            // A null alias means no qualifier; e.g. alias T gives T."name"=? and null gives
            // "name"=?.
            if (tableAlias != null) builder.append(tableAlias).append('.');
            builder.append('"').append(property.columnName).append('"').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> values) {
            // Adds every element in array order, so op must hold one ? for each element.
            Collections.addAll(values, this.values);
        }
    }
}
