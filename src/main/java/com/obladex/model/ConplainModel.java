/*
 * Serializable record of one complaint against an order: nine String fields with plain getters and
 * setters that store and return values unchanged. It declares no serialVersionUID of its own, so
 * Java serialization computes one from the class's shape, and changing its fields changes that
 * value.
 */
package com.obladex.model;

public class ConplainModel extends BaseModel{
	
	private  String  handle_desc;
	private  String  order_name;
	/**
	 * Amount and order time are text; no number or date parsing happens, so "99.5" and a blank
	 * string are both stored as given.
	 */
	private  String  order_amount;
	private  String  order_code;
	private  String  seller_nickname;
	private  String  order_time;
	private  String  complaint_reason;
	private  String  title;
	/**
	 * Kept exactly as given, with no format check.
	 */
	private  String  seller_mobile;
	public String getComplaint_reason() {
		return complaint_reason;
	}
	public String getHandle_desc() {
		return handle_desc;
	}
	public String getOrder_amount() {
		return order_amount;
	}
	public String getOrder_code() {
		return order_code;
	}
	public String getOrder_name() {
		return order_name;
	}
	public String getOrder_time() {
		return order_time;
	}
	public String getSeller_mobile() {
		return seller_mobile;
	}
	public String getSeller_nickname() {
		return seller_nickname;
	}
	public String getTitle() {
		return title;
	}
	public void setComplaint_reason(String complaint_reason) {
		this.complaint_reason = complaint_reason;
	}
	public void setHandle_desc(String handle_desc) {
		this.handle_desc = handle_desc;
	}
	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public void setSeller_mobile(String seller_mobile) {
		this.seller_mobile = seller_mobile;
	}
	public void setSeller_nickname(String seller_nickname) {
		this.seller_nickname = seller_nickname;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
