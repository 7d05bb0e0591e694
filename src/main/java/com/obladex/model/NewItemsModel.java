/*
 * Carries a seller's profile for a listing: image, mobile, id, name, status, star rating and sold
 * ticket count, each a String behind a plain getter and setter with no validation.
 */
package com.obladex.model;

public class NewItemsModel extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	
	private String seller_image;
	private String seller_mobile;
	private String seller_id;
	private String seller_name;
	private String seller_status;
	/**
	 * Rating and sold quantity are text, so sorting or comparing sellers by them compares strings
	 * unless they are parsed first; as strings, "10" sorts before "9".
	 */
	private String seller_star;
	private String sell_ticket_quantity;
	
	public String getSell_ticket_quantity() {
		return sell_ticket_quantity;
	}
	public void setSell_ticket_quantity(String sell_ticket_quantity) {
		this.sell_ticket_quantity = sell_ticket_quantity;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getSeller_image() {
		return seller_image;
	}
	public void setSeller_image(String seller_image) {
		this.seller_image = seller_image;
	}
	public String getSeller_mobile() {
		return seller_mobile;
	}
	public void setSeller_mobile(String seller_mobile) {
		this.seller_mobile = seller_mobile;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public String getSeller_status() {
		return seller_status;
	}
	public void setSeller_status(String seller_status) {
		this.seller_status = seller_status;
	}
	public String getSeller_star() {
		return seller_star;
	}
	public void setSeller_star(String seller_star) {
		this.seller_star = seller_star;
	}

}
