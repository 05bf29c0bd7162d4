/*
 * Holds one slider entry: type, title, content, picture, src_link and origin, all as public
 * Strings.
 */
package com.pelvaren.town.home.bean;

public class SliderBean {

    public String id;
    public String type;
    public String title;
    public String content;
    public String pic;
    public String src_link;
    public String origin;
    public String status;
    public String sort;
    public String created_at;
    public String updated_at;
}
