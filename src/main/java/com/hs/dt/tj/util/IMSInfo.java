package com.hs.dt.tj.util;

import android.content.Context;

import com.u8.sdk.extra.Tools;

public class IMSInfo {

	private final Context context;

	public IMSInfo(Context context) {
		this.context = context;
	}

	// 1 移动, 2 联通, 3 电信, 0 其他, -1 无卡
	public int getOperatorsId() {
		String imsi = Tools.GetImsi(context);
		if ("".equals(imsi)) {
			return -1;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return 1;
		}
		if (imsi.startsWith("46001")) {
			return 2;
		}
		if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
			return 3;
		}
		return 0;
	}
}
