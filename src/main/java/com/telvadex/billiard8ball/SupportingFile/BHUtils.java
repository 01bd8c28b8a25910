/*
 * Static entry points for game-side requests: mail and feedback, a share menu, store rating and
 * app launching, purchase and rewarded-video forwarding, a tablet check and double-press back
 * handling, all acting on AppActivity.sharedAppActivity. onShare(String) shows a three-item dialog
 * on the UI thread and hands the chosen item to ShareUtils. Mail and feedback intents go through
 * createEmailOnlyChooserIntent so the chooser offers apps that answer mailto. onBackPressed keeps
 * a static flag between calls, cleared by a timer, so two presses within two seconds send the task
 * to the back.
 */
package com.telvadex.billiard8ball.SupportingFile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.telvadex.billiard8ball.AppActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BHUtils {
	/**
	 * Five product ids held in a fixed order.
	 */
	public static final String[] skus = { "ninjastickheropackageone",
			"ninjastickheropackagetwo", "ninjastickheropackagethree", "ninjastickheropackagefour", "ninjastickheropackageremoveads" };


	/**
	 * Returns the advertising id, or an empty string when the lookup throws for any reason; the
	 * lookup blocks, so a call on the main thread also ends in the empty string.
	 */
	static String getUserID() {
		String adId = "";
		try {
			adId = AdvertisingIdClient.getAdvertisingIdInfo(AppActivity.sharedAppActivity).getId();
		} catch (Exception e) {
		}
		return adId;
	}    

	/**
	 * Same mail-only chooser construction as in UtilitySocial: one copy of source per app that
	 * handles a mailto SENDTO, the first as target and the rest as initial intents, or the plain
	 * source when none match.
	 */
	static Intent createEmailOnlyChooserIntent(Intent source,
			CharSequence chooserTitle) {
		
		Stack<Intent> intents = new Stack<Intent>();
		
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
				"info@domain.com", null));
		
		List<ResolveInfo> activities = AppActivity.sharedAppActivity
				.getPackageManager().queryIntentActivities(i, 0);
		
		for (ResolveInfo ri : activities) {
			Intent target = new Intent(source);
			target.setPackage(ri.activityInfo.packageName);
			intents.add(target);
		}
		Intent chooserIntent;
		
		if (!intents.isEmpty()) {
			
			chooserIntent = Intent.createChooser(intents.remove(0),
					chooserTitle);
			
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					intents.toArray(new Parcelable[intents.size()]));
		} else {
			
			chooserIntent = Intent.createChooser(source, chooserTitle);
		}
		
		return chooserIntent;
	}

	static void onTwitter(String message, boolean with_screenshot) {
	}

	static void shareFacebook() {
	}

	/**
	 * The message is copied to a final local so the anonymous Runnable and listener can capture
	 * it.
	 */
	static void onShare(String message) {
		final String msg = message;
		// The dialog is built inside runOnUiThread because dialogs must be created and shown on
		// the UI thread, while this may be called from the game thread.
		AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
			public void run() {
				final CharSequence[] items = {"Email", "Facebook", "Twitter"};

				AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxHelper.getActivity());
				builder.setTitle("Share");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						// The item index follows the order of items: 0 is Email, 1 is Facebook, 2
						// is Twitter; each goes to the matching ShareUtils method with the shared
						// activity.
						if(item == 0){
							ShareUtils.shareEmailIntent(AppActivity.sharedAppActivity, msg);
						}
						if(item == 1){
							ShareUtils.shareFaceBookIntent(AppActivity.sharedAppActivity, msg);
						}

						if(item == 2){
							ShareUtils.shareTwitterIntent(AppActivity.sharedAppActivity, msg);
						}



					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

	}

	static void onShare() {
		AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
			public void run() {
			}});
	}

	/**
	 * Attaches the screenshot or the icon and sends the message text alone, without a store link,
	 * under a fixed subject.
	 */
	static void onMail(String message, boolean with_screenshot) {
		Intent mail_intent = new Intent(Intent.ACTION_SEND);

		mail_intent.setType("image/png");

		File image;
		if (with_screenshot) {
			image = getScreenshotFile();
		} else {
			image = getIconFile();
		}
		// getScreenshotFile and getIconFile return null when external storage is not mounted, and
		// the stream extra is then null.
		Uri imgUri = image == null ? null : Uri.fromFile(image);

		mail_intent.putExtra(Intent.EXTRA_STREAM, imgUri);
		mail_intent.putExtra(Intent.EXTRA_SUBJECT,
				"Ninja Stick Hero - Bridge the gap!");
		mail_intent.putExtra(Intent.EXTRA_TEXT, message);

		try {
			AppActivity.sharedAppActivity.startActivity(createEmailOnlyChooserIntent(mail_intent, "Send via email"));
		} catch (ActivityNotFoundException ex) {
            Toast.makeText(
            		AppActivity.sharedAppActivity.getApplicationContext(),
                    "There is no email app installed.", Toast.LENGTH_SHORT)
                    .show();
        }
	}

	static String getWritablePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Returns a File for stick_hero_icon.png at the external storage root only when storage is
	 * MEDIA_MOUNTED, else null; the file is not created or checked.
	 */
	static File getIconFile() {
		File image = null;
		boolean mExternalStorageWriteable = false;

	    if (Environment.getExternalStorageState().equals(
	            Environment.MEDIA_MOUNTED)) {
	        // We can read and write the media
	        mExternalStorageWriteable = true;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        mExternalStorageWriteable = false;
	    }

	    if (mExternalStorageWriteable) {
			image = new File(Environment.getExternalStorageDirectory(), "stick_hero_icon.png");
	    }
	    return image;
	}

	/**
	 * Same rule as getIconFile, for stick_hero_screenshot.png.
	 */
	static File getScreenshotFile() {
		File image = null;
		boolean mExternalStorageWriteable = false;

	    if (Environment.getExternalStorageState().equals(
	            Environment.MEDIA_MOUNTED)) {
	        // We can read and write the media
	        mExternalStorageWriteable = true;
	    } else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        mExternalStorageWriteable = false;
	    }

	    if (mExternalStorageWriteable) {
			image = new File(Environment.getExternalStorageDirectory(), "stick_hero_screenshot.png");
	    }
		return image;
	}

	public static void onRate() {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id="
				+ AppActivity.sharedAppActivity.getPackageName()));
		AppActivity.sharedAppActivity.startActivity(intent);
	}

	/**
	 * Logs the id and forwards both arguments unchanged to AppActivity.purchaseItem.
	 */
	static void onStartPurchase(int sku_id,boolean isConsumable) {
		Log.d("IAB","Purchase "+sku_id);
		AppActivity.sharedAppActivity.purchaseItem(sku_id, isConsumable);
	}
	
	static void showVideoReward(){
		AppActivity.sharedAppActivity.showVideoReward();
	}

	static void onFeedback() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("*/*");
		i.putExtra(Intent.EXTRA_SUBJECT, "\"Ninja Stick Hero\" - Feedback");
		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "developer@mail.example" });

		// A failed package lookup leaves this empty, so the feedback mail is still sent with a
		// blank version.
		String app_version = "";
		try {
			PackageInfo pInfo = AppActivity.sharedAppActivity
					.getPackageManager().getPackageInfo(
							AppActivity.sharedAppActivity.getPackageName(), 0);
			app_version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		i.putExtra(Intent.EXTRA_TEXT, String.format(
				"Please give us your feedback. We will work hard to improve our game very soon.\n" +
						"Many thanks.\n\n\n\n\n=========================\n" +
						"Device information (use for support only)\n%s - Android:%s\nVersion: %s", 
						Build.MODEL,
						Build.VERSION.RELEASE, 
						app_version));
		try {
			AppActivity.sharedAppActivity.startActivity(createEmailOnlyChooserIntent(i, "Send via email"));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(
					AppActivity.sharedAppActivity.getApplicationContext(),
					"There are no email clients installed.", Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	static void onOpenURL(String url) {
		Log.d("More App", url);
		// The package name is all text after the first "?id="; if the app has a launch intent it
		// is started, otherwise its store listing is opened.
		String package_name = url.substring(url.indexOf("?id=") + 4);
		Log.d("More App", package_name);
		Intent launchIntent = AppActivity.sharedAppActivity
				.getPackageManager().getLaunchIntentForPackage(package_name);
		if (launchIntent != null) {
			AppActivity.sharedAppActivity.startActivity(launchIntent);
		} else {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + package_name));
			AppActivity.sharedAppActivity.startActivity(intent);
		}
	}
	
/**
 * Masks screenLayout with SCREENLAYOUT_SIZE_MASK and returns true only for the LARGE and XLARGE
 * size classes; small, normal and undefined sizes give false.
 */
public static boolean isTablet(){
		
		boolean xlarge = ((AppActivity.sharedAppActivity.getResources()
		        .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		        == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((AppActivity.sharedAppActivity.getResources().getConfiguration().screenLayout &
		        Configuration.SCREENLAYOUT_SIZE_MASK)
		        == Configuration.SCREENLAYOUT_SIZE_LARGE);
		if (xlarge || large) {
		    return true;
		}
		return false;
	}
	
	public static boolean isInternetConnected(){
		return Connectivity.isConnected(AppActivity.sharedAppActivity);
	}

	/**
	 * Holds whether a first back press is waiting for its second within the two-second window.
	 */
	private static boolean isBackPressed = false;
	static void onBackPressed() {

		// With the flag set, the second press moves the whole task to the back without finishing
		// the activity; a press at 0 ms and another at 1500 ms hides the app, while one at 2500 ms
		// counts as a new first press.
		if(isBackPressed) {

			AppActivity.sharedAppActivity.moveTaskToBack(true);

			isBackPressed = false;
		}
		else {
			isBackPressed = true;
			// The toast is posted to the UI thread because this may run off it.
			AppActivity.sharedAppActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(AppActivity.sharedAppActivity, "Press back again to exit", Toast.LENGTH_SHORT).show();
				}
			});

			// Each first press starts a new Timer thread, which clears the flag once after 2000
			// ms and then ends.
			final Timer t = new Timer("double_back");
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					isBackPressed = false;
					t.cancel();
				}
			}, 2000);
		}
	}
}
