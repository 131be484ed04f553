package com.u8.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the U8SDK framework's host, which loads the channel's plug-ins: it reads the
 * settings, creates the user and pay plug-ins, hands the activity's lifecycle to the callback
 * that a plug-in registers, and logs the results under the tag "U8SDK".
 */
public class U8SDK {

	private static final String TAG = "U8SDK";
	private static U8SDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private ActivityCallbackAdapter activityCallback;
	private UToken token;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * The host's start: settings from assets/developer_config.properties, then the plug-ins.
	 */
	public void init(Activity context) {
		this.context = context;
		activityCallback = null;
		token = null;
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open("developer_config.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "developer_config.properties not read", e);
		}
		sdkParams = new SDKParams(properties);
		U8User.getInstance().init(context);
		U8Pay.getInstance().init(context);
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public UToken getUToken() {
		return token;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult: " + code + ", " + msg);
	}

	public void onLoginResult(String result) {
		Log.d(TAG, "onLoginResult: " + result);
		try {
			token = new UToken(new JSONObject(result).getString("mid"));
		} catch (Exception e) {
			Log.e(TAG, "login result not read", e);
		}
	}

	public void onLogout() {
		Log.d(TAG, "onLogout");
		token = null;
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onBackPressed() {
		if (activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}
}
