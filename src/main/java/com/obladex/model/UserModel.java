/*
 * Holds a user's profile and session data, review counts, location and related seat and ticket
 * lists as a mutable bean extending BaseModel. Each getter returns its field directly and each
 * setter stores its argument, with no validation and no field computed from another.
 */
package com.obladex.model;

import java.util.List;

public class UserModel extends BaseModel {

	/**
	 * serialVersionUID is fixed at 1, so adding fields keeps older serialized instances readable,
	 * while a changed field type still fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The reputation and comment counts are ints starting at 0. Nothing here keeps comment_count
	 * equal to the sum of the good, middle and bad counts, so 3, 1 and 0 can sit beside a
	 * comment_count of 2 if they were set that way.
	 */
	private int bad_reputation_count;
	private int comment_count;
	private String commentdesc;
	private String commenttime;
	private String ewallet_status;
	private int fans_count;
	private int good_reputation_count;
	private String grade;
	private String id;
	private String is_exist_mobile;
	/**
	 * is_fans is a Boolean object, not a boolean, so it stays null until set. Using the getter
	 * directly in an if condition unboxes it and throws NullPointerException when it is null, so
	 * test it with Boolean.TRUE.equals(getIs_fans()).
	 */
	private Boolean is_fans;
	private String is_operator;
	private String is_regist;
	/**
	 * latitude and longitude are kept as text, and nothing parses or range-checks them, so
	 * conversion to numbers is up to the caller.
	 */
	private String latitude;
	private String longitude;
	/**
	 * messageCount and orderCount are camelCase while most other fields use underscores. Accessor
	 * names follow each field as written, so renaming a field means renaming its pair of accessors
	 * too.
	 */
	private int messageCount;
	private int middle_reputation_count;
	private String mobile_source;
	private String name;
	// 订单数量
	private int orderCount;
	private String orderId;
	private String orderNo;
	private String password;
	/**
	 * seatLists and ticketLists are null until set, and their getters return the stored list
	 * itself, so adding to or removing from the returned list changes this model.
	 */
	private List<SeatModel> seatLists;
	/**
	 * surplus_count and ticketnum look numeric but are Strings, unlike the int counts above.
	 */
	private String surplus_count;
	private String tel;
	private String thumb;
	private List<TicketModel> ticketLists;
	private String ticketnum;
	/** 登录凭证 */
	private String token;
	public int getBad_reputation_count() {
		return bad_reputation_count;
	}
	public int getComment_count() {
		return comment_count;
	}
	public String getCommentdesc() {
		return commentdesc;
	}
	public String getCommenttime() {
		return commenttime;
	}
	public String getEwallet_status() {
		return ewallet_status;
	}
	public int getFans_count() {
		return fans_count;
	}
	public int getGood_reputation_count() {
		return good_reputation_count;
	}
	public String getGrade() {
		return grade;
	}
	public String getId() {
		return id;
	}
	public String getIs_exist_mobile() {
		return is_exist_mobile;
	}
	public Boolean getIs_fans() {
		return is_fans;
	}
	public String getIs_operator() {
		return is_operator;
	}
	public String getIs_regist() {
		return is_regist;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public int getMessageCount() {
		return messageCount;
	}
	public int getMiddle_reputation_count() {
		return middle_reputation_count;
	}
	public String getMobile_source() {
		return mobile_source;
	}
	public String getName() {
		return name;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPassword() {
		return password;
	}
	public List<SeatModel> getSeatLists() {
		return seatLists;
	}
	public String getSurplus_count() {
		return surplus_count;
	}
	public String getTel() {
		return tel;
	}
	public String getThumb() {
		return thumb;
	}
	public List<TicketModel> getTicketLists() {
		return ticketLists;
	}
	public String getTicketnum() {
		return ticketnum;
	}
	public String getToken() {
		return token;
	}
	public void setBad_reputation_count(int bad_reputation_count) {
		this.bad_reputation_count = bad_reputation_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	public void setCommentdesc(String commentdesc) {
		this.commentdesc = commentdesc;
	}
	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}
	public void setEwallet_status(String ewallet_status) {
		this.ewallet_status = ewallet_status;
	}
	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}
	public void setGood_reputation_count(int good_reputation_count) {
		this.good_reputation_count = good_reputation_count;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_exist_mobile(String is_exist_mobile) {
		this.is_exist_mobile = is_exist_mobile;
	}
	public void setIs_fans(Boolean is_fans) {
		this.is_fans = is_fans;
	}
	public void setIs_operator(String is_operator) {
		this.is_operator = is_operator;
	}
	public void setIs_regist(String is_regist) {
		this.is_regist = is_regist;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
	public void setMiddle_reputation_count(int middle_reputation_count) {
		this.middle_reputation_count = middle_reputation_count;
	}
	public void setMobile_source(String mobile_source) {
		this.mobile_source = mobile_source;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSeatLists(List<SeatModel> seatLists) {
		this.seatLists = seatLists;
	}
	public void setSurplus_count(String surplus_count) {
		this.surplus_count = surplus_count;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public void setTicketLists(List<TicketModel> ticketLists) {
		this.ticketLists = ticketLists;
	}
	public void setTicketnum(String ticketnum) {
		this.ticketnum = ticketnum;
	}
	public void setToken(String token) {
		this.token = token;
	}

	

}
