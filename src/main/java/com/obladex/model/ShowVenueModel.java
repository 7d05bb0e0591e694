/*
 * Describes a venue by its id, name, coordinates and hot flag, all strings as received, plus a
 * selection flag that the client toggles.
 */
package com.obladex.model;

public class ShowVenueModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String venue_id; // 场馆id
    private String venue_name;// 场馆名字
    /**
     * Coordinates are strings, so parse them to numbers before any distance or map calculation.
     */
    private String venue_longitude; // 经度
    private String venue_latitude; // 纬度
    /**
     * Compare with the string "1" rather than a number, since the field is text.
     */
    private String is_hot; // 是否热门(1热门，0非热门)
    /**
     * A Boolean object initialised to false, so it starts non-null. However, setIsselected accepts
     * null, after which getIsselected returns null, and unboxing that in a condition throws
     * NullPointerException.
     */
    private Boolean isselected = false; // 是否选中(客户端用)

    /**
     * @return 1L
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public Boolean getIsselected() {
        return isselected;
    }

    public String getVenue_id() {
        return venue_id;
    }

    public String getVenue_latitude() {
        return venue_latitude;
    }

    public String getVenue_longitude() {
        return venue_longitude;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIsselected(Boolean isselected) {
        this.isselected = isselected;
    }

    public void setVenue_id(String venue_id) {
        this.venue_id = venue_id;
    }

    public void setVenue_latitude(String venue_latitude) {
        this.venue_latitude = venue_latitude;
    }

    public void setVenue_longitude(String venue_longitude) {
        this.venue_longitude = venue_longitude;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
    }
}
