package app.chat.net;

/** Presenter 的 Model 类型。 */
public class GroupModel {
}
