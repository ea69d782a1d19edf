/*
 * Base for API groups; both constructors do nothing. The nested callback lets callers override
 * only the outcome they need.
 */
package app.chat.net;

/** 接口集合的基类。 */
public abstract class BaseApi {
    public BaseApi() {
    }

    public BaseApi(boolean enable) {
    }

    /** 接口结果回调；两个方法默认什么也不做，重写需要的即可。 */
    public abstract static class ApiCallback<T> {
        public void onSuccess(T data) {
        }

        public void onFailure(String msg) {
        }
    }
}
