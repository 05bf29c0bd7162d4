/*
 * Holds one type entry with a title, two icon fields and a router string, all as public Strings.
 */
package com.pelvaren.town.home.bean;

public class TypeBean {

    public String id;
    public String title;
    public String icon;
    public String icon_xxh;
    public String router;
    public String sort;
    public String status;
    public String created_at;
    public String updated_at;
}
