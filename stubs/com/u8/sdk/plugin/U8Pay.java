package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.DorrevikPay;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

/**
 * Stand-in for the U8SDK framework's pay facade: the game's pay calls go to the pay plug-in.
 */
public class U8Pay {

	private static U8Pay instance;
	private IPay payPlugin;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	public void init(Activity context) {
		payPlugin = new DorrevikPay(context);
	}

	public boolean isSupport(String method) {
		return payPlugin.isSupportMethod(method);
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
