/*
 * Carries the data of one transfer-ticket listing as a mutable bean on top of BaseModel. Every
 * field is a String, each getter returns its field and each setter stores the argument as given,
 * so nothing is trimmed, parsed or checked. TurnTicketDetailModel collects instances of this class
 * in a list, and TurnTicketModel repeats many of the same field names with the same String types.
 */
package com.obladex.model;

public class TurnTicketDetail extends BaseModel {
      /**
       * All fields start as null, so a getter called before its setter returns null rather than an
       * empty string, and callers that display or compare these values must handle that.
       */
      private String desc;
      /**
       * first_image, second_image and third_image are independent slots, and nothing here ties how
       * many of them are filled to ticket_image_nums.
       */
      private String first_image;
      private String is_enable_delete;
      private String mobile;
      private String nickname;
      private String publish_time;
      /**
       * quantity, sold_nums, star_num and ticket_image_nums look like counts but are held as text.
       * Integer.parseInt throws NumberFormatException on null or non-digit input, so that check
       * belongs to the caller.
       */
      private String quantity;
      private String second_image;
      private String seller_status;
      private String show_name;
      private String sold_nums;
      private String star_num;
      private String start_time;
      private String status;
      private String third_image;
      private String ticket_id;
      private String ticket_image_nums;
      /**
       * transaction_price is also a String, so price arithmetic needs an explicit conversion.
       * Comparing two prices as strings orders them by characters, so "10" sorts before "9".
       */
      private String transaction_price;
      private String transaction_status;
      private String transfer_ticket_id;
      private String transfer_ticket_type;
      private String user_id;
	public String getDesc() {
		return desc;
	}
	public String getFirst_image() {
		return first_image;
	}
	public String getIs_enable_delete() {
		return is_enable_delete;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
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
	public String getSeller_status() {
		return seller_status;
	}
	public String getShow_name() {
		return show_name;
	}
	public String getSold_nums() {
		return sold_nums;
	}
	public String getStar_num() {
		return star_num;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getStatus() {
		return status;
	}
	public String getThird_image() {
		return third_image;
	}
	public String getTicket_id() {
		return ticket_id;
	}
	public String getTicket_image_nums() {
		return ticket_image_nums;
	}
	public String getTransaction_price() {
		return transaction_price;
	}
	public String getTransaction_status() {
		return transaction_status;
	}
	public String getTransfer_ticket_id() {
		return transfer_ticket_id;
	}
	public String getTransfer_ticket_type() {
		return transfer_ticket_type;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setFirst_image(String first_image) {
		this.first_image = first_image;
	}
	public void setIs_enable_delete(String is_enable_delete) {
		this.is_enable_delete = is_enable_delete;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public void setSeller_status(String seller_status) {
		this.seller_status = seller_status;
	}
	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}
	public void setSold_nums(String sold_nums) {
		this.sold_nums = sold_nums;
	}
	public void setStar_num(String star_num) {
		this.star_num = star_num;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setThird_image(String third_image) {
		this.third_image = third_image;
	}
	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
	public void setTicket_image_nums(String ticket_image_nums) {
		this.ticket_image_nums = ticket_image_nums;
	}
	public void setTransaction_price(String transaction_price) {
		this.transaction_price = transaction_price;
	}
	public void setTransaction_status(String transaction_status) {
		this.transaction_status = transaction_status;
	}
	public void setTransfer_ticket_id(String transfer_ticket_id) {
		this.transfer_ticket_id = transfer_ticket_id;
	}
	public void setTransfer_ticket_type(String transfer_ticket_type) {
		this.transfer_ticket_type = transfer_ticket_type;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
}
