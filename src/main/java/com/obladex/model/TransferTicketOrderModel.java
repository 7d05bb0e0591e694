/*
 * Holds one transfer-ticket order record as a mutable serializable bean, in which each getter
 * returns its field and each setter stores the argument unchanged, with no validation or derived
 * values. It implements Serializable itself rather than extending BaseModel as the neighbouring
 * models do. It also declares no serialVersionUID, so Java computes one from the class structure.
 * Adding, removing or retyping a field changes that id, and earlier serialized copies then fail to
 * deserialize.
 */
package com.obladex.model;

import java.io.Serializable;

public class TransferTicketOrderModel implements Serializable{
	/**
	 * amount, order_id and order_status are primitives, so before any setter runs they read as
	 * 0.0, 0 and 0 rather than null. An unset value cannot be told apart from a real zero.
	 */
	private double amount;
	private String create_time;
	private String horizontal_image;
	private String is_comment;
	private String order_code;
	private long order_id;
	private int order_status;
	private String order_type;
	private String pay_lasttime;
	private String perform_id;
	private String project_image;
	private String project_name;
	/**
	 * quantity is text even though amount is numeric, so parsing it is left to callers.
	 */
	private String quantity;
	private String vertical_image;
	public double getAmount() {
		return amount;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String getHorizontal_image() {
		return horizontal_image;
	}
	public String getIs_comment() {
		return is_comment;
	}
	public String getOrder_code() {
		return order_code;
	}
	public long getOrder_id() {
		return order_id;
	}
	public int getOrder_status() {
		return order_status;
	}
	public String getOrder_type() {
		return order_type;
	}
	public String getPay_lasttime() {
		return pay_lasttime;
	}
	public String getPerform_id() {
		return perform_id;
	}
	public String getProject_image() {
		return project_image;
	}
	public String getProject_name() {
		return project_name;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getVertical_image() {
		return vertical_image;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setHorizontal_image(String horizontal_image) {
		this.horizontal_image = horizontal_image;
	}
	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public void setPay_lasttime(String pay_lasttime) {
		this.pay_lasttime = pay_lasttime;
	}
	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}
	public void setProject_image(String project_image) {
		this.project_image = project_image;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setVertical_image(String vertical_image) {
		this.vertical_image = vertical_image;
	}
	
}
