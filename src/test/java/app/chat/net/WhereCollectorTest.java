/*
 * Tests WhereCollector building a WHERE clause from one DAO's property conditions, with the values
 * collected in placeholder order. It also tests that conditions on properties the DAO does not own
 * are refused.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.greenrobot.greendao.DaoException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WhereCollectorTest {
    /**
     * The foreign property below has identical fields but is not given to the DAO, so only
     * identity tells the two apart.
     */
    private final Property id = new Property(0, Long.class, "id", true, "_id");
    private final Property name = new Property(1, String.class, "name", false, "NAME");
    private final BaseDao<Object, Long> dao = new BaseDao<>(id, name);

    @Test
    public void conditionsAreJoinedByAndWithTheirValuesInOrder() {
        WhereCollector<Object> where = new WhereCollector<>(dao, "T");
        where.addCondition(id.in(3L, 4L, 5L), name.like("张%"), id.notEq(9L));
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        where.appendWhere(sql, "T", values);
        // Each condition is prefixed with the table alias T, and IN gets one placeholder per
        // value.
        assertEquals("T.\"_id\" IN (?,?,?) AND T.\"NAME\" LIKE ? AND T.\"_id\"<>?", sql.toString());
        assertEquals(List.of(3L, 4L, 5L, "张%", 9L), values);
    }

    @Test
    public void aPropertyOfAnotherDaoIsRefused() {
        Property foreign = new Property(1, String.class, "name", false, "NAME");
        WhereCollector<Object> where = new WhereCollector<>(dao, null);
        // The first condition is kept before the foreign property throws, so one condition
        // remains.
        assertThrows(DaoException.class, () -> where.addCondition(name.eq("a"), foreign.eq("b")));
        assertEquals(1, where.conditions.size());
        // With no DAO there is nothing to check against, so the foreign property is accepted
        // without an exception.
        new WhereCollector<Object>(null, null).addCondition(foreign.ge(1));
    }
}
