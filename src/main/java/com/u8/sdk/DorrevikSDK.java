/*
 * Connects the U8 framework to the Dorrevik SDK through one lazily created shared instance.
 * initSDK(SDKParams) copies four parameters and then builds the Dorrevik object. Its init callback
 * sets StateInited, reports the result and installs lifecycle hooks. If login() was asked for
 * before init finished, the callback then runs login on the main thread. The SDKState order
 * controls which calls are allowed: login starts init while below StateInited, and pay refuses
 * below StateLogined. Outcomes go back through U8SDK.onResult codes and, for logins,
 * onLoginResult.
 */
package com.u8.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;

import org.json.JSONObject;

/**
 * 当乐SDK接入类，实现当乐SDK的初始化、登录、注销、支付、退出等功能。
 */
public class DorrevikSDK {

	/** 接入SDK的状态 */
	enum SDKState{
		/**
		 * The constants are declared in progress order, and login and pay compare ordinals, so
		 * inserting or reordering constants changes those checks.
		 */
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined,
	}
	
	private SDKState state = SDKState.StateDefault;
	
	private static DorrevikSDK instance;
	
	private String appId;
	private String appKey;
	private String merchantId;
	private String serverSeqNum;
	
	private Dorrevik sdkApi;
	/**
	 * login() sets this when it is called before init completes; the init callback clears it and
	 * runs login once.
	 */
	private boolean loginAfterInit = false;
	
