/*
 * Bean holding a show type's id as a string.
 */
package com.obladex.model;

/**
 * 演出类型
 */
public class ShowTypeModel extends BaseModel {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
