/*
 * Holds a performance id, quantity, transaction and performance prices, ticket id, a user's id,
 * nickname and image, project name, two images and a seat description, as private strings with
 * getters and setters.
 */
package com.obladex.model.result;

import com.obladex.model.BaseModel;

public class ShakeTicketModel extends BaseModel 
{
	/**
	 * Fields are private; other code uses the getters and setters below.
	 */
	private String perform_id;
	/**
	 * Quantity and both prices are strings, so arithmetic on them, such as quantity times
	 * transaction_price, needs parsing first.
	 */
	private String quantity;
	private String transaction_price;
	private String perform_price;
	private String ticket_id;
	private String user_id;
	private String nickname;
	private String user_image;
	private String project_name;
	private String horizontal_image;
	private String vertical_image;
	/**
	 * Seat details are one text value here rather than separate stand and seat fields.
	 */
	private String seat_desc;
	public String getPerform_id() {
		return perform_id;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getTransaction_price() {
		return transaction_price;
	}
	public String getPerform_price() {
		return perform_price;
	}
	public String getTicket_id() {
		return ticket_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUser_image() {
		return user_image;
	}
	public String getProject_name() {
		return project_name;
	}
	public String getHorizontal_image() {
		return horizontal_image;
	}
	public String getVertical_image() {
		return vertical_image;
	}
	public String getSeat_desc() {
		return seat_desc;
	}
	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setTransaction_price(String transaction_price) {
		this.transaction_price = transaction_price;
	}
	public void setPerform_price(String perform_price) {
		this.perform_price = perform_price;
	}
	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public void setHorizontal_image(String horizontal_image) {
		this.horizontal_image = horizontal_image;
	}
	public void setVertical_image(String vertical_image) {
		this.vertical_image = vertical_image;
	}
	public void setSeat_desc(String seat_desc) {
		this.seat_desc = seat_desc;
	}
	
}
