package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.DorrevikUser;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

/**
 * Stand-in for the U8SDK framework's user facade: the game's account calls go to the user plug-in.
 */
public class U8User {

	private static U8User instance;
	private U8UserAdapter userPlugin;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	/**
	 * Unlike the real U8User, which loads the configured user plug-in, this stub always builds a
	 * DorrevikUser.
	 */
	public void init(Activity context) {
		userPlugin = new DorrevikUser(context);
	}

	public boolean isSupport(String method) {
		return userPlugin.isSupportMethod(method);
	}

	public void login() {
		userPlugin.login();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void switchLogin() {
		userPlugin.switchLogin();
	}

	public void submitExtraData(UserExtraData data) {
		userPlugin.submitExtraData(data);
	}

	public void exit() {
		userPlugin.exit();
	}
}
