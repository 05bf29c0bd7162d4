/*
 * Holds one entry with name, desc and pic as public Strings.
 */
package com.pelvaren.town.home.bean;

public class ThinkersBean {

    public String id;
    public String name;
    public String desc;
    public String pic;
    public String sort;
    public String status;
    public String created_at;
    public String updated_at;
}
