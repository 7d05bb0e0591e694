/*
 * Bundles one seller's profile strings with the list of that seller's tickets, each a
 * SellerTicketModel, plus a ticket count kept as a string. It implements Serializable directly, so
 * a serialized instance carries the list and its elements along with it.
 */
package com.obladex.model;

import java.io.Serializable;
import java.util.List;

public class SellerInfoModel implements Serializable {
    private String seller_nickname;
    private String seller_status;
    private String seller_star;
    private String seller_mobile;
    private String seller_image;
    private String seller_id;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getList. The field is null until set.
     */
    private List<SellerTicketModel> list;
    /**
     * A string count supplied separately from list. Nothing here keeps it in step with
     * list.size().
     */
    private String seller_ticket_quantity;// 在售车票总数
    /**
     * Returns the stored reference rather than a copy, so callers can modify the seller's list
     * through it.
     */
    public List<SellerTicketModel> getList() {
        return list;
    }
    public String getSeller_id() {
        return seller_id;
    }
    public String getSeller_image() {
        return seller_image;
    }
    public String getSeller_mobile() {
        return seller_mobile;
    }
    public String getSeller_nickname() {
        return seller_nickname;
    }
    public String getSeller_star() {
        return seller_star;
    }
    public String getSeller_status() {
        return seller_status;
    }
    public String getSeller_ticket_quantity() {
        return seller_ticket_quantity;
    }
    public void setList(List<SellerTicketModel> list) {
        this.list = list;
    }
    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
    public void setSeller_image(String seller_image) {
        this.seller_image = seller_image;
    }
    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
    }
    public void setSeller_nickname(String seller_nickname) {
        this.seller_nickname = seller_nickname;
    }
    public void setSeller_star(String seller_star) {
        this.seller_star = seller_star;
    }
    public void setSeller_status(String seller_status) {
        this.seller_status = seller_status;
    }
    public void setSeller_ticket_quantity(String seller_ticket_quantity) {
        this.seller_ticket_quantity = seller_ticket_quantity;
    }

}
