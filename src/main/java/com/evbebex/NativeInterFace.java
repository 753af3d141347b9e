/*
 * Shows the billing SDK's exit prompt over the activity held in s_instance, which must be set
 * first; confirming kills the game through MyGame, and cancelling only logs.
 */
package com.evbebex;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.u8.sdk.extra.MyGame;

public class NativeInterFace {

	public static Activity s_instance;

	// 移动退出
	public static void exit_migu() {
		GameInterface.exit(s_instance, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				MyGame.kill_game();
			}

			@Override
			public void onCancelExit() {
				Mytools.mylog("exit cancelled");
			}
		});
	}
}
