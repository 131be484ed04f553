package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.dorrevik.b.RestartDialog;
import com.dorrevik.util.x;
import com.u8.sdk.DorrevikSDK;
import com.u8.sdk.SDKParams;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Properties;

public class AppTest extends Started {

	@Test
	public void startInitsTheSdkAndHandsTheLifecycleToIt() {
		// Setup already ran onCreate, so the host's init of the plug-ins has reported code 1. The
		// loading image fills the window in both directions and stays visible until the game
		// dismisses it.
		assertTrue(logs("U8SDK").contains("onResult: 1, init success"));
		assertEquals(View.VISIBLE, JavaUtils.loading_img.getVisibility());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, JavaUtils.loading_img.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, JavaUtils.loading_img.getLayoutParams().height);
		// The channel SDK logs pause, resume and destroy only if a plug-in registered an activity
		// callback with the host, because the host drops lifecycle calls when no callback is set.
		controller.pause().resume();
		assertTrue(logs("Dorrevik").contains("pause"));
		assertTrue(logs("Dorrevik").contains("resume"));
		controller.stop().destroy();
		assertTrue(logs("Dorrevik").contains("destroy"));
		// After destroy, exit through the user facade must report code 2 with "sdkApi is null"
		// instead of reaching the channel SDK.
		U8User.getInstance().exit();
		assertTrue(logs("U8SDK").contains("onResult: 2, sdkApi is null"));
	}

	@Test
	public void initWithoutTheSdkIdsFails() {
		DorrevikSDK.getInstance().initSDK(new SDKParams(new Properties()));
		assertTrue(logs("U8SDK").contains("onResult: 2, merchantId, appId, serverSeqNum and appKey are required"));
	}

	@Test
	public void dismissLoadingImgHidesIt() {
		// The hide only takes effect after the main looper is idled, and it leaves the image GONE
		// rather than INVISIBLE.
		JavaUtils.getInstance().dismissLoadingImg();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, JavaUtils.loading_img.getVisibility());
	}

	@Test
	public void backKeyOpensTheExitDialog() {
		// The back key goes from the host to the plug-in, which opens the channel's exit dialog.
		// Cancel (status 2002) must leave the activity running, and Exit (status 2000) must finish
		// it.
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameOverPromptKillsOnlyOnConfirm() {
		// Cancel only closes the prompt, while confirm kills the app's own process, which
		// ShadowProcess records instead of killing. A second prompt is opened for the confirm case
		// because the first one was dismissed.
		JavaUtils.getInstance().showGameOverPrompt(activity);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		JavaUtils.getInstance().showGameOverPrompt(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void scaleAnimationPulsesTheButton() {
		// The pulse is a ScaleAnimation of 1000 ms that repeats forever in REVERSE mode, so the
		// scale grows during one cycle and shrinks back during the next.
		ImageView button = new ImageView(activity);
		JavaUtils.getInstance().setScaleAnimation(button);
		Animation animation = button.getAnimation();
		assertTrue(animation instanceof ScaleAnimation);
		assertEquals(1000, animation.getDuration());
		assertEquals(Animation.INFINITE, animation.getRepeatCount());
		assertEquals(Animation.REVERSE, animation.getRepeatMode());
		// initialize resolves the animation against a 100 by 100 view and parent, and the start
		// time 0 makes the times absolute. matrix[0] is the x scale: it is 1 at 0 ms and 1.16 at
		// 1000 ms, the end of the first cycle.
		animation.initialize(100, 100, 100, 100);
		animation.setStartTime(0);
		Transformation transformation = new Transformation();
		float[] matrix = new float[9];
		animation.getTransformation(0, transformation);
		transformation.getMatrix().getValues(matrix);
		assertEquals(1f, matrix[0], 0.001f);
		animation.getTransformation(1000, transformation);
		transformation.getMatrix().getValues(matrix);
		assertEquals(1.16f, matrix[0], 0.001f);
	}

	@Test
	public void restartDialogBroadcastsAndClearsItself() {
		// Showing the dialog makes it the current dialog. A click on the view with id x.f.eG
		// broadcasts "com.dorrevik.ACTION_RESTART_GAME" and clears the current dialog, and a plain
		// dismiss also clears it once the looper is idled.
		RestartDialog dialog = new RestartDialog(activity, android.R.style.Theme_Dialog);
		dialog.show();
		assertSame(dialog, RestartDialog.getCurrentDialog());
		dialog.findViewById(x.f.eG).performClick();
		assertEquals("com.dorrevik.ACTION_RESTART_GAME", shadowOf(activity).getBroadcastIntents().get(0).getAction());
		assertNull(RestartDialog.getCurrentDialog());
		dialog = new RestartDialog(activity, android.R.style.Theme_Dialog);
		dialog.show();
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(RestartDialog.getCurrentDialog());
	}

	@Test
	public void pluginsSayWhatTheySupport() {
		// Support is split by plug-in: the user plug-in answers true for "switchLogin" and false
		// for "pay", and the pay plug-in answers true for "pay".
		assertTrue(U8User.getInstance().isSupport("switchLogin"));
		assertFalse(U8User.getInstance().isSupport("pay"));
		assertTrue(U8Pay.getInstance().isSupport("pay"));
	}
}
