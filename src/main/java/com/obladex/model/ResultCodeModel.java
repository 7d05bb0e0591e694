/*
 * All eleven fields are Strings with plain accessors, so the class stores a reply's parts exactly
 * as given and does no parsing or checking.
 */
package com.obladex.model;

/**
 * 接口通信返回实体,用来处理请求成功失败返回来的code,msg等
 */
public class ResultCodeModel extends BaseModel {
			
	private static final long serialVersionUID = 1L;
	
	/**
	 * The code is text, so success tests must compare it with equals; == may fail even when the
	 * text matches.
	 */
	private String code;//请求状态码
	private String mobile;//手机号
	private String sign;//签名	
	private String msg;//当前接口提示信息
	/**
	 * Kept as a raw String, so any structured content must be parsed by the caller.
	 */
	private String data;// 表示返回数据
	private String comment;// 提示信息
	private String params;
	private String records;
	
	private String status;//接口状态
	/**
	 * The paging flag is a String, so it is checked by comparing text, not as a boolean.
	 */
	private String is_full_data ;//是否有分页
	private String comment_type;

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getRecords() {
		return records;
	}
	public void setRecords(String records) {
		this.records = records;
	}
	public String getIs_full_data() {
		return is_full_data;
	}
	public void setIs_full_data(String is_full_data) {
		this.is_full_data = is_full_data;
	}
	public String getComment_type() {
		return comment_type;
	}
	public void setComment_type(String comment_type) {
		this.comment_type = comment_type;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
}
