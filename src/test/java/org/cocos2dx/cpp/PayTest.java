/*
 * Runs the pay path end to end. AppActivity.pay starts OrderTask on the UI thread, OrderTask asks
 * the loopback order server for an order, and then the plug-in opens the channel payment, whose
 * answer the test fixes with Dorrevik.setPayStatus. Before each test the pay status goes back to
 * 2001, because it is static and would otherwise carry over from the previous test. A fresh server
 * is bound to the port and path of U8_ORDER_URL each time. Results are read from the host's
 * "U8SDK" codes and the channel's "Dorrevik" log.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrevik.Dorrevik;
import com.sun.net.httpserver.HttpServer;
import com.torbevan.server.OrderServer;
import com.u8.sdk.DorrevikSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PayTest extends Started {

	private String orderUrl;
	private HttpServer server;

	@Before
	public void startOrderServer() throws Exception {
		Dorrevik.setPayStatus(2001);
		orderUrl = U8SDK.getInstance().getSDKParams().getString("U8_ORDER_URL");
		server = OrderServer.start(orderUrl);
	}

	@After
	public void stopOrderServer() {
		// stop(0) closes the server without waiting for open exchanges, so the next test can bind
		// the same port.
		server.stop(0);
	}

	/**
	 * The price is in whole units: the order request sends it times 100 as money, so a price of 6
	 * becomes "600". The extension "ext-" plus the id ties the order back to its product.
	 */
	static PayParams product(String id, int price) {
		PayParams params = new PayParams();
		params.setProductId(id);
		params.setProductName("Gems " + id);
		params.setProductDesc(price + " gems");
		params.setPrice(price);
		params.setRoleId("r1");
		params.setRoleName("Hero");
		params.setServerId("s1");
		params.setServerName("Server 1");
		params.setExtension("ext-" + id);
		return params;
	}

	@Test
	public void payFetchesTheOrderThenOpensTheSdkPayment() throws Exception {
		String userID = UserTest.login("alice").getString("mid");
		PayParams gems = product("g60", 6);
		AppActivity.pay(gems);
		// Status 2001 ends in code 11 "pay failed.unpaid". The stored order must hold exactly
		// these query fields: m and a select the order action, userID is the member id from the
		// login, and money is 6 × 100 = 600.
		assertTrue(waitUntil(() -> logs("U8SDK").contains("onResult: 11, pay failed.unpaid")));
		Map<String, String> expected = new HashMap<>();
		String[] fields = { "m", "main", "a", "order_aishang", "userID", userID, "productID", "g60", "productName",
				"Gems g60", "productDesc", "6 gems", "money", "600", "roleID", "r1", "roleName", "Hero", "serverID", "s1",
				"serverName", "Server 1", "extension", "ext-g60" };
		for (int i = 0; i < fields.length; i += 2) {
			expected.put(fields[i], fields[i + 1]);
		}
		assertEquals(expected, OrderServer.orders.get(gems.getOrderID()));
		// The order id on the params comes from the server's reply, and the extension is still the
		// one that was sent.
		assertEquals("ext-g60", gems.getExtension());
		String id = gems.getOrderID();
		// The channel gets the price 6, not the money sent to the server, and the order id twice,
		// as the order number and as extra, followed by the zone and the player.
		assertTrue(logs("Dorrevik").contains("pay 6,Gems g60,6 gems," + id + "," + id + ",s1,Server 1,r1,Hero"));

		// With status 2000 the second pay gives code 10 and a new order, whose money is 30 × 100 =
		// 3000.
		Dorrevik.setPayStatus(2000);
		PayParams pack = product("p30", 30);
		AppActivity.pay(pack);
		assertTrue(waitUntil(() -> logs("U8SDK").contains("onResult: 10, pay success")));
		assertNotEquals(id, pack.getOrderID());
		assertEquals("3000", OrderServer.orders.get(pack.getOrderID()).get("money"));
		// A direct call to the pay plug-in skips OrderTask and pays with the order already on
		// pack. Status 2002 maps to code 33 and any other status, here 4001, to code 34; the
		// messages are checked as the code logs them.
		Dorrevik.setPayStatus(2002);
		U8Pay.getInstance().pay(pack);
		assertEquals("onResult: 33, pay cannel", lastResult());
		Dorrevik.setPayStatus(4001);
		U8Pay.getInstance().pay(pack);
		assertEquals("onResult: 34, unknown error", lastResult());
	}

	@Test
	public void payBeforeLoginSendsNoOrder() throws Exception {
		// Before login AppActivity.pay only shows the toast, and the unchanged order count shows
		// that no order request reached the server. A direct DorrevikSDK.pay then reports code 11
		// "The sdk is not logined."
		int orders = OrderServer.orders.size();
		AppActivity.pay(product("g60", 6));
		assertTrue(waitUntil(() -> "支付维护中".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(orders, OrderServer.orders.size());
		DorrevikSDK.getInstance().pay(product("g60", 6));
		assertEquals("onResult: 11, The sdk is not logined.", lastResult());
	}

	@Test
	public void failedOrderOpensNoPayment() throws Exception {
		UserTest.login("alice");
		// A reply whose state is not 1, and a reply that is not JSON, must both end in the same
		// toast and open no payment. A response length of 0 makes HttpServer send the body
		// chunked.
		for (String body : new String[] { "{\"state\":2}", "maintenance" }) {
			String path = "/answer" + body.length();
			server.createContext(path, exchange -> {
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(body.getBytes());
				exchange.close();
			});
			// get waits up to 10 s for the task's background part, and idling then runs its result
			// on the main thread.
			new OrderTask(activity, orderUrl.replace("/index.php", path)).execute(product("g60", 6)).get(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("支付维护中", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		// No "pay " line in the channel log means the payment dialog was never opened.
		assertFalse(logs("Dorrevik").toString().contains("pay "));
	}

	@Test
	public void payWithoutNetworkGives0() throws Exception {
		UserTest.login("alice");
		networkOff();
		U8Pay.getInstance().pay(product("g60", 6));
		// Without a network the pay plug-in reports code 0 before it calls the channel.
		assertEquals("onResult: 0, The network now is unavailable", lastResult());
	}
}
