/*
 * Holds a send address id, sender, street address, postcode, phone and province, city and area
 * ids, all as strings.
 */
package com.obladex.model.result;

import com.obladex.model.BaseModel;

public class CreateOrderBuyerModel extends BaseModel
{
	public String send_address_id;
	public String sender;
	public String address;
	public String postcode;
	public String phone;
	public String province_id;
	public String city_id;
	public String area_id;
	
}
