/*
 * Manages the wallet page. It loads wallet info through the model, shows and saves the balance,
 * and treats a known not-opened error as a cue to check real-name status. That check either
 * prompts the user to verify identity or starts payment-password setup, and a successful setup
 * reloads the wallet. A separate path fetches a client token and hands it to the WalletPay
 * cashier. The checkingRealname flag, shared by these callbacks, keeps one check in flight at a
 * time.
 */
package app.chat.net;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.nortanex.httpclient.model.request.PayGetClientTokenReq;
import com.nortanex.httpclient.model.request.RealnameInfoReq;
import com.nortanex.httpclient.model.response.PayGetClientTokenResp;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;
import com.nortanex.httpclient.model.response.RealnameInfoResp;
import com.nortanex.wallet.R;
import com.nortanex.wallet.feature.wallet.WalletActivity;

public class WalletPayPresenter extends BaseModelViewPresenterWithFlag {

    /**
     * One instance is reused for each payment; it is initialised with the current activity before
     * every evoke.
     */
    public WalletPay walletPay = new WalletPay();


    public WalletPayPresenter(BillPageView view) {
        super(new WalletPayModel(), view, false);
    }

    public void reload() {
        // reload passes false and refreshBalance passes true; both run the same wallet-info
        // request.
        loadWalletInfo(false);
    }

    // 实名认证标志位，防重复请求
    public boolean checkingRealname = false;

