/*
 * Holds one record linked through gz_inc_id, with class ids, contact, phone, expired_date and
 * pictures, all as public Strings; it has no methods.
 */
package com.pelvaren.town.home.bean;

public class getIncDemandListBean {

    public String id;
    public String user_id;
    public String class_id;
    public String sub_class_id;
    public String gz_inc_id;
    public String status;
    public String tags;
    public String title;
    public String desc;
    public String phone;
    public String contact;
    public String pic;
    public String expired_date;
    public String sort;
    public String pics;
    public String created_at;
    public String updated_at;
}
