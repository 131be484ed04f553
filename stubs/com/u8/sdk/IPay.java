package com.u8.sdk;

/**
 * Stand-in for the U8SDK framework's pay plug-in type.
 */
public interface IPay {

	boolean isSupportMethod(String method);

	void pay(PayParams data);
}
