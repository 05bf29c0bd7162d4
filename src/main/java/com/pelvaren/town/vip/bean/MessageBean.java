/*
 * Holds one record as public String fields; unset fields stay null, nothing is validated.
 */
package com.pelvaren.town.vip.bean;

/**
 * Title:消息通知实体类<br>
 */
public class MessageBean {
	public String status;
	public String type;
	public String title;
	public String content;
	public String sort;
	public String id;
	public String created_at;
	public String updated_at;
}
