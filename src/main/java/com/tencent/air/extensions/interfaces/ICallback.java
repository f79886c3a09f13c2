/*
 * Single-method callback through which the network code hands a response body, as text, to its
 * receiver.
 */
package com.tencent.air.extensions.interfaces;

public interface ICallback {
	void execute(String jsonStr);

}
