/*
 * Holds one notification record whose fields cover system messages, complaints, orders, refunds
 * and the buyer involved, so a single instance can carry whichever of these a given message refers
 * to. Every field is private and reached only through a paired getter and setter with no checks or
 * conversion, so values come back exactly as stored. Prices, times, ids and coordinates are kept
 * as text, so any numeric or date handling has to parse them first. Unset fields stay null, except
 * the two int fields, which read as 0.
 */
package com.obladex.model;

/**
 * 消息  订单  投诉类
 *
 */
public class MessageModel extends BaseModel {
	
	/**
	 * Identifies the system message itself, separate from complain_id, order_id and refund_id,
	 * which point at the record the message is about.
	 */
	private String system_message_id;
	private String complain_id;//投诉id
	
	private String buyer_nickname;//昵称
	private String buyer_id;//购买人id
	private String buyer_user_image;
	private String buyer_mobile;

	
	/**
	 * A primitive int, so a message whose type was never set reads as 0 rather than null; code
	 * that branches on the type must treat 0 as a possible value.
	 */
	private int message_type;// 消息类型
	
	private String message;//消息内容
	private String title;//标题
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when never set; unboxing it
	 * straight into a boolean throws NullPointerException on null.
	 */
	private Boolean is_read_message;//是否已读
	private String create_time;//创建时间
	
	
	private String order_id;	//订单id
	private String perform_id;
	
	private String venue_name;//场馆名称
	private String project_name;//项目名称
	
	private String project_url;
	private String related_url;//相关链接
     
	/**
	 * Both this and ticket_price are Strings, so they cannot be summed or compared numerically
	 * without parsing first, and a blank or non-numeric value fails at that parse rather than
	 * here.
	 */
	private String perform_price;// 票品价格
	
	private String start_time;
	/**
	 * Like message_type, an int that reads as 0 when never set.
	 */
	private int second_category;
	
	private String seat_desc;//座位选择   选座
	private String complain_handle_desc;// 投诉结果描述
	/**
	 * Kept as text here, while OrderModel keeps order_status as an int, so copying a status
	 * between the two needs a conversion.
	 */
	private String order_status;
	
	private String ticket_price;//订单金额
	
	private String refund_id;	//	退款id
	
	/**
	 * Coordinates are stored as text; a missing value is null, not 0.
	 */
	private String longitude;
	private String latitude;
	 

	public String getOrder_status() {
		return order_status;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getBuyer_id() {
		return buyer_id;
	}
	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}
	public String getBuyer_mobile() {
		return buyer_mobile;
	}
	public void setBuyer_mobile(String buyer_mobile) {
		this.buyer_mobile = buyer_mobile;
	}
	public String getTicket_price() {
		return ticket_price;
	}
	public void setTicket_price(String ticket_price) {
		this.ticket_price = ticket_price;
	}
	public String getComplain_handle_desc() {
		return complain_handle_desc;
	}
	public void setComplain_handle_desc(String complain_handle_desc) {
		this.complain_handle_desc = complain_handle_desc;
	}
	public String getSystem_message_id() {
		return system_message_id;
	}
	public void setSystem_message_id(String system_message_id) {
		this.system_message_id = system_message_id;
	}
	public int getMessage_type() {
		return message_type;
	}
	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getComplain_id() {
		return complain_id;
	}
	public void setComplain_id(String complain_id) {
		this.complain_id = complain_id;
	}
	public int getSecond_category() {
		return second_category;
	}
	public void setSecond_category(int second_category) {
		this.second_category = second_category;
	}
	public String getSeat_desc() {
		return seat_desc;
	}
	public void setSeat_desc(String seat_desc) {
		this.seat_desc = seat_desc;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Boolean getIs_read_message() {
		return is_read_message;
	}
	public void setIs_read_message(Boolean is_read_message) {
		this.is_read_message = is_read_message;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getVenue_name() {
		return venue_name;
	}
	public void setVenue_name(String venue_name) {
		this.venue_name = venue_name;
	}
	public String getProject_name() {
		return project_name;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public String getPerform_id() {
		return perform_id;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}
	public String getRelated_url() {
		return related_url;
	}
	public void setRelated_url(String related_url) {
		this.related_url = related_url;
	}
	public String getProject_url() {
		return project_url;
	}
	public void setProject_url(String project_url) {
		this.project_url = project_url;
	}
	public String getPerform_price() {
		return perform_price;
	}
	public void setPerform_price(String perform_price) {
		this.perform_price = perform_price;
	}
	public String getBuyer_nickname() {
		return buyer_nickname;
	}
	public void setBuyer_nickname(String buyer_nickname) {
		this.buyer_nickname = buyer_nickname;
	}
	public String getBuyer_user_image() {
		return buyer_user_image;
	}
	public void setBuyer_user_image(String buyer_user_image) {
		this.buyer_user_image = buyer_user_image;
	}
	public String getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
	
	
	
	

}
