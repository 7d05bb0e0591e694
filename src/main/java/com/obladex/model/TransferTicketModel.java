/*
 * Describes one transfer listing: the poster's nickname, image, star rating and seller status, the
 * project name, price, quantity, publish time, and ids for the ticket and the transfer, all kept
 * as strings. It implements Serializable directly, and each getter returns its field unchanged.
 */
package com.obladex.model;

import java.io.Serializable;

public class TransferTicketModel implements  Serializable{
	
	private String nickname;
	/**
	 * Price and quantity are text, so parse them before totalling. For example, price "80" and
	 * quantity "2" give 160 only after conversion.
	 */
	private String price;
	private String project_name;
	/**
	 * The publish time is an unparsed string in whatever format the source supplies.
	 */
	private String publish_time;
	private String quantity;
	private String seller_status;
	private String star;
	private String ticket_id;
	private String transfer_ticket_id;
	/**
	 * The type is a free string, and no set of allowed values is enforced here.
	 */
	private String transfer_ticket_type;
	private String user_image;
	public String getNickname() {
		return nickname;
	}
	public String getPrice() {
		return price;
	}
	public String getProject_name() {
		return project_name;
	}
	public String getPublish_time() {
		return publish_time;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getSeller_status() {
		return seller_status;
	}
	public String getStar() {
		return star;
	}
	public String getTicket_id() {
		return ticket_id;
	}
	public String getTransfer_ticket_id() {
		return transfer_ticket_id;
	}
	public String getTransfer_ticket_type() {
		return transfer_ticket_type;
	}
	public String getUser_image() {
		return user_image;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setSeller_status(String seller_status) {
		this.seller_status = seller_status;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
	public void setTransfer_ticket_id(String transfer_ticket_id) {
		this.transfer_ticket_id = transfer_ticket_id;
	}
	public void setTransfer_ticket_type(String transfer_ticket_type) {
		this.transfer_ticket_type = transfer_ticket_type;
	}
	/**
	 * Like every setter in this class, assigns without checks and accepts null.
	 */
	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
}
