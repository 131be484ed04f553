package com.u8.sdk;

/**
 * Stand-in for the U8SDK framework's activity callback: a plug-in overrides the calls it needs.
 */
public class ActivityCallbackAdapter {

	public void onPause() {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}

	public void onDestroy() {
	}
}
