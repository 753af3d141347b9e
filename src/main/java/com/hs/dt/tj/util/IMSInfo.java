/*
 * Maps the SIM's IMSI to a carrier id through Mytools, passing null rather than an empty string
 * when no IMSI can be read.
 */
package com.hs.dt.tj.util;

import android.content.Context;

import com.evbebex.Mytools;
import com.u8.sdk.extra.Tools;

public class IMSInfo {

	private final Context context;

	public IMSInfo(Context context) {
		this.context = context;
	}

	// 1 移动, 2 联通, 3 电信, 0 其他, -1 无卡
	public int getOperatorsId() {
		String imsi = Tools.GetImsi(context);
		return Mytools.getOperatorByImsi("".equals(imsi) ? null : imsi);
	}
}
