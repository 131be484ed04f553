/*
 * Fetches a payment order off the UI thread, then starts payment through U8Pay. doInBackground
 * requests the order for the first PayParams. onPostExecute copies the returned order ID and
 * extension into those same params and calls pay, or shows a toast when no order came back.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.u8.sdk.PayParams;
import com.u8.sdk.plugin.U8Pay;

class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
	private String url;
	private Activity p_activity;
	private PayParams payParams;
	
	public OrderTask(Activity activity, String url){
		this.url = url;
		this.p_activity = activity;
	}
	
	protected void onPreExecute() {
	}
	
	@Override
	protected U8Order doInBackground(PayParams... params) {	
		// Kept for onPostExecute, which AsyncTask runs on the UI thread after this method returns.
		payParams = params[0];
		return U8OrderUtils.getOrder(url, payParams);
	}
		         
	protected void onPostExecute(U8Order order) {
		if(order == null){
			Toast.makeText( p_activity , "支付维护中" , Toast.LENGTH_SHORT ).show();
			return;
		}
	
		payParams.setOrderID(order.getOrder());
		payParams.setExtension(order.getExtension());
		U8Pay.getInstance().pay(payParams);
	}
}
