package app.chat.net;

public final class SqlUtils {
    /** 追加 count 个以逗号分隔的 ?。 */
    public static StringBuilder appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder;
    }
}
