package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

/**
 * Stand-in for the channel's SDK, a sign-in and billing service that is not rebuilt here.
 * Login is a plain dialog with a name field: the same name always gets the same member id, and a
 * fresh token each time. Payment answers unpaid (2001); only a test's own call of setPayStatus
 * changes that. Calls are logged under the tag "Dorrevik".
 */
public class Dorrevik {

	private static final String TAG = "Dorrevik";
	private static int payStatus = 2001;

	private LogoutListener logoutListener;
	private LoginInfo logined;

	public static Dorrevik getInstance(Activity context, String merchantId, String appId, String serverSeqNum,
			String appKey, final InitListener listener) {
		if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverSeqNum)
				|| TextUtils.isEmpty(appKey)) {
			throw new IllegalArgumentException("merchantId, appId, serverSeqNum and appKey are required");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitComplete();
			}
		});
		return new Dorrevik();
	}

	/** For tests only: the status that the payment answers. */
	public static void setPayStatus(int status) {
		payStatus = status;
	}

	/** The stand-in shows no floating icon. */
	public void showDorrevikIconAfterLogined(boolean show) {
	}

	public void setInitLocation(int location) {
	}

	public void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume(Activity context) {
		Log.d(TAG, "resume");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
	}

	public void openLoginDialog(Activity context, final CallbackListener<LoginInfo> listener) {
		final EditText name = new EditText(context);
		new AlertDialog.Builder(context).setTitle("Login").setView(name).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userName = name.getText().toString().trim();
						if (userName.isEmpty()) {
							listener.callback(2001, new LoginInfo(null, null, null, "empty name"));
							return;
						}
						String memberId = String.valueOf(userName.hashCode() & 0x7fffffff);
						logined = new LoginInfo(memberId, userName, UUID.randomUUID().toString(), "login success");
						listener.callback(2000, logined);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(2002, new LoginInfo(null, null, null, "login cancelled"));
					}
				}).show();
	}

	public void logout(Activity context) {
		if (logined == null) {
			logoutListener.onLogoutError("nobody is logged in");
			return;
		}
		logined = null;
		logoutListener.onLogoutSuccess();
	}

	public void submitGameRoleData(String serverId, String serverName, String playerId, String playerName,
			String roleCTime, String roleLevelMTime, String roleLevel, ResultListener listener) {
		Log.d(TAG, "role " + TextUtils.join(",", new String[] { serverId, serverName, playerId, playerName,
				roleCTime, roleLevelMTime, roleLevel }));
		listener.onResult(Boolean.TRUE);
	}

	public void openPaymentDialog(Activity context, int money, String productName, String productDes,
			String orderNo, String extra, String zoneId, String zoneName, String playerId, String playerName,
			CallbackListener<String> listener) {
		Log.d(TAG, "pay " + TextUtils.join(",", new Object[] { money, productName, productDes, orderNo, extra,
				zoneId, zoneName, playerId, playerName }));
		listener.callback(payStatus, payStatus == 2000 ? "paid" : "unpaid");
	}

	public void openExitDialog(Activity context, final CallbackListener<String> listener) {
		new AlertDialog.Builder(context).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(2000, "exit");
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(2002, "cancel");
					}
				}).show();
	}
}