    /**
     * 检查实名认证状态（防重复）
     */
    public final void checkRealname() {
        // 防重复：如果正在检查中，直接返回
        if (checkingRealname) return;

        // The activity is captured once and used by every later callback; a finishing or missing
        // activity aborts before the flag is set, so no reset is needed.
        final Activity activity = getView().getActivity();
        if (activity == null || activity.isFinishing()) return;

        // Cleared in the failure callback, before the prompt is shown, and in both outcomes of
        // password setup.
        checkingRealname = true;

        // 使用RealnameInfoReq查询实名认证状态
        new RealnameInfoReq()
                .setTag(activity)
                .send(new HttpCallback<RealnameInfoResp>() {
                    @Override
                    public void onSuccess(RealnameInfoResp data) {
                        // The prompt appears only when real-name checking is enabled (enable 1)
                        // and the status is not 1; otherwise the code goes straight to password
                        // setup.
                        if (data != null && data.enable == 1 && data.status != 1) {
                            // 未实名认证，显示确认弹框
                            checkingRealname = false;
                            int status = data.status;
                            // Status 3 and 4 get their own texts for a pending and a rejected
                            // review; any other status gets the general request to verify first.
                            String message = status == 3
                                    ? "实名认证审核中，通过后方可设置支付密码"
                                    : status == 4
                                    ? "实名认证未通过，请重新提交后再设置支付密码"
                                    : "请先完成实名认证后再设置支付密码";
                            MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(message);
                            dialogBuilder.setPositiveText("去实名");
                            dialogBuilder.setNegativeText("取消");
                            dialogBuilder.setListener(new MessageDialog.ButtonListener() {
                                @Override
                                public void onPositiveClick(View view, MessageDialog dialog) {
                                    dialog.dismiss();
                                    // 跳转实名认证页面
                                    try {
                                        // The activity class is resolved by name at runtime; if it
                                        // cannot be loaded or started, the exception is caught and
                                        // a toast is shown instead.
                                        Class<?> realnameClass = Class.forName("com.lanrafen.chat.feature.account.realname.RealnameActivity");
                                        activity.startActivity(new Intent(activity, realnameClass));
                                    } catch (Exception e) {
                                        ToastUtils.d("打开实名认证失败");
                                    }
                                }

                                @Override
                                public void onNegativeClick(View view, MessageDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.build().show(activity);
                            return;
                        }
                        // 无需实名或已实名，设置支付密码
                        // 1. 弹Toast
                        ToastUtils.d(activity.getString(R.string.qingshezhizhifumima));

                        // 2. 设置支付密码
                        PayPasswordHelper.setup(
                                activity,
                                true,
                                true,
                                new PayPasswordCallback() {
                                    @Override
                                    public void onResult(boolean success, String msg) {
                                        if (success) {
                                            // 支付密码设置成功，重新加载钱包信息
                                            checkingRealname = false;
                                            ToastUtils.d(msg);
                                            reload();
                                        } else {
                                            // 支付密码设置失败或取消
                                            checkingRealname = false;
                                            ToastUtils.d(msg != null ? msg : activity.getString(R.string.caozuoshibai));
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFailure(String message) {
                        checkingRealname = false;
                        ToastUtils.d(message != null ? message : "无法获取实名状态");
                    }
                });
    }

    public void reloadWallet() {
        // Shows the loading state first, unlike reload and refreshBalance.
        getView().showLoading();
        reload();
    }

    public void refreshBalance() {
        loadWalletInfo(true);
    }

    // 加载钱包信息
    public final void loadWalletInfo(final boolean isRefreshBalance) {

        ((BillModel) getModel()).getWalletInfo(new BaseApi.ApiCallback<PayGetWalletInfoResp>() {
            @Override
            public void onSuccess(PayGetWalletInfoResp data) {
                super.onSuccess(data);
                // A successful load also ends any pending real-name check cycle by clearing the
                // flag.
                checkingRealname = false;
                // Without a body only the frozen line is cleared; a real response always shows
                // and saves the balance.
                if (data == null) {
                    getView().setFrozenBalance(null);
                } else {
                    // 总余额
                    String amountStr = String.valueOf(data.getAmount());
                    // 保存余额
                    UserSession.saveBalance(amountStr);
                    // 如果能获取到余额，说明钱包已开通
                    UserSession.setWalletOpened(true);
                    // 总余额（格式化显示）
                    String formattedBalance = MoneyUtils.format(amountStr);
                    // If formatting yields null, the previous balance text stays on screen, though
                    // the raw value is still saved.
                    if (null != formattedBalance) {
                        getView().setBalance(formattedBalance);
                    }

                    // 冻结余额
                    int freezeAmount = data.getFreezeamount() != null ? data.getFreezeamount() : 0;
                    // 总余额第二行 - 冻结余额
                    if (freezeAmount > 0) {
                        // A null frozen amount counts as 0; only a positive amount, e.g. 500, is
                        // formatted and shown, and 0 or less clears the second line.
                        String frozenBalance = MoneyUtils.format(String.valueOf(freezeAmount));
                        getView().setFrozenBalance(frozenBalance);
                    } else {
                        getView().setFrozenBalance(null);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Messages matching one of three not-opened texts mark the wallet closed and start
                // the real-name check instead of a toast. Other non-empty messages are toasted,
                // and null or empty ones are ignored.
                super.onFailure(message);
                // 检查是否是钱包未开通的错误
                if (message != null && (message.contains("未开户") || message.contains("未开通钱包") || message.contains("Chưa có tài khoản"))) {
                    // 钱包未开通
                    UserSession.setWalletOpened(false);
                    // 检查实名认证状态
                    checkRealname();
                } else if (message != null && !message.isEmpty()) {
                    ToastUtils.d(message);
                }
            }
        });
    }

    public void requestPayToken(@PayGetClientTokenReq.BizType final String bizType) {
        ((BillModel) getModel()).getClientToken(bizType, new BaseApi.ApiCallback<PayGetClientTokenResp>() {
            @Override
            public void onSuccess(PayGetClientTokenResp data) {
                // Hands the token straight on, so a successful response immediately opens the
                // cashier for the same business type.
                super.onSuccess(data);
                // 支付
                payWithToken(bizType, data);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * 传递参数，唤起支付收银台
     *
     * @param bizType           业务类型
     * @param payGetClientToken 认证数据
     */
    public final void payWithToken(final String bizType, PayGetClientTokenResp payGetClientToken) {
        walletPay.init(this.getView().getActivity());
        // Token and sign come unchanged from the server response; the evoke call also carries a
        // merchant id and the business type.
        String token = payGetClientToken.getToken();
        String sign = payGetClientToken.getSign();
        walletPay.evoke("YOUR_MERCHANT_ID", token, sign, bizType);
    }

    // 打开钱包
    public static void openWallet(Activity activity) {
        // Static, so callers can open the wallet screen without a presenter instance.
        activity.startActivity(new Intent(activity, WalletActivity.class));
    }
}
