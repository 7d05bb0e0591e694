/*
 * Describes one performance session of a ticket: its id, start time, an open-seat flag kept as a
 * string, and its list of PriceModel entries.
 */
package com.obladex.model;

import java.util.List;

/**
 * 车票场次信息
 */
public class TicketPerformsModel extends BaseModel {

    private String perform_id;
    private String start_time;
    private String is_open_seat;
    /**
     * The setter stores the caller's list reference, and getPrices returns it uncopied, or null if
     * unset.
     */
    private List<PriceModel> prices; // 价格实体

    public String getIs_open_seat() {
        return is_open_seat;
    }

    public String getPerform_id() {
        return perform_id;
    }

    public List<PriceModel> getPrices() {
        return prices;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setIs_open_seat(String is_open_seat) {
        this.is_open_seat = is_open_seat;
    }

    public void setPerform_id(String perform_id) {
        this.perform_id = perform_id;
    }

    public void setPrices(List<PriceModel> prices) {
        this.prices = prices;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
