package com.nortanex.httpclient.model.response;

/** 应答，应用不读其中的字段。 */
public class GroupInfoResp {
}
