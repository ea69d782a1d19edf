/*
 * Wallet record whose fields are all boxed or strings, so any of them may be null.
 */
package com.nortanex.httpclient.model.response;

public class PayGetWalletInfoResp {
    public Integer id;//钱包ID
    public Integer uid;
    public String createtime;
    public String updatetime;
    public Integer amount;
    public Integer freezeamount;
    public Integer blockamount;
    public Integer status;

    public Integer getAmount() {
        return amount;
    }

    /**
     * Returns 0 in place of null, unlike getAmount, which passes null straight through.
     */
    public Integer getFreezeamount() {
        return freezeamount == null ? 0 : freezeamount;
    }
}
