package com.u8.sdk;

import android.app.Activity;

public class DorrevikPay implements IPay{

	public DorrevikPay(Activity context) {
	}

	/**
	 * Every method is reported as supported. Payment always goes through the shared DorrevikSDK
	 * instance.
	 */
	public boolean isSupportMethod(String method){
		return true;
	}

	@Override
	public void pay(PayParams data) {
		DorrevikSDK.getInstance().pay(data);
	}
}
