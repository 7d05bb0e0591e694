/*
 * One bid row: prices, time, bidder name and user id as raw strings plus a highest flag, all set
 * and read through plain accessors with no validation. It does not extend BaseModel.
 */
package com.obladex.model;

/**
 * <p>
 * 竞价出价列表
 * </p>
 */
public class AuctionBidListModel {

    private String before_price;

    private String bid_time;

    private String current_price;

    private String name;

    private String user_id;

    /**
     * Starts false, so a row counts as highest only after setIsHighest(true); the class never
     * compares prices, so keeping this in step with current_price is left to whoever sets it.
     */
    private boolean isHighest = false;
    
    public String getBefore_price() {
        return before_price;
    }

    public String getBid_time() {
        return bid_time;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public boolean getIsHighest() {
        return isHighest;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBefore_price(String before_price) {
        this.before_price = before_price;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setIsHighest(boolean isHighest) {
        this.isHighest = isHighest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
