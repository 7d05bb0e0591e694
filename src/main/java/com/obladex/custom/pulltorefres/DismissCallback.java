/*
 * Single-method callback with no arguments or result; callers invoke execute().
 */
package com.obladex.custom.pulltorefres;

public interface DismissCallback {
	void execute();
}
