/*
 * Result of creating an order: nine public String fields, each also reachable through a getter and
 * setter. Because the fields are public, code can read or write them directly, so the accessors
 * are not the only path and add no checks. No serialVersionUID is declared, so serialization uses
 * one computed from the class.
 */
package com.obladex.model;

/**
 * <p>
 * 创建订单返回实体
 * </p>
 */
public class CreateOrderTicketModel extends BaseModel {

    public String order_code;

    public String project_name;

    public String seat_desc;

    public String ticket_id;

    public String ticket_type;

    /**
     * Price stored as text, for example "280.00"; nothing here converts it to a number or checks
     * it against any other field.
     */
    public String transaction_price;

    /**
     * transaction_status and transaction_type are strings, not enums, so any value, including
     * null, is accepted.
     */
    public String transaction_status;

    public String transaction_type;

    public String venue_name;

    public String getOrder_code() {
        return order_code;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getSeat_desc() {
        return seat_desc;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public String getTransaction_price() {
        return transaction_price;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setSeat_desc(String seat_desc) {
        this.seat_desc = seat_desc;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public void setTransaction_price(String transaction_price) {
        this.transaction_price = transaction_price;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }
}
