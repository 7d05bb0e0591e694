/*
 * Mutable record of one activity: eleven String fields copied in and out by setters and getters,
 * plus a running flag. Nothing is parsed or validated, so times, counts and status stay as raw
 * text and any value, null included, is kept as given. Unlike most models here it does not extend
 * BaseModel, so it is not Serializable.
 */
package com.obladex.model;

/**
 * <p>
 * 活动实体类
 * </p>
 */
public class ActivityModel {
    private String activity_id;
    private String activity_name;
    private String activity_image;
    private String activity_detail_url;
    private String venue_name;
    /**
     * Start, end and server times are all Strings; this class does no date arithmetic, so any
     * comparison between them must parse the text first.
     */
    private String end_time;
    /**
     * Participant count kept as text; a value such as "12" must be parsed before any arithmetic,
     * and a non-numeric value is stored without complaint.
     */
    private String partcipants_nums;
    private String start_time;
    private String status;
    private String is_partcipant;
    private String server_time;
    /**
     * The only field with a non-default start value: a new instance reports true from isRunning()
     * until setRunning(false) is called, even if nothing else is set.
     */
    private boolean isRunning = true;
    
    public String getActivity_detail_url() {
        return activity_detail_url;
    }

    public String getActivity_id() {
        return activity_id;
    }
    
    public String getActivity_image() {
        return activity_image;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIs_partcipant() {
        return is_partcipant;
    }

    public String getPartcipants_nums() {
        return partcipants_nums;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getVenue_name() {
        return venue_name;
    }


    public boolean isRunning() {
        return isRunning;
    }

    public void setActivity_detail_url(String activity_detail_url) {
        this.activity_detail_url = activity_detail_url;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIs_partcipant(String is_partcipant) {
        this.is_partcipant = is_partcipant;
    }

    public void setPartcipants_nums(String partcipants_nums) {
        this.partcipants_nums = partcipants_nums;
    }

    /**
     * Writes the same flag isRunning() reads; nothing else in the class changes it, so it stays at
     * its last set value.
     */
    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }

}
