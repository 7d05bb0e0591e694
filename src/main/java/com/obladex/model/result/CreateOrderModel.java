/*
 * Groups seller details, three delivery-option flags, a default receive address, a pickup address,
 * a list of tickets and the chosen address id, delivery mode and comment, mostly as strings.
 */
package com.obladex.model.result;

import com.obladex.model.AddressModel;
import com.obladex.model.BaseModel;
import com.obladex.model.CreateOrderTicketModel;

import java.util.ArrayList;

public class CreateOrderModel extends BaseModel
{
	
	public String seller_id;
	public String seller_nickname;
	public String seller_image;
	public String seller_mobile;
	public String certification_status;
	public String seller_star;
	public String is_buyer_fetch_goods;//买家自取
	public String is_seller_send_goods;//卖家快递
	public String is_seller_scene_goods;//场内交易
	public AddressModel default_receive_address;//默认收件地址
	public CreateOrderBuyerModel buyer_fetch_goods_address;//买家自取地址
	/**
	 * Entries are CreateOrderTicketModel objects; like every field here, the list is null until
	 * something assigns it.
	 */
	public ArrayList<CreateOrderTicketModel> ticket;
	public String address_id;
	public String delivery_mode;//配送方式
	public String comment;
	
}
