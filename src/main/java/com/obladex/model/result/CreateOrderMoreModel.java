/*
 * Holds an order's create status, id, code, create time, price, message, stand, seat and quantity;
 * only order_status is an int, the rest are strings.
 */
package com.obladex.model.result;

import com.obladex.model.BaseModel;

public class CreateOrderMoreModel extends BaseModel
{
	private static final long serialVersionUID = 1L;
	public String create_status;
	public String order_id;
	public String order_code;
	public  String create_time;
	public int order_status;//订单状态
	public String price;
	public String msg;
	public String stand;
	public String seat;//座位
	public String quantity;//数量
}
