/*
 * Serializable pair of an int like flag and an int like count.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class CircleLikeResultResp implements Serializable {
    public int liked;
    public int likeCount;
}
