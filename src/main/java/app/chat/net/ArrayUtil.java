package app.chat.net;

public final class ArrayUtil {
    /** 浅拷贝；null 仍为 null。 */
    public static <T> T[] copy(T[] array) {
        return array == null ? null : array.clone();
    }
}
