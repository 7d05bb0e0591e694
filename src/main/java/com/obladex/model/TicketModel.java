/*
 * Describes one performance offered for sale and extends ProjectModel, so the show's project
 * fields live in the superclass. The ticket name has no field of its own: getTicketname and
 * setTicketname read and write project_name, so changing either one changes both. The class
 * carries its own id and the project id, then venue, time, images, price range, counts, an order
 * type, three delivery flags, and the performance's seat list and venue. Prices and counts are
 * text as the server sends them.
 */
package com.obladex.model;

import java.util.List;

/**
 * 票(演出场次)。项目的字段(project_id、project_name、city_name、start_time、图片)继承自ProjectModel，
 * 所以也可以作为ProjectModel交给演出详情页。
 */
public class TicketModel extends ProjectModel {

	/**
	 * Fixes the serialization version, so instances written before a field is added still read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	private String id; // 票(场次)id
	private String proId; // 项目id
	private String ticketthumb;
	private String venuename;
	private String starttime;
	private String server_time;
	private String horizontalimage;
	/**
	 * Both prices are strings, so they compare numerically only after parsing; as text "90" sorts
	 * after "100".
	 */
	private String low_price;
	private String highest_price;
	private String freecount; // 在售张数
	private String auction_ticket_count;
	private String join_count;
	private int order_type; // 2 = 拍卖
	/**
	 * The three delivery flags are independent booleans, so one ticket may offer any mix of them,
	 * or none.
	 */
	private boolean is_buyer_fetch_goods; // 买家自取
	private boolean is_seller_send_goods; // 卖家快递
	private boolean is_seller_scene_goods; // 现场交易
	/**
	 * Null until set, like every object field of this class.
	 */
	private List<SeatModel> seatlist;
	private ShowVenueModel showVenue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	/** 票名即项目名(project_name)，两个名字是同一个字段。 */
	public String getTicketname() {
		// A JSON key ticketname parsed by fastjson goes through setTicketname, so it also lands in
		// project_name.
		return getProject_name();
	}

	public void setTicketname(String ticketname) {
		setProject_name(ticketname);
	}

	public String getTicketthumb() {
		return ticketthumb;
	}

	public void setTicketthumb(String ticketthumb) {
		this.ticketthumb = ticketthumb;
	}

	public String getVenuename() {
		return venuename;
	}

	public void setVenuename(String venuename) {
		this.venuename = venuename;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	public String getHorizontalimage() {
		return horizontalimage;
	}

	public void setHorizontalimage(String horizontalimage) {
		this.horizontalimage = horizontalimage;
	}

	public String getLow_price() {
		return low_price;
	}

	public void setLow_price(String low_price) {
		this.low_price = low_price;
	}

	public String getHighest_price() {
		return highest_price;
	}

	public void setHighest_price(String highest_price) {
		this.highest_price = highest_price;
	}

	public String getFreecount() {
		return freecount;
	}

	public void setFreecount(String freecount) {
		this.freecount = freecount;
	}

	public String getAuction_ticket_count() {
		return auction_ticket_count;
	}

	public void setAuction_ticket_count(String auction_ticket_count) {
		this.auction_ticket_count = auction_ticket_count;
	}

	public String getJoin_count() {
		return join_count;
	}

	public void setJoin_count(String join_count) {
		this.join_count = join_count;
	}

	/**
	 * A plain int, not an enum: 2 marks an auction, and any other value is passed through
	 * unchecked.
	 */
	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public boolean isIs_buyer_fetch_goods() {
		return is_buyer_fetch_goods;
	}

	public void setIs_buyer_fetch_goods(boolean is_buyer_fetch_goods) {
		this.is_buyer_fetch_goods = is_buyer_fetch_goods;
	}

	public boolean isIs_seller_send_goods() {
		return is_seller_send_goods;
	}

	public void setIs_seller_send_goods(boolean is_seller_send_goods) {
		this.is_seller_send_goods = is_seller_send_goods;
	}

	public boolean isIs_seller_scene_goods() {
		return is_seller_scene_goods;
	}

	public void setIs_seller_scene_goods(boolean is_seller_scene_goods) {
		this.is_seller_scene_goods = is_seller_scene_goods;
	}

	public List<SeatModel> getSeatlist() {
		return seatlist;
	}

	public void setSeatlist(List<SeatModel> seatlist) {
		this.seatlist = seatlist;
	}

	public ShowVenueModel getShowVenue() {
		return showVenue;
	}

	public void setShowVenue(ShowVenueModel showVenue) {
		this.showVenue = showVenue;
	}
}
