/*
 * Response made of int flags, a status text and a nested RealnameBean record whose fields are
 * boxed or strings, so each of them may be null.
 */
package com.nortanex.httpclient.model.response;

public class RealnameInfoResp {
    public int enable;
    public int status;
    public String statustext;
    public int masked;
    /**
     * Null unless the response carries a realname object.
     */
    public RealnameBean realname;

    public static class RealnameBean {
        public Integer id;
        public Integer uid;
        public String idfront;    // 身份证正面
        public String idback;     // 身份证反面
        public String name;
        public String cardno;
        public String province;
        public String city;
        public String district;
        public Integer status;
        public String reject_reason;
    }
}
