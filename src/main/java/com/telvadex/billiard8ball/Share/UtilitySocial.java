/*
 * Static helpers that send sharing, mail, feedback, rating and app-launch requests through
 * AppActivity.sharedAppActivity, so that field must be set before any method here runs. onTwitter
 * and onMail pick an image with getScreenshotFile or getIconFile, which only build paths under
 * external storage. onMail and onFeedback route their send intent through
 * createEmailOnlyChooserIntent to limit the chooser to mail apps. getUserID hashes the device's
 * ANDROID_ID with md5 into an uppercase hex id. Store links are built from the running package
 * name, as a web URL in shared text or a market: URI for the store app.
 */
package com.telvadex.billiard8ball.Share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.telvadex.billiard8ball.AppActivity;
import com.telvadex.billiard8ball.SupportingFile.Connectivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Stack;
import java.util.logging.Handler;

public class UtilitySocial { 
	static final String[] skus = { "com.telvadex.tetriscandy.removeads" };
	Handler mHandler;

	static String shareBody = "This is great App, you should try it out!";

	/**
	 * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex characters,
	 * or an empty string if the MD5 algorithm is unavailable.
	 */
	static String md5(String in) {
		MessageDigest digest;
		String out = "";
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(in.getBytes());
			byte[] messageDigest = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a negative byte into 0..255, so -1 gives "ff" rather
				// than a sign-extended int; a byte of 0x0A gives "a", which the next line pads to
				// "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				if (h.length()==1) hexString.append("0"); // if the length of the string is only one,
                                                // append a zero in front of the string
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			}
			out = hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return out;
	}

	static String getUserID() {
		String android_id = Settings.Secure.getString(
				AppActivity.sharedAppActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The hash is uppercased, so the id is 32 characters from 0-9 and A-F.
		String device_id = md5(android_id).toUpperCase();
		Log.i("device id=", device_id);

		return device_id;
	}

	/**
	 * Wraps source in a chooser that lists only apps able to handle a mailto SENDTO; the address
	 * in the probe intent is used only for matching and is never sent.
	 */
	static Intent createEmailOnlyChooserIntent(Intent source,
			CharSequence chooserTitle) {
		
		Stack<Intent> intents = new Stack<Intent>();
		
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
				"info@domain.com", null));
		
		List<ResolveInfo> activities = AppActivity.sharedAppActivity
				.getPackageManager().queryIntentActivities(i, 0);
		
		// Each matching app gets its own copy of source pinned to that package, so the chooser
		// shows those apps rather than every ACTION_SEND handler.
		for (ResolveInfo ri : activities) {
			Intent target = new Intent(source);
			target.setPackage(ri.activityInfo.packageName);
			intents.add(target);
		}
		Intent chooserIntent;
		
		if (!intents.isEmpty()) {
			
			// Stack extends Vector, so remove(0) takes the first app added; with three mail apps
			// one becomes the main target and two go into EXTRA_INITIAL_INTENTS.
			chooserIntent = Intent.createChooser(intents.remove(0),
					chooserTitle);
			
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					intents.toArray(new Parcelable[intents.size()]));
		} else {
			
			// With no mail app found the chooser falls back to the unrestricted source intent.
			chooserIntent = Intent.createChooser(source, chooserTitle);
		}
		
		return chooserIntent;
	}

	/**
	 * Tweets the message plus the store link. With with_screenshot true the screenshot file is
	 * attached, otherwise the icon file. When external storage is not mounted both file helpers
	 * return null and the tweet goes without a picture.
	 */
	static void onTwitter(String message, boolean with_screenshot) {

		// The leading newline puts the store link on its own line after the message.
		String url = "\nhttps://play.google.com/store/apps/details?id="
				+ AppActivity.sharedAppActivity.getPackageName();

		TweetComposer.Builder builder = new TweetComposer.Builder(
				AppActivity.sharedAppActivity).text(message + url);

		File image;
		if (with_screenshot) {
			image = getScreenshotFile();
		} else {
			image = getIconFile();
		}
		builder.image(image == null ? null : Uri.fromFile(image));

		builder.show();
	}

	static void onFacebook(String message, boolean with_screenshot) {
	}

	/**
	 * Attaches the screenshot when with_screenshot is true, otherwise the icon, and offers only mail
	 * apps through createEmailOnlyChooserIntent.
	 */
	static void onMail(String message, boolean with_screenshot) {

		String url = "https://play.google.com/store/apps/details?id="
				+ AppActivity.sharedAppActivity.getPackageName();

		Intent mail_intent = new Intent(Intent.ACTION_SEND);

		// The type stays image/png even when no image file is available and the stream extra is
		// null.
		mail_intent.setType("image/png");

		File image;
		if (with_screenshot) {
			image = getScreenshotFile();
		} else {
			image = getIconFile();
		}
		Uri imgUri = image == null ? null : Uri.fromFile(image);

		mail_intent.putExtra(Intent.EXTRA_STREAM, imgUri);
		mail_intent.putExtra(Intent.EXTRA_SUBJECT, "Tên game ở đây");
		// The body is the message followed by the web store link on a new line.
		mail_intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + url);

		try {
			// ActivityNotFoundException is caught so a device with no handler gets a toast instead
			// of a crash.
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
	 * Only builds a path to icon_share.png at the external storage root; the file is neither
	 * created nor checked, and null is returned unless the state is MEDIA_MOUNTED.
	 */
	public static File getIconFile() {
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

	    File image = null;
	    if (mExternalStorageWriteable) {
	    	image = new File(Environment.getExternalStorageDirectory(), "icon_share.png");
	    }

		return image;

	}

	/**
	 * Returns a File for the screenshot at the external storage root when storage is mounted,
	 * otherwise null; nothing here writes or checks the file.
	 */
	static File getScreenshotFile(){

		File image = null;

		boolean mExternalStorageWriteable = false;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
		// We can read and write the media
				mExternalStorageWriteable = true;
		}

		if (mExternalStorageWriteable) {
			
			Log.d("UtilitySocial",Environment.getExternalStorageDirectory().toString());
        
			// The leading slash in the child name is resolved against the parent directory, so the
			// path still lands directly under external storage.
			image = new File(Environment.getExternalStorageDirectory(), "/btrizz_screenshot.png");	
		}


		return image;

	}

	/**
	 * Opens this package's listing through a market: URI; FLAG_ACTIVITY_NEW_TASK lets the store
	 * app start in its own task.
	 */
	static void onRate() {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id="
				+ AppActivity.sharedAppActivity.getPackageName()));
		AppActivity.sharedAppActivity.startActivity(intent);
	}

	static void onStartPurchase(int sku_id) {
	}
	
	static void onShare(){

		// Sharing is delegated to AlertMessages bound to the shared activity.
		AlertMessages alertMessages = new AlertMessages(AppActivity.sharedAppActivity);
		alertMessages.shareBox();
	}

	static void onFeedback() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("*/*");
		i.putExtra(Intent.EXTRA_SUBJECT, "\"Candy Block\" - Feedback");
		i.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "support@mail.example" });

		// Stays empty when the package lookup fails, so the Version line of the body is blank
		// rather than the send being aborted.
		String app_version = "";
		try {
			PackageInfo pInfo = AppActivity.sharedAppActivity
					.getPackageManager().getPackageInfo(
							AppActivity.sharedAppActivity.getPackageName(), 0);
			app_version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The body fills the three %s slots in order with device model, Android release and app
		// version name.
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
		// Takes everything after the first "?id=" as the package name, so a store link ending in
		// "?id=com.a.b" yields "com.a.b"; any text after the id is kept as part of the name.
		String package_name = url.substring(url.indexOf("?id=") + 4);
		Log.d("More App", package_name);
		Intent launchIntent = AppActivity.sharedAppActivity
				.getPackageManager().getLaunchIntentForPackage(package_name);
		// launch intent is null when the package is not installed
		if (launchIntent != null) {
			AppActivity.sharedAppActivity.startActivity(launchIntent);
		} else {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// When the app is not installed the store listing for that package is opened instead.
			intent.setData(Uri.parse("market://details?id=" + package_name));
			AppActivity.sharedAppActivity.startActivity(intent);
		}
	}
	
	static boolean isInternetAvailable(){
		Log.d("UtilitySocial", "Internet available");
		// Returns whatever Connectivity.isConnected reports for the shared activity; the log line
		// is written before the check.
		return Connectivity.isConnected(AppActivity.sharedAppActivity);
	}
	
	/**
	 * Unlike onFeedback, a failed package lookup is not swallowed here but thrown to the caller.
	 */
	static String getVersion() throws PackageManager.NameNotFoundException {
		Context app = AppActivity.sharedAppActivity;
	
		PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0); 
		String version = pInfo.versionName; 
		Log.d("UtilitySocial", version);
	    return version;
	}
}
