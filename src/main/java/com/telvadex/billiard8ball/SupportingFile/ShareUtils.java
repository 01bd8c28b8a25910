/*
 * Builds share intents aimed at specific installed apps and starts them through a chooser.
 * getShareIntent is the shared lookup: it asks the package manager for plain-text send handlers
 * and returns an intent pinned to the first whose package or activity name contains a given
 * substring, or null. The Facebook, Twitter and combined methods collect the non-null results,
 * show a toast when none were found, and otherwise open a chooser with the first result as target
 * and the rest as initial extras. shareEmailIntent instead writes the launcher icon to a PNG and
 * attaches it to a generic mail chooser.
 */
package com.telvadex.billiard8ball.SupportingFile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.widget.Toast;

import com.telvadex.billiard8ball.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {


	public static void shareFaceBookIntent(Activity act, String mess) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		String subject = "\"" + act.getString(R.string.app_name) + "\"- Share";
		// The shared text is the caller's message with the web store link for this package on the
		// next line.
		String share = mess + "\nhttps://play.google.com/store/apps/details?id="
				+ act.getPackageName();

		Intent facebookIntent = getShareIntent(act,"com.facebook.katana", subject,
				share);

		if (facebookIntent != null) {
			// has facebook app
			targetedShareIntents.add(facebookIntent);
		}

		if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
			// has not facebook app
			Toast.makeText(act, "Can't find Faceook application.", Toast.LENGTH_SHORT)
			.show();
		} else {
			// has facebook app open list
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Delen");
			// Only one intent can be collected here, so after remove(0) the initial-intents array
			// is empty and the chooser holds just the Facebook target.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			act.startActivity(chooserIntent);
		}
	}

	public static void shareEmailIntent(Activity act, String mess) {
		String subject ="\"" + act.getString(R.string.app_name) + "\"- Share";
		String share = mess + "\nhttps://play.google.com/store/apps/details?id="
				+ act.getPackageName();

		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		// message/rfc822 narrows the chooser to apps that handle mail content.
		i.setType("message/rfc822");
		i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// The text is passed through Html.fromHtml, so it is treated as HTML markup.
		i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(share));

		Bitmap bitmap = null;
		Uri bmpUri;
		// The launcher icon is decoded from resources and written as ic_launcher.png in the app's
		// external files directory so it can be attached by path.
		bitmap = BitmapFactory.decodeResource(act.getResources(),
				R.mipmap.ic_launcher);
		String path = act.getExternalFilesDir(null) + "/ic_launcher.png";
		File file = new File(path);
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			// A failed write is only printed, and the mail is still sent with the file URI.
			e.printStackTrace();
		}
		path = file.getPath();
		bmpUri = Uri.parse("file://" + path);
		i.putExtra(Intent.EXTRA_STREAM, bmpUri);

		try {
			act.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			// With no handler at all the method returns without feedback to the user.
			return;
		}
	}

	public static void shareTwitterIntent(Activity act, String mess) {
		String subject = "\"" + act.getString(R.string.app_name) + "\"- Share";
		String share = mess + "\nhttps://play.google.com/store/apps/details?id="
				+ act.getPackageName();

		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent twitterIntent = getShareIntent(act,"com.twitter.android", subject,
				share);
		if (twitterIntent != null) {
			// EXTRA_TEXT is set again to the same text that getShareIntent already stored.
			twitterIntent.putExtra(Intent.EXTRA_TEXT, share);
			targetedShareIntents.add(twitterIntent);
		}

		if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
			Toast.makeText(act, "Can't find Twitter application.",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			act.startActivity(chooserIntent);
		}
	}

	/**
	 * Gmail is looked up first and Twitter second, so when both exist Gmail is the chooser target
	 * and Twitter is offered as an initial intent.
	 */
	public static void shareAllIntent(Activity act, String subject,
			String content) {

		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent emailIntent = getShareIntent(act,"com.google.android.gm", subject,
				content);
		if (emailIntent != null) {
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(content));
			targetedShareIntents.add(emailIntent);
		}

		Intent twitterIntent = getShareIntent(act,"com.twitter.android", subject,
				content);
		if (twitterIntent != null) {
			// The three line-break tags are stripped for Twitter, so "a<br />b<br>c" becomes
			// "abc", while the mail intent keeps the HTML form.
			twitterIntent.putExtra(Intent.EXTRA_TEXT, content.replace("<br />",
					"").replace("<br/>", "").replace("<br>", ""));
			targetedShareIntents.add(twitterIntent);
		}

		if (targetedShareIntents == null || targetedShareIntents.size() <= 0) {
			Toast.makeText(act, "Can't find Email application.",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			act.startActivity(chooserIntent);
		}
	}

	/**
	 * Here type is a package-name substring, not a MIME type; both names are lowercased before the
	 * contains test, so type should be given in lowercase.
	 */
	private static Intent getShareIntent(Activity act,String type, String subject,
			String text) {
		boolean found = false;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		List<ResolveInfo> resInfo = act.getPackageManager()
				.queryIntentActivities(share, 0);

		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				// A substring match means any package or activity name that contains type is
				// accepted, and the first match in the query order wins.
				if (info.activityInfo.packageName.toLowerCase().contains(type)
						|| info.activityInfo.name.toLowerCase().contains(type)) {
					System.out.println(info.activityInfo.packageName
							.toLowerCase());
					System.out.println(info.activityInfo.name.toLowerCase());

					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, text);
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			// Returns null both when no send handler exists and when none of them match, so
			// callers test only for null.
			if (!found) {
				return null;
			}
			return share;
		}
		return null;
	}
}
