/*
 * Collects WhereCondition objects for a DAO query and renders them as one AND-joined WHERE
 * fragment with its bind values. addCondition validates each condition before storing it.
 * appendWhere then writes the conditions in insertion order and appends their values in the same
 * order, so placeholders and values stay aligned.
 */
package app.chat.net;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.DaoException;

public class WhereCollector<T> {
			public final BaseDao<T, ?> dao;
			public final List<WhereCondition> conditions;
			
			public WhereCollector(BaseDao<T, ?> dao, String tableAlias) {
						this.dao = dao;
						conditions = new ArrayList<>();
			}
			
			public void addCondition(WhereCondition cond, WhereCondition... condMore) {
						checkCondition(cond);
						conditions.add(cond);
						for (WhereCondition whereCondition : condMore) {
									checkCondition(whereCondition);
									conditions.add(whereCondition);
						}
			}
			
			public void checkCondition(WhereCondition whereCondition) {
						// Only property-based conditions are checked; other kinds are stored
						// without a check.
						if (whereCondition instanceof WhereCondition.PropertyCondition) {
									checkProperty(((WhereCondition.PropertyCondition) whereCondition).property);
						}
			}
			
			/**
			 * Matching is by reference, so the Property must be the very instance from
			 * dao.getProperties(); a separate instance with equal fields throws DaoException. With
			 * a null dao, every property passes.
			 */
			public void checkProperty(Property property) {
						if (dao != null) {
									Property[] properties = dao.getProperties();
									boolean found = false;
									for (Property property1 : properties) {
												if (property == property1) {
															found = true;
															break;
												}
									}
									if (!found) {
												throw new DaoException("Property '" + property.name + "' is not part of " + dao);
									}
						}
			}
			
			public void appendWhere(StringBuilder builder, String tableAlias, List<Object> combinedValues) {
						ListIterator<WhereCondition> iter = conditions.listIterator();
						while (iter.hasNext()) {
									// hasPrevious is false only before the first next(), so three
									// conditions render as A AND B AND C with no leading AND.
									if (iter.hasPrevious()) {
												builder.append(" AND ");
									}
									WhereCondition condition = iter.next();
									condition.appendTo(builder, tableAlias);
									condition.appendValuesTo(combinedValues);
						}
			}
			
			public boolean isEmpty() {
						return conditions.isEmpty();
			}
}
