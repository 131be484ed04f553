package com.u8.sdk.verify;

/**
 * Stand-in for the U8SDK framework's login token: the user id of the logged-in player.
 */
public class UToken {

	private final String userID;

	public UToken(String userID) {
		this.userID = userID;
	}

	public String getUserID() {
		return userID;
	}
}
