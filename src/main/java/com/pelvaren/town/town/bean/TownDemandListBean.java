/*
 * Plain holder for one listing record with every field a public String; TownTypeListAdapter reads
 * its title, tags, created_at and pic.
 */
package com.pelvaren.town.town.bean;

public class TownDemandListBean {

    public String id;
    public String user_id;
    public String gz_town_id;
    public String title;
    public String class_id;
    public String sub_class_id;
    public String tags;
    public String pic;
    public String pics;
    public String desc;
    public String contact;
    public String phone;
    public String sort;
    public String expired_date;
    public String status;
    public String created_at;
    public String updated_at;
}
