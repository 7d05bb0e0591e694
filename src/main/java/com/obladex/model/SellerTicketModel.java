/*
 * Describes one project a seller has tickets for: its ids, names, city, two image links, a price
 * range and the on-sale count, all held as strings. SellerInfoModel carries a list of these, and
 * implementing Serializable lets them be serialized inside that list.
 */
package com.obladex.model;

import java.io.Serializable;

public class SellerTicketModel implements Serializable {

    private String project_id;
    private String project_name;
    private String city_name;
    /**
     * The count is kept as text, so parse it before any arithmetic.
     */
    private String sell_ticket_quantity;// 卖家在售车票
    private String vertical_image;
    private String horizontal_image;
    /**
     * min_price and max_price bound the price range as unparsed strings. Nothing here checks that
     * the minimum is not above the maximum.
     */
    private String min_price;
    private String max_price;

    public String getCity_name() {
        return city_name;
    }

    public String getHorizontal_image() {
        return horizontal_image;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getSell_ticket_quantity() {
        return sell_ticket_quantity;
    }

    public String getVertical_image() {
        return vertical_image;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setHorizontal_image(String horizontal_image) {
        this.horizontal_image = horizontal_image;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setSell_ticket_quantity(String sell_ticket_quantity) {
        this.sell_ticket_quantity = sell_ticket_quantity;
    }

    /**
     * Assigns without checks and accepts null, like every setter in this class.
     */
    public void setVertical_image(String vertical_image) {
        this.vertical_image = vertical_image;
    }
}
