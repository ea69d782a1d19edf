package app.chat.net;

/** 页面（MVP 的 View）契约的共同父接口。 */
public interface BaseView {
}
