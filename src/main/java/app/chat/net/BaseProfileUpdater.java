/*
 * Abstract contract for editing the user's own profile and group profiles. Every method reports
 * through a BaseApi callback carrying a string, whose meaning the subclass decides.
 */
package app.chat.net;

/** 资料与群资料的修改。 */
public abstract class BaseProfileUpdater {
    public abstract void updateNick(String nick, BaseApi.ApiCallback<String> callback);

    /**
     * Group-scoped edits take the group id first.
     */
    public abstract void updateIntro(String groupId, String intro, BaseApi.ApiCallback<String> callback);

    public abstract void updateName(String groupId, String name, BaseApi.ApiCallback<String> callback);

    public abstract void updateGroupNick(String groupId, String nick, BaseApi.ApiCallback<String> callback);

    public abstract void updateNotice(String groupId, String notice, BaseApi.ApiCallback<String> callback);

    /**
     * The remark name is set on another user, chosen by userId.
     */
    public abstract void updateRemarkName(String userId, String remarkName, BaseApi.ApiCallback<String> callback);

    public abstract void updateSign(String sign, BaseApi.ApiCallback<String> callback);
}
