package com.dorrevik.util;

import com.torbevan.R;

/**
 * Holder of the resource ids that the SDK's dialogs use, under the SDK's own names.
 */
public class x {

	public static final class h {
		public static final int aB = R.layout.dorrevik_restart_dialog;
	}

	public static final class f {
		public static final int eG = R.id.dorrevik_restart_button;
	}
}
