/*
 * Flat mutable record of one auction with twenty-one String fields, each copied in and out
 * unchanged by a getter and setter. Prices, counts, times and every is_ field are text, so no
 * parsing, comparison or state check happens in this class, and null or malformed values pass
 * through. It does not extend BaseModel.
 */
package com.obladex.model;

/**
 * <p>
 * 竞价实体类
 * </p>
 */
public class AuctionModel {
    /**
     * auction_ticket_id and ticket_id are separate fields; setting one never updates the other.
     */
    private String auction_ticket_id;

    /**
     * Bid count as text, for example "3"; it is not tied to any list of bids and is never
     * incremented here.
     */
    private String bid_nums;

    private String buyer_fetch_goods;

    /**
     * current_price, start_price and my_price are independent strings; nothing enforces that
     * current is at least start or that my_price matches either, so start "100" with current "80"
     * is stored as given.
     */
    private String current_price;

    private String end_time;

    /**
     * is_expire_no_pay, is_pay and is_success are String flags, not booleans, so any test on them
     * must compare text and decide how to treat null.
     */
    private String is_expire_no_pay;

    private String is_pay;

    private String is_success;

    private String my_price;

    /**
     * order_id and the three goods-handling fields have no default, so they read as null until
     * their setters are called.
     */
    private String order_id;

    private String project_image;

    private String project_name;

    private String seat_info;

    private String seller_scene_goods;

    private String seller_send_goods;

    /**
     * server_time is stored beside start_time and end_time as text; any check of the auction's
     * phase against them happens outside this class.
     */
    private String server_time;

    private String start_price;

    private String start_time;

    /**
     * Free text; no set of allowed status values is checked.
     */
    private String status;

    private String ticket_id;

    private String venue_name;

    public String getAuction_ticket_id() {
        return auction_ticket_id;
    }

    public String getBid_nums() {
        return bid_nums;
    }

    public String getBuyer_fetch_goods() {
        return buyer_fetch_goods;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIs_expire_no_pay() {
        return is_expire_no_pay;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getMy_price() {
        return my_price;
    }
    
    public String getOrder_id() {
        return order_id;
    }

    public String getProject_image() {
        return project_image;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getSeat_info() {
        return seat_info;
    }

    public String getSeller_scene_goods() {
        return seller_scene_goods;
    }

    public String getSeller_send_goods() {
        return seller_send_goods;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getStart_price() {
        return start_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setAuction_ticket_id(String auction_ticket_id) {
        this.auction_ticket_id = auction_ticket_id;
    }

    public void setBid_nums(String bid_nums) {
        this.bid_nums = bid_nums;
    }

    public void setBuyer_fetch_goods(String buyer_fetch_goods) {
        this.buyer_fetch_goods = buyer_fetch_goods;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIs_expire_no_pay(String is_expire_no_pay) {
        this.is_expire_no_pay = is_expire_no_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setMy_price(String my_price) {
        this.my_price = my_price;
    }
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProject_image(String project_image) {
        this.project_image = project_image;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setSeat_info(String seat_info) {
        this.seat_info = seat_info;
    }

    public void setSeller_scene_goods(String seller_scene_goods) {
        this.seller_scene_goods = seller_scene_goods;
    }

    public void setSeller_send_goods(String seller_send_goods) {
        this.seller_send_goods = seller_send_goods;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

}
