/*
 * Holds a ticket id, delivery mode, address id, quantity and comment, all kept as strings.
 */
package com.obladex.model.request;

import com.obladex.model.BaseModel;

public class PayMoreRequestMode extends BaseModel
{
	public String ticket_id;
	public String delivery_mode;
	public String address_id;
	public String quantity;
	public String comment;
}
