/*
 * Holds a project name and id, performance id, location, venue name and coordinates, start time,
 * three tags, two images, a free count and two prices, all as strings, read and written through
 * paired getters and setters.
 */
package com.obladex.model.result;

import com.obladex.model.BaseModel;

public class NiceTicketModel extends BaseModel {

	public String getFree_count() {
		return free_count;
	}
	public String getHorizontal_image() {
		return horizontal_image;
	}
	public String getLocation() {
		return location;
	}
	public String getMarket_price() {
		return market_price;
	}
	public String getPerform_id() {
		return perform_id;
	}
	public String getProject_id() {
		return project_id;
	}
	public String getProject_name() {
		return project_name;
	}
	public String getSelling_price() {
		return selling_price;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getTag1() {
		return tag1;
	}
	public String getTag2() {
		return tag2;
	}
	public String getTag3() {
		return tag3;
	}
	/**
	 * Latitude and longitude are kept as strings, so any map or distance use must parse them
	 * first.
	 */
	public String getVenue_latitude() {
		return venue_latitude;
	}
	public String getVenue_longitude() {
		return venue_longitude;
	}
	public String getVenue_name() {
		return venue_name;
	}
	public String getVertical_image() {
		return vertical_image;
	}
	public void setFree_count(String free_count) {
		this.free_count = free_count;
	}
	public void setHorizontal_image(String horizontal_image) {
		this.horizontal_image = horizontal_image;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public void setPerform_id(String perform_id) {
		this.perform_id = perform_id;
	}
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	public void setSelling_price(String selling_price) {
		this.selling_price = selling_price;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setTag1(String tag1) {
		this.tag1 = tag1;
	}
	public void setTag2(String tag2) {
		this.tag2 = tag2;
	}
	public void setTag3(String tag3) {
		this.tag3 = tag3;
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
	public void setVertical_image(String vertical_image) {
		this.vertical_image = vertical_image;
	}
	/**
	 * The fields sit after the accessors and have package access, so classes in
	 * com.obladex.model.result can also read and write them directly, bypassing the setters.
	 */
	String project_name;
	String perform_id;
	String project_id;
	String location;
	String venue_name;
	String start_time;
	/**
	 * The three tags are separate fields rather than a list, so supporting a fourth tag means
	 * adding a field and its accessors.
	 */
	String tag1;
	String tag2;
	String tag3;
	String venue_longitude;
	String venue_latitude;
	String horizontal_image;
	String vertical_image;
	String free_count;
	/**
	 * Both prices are strings, so comparing them needs parsing first; as text, "10" sorts before
	 * "9".
	 */
	String selling_price;
	String market_price;
	
}
