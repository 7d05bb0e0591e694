/*
 * Describes one order entry: identifiers, status, amount and quantity, the enable and has flags
 * for follow-up actions, delivery details, and nested address, seller, ticket and transfer
 * objects. All accessors are plain reads and writes with no validation, and nothing in the class
 * ties one field to another, so keeping flags and status consistent is up to whoever fills it.
 * Flag fields are boxed Booleans that stay null until set.
 */
package com.obladex.model;

/**
 * 订单条目
 */
public class OrderModel extends BaseModel{
	
	private String order_code;
	/**
	 * Boxed Long, so an unset id is null, and comparing two ids with == compares references, so
	 * equals is needed.
	 */
	private Long order_id;
	/**
	 * An int, so an unset status reads as 0; delivery_mode behaves the same way.
	 */
	private int order_status;
	
	private String create_time;
	/**
	 * amount is a double while refund_amount and quantity are Strings, so mixing them in
	 * arithmetic needs parsing, and double arithmetic can show rounding, e.g. 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double amount;
	private String quantity;
	private String ticket_type;
	
	private Boolean is_has_refund;
	private Boolean is_cancel_order;
	private Boolean is_received;
	private Boolean is_enable_received;
	private Boolean is_enable_complaint;
	/**
	 * The field name starts with a capital I; setIs_has_complaint assigns it without this. because
	 * its lowercase parameter is a different identifier, so renaming either side needs care.
	 */
	private Boolean Is_has_complaint;
	
	/**
	 * is_comment and is_comment_enable are Strings while is_has_comment and is_enable_comment are
	 * Booleans, so the same kind of yes/no appears in two forms and each needs its own check.
	 */
	private String is_comment;
	private Boolean is_has_comment;
	
	private Boolean is_enable_comment;
	
	private String handle_desc;
	private int delivery_mode;//配送方式
	private String delivery_sn;
	private String delivery_company;
	
	/**
	 * The nested AddressModel, UserModel, TicketModel and TurnTicketModel references are stored as
	 * given; an unset one is null, so reading through it needs a null check first.
	 */
	private AddressModel buyer_fetch_goods_address;
	private AddressModel express_address;
	private UserModel seller;
	private TicketModel ticket;
	
	private TurnTicketModel turnTicketModel;
		
	private String buyer_mobile;
	private String refund_amount;
	private String order_type;
	private String server_time;
	
	/**
	 * Both this and server_time are plain text, so any comparison between them needs both parsed
	 * into times first.
	 */
	private String pay_lasttime;
	
	private String is_comment_enable;
	
	/**
	 * The only field with an explicit initializer; it starts at 0 and changes only through
	 * setIndex.
	 */
	private int index = 0;

	

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getPay_lasttime() {
		return pay_lasttime;
	}
	public void setPay_lasttime(String pay_lasttime) {
		this.pay_lasttime = pay_lasttime;
	}
	public String getBuyer_mobile() {
		return buyer_mobile;
	}
	public void setBuyer_mobile(String buyer_mobile) {
		this.buyer_mobile = buyer_mobile;
	}
	public String getRefund_amount() {
		return refund_amount;
	}
	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public String getServer_time() {
		return server_time;
	}
	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}
	public TurnTicketModel getTurnTicketModel() {
		return turnTicketModel;
	}
	public void setTurnTicketModel(TurnTicketModel turnTicketModel) {
		this.turnTicketModel = turnTicketModel;
	}
	 
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public Long getOrder_id() {
		return order_id;
	}
	public int getOrder_status() {
		return order_status;
	}
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
	public void setOrder_id(Long order_id) {
		this.order_id = order_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getTicket_type() {
		return ticket_type;
	}
	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}
	public String getHandle_desc() {
		return handle_desc;
	}
	public void setHandle_desc(String handle_desc) {
		this.handle_desc = handle_desc;
	}
	public UserModel getSeller() {
		return seller;
	}
	public void setSeller(UserModel seller) {
		this.seller = seller;
	}
	
	public TicketModel getTicket() {
		return ticket;
	}
	public void setTicket(TicketModel ticket) {
		this.ticket = ticket;
	}
	public Boolean getIs_has_refund() {
		return is_has_refund;
	}
	public void setIs_has_refund(Boolean is_has_refund) {
		this.is_has_refund = is_has_refund;
	}
	public Boolean getIs_cancel_order() {
		return is_cancel_order;
	}
	public void setIs_cancel_order(Boolean is_cancel_order) {
		this.is_cancel_order = is_cancel_order;
	}
	public Boolean getIs_received() {
		return is_received;
	}
	public void setIs_received(Boolean is_received) {
		this.is_received = is_received;
	}
	public Boolean getIs_enable_received() {
		return is_enable_received;
	}
	public void setIs_enable_received(Boolean is_enable_received) {
		this.is_enable_received = is_enable_received;
	}
	public Boolean getIs_enable_complaint() {
		return is_enable_complaint;
	}
	public void setIs_enable_complaint(Boolean is_enable_complaint) {
		this.is_enable_complaint = is_enable_complaint;
	}
	public Boolean getIs_has_complaint() {
		return Is_has_complaint;
	}
	public void setIs_has_complaint(Boolean is_has_complaint) {
		Is_has_complaint = is_has_complaint;
	}
	public int getDelivery_mode() {
		return delivery_mode;
	}
	public void setDelivery_mode(int delivery_mode) {
		this.delivery_mode = delivery_mode;
	}
	public String getDelivery_sn() {
		return delivery_sn;
	}
	public void setDelivery_sn(String delivery_sn) {
		this.delivery_sn = delivery_sn;
	}
	public String getDelivery_company() {
		return delivery_company;
	}
	public void setDelivery_company(String delivery_company) {
		this.delivery_company = delivery_company;
	}

	public AddressModel getBuyer_fetch_goods_address() {
		return buyer_fetch_goods_address;
	}
	public void setBuyer_fetch_goods_address(
			AddressModel buyer_fetch_goods_address) {
		this.buyer_fetch_goods_address = buyer_fetch_goods_address;
	}
	public AddressModel getExpress_address() {
		return express_address;
	}
	public void setExpress_address(AddressModel express_address) {
		this.express_address = express_address;
	}
	public String getIs_comment() {
		return is_comment;
	}
	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}
	public Boolean getIs_enable_comment() {
		return is_enable_comment;
	}
	public void setIs_enable_comment(Boolean is_enable_comment) {
		this.is_enable_comment = is_enable_comment;
	}
	public Boolean getIs_has_comment() {
		return is_has_comment;
	}
	public void setIs_has_comment(Boolean is_has_comment) {
		this.is_has_comment = is_has_comment;
	}
	public Boolean getIs_pay_order() {
		return is_pay_order;
	}
	public void setIs_pay_order(Boolean is_pay_order) {
		this.is_pay_order = is_pay_order;
	}
	public String getIs_comment_enable() {
		return is_comment_enable;
	}
	public void setIs_comment_enable(String is_comment_enable) {
		this.is_comment_enable = is_comment_enable;
	}
	public Boolean getIs_enable_apply_refuned() {
		return is_enable_apply_refuned;
	}
	public void setIs_enable_apply_refuned(Boolean is_enable_apply_refuned) {
		this.is_enable_apply_refuned = is_enable_apply_refuned;
	}
	/**
	 * These two fields sit below the methods that read them, which Java allows; like the other
	 * flags they are null until set.
	 */
	private Boolean is_pay_order;
	private Boolean is_enable_apply_refuned;
	

}
