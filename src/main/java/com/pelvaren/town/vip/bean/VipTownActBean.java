/*
 * Holds one record as plain public Strings, with nothing converted or validated; every unset field
 * reads as null.
 */
package com.pelvaren.town.vip.bean;

/**
 * Title:名人镇活动实体类<br>
 */
public class VipTownActBean {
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
	 * Only this field differs from the company activity bean, which uses gz_inc_id.
	 */
	public String gz_town_id;
	public String sub_class_id;
	public String user_id;
	public String pics;
	public String id;
	public String sort;
	public String created_at;
	public String updated_at;
}
