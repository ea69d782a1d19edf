package app.chat.net;

/** 本地库查询是否记录 SQL 和参数值，查询时交给 greenDAO 的 QueryBuilder。 */
public final class DaoQueryLog {
    public static boolean logSql;
    public static boolean logValues;
}