	private DorrevikSDK(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards; DorrevikPay
	 * and DorrevikUser both reach the SDK through it.
	 */
	public static DorrevikSDK getInstance(){
		if(instance == null){
			instance = new DorrevikSDK();
		}
		return instance;
	}
	
	public void initSDK(SDKParams params){
		
		// The fields must be filled before initSDK() reads them to build the Dorrevik instance.
		parseSDKParams(params);
		
		initSDK();
	}
	
	private void parseSDKParams(SDKParams params){
		appId = params.getString("DLAppId");
		appKey = params.getString("DLAppKey");
		merchantId = params.getString("DLMerchantId");
		serverSeqNum = params.getString("DLServerSeqNum");
	}
	
	
	/**
	 * 初始化SDK
	 */
	private void initSDK(){

		// StateIniting still ranks below StateInited, so a login() arriving mid-init calls initSDK
		// again rather than opening the dialog.
		state = SDKState.StateIniting;
		
		try{
			sdkApi = Dorrevik.getInstance(U8SDK.getInstance().getContext(),merchantId, appId, serverSeqNum, appKey, new InitListener() {
	
				@Override
				public void onInitComplete() {
					state = SDKState.StateInited;
					
					Log.d("U8SDK", "init success");
					U8SDK.getInstance().onResult(1, "init success");

					// These hooks are installed only after init completes, so earlier lifecycle
					// events do not reach sdkApi through this adapter.
					U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
						@Override
						public void onPause() {
							if (sdkApi != null) {
								sdkApi.pause();
							}
						}
						
						@Override
						public void onResume() {
							if (sdkApi != null) {
								sdkApi.resume(U8SDK.getInstance().getContext());
							}
						}
						
						@Override
						public void onBackPressed() {
							// A back press opens the SDK exit dialog instead of leaving directly.
							exitSDK();
						}
						
						@Override
						public void onDestroy() {
							if (sdkApi != null) {
								sdkApi.destroy();
								// Nulling sdkApi makes the null checks elsewhere skip the
								// destroyed object; a later login() from StateInited or
								// StateLogined then reports "sdkApi is null".
								sdkApi = null;
							}
						}
					});
					
					if(loginAfterInit){
						loginAfterInit = false;
						// login() opens a dialog, so it is posted to the main thread rather than
						// run inside the init callback.
						U8SDK.getInstance().runOnMainThread(new Runnable() {
							public void run() {
								login();
							}
						});
					}
				}
			});
	
			sdkApi.showDorrevikIconAfterLogined(true);
			sdkApi.setInitLocation(4);
			sdkApi.setLogoutListener(new LogoutListener() {
	
						@Override
						public void onLogoutSuccess() {
	
							// U8 hears of the logout first. The alert that follows cannot be
							// cancelled, and its only button finishes the activity and ends the
							// process, so a new account needs a fresh launch.
							U8SDK.getInstance().onLogout();
							
							AlertDialog.Builder builder=new AlertDialog.Builder(U8SDK.getInstance().getContext());  
									builder.setMessage("游戏暂不支持切换账号，请重新打开进行登录！");
									builder.setTitle("提示");
									builder.setPositiveButton("好",new DialogInterface.OnClickListener() {  
									    @Override  
									    public void onClick(DialogInterface dialog, int which) {  
									        dialog.dismiss();  
									        U8SDK.getInstance().getContext().finish();
											System.exit(0);
									    }  
									});
									builder.setCancelable(false);
									builder.create().show();  
						}
	
						@Override
						public void onLogoutError(String callbackStr) {
							U8SDK.getInstance().onResult(9, "logout failed.");
						}
			});
		}catch(Exception e){
			// Going back to StateDefault lets a later login() retry initialization.
			state = SDKState.StateDefault;
			U8SDK.getInstance().onResult(2,e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the JSON string passed to onLoginResult; with org.json, a null value leaves its key
	 * out.
	 */
	private String encodeLoginResult(String mid,String token,String username,String nickname){
		JSONObject json = new JSONObject();
		
		try{
			json.put("mid", mid);
			json.put("token", token);
			json.put("username", username);
			json.put("nickname", nickname);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	/**
	 * 登录
	 */
	public void login(){
	
		try{
			// For example, in StateDefault or StateIniting this flags loginAfterInit and starts
			// init instead of opening the login dialog.
			if(state.ordinal() < SDKState.StateInited.ordinal()){
				loginAfterInit = true;
				initSDK();
			}else{
				// StateLogin is set before the network check, so with no network the state stays
				// at StateLogin, which still passes the StateInited check on a retry.
				state = SDKState.StateLogin;
				if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
					U8SDK.getInstance().onResult(0, "The network now is unavailable");
				}else{
	
					if(sdkApi == null){
						U8SDK.getInstance().onResult(2,"sdkApi is null");
						return;	
					}
					
					sdkApi.openLoginDialog(U8SDK.getInstance().getContext(),new CallbackListener<LoginInfo>() {
	
						@Override
						public void callback(int status, LoginInfo data) {
	
							// Status 2000 with data completes the login. Statuses 2001 and 2002
							// both return to StateInited and report the SDK message as code 5. Any
							// other status, or null data, reports nothing and leaves StateLogin in
							// place.
							if(status == 2000 && data != null){
								String memberId = data.getUmid();
								String username = data.getUserName();
								String nickname = data.getNickName();
								String token = data.getToken();
	
								Log.d("U8SDK", "memberId:"+memberId+";username:"+username+";nickname:"+nickname);
								
								state = SDKState.StateLogined;
								U8SDK.getInstance().onResult(4, memberId);
								String loginResult = encodeLoginResult(memberId, token, username, nickname);
								U8SDK.getInstance().onLoginResult(loginResult);
								
							}else if(status == 2001 && data != null){
								state = SDKState.StateInited;
								U8SDK.getInstance().onResult(5,data.getMsg());
							}else if(status == 2002 && data != null){
								state = SDKState.StateInited;
								U8SDK.getInstance().onResult(5,data.getMsg());
							}
						}
					});
				}
			}
		}catch(Exception e){
			state = SDKState.StateInited;
			U8SDK.getInstance().onResult(5, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 注销
	 */
	public void logout(){
		if (sdkApi != null) {
			sdkApi.logout(U8SDK.getInstance().getContext());
		}
	}

	/**
	 * 提交游戏数据
	 */
	public void submitExtraData(UserExtraData data){
		// Only data types 2 through 5 are forwarded; any other type is ignored.
		switch (data.getDataType()) {
			case 2:
			case 3:
			case 4:
			case 5:
				String serverId = null;
				// Missing values get placeholders: a server ID of zero or less becomes "1", and an
				// empty server name becomes "001". An empty role ID becomes "1" and an empty role
				// name becomes "001". For example, serverID 0 with name "" sends "1" and "001".
				if (data.getServerID() <= 0) {
					serverId = "1";
				} else {
					serverId = data.getServerID() + "";
				}
				String serverName = null;
				if (TextUtils.isEmpty(data.getServerName())) {
					serverName = "001";
				} else {
					serverName = data.getServerName();
				}
				String playerId = null;
				if (TextUtils.isEmpty(data.getRoleID())) {
					playerId = "1";
				} else {
					playerId = data.getRoleID();
				}
				String playerName = null;
				if (TextUtils.isEmpty(data.getRoleName())) {
					playerName = "001";
				} else {
					playerName = data.getRoleName();
				}
				// Both times are turned into strings by concatenation, while the role level is
				// passed unchanged.
				String roleCTime = data.getRoleCreateTime() + "";
				String roleLevelMTime = data.getRoleLevelUpTime()+ "";
				String roleLevel = data.getRoleLevel();
	
				if(sdkApi == null){
					return;
				}
				sdkApi.submitGameRoleData(serverId, serverName, playerId,
						playerName, roleCTime, roleLevelMTime, roleLevel,
						new ResultListener() {
							@Override
							public void onResult(Object obj) {
								// The result is cast to Boolean, so this listener depends on the
								// SDK returning a Boolean here.
								Log.d("submitResult-------->", ((Boolean) obj).toString());
							}
				});
				break;
			default:break;
		}
	}
	
	/**
	 * 游戏支付
	 */
	public void pay(final PayParams data){
		
		try{
			//If the sdk is not logined , ignore the pay method
			if(state.ordinal() < SDKState.StateLogined.ordinal()){
				U8SDK.getInstance().onResult(11, "The sdk is not logined.");
				return;
			}
			
			if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
				U8SDK.getInstance().onResult(0, "The network now is unavailable");
			}else{
	
				if(sdkApi == null){
					U8SDK.getInstance().onResult(11,"sdkApi is null");
					return;
				}
					
				// The price is passed unchanged, and the order ID fills both product-code
				// positions of openPaymentDialog.
				int money = data.getPrice();
				String productName = data.getProductName();
				String productDes = data.getProductDesc();
				String productCode = data.getOrderID();
				String zoneId = data.getServerId();
				String zoneName = data.getServerName();
				String playerId = data.getRoleId();
				String playerName = data.getRoleName();
					
				sdkApi.openPaymentDialog(U8SDK.getInstance().getContext(),money,productName,productDes,productCode,productCode,zoneId,zoneName,playerId,playerName,new CallbackListener<String>() {
	
					@Override
					public void callback(int status, String data) {
	
						// The status values match login's: 2000 maps to code 10, 2002 to 33, and
						// 2001 to 11 with the SDK text appended. Any other status maps to 34.
						if(status == 2000){
							U8SDK.getInstance().onResult(10, "pay success");
						}else if(status == 2002){
							U8SDK.getInstance().onResult(33, "pay cannel");
						}else if(status == 2001){
							U8SDK.getInstance().onResult(11, "pay failed." + data);
						}else{
							U8SDK.getInstance().onResult(34, "unknown error");
						}
					}	
				});
			}
		}catch(Exception e){
			U8SDK.getInstance().onResult(11, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * 退出SDK
	 */
	public void exitSDK(){
		if (sdkApi != null) {
			sdkApi.openExitDialog(U8SDK.getInstance().getContext(),new CallbackListener<String>() {
	
				@Override
				public void callback(int status, String data) {
	
					// Only status 2000 finishes the activity; any other status leaves the game
					// running.
					if(status == 2000){
						U8SDK.getInstance().getContext().finish();
					}
				}
			});
		} else {
			U8SDK.getInstance().onResult(2,"sdkApi is null");
		}
	}
}
