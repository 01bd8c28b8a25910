package com.telvadex.billiard8ball.SupportingFile;

import android.os.Build;

import java.io.File;

public class RootSupport {
	private static final String[] suFolders = { "/system/bin/", "/system/xbin/", "/sbin/",
			"/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/" };

	/**
	 * A build signed with test-keys, or an su binary in one of the usual system folders, counts as
	 * rooted.
	 */
	public static boolean isDeviceRooted() {
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		for (String folder : suFolders) {
			if (new File(folder + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
