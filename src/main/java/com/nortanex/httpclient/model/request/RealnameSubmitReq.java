/*
 * Submits identity data by posting name, cardno, province, city, district and both image addresses
 * as one JSON object to /realname/submit, leaving the reply data untyped as Object.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 提交实名认证资料，身份证正反面为已上传图片的地址。 */
public class RealnameSubmitReq extends BaseReq<Object> {
    public RealnameSubmitReq(String name, String cardno, String province, String city, String district,
                             String idfront, String idback) {
        super("POST", "/realname/submit");
        params.put("name", name);
        params.put("cardno", cardno);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("idfront", idfront);
        params.put("idback", idback);
    }
}
