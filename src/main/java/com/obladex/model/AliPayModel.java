/*
 * Serializable pair of strings, params and sign, stored and returned unchanged; no signing or
 * verification happens here.
 */
package com.obladex.model;

/**
 * <p>
 * 支付宝支付返回支付参数
 * </p>
 */
public class AliPayModel extends BaseModel {

    private String params;

    private String sign;

    public String getParams() {
        return params;
    }

    public String getSign() {
        return sign;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
