/*
 * Routes U8 user calls to the shared DorrevikSDK. SDK initialization starts in the constructor, so
 * it is already under way before the first login call.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class DorrevikUser extends U8UserAdapter{
	
	public DorrevikUser(Activity context){
		//提前初始化SDK
		DorrevikSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}
	
	/**
	 * isSupportMethod answers true only for these five names.
	 */
	private String[] supportedMethods = {"login","logout","switchLogin","exit","submitExtraData"};

	public void login(){
		DorrevikSDK.getInstance().login();
	}
	
	public void logout(){
		DorrevikSDK.getInstance().logout();
	}
	
	/**
	 * Logout and login are issued back to back, and the logout result arrives later through the
	 * SDK logout listener.
	 */
	public void switchLogin(){
		DorrevikSDK.getInstance().logout();
		DorrevikSDK.getInstance().login();
	}
	
	public void submitExtraData(UserExtraData data){
		DorrevikSDK.getInstance().submitExtraData(data);
	}
	
	public void exit(){
		DorrevikSDK.getInstance().exitSDK();	
	}
	
	public boolean isSupportMethod(String method){
		return Arrays.contain(supportedMethods, method);
	}
}
