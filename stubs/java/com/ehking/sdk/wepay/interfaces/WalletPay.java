// Stand-in for the Ehking (易汇金) WalletPay SDK, a payment service that is not rebuilt: init binds
// it to an Activity, evoke takes the cashier's order (merchant, token, sign, business type) and
// answers unpaid at once. No cashier opens and nothing is charged.
package com.ehking.sdk.wepay.interfaces;

import android.app.Activity;

public class WalletPay {
    public Activity activity;
    public String merchantId, token, sign, bizType;
    public boolean paid;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void evoke(String merchantId, String token, String sign, String bizType) {
        this.merchantId = merchantId;
        this.token = token;
        this.sign = sign;
        this.bizType = bizType;
        paid = false;
    }
}
