/*
 * Posts a comment to /circle/comment as JSON with postId, content and the optional reply target;
 * the reply is parsed as a single CirclePostBean.CommentBean.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.CirclePostBean;

/** 评论动态；parentId、toUid 为回复的评论和用户，可为 null。 */
public class CircleCommentReq extends BaseReq<CirclePostBean.CommentBean> {
    public CircleCommentReq(long postId, String content, Long parentId, Integer toUid) {
        super("POST", "/circle/comment");
        params.put("postId", postId);
        params.put("content", content);
        params.put("parentId", parentId);
        params.put("toUid", toUid);
    }
}
