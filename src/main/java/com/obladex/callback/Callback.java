/*
 * Hands a request's result to subclasses, typed as T, with its code and message.
 */
package com.obladex.callback;

/**
 * 通用回调: 结果类型由T给出
 */
public abstract class Callback<T> extends JsonCallback {

	public abstract void getJsonData(int code, T result, String msg);
}
