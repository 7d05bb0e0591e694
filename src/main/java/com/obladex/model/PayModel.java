/*
 * Bundles the two payment payloads, one per provider, with the order code, order id and server
 * time they belong to, exposed through plain getters and setters.
 */
package com.obladex.model;

/**
 * 支付宝 和微信的支付
 * 
 */
public class PayModel extends BaseModel {

	private AliPayModel aliPay;
	private WeixinPayModel wechatPay;
	/**
	 * Has no access modifier, so classes in the same package can read and write it directly,
	 * bypassing the accessors.
	 */
	String server_time;
	private String order_code;
	private String order_id;

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	public AliPayModel getAliPay() {
		return aliPay;
	}

	public void setAliPay(AliPayModel aliPay) {
		this.aliPay = aliPay;
	}

	public WeixinPayModel getWechatPay() {
		return wechatPay;
	}

	public void setWechatPay(WeixinPayModel wechatPay) {
		this.wechatPay = wechatPay;
	}

}
