/*
 * Plain holder with public mutable fields; the four-argument constructor delegates with extraId
 * and chatId set to null, so only targets built with six arguments carry them.
 */
package app.chat.net;

/** 转发对象：好友（uid）或群（groupId）；最近会话还带会话的业务 id（extraId）和会话 id（chatId）。 */
public class ShareTarget {
    public String avatar;
    public String name;
    public String uid;
    public String groupId;
    public String extraId;
    public String chatId;

    public ShareTarget(String avatar, String name, String uid, String groupId) {
        this(avatar, name, uid, groupId, null, null);
    }

    public ShareTarget(String avatar, String name, String uid, String groupId, String extraId, String chatId) {
        this.avatar = avatar;
        this.name = name;
        this.uid = uid;
        this.groupId = groupId;
        this.extraId = extraId;
        this.chatId = chatId;
    }
}
