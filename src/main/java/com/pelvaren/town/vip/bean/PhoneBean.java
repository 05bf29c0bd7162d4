/*
 * Stores one record as public Strings with no logic; every field starts null.
 */
package com.pelvaren.town.vip.bean;

/**
 * Title:联系电话实体类<br>
 */
public class PhoneBean {
	public String description;
	public String id;
	public String value;
	public String name;
	public String created_at;
	public String updated_at;
}
