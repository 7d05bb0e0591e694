/*
 * Holds wallet data as a mutable bean on BaseModel. balance_amount is kept as text, so any
 * arithmetic on the balance needs parsing by the caller, and every field is null until set.
 */
package com.obladex.model;

public class WalletModel extends BaseModel {
      private String balance_amount;
      private String bank_code;
      private String mobile;
	public String getBalance_amount() {
		return balance_amount;
	}
	public String getBank_code() {
		return bank_code;
	}
	public String getMobile() {
		return mobile;
	}
	public void setBalance_amount(String balance_amount) {
		this.balance_amount = balance_amount;
	}
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
      
}
