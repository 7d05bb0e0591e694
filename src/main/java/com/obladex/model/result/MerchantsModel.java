/*
 * Holds a fan count, a sell count and a list of SeatModel tickets as private fields, read and
 * written through paired getters and setters.
 */
package com.obladex.model.result;

import com.obladex.model.BaseModel;
import com.obladex.model.SeatModel;

import java.util.List;

public class MerchantsModel extends BaseModel {

	private String fans_count;
	private String sell_count;
	private List<SeatModel> tickets;
	
	public String getFans_count() {
		return fans_count;
	}
	public String getSell_count() {
		return sell_count;
	}
	/**
	 * Returns the stored list itself, so a caller that changes it changes this model's list.
	 */
	public List<SeatModel> getTickets() {
		return tickets;
	}
	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}
	public void setSell_count(String sell_count) {
		this.sell_count = sell_count;
	}
	public void setTickets(List<SeatModel> tickets) {
		this.tickets = tickets;
	}
	
	
}
