/*
 * Posts searchFlag as a JSON boolean to /user/updateSearchFlag, reporting only success or failure.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;

/** 设置本人能否被别人搜索到。 */
public class UpdatSearchFlagReq extends BaseReq<Void> {
    public UpdatSearchFlagReq(boolean searchFlag) {
        super("POST", "/user/updateSearchFlag");
        params.put("searchFlag", searchFlag);
    }
}
