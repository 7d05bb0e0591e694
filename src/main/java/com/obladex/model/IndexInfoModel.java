/*
 * Gathers the home screen data in one object: carousel entries, an activity with its image info,
 * an auction, and lists of hot projects, new items and transfer tickets, plus title and search
 * strings. Setters store the given references as they are and getters return those same
 * references, so a caller that edits a returned list edits this model's list. Any part is null
 * until its setter is called.
 */
package com.obladex.model;

import java.util.List;

/**
 * <p>
 * 首页状态信息实体
 * </p>
 */
public class IndexInfoModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * Lists are neither copied nor defaulted to empty, so an unset list is null, not empty, and
     * must be checked before iterating.
     */
    private List<ImgCarouselModel> shuffingsList;

    private ActivityModel activityModel;

    private ActivityInfoModel activityInfoModel;

    private AuctionModel auctionModel;

    private List<TicketModel> hotprojectsList;

    private List<NewItemsModel> newitemsList;

    private List<TransferTicketModel> transferticketsList;

    /**
     * hot_title and new_title are kept apart from the lists they head; setting a list leaves its
     * title untouched.
     */
    private String hot_title;

    private String new_title;

    private String search_text;

    public ActivityInfoModel getActivityInfoModel() {
        return activityInfoModel;
    }

    public ActivityModel getActivityModel() {
        return activityModel;
    }

    public AuctionModel getAuctionModel() {
        return auctionModel;
    }

    public String getHot_title() {
        return hot_title;
    }

    public List<TicketModel> getHotprojectsList() {
        return hotprojectsList;
    }

    public String getNew_title() {
        return new_title;
    }

    public List<NewItemsModel> getNewitemsList() {
        return newitemsList;
    }

    public String getSearch_text() {
        return search_text;
    }

    public List<ImgCarouselModel> getShuffingsList() {
        return shuffingsList;
    }

    public List<TransferTicketModel> getTransferticketsList() {
        return transferticketsList;
    }

    public void setActivityInfoModel(ActivityInfoModel activityInfoModel) {
        this.activityInfoModel = activityInfoModel;
    }

    public void setActivityModel(ActivityModel activityModel) {
        this.activityModel = activityModel;
    }

    public void setAuctionModel(AuctionModel auctionModel) {
        this.auctionModel = auctionModel;
    }

    public void setHot_title(String hot_title) {
        this.hot_title = hot_title;
    }

    public void setHotprojectsList(List<TicketModel> hotprojectsList) {
        this.hotprojectsList = hotprojectsList;
    }

    public void setNew_title(String new_title) {
        this.new_title = new_title;
    }

    public void setNewitemsList(List<NewItemsModel> newitemsList) {
        this.newitemsList = newitemsList;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }

    public void setShuffingsList(List<ImgCarouselModel> shuffingsList) {
        this.shuffingsList = shuffingsList;
    }

    public void setTransferticketsList(List<TransferTicketModel> transferticketsList) {
        this.transferticketsList = transferticketsList;
    }

}
