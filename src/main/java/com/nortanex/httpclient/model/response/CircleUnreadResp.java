/*
 * Serializable wrapper carrying one int count, which is zero unless set.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class CircleUnreadResp implements Serializable {
    public int count;
}
