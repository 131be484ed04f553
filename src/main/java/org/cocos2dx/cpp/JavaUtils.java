/*
 * Android helpers for the game activity: an exit confirmation dialog, process termination, a
 * pulsing scale animation for a button image, and a full-screen loading image. The loading image
 * sits in a static field so that showLoadingImg and dismissLoadingImg share it across instances.
 * Dismissal is posted to the UI thread of AppActivity.instance.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbevan.R;

public class JavaUtils {

	private static JavaUtils instance = null;
	private JavaUtils(){}
	static ImageView loading_img;
	
	public void createVideoBeforeStart(
			final Activity cocos2dxActivity,
			ViewGroup cocos2dxGLSurfaceView ) {
	}
	
	public static JavaUtils getInstance(){
		if( instance == null ){
			return new JavaUtils();
		}
		else{
			return instance;
		}
		
	}
	
	public void showGameOverPrompt( Context context ){
		new AlertDialog.Builder( context )
		.setMessage( "是否退出游戏？" )
		.setPositiveButton(  "确定退出", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming the exit kills the current process by its own PID; the negative
				// button has no listener, so it only closes the dialog.
				killGame( KILL_TYPE.KILL_BY_PID );
			}
		} ).setNegativeButton(  "继续游戏",  null ).show();
		
	}
	
	/**
	 * 强制杀Java进程
	 */
	public void killGame( KILL_TYPE kill_type ){
		if( kill_type == KILL_TYPE.KILL_BY_PID ){
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess( pid );
		}
		else {
			System.exit( 0 );
		}
		
	}
	
	enum KILL_TYPE{
		
		KILL_BY_PID , // 通过PID杀Java
		KILL_BY_SYS // 通过系统杀Java
	}
	
	/**
	 * 按钮放大动画
	 */
	public void setScaleAnimation( ImageView imageLeft ){
		// The image grows from 1x to 1.16x about the view centre in 1000 ms, and REVERSE shrinks
		// it back, repeating forever, so each full pulse takes 2 s.
		ScaleAnimation animation = new ScaleAnimation( 1f , 1.16f , 1f , 1.16f , Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
		animation.setDuration( 1000 );
		animation.setInterpolator( new LinearInterpolator() );
		animation.setRepeatCount( Animation.INFINITE );
		animation.setRepeatMode(Animation.REVERSE);
		imageLeft.setAnimation( animation );
	}
	
	public void showLoadingImg(Context context){
		loading_img = new ImageView(context);
		loading_img.setImageResource(R.drawable.loading_img);
		// The cast requires context to be an Activity; the image is layered over the existing
		// content at full size.
		Activity activity = (Activity) context;
		activity.getWindow().addContentView( loading_img  , new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
	}
	
	public void dismissLoadingImg(){
		System.out.println("*******************************dismissLoading");
		AppActivity.instance.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				// This check covers a dismissal that comes before any image was shown; the view is
				// hidden, not removed.
				if(loading_img != null){
					loading_img.setVisibility(View.GONE);
				}
			}
		});
	}
}
