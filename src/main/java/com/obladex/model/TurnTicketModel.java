/*
 * Holds the full data of one transfer-ticket listing, together with seller and sharing details, as
 * a mutable bean extending BaseModel. Every instance field is a String with a plain getter that
 * returns it and a plain setter that stores the argument, so no field is derived from another and
 * no input is checked. It shares names such as desc, quantity, ticket_id and transaction_price
 * with TurnTicketDetail, but the two classes share no code, so a change to one field's meaning
 * must be made in both.
 */
package com.obladex.model;

public class TurnTicketModel extends BaseModel {

	/**
	 * The fixed serialVersionUID keeps the serialized class id at 1 when fields are added or
	 * reordered, so those changes alone do not break Java serialization. An incompatible change to
	 * a field's type still breaks older serialized data.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields default to null, so a getter read before its setter returns null for every one of
	 * them.
	 */
	private String certification_status;
	private String certification_type;
	private String desc;
	private String first_image;
	/**
	 * first_image and first_image_url are stored separately, and setting one leaves the other
	 * untouched, so code that needs both must set both.
	 */
	private String first_image_url;
	private String mobile;
	private String nickname;
	private String project_name;
	private String publish_time;
	private String quantity;
	private String second_image;
	/**
	 * The seller_* fields sit beside the unprefixed mobile, nickname and star_num fields. The
	 * class does not copy between them, so each pair is filled independently.
	 */
	private String seller_image;
	private String seller_mobile;
	private String seller_nickname;
	private String seller_star;
	private String share_url;
	private String show_name;
	/**
	 * single_price and transaction_price are separate text values, and no method computes one from
	 * the other or from quantity. Any total must be worked out by the caller after parsing; for
	 * example, "2" and "150.00" give 300.00.
	 */
	private String single_price;
	private String star_num;
	private String start_time;
	private String third_image;
	private String ticket_desc;
	private String ticket_id;
	private String ticket_image_nums;
	/**
	 * ticket_type, transfer_ticket_type and type are three independent String fields, and this
	 * class attaches no meaning or allowed values to any of them.
	 */
	private String ticket_type;
	private String title;
	private String transaction_price;
	private String transfer_ticket_id;
	private String transfer_ticket_type;
	private String type;
	private String user_id;
	private String user_image;

	/**
	 * Static accessor for serialVersionUID; it always returns 1 and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCertification_status() {
		return certification_status;
	}

	public String getCertification_type() {
		return certification_type;
	}

	public String getDesc() {
		return desc;
	}

	public String getFirst_image() {
		return first_image;
	}

	public String getFirst_image_url() {
		return first_image_url;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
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

	public String getSecond_image() {
		return second_image;
	}

	public String getSeller_image() {
		return seller_image;
	}

	public String getSeller_mobile() {
		return seller_mobile;
	}

	public String getSeller_nickname() {
		return seller_nickname;
	}

	public String getSeller_star() {
		return seller_star;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShow_name() {
		return show_name;
	}

	public String getSingle_price() {
		return single_price;
	}

	public String getStar_num() {
		return star_num;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getThird_image() {
		return third_image;
	}

	public String getTicket_desc() {
		return ticket_desc;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public String getTicket_image_nums() {
		return ticket_image_nums;
	}

	public String getTicket_type() {
		return ticket_type;
	}

	public String getTitle() {
		return title;
	}

	public String getTransaction_price() {
		return transaction_price;
	}

	public String getTransfer_ticket_id() {
		return transfer_ticket_id;
	}

	public String getTransfer_ticket_type() {
		return transfer_ticket_type;
	}

	public String getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setCertification_status(String certification_status) {
		this.certification_status = certification_status;
	}

	public void setCertification_type(String certification_type) {
		this.certification_type = certification_type;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFirst_image(String first_image) {
		this.first_image = first_image;
	}

	public void setFirst_image_url(String first_image_url) {
		this.first_image_url = first_image_url;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public void setSecond_image(String second_image) {
		this.second_image = second_image;
	}

	public void setSeller_image(String seller_image) {
		this.seller_image = seller_image;
	}

	public void setSeller_mobile(String seller_mobile) {
		this.seller_mobile = seller_mobile;
	}

	public void setSeller_nickname(String seller_nickname) {
		this.seller_nickname = seller_nickname;
	}

	public void setSeller_star(String seller_star) {
		this.seller_star = seller_star;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}

	public void setSingle_price(String single_price) {
		this.single_price = single_price;
	}

	public void setStar_num(String star_num) {
		this.star_num = star_num;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setThird_image(String third_image) {
		this.third_image = third_image;
	}

	public void setTicket_desc(String ticket_desc) {
		this.ticket_desc = ticket_desc;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public void setTicket_image_nums(String ticket_image_nums) {
		this.ticket_image_nums = ticket_image_nums;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransaction_price(String transaction_price) {
		this.transaction_price = transaction_price;
	}

	public void setTransfer_ticket_id(String transfer_ticket_id) {
		this.transfer_ticket_id = transfer_ticket_id;
	}

	public void setTransfer_ticket_type(String transfer_ticket_type) {
		this.transfer_ticket_type = transfer_ticket_type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}

}
