/*
 * Holds one town record: name, desc, address, pictures and owner user_id as public Strings, with
 * no methods.
 */
package com.pelvaren.town.home.bean;

public class GetTownBean {

    public String id;
    public String name;
    public String desc;
    public String status;
    public String recommend;
    public String pic;
    public String address;
    public String sort;
    public String pics;
    public String created_at;
    public String updated_at;
    public String user_id;
}
