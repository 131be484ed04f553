package com.dorrevik;

/** Stand-in for the channel SDK's result listener. */
public interface ResultListener {

	void onResult(Object obj);
}
