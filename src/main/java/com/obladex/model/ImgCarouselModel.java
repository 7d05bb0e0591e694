/*
 * One carousel entry with eleven String fields for images, a link and the ids and names of what it
 * points to, all set and read unchanged through plain accessors. No field is required and none is
 * checked against another, so linkType and linkUrl can disagree or both be null.
 */
package com.obladex.model;

/**
 * <p>
 * 首页轮播实体类
 * </p>
 */
public class ImgCarouselModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * auction_ticket_id, activity_id and project_id are separate fields; the class does not
     * enforce that only one of them is set.
     */
    private String auction_ticket_id;

    /**
     * project_image and imgUrl are independent image strings; nothing here falls back from one to
     * the other when one is null.
     */
    private String project_image;

    private String imgUrl;

    /**
     * Text rather than an enum, so values are compared as strings and unknown ones are stored
     * without error.
     */
    private String linkType;

    private String id;

    private String activity_id;

    private String linkUrl;

    private String project_id;

    private String activity_name;

    private String project_name;

    private String venue_name;


    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getAuction_ticket_id() {
        return auction_ticket_id;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getProject_image() {
        return project_image;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setAuction_ticket_id(String auction_ticket_id) {
        this.auction_ticket_id = auction_ticket_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setProject_image(String project_image) {
        this.project_image = project_image;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

}
