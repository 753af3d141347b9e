/*
 * Receives a request's reply text together with the intUrl it was sent with.
 */
package com.hs.dt.tj.http;

public interface CallBack {
	// data is null when the request failed
	void DataCallBack(String data, int intUrl);
}
