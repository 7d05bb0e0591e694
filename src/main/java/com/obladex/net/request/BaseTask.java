/*
 * Shared base for the request tasks: a Runnable with a public request code, async flag, and result
 * and message fields.
 */
package com.obladex.net.request;

public abstract class BaseTask implements Runnable {

	public int requestCode;
	public boolean async;
	public String responseData;
	public String extraData;
	public String successMessage;
	public String errorMessage;
	
}
