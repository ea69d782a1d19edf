/*
 * Abstract contract for the signed-in user's own account. Fetching the user and updating the two
 * flags report through callbacks, while getOutApkTime returns its value directly.
 */
package app.chat.net;

import android.content.Context;

import com.nortanex.httpclient.model.response.UserCurrResp;

/** 当前用户自己的账户操作。 */
public abstract class BaseUserRepository extends BaseModel {
    public abstract void fetchCurrentUser(ApiCallback<UserCurrResp> callback);

    public abstract void updateValidFlag(boolean validFlag, ApiCallback<String> callback);

    public abstract String getOutApkTime(Context context);

    public abstract void updateSearchFlag(boolean searchFlag, ApiCallback<String> callback);
}
