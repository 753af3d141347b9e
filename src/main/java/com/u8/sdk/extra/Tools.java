/*
 * Reads app settings from the manifest meta-data and SIM and device ids from the TelephonyManager.
 * Missing values become empty strings, so callers test for "" rather than null.
 */
package com.u8.sdk.extra;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.hs.dt.tj.util.IMSInfo;

public class Tools {

	// manifest meta-data, "" when absent
	public static String getValue(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Meta-data that isn't a string comes back through toString; an integer 148 becomes
			// "148".
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String GetImei(Context context) {
		String imei = getTelephony(context).getDeviceId();
		return imei == null ? "" : imei;
	}

	public static String GetImsi(Context context) {
		String imsi = getTelephony(context).getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	// MyGame.SIMTYPE_ values
	public static int GetOperators(Activity activity) {
		// Builds a fresh IMSInfo on each call, so the IMSI is read anew every time.
		return new IMSInfo(activity).getOperatorsId();
	}

	private static TelephonyManager getTelephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
