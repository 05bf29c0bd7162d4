/*
 * Keeps one record in public String fields without behavior; callers convert ids, sort and dates,
 * and must expect nulls.
 */
package com.pelvaren.town.vip.bean;

/**
 * Title:名人镇服务详情实体类<br>
 */
public class VipTownServBean {
	public String pic;
	public String tags;
	public String status;
	public String title;
	public String expired_date;
	public String contact;
	/**
	 * Field set matches the town requirement bean; company beans use gz_inc_id here.
	 */
	public String gz_town_id;
	public String class_id;
	public String desc;
	public String id;
	public String sub_class_id;
	public String phone;
	public String user_id;
	public String pics;
	public String sort;
	public String created_at;
	public String updated_at;
}
