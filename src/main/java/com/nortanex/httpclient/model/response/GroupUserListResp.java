/*
 * One page of group members, with paging fields beside the list; an entry's groupnick sits next to
 * its general nick.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

/** 群成员的一页。 */
public class GroupUserListResp {
    public int pageNumber;
    public int totalRow;
    public boolean firstPage;
    public boolean lastPage;
    public List<ListBean> list;

    public static class ListBean {
        public int uid;
        public String nick;
        /** 在本群的昵称，没有设时为空。 */
        public String groupnick;
        public String avatar;
    }
}
