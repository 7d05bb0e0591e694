/*
 * Mutable holder for five image strings tied to an activity, each with a plain getter and setter
 * and no checks, so any value, null included, is stored and returned unchanged. It is Serializable
 * through BaseModel.
 */
package com.obladex.model;

/**
 * <p>
 * 活动信息实体类
 * </p>
 */
public class ActivityInfoModel extends BaseModel {

    /**
     * Declared here because Java serialization reads the UID from the class's own field, not from
     * BaseModel's, and holding it at 1 keeps the stream version fixed across field changes.
     */
    private static final long serialVersionUID = 1L;

    private String activity_image;

    private String shake_image;

    private String transfer_ticket_image;

    private String nice_ticket_image;

    private String auction_image;

    public String getActivity_image() {
        return activity_image;
    }

    public String getAuction_image() {
        return auction_image;
    }

    public String getNice_ticket_image() {
        return nice_ticket_image;
    }

    public String getShake_image() {
        return shake_image;
    }

    public String getTransfer_ticket_image() {
        return transfer_ticket_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public void setAuction_image(String auction_image) {
        this.auction_image = auction_image;
    }

    public void setNice_ticket_image(String nice_ticket_image) {
        this.nice_ticket_image = nice_ticket_image;
    }

    public void setShake_image(String shake_image) {
        this.shake_image = shake_image;
    }

    public void setTransfer_ticket_image(String transfer_ticket_image) {
        this.transfer_ticket_image = transfer_ticket_image;
    }
}
