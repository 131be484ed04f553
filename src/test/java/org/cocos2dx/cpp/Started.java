package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Each test starts the app's launcher activity, as the program starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Started {

	ActivityController<AppActivity> controller;
	AppActivity activity;

	@Before
	public void startApp() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Returns only the message texts for one tag, in the order they were logged.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String lastResult() {
		List<String> results = logs("U8SDK");
		// With no "U8SDK" line this asks for index -1 and throws.
		return results.get(results.size() - 1);
	}

	void networkOff() {
		// With no active network info, SDKTools.isNetworkAvailable answers false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until done (background work may come first), for 10 s at most. */
	static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 s; each round idles the looper so that results
		// posted from background threads run. The last check is returned so that the caller can
		// assert it.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}

	/** Types the name into the SDK's login dialog and confirms. */
	static void enterName(String name) {
		// Relies on the latest alert being the login dialog, whose only view is the name field.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
