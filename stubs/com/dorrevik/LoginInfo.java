package com.dorrevik;

/** Stand-in for the channel SDK's login answer. */
public class LoginInfo {

	private final String umid;
	private final String userName;
	private final String token;
	private final String msg;

	public LoginInfo(String umid, String userName, String token, String msg) {
		this.umid = umid;
		this.userName = userName;
		this.token = token;
		this.msg = msg;
	}

	public String getUmid() {
		return umid;
	}

	public String getUserName() {
		return userName;
	}

	/** The stand-in has no profiles: the nickname is the name. */
	public String getNickName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	public String getMsg() {
		return msg;
	}
}
