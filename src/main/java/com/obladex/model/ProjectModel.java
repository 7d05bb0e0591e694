/*
 * Describes a project with its venue, city, schedule, prices, images and links, plus a fan flag.
 * Unlike the other models here it implements Serializable itself instead of extending BaseModel.
 * Every field is a String with a plain getter and setter, so times, prices and coordinates need
 * parsing before use, and unset fields are null.
 */
package com.obladex.model;

import java.io.Serializable;

/**
 * 项目
 *
 */
public class ProjectModel implements Serializable {
	
	/**
	 * Fixed serialization version; changing it makes previously serialized ProjectModel data fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String project_url;
	private String venue_name;
	private String project_desc;
	private String city_name;
	private String project_name;
	private String project_id;
	private String project_image;
	
	/**
	 * Latitude and longitude are text; Double.parseDouble fails on null or blank values, so check
	 * them before converting.
	 */
	private String venue_latitude;
	private String venue_longitude;
	
	/**
	 * These times, like start_time and response_time, are strings, so ordering them as text
	 * matches time order only when all share one zero-padded format; for example "9:00" sorts
	 * after "10:00" as text.
	 */
	private String end_time;
	private String first_start_time;
	private String last_start_time;
	
	private String perform_id;

	private String start_time;// 场次开始时间

	/**
	 * The lowest transaction and original prices, like trans_price, are text, so a discount needs
	 * both parsed first, e.g. 80 against 100 gives 20 off.
	 */
	private String low_price_transaction;// 最低交易价
	private String low_price_original;// 最低原价
	private String seat_url;
	private String vertical_image;

	
	private String trans_price;

	/**
	 * vertical_image and horizontal_image are set independently of project_image, and no getter
	 * falls back from one image to another.
	 */
	private String horizontal_image;
	private String response_time; // 演出反馈时间

	/**
	 * A String rather than a Boolean, so checks compare text values instead of testing true or
	 * false.
	 */
	private String is_fans;

	
	/**
	 * Static accessor that always returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getProject_url() {
		return project_url;
	}
	public void setProject_url(String project_url) {
		this.project_url = project_url;
	}
	public String getVenue_name() {
		return venue_name;
	}
	public void setVenue_name(String venue_name) {
		this.venue_name = venue_name;
	}
	public String getProject_desc() {
		return project_desc;
	}
	public void setProject_desc(String project_desc) {
		this.project_desc = project_desc;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getProject_name() {
		return project_name;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public String getProject_id() {
		return project_id;
	}
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
	public String getProject_image() {
		return project_image;
	}
	public void setProject_image(String project_image) {
		this.project_image = project_image;
	}
	public String getVenue_latitude() {
		return venue_latitude;
	}
	public void setVenue_latitude(String venue_latitude) {
		this.venue_latitude = venue_latitude;
	}
	public String getVenue_longitude() {
		return venue_longitude;
	}
	public void setVenue_longitude(String venue_longitude) {
		this.venue_longitude = venue_longitude;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getFirst_start_time() {
		return first_start_time;
	}
	public void setFirst_start_time(String first_start_time) {
		this.first_start_time = first_start_time;
	}
	public String getLast_start_time() {
		return last_start_time;
	}
	public void setLast_start_time(String last_start_time) {
		this.last_start_time = last_start_time;
	}


	public String getPerform_id() {
		return perform_id;
	}
	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}

	public String getLow_price_transaction() {
		return low_price_transaction;
	}
	public void setLow_price_transaction(String low_price_transaction) {
		this.low_price_transaction = low_price_transaction;
	}
	public String getLow_price_original() {
		return low_price_original;
	}
	public void setLow_price_original(String low_price_original) {
		this.low_price_original = low_price_original;
	}
   
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	
	
	public String getResponse_time() {
		return response_time;
	}
	public void setResponse_time(String response_time) {
		this.response_time = response_time;
	}
	public String getVertical_image() {
		return vertical_image;
	}
	public void setVertical_image(String vertical_image) {
		this.vertical_image = vertical_image;
	}
	public String getHorizontal_image() {
		return horizontal_image;
	}
	public void setHorizontal_image(String horizontal_image) {
		this.horizontal_image = horizontal_image;
	}

	public String getIs_fans() {
		return is_fans;
	}
	public void setIs_fans(String is_fans) {
		this.is_fans = is_fans;
	}
	public String getSeat_url() {
		return seat_url;
	}
	public void setSeat_url(String seat_url) {
		this.seat_url = seat_url;
	}
    public String getTrans_price() {
		return trans_price;
	}
	public void setTrans_price(String trans_price) {
		this.trans_price = trans_price;
	}
}
