/*
 * Logs whether the network is available each time a broadcast reaches this receiver; StartTest
 * sends it a connectivity change.
 */
package com.evbebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.u8.sdk.SDKTools;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Mytools.mylog("network connected = " + SDKTools.isNetworkAvailable(context));
	}
}
