/* Stand-in for the engine's network helper: it only keeps the activity. */
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNetwork {

	static Activity mContext;

	public static void init(Activity context) {
		mContext = context;
	}
}
