/*
 * Plain bean for one wallet transaction: its number, time, type and amount. All four are kept as
 * strings, so nothing here parses, checks or formats the time or the amount.
 */
package com.obladex.model;

/**
 * 钱包交易记录
 */
public class DealRecordModel extends BaseModel {

	private String trans_sn; // 交易号
	private String trans_time;
	private String trans_type; // 交易类型
	private String amount;

	public String getTrans_sn() {
		return trans_sn;
	}

	public void setTrans_sn(String trans_sn) {
		this.trans_sn = trans_sn;
	}

	public String getTrans_time() {
		return trans_time;
	}

	public void setTrans_time(String trans_time) {
		this.trans_time = trans_time;
	}

	public String getTrans_type() {
		return trans_type;
	}

	public void setTrans_type(String trans_type) {
		this.trans_type = trans_type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
