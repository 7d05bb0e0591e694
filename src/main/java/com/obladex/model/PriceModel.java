/*
 * Holds one price entry with its id and name, two price fields and a quantity, all kept as text
 * behind plain accessors.
 */
package com.obladex.model;

public class PriceModel extends BaseModel {

	private String perform_price;
	private String perform_price_id;
	private String perform_price_name;
	/**
	 * Because price and quantity are Strings, a total such as 2 × 180 needs both parsed first, and
	 * an empty or non-numeric value fails at that parse.
	 */
	private String price;
	private String quantity;

	public String getPerform_price() {
		return perform_price;
	}

	public void setPerform_price(String perform_price) {
		this.perform_price = perform_price;
	}

	public String getPerform_price_id() {
		return perform_price_id;
	}

	public void setPerform_price_id(String perform_price_id) {
		this.perform_price_id = perform_price_id;
	}

	public String getPerform_price_name() {
		return perform_price_name;
	}

	public void setPerform_price_name(String perform_price_name) {
		this.perform_price_name = perform_price_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

}
