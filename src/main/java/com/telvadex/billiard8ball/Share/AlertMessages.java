/*
 * Shows a share confirmation dialog over a given activity and, once confirmed, hands the game's
 * share text to ShareUtils.
 */
package com.telvadex.billiard8ball.Share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telvadex.billiard8ball.R;
import com.telvadex.billiard8ball.SupportingFile.ShareUtils;

public class AlertMessages {
	private final Activity activity;

	public AlertMessages(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Asks on the UI thread whether to share the game; Share sends UtilitySocial.shareBody through
	 * ShareUtils.shareAllIntent, Cancel just closes the dialog.
	 */
	public void shareBox() {
		// The dialog is built on the UI thread, so callers on other threads can use this directly.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.app_name)
						.setMessage("Share this game with your friends?")
						.setPositiveButton("Share", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The mail subject is the app name in quotes followed by "-
								// Share"; an app named Billiards gives "Billiards"- Share.
								String subject = "\"" + activity.getString(R.string.app_name) + "\"- Share";
								ShareUtils.shareAllIntent(activity, subject, UtilitySocial.shareBody);
							}
						})
						.setNegativeButton("Cancel", null)
						.show();
			}
		});
	}
}
