/*
 * Serializable profile whose viewScope and isSelf start at 1 and 2 when not set.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class CircleProfileResp implements Serializable {
    public int uid;
    public String nick;
    public String avatar;
    public String coverUrl;
    public String intro;
    public int viewScope = 1;
    public int isSelf = 2;
}
