package com.dorrevik;

/** Stand-in for the channel SDK's init listener. */
public interface InitListener {

	void onInitComplete();
}
