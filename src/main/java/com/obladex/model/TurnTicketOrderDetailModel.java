/*
 * Holds the details of one transfer-ticket order, including buyer, delivery address and shipping
 * data, as a mutable bean extending BaseModel. Each getter returns its field and each setter
 * stores the argument as given, so no field is derived, checked or kept in step with another.
 */
package com.obladex.model;

/**
 * Fields have no access modifier, so any class in com.obladex.model can read or write them
 * directly, skipping the setters.
 */
public class TurnTicketOrderDetailModel extends BaseModel{
	   
	/**
	 * The explicit serialVersionUID of 1 keeps the serialized class id stable when fields are
	 * added. Older serialized copies are still accepted unless a field changes type.
	 */
	private static final long serialVersionUID = 1L;
	String address;
		/**
		 * amount is a double, so decimal money values may not be exact. For example, 0.1 + 0.2
		 * evaluates to 0.30000000000000004 in Java, which matters if totals are summed or compared
		 * with ==.
		 */
		double amount;
		/**
		 * area_id, city_id and province_id are stored as separate text ids, and nothing here
		 * checks that the area belongs to the city or the city to the province.
		 */
		String area_id;
		String buyer_id;
		String buyer_image;
		String city_id;
		String comment_desc;
		String comments;
		String contact;
		String delivery_company;
		/**
		 * delivery_mode, order_status and order_type are ints that start at 0, so an order whose
		 * values were never set reads the same as one set to 0 explicitly. The class defines no
		 * named values for them.
		 */
		int delivery_mode;
		String delivery_sn;
		String desc;
		String first_image;
		/**
		 * The is_* flags are Strings, not booleans, so they can be null as well as any text the
		 * source supplies. Calling equals on a null flag throws NullPointerException, so compare
		 * with the constant on the left.
		 */
		String is_enable_handle_refund;
		String is_enable_send_goods;
		String is_send_goods;
		String mobile;
		String nickname;
		String order_code;
		/**
		 * order_id is a String here, while TransferTicketOrderModel keeps order_id as a long and
		 * order_type as a String, the reverse of this class's int order_type. Values moved between
		 * the two classes need conversion.
		 */
		String order_id;
		int order_status;
		int order_type;
		String postcode;
		String province_id;
		/**
		 * quantity and ticket_image_nums are text as well, so parse them before doing arithmetic.
		 */
		String quantity;
		String second_image;
		String show_name;
		String start_time;
		String third_image;
		String ticket_comment;
		String ticket_image_nums;
		public String getAddress() {
			return address;
		}
		public double getAmount() {
			return amount;
		}
		public String getArea_id() {
			return area_id;
		}
		public String getBuyer_id() {
			return buyer_id;
		}
		public String getBuyer_image() {
			return buyer_image;
		}
		public String getCity_id() {
			return city_id;
		}
		public String getComment_desc() {
			return comment_desc;
		}
		public String getComments() {
			return comments;
		}
		public String getContact() {
			return contact;
		}
		public String getDelivery_company() {
			return delivery_company;
		}
		public int getDelivery_mode() {
			return delivery_mode;
		}
		public String getDelivery_sn() {
			return delivery_sn;
		}
		public String getDesc() {
			return desc;
		}
		public String getFirst_image() {
			return first_image;
		}
		public String getIs_enable_handle_refund() {
			return is_enable_handle_refund;
		}
		public String getIs_enable_send_goods() {
			return is_enable_send_goods;
		}
		public String getIs_send_goods() {
			return is_send_goods;
		}
		public String getMobile() {
			return mobile;
		}
		public String getNickname() {
			return nickname;
		}
		public String getOrder_code() {
			return order_code;
		}
		public String getOrder_id() {
			return order_id;
		}
		public int getOrder_status() {
			return order_status;
		}
		public int getOrder_type() {
			return order_type;
		}
		public String getPostcode() {
			return postcode;
		}
		public String getProvince_id() {
			return province_id;
		}
		public String getQuantity() {
			return quantity;
		}
		public String getSecond_image() {
			return second_image;
		}
		public String getShow_name() {
			return show_name;
		}
		public String getStart_time() {
			return start_time;
		}
		public String getThird_image() {
			return third_image;
		}
		public String getTicket_comment() {
			return ticket_comment;
		}
		public String getTicket_image_nums() {
			return ticket_image_nums;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setAmount(double amount) {
			this.amount = amount;
		}
		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}
		public void setBuyer_id(String buyer_id) {
			this.buyer_id = buyer_id;
		}
		public void setBuyer_image(String buyer_image) {
			this.buyer_image = buyer_image;
		}
		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}
		public void setComment_desc(String comment_desc) {
			this.comment_desc = comment_desc;
		}
		public void setComments(String comments) {
			this.comments = comments;
		}
		public void setContact(String contact) {
			this.contact = contact;
		}
		public void setDelivery_company(String delivery_company) {
			this.delivery_company = delivery_company;
		}
		public void setDelivery_mode(int delivery_mode) {
			this.delivery_mode = delivery_mode;
		}
		public void setDelivery_sn(String delivery_sn) {
			this.delivery_sn = delivery_sn;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setFirst_image(String first_image) {
			this.first_image = first_image;
		}
		public void setIs_enable_handle_refund(String is_enable_handle_refund) {
			this.is_enable_handle_refund = is_enable_handle_refund;
		}
		public void setIs_enable_send_goods(String is_enable_send_goods) {
			this.is_enable_send_goods = is_enable_send_goods;
		}
		public void setIs_send_goods(String is_send_goods) {
			this.is_send_goods = is_send_goods;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setOrder_code(String order_code) {
			this.order_code = order_code;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public void setOrder_status(int order_status) {
			this.order_status = order_status;
		}
		public void setOrder_type(int order_type) {
			this.order_type = order_type;
		}
		public void setPostcode(String postcode) {
			this.postcode = postcode;
		}
		public void setProvince_id(String province_id) {
			this.province_id = province_id;
		}
		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}
		public void setSecond_image(String second_image) {
			this.second_image = second_image;
		}
		public void setShow_name(String show_name) {
			this.show_name = show_name;
		}
		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}
		public void setThird_image(String third_image) {
			this.third_image = third_image;
		}
		public void setTicket_comment(String ticket_comment) {
			this.ticket_comment = ticket_comment;
		}
		public void setTicket_image_nums(String ticket_image_nums) {
			this.ticket_image_nums = ticket_image_nums;
		}
	  
}
