/*
 * Plain bean for one city: its id, display name and a sort key, filled through the setters, for
 * example by fastjson from the city list call.
 */
package com.obladex.model;

/**
 * 城市(area_city.db的行)
 */
public class CityModel extends BaseModel {

	private String cityId;
	private String cityName;
	private String nameSort; // 城市名拼音首字母(大写)

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
}
