/*
 * A list of CirclePostBean that adds no fields or methods of its own.
 */
package com.nortanex.httpclient.model.response;

import java.util.ArrayList;

public class CircleFeedResp extends ArrayList<CirclePostBean> {
}
