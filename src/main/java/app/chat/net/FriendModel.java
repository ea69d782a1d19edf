package app.chat.net;

/** 好友页 Presenter 的 Model 基类。 */
public class FriendModel {
}
