package com.obladex.callback;

/**
 * 回调基类，与JsonCallback同一角色
 */
public abstract class BaseCallback extends JsonCallback {

}
