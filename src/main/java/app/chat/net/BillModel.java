/*
 * Each wallet call issues one HTTP request, tagged with this model so they can be cancelled
 * together, and adapts the HTTP callback to a BaseApi callback.
 */
package app.chat.net;

import com.nortanex.httpclient.model.request.PayGetClientTokenReq;
import com.nortanex.httpclient.model.request.PayGetWalletInfoReq;
import com.nortanex.httpclient.model.response.PayGetClientTokenResp;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;

/** 钱包接口：钱包信息与收银台令牌；请求以本 Model 为 cancel tag。 */
public class BillModel extends WalletModel {
    public void getWalletInfo(BaseApi.ApiCallback<PayGetWalletInfoResp> callback) {
        // Wallet info is fetched with GET; the client token below uses POST with the business
        // type.
        new PayGetWalletInfoReq().setCancelTag(this).get(forward(callback));
    }

    public void getClientToken(@PayGetClientTokenReq.BizType String bizType, BaseApi.ApiCallback<PayGetClientTokenResp> callback) {
        new PayGetClientTokenReq(bizType).setCancelTag(this).post(forward(callback));
    }

    /**
     * Passes both outcomes through unchanged. The callback must not be null, since it is called
     * without a check.
     */
    private static <T> HttpCallback<T> forward(BaseApi.ApiCallback<T> callback) {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        };
    }
}
