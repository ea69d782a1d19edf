/*
 * Serializable image entry; width and height are boxed, so they stay null unless set.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class CircleImgResp implements Serializable {
    public String url;
    public String coverurl;
    public Integer width;
    public Integer height;
}
