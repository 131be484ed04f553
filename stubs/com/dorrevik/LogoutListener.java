package com.dorrevik;

/** Stand-in for the channel SDK's logout listener. */
public interface LogoutListener {

	void onLogoutSuccess();

	void onLogoutError(String callbackStr);
}
