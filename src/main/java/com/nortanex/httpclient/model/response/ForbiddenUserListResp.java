/*
 * One page of muted group members with paging flags beside the list; each entry carries its own
 * string id as well as the member's numeric userId, both read through getters.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

/** 群禁言名单的一页。 */
public class ForbiddenUserListResp {
    public int pageNumber;
    public int totalRow;
    public boolean firstPage;
    public boolean lastPage;
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public String id;
        public int userId;
        public String nick;
        public String avatar;

        /**
         * The entry's own id, separate from the numeric userId below.
         */
        public String getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }
    }
}
