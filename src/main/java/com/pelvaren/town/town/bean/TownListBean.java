/*
 * Plain holder for one town record; TownListAdapter shows its name, desc and pic, while pics holds
 * a list of strings.
 */
package com.pelvaren.town.town.bean;

import java.util.List;

public class TownListBean {

    public String id;
    public String user_id;
    public String name;
    public String pic;
    public String desc;
    public String sort;
    public String recommend;
    public String status;
    public String created_at;
    public String updated_at;
    public String address;
    public List<String> pics;
}
