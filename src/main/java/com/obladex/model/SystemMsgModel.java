/*
 * Represents one inbox message, a system message or a private message per main_category, with a
 * finer second_category, a title, a body, a read flag and a link. The related user, order and
 * ticket stay null when absent. complain_id and refund_id are primitive longs, so they stay 0 when
 * absent.
 */
package com.obladex.model;

public class SystemMsgModel extends BaseModel{

    /**
     * A primitive long, so an unset id reads 0.
     */
    private long system_message_id; // 消息id
    private int main_category; // 主要类型(1系统消息2私信)
    private int second_category; // 次要类型(1投诉2退款3违规4订单5次日消息6当日消息7其它)
    private String title; // 消息标题
    /**
     * Read state is a string rather than a boolean, so callers compare its text.
     */
    private String is_read_message; // 是否已读
    private String related_url; // 相关链接
    /**
     * Because these ids are primitive longs, an absent id shows up as 0, so a missing id and an id
     * of 0 cannot be told apart here.
     */
    private long complain_id; // 投诉id(如果不存在，则不返回)
    private long refund_id; // 退款id(如果不存在，则不返回)
    private String message; // 消息内容
    /**
     * These three references stay null when the source leaves them out, so check for null before
     * dereferencing them.
     */
    private UserModel user; // 私信用户(如果不存在，则不返回)
    private OrderModel order; // 订单(如果不存在，则不返回)
    private TicketModel ticket; // 车票(如果不存在，则不返回)

    public long getComplain_id() {
        return complain_id;
    }

    public String getIs_read_message() {
        return is_read_message;
    }

    /**
     * Returns 0 when unset, which matches neither listed category.
     */
    public int getMain_category() {
        return main_category;
    }

    public String getMessage() {
        return message;
    }

    public OrderModel getOrder() {
        return order;
    }

    public long getRefund_id() {
        return refund_id;
    }

    public String getRelated_url() {
        return related_url;
    }

    /**
     * Likewise returns 0 when unset. The setter accepts values outside the listed range without
     * checking.
     */
    public int getSecond_category() {
        return second_category;
    }

    public long getSystem_message_id() {
        return system_message_id;
    }

    public TicketModel getTicket() {
        return ticket;
    }

    public String getTitle() {
        return title;
    }

    /**
     * May return null, as getOrder and getTicket may.
     */
    public UserModel getUser() {
        return user;
    }

    public void setComplain_id(long complain_id) {
        this.complain_id = complain_id;
    }

    public void setIs_read_message(String is_read_message) {
        this.is_read_message = is_read_message;
    }

    public void setMain_category(int main_category) {
        this.main_category = main_category;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrder(OrderModel order) {
        this.order = order;
    }

    public void setRefund_id(long refund_id) {
        this.refund_id = refund_id;
    }

    public void setRelated_url(String related_url) {
        this.related_url = related_url;
    }

    public void setSecond_category(int second_category) {
        this.second_category = second_category;
    }

    public void setSystem_message_id(long system_message_id) {
        this.system_message_id = system_message_id;
    }

    public void setTicket(TicketModel ticket) {
        this.ticket = ticket;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
