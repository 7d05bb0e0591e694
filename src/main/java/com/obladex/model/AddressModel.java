/*
 * Holds one delivery address as a plain bean: its id, the receiver's name and mobile, the
 * province, city and area ids, the postcode and the street text, all kept as strings. The fields
 * are public and also have getters and setters. Because both routes reach the same field, a value
 * set one way is seen the other way. ApiClient's address calls parse the server's data into this
 * class with fastjson.
 */
package com.obladex.model;

/**
 * 收货地址。字段公开: 有的调用直接读字段
 */
public class AddressModel extends BaseModel {

	/**
	 * Sent empty to the save call when a new address is added, and filled when an existing one is
	 * changed.
	 */
	public String receive_address_id;
	public String receiver;
	public String mobile;
	public String province_id;
	public String city_id;
	public String area_id;
	public String postcode;
	public String address;

	public String getReceive_address_id() {
		return receive_address_id;
	}

	public void setReceive_address_id(String receive_address_id) {
		this.receive_address_id = receive_address_id;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
