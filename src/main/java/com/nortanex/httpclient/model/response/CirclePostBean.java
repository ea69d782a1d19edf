/*
 * Serializable post record with its like and comment lists nested inside; Gson's SerializedName
 * annotations map the snake_case JSON keys to the camelCase fields, here and in both nested
 * classes.
 */
package com.nortanex.httpclient.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CirclePostBean implements Serializable {
    public long id;
    public int uid;
    public String content;
    @SerializedName("media_type")
    public int mediaType;
    @SerializedName("media_json")
    public String mediaJson;
    @SerializedName("visible_type")
    public int visibleType;
    public int status;
    public String createtime;
    public String nick;
    public String avatar;
    /**
     * Starts at 2, and keeps that value when the JSON omits liked, because the implicit no-arg
     * constructor runs the field initializer.
     */
    public int liked = 2;
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("comment_count")
    public int commentCount;
    /**
     * Both lists start empty, so code can iterate them when the response leaves them out, though
     * an explicit JSON null would still replace them with null.
     */
    public List<LikeBean> likes = new ArrayList<>();
    public List<CommentBean> comments = new ArrayList<>();

    public static class LikeBean implements Serializable {
        public int uid;
        public String nick;
        @SerializedName("post_id")
        public long postId;
    }

    public static class CommentBean implements Serializable {
        public long id;
        @SerializedName("parent_id")
        public long parentId;
        @SerializedName("post_id")
        public long postId;
        public int uid;
        @SerializedName("to_uid")
        public Integer toUid;
        public String nick;
        public String avatar;
        public String content;
        public String createtime;
    }
}
