/*
 * Single-method callback with no arguments and no result, run through execute().
 */
package com.obladex.custom.pulltorefres;

public interface ActionCallback {
	void execute();
}
