package app.chat.net;

/** Presenter 的 View 类型。 */
public interface GroupView extends BaseView {
}
