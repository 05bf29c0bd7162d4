/*
 * Carries one record as public String fields with no behavior, so ids, sort values and dates are
 * all text.
 */
package com.pelvaren.town.vip.bean;

/**
 * Title:集团公司活动详情 实体类<br>
 */
public class VipCompActBean {
	public String status;
	public String title;
	public String pic;
	public String desc;
	public String expired_date;
	public String contact;
	public String phone;
	public String tags;
	public String class_id;
	/**
	 * Only this field differs from the town activity bean, which has gz_town_id here.
	 */
	public String gz_inc_id;
	public String sub_class_id;
	public String user_id;
	public String pics;
	public String id;
	public String sort;
	public String created_at;
	public String updated_at;
}
