/*
 * Holds one report item as public fields; InteReportAdapter reads id, title, tags and created_at
 * and iterates the pics String array.
 */
package com.pelvaren.town.home.bean;

public class InteReportBean {

    public String id;
    public String gz_article_class_id;
    public String title;
    public String tags;
    public String pic;
    public String short_desc;
    public String content;
    public String status;
    public String sort;
    public String recommend;
    public String created_at;
    public String updated_at;
    public String[] pics;
}
