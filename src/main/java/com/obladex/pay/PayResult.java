/*
 * Parses a payment result string into its resultStatus and memo parts. parseResult must run before
 * getResultMessage. Until it runs, both fields stay null, so a non-null raw string gives the
 * message ",".
 */
package com.obladex.pay;

/**
 * <p>
 * 支付宝支付结果: 解析形如 resultStatus={9000};memo={...};result={...} 的结果串
 * </p>
 */
public class PayResult {

	private String rawResult;
	private String resultStatus;
	private String memo;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 取出resultStatus和memo
	 */
	public void parseResult() {
		if (rawResult == null) {
			return;
		}
		// Each part is matched by its key prefix. A key that appears twice keeps its last value.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "resultStatus={9000}" the prefix is 14 characters long and the value is "9000". A
		// part without braces, such as resultStatus=9000, gives "" rather than null.
		if (!content.startsWith(prefix) || !content.endsWith("}")) {
			return "";
		}
		return content.substring(prefix.length(), content.length() - 1);
	}

	/**
	 * "memo,resultStatus"，9000为支付成功; 没有结果串时为""
	 */
	public String getResultMessage() {
		if (rawResult == null) {
			return "";
		}
		return (memo == null ? "" : memo) + "," + (resultStatus == null ? "" : resultStatus);
	}
}
