/*
 * Contacts snapshot split into two lists: friends keyed by numeric uid with an optional remark
 * name, and groups keyed by a string groupid.
 */
package com.nortanex.httpclient.model.response;

import java.util.List;

/** 通讯录：好友 fd 与群 group，两者总在（可为空表）。 */
public class MailListResp {
    public List<Friend> fd;
    public List<Group> group;

    public static class Friend {
        public int uid;
        public String nick;
        public String remarkname;
        public String avatar;
    }

    public static class Group {
        public String groupid;
        public String name;
        public String avatar;
    }
}
