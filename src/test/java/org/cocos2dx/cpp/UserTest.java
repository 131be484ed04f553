package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.u8.sdk.DorrevikSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

public class UserTest extends Started {

	/** Logs in through the host's user facade; gives the login JSON that the host received. */
	static JSONObject login(String name) throws Exception {
		U8User.getInstance().login();
		enterName(name);
		List<String> logs = logs("U8SDK");
		JSONObject result = new JSONObject(logs.get(logs.size() - 1).substring("onLoginResult: ".length()));
		assertEquals("onResult: 4, " + result.getString("mid"), logs.get(logs.size() - 2));
		return result;
	}

	@Test
	public void loginGivesTheMemberIdAndTheLoginResult() throws Exception {
		JSONObject first = login("alice");
		assertEquals("alice", first.getString("username"));
		assertEquals("alice", first.getString("nickname"));
		assertEquals(first.getString("mid"), U8SDK.getInstance().getUToken().getUserID());
		JSONObject second = login("alice");
		assertEquals(first.getString("mid"), second.getString("mid"));
		assertNotEquals(first.getString("token"), second.getString("token"));
		assertNotEquals(first.getString("mid"), login("bob").getString("mid"));
	}

	@Test
	public void loginDuringInitWaitsForIt() throws Exception {
		// Right after a second init, login must open no dialog until the main looper runs, because
		// it waits for the init completion that is posted there.
		U8SDK.getInstance().init(activity);
		U8User.getInstance().login();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idle();
		enterName("alice");
		assertTrue(lastResult().startsWith("onLoginResult: "));
	}

	@Test
	public void failedOrCancelledLoginLeavesTheSdkInited() {
		// A blank name is trimmed to empty and gives code 5 "empty name"; Cancel gives code 5
		// "login cancelled". Neither stores a token, and a pay afterwards still reports that the
		// SDK is not logged in.
		U8User.getInstance().login();
		enterName(" ");
		U8User.getInstance().login();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DorrevikSDK.getInstance().pay(new PayParams());
		assertTrue(logs("U8SDK").contains("onResult: 5, empty name"));
		assertTrue(logs("U8SDK").contains("onResult: 5, login cancelled"));
		assertEquals("onResult: 11, The sdk is not logined.", lastResult());
		assertNull(U8SDK.getInstance().getUToken());
	}

	@Test
	public void loginWithoutNetworkOpensNoDialog() {
		// Without a network, login reports code 0 and opens no dialog.
		networkOff();
		U8User.getInstance().login();
		assertTrue(logs("U8SDK").contains("onResult: 0, The network now is unavailable"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void logoutAsksToReopenAndClearsTheToken() throws Exception {
		U8User.getInstance().logout();
		assertTrue(logs("U8SDK").contains("onResult: 9, logout failed."));
		login("alice");
		U8User.getInstance().logout();
		assertTrue(logs("U8SDK").contains("onLogout"));
		assertNull(U8SDK.getInstance().getUToken());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("游戏暂不支持切换账号，请重新打开进行登录！", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void switchLoginLogsOutThenLogsIn() throws Exception {
		// switchLogin first logs out, then opens the login dialog again, so "bob" can sign in.
		login("alice");
		U8User.getInstance().switchLogin();
		assertTrue(logs("U8SDK").contains("onLogout"));
		assertEquals("bob", login("bob").getString("username"));
	}

	@Test
	public void roleDataOfTypes2To5ReachesTheSdk() {
		UserExtraData data = new UserExtraData();
		data.setRoleCreateTime(1700000000L);
		data.setRoleLevelUpTime(1700000100L);
		data.setRoleLevel("7");
		for (int type = 2; type <= 5; type++) {
			data.setDataType(type);
			U8User.getInstance().submitExtraData(data);
		}
		assertEquals(Collections.nCopies(4, "role 1,001,1,001,1700000000,1700000100,7"), logs("Dorrevik"));
		assertEquals(Collections.nCopies(4, "true"), logs("submitResult-------->"));
		// The type-5 call sends the new server and role values, while types 1 and 6 are not passed
		// on, so the channel log ends with five lines.
		data.setServerID(12);
		data.setServerName("S12");
		data.setRoleID("r9");
		data.setRoleName("Hero");
		U8User.getInstance().submitExtraData(data);
		data.setDataType(1);
		U8User.getInstance().submitExtraData(data);
		data.setDataType(6);
		U8User.getInstance().submitExtraData(data);
		List<String> logs = logs("Dorrevik");
		assertEquals("role 12,S12,r9,Hero,1700000000,1700000100,7", logs.get(logs.size() - 1));
		assertEquals(5, logs.size());
		// After destroy, a type-2 submission no longer reaches the channel, so "destroy" stays the
		// last channel line.
		controller.pause().stop().destroy();
		data.setDataType(2);
		U8User.getInstance().submitExtraData(data);
		logs = logs("Dorrevik");
		assertEquals("destroy", logs.get(logs.size() - 1));
	}
}
