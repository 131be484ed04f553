/*
 * Requests a payment order from a server and turns its JSON reply into a U8Order. getOrder reads
 * the logged-in user's token, sends the product, role and server details as HTTP GET parameters,
 * and passes the response to parseOrderResult. Every failure along the way yields null rather than
 * an exception. generateSign builds a signature over the same fields, using either MD5 or
 * SHA1withRSA.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.RSAUtils;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.UToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class U8OrderUtils {
	/**
	 * Private key passed to RSAUtils.sign whenever the sign type is anything other than md5.
	 */
	public static final String ORDER_PRIKEY = "YOUR_RSA_PRIVATE_KEY";
	public static final String ORDER_PUBKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHRDieoiaS3dAxHVND8f4FwHAkQ9CeursTll/DfQXwNYjB5qP8wiI0SSdY6/1Om+YS+4vNp03bMh4gjRJyNWB1UunJh8ROS3hXTxjT7SiXl8aT4lrA7GQ5Tim3hsJcyPBHQpFiepxcul3uuqkFHfwf5QMan9voWIsM9iY3P0gocQIDAQAB";
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";
	
	/**
	 * 生成签名
	 * @param token  	必须
	 * @param notifyUrl 可以为null
	 * @param params	必须
	 * @throws UnsupportedEncodingException
	 */
	private static String generateSign(UToken token, String notifyUrl, PayParams params, String secretKey, String order, String signType) throws UnsupportedEncodingException{
		StringBuilder sb = new StringBuilder();
		// Fields are joined in a fixed order; money is the price times 100, so a price of 6 gives
		// 600.
		sb.append("userID=")		.append(token.getUserID())					.append("&")
		  .append("productID=")		.append(params.getProductId())				.append("&")
		  .append("productName=")	.append(params.getProductName())			.append("&")
		  .append("productDesc=")	.append(params.getProductDesc())			.append("&")
		  .append("money=")			.append(params.getPrice()*100)		.append("&")
		  .append("roleID=")		.append(params.getRoleId())					.append("&")
		  .append("roleName=")		.append(params.getRoleName())				.append("&")
		  .append("serverID=")		.append(params.getServerId())				.append("&")
		  .append("serverName=")	.append(params.getServerName())				.append("&")
		  .append("extension=")		.append(params.getExtension());
		
		if(notifyUrl != null){
			sb.append("&")
			  .append("notifyUrl=")	.append(notifyUrl);
		}
		

		//要对拼接的字符串进行Utf-8编码
		String url = URLEncoder.encode(sb.append(secretKey).toString(),"UTF-8");
		String sign;
		// A sign type matching "md5" in any letter case gives a lower-case MD5 digest; every other
		// value, null included, uses RSA.
		if("md5".equalsIgnoreCase(signType)){
			sign = EncryptUtils.md5(url).toLowerCase();
		}else{
			sign = RSAUtils.sign(url, ORDER_PRIKEY, "UTF-8", "SHA1withRSA");
			Log.d( "U8SDK", "The getOrderID sign is " + sign);
		}
		return sign;
	}
	
	/**
	 * 获取订单
	 */
	public static U8Order getOrder(String url, PayParams params){
		try {
			UToken token = U8SDK.getInstance().getUToken();
			// Without a logged-in user there is no user ID to order for, so no request is sent.
			if(token == null){
				Log.e("U8SDK", "The user now not logined. the token is null" );
				return null;
			}

			Map<String, String> paramsMap = new HashMap<String, String>();
			
			// m and a are fixed routing parameters; the remaining keys carry the same fields that
			// generateSign uses.
			paramsMap.put("m", "main");
			paramsMap.put("a", "order_aishang");
			paramsMap.put("userID", token.getUserID() + "");
			paramsMap.put("productID", params.getProductId());
			paramsMap.put("productName", params.getProductName());
			paramsMap.put("productDesc", params.getProductDesc());
			paramsMap.put("money", (params.getPrice()*100) + "");
			paramsMap.put("roleID", params.getRoleId());
			paramsMap.put("roleName", params.getRoleName());
			paramsMap.put("serverID", params.getServerId());
			paramsMap.put("serverName", params.getServerName());
			paramsMap.put("extension", params.getExtension() );
			
			Log.d( "U8SDK", "The order url is " + url);
			// This is a blocking network call; OrderTask runs it from doInBackground.
			String orderResult = U8HttpUtils.httpGet(url, paramsMap);
			
			System.out.println("orderResult" + orderResult);

			Log.d( "U8SDK", "The order result is " + orderResult);
			return parseOrderResult(orderResult);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	private static U8Order parseOrderResult(String result){
		try {
			// A reply that is not JSON, or a missing key, makes these calls throw, and the catch
			// turns that into null; only state 1 counts as success.
			JSONObject jsonRes = new JSONObject(result);
			int state = jsonRes.getInt("state");
			if(state != 1){
				Log.d( "U8SDK", "get order failed. the state is " + state);
				return null;
			}
			
			JSONObject jsonObj = jsonRes.getJSONObject("data");
			return new U8Order(jsonObj.getString("orderID"), jsonObj.getString("extension"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
}
