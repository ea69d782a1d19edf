/*
 * Implements the current user's own account calls for BaseUserRepository: loading the current
 * user, switching the account-valid and searchable flags on the server, and reading a build-time
 * value from the app manifest. Each network call builds a request object, sends it with this
 * repository as the tag, and adapts the library callback into the caller's BaseModel.ApiCallback.
 * The two flag updates treat both a transport failure and a delivered response whose isOk is false
 * as failure, passing the error or server message to onFail, and they forward onFinish after the
 * base handling.
 */
package app.chat.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.UpdatSearchFlagReq;
import com.nortanex.httpclient.model.request.UpdateValidReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * 账户仓库 - 用户自己的账户相关操作
 */
public class AccountRepository extends BaseUserRepository {

    /**
     * Passes the parsed UserCurrResp or the failure message straight to the caller with no checks
     * of its own; unlike the flag updates, it never calls callback.onFinish.
     */
    @Override
    public void fetchCurrentUser(BaseModel.ApiCallback<UserCurrResp> callback) {
        // 创建请求
        BaseReq<UserCurrResp> req = new UserCurrReq();

        // 设置请求标记
        req.setTag(this);

        // 执行请求
        req.get(new HttpCallback<UserCurrResp>() {
            @Override
            public void onSuccess(UserCurrResp resp) {
                callback.onSuccess(resp);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * 更新账号可用状态
     */
    @Override
    public void updateValidFlag(boolean validFlag, BaseModel.ApiCallback<String> callback) {
        // Sent through EventBusUtil.post with a ResponseCallback<Void>, so the body is a
        // BaseResp<Void> whose only useful parts for the caller are its isOk flag and message.
        UpdateValidReq req = new UpdateValidReq(validFlag);
        EventBusUtil.post(this, req, new ResponseCallback<Void>(){
            @Override
            public void onFail(HttpResponse<BaseResp<Void>> r) {
                // super.onFail runs before the caller is told, and the caller receives the message
                // text of r.getError().
                super.onFail(r);
                callback.onFail(r.getError().getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<BaseResp<Void>> r) {
                BaseResp<Void> resp = r.getBody();
                // A delivered response can still be a refusal: isOk false routes the server
                // message to onFail, so the caller sees success only when the server accepted the
                // change.
                if (resp.isOk()) {
                    callback.onSuccess(resp.getMsg());
                } else {
                    callback.onFail(resp.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onFinish();
            }
        });
    }


    /**
     * 获取apk打包时间
     * @param context 上下文
     * @return apk打包时间
     */
    @Override
    public String getOutApkTime(Context context) {
        try {
            // Reads the OUT_APK_TIME meta-data entry of this app's own package; the result is null
            // when the lookup throws NameNotFoundException or when the entry is absent from the
            // bundle.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            return metaData.getString("OUT_APK_TIME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void updateSearchFlag(boolean searchFlag, BaseModel.ApiCallback<String> callback){
        // Same flow as updateValidFlag, except the response is handled by a RawResponseCallback
        // typed on BaseResp<Void>.
        UpdatSearchFlagReq req = new UpdatSearchFlagReq(searchFlag);
        EventBusUtil.post(this, req, new RawResponseCallback<BaseResp<Void>>() {
            @Override
            public void onFail(HttpResponse<BaseResp<Void>> r) {
                super.onFail(r);
                callback.onFail(r.getError().getMessage());
            }

            @Override
            public void onSuccess(HttpResponse<BaseResp<Void>> r) {
                BaseResp<Void> resp = r.getBody();
                if (resp.isOk()) {
                    callback.onSuccess(resp.getMsg());
                } else {
                    callback.onFail(resp.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onFinish();
            }
        });
    }
}
