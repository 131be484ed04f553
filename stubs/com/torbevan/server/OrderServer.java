package com.torbevan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game's order server, on loopback at the port and path of the order URL
 * setting. For m=main&a=order_aishang it makes a new order (kept in orders with the request's
 * parameters) and answers {"state":1,"data":{"orderID":...,"extension":...}}; anything else
 * gets {"state":0}.
 */
public class OrderServer {

	public static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private static final AtomicLong lastOrderID = new AtomicLong(System.currentTimeMillis());

	public static HttpServer start(String orderUrl) throws IOException {
		URL url = new URL(orderUrl);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		server.createContext(url.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = new HashMap<String, String>();
				String rawQuery = exchange.getRequestURI().getRawQuery();
				for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				String body = "{\"state\":0}";
				if ("main".equals(query.get("m")) && "order_aishang".equals(query.get("a"))) {
					String orderID = String.valueOf(lastOrderID.incrementAndGet());
					orders.put(orderID, query);
					body = "{\"state\":1,\"data\":{\"orderID\":\"" + orderID + "\",\"extension\":"
							+ JSONObject.quote(query.get("extension")) + "}}";
				}
				byte[] bytes = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
