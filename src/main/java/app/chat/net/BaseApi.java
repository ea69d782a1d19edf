package app.chat.net;

/** 接口集合的基类。 */
public abstract class BaseApi {
    public BaseApi(boolean enable) {
    }

    public interface ApiCallback<T> {
    }
}
