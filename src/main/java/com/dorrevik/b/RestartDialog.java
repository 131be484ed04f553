/*
 * Shows a dialog whose only button sends the restart broadcast. The most recently constructed
 * instance is kept in a static field so that other code can reach it through getCurrentDialog().
 * That field is cleared when the dialog is dismissed or its button is clicked.
 */
package com.dorrevik.b;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorrevik.util.x;

public class RestartDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private LayoutInflater inflater;
	private View view;
	private Button button;
	/**
	 * Holds the last instance built, because each constructor call overwrites it.
	 */
	private static Dialog currentDialog = null;
	
	public RestartDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		view = inflater.inflate(x.h.aB, null);
		setContentView(view);
		button = view.findViewById(x.f.eG);
		button.setOnClickListener(this);
		currentDialog = this;
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				currentDialog = null;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == x.f.eG) {
			// The intent carries only the action string, so whichever receiver is registered for
			// that action performs the restart.
			Intent intent = new Intent();
			intent.setAction("com.dorrevik.ACTION_RESTART_GAME");
			context.sendBroadcast(intent);
			currentDialog = null;
		}
	}
	
	public static Dialog getCurrentDialog() {
		return currentDialog;
	}
}
