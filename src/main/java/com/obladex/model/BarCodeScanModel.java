/*
 * Holds the details of one scanned ticket: eight String fields and a numeric perform_id, each set
 * and read through plain accessors. It does not extend BaseModel and validates nothing, so empty
 * or null strings are kept as given.
 */
package com.obladex.model;

/**
 * <p>
 * 二维码扫描实体类
 * </p>
 */
public class BarCodeScanModel {

    /**
     * horizontal_image and vertical_image are separate strings; setting one never fills the other.
     */
    private String horizontal_image;

    /**
     * The only non-String field: a primitive long, so an unset instance reports 0 rather than
     * null, and 0 cannot be told apart from never set.
     */
    private long perform_id;

    /**
     * Price is text, unlike perform_id; a value such as "180.00" needs parsing before any
     * arithmetic.
     */
    private String perform_price;

    private String project_name;

    private String start_time;

    private String ticket_seat;

    private String ticket_source;

    private String venue_name;

    private String vertical_image;

    public String getHorizontal_image() {
        return horizontal_image;
    }

    public long getPerform_id() {
        return perform_id;
    }

    public String getPerform_price() {
        return perform_price;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTicket_seat() {
        return ticket_seat;
    }

    public String getTicket_source() {
        return ticket_source;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public String getVertical_image() {
        return vertical_image;
    }

    public void setHorizontal_image(String horizontal_image) {
        this.horizontal_image = horizontal_image;
    }

    public void setPerform_id(long perform_id) {
        this.perform_id = perform_id;
    }

    public void setPerform_price(String perform_price) {
        this.perform_price = perform_price;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTicket_seat(String ticket_seat) {
        this.ticket_seat = ticket_seat;
    }

    public void setTicket_source(String ticket_source) {
        this.ticket_source = ticket_source;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

    public void setVertical_image(String vertical_image) {
        this.vertical_image = vertical_image;
    }
}
