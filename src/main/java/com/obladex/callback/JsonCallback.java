package com.obladex.callback;

/**
 * Json回调基类
 */
public abstract class JsonCallback  {


}
