/*
 * Holds one selectable time as text, which has to be parsed to a number before use.
 */
package com.obladex.model;

/**
 * 可选时间
 */
public class TimesModel extends BaseModel {

	private String time; // 毫秒数文字

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
