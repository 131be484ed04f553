package com.u8.sdk;

/**
 * Stand-in for the U8SDK framework's user plug-in base: a plug-in overrides the calls it supports.
 */
public abstract class U8UserAdapter {

	public void login() {
	}

	public void logout() {
	}

	public void switchLogin() {
	}

	public void submitExtraData(UserExtraData data) {
	}

	public void exit() {
	}

	public boolean isSupportMethod(String method) {
		return false;
	}
}
