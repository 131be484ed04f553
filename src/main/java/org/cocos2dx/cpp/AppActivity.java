package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

/**
 * The game's activity: starts the U8SDK host, which creates the channel's plug-ins, and shows
 * the loading image until the game dismisses it.
 */
public class AppActivity extends Activity {

	public static AppActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		U8SDK.getInstance().init(this);
		JavaUtils.getInstance().showLoadingImg(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		U8SDK.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		U8SDK.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed() {
		U8SDK.getInstance().onBackPressed();
	}

	/**
	 * The game's pay call: fetches the order from the order server, then pays.
	 */
	public static void pay(final PayParams params) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new OrderTask(instance, U8SDK.getInstance().getSDKParams().getString("U8_ORDER_URL")).execute(params);
			}
		});
	}
}
