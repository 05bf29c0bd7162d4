/*
 * Holds the detail of one business investigation article as public fields; pics is a String array
 * and the other fields are plain Strings.
 */
package com.pelvaren.town.home.bean;

public class BusinessInvestigationDetailBean {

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
