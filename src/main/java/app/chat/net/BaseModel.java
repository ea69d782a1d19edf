/*
 * Base for models. Its callback has two outcomes that must be implemented and an onFinish that
 * does nothing unless overridden.
 */
package app.chat.net;

/** 数据来源（Model）的基类。 */
public class BaseModel {
    /** 接口结果回调：成功或失败其一，之后（有的调用）onFinish。 */
    public interface ApiCallback<T> {
        void onSuccess(T data);

        void onFail(String msg);

        default void onFinish() {
        }
    }
}
