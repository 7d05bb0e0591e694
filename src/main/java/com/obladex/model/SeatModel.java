/*
 * Holds one seat or ticket listing as a plain bean: show and venue names, a seat chart link, an
 * order code, several price figures, auction settings and timing, seller details and bond data.
 * Each field value is stored as given and handed back unchanged by its matching getter and setter,
 * with no validation or conversion. Prices, counts and times are kept as strings, so callers must
 * parse them. The only non-string fields are the two int statuses and the boolean seat flag.
 */
package com.obladex.model;

/**
 * 座位信息
 */
public class SeatModel extends BaseModel {

    /**
     * Fixed at 1L. Java serialization compares this id when reading an instance back, so changing
     * it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id; // 场次ID
    private String venue_name; // 演出场馆名称
    private String project_name; // 演出名称
    /**
     * All price fields in this class are strings, so any arithmetic or comparison needs parsing
     * first. An unset price is null rather than zero.
     */
    private String perform_price; // 场次价格
    private String seat_url; // 座位图url
    private String order_code; // 订单号
    private String current_price; // 当前价格
    private String transaction_price; // 交易价格
    /**
     * A primitive int, so an object whose status was never set reports 0 instead of null.
     */
    private int transaction_status; // 交易状态
    private String project_image; // 场次图片
    private String initial_price; // 起拍价格
    private String max_price; // 加价幅度最高价格
    private String add_range; // 加价幅度
    /**
     * Holds the rule table as raw text in the shape shown. Nothing in this class parses it, so
     * callers decode it themselves.
     */
    private String auction_rule; // {"1" :"10000","2" :"5000"}
    private String perform_id; // 场次编号
    private String auction_ticket_id; // 竞拍ID
    /**
     * Counts are strings too, so bid_nums and join_user_num need parsing before any arithmetic.
     */
    private String bid_nums; // 出价数
    private String join_user_num; // 参与人数
    /**
     * The sale deadline, server time and auction window are separate unparsed strings. Nothing
     * here checks their order or time zone.
     */
    private String end_time; // 销售截止时间
    private String seller_id; // 卖家ID
    private String seller_name; // 卖家名称
    private String seller_image; // 卖家头像
    private String ewallet_status; // 禁止删除
    private String bond_status; // 禁止删除
    /**
     * The bond amount is text like the other prices, so parse it before adding it to a price.
     */
    private String bond; // 保证金价格
    private String quantity; // 数量
    /**
     * A primitive boolean that reads false until setHave_seat is called.
     */
    private boolean have_seat; // 是否选座
    private String ticket_notes; // 其它备注
    private String project_detail_url; // 演出详情
    private String seat_desc; // 座位
    /**
     * Stored as an int, so the marker is the number -1. An instance that never received a value
     * reads 0, which is not that marker.
     */
    private int auctionStatus; // 如果auctionStatus = "-1"表明这张票不是拍卖的票(不传)
    private String server_time; // 服务器当前时间
    private String auctionTicket_start_time; // 拍卖开始时间
    /**
     * Pairs with auctionTicket_start_time to bound the auction. Both hold whatever string the
     * source supplied.
     */
    private String auctongTicket_end_time; // 拍卖截止时间

    /**
     * A static accessor that returns the constant 1L, so it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAdd_range() {
        return add_range;
    }

    /**
     * Returns 0 when setAuctionStatus was never called. Compare against -1 to detect a non-auction
     * ticket, as the field comment describes.
     */
    public int getAuctionStatus() {
        return auctionStatus;
    }

    public String getAuctionTicket_start_time() {
        return auctionTicket_start_time;
    }

    /**
     * Returns the rule text exactly as stored, or null if it was never set.
     */
    public String getAuction_rule() {
        return auction_rule;
    }

    public String getAuction_ticket_id() {
        return auction_ticket_id;
    }

    public String getAuctongTicket_end_time() {
        return auctongTicket_end_time;
    }

    public String getBid_nums() {
        return bid_nums;
    }

    public String getBond() {
        return bond;
    }

    public String getBond_status() {
        return bond_status;
    }

    /**
     * Returns the raw string. For example, "900" and "1000" only compare as numbers after parsing;
     * as text, "900" sorts after "1000".
     */
    public String getCurrent_price() {
        return current_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEwallet_status() {
        return ewallet_status;
    }

    public String getId() {
        return id;
    }

    public String getInitial_price() {
        return initial_price;
    }

    public String getJoin_user_num() {
        return join_user_num;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getPerform_id() {
        return perform_id;
    }

    public String getPerform_price() {
        return perform_price;
    }

    public String getProject_detail_url() {
        return project_detail_url;
    }

    public String getProject_image() {
        return project_image;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSeat_desc() {
        return seat_desc;
    }

    public String getSeat_url() {
        return seat_url;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSeller_image() {
        return seller_image;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getTicket_notes() {
        return ticket_notes;
    }

    public String getTransaction_price() {
        return transaction_price;
    }

    /**
     * Returns 0 for an unset status because the field is a primitive int.
     */
    public int getTransaction_status() {
        return transaction_status;
    }

    public String getVenue_name() {
        return venue_name;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, and returns false until set.
     */
    public boolean isHave_seat() {
        return have_seat;
    }

    /**
     * Stores the given value as is, null included, with no checks. The same holds for every setter
     * below.
     */
    public void setAdd_range(String add_range) {
        this.add_range = add_range;
    }

    /**
     * Pass -1 to mark the ticket as not an auction, per the field comment.
     */
    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public void setAuctionTicket_start_time(String auctionTicket_start_time) {
        this.auctionTicket_start_time = auctionTicket_start_time;
    }

    public void setAuction_rule(String auction_rule) {
        this.auction_rule = auction_rule;
    }

    public void setAuction_ticket_id(String auction_ticket_id) {
        this.auction_ticket_id = auction_ticket_id;
    }

    public void setAuctongTicket_end_time(String auctongTicket_end_time) {
        this.auctongTicket_end_time = auctongTicket_end_time;
    }

    public void setBid_nums(String bid_nums) {
        this.bid_nums = bid_nums;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public void setBond_status(String bond_status) {
        this.bond_status = bond_status;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEwallet_status(String ewallet_status) {
        this.ewallet_status = ewallet_status;
    }

    public void setHave_seat(boolean have_seat) {
        this.have_seat = have_seat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitial_price(String initial_price) {
        this.initial_price = initial_price;
    }

    public void setJoin_user_num(String join_user_num) {
        this.join_user_num = join_user_num;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setPerform_id(String perform_id) {
        this.perform_id = perform_id;
    }

    public void setPerform_price(String perform_price) {
        this.perform_price = perform_price;
    }

    public void setProject_detail_url(String project_detail_url) {
        this.project_detail_url = project_detail_url;
    }

    public void setProject_image(String project_image) {
        this.project_image = project_image;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSeat_desc(String seat_desc) {
        this.seat_desc = seat_desc;
    }

    public void setSeat_url(String seat_url) {
        this.seat_url = seat_url;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSeller_image(String seller_image) {
        this.seller_image = seller_image;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setTicket_notes(String ticket_notes) {
        this.ticket_notes = ticket_notes;
    }

    public void setTransaction_price(String transaction_price) {
        this.transaction_price = transaction_price;
    }

    /**
     * Any int is accepted, with no range check against known statuses.
     */
    public void setTransaction_status(int transaction_status) {
        this.transaction_status = transaction_status;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }
}
