/*
 * A list of Item notifications that adds nothing to ArrayList itself; Gson's SerializedName
 * annotations map each snake_case JSON key to its camelCase Item field.
 */
package com.nortanex.httpclient.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleNotifyResp extends ArrayList<CircleNotifyResp.Item> {
    public static class Item implements Serializable {
        public long id;
        public int uid;
        public int type;
        @SerializedName("post_id")
        public long postId;
        @SerializedName("from_uid")
        public int fromUid;
        public String nick;
        public String avatar;
        @SerializedName("comment_content")
        public String commentContent;
        @SerializedName("ref_id")
        public Long refId;
        public String createtime;
        @SerializedName("is_read")
        public int isRead;
        @SerializedName("post_content")
        public String postContent;
        @SerializedName("media_type")
        public int mediaType;
        /**
         * Held as a plain string; nothing in this class parses it.
         */
        @SerializedName("media_json")
        public String mediaJson;
    }
}
