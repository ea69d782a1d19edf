/*
 * Serializable user record; the int id defaults to 0, while roles, a list of integers, stays null
 * unless set.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class UserInfoResp implements Serializable {
    public int id;
    public String avatar;
    public String nick;
    public String phone;
    public String city;
    public String country;
    public String province;
    public String remarkname;
    public String sign;
    public List<Integer> roles;
}
